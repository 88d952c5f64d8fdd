/*
 * Builds the app under Robolectric against the stub server and follows the real start-up chain. It
 * checks that the chain ends on LoginActivity with some visible text.
 */
package com.evlatec.invite

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evlatec.invite.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the app as a device would: the manifest's application, then its launcher activity,
 * following each screen it opens, and prints the screen it reaches. The README's start command
 * runs it; on a fresh install that is the login screen with its slider.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        // The shared stub server starts only when no -Dinvite.server is given. Starting it sets
        // the property itself, so either way the app reads a URL.
        if (System.getProperty("invite.server") == null) TestServer.server
        println("Server: " + System.getProperty("invite.server"))
        val context = RuntimeEnvironment.getApplication()
        // The first screen is whatever the manifest declares as launcher, not a fixed class.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        var activity: Activity = Robolectric.buildActivity(
                Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup().get()
        while (true) {
            // Three seconds of queued main-looper work run on each pass, such as a delayed start
            // of the next screen. The loop then follows the started intent and stops at the first
            // screen that starts nothing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            val next: Intent = shadowOf(activity).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
        // Elvis binds tighter than >, so this reads (count ?: 0) > 0. The wait ends once the
        // slider has pages, or at once when the final screen is not LoginActivity, so the
        // assertion below reports that.
        waitFor { activity.findViewById<android.support.v4.view.ViewPager>(R.id.myviewpager)?.adapter?.count ?: 0 > 0 || activity !is LoginActivity }
        val texts = ArrayList<String>()
        visibleTexts(activity.window.decorView, texts)
        println("Screen: " + activity.javaClass.name)
        texts.forEach { println("  " + it) }
        assertEquals(LoginActivity::class.java, activity.javaClass)
        assertTrue(texts.isNotEmpty())
    }

    /**
     * Collects non-blank texts depth-first in layout order. isShown is false when the view or any
     * ancestor is not VISIBLE, so a hidden branch is skipped whole.
     */
    private fun visibleTexts(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) visibleTexts(view.getChildAt(i), into)
    }
}
