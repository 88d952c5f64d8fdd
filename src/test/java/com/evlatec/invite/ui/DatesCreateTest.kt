/*
 * Covers creating a date: from the plans screen through venue categories and a venue list to the
 * create screen. It checks the toast for each missing choice, the date saved on the server, and
 * the results handed back up the chain. Two further tests cover a create screen closed while its
 * request is pending, and a day the venue is closed plus the call-to-reserve dialog. Screens from
 * open are torn down by ScreenTest.
 */
package com.evlatec.invite.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evlatec.invite.R
import com.evlatec.invite.ScreenTest
import com.evlatec.invite.TestServer
import com.evlatec.invite.click
import com.evlatec.invite.get
import com.evlatec.invite.launch
import com.evlatec.invite.registerUser
import com.evlatec.invite.signIn
import com.evlatec.invite.text
import com.evlatec.invite.ui.createdate.CreateDateActivity
import com.evlatec.invite.ui.my_date_plans.MyDatePlansActivity
import com.evlatec.invite.ui.sub_venue.SubVenueActivity
import com.evlatec.invite.ui.venue.VenueActivity
import com.evlatec.invite.waitFor
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.evlatec.invite.dialogWith

@RunWith(RobolectricTestRunner::class)
class DatesCreateTest : ScreenTest() {


    /** The row of [list] whose view [id] shows [label]. */
    private fun row(list: RecyclerView, id: Int, label: String): View {
        // The list fills from an asynchronous server reply, so this waits until an attached child
        // shows the label. Only rows already laid out are searched.
        waitFor { (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(id)?.text.toString() == label } }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(id).text.toString() == label }
    }

    /**
     * Today shifted by offset days at the current time, so day(1) is tomorrow.
     */
    private fun day(offset: Int): Calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }

    /** Opens the date picker and picks [c] as a user does: the day, then OK. */
    private fun pickDate(create: CreateDateActivity, c: Calendar) {
        create.click(R.id.layout_select_date)
        // The picker is found by its fragment tag.
        val picker = create.fragmentManager.findFragmentByTag("Datepickerdialog") as DatePickerDialog
        // This sets the day as a tap on the calendar would. OK then hands it to the screen.
        picker.onDayOfMonthSelected(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        picker.dialog.findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun createDateFromPlansThroughVenues() {
        val me = registerUser("Ines")
        signIn(me, "Ines")
        val plans = open<MyDatePlansActivity>()
        plans.click(R.id.txt_date)
        // Kept so that the categories screen's result can be handed back to the plans screen at
        // the end.
        val toVenue = shadowOf(plans).nextStartedActivityForResult
        // The first instance is used only to wait for its categories before being recreated.
        row(open<VenueActivity>(toVenue.intent).findViewById(R.id.recyclervenue), R.id.txt_description, "Drinks")
        // Turned once its list shows: the new screen lists the same categories.
        val venue = (screens.last() as ActivityController<*>).recreate().get() as VenueActivity
        val categories = venue.findViewById<RecyclerView>(R.id.recyclervenue)
        row(categories, R.id.txt_description, "Drinks")
        // A category's img_bar opens its venue list for a result.
        row(categories, R.id.txt_description, "Dinner").findViewById<View>(R.id.img_bar).performClick()
        val toSub = shadowOf(venue).nextStartedActivityForResult
        val sub = open<SubVenueActivity>(toSub.intent)
        assertEquals("Dinner", sub.text(R.id.txt_title))
        val venues = sub.findViewById<RecyclerView>(R.id.recyclerView)
        // Both venues must be listed before La Terraza is picked.
        row(venues, R.id.txt_description, "Casa Verde")
        val terraza = row(venues, R.id.txt_description, "La Terraza")
        assertEquals("12 Harbour Road", terraza.findViewById<TextView>(R.id.txt_location).text.toString())
        terraza.findViewById<View>(R.id.img_bar).performClick()
        val toCreate = shadowOf(sub).nextStartedActivityForResult

        val create = open<CreateDateActivity>(toCreate.intent)
        assertEquals("La Terraza", create.text(R.id.txt_Name))
        assertEquals("Seasonal Mediterranean dishes.", create.text(R.id.txt_information))
        // The pager image loads asynchronously after the screen opens.
        waitFor { create.findViewById<ImageView>(R.id.imgview_pager)?.drawable != null }
        create.click(R.id.txt_createDate)
        // With nothing chosen, the toast names the first missing choice. Date, time and bill are
        // checked in that order.
        assertEquals(create.getString(R.string.select_date), ShadowToast.getTextOfLatestToast())
        pickDate(create, day(1))
        create.click(R.id.txt_createDate)
        assertEquals(create.getString(R.string.select_time), ShadowToast.getTextOfLatestToast())
        create.click(R.id.txt_time)
        // The time dialog lists times as rows. Tapping the 20:00 row's rr_main picks it.
        row(dialogWith(R.id.time_recyclerview).findViewById(R.id.time_recyclerview), R.id.txt_lang, "20:00")
                .findViewById<View>(R.id.rr_main).performClick()
        create.click(R.id.txt_createDate)
        assertEquals(create.getString(R.string.select_bil), ShadowToast.getTextOfLatestToast())
        create.click(R.id.txt_bil)
        // This choice is stored as the bill text "My guest pays".
        dialogWith(R.id.layout_guests_pay).findViewById<View>(R.id.layout_guests_pay).performClick()
        create.click(R.id.txt_createDate)
        // The last create tap asks for confirmation. Yes sends the request, and the screen
        // finishes with RESULT_OK once the server answers.
        dialogWith(R.id.txt_yes).findViewById<View>(R.id.txt_yes).performClick()
        waitFor { create.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)

        // The screen's own requestInterface reads the list back synchronously. single also asserts
        // that this new user has exactly one date.
        val mine = create.requestInterface.myDatesList(me).blockingFirst().data.dates.single()
        // Picked day and time are joined, e.g. 2030-05-02 with 20:00 becomes "2030-05-02
        // 20:00:00".
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day(1).time) + " 20:00:00", mine.datetime)
        assertEquals("1", mine.restaurant_id)
        assertEquals("My guest pays", mine.dates!!["bill"])

        // Results are passed up by hand. Each screen finishes on its child's RESULT_OK and hands
        // its own code to its parent, and the plans screen then hides its create prompt.
        shadowOf(sub).receiveResult(toCreate.intent, Activity.RESULT_OK, null)
        assertTrue(sub.isFinishing)
        shadowOf(venue).receiveResult(toSub.intent, shadowOf(sub).resultCode, null)
        assertTrue(venue.isFinishing)
        shadowOf(plans).receiveResult(toVenue.intent, shadowOf(venue).resultCode, null)
        assertEquals(View.GONE, plans.findViewById<View>(R.id.layout_createDate).visibility)
    }

    @Test
    fun closedCreateScreenShowsNoReply() {
        val me = registerUser("Lea")
        signIn(me, "Lea")
        val probe = open<MyDatePlansActivity>()
        // The probe screen only supplies a ready requestInterface. Venue id 1 is taken from
        // category 1.
        val venue = probe.requestInterface.get_venuesCategory(1).blockingFirst().data.restaurants.first { it.id == "1" }
        // Launched with launch instead of open, so the test controls when it is destroyed.
        val screen = launch<CreateDateActivity>(Intent(probe, CreateDateActivity::class.java).putExtra("restaurantsModel", venue))
        val create = screen.get()
        pickDate(create, day(1))
        create.click(R.id.txt_time)
        row(dialogWith(R.id.time_recyclerview).findViewById(R.id.time_recyclerview), R.id.txt_lang, "20:00")
                .findViewById<View>(R.id.rr_main).performClick()
        create.click(R.id.txt_bil)
        dialogWith(R.id.layout_ipay).findViewById<View>(R.id.layout_ipay).performClick()
        create.click(R.id.txt_createDate)
        // Count before confirming, compared after the screen is gone.
        val toasts = ShadowToast.shownToastCount()
        // Confirm and destroy run while the test holds TestServer.server's monitor. Stub-server
        // handling that synchronizes on that object must wait until the screen is destroyed.
        synchronized(TestServer.server) {
            dialogWith(R.id.txt_yes).findViewById<View>(R.id.txt_yes).performClick()
            screen.pause().stop().destroy()
        }
        get("dates/my-list?user_id=$me")
        Thread.sleep(300)
        // Lets any late reply reach the main looper. The closed screen must show no new toast.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    @Test
    fun closedDayAndCallToReserve() {
        val me = registerUser("Juan")
        signIn(me, "Juan")
        val probe = open<MyDatePlansActivity>()
        // All venues of categories 1 to 3.
        val all = (1..3).flatMap { probe.requestInterface.get_venuesCategory(it).blockingFirst().data.restaurants }
        val english = SimpleDateFormat("EEEE", Locale.ENGLISH)
        // Finds the first pair, tomorrow before the day after, whose English weekday is missing
        // from the venue's comma-separated available_days. For example, a venue listing
        // "Tuesday,Wednesday" with Monday tomorrow gives that pair. first throws if no pair
        // exists.
        val (closed, venue) = listOf(day(1), day(2)).flatMap { d -> all.map { d to it } }
                .first { (d, r) -> english.format(d.time) !in r.available_days.split(",") }
        val create = open<CreateDateActivity>(Intent(probe, CreateDateActivity::class.java).putExtra("restaurantsModel", venue))

        pickDate(create, closed)
        // A closed day is refused with this toast and is not kept, so create still asks for a
        // date.
        assertEquals(create.getString(R.string.no_date_available), ShadowToast.getTextOfLatestToast())
        create.click(R.id.txt_createDate)
        assertEquals(create.getString(R.string.select_date), ShadowToast.getTextOfLatestToast())

        create.click(R.id.img_phone)
        val call = ShadowDialog.getLatestDialog() as android.support.v7.app.AlertDialog
        // The phone icon asks for confirmation first. Positive starts the dial screen.
        call.getButton(Dialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dial = shadowOf(create).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // ACTION_DIAL carries the venue's number as a tel: URI and only opens the dialer.
        assertEquals("tel:" + venue.phone_number, dial.data.toString())
    }
}
