/*
 * Binds one date-plan card in a swipeable stack. The PlaceHolderView library inflates the row
 * layout, injects the @View fields and then calls onResolved, which fills the text, rating, accept
 * tint, restaurant image carousel, profile picture and hashtag interests from the datesListModel.
 * The card's buttons call doSwipe on the shared SwipePlaceHolderView. The swipe callbacks send the
 * result through the activity's viewModel, with "1" for a swipe in and "0" for a swipe out.
 * Constructor values are copied into fields in init, and every later step reads them with !!, so
 * the activity and datePlan must be non-null when the library calls back.
 */
package com.syvarix.pom.ui.home.swipe

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.Log
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evlatec.invite.R
import com.evlatec.invite.data.local.SessionManager
import com.evlatec.invite.ui.home.HomeActivity
import com.evlatec.invite.ui.login.model.InterestModel
import com.evlatec.invite.ui.profile.UserProfileActivity
import com.evlatec.invite.ui.sub_venue.model.RestaurantImagesModel
import com.evlatec.invite.ui.sub_venue.model.datesListModel
import com.evlatec.invite.utils.USER_IMAGE_BASE_URL
import com.evlatec.invite.utils.RESTAURANT_IMAGE_BASE_URL
import com.evlatec.invite.utils.changeDateFormat
import com.evlatec.invite.utils.getAge
import com.mindorks.placeholderview.SwipePlaceHolderView
import com.mindorks.placeholderview.annotations.Layout
import com.mindorks.placeholderview.annotations.Resolve
import com.mindorks.placeholderview.annotations.View
import com.mindorks.placeholderview.annotations.swipe.SwipeCancelState
import com.mindorks.placeholderview.annotations.swipe.SwipeIn
import com.mindorks.placeholderview.annotations.swipe.SwipeInState
import com.mindorks.placeholderview.annotations.swipe.SwipeOut
import com.mindorks.placeholderview.annotations.swipe.SwipeOutState
import com.synnapps.carouselview.CarouselView
import com.synnapps.carouselview.ViewListener

/**
 * Each instance backs one card. The annotation names the row layout the library inflates, and the
 * constructor ties the card to its date plan, host activity, stack and current user.
 */
@Layout(R.layout.swipe_layout_row)
class SwipeViewHolder(
    activity: HomeActivity,
    datePlan: datesListModel,
    swipeView: SwipePlaceHolderView,
    user_id: String,
    session_manager: SessionManager
) {
    /**
     * The library finds each of these views by id in swipe_layout_row and injects it; each stays
     * null until injection, which is why every use below goes through !!.
     */
    @View(R.id.carouselView_profile)
    private var carouselView_profile: CarouselView? = null

    @View(R.id.img_cancel)
    private var img_cancel: ImageView? = null

    @View(R.id.img_done)
    private var img_done: ImageView? = null

    @View(R.id.img_profle_pic)
    private var img_profle_pic: ImageView? = null

    @View(R.id.rb_rating)
    private var rb_rating: RatingBar? = null

    @View(R.id.txt_address)
    private var txt_address: TextView? = null

    @View(R.id.txt_bill)
    private var txt_bill: TextView? = null

    @View(R.id.txt_date)
    private var txt_date: TextView? = null

    @View(R.id.txt_dateName)
    private var txt_dateName: TextView? = null

    @View(R.id.txt_expensive)
    private var txt_expensive: TextView? = null

    @View(R.id.txt_information)
    private var txt_information: TextView? = null

    @View(R.id.txt_interests)
    private var txt_interests: TextView? = null

    @View(R.id.txt_location)
    private var txt_location: TextView? = null

    @View(R.id.txt_username)
    private var txt_username: TextView? = null

    /**
     * The stack this card sits in; the done and cancel buttons swipe the card through it.
     */
    private var mSwipeView: SwipePlaceHolderView? = null
    private var activity: HomeActivity? = null
    /**
     * The id sent with every accept or reject call; it stays empty until init copies user_id in.
     */
    private var userId: String = ""



    /**
     * Assigned in init, so it is set before onResolved reads the locale preference from it.
     */
    lateinit var sessionManager: SessionManager
    private var datePlan: datesListModel? = null

    /**
     * The constructor parameters are plain parameters, not properties, so the callbacks can only
     * reach them through these field copies.
     */
    init {
        this.activity = activity
        this.datePlan = datePlan
        this.mSwipeView = swipeView
        this.userId = user_id
        this.sessionManager = session_manager
    }

    /**
     * Called by the library when the card is bound. It fills every view from datePlan; an
     * entry whose restaurant_rating is null or not numeric throws here.
     */
    @Resolve
    private fun onResolved() {

        // Interests are read first but parsed last, so txt_interests is filled at the very end of
        // binding. The profile click listener reads that text at click time, when it is already
        // set.
        val interest_list = datePlan!!.user.interests

        // An is_accepted of 1 tints the done icon green with MULTIPLY; any other value clears the
        // filter, so no tint remains.
        if (datePlan!!.is_accepted == 1)
        {
            img_done!!.setColorFilter(ContextCompat.getColor(activity!!, R.color.green), PorterDuff.Mode.MULTIPLY)
        }
        else{
            img_done!!.clearColorFilter()
        }
        // A rating string of "4.5" gives 4.5 on the bar.
        rb_rating!!.setRating(datePlan!!.restaurant_rating!!.toFloatOrNull()!!)

        // createFromAsset needs this font file in the app's assets, or it throws.
        val face = Typeface.createFromAsset(activity!!.assets, "fonts/Futura_Light.otf")

        txt_dateName!!.typeface = face
        // Null name, bill and location are written as empty text rather than skipped, so the view
        // never keeps earlier text.
        if(datePlan!!.restaurant.name!=null) {
            txt_dateName!!.text = datePlan!!.restaurant.name
        }
        else{
            txt_dateName!!.text = ""
        }
        if(datePlan!!.bill!=null) {
            txt_bill!!.text = datePlan!!.bill
        }
        else{
            txt_bill!!.text =""
        }
        // The server datetime is read as "yyyy-MM-dd HH:mm:ss" and shown as "EEEE, dd MMM, h:mma",
        // e.g. a weekday name, then "05 Mar, 7:30PM".
        txt_date!!.text = changeDateFormat(
            datePlan!!.datetime,
            "yyyy-MM-dd HH:mm:ss",
            "EEEE, dd MMM, h:mma"
        )
        if(datePlan!!.restaurant.location!=null) {
            txt_location!!.text = datePlan!!.restaurant.location
        }
        else{
            txt_location!!.text =""
        }
        // English description for English locales, Spanish one otherwise
        var locale_lang = sessionManager.mSharedPreferences.getString("locale_lang","en") as String
        // This is a substring test, so both "en" and "en_US" choose English, and a missing
        // preference falls back to "en".
        if(locale_lang.contains(("en"))){
            txt_information!!.text = datePlan!!.restaurant.information
        }else {
            txt_information!!.text = datePlan!!.restaurant.information_spanish
        }
        // Written without a null fallback, unlike name, bill and location above.
        txt_expensive!!.text = datePlan!!.restaurant.expensive

        // Builds the restaurant image carousel; an empty image list gives a page count of 0.
        createPager(datePlan!!.restaurant.restaurant_images)

        // doSwipe(true) swipes the card in, the direction handled by onSwipeIn, so a tap takes the
        // same accept path as a swipe.
        img_done!!.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View?) {
                mSwipeView!!.doSwipe(true)
            }
        })

        // doSwipe(false) swipes the card out, the direction handled by onSwipedOut, which sends
        // the reject.
        img_cancel!!.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View?) {
                mSwipeView!!.doSwipe(false)
            }
        })

        img_profle_pic!!.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View?) {
                // The "activity" value "swipe" marks where the profile was opened from. The user
                // id is made a String by concatenation, and the interests are passed exactly as
                // shown, for example " #Tennis #Golf".
                val bundle = Bundle()
                bundle.putString("activity", "swipe")
                bundle.putString("user_id", "" + datePlan!!.user.id)
                bundle.putString("date_id", datePlan!!.id)
                bundle.putString("interests", txt_interests!!.text.toString())
                val intent = Intent(activity, UserProfileActivity::class.java)
                intent.putExtras(bundle)
                activity!!.startActivity(intent)
            }
        })

        val userDetails = datePlan!!.user

        if (userDetails != null) {

            // Only the first space-separated word is kept, so a two-word name shows just its first
            // word.
            val name = if (userDetails.name.split(" ").size > 1){userDetails.name.split(" ")[0]}else{userDetails.name}

            var dobDate: String = ""
            // A dob with a slash is parsed as dd/MM/yyyy and any other dob as dd-MM-yyyy, so
            // "05/03/1990" and "05-03-1990" both work.
            dobDate = if (userDetails.dob.contains("/")) {
                getAge(userDetails.dob, "dd/MM/yyyy")
            } else {
                getAge(userDetails.dob, "dd-MM-yyyy")
            }

            // Shows the first name, then a comma and the text getAge returned.
            txt_username!!.text = "" + name + ", " + dobDate
            val face = Typeface.createFromAsset(activity!!.assets, "fonts/Futura_Light.otf")
            txt_username!!.typeface = face

            // Each field starts as "", so a null value leaves its slot empty and the filter below
            // drops it.
            var ocupation = ""
            var employer = ""
            var nationality = ""

            if (userDetails.ocupation != null) {
                ocupation = userDetails.ocupation
            }

            if (userDetails.employer != null) {
                employer = userDetails.employer
            }

            if (userDetails.nationality != null) {
                nationality = userDetails.nationality
            }

            // Null parts are first turned into ""; the parts that are set are shown one a line.
            txt_address!!.text = listOf(ocupation, employer, nationality).filter { it != "" }.joinToString("\n")

            // Profile picture: first of the six images that is set
            if (!userDetails!!.image_1.equals("") && !userDetails!!.image_1.equals("0")) {

                // Each branch loads the user image base URL plus the stored file name, sized to
                // 500 by 500 and center-cropped. Both "" and "0" count as no image. If all six are
                // unset, no load is started.
                Glide.with(activity!!).load(USER_IMAGE_BASE_URL+userDetails!!.image_1)
                    .apply(RequestOptions().override(500, 500)
                        .centerCrop())
                    .into(img_profle_pic!!)

            } else if (!userDetails!!.image_2.equals("") && !userDetails!!.image_2.equals("0")) {

                Glide.with(activity!!).load(USER_IMAGE_BASE_URL+userDetails!!.image_2)
                    .apply(RequestOptions().override(500, 500)
                        .centerCrop())
                    .into(img_profle_pic!!)

            } else if (!userDetails!!.image_3.equals("") && !userDetails!!.image_3.equals("0")) {

                Glide.with(activity!!).load(USER_IMAGE_BASE_URL+userDetails!!.image_3)
                    .apply(RequestOptions().override(500, 500)
                        .centerCrop())
                    .into(img_profle_pic!!)

            } else if (!userDetails!!.image_4.equals("") && !userDetails!!.image_4.equals("0")) {

                Glide.with(activity!!).load(USER_IMAGE_BASE_URL+userDetails!!.image_4)
                    .apply(RequestOptions().override(500, 500)
                        .centerCrop())
                    .into(img_profle_pic!!)

            } else if (!userDetails!!.image_5.equals("") && !userDetails!!.image_5.equals("0")) {

                Glide.with(activity!!).load(USER_IMAGE_BASE_URL+userDetails!!.image_5)
                    .apply(RequestOptions().override(500, 500)
                        .centerCrop())
                    .into(img_profle_pic!!)

            } else if (!userDetails!!.image_6.equals("") && !userDetails!!.image_6.equals("0")) {

                Glide.with(activity!!).load(USER_IMAGE_BASE_URL+userDetails!!.image_6)
                    .apply(RequestOptions().override(500, 500)
                        .centerCrop())
                    .into(img_profle_pic!!)

            }
        }

        // Runs after the user section, so the hashtag text is the last thing set on the card.
        parseInterests(interest_list)
    }

    /**
     * Turns each interest's bracketed tag string into single tags and shows the first four as
     * hashtags. The tags are kept in server order, category by category.
     */
    private fun parseInterests(interestModel: List<InterestModel>) {

        println("interests=-=--=-= "+interestModel.size)

        val interestlist = ArrayList<String>()
        val selectedInterestlist = ArrayList<String>()
        var selectedInterestlist_string = ""

        for(master in interestModel){
            val category = master.category
            var tags = master.tags

            // Every bracket is removed, then the text is split on commas and each piece is
            // trimmed. For example, "[Tennis, Golf]" becomes "Tennis" and "Golf". An empty tags
            // string still yields one blank item.
            tags = tags.replace("[","").replace("]","")

            var pos=0
            for(str in tags.split(",")){

                // Only the five named categories add tags; a tag under any other category is
                // skipped.
                if(category == "Sports"){
                    if(pos==0){
                        interestlist.add(str.trim().toString());
                    }
                    else{
                        interestlist.add(str.trim().toString());
                    }
                }
                else if(category == "Food" || category == "FoodDrink"){
                    if(pos==0){
                        interestlist.add(str.trim().toString());
                    }
                    else{
                        interestlist.add(str.trim().toString());
                    }
                }
                else if(category == "Music"){
                    if(pos==0){
                        interestlist.add(str.trim().toString());
                    }
                    else{
                        interestlist.add(str.trim().toString());
                    }
                }
                else if(category == "General"){
                    if(pos==0){
                        interestlist.add(str.trim().toString());
                    }
                    else{
                        interestlist.add(str.trim().toString());
                    }
                }
                else if(category == "Animal"){
                    if(pos==0) {
                        interestlist.add(str.trim().toString());
                    }
                    else{
                        interestlist.add(str.trim().toString());
                    }
                }
                pos +=1
            }
        }

        println("interests=-=--=-=select "+interestlist.toString())

        // From here on, only the selected list is used; it holds the same items as interestlist.
        selectedInterestlist.addAll(interestlist)


        // Show at most the first four interests as hashtags
        for(i in 0 until minOf(4, selectedInterestlist.size)){
            // Each tag is added with a leading space and a hash, so two tags give " #Tennis
            // #Golf". An empty list leaves the text "".
            selectedInterestlist_string = selectedInterestlist_string + " #"+selectedInterestlist.get(i);
        }

        txt_interests!!.text = selectedInterestlist_string


    }

    /**
     * Gives the carousel a view factory and a page count. Each page inflates its own layout and
     * loads one restaurant image into it.
     */
    private fun createPager(restaurantImages: List<RestaurantImagesModel>) {

        var viewListener : ViewListener = object : ViewListener{
            override fun setViewForPosition(position: Int): android.view.View {
                // The layout is inflated with no parent; the carousel receives the returned view.
                var customView = activity!!.layoutInflater.inflate(R.layout.adapter_viewpager_home, null)

                println("restaurant_images=== "+ RESTAURANT_IMAGE_BASE_URL+restaurantImages.get(position).image)

                // Relative image paths are resolved against the restaurant image base URL
                if (!restaurantImages.get(position).image.contains("http")){
                    // The test is a substring check, so any path containing "http" anywhere is
                    // loaded as it is, not prefixed.
                    Glide.with(activity!!).load(RESTAURANT_IMAGE_BASE_URL+restaurantImages.get(position).image)
                        .apply(
                            RequestOptions().centerCrop()
                        )
                        .into(customView.findViewById<ImageView>(R.id.imgview_pager))
                }else{
                    Glide.with(activity!!).load(restaurantImages.get(position).image)
                        .apply(
                            RequestOptions().centerCrop()
                        )
                        .into(customView.findViewById<ImageView>(R.id.imgview_pager))
                }
                return customView
            }
        }

        // The listener is set before the page count, so the factory exists when the pages are
        // counted in.
        carouselView_profile!!.setViewListener(viewListener)
        carouselView_profile!!.setPageCount(restaurantImages.size)

        println("restaurant_images.size=== "+restaurantImages.size)


    }

    /**
     * Called by the library when the card leaves the stack as a swipe out.
     */
    @SwipeOut
    private fun onSwipedOut() {
        Log.d("EVENT", "onSwipedOut")

        // "0" sends a reject for this date plan on behalf of userId.
        activity!!.viewModel.acceptRejectDateApi(userId,datePlan!!.id,"0")

        // Looks the stack up again by id through the activity to log how many cards are still in
        // it.
        println(" swipeView.allResolvers.size"+activity!!.findViewById<SwipePlaceHolderView>(R.id.swipeView).allResolvers.size)
    }

    /**
     * The state callbacks below only log; they send nothing to the server.
     */
    @SwipeCancelState
    private fun onSwipeCancelState() {
        Log.d("EVENT", "onSwipeCancelState")
    }

    @SwipeIn
    private fun onSwipeIn() {
        Log.d("EVENT", "onSwipedIn")

        // "1" sends an accept for this date plan on behalf of userId.
        activity!!.viewModel.acceptRejectDateApi(userId,datePlan!!.id,"1")
    }

    @SwipeInState
    private fun onSwipeInState() {
        Log.d("EVENT", "onSwipeInState")
    }

    @SwipeOutState
    private fun onSwipeOutState() {
        Log.d("EVENT", "onSwipeOutState")
    }

    /**
     * Returns "N/A" for null and the given text otherwise.
     */
    fun checknull(textValue: String?):String{
        return if (textValue == null){
            "N/A"
        }else{
            textValue
        }
    }

}
