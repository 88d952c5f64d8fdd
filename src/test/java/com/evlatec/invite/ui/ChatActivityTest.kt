/*
 * Drives ChatActivity end to end against the stub server. Accounts and a requested date are set up
 * through its HTTP API, then chat screens are opened with the intents that the requests screen or
 * a date list would build. Messages pass through the Firebase database at Firebase_Url. The stub
 * server records push requests, which the tests filter by device token. signIn switches the stored
 * session between host and guest, so each screen is launched after the signIn for the side it
 * plays.
 */
package com.evlatec.invite.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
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
import com.evlatec.invite.ui.chatScreen.ChatActivity
import com.evlatec.invite.ui.my_date_plans.model.MyDataModel
import com.evlatec.invite.ui.profile.UserProfileActivity
import com.evlatec.invite.ui.request.RequestsActivity
import com.evlatec.invite.ui.request.RequestsDataModel
import com.evlatec.invite.utils.BASE_URL
import com.evlatec.invite.utils.Firebase_Url
import com.evlatec.invite.waitFor
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import com.evlatec.invite.requestedDate
import com.evlatec.invite.get

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    /**
     * Controllers from openRequests only. Chat screens launched directly are not kept here.
     */
    private val screens = ArrayList<ActivityController<*>>()

    @Before
    fun server() {
        // Reading the lazy property starts the stub server once per JVM, on a free port, and
        // publishes its URL before any screen asks for it.
        TestServer.server
    }

    /** The requests screens listen to local broadcasts until destroyed. */
    @After
    fun close() {
        // Pause, stop and destroy run in lifecycle order, so each screen's teardown callbacks run.
        screens.forEach { it.pause().stop().destroy() }
    }

    @Test
    fun twoAccountsChatFromRequestRowAndDateList() {
        val host = registerUser("Hana28")
        val guest = registerUser("Gil28")
        val dateId = requestedDate(host, guest)
        // Before any message, the server reports status 0 for this date and guest.
        assertEquals(0, chatStarted(dateId, guest))

        // The host opens the requests of the plan and taps the guest's row.
        signIn(host, "Hana28")
        val requests = openRequests(host, dateId)
        // rows lays the list out first, so that bound children exist. One row is the guest's
        // request.
        waitFor { rows(requests.findViewById(R.id.recyclerView_requests)).size == 1 }
        rows(requests.findViewById(R.id.recyclerView_requests))[0].performClick()
        // The row opens the chat for a result with request code 500. This intent is reused at the
        // end to reopen the same chat.
        val started = shadowOf(requests).nextStartedActivityForResult
        assertEquals(500, started.requestCode)
        // The title comes from the profile carried in the row's intent.
        val chat = launch<ChatActivity>(started.intent).get()
        assertEquals("Gil28", chat.text(R.id.txt_title))

        // Baseline count, so the wait below counts only pushes caused by these sends.
        val pushed = pushesTo("token-Gil28").size
        send(chat, "   ")
        // A message of spaces only is not sent and stays in the input, whereas real sends clear
        // it.
        assertEquals("   ", chat.text(R.id.edt_chatinput))
        send(chat, "Hello Gil")
        send(chat, "See you at eight")
        assertEquals("", chat.text(R.id.edt_chatinput))
        // Two own messages, so two rows.
        waitFor { rows(chat.findViewById(R.id.recyclerView_chat)).size == 2 }
        rows(chat.findViewById(R.id.recyclerView_chat)).forEachIndexed { i, row ->
            assertEquals(View.VISIBLE, row.findViewById<View>(R.id.card_view_me).visibility)
            assertEquals(View.GONE, row.findViewById<View>(R.id.card_view_other).visibility)
            assertEquals("Hana28", row.text(R.id.txt_name_me))
            assertEquals(listOf("Hello Gil", "See you at eight")[i], row.text(R.id.txt_message_me))
            assertTrue(row.text(R.id.txt_time_me).trim().endsWith("ago"))
        }
        // Two sends must yield two pushes to the guest's token. The server must also now report
        // the chat as started (status 1).
        waitFor { pushesTo("token-Gil28").size == pushed + 2 && chatStarted(dateId, guest) == 1 }
        // The newest push's data names the sender's id and a title built from the sender's name.
        val data = pushesTo("token-Gil28").last().getAsJsonObject("data")
        assertEquals(host, data["user_id"].asString)
        assertEquals("Message from Hana28!", data["title"].asString)
        assertEquals("chat", data["notification_type"].asString)

        // The guest opens the chat from its date list (the user id alone) and answers.
        signIn(guest, "Gil28")
        // Only user_id is passed, so the screen fetches the other user's profile itself. The wait
        // covers both that fetch and the loaded history.
        val guestChat = launch<ChatActivity>(Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
                .putExtra("user_id", host)).get()
        waitFor { guestChat.text(R.id.txt_title) == "Hana28" && rows(guestChat.findViewById(R.id.recyclerView_chat)).size == 2 }
        val first = rows(guestChat.findViewById(R.id.recyclerView_chat))[0]
        // Seen from the guest's side, the host's message sits in the other card.
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.card_view_other).visibility)
        assertEquals(View.GONE, first.findViewById<View>(R.id.card_view_me).visibility)
        assertEquals("Hello Gil", first.text(R.id.txt_message))
        assertEquals("Hana28", first.text(R.id.txt_name))
        assertTrue(first.text(R.id.txt_time).trim().endsWith("ago"))
        send(guestChat, "Great, see you there")
        // The host had no pushes before, so one is the reply just sent.
        waitFor { pushesTo("token-Hana28").size == 1 }
        // The host's profile names its Android device, so the push carries the user_id its tap opens.
        assertEquals(guest, pushesTo("token-Hana28")[0].getAsJsonObject("data")["user_id"].asString)

        // Back on the host's side: the requests row shows the latest message, the chat its history.
        signIn(host, "Hana28")
        // A fresh requests screen reloads the row from the server, and its txt_msg must show the
        // guest's reply as the latest message.
        val again = openRequests(host, dateId)
        waitFor { rows(again.findViewById(R.id.recyclerView_requests)).firstOrNull()?.text(R.id.txt_msg) == "Great, see you there" }
        // The same intent as the first open. The full history of three messages must load.
        val reopened = launch<ChatActivity>(started.intent).get()
        waitFor { rows(reopened.findViewById(R.id.recyclerView_chat)).size == 3 }
        val last = rows(reopened.findViewById(R.id.recyclerView_chat))[2]
        // The guest's reply is last and shown as the other side's.
        assertEquals(View.VISIBLE, last.findViewById<View>(R.id.card_view_other).visibility)
        assertEquals("Gil28", last.text(R.id.txt_name))
        assertEquals("Great, see you there", last.text(R.id.txt_message))
    }

    @Test
    fun unknownUserIdShowsNoUserFound() {
        // A real signed-in account, but a user_id the stub server has never issued.
        signIn(registerUser("Ines28"), "Ines28")
        val chat = launch<ChatActivity>(Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
                .putExtra("user_id", "987654")).get()
        // The failed profile lookup shows this toast and leaves the title unset.
        waitFor { ShadowToast.getTextOfLatestToast() == "No User found" }
        assertEquals("", chat.text(R.id.txt_title))
    }

    @Test
    fun proposalSendsNoChatStatusAndMutedUserGetsNoPush() {
        val host = registerUser("Olga28")
        val guest = registerUser("Pau28")
        val dateId = requestedDate(host, guest)
        // The guest turns chat-message notifications off before the host writes.
        post("dates/settings", "user_id" to guest, "chat_message" to "0")
        signIn(host, "Olga28")
        // Opened as a proposal chat, with the accepted-request row as the profile.
        val chat = launch<ChatActivity>(chatIntent(dateId, "1")).get()
        send(chat, "Are you coming?")
        waitFor { rows(chat.findViewById(R.id.recyclerView_chat)).size == 1 }
        // Nothing should happen, so there is no event to wait for. Half a second plus a looper
        // drain lets any push or status call land before the checks.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, pushesTo("token-Pau28").size)
        // A proposal chat does not mark the chat as started.
        assertEquals(0, chatStarted(dateId, guest))
        // children reads each node once, so the messages node holds the single message and its
        // recent entry carries the same text.
        assertEquals(1, children("messages/${guest}_$host").size)
        assertEquals("Are you coming?", children("recent/${guest}_$host")["recent"]!!["message"])
    }

    @Test
    fun titleOpensProfileAndRejectClosesChat() {
        val host = registerUser("Rita28")
        val guest = registerUser("Saul28")
        val dateId = requestedDate(host, guest)
        signIn(host, "Rita28")
        val chat = launch<ChatActivity>(chatIntent(dateId, "0")).get()
        // The header title opens the other user's profile for a result (code 200), tagged as
        // opened from chat.
        chat.click(R.id.txt_header_title)
        val started = shadowOf(chat).nextStartedActivityForResult
        assertEquals(200, started.requestCode)
        assertEquals("chat", started.intent.getStringExtra("activity"))

        val profile = launch<UserProfileActivity>(started.intent).get()
        // Cancelling on the profile finishes it with a result.
        profile.click(R.id.img_cancel)
        val result = shadowOf(profile)
        assertTrue(profile.isFinishing)
        // Robolectric does not return results between separately launched activities, so the
        // profile's code and intent are handed to the chat here.
        shadowOf(chat).receiveResult(started.intent, result.resultCode, result.resultIntent)
        // The chat passes a reject result up to its caller.
        assertTrue(chat.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(chat).resultCode)
        assertEquals("reject", shadowOf(chat).resultIntent.getStringExtra("type"))
        // The server's request row changes asynchronously, to approval "0".
        waitFor { requestRow(dateId).approval == "0" }
    }

    @Test
    fun ownMessageInAnotherTimePatternShowsNoTimeAndAClosedChatHearsNoMore() {
        val host = registerUser("Uma28")
        val guest = registerUser("Vic28")
        val dateId = requestedDate(host, guest)
        // Written straight to Firebase, bypassing the app, at the node the host's chat reads.
        val log = FirebaseDatabase.getInstance().getReferenceFromUrl(Firebase_Url + "messages/${host}_$guest")
        // The host's message as another client wrote it, its time without seconds.
        log.push().setValue(mapOf("message" to "Hi", "user" to host, "time" to "2030-05-01 20:00"))
        signIn(host, "Uma28")
        val screen = launch<ChatActivity>(chatIntent(dateId, "0"))
        val chat = screen.get()
        waitFor { rows(chat.findViewById(R.id.recyclerView_chat)).size == 1 }
        // A time written in a pattern the adapter does not parse leaves txt_time_me empty instead
        // of showing a relative time.
        assertEquals("", rows(chat.findViewById(R.id.recyclerView_chat))[0].text(R.id.txt_time_me))

        // After destroy, a new message on the same node must not reach the adapter, so the count
        // stays at one.
        screen.pause().stop().destroy()
        log.push().setValue(mapOf("message" to "Still there?", "user" to guest, "time" to "2030-05-01 20:05:00"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, chat.adapter.itemCount)
    }

    /**
     * The user's newest plan, taken as the last entry of the list.
     */
    private fun myPlan(user: String) = get("dates/my-list?user_id=$user").getAsJsonObject("data").getAsJsonArray("dates").last().asJsonObject

    /** The requests screen as the date plans screen opens it for the host's own plan. */
    private fun openRequests(host: String, dateId: String): RequestsActivity {
        // Parsed into MyDataModel so it travels as the "chat" extra, as the plans screen sends it.
        val plan = Gson().fromJson(myPlan(host), MyDataModel::class.java)
        val screen = launch<RequestsActivity>(Intent(RuntimeEnvironment.getApplication(), RequestsActivity::class.java)
                .putExtra("date_id", dateId).putExtra("chat", plan).putExtra("is_approved", "").putExtra("is_proposal", "0"))
        // Kept so that close can destroy it.
        screens.add(screen)
        return screen.get()
    }

    /**
     * The first accepted request of the date, which requestedDate's approval created.
     */
    private fun requestRow(dateId: String): RequestsDataModel =
            Gson().fromJson(get("dates/accepted-request?date_id=$dateId").getAsJsonArray("data")[0], RequestsDataModel::class.java)

    /** The chat intent the requests screen builds for a row. */
    private fun chatIntent(dateId: String, proposal: String) = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra("profile", requestRow(dateId)).putExtra("proposal", proposal).putExtra("device_platform", "")

    /**
     * 0 before the date's chat has started and 1 after, as the tests assert.
     */
    private fun chatStarted(dateId: String, guest: String) = get("dates/check-date-chat?date_id=$dateId&acceptor_id=$guest")["status"].asInt

    private fun send(chat: ChatActivity, message: String) {
        chat.findViewById<EditText>(R.id.edt_chatinput).setText(message)
        // click drains the main looper after the tap.
        chat.click(R.id.txt_send)
    }

    /**
     * Every push the stub server has recorded so far, parsed as JSON, keeping only those whose
     * "to" is this token. A push without "to" is dropped.
     */
    private fun pushesTo(token: String) = TestServer.server.pushes().map { JsonParser().parse(it).asJsonObject }
            .filter { it["to"]?.asString == token }

    @Suppress("UNCHECKED_CAST")
    private fun children(path: String): Map<String, Map<String, Any>> {
        // A one-slot array the listener can write into.
        val node = arrayOfNulls<Map<String, Map<String, Any>>>(1)
        com.google.firebase.database.FirebaseDatabase.getInstance().getReferenceFromUrl(Firebase_Url + path)
                .addChildEventListener(object : com.google.firebase.database.ChildEventListener {
                    override fun onChildAdded(s: com.google.firebase.database.DataSnapshot, p: String?) {
                        // onChildAdded fires once for each child already present, and the entries
                        // build up by key. Every child must be a map for the cast to hold.
                        node[0] = (node[0] ?: emptyMap()) + (s.key to s.value as Map<String, Any>)
                    }
                    override fun onChildChanged(s: com.google.firebase.database.DataSnapshot, p: String?) {}
                    override fun onChildRemoved(s: com.google.firebase.database.DataSnapshot) {}
                    override fun onChildMoved(s: com.google.firebase.database.DataSnapshot, p: String?) {}
                    override fun onCancelled(e: com.google.firebase.database.DatabaseError) {}
                })
        // The existing children are delivered during this drain. When none arrives, an empty map
        // comes back.
        shadowOf(Looper.getMainLooper()).idle()
        return node[0] ?: emptyMap()
    }

    private fun rows(list: RecyclerView): List<View> {
        // A fixed 1080 by 5000 layout makes the list bind rows without a window. Only rows fitting
        // that height are returned, which is enough for these short lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }


}
