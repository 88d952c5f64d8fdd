/*
 * Exercises FirebaseMessagingService under Robolectric by handing pushes straight to
 * onMessageReceived. Each test checks the one notification shown, its tap intent and the local
 * broadcasts sent. One test builds a real chat push by sending a message through ChatActivity and
 * reading what the stub server recorded, then delivers it on the guest's side. The others
 * hand-build data maps for each notification type. One receiver, registered for both the
 * notification and rating actions, collects every broadcast into a single list.
 */
package com.evlatec.invite.utils

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.support.v4.content.LocalBroadcastManager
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
import com.evlatec.invite.ui.home.HomeActivity
import com.evlatec.invite.ui.login.LoginActivity
import com.evlatec.invite.ui.my_date_plans.MyDatePlansActivity
import com.evlatec.invite.ui.request.RequestsDataModel
import com.evlatec.invite.waitFor
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseMessagingServiceTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new test instance per test, so this list holds only the current test's
     * broadcasts.
     */
    private val broadcasts = ArrayList<Intent>()
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            broadcasts.add(intent)
        }
    }

    @Before
    fun setUp() {
        TestServer.server
        // The broadcast manager is a static that outlives each test: drop receivers that screens of earlier tests left.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // The same receiver listens for both actions, so the tests tell broadcasts apart by
        // action.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("notification"))
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("rating"))
    }

    @After
    fun tearDown() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver)
    }

    @Test
    fun chatPushShowsNotificationAndTapOpensTheChat() {
        val host = registerUser("Vera29")
        val guest = registerUser("Teo29")
        // The host creates a date and the guest asks to join it, giving the request row the chat
        // is opened on.
        post("dates/create", "user_id" to host, "restaurant_id" to "2", "date" to "2030-06-01 21:00:00", "bill" to "0")
        // The host's only date is the one just created, so index 0 holds its id.
        val dateId = get("dates/my-list?user_id=$host").getAsJsonObject("data").getAsJsonArray("dates")[0].asJsonObject["date_id"].asString
        post("dates/approval", "user_id" to guest, "date_id" to dateId, "status" to "1")

        // The host writes from the chat opened on the guest's request row.
        signIn(host, "Vera29")
        val row = Gson().fromJson(get("dates/accepted-request?date_id=$dateId").getAsJsonArray("data")[0], RequestsDataModel::class.java)
        val chat = launch<ChatActivity>(Intent(app, ChatActivity::class.java).putExtra("profile", row)
                .putExtra("proposal", "0").putExtra("device_platform", "")).get()
        chat.findViewById<EditText>(R.id.edt_chatinput).setText("Still on for tonight?")
        chat.click(R.id.txt_send)
        // Sending is asynchronous; the test waits for a recorded push addressed to the guest's
        // token and then takes the latest one.
        waitFor { TestServer.server.pushes().any { it.contains("token-Teo29") } }
        val push = JsonParser().parse(TestServer.server.pushes().last { it.contains("token-Teo29") }).asJsonObject
        // Push data values become plain strings, the form a RemoteMessage's data map holds.
        val data = push.getAsJsonObject("data").entrySet().associate { it.key to it.value.asString }

        // The guest's phone receives it.
        signIn(guest, "Teo29")
        val notification = receive(data)
        assertEquals("default", notification.channelId)
        assertEquals("Message from Vera29!", notification.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString())
        assertEquals("Open the app to chat", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Along with the notification, a broadcast with the notification action carries the
        // sender's id and the type.
        val broadcast = broadcasts.single { it.action == "notification" }
        assertEquals(host, broadcast.getStringExtra("user_id"))
        assertEquals("chat", broadcast.getStringExtra("notification_type"))

        // The tap's saved intent must open ChatActivity; launching it shows the sender's name and
        // the message in the other side's bubble.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ChatActivity::class.java.name, tap.component!!.className)
        val opened = launch<ChatActivity>(tap).get()
        // Rows appear only after the chat loads, so each poll lays the list out again.
        waitFor { opened.text(R.id.txt_title) == "Vera29" && rows(opened.findViewById(R.id.recyclerView_chat)).size == 1 }
        val message = rows(opened.findViewById(R.id.recyclerView_chat))[0]
        assertEquals(View.VISIBLE, message.findViewById<View>(R.id.card_view_other).visibility)
        assertEquals("Still on for tonight?", message.findViewById<TextView>(R.id.txt_message).text.toString())
    }

    @Test
    fun eachNotificationTypeOpensItsScreen() {
        // A push without a body shows nothing and tells no screen.
        receive(mapOf("title" to "Silent", "notification_type" to "requests"), expectNotification = false)
        assertTrue(broadcasts.isEmpty())

        // A rating push taps through to home with its restaurant extras and sends both a rating
        // and a notification broadcast.
        val rating = receive(mapOf("title" to "How was it?", "body" to "Rate La Terraza", "notification_type" to "rating",
                "restaurant_id" to "1", "date_id" to "5", "restaurants_name" to "La Terraza"))
        val tap = shadowOf(rating.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, tap.component!!.className)
        assertEquals("1", tap.getStringExtra("restaurant_id"))
        assertEquals("La Terraza", broadcasts.single { it.action == "rating" }.getStringExtra("restaurants_name"))
        assertEquals("rating", broadcasts.single { it.action == "notification" }.getStringExtra("notification_type"))

        // Maps each notification_type to the screen its tap must start; the type is the assertion
        // message, so a failure names it.
        val targets = mapOf("requests" to MyDatePlansActivity::class.java, "match" to MyDatePlansActivity::class.java,
                "cancellation" to MyDatePlansActivity::class.java, "Approval" to HomeActivity::class.java,
                "logoutUser" to LoginActivity::class.java)
        for ((type, target) in targets) {
            val notification = receive(mapOf("title" to type, "body" to "About your date", "user_id" to "3", "notification_type" to type))
            assertEquals(type, target.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        }
        // A push with a body and no type opens home.
        val untyped = receive(mapOf("title" to "News", "body" to "About your date", "user_id" to "3"))
        assertEquals(HomeActivity::class.java.name, shadowOf(untyped.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun aNotificationOpensWhatTheNewestPushOfItsKindCarries() {
        // A chat push is shown by the overload given the sender; a rating push without a body by the one reading the data alone.
        receive(mapOf("title" to "Message from Vera29!", "body" to "Open the app to chat", "notification_type" to "chat", "user_id" to "3"))
        // Each receive cancels earlier notifications, so this is the second chat push; its tap
        // must carry user_id 4, not the first push's 3.
        val chat = receive(mapOf("title" to "Message from Teo29!", "body" to "Open the app to chat", "notification_type" to "chat", "user_id" to "4"))
        assertEquals("4", shadowOf(chat.contentIntent).savedIntent.getStringExtra("user_id"))

        receive(mapOf("title" to "How was it?", "notification_type" to "rating", "restaurant_id" to "6", "date_id" to "7", "restaurants_name" to "Tea & Toast"))
        // The same holds for rating: the second push's extras, not the first's, must reach the tap
        // intent.
        val rating = receive(mapOf("title" to "How was it?", "notification_type" to "rating", "restaurant_id" to "4", "date_id" to "8", "restaurants_name" to "The Vineyard"))
        val tap = shadowOf(rating.contentIntent).savedIntent
        assertEquals(listOf("4", "8", "The Vineyard"), listOf("restaurant_id", "date_id", "restaurants_name").map { tap.getStringExtra(it) })
    }

    /** Delivers a push as the host does and returns the notification it shows. */
    private fun receive(data: Map<String, String>, expectNotification: Boolean = true): Notification {
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Clearing first makes the count below refer to this push alone.
        notifications.cancelAll()
        val manager = shadowOf(notifications)
        // setupService creates the service through its lifecycle before the push is handed to it.
        Robolectric.setupService(FirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(data))
        // Runs work the service posted to the main thread before the notifications are counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(if (expectNotification) 1 else 0, manager.allNotifications.size)
        // When none is shown, a new empty Notification is returned, so callers need no null check.
        return manager.allNotifications.firstOrNull() ?: Notification()
    }

    private fun rows(list: RecyclerView): List<View> {
        // A RecyclerView adds child rows only once it is measured and laid out, which no window
        // does here; a fixed 1080 by 5000 size leaves room for the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * A synchronous fetch from the stub server, parsed as one JSON object, with the response
     * closed by use.
     */
    private fun get(path: String) = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(BASE_URL + path).build()).execute()
            .use { JsonParser().parse(it.body()!!.string()).asJsonObject }
}
