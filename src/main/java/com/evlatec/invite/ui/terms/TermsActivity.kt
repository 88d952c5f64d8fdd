/*
 * Shows the terms of use, the licenses or the privacy policy in a WebView, chosen by the intent's
 * "type" extra. onCreate sets the matching title, and loadUrl picks the matching address with the
 * same three-way test. The inner client hands every later link to an outside viewer.
 */
package com.evlatec.invite.ui.terms

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_terms.*

class TermsActivity : BaseActivity() {

    var share_massage=""
    var app_link=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms)

        // Any type other than "terms" or "licenses", including a missing extra, falls through to
        // the privacy policy.
        if (intent.getStringExtra("type") == "terms"){
            txt_title.text=getString(R.string.terms_of_use)
            loadUrl()
        }else if (intent.getStringExtra("type") == "licenses"){
            txt_title.text=getString(R.string.licesnses)
            loadUrl()

        } else{
            txt_title.text=getString(R.string.privacy_policy)
            loadUrl()
        }

    }

    fun loadUrl(){

        webview.getSettings().setJavaScriptEnabled(true);


        webview.setWebViewClient(WebViewClientImpl(this));
        // Kotlin's nullable equals lets a missing extra reach the last branch instead of throwing.
        val url = if (intent.getStringExtra("type").equals("terms")) "http://www.appsite.example/terms-of-use/"
        else if (intent.getStringExtra("type").equals("licenses")) "http://www.appsite.example/licenses"
        else "http://www.appsite.example/privacy-policy/"

        webview.loadUrl(url)
    }

    fun onClick(v : View){
        when(v.id){
            R.id.imv_back -> {
                onBackPressed()
            }

        }
    }


    // Opens every link outside the WebView
    inner class WebViewClientImpl(activity: Activity) : WebViewClient() {


        /**
         * Returning true stops the WebView from loading the link itself. The first page still
         * loads because loadUrl does not pass through this callback.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
            return true
        }
        }
    }
