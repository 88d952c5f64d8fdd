/*
 * LinkedIn sign-in in a WebView: opens the authorization page, catches the redirect to
 * REDIRECT_URI, exchanges its code for an access token, reads the /me profile with that token and
 * finishes with RESULT_OK and the profile JSON under "linkedinResponse" (the shape LoginActivity
 * reads: id, firstName/lastName with localized and preferredLocale, profilePicture). A denied or
 * failed sign-in finishes with RESULT_CANCELED. Not injected, so it is a plain AppCompatActivity.
 */
package com.evlatec.invite.ui.linkedin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evlatec.invite.R
import com.evlatec.invite.utils.LINKEDIN_AUTH_URL
import com.evlatec.invite.utils.LINKEDIN_ME_URL
import com.evlatec.invite.utils.LINKEDIN_TOKEN_URL
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_linkedin_login.*
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException
import java.util.UUID

class LoginLinkedInActivity2 : AppCompatActivity() {

    companion object {
        const val CLIENT_ID = "invite-linkedin-client"
        const val CLIENT_SECRET = "invite-linkedin-secret"
        const val REDIRECT_URI = "https://invite.example/linkedin/callback"
        /**
         * Sent as the projection parameter of the /me request, so the profile JSON carries only
         * these fields.
         */
        const val PROFILE_PROJECTION = "(id,firstName,lastName,profilePicture(displayImage~:playableStreams))"
    }

    /**
     * A random value sent with the authorization request and compared on the redirect; a mismatch
     * counts as a failed sign-in. A recreated activity gets a new value, so a redirect meant for
     * the earlier instance fails the check.
     */
    private val state = UUID.randomUUID().toString()
    /**
     * The running token and profile request, disposed in onDestroy.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_linkedin_login)

        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Any other URL loads normally in the WebView; only the redirect address is
                // intercepted.
                if (!url.startsWith(REDIRECT_URI)) return false
                val uri = Uri.parse(url)
                val code = uri.getQueryParameter("code")
                // OAuth 2.0 sends no code when the user declines. In that case, as with a state
                // mismatch, the screen cancels.
                if (code == null || uri.getQueryParameter("state") != state) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                } else {
                    fetchProfile(code)
                }
                // Returning true stops the WebView from loading the redirect address itself.
                return true
            }
        }
        // OAuth 2.0 authorization-code request. The code comes back on REDIRECT_URI together with
        // the same state.
        webView.loadUrl(Uri.parse(LINKEDIN_AUTH_URL).buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", CLIENT_ID)
                .appendQueryParameter("redirect_uri", REDIRECT_URI)
                .appendQueryParameter("state", state)
                .appendQueryParameter("scope", "r_liteprofile")
                .build().toString())
    }

    /**
     * Code to token to profile on the io scheduler; the result is delivered on the main thread.
     */
    private fun fetchProfile(code: String) {
        // fromCallable runs the whole block on the io thread and emits its last value, the profile
        // body. Any exception, including a JSONException when the token reply lacks access_token,
        // goes to the error callback.
        disposable = Observable.fromCallable {
            val client = OkHttpClient()
            // The code is exchanged through a form POST that repeats the same redirect_uri, as the
            // OAuth code grant requires.
            val tokenRequest = Request.Builder().url(LINKEDIN_TOKEN_URL).post(FormBody.Builder()
                    .add("grant_type", "authorization_code")
                    .add("code", code)
                    .add("redirect_uri", REDIRECT_URI)
                    .add("client_id", CLIENT_ID)
                    .add("client_secret", CLIENT_SECRET)
                    .build()).build()
            val token = JSONObject(call(client, tokenRequest)).getString("access_token")
            // The profile call authenticates with the new token as a bearer header, and its raw
            // body becomes the activity's result.
            call(client, Request.Builder().url("$LINKEDIN_ME_URL?projection=$PROFILE_PROJECTION")
                    .header("Authorization", "Bearer $token").build())
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ profile ->
                    setResult(Activity.RESULT_OK, Intent().putExtra("linkedinResponse", profile))
                    finish()
                }, { error ->
                    error.printStackTrace()
                    // Network, HTTP status and parsing failures all end as RESULT_CANCELED with no
                    // extra.
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                })
    }

    private fun call(client: OkHttpClient, request: Request): String {
        // use closes the response, and its body with it, whether the block returns or throws.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("LinkedIn answered ${response.code()}")
            return response.body()!!.string()
        }
    }

    override fun onDestroy() {
        // Disposing stops the subscriber, so setResult and finish are not called after
        // destruction.
        disposable?.dispose()
        super.onDestroy()
    }
}
