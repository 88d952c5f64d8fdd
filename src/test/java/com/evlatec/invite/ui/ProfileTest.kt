/*
 * Drives the profile screens under Robolectric against the shared stub server. Each test registers
 * users and seeds data through HTTP helpers, then signs one in. It launches ProfileActivity or
 * UserProfileActivity and checks the shown text, started intents, dialogs, activity results and
 * what the server ends up holding. The own-profile tests cover the summary, its entry links,
 * recreation and logout. The other-user tests open UserProfileActivity with the intents a date
 * card or a chat row would build, helped by private functions that fetch request rows, seed photo
 * slots, compute expected ages and read recorded pushes.
 */
package com.evlatec.invite.ui

import android.app.Activity
import android.content.Intent
import android.view.View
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
import com.evlatec.invite.ui.editprofile.EditProfileActivity
import com.evlatec.invite.ui.invitefiend.InviteFriendActivity
import com.evlatec.invite.ui.login.LoginActivity
import com.evlatec.invite.ui.preference.MyPreferenceActivity
import com.evlatec.invite.ui.profile.ProfileActivity
import com.evlatec.invite.ui.profile.UserProfileActivity
import com.evlatec.invite.ui.request.RequestsDataModel
import com.evlatec.invite.ui.terms.SettingsActivity
import com.evlatec.invite.utils.BASE_URL
import com.evlatec.invite.utils.USER_IMAGE_BASE_URL
import com.evlatec.invite.utils.datePrefList
import com.evlatec.invite.utils.ethinicityList
import com.evlatec.invite.utils.hashTagList
import com.evlatec.invite.utils.religionList
import com.evlatec.invite.waitFor
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.synnapps.carouselview.CarouselView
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
import java.time.LocalDate
import java.time.Period
import com.evlatec.invite.requestedDate
import com.evlatec.invite.get

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * Read on each use rather than cached, so it always returns the application Robolectric made
     * for the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        // Touches the shared stub server before each test so it is in place before the first
        // request.
        TestServer.server
    }

    @Test
    fun myProfileShowsSummaryAndOpensItsEntries() {
        val uid = registerUser("Ana Maria20")
        // Slot 1 is empty and the helper fills slots 4 to 6 with empty strings, so the picture
        // asserted below is the first filled slot, rest_2.png.
        photos(uid, "", "rest_2.png", "rest_3.png")
        signIn(uid, "Ana Maria20")
        // These lists are shared top-level state that earlier tests may have filled; clearing them
        // makes the wait below see only what this screen's load puts in.
        listOf(ethinicityList, religionList, datePrefList, hashTagList).forEach { it.clear() }

        val profile = launch<ProfileActivity>().get()
        // The screen fills the name and the lists asynchronously, so the test polls until all of
        // them are in before asserting.
        waitFor { profile.text(R.id.txt_user_name) != "" && hashTagList.size == 5 && listOf(ethinicityList, religionList, datePrefList).all { it.isNotEmpty() } }
        assertEquals(listOf(7, 8, 5), listOf(ethinicityList.size, religionList.size, datePrefList.size))
        // Only the first name is shown, followed by the age the age helper works out from 1990.
        assertEquals("Ana, ${age(1990)}", profile.text(R.id.txt_user_name))
        assertEquals("Chef at Casa", profile.text(R.id.txt_occupation))
        assertEquals(USER_IMAGE_BASE_URL + "rest_2.png", glideModel(profile.findViewById(R.id.img_profle_pic)))

        // Each pair is a tapped view and the screen it must start; the order matters because
        // started is indexed below.
        val entries = listOf(R.id.ll_profile_edit to UserProfileActivity::class.java, R.id.txt_profile_edit to EditProfileActivity::class.java,
                R.id.txt_preferences_edit to MyPreferenceActivity::class.java, R.id.txt_invite_edit to InviteFriendActivity::class.java,
                R.id.txt_setting_edit to SettingsActivity::class.java)
        // Every click is followed at once by nextStarted, so each captured intent belongs to that
        // click, and each must carry the signed-in user's id.
        val started = entries.map { (id, target) ->
            profile.click(id)
            profile.nextStarted()!!.also {
                assertEquals(target.name, it.component!!.className)
                assertEquals(uid, it.getStringExtra("user_id"))
            }
        }
        // Index 0 is the ll_profile_edit tap and index 2 the preferences tap, in the order of
        // entries.
        assertEquals("my_profile", started[0].getStringExtra("activity"))
        assertEquals("edit", started[2].getStringExtra("type"))

        // The home icon, tapped where it shows: the first clickable view holding it.
        var home: View = profile.findViewById(R.id.img_action)
        assertEquals(View.VISIBLE, home.visibility)
        // The image itself may not take clicks, so the loop climbs parents until it reaches the
        // view that does, as a real tap would.
        while (!home.isClickable) home = home.parent as View
        home.performClick()
        assertTrue(profile.isFinishing)
    }

    @Test
    fun profileAnswersToItsNewSelfAndDropsRequestsOnceClosed() {
        val uid = registerUser("Rita21")
        signIn(uid, "Rita21")
        // recreate rebuilds the activity as a rotation does; the name must then appear on the new
        // instance, read through controller.get().
        val controller = launch<ProfileActivity>()
        // Rotated: the kept view model fills the new screen.
        controller.recreate()
        waitFor { controller.get().text(R.id.txt_user_name).startsWith("Rita21, ") }
        // Closed while its profile is loading: the reply no longer reaches it.
        val closed = synchronized(TestServer.server) { launch<ProfileActivity>().pause().stop().destroy().get() }
        // This wait is expected to time out; runCatching swallows that failure so the null check
        // below decides the test.
        runCatching { waitFor(2000) { closed.viewModel.responseAddProfile.value != null } }
        assertNull(closed.viewModel.responseAddProfile.value)
    }

    @Test
    fun logOutAsksFirstThenSignsOut() {
        val uid = registerUser("Luis21")
        signIn(uid, "Luis21")
        val session = SessionManager(app)
        // A non-default language is stored so the check after logout can show it was reset to en.
        session.setValue("locale_lang", "es")
        val profile = launch<ProfileActivity>().get()

        profile.click(R.id.txt_logout)
        // The first dialog is dismissed with cancel: the session keeps the user id and no screen
        // is started.
        val cancelled = ShadowDialog.getLatestDialog()
        cancelled.findViewById<View>(R.id.txt_cancel).performClick()
        assertFalse(cancelled.isShowing)
        assertEquals(uid, session.getValue(session.userId, ""))
        assertNull(profile.nextStarted())

        profile.click(R.id.txt_logout)
        // This txt_logout is looked up inside the dialog, not on the profile, so it is the
        // confirming button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_logout).performClick()
        val login = profile.nextStarted()!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The login screen must start a new task and clear the old one, so back cannot return to
        // signed-in screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        assertTrue(profile.isFinishing)
        // A default of none is passed, so this passes only if an empty id is stored.
        assertEquals("", session.getValue(session.userId, "none"))
        assertEquals("en", session.getValue("locale_lang", ""))
        // The server-side sign-out completes asynchronously, so the test polls the stored profile
        // until authentication_status reads 0.
        waitFor { profileData(uid)["authentication_status"].asString == "0" }
    }

    @Test
    fun userProfileFromACardShowsTheirDetails() {
        // Born 15-06-1995, so the expected age below passes the same month and day.
        val host = registerUser("Bea Ruiz22", dob = "15-06-1995", gender = "2")
        post("edit-profile", "user_id" to host, "religion" to "Buddhist", "about" to "Loves tapas")
        // The second tag list carries brackets and a blank entry; the expected interests line has
        // both dropped, giving #Football #Tennis #Sushi #Tapas with a trailing space.
        post("add-interest", "user_id" to host, "category[0]" to "Sports", "tags[0]" to "Football,Tennis",
                "category[1]" to "Food", "tags[1]" to "[Sushi, ,Tapas]", "step" to "")
        // Slot 2 holds 0 and slots 4 to 6 are empty, and the carousel below expects 2 pages, so
        // only rest_1.png and rest_3.png count as photos.
        photos(host, "rest_1.png", "0", "rest_3.png")
        val viewer = registerUser("Ciro22")
        post("dates/create", "user_id" to host, "restaurant_id" to "1", "date" to "2030-01-01 20:00", "bill" to "1")
        signIn(viewer, "Ciro22")
        // Picks the date the host created from the viewer's list, giving the date id a card would
        // pass.
        val card = get("dates/list?user_id=$viewer").getAsJsonObject("data").getAsJsonArray("dates")
                .map { it.asJsonObject }.first { it["user_id"].asString == host }

        // As the card's photo tap builds it.
        val fromCard = Intent(app, UserProfileActivity::class.java).putExtra("activity", "swipe")
                .putExtra("user_id", host).putExtra("date_id", card["id"].asString).putExtra("interests", "#Football")
        val screen = launch<UserProfileActivity>(fromCard).get()
        waitFor { screen.text(R.id.txt_name) != "" }
        assertEquals("Bea, ${age(1995, 6, 15)}", screen.text(R.id.txt_name))
        // Fields with nothing set show None stated; the expected strings follow the order of the
        // view ids.
        assertEquals(listOf("Chef at Casa", "Spanish", "Loves tapas", "None stated", "Buddhist", "None stated", "#Football #Tennis #Sushi #Tapas "),
                listOf(R.id.txt_occupation, R.id.txt_nationality, R.id.txt_about, R.id.txt_education, R.id.txt_religion,
                        R.id.txt_ethnicity, R.id.txt_interests).map { screen.text(it) })
        assertEquals(2, screen.findViewById<CarouselView>(R.id.carouselView).pageCount)
        // Opened from a card, the accept and reject controls stay hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.clAcceptReject).visibility)
        screen.click(R.id.img_back)
        assertTrue(screen.isFinishing)

        // A "proposal" extra without its "profile" shows the card's profile all the same.
        val withProposal = launch<UserProfileActivity>(Intent(fromCard).putExtra("proposal", "0")).get()
        // With proposal 0 but no profile extra, the screen must still show the same name as the
        // card-opened one.
        waitFor { withProposal.text(R.id.txt_name) == screen.text(R.id.txt_name) }
    }

    @Test
    fun acceptingAProposalConfirmsItAndSendsTheMatchPush() {
        val host = registerUser("Carla22")
        val guest = registerUser("Dani22")
        val dateId = requestedDate(host, guest)
        signIn(host, "Carla22")

        // Proposal 1 gives a view-only screen without accept or reject controls; proposal 0 below
        // shows them.
        val viewOnly = launch<UserProfileActivity>(fromChat(request(dateId, guest), "1")).get()
        assertEquals(View.GONE, viewOnly.findViewById<View>(R.id.clAcceptReject).visibility)

        val screen = launch<UserProfileActivity>(fromChat(request(dateId, guest), "0")).get()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.clAcceptReject).visibility)
        waitFor { screen.text(R.id.txt_name).startsWith("Dani22, ") }
        // Accepting finishes with an accept result; the server then pushes a match notification to
        // the guest's token and sets the request's approval to 1.
        screen.click(R.id.img_done)
        assertResult(screen, "accept")
        // The push is sent asynchronously, so the test polls the server's record of pushes.
        waitFor { pushesTo("token-Dani22").isNotEmpty() }
        val data = pushesTo("token-Dani22").single().getAsJsonObject("data")
        assertEquals(listOf(host, "match", "It's a match!"), listOf("user_id", "notification_type", "title").map { data[it].asString })
        assertEquals("1", request(dateId, guest).approval)
    }

    @Test
    fun rejectingAProposalAsksFirstOnceItIsApproved() {
        val host = registerUser("Elsa22")
        val first = registerUser("Fede22")
        val dateId = requestedDate(host, first)
        val second = registerUser("Gala22")
        // A second guest also asks for the date, so the host has two request rows to judge.
        post("dates/approval", "user_id" to second, "date_id" to dateId, "status" to "1")
        signIn(host, "Elsa22")

        // Not approved yet: rejected at once.
        val direct = launch<UserProfileActivity>(fromChat(request(dateId, first), "0")).get()
        direct.click(R.id.img_cancel)
        assertResult(direct, "reject")
        waitFor { request(dateId, first).approval == "0" }

        // Approved: a confirmation first, whose back button keeps the screen.
        get("dates/confirm-date?user_id=$second&date_id=$dateId")
        val approved = launch<UserProfileActivity>(fromChat(request(dateId, second), "0")).get()
        approved.click(R.id.img_cancel)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.txt_back_confirm).performClick()
        // The back button only closes the dialog: the screen stays open and the approval stays 1.
        assertFalse(dialog.isShowing || approved.isFinishing)
        assertEquals("1", request(dateId, second).approval)
        approved.click(R.id.img_cancel)
        // The cancel-plan button then gives the same reject result, and the server sets approval
        // to 0.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_cancel_plan_confirm).performClick()
        assertResult(approved, "reject")
        waitFor { request(dateId, second).approval == "0" }
    }

    /**
     * Checks what a caller of UserProfileActivity receives: RESULT_OK, a type extra naming the
     * choice, and a finishing screen.
     */
    private fun assertResult(screen: Activity, type: String) {
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(type, shadowOf(screen).resultIntent.getStringExtra("type"))
        assertTrue(screen.isFinishing)
    }

    /** As the chat's viewUserProfile builds it. */
    private fun fromChat(model: RequestsDataModel, proposal: String) = Intent(app, UserProfileActivity::class.java)
            .putExtra("profile", model).putExtra("proposal", proposal).putExtra("activity", "chat")


    /** The request row of [guest], as the requests screen receives it. */
    private fun request(dateId: String, guest: String): RequestsDataModel = get("dates/accepted-request?date_id=$dateId")
            .getAsJsonArray("data").map { Gson().fromJson(it, RequestsDataModel::class.java) }.first { it.acceptor_id == guest }

    /**
     * Sends all six image slots at once, filling them from slot 1 and leaving missing ones empty;
     * photos(uid, a, b) sends image_1=a, image_2=b and image_3 to image_6 as empty strings.
     */
    private fun photos(uid: String, vararg names: String) {
        post("upadate-image-sorting", "user_id" to uid, *(1..6).map { "image_$it" to names.getOrElse(it - 1) { "" } }.toTypedArray())
    }

    /**
     * Whole years from the given birthday to today, with month and day defaulting to January 1; a
     * birthday not yet reached this year counts one year less.
     */
    private fun age(year: Int, month: Int = 1, day: Int = 1) = Period.between(LocalDate.of(year, month, day), LocalDate.now()).years.toString()

    /**
     * The view's tag holds the request Glide attached when loading; its private model field, read
     * by reflection, is what was loaded, here the picture URL.
     */
    private fun glideModel(view: View): Any? {
        val request = view.tag
        return request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request)
    }

    /**
     * Parses each push the stub server recorded as JSON and keeps the ones whose to field is the
     * given device token.
     */
    private fun pushesTo(token: String) = TestServer.server.pushes().map { JsonParser().parse(it).asJsonObject }
            .filter { it["to"].asString == token }

    /**
     * The first entry of profile_data in the server's profile reply for that user.
     */
    private fun profileData(uid: String) = get("profile?user_id=$uid").getAsJsonArray("profile_data")[0].asJsonObject

}
