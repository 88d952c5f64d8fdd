/*
 * Robolectric tests cover the profile part of onboarding: the about-me form, its pickers, the
 * location permission, and the ethnicity and religion screens. The top-level helpers bindAllRows
 * and answerPicker are shared with the other onboarding tests. answerPicker taps a field, rebuilds
 * the picker from the captured request, taps rows by their label, and feeds the picker's result
 * back to the caller. The class installs the StreetGeocoder and PlayServicesLocation shadows, and
 * tests that register a profile call deviceAt first. The profile the server stored is then read
 * through storedProfile and compared field by field with what the form showed.
 */
package com.evlatec.invite.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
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
import com.evlatec.invite.ui.aboutme.AboutMeActivity
import com.evlatec.invite.ui.editprofile.EditProfileActivity
import com.evlatec.invite.ui.ethnicity.EthnicityActivity
import com.evlatec.invite.ui.myinterest.MyInterestActivity
import com.evlatec.invite.ui.religion.ReligionActivity
import com.evlatec.invite.utils.BASE_URL
import com.evlatec.invite.utils.ethinicityList
import com.evlatec.invite.utils.religionList
import com.evlatec.invite.waitFor
import com.google.firebase.iid.FirebaseInstanceId
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Lays a list out tall enough to bind every row, as scrolling through it would. */
fun bindAllRows(list: View) {
    // With an exact height of 20000 pixels, the list lays out and binds every row at once.
    // findViewHolderForAdapterPosition then finds rows that would otherwise be off screen. The
    // width of 480 matches the layout call below.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    // layout must follow measure. It places the list at 0,0 with the measured size, so its
    // children get their bounds.
    list.layout(0, 0, 480, 20000)
}

/** Taps the field that opens a picker, taps the named rows there (then Done if given) and hands its answer back. */
fun answerPicker(screen: Activity, field: Int, vararg names: String, done: Boolean = false): Activity {
    screen.click(field)
    // The for-result record keeps the intent that later carries the picker's answer back to the
    // screen.
    val request = shadowOf(screen).nextStartedActivityForResult
    screen.nextStarted()
    @Suppress("UNCHECKED_CAST")
    val picker = Robolectric.buildActivity(Class.forName(request.intent.component!!.className) as Class<Activity>, request.intent).setup().get()
    val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
    for (name in names) {
        // Rows are laid out again before each name, because a tap may rebind or reorder them.
        bindAllRows(list)
        // Every adapter position is mapped to its row view, and the first row whose txt_lang
        // equals the name is taken. A name that is not listed throws NoSuchElementException, which
        // fails the test.
        val row = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
                .first { it.findViewById<TextView>(R.id.txt_lang).text.toString() == name }
        row.findViewById<View>(R.id.rr_main).performClick()
    }
    // Multi-choice pickers answer only when Done is tapped. Single-choice pickers must already be
    // finishing after the row tap, as the assertion below checks.
    if (done) picker.click(R.id.txt_done)
    assertTrue(picker.isFinishing)
    // The picker's result code and intent are delivered to the caller as the answer to the request
    // captured above.
    shadowOf(screen).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    // The picker is returned so callers can read its result intent, for example its "data" extra.
    return picker
}

@Config(shadows = [StreetGeocoder::class, PlayServicesLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
@RunWith(RobolectricTestRunner::class)
class OnboardingProfileTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        TestServer.server
    }

    private fun aboutMe(socialId: String, name: String): AboutMeActivity {
        // The launch mirrors what the login screen sends for a new account: the social id and name
        // extras.
        val about = launch<AboutMeActivity>(Intent(app, AboutMeActivity::class.java).putExtra("social_id", socialId).putExtra("name", name)).get()
        // The ethnicity and religion lists fill after launch, and the pickers read them, so
        // nothing is tapped until both are loaded.
        waitFor { ethinicityList.isNotEmpty() && religionList.isNotEmpty() }
        return about
    }

    private fun pickBirthday(about: AboutMeActivity, year: Int, month: Int, day: Int) {
        about.click(R.id.constraint_birthday)
        // The birthday row opens a DatePickerDialog fragment, which is found by its tag.
        val picker = about.fragmentManager.findFragmentByTag("Datepickerdialog") as DatePickerDialog
        // The month is zero-based, so (1992, 2, 4) shows as "4-03-1992" and (1990, 11, 15) shows
        // as "15-12-1990".
        picker.onDayOfMonthSelected(year, month, day)
        picker.dialog.findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
        // Idling the main looper runs the work posted by the OK tap, so the birthday text is set
        // before it is asserted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aboutMeRegistersTheProfileAndOpensInterests() {
        // The fixed device position is what the screen sends with the profile, as 40.5 and -3.5
        // below.
        deviceAt(40.5, -3.5)
        val socialId = "about-${System.nanoTime()}"
        val about = aboutMe(socialId, "Cleo Ruiz")
        // txt_woman is stored on the server as gender "female".
        about.click(R.id.txt_woman)
        pickBirthday(about, 1992, 2, 4)
        assertEquals("4-03-1992", about.text(R.id.txt_birthday))
        answerPicker(about, R.id.constraint_nationality, "Argentine")
        answerPicker(about, R.id.constraint_chooseethinicity, "Hispanic / Latino")
        answerPicker(about, R.id.constraint_religion, "Buddhist")
        about.findViewById<EditText>(R.id.edt_education).setText("Arts")
        about.findViewById<EditText>(R.id.edt_ocupation).setText("Baker")
        about.findViewById<EditText>(R.id.edt_employer).setText("Pan Co")
        about.click(R.id.btn_continue)
        // Continue registers on the server first and only then starts the next screen, so the test
        // waits for the start.
        waitFor { shadowOf(about).peekNextStartedActivity() != null }

        val next = about.nextStarted()!!
        assertEquals(MyInterestActivity::class.java.name, next.component!!.className)
        // The user_id the server assigned is passed to the interests screen and saved in the
        // session.
        val id = next.getStringExtra("user_id")!!
        val session = SessionManager(app)
        assertEquals(id, session.getValue(session.userId, null))
        // A registered about-me leaves the session at step "4", the step the login routes to
        // interests.
        assertEquals("4", session.getValue(session.step, null))
        val stored = storedProfile(id)
        // The field values are read in a fixed key order and compared as one list, so a failure
        // shows which position differs.
        val sent = listOf("name", "social_id", "gender", "dob", "nationality", "ethnicity", "religion", "education", "ocupation",
                "employer", "latitute", "longitude", "device_token", "device_platform").map { stored[it].asString }
        assertEquals(listOf("Cleo Ruiz", socialId, "female", "4-03-1992", "Argentine", "Hispanic / Latino", "Buddhist", "Arts", "Baker",
                "Pan Co", "40.5", "-3.5", FirebaseInstanceId.getInstance().token, "1"), sent)
    }

    @Test
    fun aboutMeNeedsABirthdayAndShowsTheServerAnswerOnce() {
        deviceAt(40.5, -3.5)
        val socialId = "about-taken-${System.nanoTime()}"
        // Registering the same social id beforehand makes the form's own registration hit an
        // account that already exists.
        val taken = post("register", "step" to "4", "name" to "First", "social_id" to socialId).get("user_id").asString
        val about = aboutMe(socialId, "Second")
        about.click(R.id.btn_continue)
        // Without a birthday, Continue only toasts select_birthday, and the test reads that toast
        // at once with no wait.
        assertEquals(about.getString(R.string.select_birthday), ShadowToast.getTextOfLatestToast())

        pickBirthday(about, 1990, 11, 15)
        assertEquals("15-12-1990", about.text(R.id.txt_birthday))
        ShadowToast.reset()
        about.click(R.id.btn_continue)
        // With a birthday set, the request goes to the server, and its refusal arrives as a toast
        // later.
        waitFor { ShadowToast.shownToastCount() > 0 }
        assertEquals("This account is already registered", ShadowToast.getTextOfLatestToast())

        // Once the old account is gone, the next Continue registers: one screen opens, no old message comes back.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(BASE_URL + "delete?user_id=$taken").delete().build()).execute().close()
        ShadowToast.reset()
        about.click(R.id.btn_continue)
        waitFor { shadowOf(about).peekNextStartedActivity() != null }
        assertEquals(MyInterestActivity::class.java.name, about.nextStarted()!!.component!!.className)
        // A second nextStarted returning null shows that only one screen was started. An earlier
        // answer did not trigger another.
        assertNull(about.nextStarted())
        assertEquals(0, ShadowToast.shownToastCount())
        // The profile now stored under the session's user_id carries the form's name, "Second",
        // not the deleted account's.
        assertEquals("Second", storedProfile(SessionManager(app).getValue("user_id", "")!!)["name"].asString)
    }

    @Test
    fun aDeniedLocationIsNotAskedForAgainOnResume() {
        deviceAt(40.5, -3.5)
        // With fine location denied, launching the screen makes it request the permission, and
        // that request is captured next.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val controller = launch<AboutMeActivity>(Intent(app, AboutMeActivity::class.java).putExtra("social_id", "about-deny").putExtra("name", "Dee"))
        val about = controller.get()
        val asked = shadowOf(about).lastRequestedPermission
        // A denied answer sends the user to the app's details page in system settings.
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, about.nextStarted()!!.action)
        controller.pause().resume()
        // assertSame proves that pause and resume made no new permission request. The last request
        // is still the very same object.
        assertSame(asked, shadowOf(about).lastRequestedPermission)
    }

    @Test
    fun nationalityPickerAnswersAboutMeAndEditProfile() {
        val about = aboutMe("about-nat-${System.nanoTime()}", "Nat")
        // Nationality is a single-choice picker, so the row tap alone answers it, without Done.
        answerPicker(about, R.id.constraint_nationality, "Irish")
        assertEquals("Irish", about.text(R.id.txt_nationality))

        val id = registerUser("natedit")
        signIn(id, "natedit")
        val edit = launch<EditProfileActivity>().get()
        // Edit profile loads the registered user's profile first, so the test waits for the stored
        // nationality before picking.
        waitFor { edit.text(R.id.txt_nationality_edit) == "Spanish" }
        answerPicker(edit, R.id.txt_nationality_edit, "Austrian")
        assertEquals("Austrian", edit.text(R.id.txt_nationality_edit))
    }

    @Test
    fun ethnicityAndReligionScreensReturnTheCheckedChoice() {
        // An empty "value" with nothing checked means Done answers RESULT_CANCELED.
        val nothing = launch<EthnicityActivity>(Intent(app, EthnicityActivity::class.java).putExtra("value", "")).get()
        nothing.click(R.id.txt_done)
        assertTrue(nothing.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(nothing).resultCode)

        // Each entry pairs a picker screen with the radio button to check. Both screens are
        // expected to behave the same way.
        val checked = listOf(EthnicityActivity::class.java to R.id.rb_eth_mixed, ReligionActivity::class.java to R.id.rb_islam).map { (type, button) ->
            @Suppress("UNCHECKED_CAST") val screen = type as Class<Activity>
            val picker = Robolectric.buildActivity(screen, Intent(app, screen).putExtra("value", "")).setup().get()
            picker.findViewById<RadioButton>(button).performClick()
            picker.click(R.id.txt_done)
            assertTrue(picker.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
            val answer = shadowOf(picker).resultIntent
            // The "value" extra carries the checked button's view id as text. Reopening the screen
            // with that text checks the same button.
            assertEquals(button.toString(), answer.getStringExtra("value"))
            // Opened again with that value, the same choice is checked.
            val again = Robolectric.buildActivity(screen, Intent(app, screen).putExtra("value", answer.getStringExtra("value"))).setup().get()
            assertEquals(button, again.findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)
            // The "data" extra carries the label of the checked choice, and it is collected for
            // each screen in order.
            answer.getStringExtra("data")
        }
        assertEquals(listOf(app.getString(R.string.eth_mixed), app.getString(R.string.religion_islam)), checked)
        // The religion screen's back arrow returns the checked choice too.
        val religion = Robolectric.buildActivity(ReligionActivity::class.java, Intent(app, ReligionActivity::class.java).putExtra("value", "")).setup().get()
        religion.findViewById<RadioButton>(R.id.rb_islam).performClick()
        // Leaving through the back arrow still sets a result, whose "data" is the checked label.
        religion.click(R.id.img_back)
        assertEquals(app.getString(R.string.religion_islam), shadowOf(religion).resultIntent.getStringExtra("data"))
    }
}
