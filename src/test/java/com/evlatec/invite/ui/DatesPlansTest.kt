/*
 * Tests for the date-plan screens, run against TestServer. Each test registers users and builds
 * dates, join requests and confirmations through direct posts and requestInterface calls on a
 * "probe" screen, then finishes it and opens a new screen, whose first fetch therefore sees the
 * prepared data. Rows are found by restaurant or user name through row, which lays the
 * RecyclerView out again until a bound holder shows that text. Intents passed between screens go
 * through delivered, so their extras arrive parcelled. Launching, closing and recreating screens
 * that must beat a list reply happens inside synchronized(TestServer.server).
 */
package com.evlatec.invite.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.support.v4.content.LocalBroadcastManager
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
import com.evlatec.invite.nextStarted
import com.evlatec.invite.post
import com.evlatec.invite.registerUser
import com.evlatec.invite.signIn
import com.evlatec.invite.text
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.chatScreen.ChatActivity
import com.evlatec.invite.ui.my_date_plans.DatePlansAdapter
import com.evlatec.invite.ui.my_date_plans.MyDateListActivity
import com.evlatec.invite.ui.my_date_plans.MyDatePlansActivity
import com.evlatec.invite.ui.request.RequestsActivity
import com.evlatec.invite.ui.request.RequestsAdapter
import com.evlatec.invite.ui.request.RequestsDataModel
import com.evlatec.invite.ui.venue.VenueActivity
import com.evlatec.invite.utils.Firebase_Url
import com.evlatec.invite.waitFor
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.evlatec.invite.dialogWith

@RunWith(RobolectricTestRunner::class)
class DatesPlansTest : ScreenTest() {

    /**
     * The date part of every request date, as yyyy-MM-dd. Locale.US keeps the digits ASCII
     * whatever the default locale is.
     */
    private val tomorrow = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time)

    /**
     * The expected on-screen prefix for tomorrow: full weekday name, two-digit day, short month,
     * then a comma and a space. Tests append the time to it, such as "8:00PM" for the default
     * 20:00 or "12:15PM" for 12:15.
     */
    private val shown = SimpleDateFormat("EEEE, dd MMM, ", Locale.ENGLISH).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time)

    /** A date of [userId] at [restaurant] tomorrow at [time], as the create-date screen sends it; returns its id. */
    private fun createDate(screen: BaseActivity, userId: String, restaurant: String, time: String = "20:00"): String {
        // The date is sent as "$tomorrow $time:00", so time "12:15" becomes "<tomorrow> 12:15:00".
        // The reply status is not checked here.
        post("dates/create", "user_id" to userId, "restaurant_id" to restaurant, "date" to "$tomorrow $time:00", "bill" to "I pay")
        // The new id is read as the last entry of userId's own dates, so this relies on a new date
        // being listed last. The calls run one after another, so each returns its own date.
        return screen.requestInterface.myDatesList(userId).blockingFirst().data.dates.last().id
    }

    /**
     * Status "1" asks to join a date. In planStatesWithoutCreateRows Dani sends "1" and then "0"
     * for the same plan, and that plan then shows "Waiting for requests".
     */
    private fun ask(userId: String, dateId: String, status: String = "1") =
            post("dates/approval", "user_id" to userId, "date_id" to dateId, "status" to status)


    /** Row [i] of [list], scrolled into view as a user would. */
    private fun at(list: RecyclerView, i: Int): View {
        // scrollToPosition only requests a layout. The explicit measure and layout at the current
        // size bind the holder at once, so findViewHolderForAdapterPosition finds it.
        list.scrollToPosition(i)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        // The !! throws if position i is still not laid out after the layout pass.
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The row of [list] whose name is [name], once it shows. */
    private fun row(list: RecyclerView, name: String, id: Int = R.id.txt_name): View {
        // Each probe of a position re-lays the list out through at. The poll ends once the adapter
        // is set and some row's text under id equals name.
        waitFor { list.adapter != null && (0 until list.adapter!!.itemCount).any { at(list, it).text(id) == name } }
        // The index is searched again instead of reusing a view from the poll, because holders are
        // recycled as at scrolls.
        return at(list, (0 until list.adapter!!.itemCount).first { at(list, it).text(id) == name })
    }

    /**
     * The intent as the started screen receives it on a device: through a Parcel. The "chat" model's Gson maps
     * (LinkedTreeMap) come back as the LinkedHashMap that RequestsActivity casts them to.
     */
    private fun delivered(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        // The write leaves the position at the end of the parcel. It is rewound to 0 so
        // createFromParcel reads from the start.
        parcel.setDataPosition(0)
        // also returns the rebuilt intent and recycles the parcel after it is read.
        return Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }


    /**
     * Expected states: d1, with two asks, shows the plural pending text. Kiko's other date, with
     * none, waits. p1, where Kiko is confirmed, shows as Confirmed with a Host label. p2, which
     * Kiko asked for unconfirmed, shows Unconfirmed. Ben's ask on p2 does not count for Kiko. Four
     * plans plus one create row make 5 items.
     */
    @Test
    fun myDatePlansListsOwnDatesAndProposals() {
        val me = registerUser("Kiko")
        val ana = registerUser("Ana")
        val ben = registerUser("Ben")
        val host1 = registerUser("Hector")
        val host2 = registerUser("Hilda")
        signIn(me, "Kiko")
        val probe = open<MyDatePlansActivity>()
        val d1 = createDate(probe, me, "1", "12:15")
        createDate(probe, me, "3")
        ask(ana, d1)
        ask(ben, d1)
        val p1 = createDate(probe, host1, "4")
        val p2 = createDate(probe, host2, "5")
        ask(ben, p2)
        ask(me, p1)
        ask(me, p2)
        // Confirming Kiko on p1 makes it the "Confirmed" row below. Without this step it would
        // read "Unconfirmed" like p2.
        assertEquals(1, probe.requestInterface.confirmDate(me, p1).blockingFirst().status)
        probe.finish()

        val plans = open<MyDatePlansActivity>()
        val list = plans.findViewById<RecyclerView>(R.id.recyclerView)
        val own = row(list, "La Terraza")
        assertEquals(shown + "12:15PM", own.text(R.id.txt_date))
        assertEquals("You have 2 pending requests", own.text(R.id.txt_info))
        assertEquals("Waiting for requests", row(list, "Blue Note Bar").text(R.id.txt_info))
        val confirmed = row(list, "The Vineyard")
        assertEquals(listOf("Confirmed", "Host", View.VISIBLE), listOf(confirmed.text(R.id.txt_info),
                confirmed.text(R.id.txt_user_type), confirmed.findViewById<View>(R.id.img_profle_pic).visibility))
        assertEquals("Unconfirmed", row(list, "Bean There").text(R.id.txt_info))
        assertEquals(5, list.adapter!!.itemCount)
        // The create row is the last item, at position 4, after the four plan rows.
        val create = at(list, 4).findViewById<View>(R.id.layout_createDate)
        assertEquals(View.VISIBLE, create.visibility)

        own.findViewById<View>(R.id.img_pager).performClick()
        var next = plans.nextStarted()!!
        assertEquals(RequestsActivity::class.java.name, next.component!!.className)
        // is_proposal is "0" for Kiko's own date and "1" for a proposal. is_approved carries the
        // row's info text as shown.
        assertEquals(listOf(d1, "0", "You have 2 pending requests"),
                listOf(next.getStringExtra("date_id"), next.getStringExtra("is_proposal"), next.getStringExtra("is_approved")))
        confirmed.findViewById<View>(R.id.img_pager).performClick()
        next = plans.nextStarted()!!
        assertEquals(listOf(p1, "1", "Confirmed"),
                listOf(next.getStringExtra("date_id"), next.getStringExtra("is_proposal"), next.getStringExtra("is_approved")))
        plans.click(R.id.txt_dateList)
        assertEquals(MyDateListActivity::class.java.name, plans.nextStarted()!!.component!!.className)
        create.performClick()
        assertEquals(VenueActivity::class.java.name, plans.nextStarted()!!.component!!.className)

        // The create row's holder reused for a plan row while scrolling shows the plan's details.
        val reused = list.findViewHolderForAdapterPosition(4) as DatePlansAdapter.ViewHolder
        (list.adapter as DatePlansAdapter).bindViewHolder(reused, 0)
        // Binding plan 0 into the create row's holder must make detail_row visible again. This
        // shows that a plan bind resets what the create row changed.
        assertEquals(View.VISIBLE, reused.itemView.findViewById<View>(R.id.detail_row).visibility)
        // Turned before the list is fetched again: the kept reply gives the same rows.
        synchronized(TestServer.server) {
            // The screen is recreated while the server monitor is held. The rebuilt screen is
            // expected to show all 5 items.
            val turned = (screens.last() as ActivityController<*>).recreate().get() as MyDatePlansActivity
            assertEquals(5, turned.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        }
    }

    @Test
    fun closedPlansScreenTakesNoReply() {
        val me = registerUser("Rosa")
        signIn(me, "Rosa")
        // The whole launch, pause, stop and destroy runs while the server monitor is held, so the
        // screen is gone before its list request is answered.
        val closed = synchronized(TestServer.server) { launch<MyDatePlansActivity>().pause().stop().destroy().get() }
        get("dates/my-list?user_id=$me")
        // The sleep and the looper idle give any pending reply time to be delivered.
        // responseDateList must still be null after them.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(closed.viewModel.responseDateList.value)
    }

    /**
     * Three own plans and no create row give 3 items. The proposal that Lola asked for and was
     * rejected from is not listed. On e1, Ana is rejected and Ben stays, leaving exactly 1
     * pending, hence the singular "request". On e2, Carl is confirmed, so Lola's row reads
     * Confirmed with a visible "Guest" label.
     */
    @Test
    fun planStatesWithoutCreateRows() {
        val me = registerUser("Lola")
        // Destructuring five names works because Kotlin lists provide component1 through
        // component5.
        val (ana, ben, carl, dani, host) = listOf("Ana", "Ben", "Carl", "Dani", "Hugo").map { registerUser(it) }
        signIn(me, "Lola")
        val probe = open<MyDatePlansActivity>()
        val e1 = createDate(probe, me, "2")
        val e2 = createDate(probe, me, "4")
        val e3 = createDate(probe, me, "6")
        ask(ana, e1)
        ask(ben, e1)
        assertEquals(1, probe.requestInterface.rejectDate(ana, e1).blockingFirst().status)
        ask(carl, e2)
        assertEquals(1, probe.requestInterface.confirmDate(carl, e2).blockingFirst().status)
        ask(dani, e3)
        ask(dani, e3, "0")
        val rejected = createDate(probe, host, "1")
        ask(me, rejected)
        assertEquals(1, probe.requestInterface.rejectDate(me, rejected).blockingFirst().status)
        probe.finish()

        val plans = open<MyDatePlansActivity>()
        val list = plans.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals("You have 1 pending request", row(list, "Casa Verde").text(R.id.txt_info))
        val confirmed = row(list, "The Vineyard")
        assertEquals(listOf("Confirmed", "Guest", View.VISIBLE), listOf(confirmed.text(R.id.txt_info),
                confirmed.text(R.id.txt_user_type), confirmed.findViewById<View>(R.id.txt_user_type).visibility))
        assertEquals("Waiting for requests", row(list, "Tea & Toast").text(R.id.txt_info))
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun acceptedDatesListOpensChat() {
        val me = registerUser("Mara")
        val host1 = registerUser("Hector")
        val host2 = registerUser("Hilda")
        signIn(me, "Mara")
        val probe = open<MyDatePlansActivity>()
        val p1 = createDate(probe, host1, "1")
        val p2 = createDate(probe, host2, "3")
        ask(me, p1)
        ask(me, p2)
        assertEquals(1, probe.requestInterface.confirmDate(me, p1).blockingFirst().status)
        // Clicking txt_dateList on the probe records the intent that MyDateListActivity is opened
        // with below.
        probe.click(R.id.txt_dateList)
        probe.finish()

        val accepted = open<MyDateListActivity>(probe.nextStarted())
        val list = accepted.findViewById<RecyclerView>(R.id.recyclerView)
        val terraza = row(list, "La Terraza")
        assertEquals("Confirmed", terraza.text(R.id.txt_info))
        // Dates created with the default 20:00 show as "8:00PM" after the shown prefix.
        assertEquals(shown + "8:00PM", terraza.text(R.id.txt_date))
        assertEquals("Pending Confirmation", row(list, "Blue Note Bar").text(R.id.txt_info))
        assertEquals(2, list.adapter!!.itemCount)
        // The click waits until the row's image is loaded. The chat it starts must carry the host
        // of p1 as user_id.
        waitFor { row(list, "La Terraza").findViewById<android.widget.ImageView>(R.id.img_pager).drawable != null }
        row(list, "La Terraza").findViewById<View>(R.id.img_pager).performClick()
        val chat = accepted.nextStarted()!!
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals(host1, chat.getStringExtra("user_id"))
    }

    @Test
    fun requestsForOwnPlan() {
        val me = registerUser("Nora")
        val (ana, ben, carl) = listOf("Ana", "Ben", "Carl").map { registerUser(it) }
        signIn(me, "Nora")
        val probe = open<MyDatePlansActivity>()
        val plan = createDate(probe, me, "1")
        // Ana and Carl ask, then Carl is rejected, so only Ana's row is expected (itemCount 1).
        listOf(ana, carl).forEach { ask(it, plan) }
        // Giving Ana an image lets the reused-holder check below see her photo load. Ben gets no
        // image.
        post("upadate-image-sorting", "user_id" to ana, "image_1" to "rest_1.png")
        assertEquals(1, probe.requestInterface.rejectDate(carl, plan).blockingFirst().status)
        // The "recent/<me>_<ana>" node's message is what Ana's row shows as txt_msg.
        FirebaseDatabase.getInstance().getReferenceFromUrl(Firebase_Url + "recent/${me}_$ana").child("recent")
                .setValue(mapOf("message" to "See you at eight"))
        probe.finish()

        val plans = open<MyDatePlansActivity>()
        row(plans.findViewById(R.id.recyclerView), "La Terraza").findViewById<View>(R.id.img_pager).performClick()
        val requests = open<RequestsActivity>(delivered(plans.nextStarted()!!))
        assertEquals("La Terraza", requests.text(R.id.tv_venue))
        assertEquals(shown + "8:00PM", requests.text(R.id.tv_timing))
        val list = requests.findViewById<RecyclerView>(R.id.recyclerView_requests)
        waitFor { row(list, "Ana", R.id.txt_username).text(R.id.txt_msg) == "See you at eight" }
        assertEquals(1, list.adapter!!.itemCount)

        ask(ben, plan)
        assertEquals(1, requests.requestInterface.confirmDate(ben, plan).blockingFirst().status)
        // Ben asks and is confirmed first. The "notification" broadcast for this date_id is
        // expected to make the screen load its list again, so Ben's row appears.
        LocalBroadcastManager.getInstance(requests).sendBroadcast(Intent("notification").putExtra("date_id", plan))
        val benRow = row(list, "Ben", R.id.txt_username)
        // A confirmed row hides timer2 and shows img_select. Ana, who is still pending, shows the
        // reverse.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.timer2, R.id.img_select).map { benRow.findViewById<View>(it).visibility })
        val anaRow = row(list, "Ana", R.id.txt_username)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.timer2, R.id.img_select).map { anaRow.findViewById<View>(it).visibility })
        assertEquals(2, list.adapter!!.itemCount)
        // A row holder that showed Ana's photo, bound again for Ben who has none, shows no photo.
        val adapter = list.adapter as RequestsAdapter
        val reused = adapter.createViewHolder(list, 0)
        val photo = reused.itemView.findViewById<ImageView>(R.id.img_profle_pic)
        adapter.bindViewHolder(reused, adapter.data.indexOfFirst { it.name == "Ana" })
        waitFor { photo.drawable != null }
        adapter.bindViewHolder(reused, adapter.data.indexOfFirst { it.name == "Ben" })
        // After binding Ben, the photo Ana's bind loaded must clear.
        waitFor(1000) { photo.drawable == null }

        row(list, "Ana", R.id.txt_username).findViewById<View>(R.id.rr_main).performClick()
        val chat = shadowOf(requests).nextStartedActivityForResult
        // A row click starts ChatActivity for result with request code 500. proposal is "0"
        // because this is Nora's own plan.
        assertEquals(listOf(ChatActivity::class.java.name, 500, "0"), listOf(chat.intent.component!!.className, chat.requestCode,
                chat.intent.getStringExtra("proposal")))
        assertEquals(ana, (chat.intent.getSerializableExtra("profile") as RequestsDataModel).acceptor_id)

        requests.click(R.id.txt_cancel_date)
        dialogWith(R.id.txt_cancel_plan).findViewById<View>(R.id.txt_cancel_plan).performClick()
        assertTrue(requests.isFinishing)
        // Confirming the cancel dialog finishes the screen with RESULT_OK. The date then
        // disappears from Nora's list on the server.
        assertEquals(Activity.RESULT_OK, shadowOf(requests).resultCode)
        waitFor { requests.requestInterface.myDatesList(me).blockingFirst().data.dates.none { it.id == plan } }
    }

    @Test
    fun aClosedRequestsScreenFollowsNoChatAndTakesNoReply() {
        val me = registerUser("Rosa")
        val ana = registerUser("Ana")
        signIn(me, "Rosa")
        val probe = open<MyDatePlansActivity>()
        ask(ana, createDate(probe, me, "1"))
        val plans = open<MyDatePlansActivity>()
        row(plans.findViewById(R.id.recyclerView), "La Terraza").findViewById<View>(R.id.img_pager).performClick()
        val intent = delivered(plans.nextStarted()!!)
        val screen = launch<RequestsActivity>(intent)
        // The request list must be loaded before destroy, so the later "Hi" is not missed only for
        // lack of rows.
        waitFor { screen.get().matchdatalist.size == 1 }
        screen.pause().stop().destroy()
        FirebaseDatabase.getInstance().getReferenceFromUrl(Firebase_Url + "recent/${me}_$ana").child("recent")
                .setValue(mapOf("message" to "Hi"))
        shadowOf(Looper.getMainLooper()).idle()
        // After destroy, a chat message written to Firebase must not reach the row.
        assertNotEquals("Hi", screen.get().matchdatalist[0].chat_msg)

        // Closed while its list is on the way, the screen's model takes no reply.
        val held = synchronized(TestServer.server) { launch<RequestsActivity>(intent).pause().stop().destroy() }
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(held.get().viewModel.responseDateList.value)
    }

    @Test
    fun requestsForProposals() {
        val me = registerUser("Olga")
        val pablo = registerUser("Pablo Ruiz")
        val quim = registerUser("Quim")
        signIn(me, "Olga")
        val probe = open<MyDatePlansActivity>()
        val q1 = createDate(probe, pablo, "3")
        val q2 = createDate(probe, quim, "5")
        ask(me, q1)
        ask(me, q2)
        assertEquals(1, probe.requestInterface.confirmDate(me, q1).blockingFirst().status)
        // Only q2 gets a date-chat post. q1 is confirmed instead, so the two proposals reach
        // RequestsActivity in different states.
        post("dates/date-chat", "date_id" to q2, "user_id" to quim, "acceptor_id" to me)
        probe.finish()

        val plans = open<MyDatePlansActivity>()
        val plansList = plans.findViewById<RecyclerView>(R.id.recyclerView)
        row(plansList, "Blue Note Bar").findViewById<View>(R.id.img_pager).performClick()
        val confirmed = open<RequestsActivity>(delivered(plans.nextStarted()!!))
        val hostRow = row(confirmed.findViewById(R.id.recyclerView_requests), "Pablo Ruiz", R.id.txt_username)
        // On a confirmed proposal the host row is marked selected, and Olga gets no cancel button.
        assertEquals(View.VISIBLE, hostRow.findViewById<View>(R.id.img_select).visibility)
        assertEquals(View.GONE, confirmed.findViewById<View>(R.id.txt_cancel_date).visibility)
        hostRow.findViewById<View>(R.id.rr_main).performClick()
        val chat = shadowOf(confirmed).nextStartedActivityForResult.intent
        // The chat profile's acceptor_id is the host Pablo, and proposal is "1" because the date
        // is not Olga's own.
        assertEquals(listOf(pablo, "1"), listOf((chat.getSerializableExtra("profile") as RequestsDataModel).acceptor_id, chat.getStringExtra("proposal")))

        row(plansList, "Bean There").findViewById<View>(R.id.img_pager).performClick()
        val unconfirmed = open<RequestsActivity>(delivered(plans.nextStarted()!!))
        row(unconfirmed.findViewById(R.id.recyclerView_requests), "Quim", R.id.txt_username)
        // An unconfirmed proposal offers cancel_withdraw instead of the cancel text.
        assertEquals(unconfirmed.getString(R.string.cancel_withdraw), unconfirmed.text(R.id.txt_cancel_date))
        unconfirmed.click(R.id.txt_cancel_date)
        dialogWith(R.id.txt_cancel_plan).findViewById<View>(R.id.txt_cancel_plan).performClick()
        assertTrue(unconfirmed.isFinishing)
        waitFor { TestServer.server.pushes().any { it.contains("token-Quim") } }
        // Withdrawing must send a push to Quim's token marked notification_type "cancellation".
        assertTrue(TestServer.server.pushes().last { it.contains("token-Quim") }.contains("\"notification_type\":\"cancellation\""))
        val left = unconfirmed.requestInterface.get_user_dates(me).blockingFirst().data
        // Only q1 remains among Olga's proposals, and q2 is gone from her dates.
        assertEquals(listOf(q1), left.proposals.map { it.date_id })
        assertTrue(left.dates.none { it.id == q2 })
    }
}
