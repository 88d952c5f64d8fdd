/*
 * Runs the login screen: a swipeable banner of slider images loaded through SliderViewModel, a
 * terms line with two tappable links, and Facebook and LinkedIn sign-in. Both sign-in paths end
 * with a social id passed to a LoginViewModel keyed by that id. Its loginResponse is observed and
 * handed to viewScreenSteps, which saves session values and opens the next screen based on status
 * and step. Facebook needs initFacebook to run before any login, and registerFacebookCallback
 * replaces callbackManager, which onActivityResult later feeds with the SDK's result. LinkedIn
 * sign-in runs in a separate activity whose JSON reply comes back through onActivityResult.
 */
package com.evlatec.invite.ui.login

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.constraint.ConstraintLayout
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.iid.FirebaseInstanceId
import com.evlatec.invite.R
import com.evlatec.invite.ui.aboutme.AboutMeActivity
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.home.HomeActivity
import com.evlatec.invite.ui.linkedin.LoginLinkedInActivity2
import com.evlatec.invite.ui.login.model.ImageModel
import com.evlatec.invite.ui.login.model.LoginModel
import com.evlatec.invite.ui.myinterest.MyInterestActivity
import com.evlatec.invite.ui.myphotos.MyPhotosActivity
import com.evlatec.invite.ui.preference.MyPreferenceActivity
import com.evlatec.invite.ui.terms.TermsActivity
import com.evlatec.invite.ui.waitinglist.WaitingListActivity
import com.evlatec.invite.utils.getKeyHashes
import com.evlatec.invite.utils.notification_token
import com.evlatec.invite.utils.showToast
import kotlinx.android.synthetic.main.activity_login.*
import java.util.Arrays
import org.json.JSONObject

class LoginActivity : BaseActivity() {


    private lateinit var loginViewModel: LoginViewModel
    private lateinit var sliderViewModel: SliderViewModel
    /**
     * Created in initFacebook and replaced on each registerFacebookCallback. onActivityResult
     * unwraps it with !!, so initFacebook must run in onCreate before any result can arrive.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Request code for LoginLinkedInActivity2; onActivityResult matches against it to parse the
     * LinkedIn reply.
     */
    var linkedinRequestCode = 500
    /**
     * Shared by the slider observer, which refills it, and CustomPagerAdapter, which reads its
     * size and filenames directly and holds no copy.
     */
    var sliderImagesList: ArrayList<ImageModel> = ArrayList()

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    override
    /**
     * setContentView must come first because the synthetic view properties used by the init
     * methods resolve against this layout.
     */
    fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        getKeyHashes(this)
        initTextPlaceholder()
        initFacebook()
        createPager()

        //save token

        val token = FirebaseInstanceId.getInstance().token
        if (token != null) {
            // When no token is available yet, the global keeps whatever value it already had.
            notification_token = token
        }
    }

    private fun initFacebook() {
        // Initialize Facebook SDK.

        FacebookSdk.sdkInitialize(this)
        AppEventsLogger.activateApp(this, getString(R.string.facebook_id))

        // Create the callback manager for Facebook login
        callbackManager = CallbackManager.Factory.create()
    }

    /**
     * Sets an HTML-coloured terms line, then setTermsLinks replaces that text with a spannable
     * version that carries the click targets.
     */
    private fun initTextPlaceholder() {
        val terms1 = getString(R.string.terms_text_1)
        val terms2 = "<font color='#FDBA2F'>" + getString(R.string.terms_of_use) + "</font> and "
        val terms3 = "<font color='#FDBA2F'>" + getString(R.string.privacy_policy) + "</font>"

        terms_cndtns.text = Html.fromHtml(terms1 + terms2 + terms3)
        // A transparent highlight stops a coloured block from being drawn behind a link while it
        // is being touched.
        terms_cndtns.setHighlightColor(Color.TRANSPARENT)

        setTermsLinks()
    }

    /**
     * Builds the line piece by piece, so each span's start and end can be counted from the lengths
     * of the parts before it. Every part except the last keeps a trailing space, which falls
     * inside its span. Example: if terms1 plus its space is 12 chars and terms2 plus its space is
     * 13, the first span covers 12 to 25. With terms3 at 4 and terms4 at 14, the second span
     * covers 29 to 43.
     */
    fun setTermsLinks(){
        var terms1 = getString(R.string.terms_text_1) + " "
        var terms2 = getString(R.string.terms_of_use) + " "
        var terms3 = getString(R.string.and) + " "
        var terms4 = getString(R.string.privacy_policy)

        val builder = SpannableStringBuilder()
        builder.append(terms1)
        builder.append(terms2)
        builder.setSpan(
            object : ClickableSpan() {
                // Both links open TermsActivity, and only the "type" extra differs: terms here,
                // privacy in the second span.
                override fun onClick(widget: View?) {
                    startActivity(
                        Intent(this@LoginActivity, TermsActivity::class.java).putExtra("type", "terms")
                    )

                }

                // Because super is not called, the default link colour and underline are left out,
                // so the span is drawn in colorPrimary with no underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.setColor(resources.getColor(R.color.colorPrimary))
                }
            },
            terms1.length,
            terms1.length + terms2.length,
            0
        )

        builder.append(terms3)
        builder.append(terms4)
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View?) {

                    startActivity(
                        Intent(this@LoginActivity, TermsActivity::class.java).putExtra("type", "privacy")
                    )


                }

                override fun updateDrawState(ds: TextPaint) {
                    // Both branches set the same colour, so the pressed state does not change how
                    // this link is drawn.
                    if (terms_cndtns.isPressed) {

                        ds.setColor(resources.getColor(R.color.colorPrimary))
                    } else {

                        ds.setColor(resources.getColor(R.color.colorPrimary))
                    }
                }
            },
            terms1.length + terms2.length + terms3.length,
            terms1.length + terms2.length + terms3.length + terms4.length,
            0
        )
        // LinkMovementMethod routes taps on the text to the ClickableSpan objects; without it the
        // spans are drawn but never fire.
        terms_cndtns.movementMethod = LinkMovementMethod.getInstance()
        terms_cndtns.setText(builder, TextView.BufferType.SPANNABLE)

    }
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun createPager() {
        val sliderViewModelFactory= SliderViewModelFactory(this)
        // On recreation ViewModelProviders returns the existing SliderViewModel, so the factory
        // builds one only the first time.
        sliderViewModel = ViewModelProviders.of(this,sliderViewModelFactory).get(SliderViewModel::class.java)
        // A view model kept across a rotation answers to this screen, not the destroyed one.
        sliderViewModel.activity = this
        // Each emission replaces the list contents and, when the list is non-empty, attaches a new
        // adapter and rebinds the dot indicator. The emitted value must be non-null because it is
        // unwrapped with !!.
        sliderViewModel.sliderResponse.observe(this, Observer { sliderModel ->

            println("slider_data=== "+sliderModel!!.data.size)
            sliderImagesList.clear()
            sliderImagesList.addAll(sliderModel.data)

            // With no images, no new adapter is attached.
            if (sliderImagesList.size > 0) {
                myviewpager.adapter = CustomPagerAdapter()
                dots_indicator.setViewPager(myviewpager)
            }

        })


        // The first dot starts red before any page is selected, matching position 0 in updateDots.
        val res1 = ResourcesCompat.getDrawable(resources, R.drawable.dot_red, null)
        t1.background = res1

        // Only onPageSelected does anything, keeping the four manual dots t1 to t4 in step with
        // the selected page.
        myviewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            override fun onPageSelected(position: Int) {
                updateDots(position)
            }
        })
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    fun updateDots(position: Int) {

        if (position == 0) {
            val res1 = ResourcesCompat.getDrawable(resources, R.drawable.dot_red, null)
            t1.background = res1

            val res2 = ResourcesCompat.getDrawable(resources, R.drawable.dot_grey, null)
            t2.background = res2

            val res3 = ResourcesCompat.getDrawable(resources, R.drawable.dot_grey, null)
            t3.background = res3

            val res4 = ResourcesCompat.getDrawable(resources, R.drawable.dot_grey, null)
            t4.background = res4
        } else if (position == 1) {
            val res1 = ResourcesCompat.getDrawable(resources, R.drawable.dot_grey, null)
            t1.background = res1

            val res2 = ResourcesCompat.getDrawable(resources, R.drawable.dot_red, null)
            t2.background = res2

            val res3 = ResourcesCompat.getDrawable(resources, R.drawable.dot_grey, null)
            t3.background = res3

            val res4 = ResourcesCompat.getDrawable(resources, R.drawable.dot_grey, null)
            t4.background = res4
        } else if (position == 2) {
            val res1 = ResourcesCompat.getDrawable(resources, R.drawable.dot_grey, null)
            t1.background = res1

            val res2 = ResourcesCompat.getDrawable(resources, R.drawable.dot_grey, null)
            t2.background = res2

            val res3 = ResourcesCompat.getDrawable(resources, R.drawable.dot_red, null)
            t3.background = res3

            val res4 = ResourcesCompat.getDrawable(resources, R.drawable.dot_grey, null)
            t4.background = res4
        } else {
            val res1 = ResourcesCompat.getDrawable(resources, R.drawable.dot_grey, null)
            t1.background = res1

            val res2 = ResourcesCompat.getDrawable(resources, R.drawable.dot_grey, null)
            t2.background = res2

            val res3 = ResourcesCompat.getDrawable(resources, R.drawable.dot_grey, null)
            t3.background = res3

            val res4 = ResourcesCompat.getDrawable(resources, R.drawable.dot_red, null)
            t4.background = res4
        }
    }

    /**
     * The page count is the size of sliderImagesList at the time the pager asks. res and
     * slider_txt_val hold four entries each and are used only for positions inside that range.
     */
    inner class CustomPagerAdapter : PagerAdapter() {
        internal var res = intArrayOf(R.mipmap.baner_1, R.mipmap.baner_2, R.mipmap.baner_3, R.mipmap.baner_4)

        val slider_txt_val = arrayOf(
            getString(R.string.discover_test_login),
            getString(R.string.banner2_text),
            getString(R.string.banner3_text),
            getString(R.string.banner_4_text)
        )
        internal var first =
            "<font color='#0660c1'> <big><big><big> Fast and efficient. <br/> </big></big></big></font>"
        internal var second =
            "<font color='#A4A4A4'> <big> It's easy to redeem your Bitcoins into hard cash. </big></font>"
        internal var cashDelivery =
            "<font color='#0660c1'> <big><big><big> Cash delivery. <br/> </big></big></big></font>"
        internal var meet =
            "<font color='#A4A4A4'> <big> Meet our nation wide tellers to deliver cash to you when you redeem Bitcoins. </big></font>"
        internal var confirmCash =
            "<font color='#0660c1'> <big><big><big> Confirm cash received. <br/> </big></big></big></font>"

        var mLayoutInflater: LayoutInflater

        init {
            mLayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        override fun getCount(): Int {
            return sliderImagesList.size
        }

        /**
         * The cast means the root of pager_item_row must be a ConstraintLayout; any other root
         * throws ClassCastException here and in destroyItem.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {

            return view === obj as ConstraintLayout
        }

        @SuppressLint("ResourceAsColor")
        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // attachToRoot is false; the view is added to the container explicitly below and
            // returned as the page key.
            val itemView = mLayoutInflater.inflate(R.layout.pager_item_row, container, false)

            val imageView = itemView.findViewById(R.id.image_main) as ImageView
            val nviteLogo = itemView.findViewById(R.id.nvite_logo) as ImageView
            val txtSlider = itemView.findViewById(R.id.txt_slider) as TextView
            val txt_heading = itemView.findViewById(R.id.txt_heading) as TextView
            // The local banner is set first, then Glide loads the remote filename into the same
            // ImageView.
            if (position < res.size) imageView.setImageResource(res[position])

            System.out.println("filename----- "+sliderImagesList.get(position).filename)

            Glide.with(applicationContext)
                .load(sliderImagesList.get(position).filename)
                .into(imageView)

            if (position < slider_txt_val.size)
                txtSlider.text = slider_txt_val[position]

            // Only the first page shows the logo and the heading.
            if (position == 0) {
                nviteLogo.visibility = View.VISIBLE
                txt_heading.visibility = View.VISIBLE

            } else {
                nviteLogo.visibility = View.GONE
                txt_heading.visibility = View.GONE

            }


            // Returning the same view that was added lets isViewFromObject match the page by
            // identity.
            container.addView(itemView)

            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as ConstraintLayout)
        }
    }

    /**
     * Ids other than the two sign-in buttons fall through with no action.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.txt_fblogin -> {
                // The SDK's result only arrives later through onActivityResult, so registering the
                // callback right after starting login still catches it.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"))
                registerFacebookCallback()
            }
            R.id.txt_linkedin -> {
                startActivityForResult(Intent(this, LoginLinkedInActivity2::class.java), linkedinRequestCode)
            }

        }
    }

    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // Pass the activity result back to the Facebook SDK
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            // Forwarded to whichever manager registerFacebookCallback created last, which is the
            // one holding the success callback.
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }

        // Request code 786 with RESULT_OK restarts Facebook login, asking for a wider set of read
        // permissions than the button does.
        if (requestCode == 786 && resultCode == Activity.RESULT_OK) {
            LoginManager.getInstance().logInWithReadPermissions(
                this,
                Arrays.asList(
                    "user_friends",
                    "email",
                    "public_profile",
                    "user_birthday",
                    "user_photos"
                )
            )
            registerFacebookCallback()
        } else if (requestCode == 555 && resultCode == Activity.RESULT_OK) {

        } else if (requestCode == linkedinRequestCode && resultCode == Activity.RESULT_OK) {
            // These defaults stay in place if the inner parse fails part way; values read before
            // the failure are kept.
            var social_id: String = ""
            var linkedinName: String = ""
            // The outer try covers a missing data intent, a missing extra and invalid JSON. Any of
            // these only logs, and no login request is made.
            try {
                val linkedinResponse = data!!.getStringExtra("linkedinResponse")
                val linkedinJson = JSONObject(linkedinResponse)
                try {
                    social_id = linkedinJson.getString("id")
                    // Country comes from firstName's preferredLocale and language from lastName's,
                    // and the pair then selects the localized entry for both names. Example:
                    // language en and country US give the key en_US.
                    val country = linkedinJson.getJSONObject("firstName")
                        .getJSONObject("preferredLocale")
                        .getString("country")
                    val language = linkedinJson.getJSONObject("lastName")
                        .getJSONObject("preferredLocale")
                        .getString("language")
                    // Key of the localized name, built as language_country
                    val localeKey = "$language"+"_"+"$country"

                    val firstName = linkedinJson.getJSONObject("firstName")
                        .getJSONObject("localized")
                        .getString(localeKey)
                    val lastName = linkedinJson.getJSONObject("lastName")
                        .getJSONObject("localized")
                        .getString(localeKey)
                    linkedinName = firstName + " " + lastName
                    val pictureUrl = linkedinJson.getJSONObject("profilePicture")
                        .getJSONObject("displayImage~")
                        .getJSONArray("elements")
                        .getJSONObject(0)
                        .getJSONArray("identifiers")
                        .getJSONObject(0)
                        .getString("identifier")
                } catch (e: Exception) {
                    // A failure here still lets login go ahead with social_id and linkedinName as
                    // far as they were filled.
                    e.printStackTrace()
                }

                val loginViewModelFactory= ViewModelFactory(this,social_id)
                // Keying the provider by social_id gives each id its own LoginViewModel. The
                // factory is used only when no model exists yet for that key; otherwise the
                // existing model and its last response are reused.
                loginViewModel = ViewModelProviders.of(this,loginViewModelFactory).get(social_id, LoginViewModel::class.java)
                // The first-name write runs after viewScreenSteps for every status, so loginModel
                // must be non-null and user must have an entry even on the status 0 path.
                loginViewModel.loginResponse.observe(this, Observer { loginModel ->
                    viewScreenSteps(loginModel, social_id, linkedinName)
                    sessionManager.setValue(getSessionManager().getFirst_name(), loginModel!!.user[0].name)
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Creates a fresh CallbackManager on each call and registers the callback on it, so earlier
     * managers no longer receive results from onActivityResult. Cancel and error only log, and the
     * user stays on this screen.
     */
    private fun registerFacebookCallback() {

        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override
            fun onSuccess(loginResult: LoginResult) {
                println("loginResult = onSuccess")
                setFacebookData(loginResult)
            }

            override
            fun onCancel() {
                println("loginResult = onCancel")
            }

            override
            fun onError(exception: FacebookException) {
                println("loginResult = onError")
            }
        })

    }

    /**
     * Asks the Graph API for the signed-in user and, once it answers, starts the app login keyed
     * by the Facebook id.
     */
    private fun setFacebookData(loginResult: LoginResult) {
        val request = GraphRequest.newMeRequest(
            loginResult.accessToken
        ) { `object`, response ->
            println("====================respone" + response.toString())

            // optString returns a default instead of throwing for absent fields. Only id, name and
            // link are requested, so email, last_name, gender and birthday are not part of the
            // reply.
            val fb_id = response.jsonObject.optString("id")
            val fb_email = response.jsonObject.optString("email")
            val fb_name = response.jsonObject.optString("name")
            val fb_last_name = response.jsonObject.optString("last_name")
            val fb_gender = response.jsonObject.optString("gender")
            val fb_dob = response.jsonObject.optString("birthday")
            val fb_link = response.jsonObject.optString("link")

            println("name_fb=== $fb_name")

            // Inside this callback lambda, `this` is still the activity, because a Kotlin lambda
            // does not rebind it.
            val loginViewModelFactory= ViewModelFactory(this,fb_id)
            loginViewModel = ViewModelProviders.of(this,loginViewModelFactory).get(fb_id, LoginViewModel::class.java)
            loginViewModel.loginResponse.observe(this, Observer { loginModel ->
                viewScreenSteps(loginModel, fb_id, fb_name)
                sessionManager.setValue(getSessionManager().getFirst_name(), loginModel!!.user[0].name)
            })
            // Logs out of the SDK session right after the observer is attached. The observer keeps
            // waiting on the view model, not on the Facebook session.
            LoginManager.getInstance().logOut()

        }
        val parameters = Bundle()
        parameters.putString("fields", "id,name,link")
        request.parameters = parameters
        // The callback above runs when the Graph request completes, not before this method
        // returns.
        request.executeAsync()

    }

    /**
     * Routes by status, then by user[0].step. Status 0 goes to AboutMeActivity with the social id
     * and name. Status 1 with step 4, 3 or 2 goes to MyInterest, MyPreference or MyPhotos. Step 1
     * and any other combination go to the waiting list when user[0].status is 0, otherwise home.
     * Every route finishes this activity. Example: status 1 with step "3" saves step 3, the id and
     * the name, then opens MyPreferenceActivity with type new.
     */
    fun viewScreenSteps(loginModel: LoginModel?, social_id: String, name: String) {

        if (loginModel!!.status == 0) {
            val bundle = Bundle()
            bundle.putString("social_id", social_id)
            bundle.putString("name", name)
            // Assigning intent replaces this activity's own intent through setIntent before the
            // next screen starts.
            intent = Intent(this, AboutMeActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        } else if (loginModel.status == 1 && loginModel.user[0].step == "4") {
            sessionManager.setValue("step", "4")
            sessionManager.setValue(getSessionManager().getUserId(), loginModel.user[0].id)
            sessionManager.setValue(getSessionManager().getFirst_name(), loginModel.user[0].name)
            val bundle = Bundle()
            // user_id is read back from the preferences just written, not from loginModel. This
            // branch falls back to null, the others to an empty string.
            bundle.putString("user_id", sessionManager.mSharedPreferences?.getString(getSessionManager().getUserId(), null))
            intent = Intent(this, MyInterestActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        } else if (loginModel.status == 1 && loginModel.user[0].step == "3") {
            val bundle = Bundle()
            sessionManager.setValue("step", "3")
            sessionManager.setValue(getSessionManager().getUserId(), loginModel.user[0].id)
            sessionManager.setValue(getSessionManager().getFirst_name(), loginModel.user[0].name)
            bundle.putString("user_id", sessionManager.mSharedPreferences?.getString(getSessionManager().getUserId(), "")!!)
            bundle.putString("type", "new")
            intent = Intent(this, MyPreferenceActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        } else if (loginModel.status == 1 && loginModel.user[0].step == "2") {

            // Step 2 clears pref_val and does not store the first name here; the observer stores
            // it after this method returns.
            sessionManager.setValue("pref_val", "")
            sessionManager.setValue("step", "2")
            sessionManager.setValue(getSessionManager().getUserId(), loginModel.user[0].id)

            val bundle = Bundle()
            bundle.putString("user_id", sessionManager.mSharedPreferences?.getString(getSessionManager().getUserId(), "")!!)
            intent = Intent(this, MyPhotosActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        } else if (loginModel.status == 1 && loginModel.user[0].step == "1") {

            sessionManager.setValue("step", "1")
            sessionManager.setValue(getSessionManager().getUserId(), loginModel.user[0].id)
            sessionManager.setValue(getSessionManager().getFirst_name(), loginModel.user[0].name)

            // A user[0].status of 0 sends the user to the waiting list instead of home.
            if (loginModel.user[0].status == 0) {
                startActivity(Intent(this, WaitingListActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
                showToast(this,"Login Successfully")
            }
        } else {

            // Fallback for any status other than 0 or 1, or status 1 with an unlisted step. It is
            // handled like step 1, and step 1 is also what it stores.
            println("login_response===== " + loginModel.user[0].id)
            println("login_response===== " + loginModel.user[0].name)

            sessionManager.setValue(getSessionManager().getUserId(), loginModel.user[0].id)
            sessionManager.setValue(getSessionManager().getFirst_name(), loginModel.user[0].name)

            sessionManager.setValue("step", "1")
            if (loginModel.user[0].status == 0) {
                startActivity(Intent(this, WaitingListActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
                showToast(this,"Login Successfully")
            }
        }

    }
}
