/*
 * Shows another user's profile as an image carousel with interest hashtags, and lets the current
 * user accept or reject a date proposal. onCreate reads the intent extras "activity", "proposal",
 * "profile", "user_id" and "date_id" to choose which profile request to send through the view
 * model and whether to show the accept/reject controls. Images come either from the six slots of
 * RequestsDataModel or from the values passed to the createPager overloads; each is joined to
 * USER_IMAGE_BASE_URL and loaded with Glide into a carousel page. onClick and the reject popup
 * send the decision to the view model, return a result whose "type" is "accept" or "reject", and
 * finish. dataModel is lateinit, so it must be filled from the "profile" extra before
 * createPager(), createPagers(), the cancel and done clicks, or the popup touch it.
 */
package com.evlatec.invite.ui.profile

import android.app.Activity
import android.app.Dialog
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.login.model.InterestModel
import com.evlatec.invite.ui.request.RequestsDataModel
import com.evlatec.invite.utils.USER_IMAGE_BASE_URL
import com.evlatec.invite.utils.removeStatusBar
import com.synnapps.carouselview.ViewListener
import kotlinx.android.synthetic.main.activity_user_profile.*
import kotlinx.android.synthetic.main.dialog_confirmation_date.view.*

class UserProfileActivity : BaseActivity() {

    var share_massage = ""
    var app_link = ""
    // The value "0" is the only one that shows the accept/reject controls in onCreate.
    var proposal = ""
    // Set only from the "profile" extra, and only when a "proposal" extra is also present.
    lateinit var dataModel: RequestsDataModel
    // The values "swipe" and "my_profile" each choose a different shape for the profile request.
    var prevActivity = ""
    lateinit var viewModel: UserProfileViewModel

    var user_id = ""

    var date_id = ""
    var isImageUpload = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)
        removeStatusBar(this)
        // The factory gets this activity, an empty Bundle and Uri.EMPTY as its inputs, and
        // ViewModelProviders hands back the same view model for this activity while it lives.
        viewModel = ViewModelProviders.of(
            this, UserProfileViewModelFactory(this, Bundle(),
                Uri.EMPTY
            )
        )[UserProfileViewModel::class.java]

        if (intent.hasExtra("activity")) {
            prevActivity =
                intent.getStringExtra("activity")
        }

        // The proposal's profile is shown only when the "profile" extra carries it.
        if (intent.hasExtra("proposal") && intent.hasExtra("profile")) {
            proposal =
                intent.extras!!.getString("proposal")

            dataModel =
                intent.extras!!
                    .getSerializable("profile") as RequestsDataModel
            // Fetches the acceptor's profile, because acceptor_id is sent under the "user_id" key.
            val bundle = Bundle()
            bundle.putString("user_id", dataModel.acceptor_id)

            // When approval is "1", the done icon's colour is multiplied by green. Any other
            // non-null value clears the tint. A null approval leaves the icon as it is.
            if (proposal.equals("0")) {
                clAcceptReject.visibility=View.VISIBLE
                if (dataModel.approval != null) {
                    if (dataModel.approval.equals("1")) {
                        img_done.setColorFilter(ContextCompat.getColor(this, R.color.green), android.graphics.PorterDuff.Mode.MULTIPLY);

                    } else {
                        img_done.clearColorFilter()
                    }
                }
            } else {
                clAcceptReject.visibility=View.GONE
            }


            // The carousel is built at once from the images in dataModel, without waiting for the
            // profile response.
            viewModel.getProfileApi(bundle)
            createPager()
        }

        // This check runs after the proposal block, not instead of it, so an intent that carries
        // both extras sends two profile requests.
        if (prevActivity.equals("swipe")) {
            val bundle = Bundle()
            clAcceptReject.visibility=View.GONE

            // The swipe path sends user_id and date_id. The my_profile path below sends only
            // user_id.
            user_id = intent.extras!!.getString("user_id")
            date_id = intent.extras!!.getString("date_id")
            bundle.putString("user_id", intent.extras!!.getString("user_id"))
            bundle.putString("date_id", intent.extras!!.getString("date_id"))
            viewModel.getProfileApi(bundle)
        } else if (prevActivity.equals("my_profile")) {
            val bundle = Bundle()
            clAcceptReject.visibility=View.GONE
            user_id = intent.extras!!.getString("user_id")
            bundle.putString("user_id", intent.extras!!.getString("user_id"))
            viewModel.getProfileApi(bundle)
        }

    }

    // Keeps, in slot order 1 to 6, each image that is neither empty nor "0". For example,
    // image_1="a.jpg", image_2="0" and image_3="" with the other slots empty give ["a.jpg"], which
    // is one page. If no slot passes, the page count is 0.
    fun createPager() {
        var rest_images = ArrayList<String>()
        if (dataModel.image_1 != "") {
            if (dataModel.image_1 != "0") {
                rest_images.add(dataModel.image_1)
            }


        }
        if (dataModel.image_2 != "") {
            if (dataModel.image_2 != "0") {
                rest_images.add(dataModel.image_2)
            }


        }

        if (dataModel.image_3 != "") {
            if (dataModel.image_3 != "0") {
                rest_images.add(dataModel.image_3)
            }


        }

        if (dataModel.image_4 != "") {
            if (dataModel.image_4 != "0") {
                rest_images.add(dataModel.image_4)
            }


        }

        if (dataModel.image_5 != "") {
            if (dataModel.image_5 != "0") {
                rest_images.add(dataModel.image_5)
            }


        }

        if (dataModel.image_6 != "") {
            if (dataModel.image_6 != "0") {
                rest_images.add(dataModel.image_6)
            }


        }


        carouselView.pageCount = rest_images.size

        // The carousel asks for pages by position, and position indexes rest_images, so it stays
        // below pageCount.
        carouselView.setViewListener(object : ViewListener {
            override fun setViewForPosition(position: Int): View? {
                var view =
                    layoutInflater.inflate(R.layout.adapter_viewpager_home, null)
                System.out.println("rest_images===== " +USER_IMAGE_BASE_URL+
                        rest_images[position])
                // Glide is tied to this activity's lifecycle and centre-crops each image into the
                // page's ImageView.
                Glide.with(this@UserProfileActivity)
                    .load(USER_IMAGE_BASE_URL+rest_images[position]).apply(
                        RequestOptions()
                            .centerCrop()
                    )
                    .into(view.findViewById<ImageView>(R.id.imgview_pager))
                return view
            }

        })
    }

    // Always shows exactly one page built from image_1. The empty and "0" checks that
    // createPager() applies are not made here.
    fun createPagers() {

        carouselView.pageCount = 1

        carouselView.setViewListener(object : ViewListener {
            override fun setViewForPosition(position: Int): View? {
                var view =
                    layoutInflater.inflate(R.layout.adapter_viewpager_home, null)
                System.out.println("rest_images===== " + USER_IMAGE_BASE_URL+
                        dataModel.image_1)

                Glide.with(this@UserProfileActivity)
                    .load(USER_IMAGE_BASE_URL+dataModel.image_1).apply(
                        RequestOptions()
                            .centerCrop()
                    )
                    .into(view.findViewById<ImageView>(R.id.imgview_pager))
                return view
            }
        })
    }

    // Shows one page for a single image path. The listener is set before pageCount here, which is
    // the reverse of the order used in createPager().
    fun createPager(img_url: String) {

        carouselView.setViewListener(object : ViewListener {
            override fun setViewForPosition(position: Int): View? {
                var view =
                    layoutInflater.inflate(R.layout.adapter_viewpager_home, null)
                System.out.println("rest_images===== " + USER_IMAGE_BASE_URL+
                        img_url)

                Glide.with(this@UserProfileActivity)
                    .load(USER_IMAGE_BASE_URL+img_url).apply(
                        RequestOptions()
                            .centerCrop()
                    )
                    .into(view.findViewById<ImageView>(R.id.imgview_pager))
                return view
            }
        })

        carouselView.pageCount = 1
    }


    // Builds one page per entry; for example, three paths give three pages.
    fun createPager(img_urls: ArrayList<String>) {

        carouselView.setViewListener(object : ViewListener {
            override fun setViewForPosition(position: Int): View? {
                var view =
                    layoutInflater.inflate(R.layout.adapter_viewpager_home, null)
                System.out.println("rest_images===== " + USER_IMAGE_BASE_URL+
                        img_urls[position])

                // The dot indicator is hidden when there is one image and shown otherwise. This is
                // decided again each time a page is built.
                if (img_urls.size == 1) {
                    carouselView.setIndicatorVisibility(android.view.View.GONE);
                } else {
                    carouselView.setIndicatorVisibility(android.view.View.VISIBLE);
                }

                Glide.with(this@UserProfileActivity)
                    .load(USER_IMAGE_BASE_URL+img_urls[position]).apply(
                        RequestOptions()
                            .centerCrop()
                    )
                    .into(view.findViewById<ImageView>(R.id.imgview_pager))
                return view
            }
        })

        carouselView.pageCount = img_urls.size
    }

    // Dispatches by view id. Every branch except back reads dataModel, so dataModel must already
    // be set.
    fun onClick(v: View) {
        when (v.id) {
            R.id.img_back ->
                onBackPressed()

            // With approval "1", the user is asked to confirm in a popup. Any other non-null
            // approval does nothing. A null approval rejects straight away.
            R.id.img_cancel -> {
                if (dataModel.approval != null) {
                    if (dataModel.approval.equals("1")) {
                        popupRejectConfirmation(dataModel.id)
                    }
                } else {
                    // The reject request is started, then the result is returned to the caller and
                    // the screen closes.
                    viewModel.rejectDateApi(dataModel.acceptor_id, dataModel.date_id)
                    intent = Intent()
                    intent.putExtra("type", "reject")
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

            R.id.img_done -> {
                // Builds a push payload: "to" holds the other user's device token, and "data"
                // holds the sender id, body, title and the "match" notification type.
                val params = HashMap<String, Any?>()
                params["to"] = dataModel.device_token


                val messageto = HashMap<String, String?>()
                // The current user's id is read from shared preferences, and an empty string is
                // the default when it is missing.
                messageto["user_id"] = sessionManager.mSharedPreferences.getString(
                    sessionManager.userId, ""
                )!!
                messageto.put(
                    "body",
                    "${sessionManager.mSharedPreferences.getString(
                        sessionManager.userId, ""
                    )!!} confirmed you for ${dataModel.restaurant_id}"
                )
                messageto.put("title", "It's a match!")
                messageto.put("notification_type", "match")
                params.put("data", messageto)

                // Sends the status "1" together with the payload, so the confirm call also carries
                // the notification to deliver.
                viewModel.confirmDateApi(
                    dataModel.acceptor_id, dataModel.date_id, "1",
                    params
                )

                // Tells the caller the proposal was accepted, then closes without waiting for the
                // request.
                intent = Intent()
                intent.putExtra("type", "accept")
                setResult(Activity.RESULT_OK, intent)
                finish()

            }
        }
    }


    // Opens a title-less dialog at the bottom of the screen. It has a transparent background,
    // wraps its content and uses DialogAnimation.
    private fun popupRejectConfirmation(requestId: String) {
        var popupDialog = Dialog(this, R.style.Theme_Dialog)
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        popupDialog.window!!.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupDialog.window!!.setGravity(Gravity.BOTTOM)

        popupDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation

        val view = LayoutInflater.from(this)
            .inflate(R.layout.dialog_confirmation_date, null)
        popupDialog.setContentView(view)
        popupDialog.show()
        // Confirming does the same reject, result and finish as the direct path in onClick, then
        // dismisses the dialog.
        view.txt_cancel_plan_confirm.setOnClickListener {
            viewModel.rejectDateApi(dataModel.acceptor_id, dataModel.date_id)
            intent = Intent()
            intent.putExtra("type", "reject")
            setResult(Activity.RESULT_OK, intent)
            finish()
            popupDialog.dismiss()
        }

        // Going back only closes the dialog, and the profile screen stays open.
        view.txt_back_confirm.setOnClickListener {
            popupDialog.dismiss()
        }
        popupDialog.setOnDismissListener { }
    }
    // Turns tag strings such as "[music, ,food]" into hashtags. Removing the brackets gives
    // "music, ,food", and splitting on commas gives "music", " " and "food". Trimming drops the
    // blank entry, which leaves "#music #food ".
    fun parseInterests(interests: List<InterestModel>) {
        System.out.println("interests=-=--=-= " + interests.size)
        var myinterests = ArrayList<String>()
        for (interest in interests) {

            if (interest.category != null) {

            }

            // Interests whose tags are null add nothing.
            if (interest.tags != null) {
                var interestsArr =
                    interest.tags
                        .replace("[", "")
                        .replace("]", "")
                        .split(",")

                for (str in interestsArr) {
                    if (str.trim() != "") {
                        myinterests.add(str.trim())

                    }
                }
            }

        }

        System.out.println("interests=-=--=-=select " + myinterests.toString())
        var selectItms = ""
        // Each tag is followed by a space, so the text ends with a trailing space, and an empty
        // list yields an empty string.
        for (i in myinterests.indices) {
            selectItms = selectItms + "#" + myinterests[i] + " "
        }

        txt_interests.text = selectItms
    }
}
