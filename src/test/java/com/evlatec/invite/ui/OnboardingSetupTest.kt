/*
 * Robolectric tests cover the later onboarding screens: interests, preferences, photos and the
 * waiting list. Each test launches its screen for a user registered and signed in at the matching
 * step. Screens are driven only after their view model's responseAddProfile and the shared lists
 * they read have loaded. Outcomes are checked in the session's step and in the profile the server
 * stored. Two tests hold the TestServer.server monitor while a screen is launched and destroyed,
 * then require that its view model never receives the reply. Local helpers turn taps and drags
 * into view calls, and answerPicker from the profile tests routes picker answers.
 */
package com.evlatec.invite.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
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
import com.evlatec.invite.ui.home.HomeActivity
import com.evlatec.invite.ui.invitefiend.InviteFriendActivity
import com.evlatec.invite.ui.login.LoginActivity
import com.evlatec.invite.ui.myinterest.MyInterestActivity
import com.evlatec.invite.ui.mylocation.MyLocationActivity
import com.evlatec.invite.ui.myphotos.MyPhotosActivity
import com.evlatec.invite.ui.preference.MyPreferenceActivity
import com.evlatec.invite.ui.waitinglist.WaitingListActivity
import com.evlatec.invite.utils.datePrefList
import com.evlatec.invite.utils.ethinicityList
import com.evlatec.invite.utils.hashTagList
import com.evlatec.invite.utils.religionList
import com.evlatec.invite.waitFor
import com.evlatec.invite.drag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StreetGeocoder::class, PlayServicesLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
class OnboardingSetupTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One SessionManager over the test application is shared by all tests to read the step and the
     * drafts the screens save.
     */
    private val session = SessionManager(app)

    @Before
    fun server() {
        TestServer.server
    }

    /**
     * The onboarding screens are started with the user's id in the "user_id" extra.
     */
    private fun userIntent(screen: Class<*>, id: String) = Intent(app, screen).putExtra("user_id", id)

    // ---------------------------------------------------------------- interests

    /** Taps the given hashtags of the interest list; answers the tag views. */
    private fun tapTags(screen: MyInterestActivity, vararg tags: String): List<TextView> {
        // Each row of this list holds one category's flow layout of tag TextViews. All rows are
        // bound, and every tag view is flattened into a single list.
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview_hashtags)
        bindAllRows(list)
        val views = (0 until list.childCount).flatMap { row ->
            val flow = list.getChildAt(row).findViewById<ViewGroup>(R.id.flow_layout_sports)
            (0 until flow.childCount).map { flow.getChildAt(it) as TextView }
        }
        // A tag is found by its exact text with a leading "#", so "Jazz" matches "#Jazz" and
        // "Rock" never matches "#Hard Rock". Repeating a name taps the same view again, which
        // toggles it. The views come back in the order requested.
        return tags.map { tag -> views.first { it.text.toString() == "#$tag" }.also { it.performClick() } }
    }

    @Test
    fun interestsAreSavedPerCategoryAndLeadToPreferences() {
        val id = registerUser("interests")
        // The extra "4" argument sets the session at the interests step.
        signIn(id, "interests", "4")
        // Closed while its profile request is held, the screen gets no answer.
        val closed = synchronized(TestServer.server) { launch<MyInterestActivity>(userIntent(MyInterestActivity::class.java, id)).destroy().get() }
        // The second of sleep gives a late reply time to arrive. Idling the looper then runs
        // anything it posted, before the view model is checked.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(closed.viewModel.responseAddProfile.value)
        val screen = launch<MyInterestActivity>(userIntent(MyInterestActivity::class.java, id)).get()
        waitFor { screen.viewModel.responseAddProfile.value != null && hashTagList.isNotEmpty() }
        // Football on and off leaves Sports with no tag: 9 tags.
        tapTags(screen, "Sushi", "Pizza", "Sushi", "Tapas", "Vegan", "Barbecue", "Desserts", "Desserts",
                "Football", "Football", "Rock", "Jazz", "Pop", "Classical", "Salsa")
        // Sushi and Desserts were tapped twice and Football went on and off, so nine tags remain:
        // Food four, Music five. Submit is refused with select_hashtags. One more tag, Techno,
        // lets it through.
        screen.click(R.id.txt_submit)
        assertEquals(screen.getString(R.string.select_hashtags), ShadowToast.getTextOfLatestToast())

        tapTags(screen, "Techno")
        screen.click(R.id.txt_submit)
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val next = screen.nextStarted()!!
        assertEquals(MyPreferenceActivity::class.java.name, next.component!!.className)
        // Coming from interests, preferences opens with type "new", and the session step becomes
        // "3".
        assertEquals("new", next.getStringExtra("type"))
        assertEquals("3", session.getValue(session.step, null))
        val stored = storedProfile(id)
        // The login endpoint also reports step "3", which shows the step was saved on the server
        // and not only in the session.
        assertEquals("3", post("login", "social_id" to stored["social_id"].asString).getAsJsonArray("user")[0].asJsonObject["step"].asString)
        // Categories left with no tag, here Sports, are not sent. Each category's tags are joined
        // with commas in the order they were tapped.
        assertEquals(listOf("Food" to "Pizza,Tapas,Vegan,Barbecue", "Music" to "Rock,Jazz,Pop,Classical,Salsa,Techno"),
                stored.getAsJsonArray("interests").map { it.asJsonObject["category"].asString to it.asJsonObject["tags"].asString })
    }

    @Test
    fun editingInterestsShowsTheSavedTagsInTheirCategoriesAndGoesBack() {
        val id = registerUser("interestedit")
        signIn(id, "interestedit")
        // Seeds interests in two categories with step "1", so edit profile opens for an already
        // onboarded user.
        post("add-interest", "user_id" to id, "category[0]" to "Music", "tags[0]" to "Jazz,Rock,Pop,Salsa,Techno",
                "category[1]" to "Animal", "tags[1]" to "Dogs,Cats,Birds,Fish,Horses", "step" to "1")
        val edit = launch<EditProfileActivity>().get()
        waitFor { edit.text(R.id.txt_nationality_edit) == "Spanish" }
        edit.click(R.id.txt_my_interest)
        val request = shadowOf(edit).nextStartedActivityForResult
        // From edit profile, interests is started for a result. It is rebuilt from that request so
        // it opens in its edit form.
        val screen = Robolectric.buildActivity(MyInterestActivity::class.java, request.intent).setup().get()
        waitFor { screen.viewModel.responseAddProfile.value != null && hashTagList.isNotEmpty() }
        val primary = ContextCompat.getColor(app, R.color.colorPrimary)
        val (jazz, dogs, football) = tapTags(screen, "Jazz", "Dogs", "Football")
        // The saved tags were shown selected in their own rows, so the taps unselect them; Football, in a row with nothing saved, gets selected.
        assertEquals(listOf(ContextCompat.getColor(app, R.color.white), ContextCompat.getColor(app, R.color.white), primary),
                listOf(jazz, dogs, football).map { it.currentTextColor })
        // Rock is toggled on its own while Hard Rock, which holds its text, stays chosen.
        tapTags(screen, "Tennis", "Running", "Yoga", "Rock", "Hard Rock", "Rock", "Rock", "Rock")
        screen.click(R.id.txt_submit)
        // In this flow, submitting finishes the screen instead of starting preferences.
        waitFor { screen.isFinishing }
        val stored = storedProfile(id)
        // Rock starts saved and is tapped four times: off, on, off, on. It ends selected but comes
        // after Hard Rock, so a tag that is removed and re-added goes to the end. Jazz and Dogs
        // were dropped by their taps.
        assertEquals(listOf("Sports" to "Football,Tennis,Running,Yoga", "Music" to "Pop,Salsa,Techno,Hard Rock,Rock", "Animal" to "Cats,Birds,Fish,Horses"),
                stored.getAsJsonArray("interests").map { it.asJsonObject["category"].asString to it.asJsonObject["tags"].asString })
    }

    // ---------------------------------------------------------------- preferences

    /** Drags a thumb of the age range from one value to another, as a finger would. */
    private fun drag(bar: CrystalRangeSeekbar, from: Int, to: Int) {
        // This maps an age to an x pixel on the bar. Ages 18 to 80 span the width inside the
        // padding, less a 10 dp thumb radius at each end. For example, a 300-pixel bar with no
        // padding at density 1 leaves 280, so age 49 sits at 10 + 31/62 × 280 = 150.
        fun x(value: Int): Float {
            val radius = 10 * bar.resources.displayMetrics.density
            val width = bar.width - bar.paddingLeft - bar.paddingRight - 2 * radius
            return bar.paddingLeft + radius + (value - 18) / 62f * width
        }
        // All three events share one down time. A press at the from value is followed by a move
        // and a release at the to value, at mid-height.
        val time = SystemClock.uptimeMillis()
        for ((action, value) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x(value), bar.height / 2f, 0))
        }
    }

    @Test
    fun newPreferencesAreCheckedSavedAndLeadToPhotos() {
        deviceAt(40.25, -3.75)
        val id = registerUser("prefs")
        signIn(id, "prefs", "3")
        val screen = launch<MyPreferenceActivity>(userIntent(MyPreferenceActivity::class.java, id).putExtra("type", "new")).get()
        // The screen waits for its profile and the religion, ethnicity and date-preference lists
        // before any picker is used.
        waitFor { screen.viewModel.responseAddProfile.value != null && listOf(religionList, ethinicityList, datePrefList).all { it.isNotEmpty() } }
        screen.click(R.id.txt_continue)
        // Continue is refused with select_location while no location has been chosen.
        assertEquals(screen.getString(R.string.select_location), ShadowToast.getTextOfLatestToast())

        screen.click(R.id.txt_location)
        val request = shadowOf(screen).nextStartedActivityForResult
        val where = Robolectric.buildActivity(MyLocationActivity::class.java, request.intent).setup().get()
        where.click(R.id.btn_confirm)
        // The location screen's confirm result is delivered back to preferences as the answer to
        // its request.
        shadowOf(screen).receiveResult(request.intent, shadowOf(where).resultCode, shadowOf(where).resultIntent)
        assertEquals("Gran Via 1, Madrid", screen.text(R.id.txt_location))

        screen.click(R.id.txt_both)
        val bar = screen.findViewById<CrystalRangeSeekbar>(R.id.rangeSeekbar1)
        // Dragging from 26 to 28 makes the screen toast age_range straight away, and Continue
        // repeats that refusal while the range is unchanged.
        drag(bar, 26, 28)
        assertEquals(screen.getString(R.string.age_range), ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        screen.click(R.id.txt_continue)
        assertEquals(screen.getString(R.string.age_range), ShadowToast.getTextOfLatestToast())
        drag(bar, 30, 35)
        // After the second drag the labels read 28 and 35. The lower value stays where the first
        // drag left it, and the upper one lands on 35.
        assertEquals("28" to "35", screen.text(R.id.txt_range_min) to screen.text(R.id.txt_range_max))
        // The stored distance is the progress plus one: 24 is saved as "25", as 41 shows "42Km" in
        // the draft test.
        screen.findViewById<SeekBar>(R.id.distance_seekbar).progress = 24
        val lists = listOf(R.id.txt_religion to arrayOf("Atheist", "Other"), R.id.txt_ethnicity to arrayOf("Mixed", "Other"),
                R.id.txt_datepreference to arrayOf("Breakfast", "Coffee")).map { (field, untick) ->
            val answer = shadowOf(answerPicker(screen, field, *untick, done = true)).resultIntent.getStringExtra("data")!!
            assertEquals(answer, screen.text(field))
            assertTrue(answer.contains(", ") && untick.none { answer.contains(it) })
            // The server receives the same choices with no space after each comma, so "A, B"
            // becomes "A,B".
            answer.replace(", ", ",")
        }
        screen.click(R.id.txt_continue)

        // Photos is started right after Continue, with no wait. The save reaches the server later,
        // which is why its stored preferences are awaited below.
        val next = screen.nextStarted()!!
        assertEquals(MyPhotosActivity::class.java.name, next.component!!.className)
        assertEquals(id, next.getStringExtra("user_id"))
        // The session moves to step "2", and the preference draft is reset to "".
        assertEquals("2" to "", session.getValue(session.step, null) to session.getValue("pref_val", null))
        waitFor { storedProfile(id)["preferences"]?.isJsonObject == true }
        val saved = storedProfile(id)["preferences"].asJsonObject
        assertEquals(listOf("both", "28", "35", "Gran Via 1, Madrid", "40.25", "-3.75", "25") + lists,
                listOf("gender", "min_age", "max_age", "location", "latitute", "longitude", "distance", "religion", "ethnicity", "date_preference").map { saved[it].asString })
    }

    @Test
    fun preferenceDraftIsKeptForTheNextVisit() {
        val id = registerUser("prefdraft")
        signIn(id, "prefdraft", "3")
        val draft = launch<MyPreferenceActivity>(userIntent(MyPreferenceActivity::class.java, id).putExtra("type", "new")).get()
        waitFor { draft.viewModel.responseAddProfile.value != null && ethinicityList.isNotEmpty() }
        draft.click(R.id.txt_woman)
        // A progress of 41 is shown as "42Km" and kept in the draft as distance "42".
        draft.findViewById<SeekBar>(R.id.distance_seekbar).progress = 41
        answerPicker(draft, R.id.txt_ethnicity, "Mixed", "Other", done = true)
        // Going back finishes the screen and leaves the unsent choices as JSON in pref_val. The
        // next visit reads them back.
        draft.click(R.id.img_back)
        assertTrue(draft.isFinishing)
        assertTrue(session.getValue("pref_val", "")!!.contains("\"distance\":\"42\""))
        val again = launch<MyPreferenceActivity>(userIntent(MyPreferenceActivity::class.java, id).putExtra("type", "new")).get()
        // The relaunched screen restores the gender, the distance and the ethnicity text from that
        // draft.
        assertEquals(Triple("female", "42Km", draft.text(R.id.txt_ethnicity)), Triple(again.gender, again.text(R.id.txt_kms), again.text(R.id.txt_ethnicity)))
    }

    @Test
    fun editedPreferencesAreSentAndTheScreenGoesBack() {
        val id = registerUser("prefedit")
        signIn(id, "prefedit")
        // Seeds stored preferences, so the edit screen opens with these values already filled.
        post("add-preference", "user_id" to id, "gender" to "male", "min_age" to "30", "max_age" to "40", "location" to "Sol, Madrid",
                "distance" to "15", "religion" to "Hindu", "ethnicity" to "Asian", "date_preference" to "Lunch", "step" to "1")
        val edit = launch<MyPreferenceActivity>(userIntent(MyPreferenceActivity::class.java, id).putExtra("type", "edit")).get()
        // Opened with type "edit", the button reads update instead of continue.
        assertEquals(edit.getString(R.string.update), edit.text(R.id.txt_continue))
        waitFor { edit.text(R.id.txt_location) == "Sol, Madrid" }
        assertEquals(listOf("30", "40", "15Km", "Hindu"), listOf(R.id.txt_range_min, R.id.txt_range_max, R.id.txt_kms, R.id.txt_religion).map(edit::text))
        edit.click(R.id.txt_both)
        edit.click(R.id.txt_continue)
        // In edit mode Continue finishes the screen at once and clears the draft. The update
        // reaches the server afterwards.
        assertTrue(edit.isFinishing)
        assertEquals("", session.getValue("pref_val", null))
        waitFor { storedProfile(id)["preferences"].asJsonObject["gender"].asString == "both" }
        // Only the gender was changed. The stored location stays as loaded.
        assertEquals("Sol, Madrid", storedProfile(id)["preferences"].asJsonObject["location"].asString)
    }

    // ---------------------------------------------------------------- photos

    /** Taps the button of a grid slot. */
    private fun tapSlot(screen: MyPhotosActivity, slot: Int) {
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerview_images)
        bindAllRows(grid)
        // The grid is laid out in full first, so every slot's view holder exists before its image
        // button is tapped.
        grid.findViewHolderForAdapterPosition(slot)!!.itemView.findViewById<android.view.View>(R.id.image_btn).performClick()
    }

    /** Answers the cropper's image picker with a picture of the given size from the app's cache. */
    private fun addPhoto(screen: MyPhotosActivity, slot: Int, side: Int = 600) {
        tapSlot(screen, slot)
        // The slot tap starts the cropper for a result. The cropper in turn starts a content
        // picker for a result.
        val crop = shadowOf(screen).nextStartedActivityForResult
        screen.nextStarted()
        val cropper = Robolectric.buildActivity(Class.forName(crop.intent.component!!.className) as Class<Activity>, crop.intent).setup().get()
        val pick = shadowOf(cropper).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, cropper.nextStarted()!!.action)
        val file = File(app.cacheDir, "picked_${System.nanoTime()}.png")
        // The picture is side by side + 100 pixels, so it is never square. It is written as PNG to
        // the app's cache and handed over by file URI.
        ImageIO.write(BufferedImage(side, side + 100, BufferedImage.TYPE_INT_RGB), "png", file)
        shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(cropper.isFinishing)
        // The cropper's answer is routed to the photos screen as the result of the slot's request.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
    }

    /**
     * Slot 0 corresponds to the server's image_1, up to image_6 for slot 5.
     */
    private fun images(id: String) = (1..6).map { storedProfile(id)["image_$it"].asString }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun photosAreAddedRemovedAndFinishedToTheWaitingList() {
        val id = registerUser("photos")
        signIn(id, "photos", "2")
        val screen = launch<MyPhotosActivity>(userIntent(MyPhotosActivity::class.java, id)).get()
        waitFor { screen.viewModel.responseAddProfile.value != null }
        // All six slots show in the grid, without scrolling.
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerview_images)
        // Six laid-out children, each ending inside the grid's height, show that every slot fits
        // without scrolling.
        assertEquals(6, grid.childCount)
        assertTrue((0 until 6).all { grid.getChildAt(it).bottom <= grid.height })
        screen.click(R.id.txt_finish)
        assertEquals(screen.getString(R.string.upload_image), ShadowToast.getTextOfLatestToast())

        addPhoto(screen, 0, side = 300)
        // A picture 300 pixels wide leaves slot 0 empty on the server, while the default 600 is
        // stored in the loop below.
        assertEquals("", images(id)[0])
        for (slot in 0..2) {
            addPhoto(screen, slot)
            // Each upload waits until the server has a name for the slot and the screen's list
            // holds that same name.
            waitFor { images(id)[slot] != "" && screen.imageModelList[slot].file_name == images(id)[slot] }
        }
        val (first, second, third) = images(id)
        // The stored names end in ".jpg" even though PNGs were picked, and each upload gets its
        // own name.
        assertTrue(first.endsWith(".jpg") && second.endsWith(".jpg") && first != second)

        // Dragging the third photo to the first slot moves it there, as the grid shows.
        drag(grid, 2, 0)
        assertEquals(listOf(third, first, second, "", "", ""), screen.imageModelList.map { it.file_name })
        assertEquals(screen.imageDragAdapter.data.map { it.file_name }, screen.imageModelList.map { it.file_name })

        // Tapped before the grid is laid out again: the moved photo's button acts on its new slot.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.image_btn).performClick()
        // The tap on slot 0, which now holds the third photo, removes that photo. The server keeps
        // first and second, and slot 0 on screen becomes first.
        waitFor { images(id) == listOf(first, second, "", "", "", "") && screen.imageModelList[0].file_name == first }
        // Dragging slot 1 to slot 0 puts second before first. The finish then saves that order,
        // which is awaited at the end.
        drag(grid, 1, 0)

        screen.findViewById<EditText>(R.id.edt_about).setText("I like long walks")
        screen.click(R.id.txt_finish)
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(WaitingListActivity::class.java.name, screen.nextStarted()!!.component!!.className)
        // Finishing photos leaves the session at step "1", the waiting-list step.
        assertEquals("1", session.getValue(session.step, null))
        assertEquals("I like long walks", storedProfile(id)["about"].asString)
        waitFor { images(id) == listOf(second, first, "", "", "", "") }
    }

    @Test
    fun photosScreenAnswersToItsNewSelfAndDropsRequestsOnceClosed() {
        val id = registerUser("phototurn")
        signIn(id, "phototurn", "2")
        // Seeds a stored first image, so the loaded profile marks slot 0 as existing.
        post("upadate-image-sorting", "user_id" to id, "image_1" to "rest_1.png")
        val controller = launch<MyPhotosActivity>(userIntent(MyPhotosActivity::class.java, id))
        // Rotated: the kept view model fills the new screen.
        controller.recreate()
        waitFor { controller.get().imageModelList[0].isExist }
        // Closed while its profile is loading: the reply no longer reaches it.
        val closed = synchronized(TestServer.server) { launch<MyPhotosActivity>(userIntent(MyPhotosActivity::class.java, id)).pause().stop().destroy().get() }
        // runCatching swallows waitFor's failure, so this line only gives a late reply time to
        // arrive. The assertion below then requires that none did.
        runCatching { waitFor(2000) { closed.viewModel.responseAddProfile.value != null } }
        assertEquals(null, closed.viewModel.responseAddProfile.value)
    }

    // ---------------------------------------------------------------- waiting list

    @Test
    fun waitingListOpensHomeOnceTheAccountIsApproved() {
        val id = registerUser("waiting")
        signIn(id, "waiting", "1", "0")
        val controller = launch<WaitingListActivity>()
        // While the account is not approved, the screen shows the server's "Under Process" message
        // as a toast.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("oops! your account verification is Under Process", ShadowToast.getTextOfLatestToast())

        controller.recreate() // a rotation: the kept model answers the new screen
        // The approval is made after the rotation, so the recreated screen has to notice it.
        TestServer.server.approve(id)
        // Resuming makes the screen check again, and now it opens home with the user id.
        controller.pause().resume()
        waitFor { shadowOf(controller.get()).peekNextStartedActivity() != null }
        val home = controller.get().nextStarted()!!
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals(id, home.getStringExtra("user_id"))
        // The approval is also recorded in the session's isVerified entry as "1".
        assertEquals("1", session.getValue(session.isVerified(), null))
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun waitingListInvitesFriendsAndLogsOut() {
        val id = registerUser("waitout")
        signIn(id, "waitout", "1", "0")
        val screen = launch<WaitingListActivity>().get()
        // Invite friends is started for a result and given the user's id.
        screen.click(R.id.txt_aproved_faster)
        val invite = shadowOf(screen).nextStartedActivityForResult
        assertEquals(InviteFriendActivity::class.java.name, invite.intent.component!!.className)
        assertEquals(id, invite.intent.getStringExtra("user_id"))

        screen.click(R.id.txtLogout)
        // Logout asks for confirmation in a dialog, and the confirm button is tapped on the latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_logout).performClick()
        // Login is started and the session's user id is cleared before the server has answered.
        // The logout reply is awaited separately below.
        assertEquals(LoginActivity::class.java.name, screen.nextStarted()!!.component!!.className)
        assertEquals("", session.getValue(session.userId, null))
        waitFor { screen.viewModel.logoutResponse.value != null }
        assertEquals("Logged out", screen.viewModel.logoutResponse.value!!.message)
    }
}
