/*
 * Shows a swipeable stack of date cards for the signed-in user and collects ratings for venues.
 * onResume clears swipeView and asks HomeViewModel to fetch the user's dates, using the stored
 * user id. addTinderSwipe turns userdateList into cards. A rating prompt opens from two paths: the
 * launching intent's extras, checked once in onCreate, and a local "rating" broadcast received
 * while the activity is registered. The rating dialog either submits through addRatingApi or
 * passes its current rating to the review dialog, which calls the same method with written review
 * text.
 */
package com.evlatec.invite.ui.home

import android.app.Dialog
import android.arch.lifecycle.ViewModelProviders
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RatingBar
import android.widget.TextView

import com.google.firebase.iid.FirebaseInstanceId
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.my_date_plans.MyDatePlansActivity
import com.evlatec.invite.ui.profile.ProfileActivity
import com.evlatec.invite.ui.sub_venue.model.datesListModel
import com.evlatec.invite.utils.RegularEditTextview
import com.evlatec.invite.utils.RegularTextview
import com.evlatec.invite.utils.removeStatusBar
import com.evlatec.invite.utils.showToast
import com.mindorks.placeholderview.SwipeDecor
import com.mindorks.placeholderview.listeners.ItemRemovedListener
import com.syvarix.pom.ui.home.swipe.SwipeViewHolder
import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : BaseActivity() {
    // Reassigned on every onResume; ViewModelProviders hands back the existing HomeViewModel for
    // this activity when one is already stored.
    lateinit var viewModel: HomeViewModel
    // Read by addTinderSwipe, which also writes back an empty string into any entry whose acceptor
    // id is null.
    var userdateList: MutableList<datesListModel> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        removeStatusBar(this)
        // The listener receives the number of cards still left after each removal, and the
        // empty-state text is shown once that number reaches 0.
        swipeView.addItemRemoveListener(object : ItemRemovedListener {
            override fun onItemRemoved(count: Int) {
                println("swipeview count $count")
                if (count==0){
                    no_dates_txt.visibility=View.VISIBLE
                }
            }
        })
        // Stays registered until onDestroy, so a "rating" broadcast opens the popup whenever it
        // arrives between these two calls.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                IntentFilter("rating"))
        // Called only on creation, so a notification intent opens the rating popup once and not
        // again on every resume.
        getNotificationIntent()
    }

    private fun getNotificationIntent() {
        // The presence of date_id alone decides that the intent carries a rating request.
        if (intent.getStringExtra("date_id") !=null) {
            var  restaurant_id = intent.getStringExtra("restaurant_id")
            var date_id = intent.getStringExtra("date_id")
            var restaurant_name = intent.getStringExtra("restaurants_name")

            popupRating(restaurant_id,
                    date_id,
                    restaurant_name)
        }
    }

    private fun sendMesssage() {
        var map = HashMap<String, Any?>()
        val instance = FirebaseInstanceId.getInstance()
        val refreshedToken = instance.token
        map["to"] = refreshedToken
        var inmap = HashMap<String, String>()
        inmap.put("notification_type", "rating")
        inmap.put("restaurant_id","6")
        inmap.put("date_id","3")
        inmap.put("restaurant_name","Arts bar")
        inmap.put("body","Do you like Arts bar? ")
        inmap.put("title","Rate venue")
        map["data"] = inmap
    }

    override fun onResume() {
        super.onResume()
        // Resets the stored "pref_val" each time the screen comes back to the foreground.
        sessionManager.setValue("pref_val", "")
        var text_first = SpannableString(resources.getString(R.string.no_dates_available_currently))

        // Doubles the size of the first 16 characters; the string resource must hold at least 16
        // characters, or setSpan throws IndexOutOfBoundsException.
        text_first.setSpan(RelativeSizeSpan(2f), 0, 16, 0) // set size


        findViewById<TextView>(R.id.no_dates_txt).setText(text_first)
        val typefaceNormal = Typeface.createFromAsset(assets, "fonts/Futura_Light.otf")
        findViewById<TextView>(R.id.no_dates_txt).setTypeface(typefaceNormal);
        // Old cards are cleared before the refetch, so coming back to this screen does not stack
        // duplicate cards.
        swipeView.removeAllViews()
        var bundle= Bundle()
        // getUserId() supplies the key and getValue reads the stored id under it; the !! throws if
        // no id is stored.
        bundle.putString("user_id", sessionManager!!.getValue<String>(sessionManager!!.getUserId())!!)
        // The factory and bundle only take effect when the ViewModel is first created, while
        // getUserdatesApi receives the fresh bundle on every resume.
        viewModel = ViewModelProviders.of(this, HomeViewModelFactory(this,bundle,
                Uri.EMPTY)).get(HomeViewModel::class.java)
        viewModel.activity = this
        viewModel!!.getUserdatesApi(bundle)
        println(" swipeView.allResolvers.size"+ swipeView.getAllResolvers().size);
    }
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
    }

    // Reads the same extras as getNotificationIntent, so a broadcast and a notification intent
    // open an identical popup.
    private val mMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Get extra data included in the Intent
            val restaurant_id = intent.getStringExtra("restaurant_id")
            val date_id = intent.getStringExtra("date_id")
            val restaurant_name = intent.getStringExtra("restaurants_name")
            popupRating(restaurant_id,
                    date_id,
                    restaurant_name)
        }
    }


    // Opens a bottom-anchored dialog with a transparent background and three exits. txt_report
    // closes it and opens popupReview with the current rating as text, so 3.5 stars becomes "3.5".
    // txt_submit_rate sends the rating and comment at once. txt_skip just closes it.
    private fun popupRating(restaurant_id : String, date_id : String, restaurant_name : String) {
        val dialog = Dialog(this, R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        window.setGravity(Gravity.BOTTOM)
        window.attributes.windowAnimations = R.style.DialogAnimation
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(R.layout.dialog_rate_venue, null)
        dialog.setContentView(dialogView)
        dialog.show()
        dialogView.findViewById<RegularTextview>(R.id.txt_title_review).text= "Do you like " + restaurant_name + "?"
        var ratingBar = dialogView.findViewById<RatingBar>(R.id.ratingBar)
        ratingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
        }
        dialogView.findViewById<RegularTextview>(R.id.txt_report).setOnClickListener{
            dialog.dismiss()
            popupReview(restaurant_id,date_id,restaurant_name,dialogView.findViewById<RatingBar>(R.id.ratingBar).rating.toString())

        }
        dialogView.findViewById<RegularTextview>(R.id.txt_submit_rate).setOnClickListener {
            println("ratingBar_rating==== "+dialogView.findViewById<RatingBar>(R.id.ratingBar).rating)
            // A rating of 0 means no star was picked, so the dialog stays open and shows a toast.
            if (dialogView.findViewById<RatingBar>(R.id.ratingBar).rating <= 0) {
                applicationContext.showToast(getString(R.string.select_min_rating))
            } else {
                // The float rating is sent as text, for example 4.0f becomes "4.0", together with
                // the untrimmed comment.
                viewModel!!.addRatingApi(sessionManager!!.getValue<String>(sessionManager!!.getUserId())!!, dialogView.findViewById<RatingBar>(R.id.ratingBar).rating.toString(), dialogView.findViewById<RegularEditTextview>(R.id.edt_comment).text.toString(),
                        restaurant_id,
                        date_id)
                dialog.dismiss()
            }
        }
        dialogView.findViewById<RegularTextview>(R.id.txt_skip).setOnClickListener {
            dialog.dismiss()

        }

        dialog.setOnDismissListener { }
    }
    // The rating is fixed from the earlier dialog, so only the review text is gathered here. It is
    // trimmed, so " great " is sent as "great". Cancel drops both the rating and the text.
    private fun popupReview(restaurant_id : String, date_id : String, restaurant_name : String,rating : String) {
        val dialog = Dialog(this, R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        window.setGravity(Gravity.BOTTOM)
        window.attributes.windowAnimations = R.style.DialogAnimation
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(R.layout.dialog_review, null)
        dialog.setContentView(dialogView)
        dialog.show()
        dialogView.findViewById<RegularTextview>(R.id.txt_submit).setOnClickListener {
            viewModel!!.addRatingApi(sessionManager!!.getValue<String>(sessionManager!!.getUserId())!!,
                    rating,
                    dialogView.findViewById<RegularEditTextview>(R.id.edt_review).text.toString().trim(),
                    restaurant_id,
                    date_id)


            dialog.dismiss()

        }
        dialogView.findViewById<RegularTextview>(R.id.txt_cancel).setOnClickListener{
            dialog.dismiss() }

        dialog.setOnDismissListener { }
    }
    // post defers the build until swipeView has been laid out, so the width and height given to
    // SwipeDecor are measured sizes rather than 0. Up to 5 cards are displayed at once, and the
    // same row_language layout serves as both the swipe-in and swipe-out message.
    fun addTinderSwipe() {
        swipeView!!.post {
            swipeView!!.builder.setDisplayViewCount(5).setHeightSwipeDistFactor(0.0f).setWidthSwipeDistFactor(5.0f).setIsUndoEnabled(true).setSwipeDecor(SwipeDecor().setViewWidth(swipeView!!.width).setViewHeight(swipeView!!.height).setViewGravity(Gravity.CENTER).setPaddingTop(0).setRelativeScale(0.01f).setSwipeInMsgLayoutId(R.layout.row_language).setSwipeOutMsgLayoutId(R.layout.row_language))
            for (i in userdateList.indices) {
                println("acceptor id"+ userdateList!![i].acceptor_id)
                // The null acceptor id is replaced in the list item itself, so the comparison
                // below always has a string to compare.
                if (userdateList!![i].acceptor_id==null)
                {
                    userdateList!![i].acceptor_id = ""
                }
                var acceptor_id =userdateList!![i].acceptor_id
                // The same two-step session lookup is used as in onResume; the !! on the next
                // check throws if no user id is stored.
                var user_id=  sessionManager!!.getValue<String>(sessionManager!!.getUserId())
                // Dates the current user accepted are not shown as cards
                if(acceptor_id!= user_id!!)
                {
                    // Each card gets the activity, its date, the container, the user id and the
                    // session manager.
                    swipeView.addView(SwipeViewHolder(this@HomeActivity, userdateList!![i], swipeView!!, sessionManager!!.getValue<String>(sessionManager!!.getUserId())!!,
                            sessionManager))
                }
            }
        }
    }

    // Opens ProfileActivity for the account layout and MyDatePlansActivity for the chat layout,
    // each with its own transition; taps on any other id are ignored.
    fun onClick(v: View) {
        when (v.id) {
            R.id.layout_account->{
                startActivity(Intent(this, ProfileActivity::class.java))
                overridePendingTransitionExit()
            }
            R.id.layout_chat->{
                startActivity(Intent(this, MyDatePlansActivity::class.java))
                overridePendingTransitionEnter() }
        }

    }

}
