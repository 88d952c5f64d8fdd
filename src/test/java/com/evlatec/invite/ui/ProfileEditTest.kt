/*
 * Drives the profile editor, its photo grid and the single- and multi-choice pickers it opens,
 * under Robolectric against the test server, and checks both the screens and what the server then
 * holds. Each test seeds a user through server posts, signs in, and opens EditProfileActivity
 * through edit before acting on views. Screens started for a result are never run by the system:
 * pick and cropPhoto build the started activity from its intent, act on it, and pass its result
 * code and intent back to the caller by hand. rows, row and chosen read a picker's list through
 * its view holders, so they see the same ticks a user would.
 */
package com.evlatec.invite.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evlatec.invite.R
import com.evlatec.invite.TestServer
import com.evlatec.invite.click
import com.evlatec.invite.launch
import com.evlatec.invite.post
import com.evlatec.invite.registerUser
import com.evlatec.invite.signIn
import com.evlatec.invite.text
import com.evlatec.invite.ui.date_preference.DatePreferenceActivity
import com.evlatec.invite.ui.editprofile.EditProfileActivity
import com.evlatec.invite.ui.ethinicity_preference.EthinicityPreferenceActivity
import com.evlatec.invite.ui.myinterest.MyInterestActivity
import com.evlatec.invite.ui.myphotos.PhotoMonthViewHolder
import com.evlatec.invite.ui.religion_preference.ReligionDataModel
import com.evlatec.invite.ui.religion_preference.ReligionPreferenceActivity
import com.evlatec.invite.utils.BASE_URL
import com.evlatec.invite.utils.datePrefList
import com.evlatec.invite.utils.ethinicityList
import com.evlatec.invite.utils.religionList
import com.evlatec.invite.waitFor
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import com.evlatec.invite.get
import com.evlatec.invite.drag
import com.evlatec.invite.holder

// Real image decoding: the cropper and the photo slots read the picked file.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        // Reads TestServer.server before any other step of each test.
        TestServer.server
        // The pickers keep their rows in static lists; each test starts as a fresh process would.
        DatePreferenceActivity.dateList.clear()
        EthinicityPreferenceActivity.ethinicityList.clear()
        ReligionPreferenceActivity.religionList.clear()
        // The shared lists in utils are refilled from the server for every test. Each is cleared
        // first so rows do not pile up across tests, then each element of the response's data
        // array is parsed as a ReligionDataModel, the one row type all three lists use here.
        for ((path, list) in listOf("showEthnicityList" to ethinicityList, "showReligionList" to religionList,
                "showDatePreferenceList" to datePrefList)) {
            list.clear()
            get(path).getAsJsonArray("data").forEach { list.add(Gson().fromJson(it, ReligionDataModel::class.java)) }
        }
    }

    @Test
    fun editProfileShowsAndSavesFieldsPickedValuesAndInterests() {
        // The account gets one photo, a religion, about text, education and one interest category
        // with two tags, all through the server, before signing in.
        val uid = registerUser("Flor23")
        photos(uid, "rest_1.png")
        post("edit-profile", "user_id" to uid, "religion" to "Hindu", "about" to "Hola", "education" to "Uni")
        post("add-interest", "user_id" to uid, "category[0]" to "Sports", "tags[0]" to "Football,Tennis", "step" to "")
        signIn(uid, "Flor23")
        val screen = edit(uid)
        // Fields not posted above, such as Spanish, Chef and Casa, are what the account already
        // holds. Ethnicity was never set, so it reads empty. The interest line puts " #" before
        // each tag, so it starts with a space.
        assertEquals(listOf("Hola", "Spanish", "", "Hindu", "Uni", "Chef", "Casa", " #Football #Tennis"),
                listOf(R.id.edt_about_edit, R.id.txt_nationality_edit, R.id.txt_ethinicity_edit, R.id.txt_religion_edit,
                        R.id.edt_education_edit, R.id.edt_ocupation_edit, R.id.edt_employer_edit, R.id.txt_interests).map { screen.text(it) })

        // Interests: the interest screen in edit mode saves, then the profile is read again.
        screen.click(R.id.txt_my_interest)
        // The click only records the start; the interest screen itself is never run.
        val interests = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MyInterestActivity::class.java.name, interests.intent.component!!.className)
        // is_edit and the current interests go along with the start; one category was posted, so
        // the list has one entry.
        assertEquals("1", interests.intent.getStringExtra("is_edit"))
        assertEquals(1, (interests.intent.getSerializableExtra("interests_val") as List<*>).size)
        // The save the interest screen would make is posted here directly. Six tags are posted but
        // only five are expected in the text, so Pop does not appear.
        post("add-interest", "user_id" to uid, "category[0]" to "Sports", "tags[0]" to "Football,Tennis,Running",
                "category[1]" to "Music", "tags[1]" to "Rock,Jazz,Pop", "step" to "")
        shadowOf(screen).receiveResult(interests.intent, Activity.RESULT_OK, interests.intent)
        waitFor { screen.text(R.id.txt_interests) == " #Football #Tennis #Running #Rock #Jazz" }

        screen.click(R.id.txt_nationality_edit)
        // Nationality, ethnicity and religion each open a single-choice picker, and pick answers
        // it with one row.
        pick(screen, "French")
        screen.click(R.id.txt_ethinicity_edit)
        pick(screen, "Middle Eastern")
        screen.click(R.id.txt_religion_edit)
        pick(screen, "None Stated")
        assertEquals(listOf("French", "Middle Eastern", "None Stated"),
                listOf(R.id.txt_nationality_edit, R.id.txt_ethinicity_edit, R.id.txt_religion_edit).map { screen.text(it) })
        screen.findViewById<EditText>(R.id.edt_ocupation_edit).setText("Baker")
        screen.findViewById<EditText>(R.id.edt_employer_edit).setText("Horno")
        screen.findViewById<EditText>(R.id.edt_about_edit).setText("Adios")

        screen.click(R.id.txt_finish)
        waitFor { screen.isFinishing }
        val saved = profileData(uid)
        // Finish sends the fields: None Stated is stored as an empty religion, while the untouched
        // education stays Uni.
        assertEquals(listOf("French", "Middle Eastern", "", "Uni", "Baker", "Horno", "Adios"),
                listOf("nationality", "ethnicity", "religion", "education", "ocupation", "employer", "about").map { saved[it].asString })
    }

    @Test
    fun photosAreAddedRemovedAndReorderedThenSortedOnLeaving() {
        val uid = registerUser("Gema23")
        photos(uid, "rest_1.png", "rest_2.png")
        signIn(uid, "Gema23")
        val screen = edit(uid)
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerview_images_edit)
        // Two of the six slots hold photos, matching the two names posted.
        assertEquals(listOf(true, true, false, false, false, false), screen.imageDragAdapter.data.map { it.isExist })

        // Tapping the last empty slot fills the next free one, slot 3.
        (holder(grid, 5) as PhotoMonthViewHolder).image_btn.performClick()
        cropPhoto(screen)
        waitFor { screen.imageDragAdapter.data[2].isExist }
        // The upload is named after the user and slot number; the rest of the name is not checked.
        val added = profileData(uid)["image_3"].asString
        assertTrue(added, added.startsWith("user${uid}_3_"))

        // Removing the first photo moves the others up.
        (holder(grid, 0) as PhotoMonthViewHolder).image_btn.performClick()
        // The server already holds the shifted order here, without leaving the screen.
        waitFor { screen.imageDragAdapter.data.map { it.file_name } == listOf("rest_2.png", added, "", "", "", "") }
        assertEquals(listOf("rest_2.png", added, ""), (1..3).map { profileData(uid)["image_$it"].asString })

        // Dragging the first photo onto the second moves it there; the order is sent on leaving.
        drag(grid, 0, 1)
        screen.click(R.id.img_back)
        assertTrue(screen.isFinishing)
        // The sort is stored after the back press, so the check waits for it.
        waitFor { profileData(uid)["image_1"].asString == added }
        // Worked through: rest_2.png and added, swapped by the drag, give image_1 = added and
        // image_2 = rest_2.png, with image_3 still empty.
        assertEquals(listOf(added, "rest_2.png", ""), (1..3).map { profileData(uid)["image_$it"].asString })
    }

    @Test
    fun savingOrLeavingWithoutAPhotoIsRefused() {
        // No photos are posted, so the editor has none to keep.
        val uid = registerUser("Hugo23")
        signIn(uid, "Hugo23")
        val screen = edit(uid)
        screen.click(R.id.txt_finish)
        assertEquals(app.getString(R.string.upload_image), ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        screen.click(R.id.img_back)
        assertEquals(app.getString(R.string.upload_image), ShadowToast.getTextOfLatestToast())
        // The refusal leaves the editor open.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun multiChoicePickersToggleRowsAndReturnTheChoice() {
        // Dinner and Coffee start ticked; tapping Lunch adds it and tapping Coffee removes it. The
        // result lists chosen rows in list order, not tap order, joined by a comma and a space, so
        // Lunch comes before Dinner.
        val dates = launch<DatePreferenceActivity>(pref(DatePreferenceActivity::class.java, "Dinner, Coffee")).get()
        assertEquals(listOf("Dinner", "Coffee"), chosen(dates))
        row(dates, "Lunch").performClick()
        row(dates, "Coffee").performClick()
        dates.click(R.id.txt_done)
        assertEquals("Lunch, Dinner", result(dates))

        // Asian is added to the two choices shown, and again the result follows list order.
        val ethnicities = launch<EthinicityPreferenceActivity>(pref(EthinicityPreferenceActivity::class.java, "Hispanic / Latino, Middle Eastern")).get()
        assertEquals(listOf("Hispanic / Latino", "Middle Eastern"), chosen(ethnicities))
        row(ethnicities, "Asian").performClick()
        ethnicities.click(R.id.txt_done)
        assertEquals("Asian, Hispanic / Latino, Middle Eastern", result(ethnicities))

        // Nothing shown yet: every row starts chosen, and all chosen comes back as "".
        val religions = launch<ReligionPreferenceActivity>(pref(ReligionPreferenceActivity::class.java, "")).get()
        // The religion list has eight rows, all ticked for an empty choice.
        assertEquals(8, chosen(religions).size)
        // Two taps untick Other and tick it again, so all eight stay chosen.
        row(religions, "Other").performClick()
        row(religions, "Other").performClick()
        religions.click(R.id.txt_done)
        assertEquals("", result(religions))

        // Opened again, each shows only the choice it is given, not the one left from before.
        for (picker in listOf(DatePreferenceActivity::class.java, EthinicityPreferenceActivity::class.java, ReligionPreferenceActivity::class.java)) {
            val screen = Robolectric.buildActivity(picker, pref(picker, "Other")).setup().get()
            // The expected list is every row named Other in that picker, so a picker without such
            // a row must show none ticked.
            assertEquals(picker.name, rows(screen).map { it.first }.filter { it == "Other" }, chosen(screen))
            screen.click(R.id.img_back)
            assertTrue(picker.name, screen.isFinishing)
        }
        // Opened then as the profile editor opens it, the ethnicity list has its None Stated row again.
        val single = Robolectric.buildActivity(EthinicityPreferenceActivity::class.java, Intent(app, EthinicityPreferenceActivity::class.java).putExtra("isedit", "Asian")).setup().get()
        // With only isedit, as a single-choice list, None Stated comes first and unticked, and the
        // given value Asian is ticked.
        assertEquals(listOf("None Stated" to false, "Asian" to true), rows(single).take(2))
    }

    /** As the preference screen starts a picker. */
    private fun pref(picker: Class<*>, shown: String) = Intent(app, picker).putExtra("is_pref", "1")
            .putExtra("is_empty", if (shown == "") "1" else "0").putExtra("religion_val", shown)

    /**
     * Checks that the picker closed with RESULT_OK and returns its data extra, the comma-joined
     * choice.
     */
    private fun result(picker: Activity): String {
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertTrue(picker.isFinishing)
        return shadowOf(picker).resultIntent.getStringExtra("data")!!
    }

    /** Opens the picker the caller started, taps the row [name] and hands its result back. */
    private fun pick(caller: Activity, name: String) {
        // Takes the most recent start for a result, so it must follow the click that opened the
        // picker.
        val started = shadowOf(caller).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val picker = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup().get()
        row(picker, name).performClick()
        // A single-choice picker closes on the tap, and its result is forwarded unchanged.
        assertTrue(picker.isFinishing)
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** Answers the cropper the screen started: the system picker returns a 600 x 600 image file. */
    private fun cropPhoto(screen: Activity) {
        val crop = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, crop.intent.component!!.className)
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
        val file = File(app.filesDir, "picked.png")
        // A real 600 x 600 RGB PNG is written with ImageIO so the cropper has a file to decode;
        // the cropper's own pick request is then answered with that file's Uri.
        ImageIO.write(BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "png", file)
        shadowOf(cropper).receiveResult(shadowOf(cropper).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(cropper.isFinishing)
        // Only after the cropper finishes is its result handed to the editor.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
    }

    /**
     * Names of the rows whose tick is visible, in list order.
     */
    private fun chosen(picker: Activity): List<String> = rows(picker).filter { it.second }.map { it.first }

    private fun row(picker: Activity, name: String): View {
        val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows are found by their shown name, so name must be one of the rows.
        val at = rows(picker).indexOfFirst { it.first == name }
        return holder(list, at).itemView
    }

    /** Each row's name and whether its tick shows. */
    private fun rows(picker: Activity): List<Pair<String, Boolean>> {
        val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // Reads every adapter position, from 0 to itemCount - 1, through holder.
        return (0 until list.adapter!!.itemCount).map {
            val row = holder(list, it).itemView
            row.findViewById<TextView>(R.id.txt_lang).text.toString() to (row.findViewById<View>(R.id.img_select).visibility == View.VISIBLE)
        }
    }

    /** As my profile's edit entry starts it, once the profile is shown. */
    private fun edit(uid: String): EditProfileActivity {
        val screen = launch<EditProfileActivity>(Intent(app, EditProfileActivity::class.java).putExtra("user_id", uid)).get()
        // Waits for all six photo slots so callers can act on the screen straight away.
        waitFor { screen.imageDragAdapter.itemCount == 6 }
        return screen
    }

    private fun photos(uid: String, vararg names: String) {
        // Always sends image_1 to image_6: the names fill the first slots and the rest are empty.
        // For example, photos(uid, "rest_1.png") sends image_1 = rest_1.png and five empty values.
        post("upadate-image-sorting", "user_id" to uid, *(1..6).map { "image_$it" to names.getOrElse(it - 1) { "" } }.toTypedArray())
    }

    /**
     * Reads the first entry of profile_data from the server's profile response.
     */
    private fun profileData(uid: String) = get("profile?user_id=$uid").getAsJsonArray("profile_data")[0].asJsonObject

}
