/*
 * Checks the settings screen, its language and delete-account dialogs, the push notification
 * switches and the invite-a-friend sharing screen under Robolectric. Each test registers and signs
 * in a user against the test server and launches a screen with that user id. It then clicks views
 * and checks the intents the screen started through nextStarted, the dialogs and toasts it showed,
 * session values, or what the server returns for the profile. Missing apps are simulated by
 * turning on Robolectric's activity checks and registering only the resolve entries a test wants;
 * tap and stored serve the switch test.
 */
package com.evlatec.invite.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import com.evlatec.invite.R
import com.evlatec.invite.TestServer
import com.evlatec.invite.click
import com.evlatec.invite.data.local.SessionManager
import com.evlatec.invite.launch
import com.evlatec.invite.nextStarted
import com.evlatec.invite.post
import com.evlatec.invite.registerUser
import com.evlatec.invite.signIn
import com.evlatec.invite.text
import com.evlatec.invite.ui.invitefiend.InviteFriendActivity
import com.evlatec.invite.ui.login.LoginActivity
import com.evlatec.invite.ui.terms.NotificationsSettingsActivity
import com.evlatec.invite.ui.terms.SettingsActivity
import com.evlatec.invite.ui.terms.TermsActivity
import com.evlatec.invite.utils.BASE_URL
import com.evlatec.invite.waitFor
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale
import com.evlatec.invite.get

@RunWith(RobolectricTestRunner::class)
class ProfileSettingsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Captured when each test instance is made and restored after the test, so a locale set by one
     * test does not reach the next.
     */
    private val locale = Locale.getDefault()

    @Before
    fun server() {
        // Read before each test, before any request is made.
        TestServer.server
    }

    @After
    fun restoreLocale() {
        Locale.setDefault(locale)
    }

    @Test
    fun settingsOpenTheMailTermsAndPushScreens() {
        val settings = settings(registerUser("Iris24"))
        assertEquals("English", settings.text(R.id.txt_language))
        settings.click(R.id.txt_contact)
        // Contact starts a Gmail send with the help subject and the contact address.
        val mail = settings.nextStarted()!!
        assertEquals(listOf(Intent.ACTION_SEND, "com.google.android.gm", "message/rfc822", app.getString(R.string.invite_help)),
                listOf(mail.action, mail.`package`, mail.type, mail.getStringExtra(Intent.EXTRA_SUBJECT)))
        assertArrayEquals(arrayOf("contact@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

        // Each page opens TermsActivity and differs only in its type extra.
        for ((id, type) in listOf(R.id.txt_privacy to "privacy", R.id.txt_terms to "terms", R.id.txt_licenses to "licenses")) {
            settings.click(id)
            val page = settings.nextStarted()!!
            assertEquals(TermsActivity::class.java.name, page.component!!.className)
            assertEquals(type, page.getStringExtra("type"))
        }
        settings.click(R.id.txt_push_notifications)
        assertEquals(NotificationsSettingsActivity::class.java.name, settings.nextStarted()!!.component!!.className)
        settings.click(R.id.img_back)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun languageDialogSwitchesAndRestartsTheScreen() {
        val settings = settings(registerUser("Jon24"))
        val session = SessionManager(app)
        settings.click(R.id.txt_language)
        val cancelled = ShadowDialog.getLatestDialog()
        cancelled.findViewById<View>(R.id.txt_cancel_lang).performClick()
        // Cancel closes the dialog and leaves the screen open.
        assertFalse(cancelled.isShowing || settings.isFinishing)

        settings.click(R.id.txt_language)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_spanish).performClick()
        // Choosing a language stores its code in the session and finishes the screen. The restart
        // intent is launched by hand and must show Spanish text.
        assertEquals("es", session.getValue("locale_lang", ""))
        assertTrue(settings.isFinishing)
        val spanish = launch<SettingsActivity>(settings.nextStarted()).get()
        assertEquals(listOf("Ajustes", "Español"), listOf(spanish.text(R.id.txt_title), spanish.text(R.id.txt_language)))

        spanish.click(R.id.txt_language)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_english).performClick()
        // Switching back works the same way from the restarted screen.
        assertEquals("en", session.getValue("locale_lang", ""))
        val english = launch<SettingsActivity>(spanish.nextStarted()).get()
        assertEquals(listOf("Settings", "English"), listOf(english.text(R.id.txt_title), english.text(R.id.txt_language)))
    }

    @Test
    fun deleteAccountAsksFirstThenRemovesIt() {
        val uid = registerUser("Kai24")
        val settings = settings(uid)
        val session = SessionManager(app)
        // Spanish is stored first so the delete can be seen to reset the language to en.
        session.setValue("locale_lang", "es")
        settings.click(R.id.txt_delete)
        val cancelled = ShadowDialog.getLatestDialog()
        cancelled.findViewById<View>(R.id.txt_cancel).performClick()
        assertFalse(cancelled.isShowing || settings.isFinishing)
        // Cancelling keeps the session's user id.
        assertEquals(uid, session.getValue(session.userId, ""))

        settings.click(R.id.txt_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_delete_acc).performClick()
        val login = settings.nextStarted()!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The login screen starts a new task and clears the old one, so the screens behind it are
        // gone.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        assertTrue(settings.isFinishing)
        // After the delete, the user id reads empty and the language is back to en.
        assertEquals(listOf("", "en"), listOf(session.getValue(session.userId, "none"), session.getValue("locale_lang", "")))
        // The account is gone on the server once its profile answers User not found.
        waitFor { get("profile?user_id=$uid")["message"].asString == "User not found" }
    }

    @Test
    fun pushSwitchesShowTheStoredSettingsAndSendEachToggle() {
        val uid = registerUser("Lia25")
        // The stored settings are seeded as 1, 0, 1, 0 before the screen opens.
        post("dates/settings", "user_id" to uid, "requests" to "1", "chat_message" to "0", "matches" to "1", "cancellations" to "0")
        signIn(uid, "Lia25")
        val screen = launch<NotificationsSettingsActivity>(Intent(app, NotificationsSettingsActivity::class.java).putExtra("user_id", uid)).get()
        val switches = listOf(R.id.swRequests, R.id.swChatMessages, R.id.swMatches, R.id.swCancellations).map { screen.findViewById<CompoundButton>(it) }
        // The first switch turning on shows that the settings have loaded.
        waitFor { switches[0].isChecked }
        assertEquals(listOf(true, false, true, false), switches.map { it.isChecked })

        // Worked through: turning matches off gives 1, 0, 0, 0, then turning chat messages on
        // gives 1, 1, 0, 0.
        tap(switches[2])
        waitFor { stored(uid) == listOf("1", "0", "0", "0") }
        tap(switches[1])
        waitFor { stored(uid) == listOf("1", "1", "0", "0") }
        screen.click(R.id.imv_back)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun inviteSharesTheMessageAndLinkThroughEachChannel() {
        val invite = invite()
        val message = app.getString(R.string.invite_msg)
        // The link starts with a space, so text joined as "$message $link" has two spaces before
        // the address.
        val link = " http://share.example/referral" + app.packageName

        invite.click(R.id.txt_whats_app)
        val whatsApp = invite.nextStarted()!!
        assertEquals(listOf(Intent.ACTION_SEND, "com.whatsapp", "text/plain", "$message $link"),
                listOf(whatsApp.action, whatsApp.`package`, whatsApp.type, whatsApp.getStringExtra(Intent.EXTRA_TEXT)))

        // Without the Facebook app the web sharer opens; with it, the app's share screen.
        invite.click(R.id.txt_messenger)
        // With no app resolving a text share, a browser intent on the sharer URL is started, with
        // the link, leading space included, as u.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=$link", invite.nextStarted()!!.dataString)
        // Registering a Facebook handler for text/plain sends moves the screen onto the app path.
        // The intent then targets that package and carries only the link as its text.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"),
                resolveInfo("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler"))
        invite.click(R.id.txt_messenger)
        val messenger = invite.nextStarted()!!
        assertEquals("com.facebook.katana", messenger.component!!.packageName)
        assertEquals(link, messenger.getStringExtra(Intent.EXTRA_TEXT))

        invite.click(R.id.txt_email)
        val mail = invite.nextStarted()!!
        assertEquals(listOf(Intent.ACTION_SEND, "com.google.android.gm", "message/rfc822", "$message $link"),
                listOf(mail.action, mail.`package`, mail.type, mail.getStringExtra(Intent.EXTRA_TEXT)))

        invite.click(R.id.txt_message)
        val sms = invite.nextStarted()!!
        // SMS uses a view intent on smsto: and puts the link on its own line in sms_body.
        assertEquals(listOf(Intent.ACTION_VIEW, "smsto:", "$message\n$link"), listOf(sms.action, sms.dataString, sms.getStringExtra("sms_body")))

        invite.click(R.id.ll_backbutton)
        // Back ends with RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(invite).resultCode)
        assertTrue(invite.isFinishing)
    }

    @Test
    fun missingAppsShowTheirToastAndMailFallsBackToAChooser() {
        // With activity checks on, starting an intent that no activity resolves fails, so only the
        // chooser registered here can open.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), resolveInfo("android", "ChooserActivity"))
        val invite = invite()
        invite.click(R.id.txt_whats_app)
        assertEquals(app.getString(R.string.share_whatsapp_not_instaled), ShadowToast.getTextOfLatestToast())
        // WhatsApp shows a toast and starts nothing.
        assertNull(invite.nextStarted())

        invite.click(R.id.txt_email)
        assertEquals(app.getString(R.string.share_gmail_not_instaled), ShadowToast.getTextOfLatestToast())
        // Mail also shows a toast, then opens a chooser that wraps a mailto: send of the same
        // text, again with two spaces before the address.
        val inviteMail = invite.nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SENDTO, "mailto:", app.getString(R.string.invite_msg) + "  http://share.example/referral" + app.packageName),
                listOf(inviteMail.action, inviteMail.dataString, inviteMail.getStringExtra(Intent.EXTRA_TEXT)))

        ShadowToast.reset()
        val settings = settings(registerUser("Mar24"))
        settings.click(R.id.txt_contact)
        assertEquals(app.getString(R.string.share_gmail_not_instaled), ShadowToast.getTextOfLatestToast())
        val contact = settings.nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SENDTO, "mailto:"), listOf(contact.action, contact.dataString))
        assertArrayEquals(arrayOf("contact@mail.example"), contact.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // Activity checks are turned off again for later tests.
        shadowOf(app).checkActivities(false)
    }

    /** As my profile's entries start them. */
    private fun settings(uid: String): SettingsActivity {
        signIn(uid, "Settings")
        return launch<SettingsActivity>(Intent(app, SettingsActivity::class.java).putExtra("user_id", uid)).get()
    }

    private fun invite(): InviteFriendActivity {
        val uid = registerUser("Invite26")
        signIn(uid, "Invite26")
        return launch<InviteFriendActivity>(Intent(app, InviteFriendActivity::class.java).putExtra("user_id", uid)).get()
    }

    /**
     * Fills in just the package and activity names the package manager needs to resolve an intent
     * to this handler.
     */
    private fun resolveInfo(pkg: String, activity: String) = ResolveInfo().apply {
        activityInfo = ActivityInfo().apply {
            packageName = pkg
            name = activity
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = pkg }
        }
    }

    /** A finger's tap: down, then up on the same spot. */
    private fun tap(view: View) {
        // Down and up share one down time and land at (2, 2), 50 ms apart: the touch sequence a
        // view treats as a tap.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2f, 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 2f, 2f, 0))
        // A view runs its click from a posted message after ACTION_UP, so the main looper is
        // drained to let the toggle happen before returning.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun stored(uid: String): List<String> {
        // Reads the four push flags from the profile's settings object, in the same order as the
        // switches.
        val settings = get("profile?user_id=$uid").getAsJsonArray("profile_data")[0].asJsonObject.getAsJsonObject("settings")
        return listOf("requests", "chat_message", "matches", "cancellations").map { settings[it].asString }
    }

}
