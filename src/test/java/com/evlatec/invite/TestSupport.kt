package com.evlatec.invite

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import android.widget.TextView
import com.evlatec.invite.stubserver.StubServer
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The stub server of this test run; the app finds it through the "invite.server" setting. */
object TestServer {
    val server: StubServer by lazy {
        val s = StubServer.start(0)
        System.setProperty("invite.server", "http://127.0.0.1:${s.port()}/")
        s
    }
}

/** Runs the main looper until [condition] holds, while the app's requests go to the stub server. */
fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting")
        Thread.sleep(20)
    }
}

inline fun <reified T : Activity> launch(intent: Intent? = null): ActivityController<T> {
    val controller = if (intent == null) Robolectric.buildActivity(T::class.java)
    else Robolectric.buildActivity(T::class.java, intent)
    return controller.setup()
}

fun Activity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** Posts a form to the stub server (setting up other accounts' state) and returns its JSON answer. */
fun post(path: String, vararg fields: Pair<String, String>): com.google.gson.JsonObject {
    val form = okhttp3.FormBody.Builder()
    fields.forEach { form.add(it.first, it.second) }
    val request = okhttp3.Request.Builder().url(com.evlatec.invite.utils.BASE_URL + path).post(form.build()).build()
    okhttp3.OkHttpClient().newCall(request).execute().use {
        return com.google.gson.JsonParser().parse(it.body()!!.string()).asJsonObject
    }
}

/** Registers an account with the stub server, as the about-me screen does, and returns its user id. */
fun registerUser(name: String, dob: String = "01-01-1990", gender: String = "1"): String {
    TestServer.server
    val answer = post("register", "step" to "4", "name" to name, "social_id" to "social-$name-${System.nanoTime()}",
            "gender" to gender, "dob" to dob, "nationality" to "Spanish", "ethnicity" to "", "religion" to "",
            "education" to "", "ocupation" to "Chef", "employer" to "Casa", "latitute" to "40.4", "longitude" to "-3.7",
            "image" to "", "device_token" to "token-$name", "device_platform" to "1", "authentication_token" to "")
    return answer.get("user_id").asString
}

/** Stores [userId] as the signed-in account, as the login screen does. */
fun signIn(userId: String, name: String, step: String = "1", verified: String = "1") {
    val session = com.evlatec.invite.data.local.SessionManager(org.robolectric.RuntimeEnvironment.getApplication())
    session.setValue(session.userId, userId)
    session.setValue(session.first_name, name)
    session.setValue(session.step, step)
    session.setValue(session.isVerified(), verified)
}

/** A screen test: the stub server runs, and the screens opened with [open] are closed after each test (their receivers stay registered otherwise). */
abstract class ScreenTest {
    @PublishedApi internal val screens = ArrayList<ActivityController<*>>()

    @org.junit.Before
    fun server() {
        TestServer.server
    }

    /** Starts a screen as [launch] does, and closes it after the test. */
    inline fun <reified T : Activity> open(intent: Intent? = null): T = launch<T>(intent).also { screens.add(it) }.get()

    @org.junit.After
    fun close() {
        screens.forEach { runCatching { it.pause().stop().destroy() } }
    }
}

/** The stub server's JSON answer to a GET. */
fun get(path: String): com.google.gson.JsonObject {
    val request = okhttp3.Request.Builder().url(com.evlatec.invite.utils.BASE_URL + path).build()
    okhttp3.OkHttpClient().newCall(request).execute().use { return com.google.gson.JsonParser().parse(it.body()!!.string()).asJsonObject }
}

/** A date of [host] that [guest] asked to join; returns its id. */
fun requestedDate(host: String, guest: String): String {
    post("dates/create", "user_id" to host, "restaurant_id" to "1", "date" to "2030-05-01 20:00:00", "bill" to "1")
    val dateId = get("dates/my-list?user_id=$host").getAsJsonObject("data").getAsJsonArray("dates").last().asJsonObject["date_id"].asString
    post("dates/approval", "user_id" to guest, "date_id" to dateId, "status" to "1")
    return dateId
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The shown dialog that holds view [id]. */
fun dialogWith(id: Int): android.app.Dialog =
        org.robolectric.shadows.ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }

/** Row [position] of [list], scrolled into view and laid out. */
fun holder(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
    list.scrollToPosition(position)
    list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
    list.layout(list.left, list.top, list.right, list.bottom)
    return list.findViewHolderForAdapterPosition(position)!!
}

/** A long-press drag from one grid cell onto another, through the grid's ItemTouchHelper callback. */
fun drag(grid: RecyclerView, from: Int, to: Int) {
    val helper = (0 until grid.itemDecorationCount).map { grid.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
    val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
    val moving = holder(grid, from)
    callback.onSelectedChanged(moving, ItemTouchHelper.ACTION_STATE_DRAG)
    assertTrue(callback.onMove(grid, moving, holder(grid, to)))
    callback.clearView(grid, moving)
}
