package com.evlatec.invite

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.evlatec.invite.stubserver.StubServer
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
