/*
 * Robolectric tests drive the login screen through its slide carousel, its terms links, and
 * Facebook and LinkedIn sign-in. Each test checks which screen gets started and what ends up in
 * the session and on the test server. The sign-in account is described by system properties:
 * facebookLogin and the LinkedIn test set them, and clearAccounts removes them after every test.
 * Accounts the server should already know are created up front with account() through the register
 * endpoint, so the routing of known users can be checked. After a tap, the helpers wait until an
 * activity start is queued, and the tests then read it with nextStarted.
 */
package com.evlatec.invite.ui

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.view.ViewPager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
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
import com.evlatec.invite.ui.aboutme.AboutMeActivity
import com.evlatec.invite.ui.home.HomeActivity
import com.evlatec.invite.ui.linkedin.LoginLinkedInActivity2
import com.evlatec.invite.ui.login.LoginActivity
import com.evlatec.invite.ui.login.SliderViewModel
import com.evlatec.invite.ui.login.model.ImageModel
import com.evlatec.invite.ui.login.model.SliderModel
import com.evlatec.invite.ui.myinterest.MyInterestActivity
import com.evlatec.invite.ui.myphotos.MyPhotosActivity
import com.evlatec.invite.ui.preference.MyPreferenceActivity
import com.evlatec.invite.ui.terms.SettingsActivity
import com.evlatec.invite.ui.terms.TermsActivity
import com.evlatec.invite.ui.waitinglist.WaitingListActivity
import com.evlatec.invite.waitFor
import com.google.firebase.iid.FirebaseInstanceId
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OnboardingLoginTest {

    /**
     * These are the system property keys the Facebook and LinkedIn tests set. Keeping them in one
     * list lets clearAccounts wipe every one after each test, so one test's account never leaks
     * into the next.
     */
    private val settings = listOf("facebook.id", "facebook.name", "facebook.link", "linkedin.id", "linkedin.firstName", "linkedin.lastName")

    @Before
    fun server() {
        // Reading TestServer.server before each test makes whatever its initialization does run
        // before any screen is launched.
        TestServer.server
    }

    @After
    fun clearAccounts() {
        // Clearing a key that was never set does nothing, so the whole list is cleared whichever
        // test ran.
        settings.forEach { System.clearProperty(it) }
    }

    /** Taps the Facebook button for the given account and returns the login screen once it moved on. */
    private fun facebookLogin(socialId: String, name: String): LoginActivity {
        // The three facebook.* properties describe the account the button signs in as. The link is
        // built from the id, so every account gets a distinct one.
        System.setProperty("facebook.id", socialId)
        System.setProperty("facebook.name", name)
        System.setProperty("facebook.link", "https://facebook.example/$socialId")
        val login = launch<LoginActivity>().get()
        login.click(R.id.txt_fblogin)
        // This only peeks at the queue and does not take the intent, so the caller's nextStarted
        // still sees the screen the login moved to.
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        return login
    }

    /**
     * Registers an account on the server at a given onboarding step and returns its user_id. The
     * name embeds the step, so step "3" gives "Known 3".
     */
    private fun account(socialId: String, step: String) =
            post("register", "step" to step, "name" to "Known $step", "social_id" to socialId).get("user_id").asString

    @Test
    fun carouselShowsTheSlidesWithTheirTextsAndDots() {
        val login = launch<LoginActivity>().get()
        val pager = login.findViewById<ViewPager>(R.id.myviewpager)
        // The slides arrive after launch, so the test waits until the adapter holds exactly four
        // before reading sliderImagesList.
        waitFor { pager.adapter?.count == 4 }
        assertEquals(listOf("slide_1.png", "slide_2.png", "slide_3.png", "slide_4.png"),
                login.sliderImagesList.map { it.filename.substringAfterLast('/') })
        // A set is used because ViewPager keeps neighbouring pages attached as children. Several
        // pages' texts can be read at each position, and the repeats collapse.
        val shown = HashSet<String>()
        for (page in 0 until 4) {
            pager.currentItem = page
            waitFor { pager.childCount > 0 }
            for (i in 0 until pager.childCount) shown.add((pager.getChildAt(i).findViewById<TextView>(R.id.txt_slider)).text.toString())
        }
        // The texts are compared as a set because the order they were collected in depends on
        // which neighbours happened to be attached.
        assertEquals(setOf(R.string.discover_test_login, R.string.banner2_text, R.string.banner3_text, R.string.banner_4_text)
                .map { login.getString(it) }.toSet(), shown)
        // The indicator holds one dot per slide, so four slides give four children.
        assertEquals(4, login.findViewById<ViewGroup>(R.id.dots_indicator).childCount)

        // A fifth slide gets its own page, with no text of its own.
        ViewModelProviders.of(login).get(SliderViewModel::class.java).sliderResponse.value =
                SliderModel(1, "", login.sliderImagesList + ImageModel("5", "More", "slide_5.png"))
        // Posting a five-image SliderModel to the view model's LiveData rebuilds the pager and the
        // dots. Only the fifth page lacks a text string of its own.
        pager.currentItem = 4
        waitFor { pager.childCount > 0 }
        assertEquals(5, login.findViewById<ViewGroup>(R.id.dots_indicator).childCount)
        // any() is used instead of a fixed child index because the pager's child order does not
        // follow page order.
        assertTrue((0 until pager.childCount).any { pager.getChildAt(it).findViewById<TextView>(R.id.txt_slider).text.isEmpty() })
    }

    @Test
    fun termsLinksOpenTheirPages() {
        val login = launch<LoginActivity>().get()
        val terms = login.findViewById<TextView>(R.id.terms_cndtns)
        // Each clickable span in the terms text is clicked in turn, and the activity it starts is
        // taken straight away. As a result, opened lists the started pages in span order.
        val opened = (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java).map {
            it.onClick(terms)
            login.nextStarted()!!
        }
        // The licenses link is on the settings screen, which is opened for a registered, signed-in
        // user.
        signIn(registerUser("terms"), "terms")
        val settingsScreen = launch<SettingsActivity>().get()
        settingsScreen.click(R.id.txt_licenses)
        val pages = opened + settingsScreen.nextStarted()!!
        // The page to show is chosen only through the "type" extra, so the intents are checked by
        // that extra in span order and then settings order.
        assertEquals(listOf("terms", "privacy", "licenses"), pages.map { it.getStringExtra("type") })
        val shown = pages.map {
            // Each captured intent is relaunched as TermsActivity, and the page's title text is
            // paired with the last URL its WebView loaded.
            val page = launch<TermsActivity>(it).get()
            page.text(R.id.txt_title) to shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        }
        assertEquals(listOf(login.getString(R.string.terms_of_use) to "http://www.appsite.example/terms-of-use/",
                login.getString(R.string.privacy_policy) to "http://www.appsite.example/privacy-policy/",
                login.getString(R.string.licesnses) to "http://www.appsite.example/licenses"), shown)
    }

    @Test
    fun facebookSignInOfANewAccountOpensAboutMe() {
        // System.nanoTime makes the social id unique on every run, so the server cannot already
        // know it and the new-account path is taken.
        val socialId = "fb-new-${System.nanoTime()}"
        val next = facebookLogin(socialId, "Ann Lee").nextStarted()!!
        // A new account goes to AboutMe with the social id and the Facebook name as extras. The
        // profile form registers with these.
        assertEquals(AboutMeActivity::class.java.name, next.component!!.className)
        assertEquals(socialId, next.getStringExtra("social_id"))
        assertEquals("Ann Lee", next.getStringExtra("name"))
    }

    @Test
    fun knownAccountsAreRoutedByTheirStep() {
        // This SessionManager is built on the same application, so it reads the values the login
        // screen stored.
        val session = SessionManager(RuntimeEnvironment.getApplication())
        // Each case is (step, approved, expected screen). Steps 4, 3 and 2 open interests,
        // preferences and photos. Step 1 opens the waiting list, unless the account is approved,
        // in which case it opens home.
        val cases = listOf(Triple("4", false, MyInterestActivity::class.java), Triple("3", false, MyPreferenceActivity::class.java),
                Triple("2", false, MyPhotosActivity::class.java), Triple("1", false, WaitingListActivity::class.java),
                Triple("1", true, HomeActivity::class.java))
        for ((step, approved, screen) in cases) {
            val socialId = "fb-$step-$approved-${System.nanoTime()}"
            val id = account(socialId, step)
            // The approval is made on the server before the login runs, so the login response
            // already carries it.
            if (approved) TestServer.server.approve(id)
            // Toasts from the previous case are cleared, so the check below sees only this login's
            // toast.
            ShadowToast.reset()
            val next = facebookLogin(socialId, "Someone").nextStarted()!!
            assertEquals(screen.name, next.component!!.className)
            assertEquals(id, session.getValue(session.userId, null))
            assertEquals(step, session.getValue(session.step, null))
            // Only the approved route shows "Login Successfully"; the other routes show no toast.
            assertEquals(if (approved) "Login Successfully" else null, ShadowToast.getTextOfLatestToast())
            // The login must also have sent this device's Firebase token and platform "1", and the
            // server keeps both on the account.
            val stored = storedProfile(id)
            assertEquals(FirebaseInstanceId.getInstance().token, stored["device_token"].asString)
            assertEquals("1", stored["device_platform"].asString)
        }
    }

    @Test
    fun linkedInSignInParsesTheProfileAndLogsIn() {
        val linkedinId = "li-${System.nanoTime()}"
        System.setProperty("linkedin.id", linkedinId)
        System.setProperty("linkedin.firstName", "Bo")
        System.setProperty("linkedin.lastName", "Ng")
        val login = launch<LoginActivity>().get()
        login.click(R.id.txt_linkedin)
        // The LinkedIn screen is started for a result. The request is kept so its intent can build
        // the LinkedIn activity and route the answer back.
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(LoginLinkedInActivity2::class.java.name, login.nextStarted()!!.component!!.className)

        // A redirect that does not carry the state it sent is refused.
        val refused = Robolectric.buildActivity(LoginLinkedInActivity2::class.java, request.intent).setup().get()
        // The "&state=other" tamper replaces the state parameter the authorization page put in its
        // redirect.
        redirect(refused, "&state=other")
        assertTrue(refused.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).resultCode)

        // A fresh instance is built from the same intent. An empty tamper hands it the redirect
        // unchanged.
        val linkedin = Robolectric.buildActivity(LoginLinkedInActivity2::class.java, request.intent).setup().get()
        redirect(linkedin, "")
        // The screen finishes only after the redirect's follow-up work completes, so the test
        // waits for isFinishing.
        waitFor { linkedin.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(linkedin).resultCode)
        // The LinkedIn result is fed back to the login screen as the answer to its original
        // request. Login then starts AboutMe, with the name built as first name, a space, then
        // last name: "Bo Ng".
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(linkedin).resultIntent)
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val next = login.nextStarted()!!
        assertEquals(AboutMeActivity::class.java.name, next.component!!.className)
        assertEquals(linkedinId, next.getStringExtra("social_id"))
        assertEquals("Bo Ng", next.getStringExtra("name"))
    }

    /** What the WebView does: loads the authorization page and hands its redirect to the client. */
    private fun redirect(activity: LoginLinkedInActivity2, tamper: String) {
        val web = activity.findViewById<WebView>(R.id.webView)
        // Redirects are not followed, so the 302 status and its Location header can be read
        // directly.
        val client = okhttp3.OkHttpClient.Builder().followRedirects(false).build()
        // The authorization URL is whatever the activity loaded into its WebView. The use block
        // closes the response once the header has been read.
        val location = client.newCall(okhttp3.Request.Builder().url(shadowOf(web).lastLoadedUrl).build()).execute().use {
            assertEquals(302, it.code())
            it.header("Location")!!
        }
        // With a tamper, everything from "&state=" onward is cut and the tamper is appended. So
        // "…?code=x&state=abc&y=1" with "&state=other" becomes "…?code=x&state=other".
        val url = if (tamper.isEmpty()) location else location.substringBefore("&state=") + tamper
        // The client has to claim the redirect by returning true instead of letting the WebView
        // load it, and that is when it checks the state.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url))
    }
}
