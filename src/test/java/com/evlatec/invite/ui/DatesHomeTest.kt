package com.evlatec.invite.ui

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.support.v4.content.LocalBroadcastManager
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.evlatec.invite.R
import com.evlatec.invite.ScreenTest
import com.evlatec.invite.TestServer
import com.evlatec.invite.nextStarted
import com.evlatec.invite.post
import com.evlatec.invite.registerUser
import com.evlatec.invite.signIn
import com.evlatec.invite.text
import com.evlatec.invite.ui.home.HomeActivity
import com.evlatec.invite.ui.profile.UserProfileActivity
import com.evlatec.invite.waitFor
import com.mindorks.placeholderview.SwipePlaceHolderView
import com.synnapps.carouselview.CarouselView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.evlatec.invite.dialogWith

@RunWith(RobolectricTestRunner::class)
class DatesHomeTest : ScreenTest() {

    /** A date of [userId] at [restaurant] tomorrow at 12:30, as the create-date screen sends it; returns its id. */
    private fun createDate(home: HomeActivity, userId: String, restaurant: String, bill: String): String {
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_MONTH, 1)
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.time)
        assertEquals(1, post("dates/create", "user_id" to userId, "restaurant_id" to restaurant,
                "date" to "$day 12:30:00", "bill" to bill).get("status").asInt)
        return home.requestInterface.myDatesList(userId).blockingFirst().data.dates.last().id
    }

    private fun deck(home: HomeActivity) = home.findViewById<SwipePlaceHolderView>(R.id.swipeView)

    private fun card(home: HomeActivity, id: Int): String = deck(home).getChildAt(deck(home).childCount - 1).findViewById<TextView>(id).text.toString()

    /** Signs [me] in and opens home; with [fresh], first declines the dates other tests left open, so only this test's cards show. */
    private fun home(me: String, fresh: Boolean = false): HomeActivity {
        signIn(me, "Me")
        val home = open<HomeActivity>()
        if (fresh) home.requestInterface.get_user_dates(me).blockingFirst().data.dates.forEach {
            post("dates/approval", "user_id" to me, "date_id" to it.id, "status" to "0")
        }
        return home
    }


    @Test
    fun deckShowsOtherUsersDates() {
        val ana = registerUser("Ana Maria")
        post("add-interest", "user_id" to ana, "category[0]" to "Sports", "tags[0]" to "[Tennis, Golf]",
                "category[1]" to "Music", "tags[1]" to "[Jazz, Rock, Pop]", "step" to "3")
        val ben = registerUser("Ben")
        val me = registerUser("Carla")
        val probe = home(me, fresh = true)
        createDate(probe, me, "2", "I pay")
        val first = createDate(probe, ana, "1", "My guest pays")
        createDate(probe, ben, "3", "We split the bill")
        probe.finish()

        val home = home(me)
        waitFor { deck(home).allResolvers.size == 2 }
        assertEquals(View.GONE, home.findViewById<View>(R.id.no_dates_txt).visibility)
        assertEquals("La Terraza", card(home, R.id.txt_dateName))
        assertEquals("My guest pays", card(home, R.id.txt_bill))
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time
        assertEquals(SimpleDateFormat("EEEE, dd MMM, ", Locale.ENGLISH).format(day) + "12:30PM", card(home, R.id.txt_date))
        assertEquals("12 Harbour Road", card(home, R.id.txt_location))
        assertEquals("Seasonal Mediterranean dishes.", card(home, R.id.txt_information))
        assertEquals("$$$", card(home, R.id.txt_expensive))
        val stars = home.requestInterface.get_user_dates(me).blockingFirst().data.dates.first { it.id == first }.restaurant_rating!!
        assertEquals(stars.toFloat(), deck(home).getChildAt(deck(home).childCount - 1).findViewById<RatingBar>(R.id.rb_rating).rating)
        assertEquals("Ana, ${Calendar.getInstance().get(Calendar.YEAR) - 1990}", card(home, R.id.txt_username))
        assertEquals("Chef\nCasa\nSpanish", card(home, R.id.txt_address))
        assertEquals(" #Tennis #Golf #Jazz #Rock", card(home, R.id.txt_interests))
        val top = deck(home).getChildAt(deck(home).childCount - 1)
        assertEquals(2, top.findViewById<CarouselView>(R.id.carouselView_profile).pageCount)
        waitFor { top.findViewById<ImageView>(R.id.imgview_pager).drawable != null }

        top.findViewById<View>(R.id.img_profle_pic).performClick()
        val profile = home.nextStarted()!!
        assertEquals(UserProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(ana, profile.getStringExtra("user_id"))
        assertEquals(first, profile.getStringExtra("date_id"))
        assertEquals("swipe", profile.getStringExtra("activity"))
    }

    @Test
    fun acceptByButtonDeclineBySwipe() {
        val ana = registerUser("Ana")
        val ben = registerUser("Ben")
        val me = registerUser("Dora")
        val probe = home(me, fresh = true)
        val first = createDate(probe, ana, "1", "I pay")
        val second = createDate(probe, ben, "4", "I pay")
        probe.finish()

        val home = home(me)
        waitFor { deck(home).allResolvers.size == 2 }
        deck(home).getChildAt(deck(home).childCount - 1).findViewById<View>(R.id.img_done).performClick()
        waitFor { home.requestInterface.get_user_dates(me).blockingFirst().data.proposals.any { it.date_id == first } }
        assertEquals("The Vineyard", card(home, R.id.txt_dateName))

        val view = deck(home)
        val t = SystemClock.uptimeMillis()
        val y = view.height / 2f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to view.width * 0.8f, MotionEvent.ACTION_MOVE to view.width * 0.5f,
                MotionEvent.ACTION_MOVE to view.width * 0.2f, MotionEvent.ACTION_UP to view.width * 0.1f)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.no_dates_txt).visibility)
        waitFor { home.requestInterface.get_user_dates(me).blockingFirst().data.dates.none { it.id == second } }
        val dates = home.requestInterface.get_user_dates(me).blockingFirst().data
        assertEquals(listOf(first), dates.dates.map { it.id })
        assertEquals(1, dates.dates[0].is_accepted)
        assertEquals(listOf(first), dates.proposals.map { it.date_id })
    }

    @Test
    fun emptyDeckAndSpanishCard() {
        val me = registerUser("Elena")
        val probe = home(me, fresh = true)
        createDate(probe, me, "1", "I pay")
        probe.finish()
        val empty = home(me)
        waitFor { empty.findViewById<View>(R.id.no_dates_txt).visibility == View.VISIBLE }
        assertTrue(deck(empty).allResolvers.isEmpty())
        assertTrue(empty.text(R.id.no_dates_txt).startsWith("No dates nearby"))
        empty.finish()

        val fede = registerUser("Fede")
        post("edit-profile", "user_id" to fede, "ocupation" to "", "nationality" to "")
        createDate(probe, fede, "5", "I pay")
        empty.sessionManager.setValue("locale_lang", "es")
        val home = home(me)
        waitFor { deck(home).allResolvers.size == 1 }
        assertEquals("Café de especialidad y bollería.", card(home, R.id.txt_information))
        assertEquals("Casa", card(home, R.id.txt_address))
        assertEquals("", card(home, R.id.txt_interests))
    }

    @Test
    fun rateVenueFromLaunchExtras() {
        val me = registerUser("Gala")
        signIn(me, "Gala")
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), HomeActivity::class.java)
                .putExtra("restaurant_id", "3").putExtra("date_id", "7").putExtra("restaurants_name", "Blue Note Bar")
        val home = open<HomeActivity>(intent)
        val dialog = dialogWith(R.id.ratingBar)
        assertEquals("Do you like Blue Note Bar?", dialog.findViewById<TextView>(R.id.txt_title_review).text.toString())
        dialog.findViewById<View>(R.id.txt_submit_rate).performClick()
        assertEquals(home.getString(R.string.select_min_rating), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        dialog.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        dialog.findViewById<EditText>(R.id.edt_comment).setText("Great jazz")
        dialog.findViewById<View>(R.id.txt_submit_rate).performClick()
        assertFalse(dialog.isShowing)
        waitFor { TestServer.server.ratings().any { it["user_id"] == me } }
        val rating = TestServer.server.ratings().single { it["user_id"] == me }
        assertEquals(listOf("3", "7", 4f, "Great jazz"), listOf(rating["restaurant_id"], rating["date_id"], rating["rating"], rating["comment"]))
    }

    @Test
    fun ratingBroadcastReportAndSkip() {
        val me = registerUser("Hugo")
        val home = home(me)
        val rating = Intent("rating").putExtra("restaurant_id", "5").putExtra("date_id", "9").putExtra("restaurants_name", "Bean There")
        LocalBroadcastManager.getInstance(home).sendBroadcast(rating)
        shadowOf(Looper.getMainLooper()).idle()
        var dialog = dialogWith(R.id.ratingBar)
        dialog.findViewById<View>(R.id.txt_skip).performClick()
        assertFalse(dialog.isShowing)

        LocalBroadcastManager.getInstance(home).sendBroadcast(rating)
        shadowOf(Looper.getMainLooper()).idle()
        dialog = dialogWith(R.id.ratingBar)
        dialog.findViewById<RatingBar>(R.id.ratingBar).rating = 2f
        dialog.findViewById<View>(R.id.txt_report).performClick()
        assertFalse(dialog.isShowing)
        val review = dialogWith(R.id.edt_review)
        review.findViewById<EditText>(R.id.edt_review).setText("  Rude staff  ")
        review.findViewById<View>(R.id.txt_submit).performClick()
        waitFor { TestServer.server.ratings().any { it["user_id"] == me } }
        val sent = TestServer.server.ratings().single { it["user_id"] == me }
        assertEquals(listOf("5", "9", 2f, "Rude staff"), listOf(sent["restaurant_id"], sent["date_id"], sent["rating"], sent["comment"]))
    }
}
