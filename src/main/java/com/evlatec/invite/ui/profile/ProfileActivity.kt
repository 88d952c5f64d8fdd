/*
 * Shows the signed-in user's profile menu. It hides the back arrow, shows a home icon and builds a
 * ProfileViewModel from the stored user id, which loads lookup lists and the profile. The profile
 * result is observed once from onCreate and fetched again on every onResume, so coming back from
 * another screen reloads it. onClick sends each menu entry to another activity, passing the user
 * id in a Bundle. Logout goes through a bottom dialog that calls the logout API, clears the stored
 * id and language, and restarts the task at the login screen.
 */
package com.evlatec.invite.ui.profile

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.editprofile.EditProfileActivity
import com.evlatec.invite.ui.invitefiend.InviteFriendActivity
import com.evlatec.invite.ui.login.LoginActivity
import com.evlatec.invite.ui.preference.MyPreferenceActivity
import com.evlatec.invite.ui.terms.SettingsActivity
import com.evlatec.invite.utils.RegularTextview
import com.evlatec.invite.utils.StatusModel
import com.evlatec.invite.utils.showToast

class ProfileActivity : BaseActivity() {
    /**
     * Assigned in onCreate and used later by onResume, the profile observer and the logout button,
     * so none of them may run before onCreate.
     */
    lateinit var viewModel: ProfileViewModel
    var isImageUpload: Boolean = false
    var share_massage: String = ""
    var app_link: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        findViewById<View>(R.id.view_divider).visibility = View.GONE
        findViewById<ImageView>(R.id.img_back).visibility = View.GONE
        findViewById<ImageView>(R.id.img_action).setImageResource(R.mipmap.home_icon)
        findViewById<ImageView>(R.id.img_action).visibility = View.VISIBLE

        val bundle = Bundle()
        // If no id is stored, getString returns the default empty string, so the empty string is
        // sent in place of null.
        bundle.putString("user_id", sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)
        // ViewModelProviders hands back the same instance after a configuration change, so the
        // factory only builds a new one the first time.
        viewModel = ViewModelProviders.of(this, ProfileViewModelFactory(this, bundle, Uri.EMPTY)).get(ProfileViewModel::class.java)
        // A view model kept across a rotation answers to this screen, not the destroyed one.
        viewModel.activity = this
        // All four lookup requests share this one Bundle, which holds only user_id.
        viewModel.getEthinicityApi(bundle)
        viewModel.getReligionApi(bundle)
        viewModel.getDatePreferenceApi(bundle)
        viewModel.getHashTagApi(bundle)
        // Only attaches the observer; the first request is sent from onResume.
        getProfile()
    }

    override fun onResume() {
        // Labels are read from resources on each resume rather than once in onCreate, so they
        // follow the resource configuration current when the screen returns.
        findViewById<RegularTextview>(R.id.txt_title).text = getString(R.string.my_profile)
        findViewById<RegularTextview>(R.id.txt_profile_edit).text = getString(R.string.editt_profile)
        findViewById<RegularTextview>(R.id.txt_preferences_edit).text = getString(R.string.preferences)
        findViewById<RegularTextview>(R.id.txt_setting_edit).text = getString(R.string.settings)
        findViewById<RegularTextview>(R.id.txt_invite_edit).text = getString(R.string.invite_friends)
        findViewById<RegularTextview>(R.id.txt_logout).text = getString(R.string.log_out)

        // Runs on the first start too, right after onCreate, as well as on every return from a
        // child screen.
        viewModel.getProfileApi()
        super.onResume()
    }

    private fun getProfile() {
        viewModel.responseAddProfile.observe(this, Observer { responseGetMyProfile ->
            if (responseGetMyProfile == null) {
                viewModel.getProfileApi()
                return@Observer
            }
            // Status 1 needs no action here; any other status shows the server's message as a
            // toast.
            if (responseGetMyProfile.status == 1) {

            } else {
                showToast(this, responseGetMyProfile.message)
            }
        })
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.txt_preferences_edit -> {
                val bundle = Bundle()
                bundle.putString("user_id", sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)
                bundle.putString("type", "edit")
                // Each branch stores its new Intent in the activity's own intent property before
                // starting it.
                intent = Intent(this, MyPreferenceActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.txt_profile_edit -> {
                val bundle = Bundle()
                bundle.putString("user_id", sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)
                intent = Intent(this, EditProfileActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.ll_profile_edit -> {
                val bundle = Bundle()
                bundle.putString("activity", "my_profile")
                // Unlike the other branches, this joins with "" instead of using !!, so a stored
                // null would be sent as the text "null" rather than throwing.
                bundle.putString("user_id", "" + sessionManager.mSharedPreferences.getString(sessionManager.userId, ""))
                intent = Intent(this, UserProfileActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)

            }
            R.id.txt_invite_edit -> {
                val bundle = Bundle()
                bundle.putString("user_id", sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)
                intent = Intent(this, InviteFriendActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.txt_setting_edit -> {
                val bundle = Bundle()
                bundle.putString("user_id", sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)
                intent = Intent(this, SettingsActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.txt_logout -> {
                popupLogout()
            }
            R.id.img_back -> {
                onBackPressed()
            }
            R.id.img_back_with_space -> {
                onBackPressed()
                overridePendingTransitionEnter()
            }
        }
    }

    private fun popupLogout() {

        // A bottom-anchored dialog with no title, sized to its content and with a transparent
        // background so only the inflated layout shows.
        var dialog = Dialog(this@ProfileActivity, R.style.Theme_Dialog)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
        dialog!!.getWindow()!!.getAttributes().windowAnimations = R.style.DialogAnimation
        var logoutView = LayoutInflater.from(this@ProfileActivity).inflate(R.layout.dialog_logout, null)
        dialog!!.setContentView(logoutView)
        dialog!!.show()

        logoutView.findViewById<RegularTextview>(R.id.txt_logout).setOnClickListener {
            // The logout request must be sent before the id is cleared on the next line, or it
            // would carry an empty id.
            viewModel.logoutApi(sessionManager.mSharedPreferences.getString(sessionManager.userId, "")!!)
            sessionManager.setValue(sessionManager.userId, "")
            // The language setting returns to "en" along with the cleared user id.
            sessionManager.setValue("locale_lang", "en")
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back from the login
            // screen cannot return to the profile.
            startActivity(Intent(this, LoginActivity::class.java).setFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK))
            finish()
            // The dialog is dismissed after finish so it does not outlive its finishing window.
            dialog!!.dismiss()
        }
        logoutView.findViewById<RegularTextview>(R.id.txt_cancel).setOnClickListener {
            dialog!!.dismiss()
        }
        dialog!!.setOnDismissListener {}
    }

}
