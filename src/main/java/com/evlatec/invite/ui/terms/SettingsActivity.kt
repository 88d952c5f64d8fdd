/*
 * Implements a settings screen that labels the current language and dispatches taps by view id to
 * email support, notification settings, legal documents, a language switch and account deletion.
 * onCreate builds a SettingsViewModel through its factory with the stored user id. The two popup
 * methods build bottom-anchored dialogs whose buttons write to sessionManager and then start other
 * activities. The user id and the "locale_lang" value in sessionManager's shared preferences are
 * the state that every path reads or writes. A language change takes effect by updating the base
 * resources configuration and relaunching this activity.
 */
package com.evlatec.invite.ui.terms

import android.app.ActionBar
import android.app.Activity
import android.app.Dialog
import android.arch.lifecycle.ViewModelProviders
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Toast

import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.home.SettingsViewModel
import com.evlatec.invite.ui.home.SettingsViewModelFactory
import com.evlatec.invite.ui.login.LoginActivity
import com.evlatec.invite.utils.RegularTextview

import java.util.Locale

class SettingsActivity : BaseActivity() {

    /**
     * Assigned in onCreate and read by the delete-account listener, so touching it before onCreate
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelSettings: SettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        val titleText = findViewById<RegularTextview>(R.id.txt_title)
        titleText.text = getString(R.string.settings)

        var bundle: Bundle?
        bundle = Bundle()
        // The user id is looked up under the key held in sessionManager.userId, with an empty
        // string as the default; the !! throws if the lookup yields null.
        bundle.putString("user_id", sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)

        val factory =
            SettingsViewModelFactory(this, bundle, Uri.EMPTY)
        // ViewModelProviders returns the instance already kept for this activity across
        // configuration changes, so the factory is only used when none exists yet.
        viewModelSettings = ViewModelProviders.of(this, factory).get(SettingsViewModel::class.java)

        // The check uses contains, not equality: "en" or a missing value (defaulting to "en")
        // shows English, while "es" or any other value without "en" shows Spanish.
        if ((sessionManager.mSharedPreferences.getString("locale_lang", "en") as String).contains("en")) {
            val txtLanguage = findViewById<RegularTextview>(R.id.txt_language)
            txtLanguage.text = resources.getString(R.string.english)
        } else {
            val txtLanguage = findViewById<RegularTextview>(R.id.txt_language)
            txtLanguage.text = resources.getString(R.string.spanish)
        }

    }

    /**
     * Only the ids listed here react; a view with any other id falls through and nothing happens.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.txt_contact -> {
                shareGmailapp(this)
            }
            R.id.txt_push_notifications -> {
                openNotificationActivity()
            }
            R.id.txt_privacy -> {
                openTermsActivity("privacy")
            }
            R.id.txt_terms -> {
                openTermsActivity("terms")
            }
            R.id.txt_licenses -> {
                openTermsActivity("licenses")
            }
            R.id.txt_language -> {
                popupChangeLanguage()
            }
            R.id.img_back -> {
                onBackPressed()
            }
            R.id.txt_delete -> {
                popupDeleteAccount()
            }
        }
    }


    /**
     * Tries Gmail first and, if it is absent, shows a toast and falls back to a chooser over
     * mailto handlers; both intents carry the same recipient and subject.
     */
    private fun shareGmailapp(activity: Activity) {
        val pm = activity.getPackageManager()
        try {

            val intent = Intent(Intent.ACTION_SEND)
            val recipients = arrayOf("")

            val contactRecipients = arrayOf("contact@mail.example")
            intent.putExtra(Intent.EXTRA_EMAIL, contactRecipients)
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_help))
            // The message/rfc822 type marks the content as an email message for the receiving app.
            intent.type = "message/rfc822"

            // Pinning the package makes startActivity throw ActivityNotFoundException when Gmail
            // is not installed, which is what sends control to the catch block.
            intent.setPackage("com.google.android.gm")
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Gmail is not available, fall back to any email app
            Toast.makeText(
                activity,
                activity.getString(R.string.share_gmail_not_instaled),
                Toast.LENGTH_SHORT
            ).show()
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:") // only email apps should handle this

                val contactRecipients = arrayOf("contact@mail.example")
                putExtra(
                    Intent.EXTRA_EMAIL,
                    contactRecipients
                )
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_help))

            }
            startActivity(Intent.createChooser(intent, "Email via..."))
        }


    }

    /**
     * Builds a transparent, bottom-anchored dialog; confirming deletes the account, resets the
     * session and sends the user to login.
     */
    private fun popupDeleteAccount() {
        val dialog = Dialog(this, R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setLayout(
            ActionBar.LayoutParams.WRAP_CONTENT,
            ActionBar.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.dialog_delete, null)
        dialog.setContentView(view)
        dialog.show()
        val txtDeleteAccount = view.findViewById<View>(R.id.txt_delete_acc) as RegularTextview
        val txtCancel = view.findViewById<View>(R.id.txt_cancel) as RegularTextview

        txtDeleteAccount.setOnClickListener {
            // The API receives the user id before the next line clears it; swapping these two
            // lines would pass an empty string instead.
            viewModelSettings.deleteAccApi(sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)
            sessionManager.setValue(sessionManager.userId, "")
            // The language is reset to English, so the next onCreate labels the language row as
            // English.
            sessionManager.setValue("locale_lang", "en")

            // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back from the
            // login screen cannot return to this settings screen.
            startActivity(
                Intent(
                    this,
                    LoginActivity::class.java
                ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            finish()
            dialog.dismiss()
        }

        txtCancel.setOnClickListener { dialog.dismiss() }

        dialog.setOnDismissListener { dialog -> }
    }

    /**
     * Offers English or Spanish. Each choice sets the default locale, updates the base resources,
     * stores the choice and restarts this activity so its layout is inflated again in the new
     * language.
     */
    private fun popupChangeLanguage() {
        val dialog = Dialog(this, R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setLayout(
            ActionBar.LayoutParams.WRAP_CONTENT,
            ActionBar.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.dialog_language, null)
        dialog.setContentView(view)
        dialog.show()
        val layoutEnglish = view.findViewById<View>(R.id.layout_english) as ConstraintLayout
        val layoutSpanish = view.findViewById<View>(R.id.layout_spanish) as ConstraintLayout
        val txtCancel = view.findViewById<View>(R.id.txt_cancel_lang) as RegularTextview

        layoutEnglish.setOnClickListener {

            val myLocale = Locale("en")
            Locale.setDefault(myLocale)
            val config = Configuration()
            // The Configuration carries only the locale, and updateConfiguration applies it to the
            // base context's resources so strings resolved afterwards use it.
            config.locale = myLocale

            baseContext.resources.updateConfiguration(
                config,
                baseContext.resources.displayMetrics
            )

            val txtLanguage = findViewById<RegularTextview>(R.id.txt_language)
            txtLanguage.text = resources.getString(R.string.english)
            dialog.dismiss()

            println("display language" + Locale.getDefault())

            // Persisting the code lets the restarted instance's onCreate label the language row
            // from preferences.
            sessionManager.setValue("locale_lang", "en")

            // Assigning this.intent replaces the intent this activity reports, then the same
            // intent starts a fresh SettingsActivity before this one finishes.
            this.intent = (Intent(this, SettingsActivity::class.java))
            startActivity(intent)
            finish()

            // Zero animations make the restart look like an in-place refresh rather than a screen
            // transition.
            overridePendingTransition(0, 0)
        }

        layoutSpanish.setOnClickListener {

            // Mirrors the English branch with "es", storing "es" so the new instance shows the
            // Spanish label.
            val myLocale = Locale("es")
            Locale.setDefault(myLocale)
            val config = Configuration()
            config.locale = myLocale

            baseContext.resources.updateConfiguration(
                config,
                baseContext.resources.displayMetrics
            )

            val txtLanguage = findViewById<RegularTextview>(R.id.txt_language)
            txtLanguage.text = resources.getString(R.string.spanish)
            dialog.dismiss()

            println("display language" + Locale.getDefault())

            sessionManager.setValue("locale_lang", "es")
            this.intent = (Intent(this, SettingsActivity::class.java))
            startActivity(intent)
            finish()

            overridePendingTransition(0, 0)
        }
        txtCancel.setOnClickListener { dialog.dismiss() }

        dialog.setOnDismissListener { dialog -> }
    }


    /**
     * onClick passes "privacy", "terms" or "licenses" as type; TermsActivity receives it with the
     * user id as extras. Like the other launchers, it overwrites this activity's own intent
     * property.
     */
    fun openTermsActivity(type: String) {
        var bundle: Bundle?
        bundle = Bundle()
        bundle.putString("user_id", sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)
        bundle.putString("type", type)
        this.intent = (Intent(this, TermsActivity::class.java))
        this.intent.putExtras(bundle)
        startActivity(this.intent)
    }

    /**
     * Same launch pattern as openTermsActivity but with only the user id as an extra.
     */
    fun openNotificationActivity() {
        var bundle: Bundle?
        bundle = Bundle()
        bundle.putString("user_id", sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)
        this.intent = (Intent(this, NotificationsSettingsActivity::class.java))
        this.intent.putExtras(bundle)
        startActivity(this.intent)
    }
}
