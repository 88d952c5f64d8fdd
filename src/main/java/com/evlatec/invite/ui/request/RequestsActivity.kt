/*
 * Shows the requests for one date plan. onCreate reads the date id, the plan model and the
 * proposal and approval flags from the launching intent. Each onResume builds the header and then
 * either loads the request list through RequestsViewModel or makes a one-row list from the plan's
 * own "user" map. Both paths push into viewModel.responseDateList, whose observer rebuilds the
 * adapter and then attaches Firebase listeners that copy each row's latest chat message. The
 * cancel and withdraw dialogs, a chat screen opened with request code 500 and a local
 * "notification" broadcast all feed back into this same loading path.
 */
package com.evlatec.invite.ui.request

import android.app.Activity
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.chatScreen.ChatActivity
import com.evlatec.invite.ui.login.model.DemoChatModel
import com.evlatec.invite.ui.my_date_plans.model.MyDataModel
import com.evlatec.invite.ui.venue.VenueActivity
import com.evlatec.invite.utils.changeDateFormat
import com.evlatec.invite.utils.Firebase_Url
import com.evlatec.invite.utils.showToast

import dagger.android.AndroidInjection

import kotlinx.android.synthetic.main.activity_requests.*
import kotlinx.android.synthetic.main.dialog_cancel_date.view.*

import java.text.ParseException
import java.text.SimpleDateFormat

class RequestsActivity: BaseActivity() {

    var mFirebaseInstance: FirebaseDatabase? = null

    internal var reference1: DatabaseReference? = null
    internal lateinit var ref: DatabaseReference
    internal lateinit var ref2: DatabaseReference
    internal lateinit var reference2: DatabaseReference
    internal lateinit var reference_user: DatabaseReference
    internal lateinit var reference3: DatabaseReference
    internal lateinit var reference4: DatabaseReference
    /**
     * reference_user and reference_recent are reassigned on every listenForLastMessages call, so they
     * always point at the node URLs built from Firebase_Url.
     */
    internal lateinit var reference_recent: DatabaseReference
    internal  var chatlist = ArrayList<DemoChatModel>()
    /**
     * Taken from the plan's user map in viewRequests and passed to ChatActivity; it stays empty
     * when the map has no device_token.
     */
    var device_platform : String = ""
    /**
     * Assigned only when the launching intent carries a "chat" extra, but onResume reads it on
     * every resume, so that extra must be supplied.
     */
    lateinit var myDataModel : MyDataModel
    lateinit var requestadapter : RequestsAdapter
    lateinit var viewModel : RequestsViewModel
    /**
     * Shared by the adapter and the Firebase listeners; the listeners reach their row by its index
     * in this list.
     */
    var matchdatalist = ArrayList<RequestsDataModel>()
    var date_id: String = ""
    /**
     * Compared against the localized R.string.confirmed and R.string.unconfirmed texts, not
     * against codes.
     */
    var is_approved: String = ""
    var is_proposal: String = ""
    /**
     * The "recent" queries listenForLastMessages listens to for the current rows, with their listeners;
     * removed when the rows are rebuilt and when the screen is destroyed.
     */
    private val recentListeners = ArrayList<Pair<Query, ChildEventListener>>()

    /**
     * Called by the broadcast receiver after it sets is_approved to confirmed, so the screen
     * switches to the single profile row.
     */
    private fun changeConfirmStatus() {

        viewUserProfile(is_approved)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_requests)
        AndroidInjection.inject(this)
        txt_title.text = getString(R.string.requests)

        // date_id is required: extras must be present, and every API call and broadcast match
        // below uses this value.
        date_id = intent.extras.getString("date_id")


        if (intent.hasExtra("chat")) {
            myDataModel = intent.extras.getSerializable("chat") as MyDataModel
        }
        if (intent.hasExtra("is_approved")) {
            is_approved = intent.extras.getString("is_approved")
        }

        if (intent.hasExtra("is_proposal")) {
            is_proposal = intent.extras.getString("is_proposal")
        }



        // Registered here and removed only in onDestroy, so broadcasts still arrive while the
        // activity is paused in the background.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, IntentFilter("notification"))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        recentListeners.forEach { it.first.removeEventListener(it.second) }
    }


    private fun viewRequestss() {

        setHeaderData(myDataModel)

        viewModel = ViewModelProviders.of(this).get(RequestsViewModel::class.java)

        if (is_proposal != "1") {
            requestsListApi()
        }
        else if (is_proposal == "1" && is_approved== getString(R.string.confirmed)) {
            viewUserProfile(is_approved)
        }
        else if (is_proposal == "1" && is_approved== getString(R.string.unconfirmed)) {


            viewModel.getchatStatus(this, date_id, myDataModel.user_id, sessionManager!!.mSharedPreferences.getString(sessionManager!!.userId, "")!!)
            txt_cancel_date.visibility = View.GONE

        }
        else {
            txt_cancel_date.visibility = View.GONE
        }


    }


    /**
     * Runs on every onResume and on every broadcast. Example: is_proposal "0" loads the API list;
     * "1" with confirmed shows the plan's user; "1" with unconfirmed asks getchatStatus; "1" with
     * any other text also loads the API list.
     */
    private fun viewRequests() {

        setHeaderData(myDataModel)

        viewModel = ViewModelProviders.of(this).get(RequestsViewModel::class.java)

        if (is_proposal != "1") {
            requestsListApi()
        }
        else {

            if (is_proposal == "1" && is_approved== getString(R.string.confirmed)) {
                viewUserProfile(is_approved)
            }

            else if (is_proposal == "1" && is_approved== getString(R.string.unconfirmed)) {


                viewModel.getchatStatus(this, date_id, myDataModel.user_id, sessionManager!!.mSharedPreferences.getString(sessionManager!!.userId, "")!!)

            }
            else {
                requestsListApi()
            }


            // A missing "user" map or a failed cast is caught here and leaves device_platform at
            // its previous value.
            try {

                val userMap = myDataModel.dates!!["user"] as LinkedHashMap<String, Any?>
                // The presence of device_token decides the branch, but device_platform is what
                // gets read; if it is absent the !! throws and the catch below absorbs it.
                device_platform = if (userMap["device_token"] != null) userMap["device_platform"]!! as String else ""

            }
            catch (e: Exception) {
                e.printStackTrace()
            }

            println("myDataModel.is_withdrawable---- " + myDataModel.is_withdrawable)
            // Only the exact value "0" hides the button; any other value, including null, shows it
            // with the withdraw label.
            if (myDataModel.is_withdrawable == "0")
                txt_cancel_date.visibility = View.GONE
            else {
                txt_cancel_date.text = getString(R.string.cancel_withdraw)
                txt_cancel_date.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds a one-row list from the plan's "user" map instead of calling the API. The map must
     * hold a Double id and non-null String name and image_1 through image_6, or a cast throws.
     * Numeric ids arrive as Double: 42.0 becomes 42 and then "42".
     */
    fun viewUserProfile(is_approved : String) {

        txt_cancel_date.visibility = View.GONE

        // Maps the localized label back to a code: confirmed gives "1", anything else gives "0".
        val is_approved_String = if(is_approved == getString(R.string.confirmed)) "1" else "0"
        val userMap = myDataModel.dates!!["user"] as LinkedHashMap<String, Any?>
        val device_token = if (userMap["device_token"] != null) userMap["device_token"] as String else ""

        val notificationSettings = SettingsDataModel("1", "1", "1", "1", "1", "1")

        val dateAccepts =ArrayList<HashMap<String, Any>>()
        val myRequestsDataModel = RequestsDataModel(device_token, is_approved_String, (myDataModel.dates!!["id"] as Double).toInt().toString(), (userMap["id"] as Double).toInt().toString(), userMap["name"] as String,
                userMap["image_1"] as String, "", (userMap["id"] as Double).toInt().toString(),"","","",
                (myDataModel.dates!!["restaurant_id"] as Double).toInt().toString(),
                userMap["image_1"] as String, userMap["image_2"] as String, userMap["image_3"] as String, userMap["image_4"] as String, userMap["image_5"] as String, userMap["image_6"] as String,"", (userMap["id"] as Double).toInt().toString(), false, dateAccepts, "1",null, null,notificationSettings)

        val list = ArrayList<RequestsDataModel>()
        list.add(myRequestsDataModel)
        // Status 1 sends this hand-built reply through the same success branch that API replies
        // take.
        val responseDateList = MyRequestsModel(1,"",list)
        viewModel.responseDateList.observe(this, object : Observer<MyRequestsModel> {

            override fun onChanged(response: MyRequestsModel?) {
                if (response == null) {
                    println("No Requests found")
                }
                else if (response.status == 1) {
                    matchdatalist.clear()
                    matchdatalist.addAll(response.data)
                    requestadapter= RequestsAdapter(matchdatalist)
                    recyclerView_requests.adapter = requestadapter
                    listenForLastMessages()
                }
                else {
                    showToast(this@RequestsActivity,response.message)
                }

            }
        })

        // Setting the value on the main thread delivers it right away to every active observer of
        // responseDateList.
        viewModel.responseDateList.value = responseDateList

    }

    /**
     * Passes changeDateFormat the plan's stored 24-hour pattern and a display pattern with weekday,
     * day, short month and 12-hour time.
     */
    private fun setHeaderData(myDataModel: MyDataModel) {
        tv_venue.text = myDataModel.name
        tv_timing.text = changeDateFormat(myDataModel.datetime, "yyyy-MM-dd HH:mm:ss", "EEEE, dd MMM, h:mma")
    }

    /**
     * Parses with the stored pattern and reformats to full weekday, day, full month name and a
     * two-digit hour with AM/PM; unparsable input throws ParseException to the caller.
     */
    @Throws(ParseException::class)
    private fun convertTimeingFormat(datetime: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val outputFormat = SimpleDateFormat("EEEE, dd MMMM, hh aa")
        val date = inputFormat.parse(datetime)

        return outputFormat.format(date)
    }

    /**
     * The cancel button opens the cancel dialog for non-proposals and the withdraw dialog for
     * proposals.
     */
    fun onClick(view: View) {

        when(view.id) {

            R.id.img_back -> {

                onBackPressed()
            }


            R.id.txt_venue -> {

                openVenueActivity()
            }


            R.id.txt_cancel_date -> {
                println("txt_cancel_date")
                if (is_proposal != "1")
                    popupCancelDate()
                else
                    popupWithdrawDate(is_approved)

            }
        }
    }

    /**
     * viewRequests runs before super.onResume, and it runs on every resume, including the return
     * from ChatActivity.
     */
    override fun onResume() {
        viewRequests()
        super.onResume()
    }


    /*  When user click Cancel Date then we open popup box for Cancel Date
    *  */
    private fun popupCancelDate() {
        // Bottom-anchored dialog with a transparent background and no title, sized to its content.
        val mDialog = Dialog(this, R.style.Theme_Dialog)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.window.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mDialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog.window.setGravity(Gravity.BOTTOM)
        mDialog.window.attributes.windowAnimations = R.style.DialogAnimation
        val view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_cancel_date, null)

        mDialog.setContentView(view)
        mDialog.show()
        // Fires cancelDateApi and finishes with RESULT_OK at once, without waiting for the call's
        // outcome.
        view.txt_cancel_plan.setOnClickListener {
            viewModel.cancelDateApi(date_id)
            setResult(Activity.RESULT_OK)
            finish()
            mDialog.dismiss()

        }
        view.txt_back.setOnClickListener {
            mDialog.dismiss()
        }

        mDialog.setOnDismissListener {
        }

    }

    /*  When user click Cancel Date then we open popup box for Withdraw Date
    *  */
    private fun popupWithdrawDate(is_approved : String) {

        val mDialog = Dialog(this, R.style.Theme_Dialog)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.window.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mDialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog.window.setGravity(Gravity.BOTTOM)
        mDialog.window.attributes.windowAnimations = R.style.DialogAnimation
        val view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_widraw_date, null)

        mDialog.setContentView(view)
        mDialog.show()
        view.txt_cancel_plan.setOnClickListener {

            // Builds a push payload: "to" holds the other user's device token and "data" holds the
            // sender id and the cancellation text. If the plan has no user, an empty map is sent.
            val map = HashMap<String, Any>()
            var androidData = HashMap<String, Any>()
            if (myDataModel.dates!!["user"] != null) {
                val userMap = myDataModel.dates!!["user"] as LinkedHashMap<String, Any?>
                val device_token = if (userMap["device_token"] != null) userMap["device_token"] as String else ""

                map.put("to", device_token)

                androidData.put("user_id", sessionManager!!.mSharedPreferences.getString(sessionManager!!.userId, "")!!)
                androidData.put("body", "Unfortunately your guest cancelled.")
                androidData.put("title", "Cancellation!!")
                androidData.put("notification_type", "cancellation")
                map.put("data", androidData)
            }

            if (is_approved == getString(R.string.confirmed)) {
                viewModel.acceptRejectDateApi(this, sessionManager!!.mSharedPreferences.getString(sessionManager!!.userId, "")!!, date_id, "0", map)
            }
            else {
                viewModel.acceptRejectDateApi(this, sessionManager!!.mSharedPreferences.getString(sessionManager!!.userId, "")!!, date_id, "0", map)
            }


            setResult(Activity.RESULT_OK)
            finish()
            mDialog.dismiss()
        }

        view.txt_back.setOnClickListener {
            mDialog.dismiss()
        }

        mDialog.setOnDismissListener {
        }

    }

    /**
     * Requests the list for date_id and registers an observer that drops rejected rows before
     * rendering.
     */
    private fun requestsListApi() {
        val bundle = Bundle()

        println("request list " + date_id)
        bundle.putString("date_id", date_id)

        viewModel.requestsListApi(this,requestInterface, bundle)


        // Runs on every resume: the observer is added once.
        if (!viewModel.responseDateList.hasObservers()) viewModel.responseDateList.observe(this, object : Observer<MyRequestsModel> {

            override fun onChanged(response: MyRequestsModel?) {
                if (response == null) {
                    println("No Requests found")
                }
                else if (response.status == 1) {

                    // Drop requests whose approval is "0"
                    val toRemove = ArrayList<RequestsDataModel>()

                    // Collects first and removes afterwards, because removing while iterating
                    // response.data would throw ConcurrentModificationException. Example:
                    // approvals "1", "0", null keep the first and the last.
                    for (data in response.data) {
                        if (data.approval != null && data.approval == "0") {
                            toRemove.add(data)
                        }
                    }
                    for (data in toRemove) {
                        response.data.remove(data)
                    }

                    matchdatalist.clear()
                    matchdatalist.addAll(response.data)
                    requestadapter= RequestsAdapter(matchdatalist)
                    recyclerView_requests.adapter = requestadapter
                    listenForLastMessages()
                }
                else {
                    // A non-success reply empties the list and the adapter before showing the
                    // server message.
                    println("on_elsee===")
                    matchdatalist.clear()
                    requestadapter= RequestsAdapter(matchdatalist)
                    recyclerView_requests.adapter = requestadapter
                    showToast(this@RequestsActivity,response.message)
                }

            }
        })


    }

    fun openChatActivity(request: RequestsDataModel) {

        // Passes the selected row together with the proposal flag and the device platform. Note
        // that this replaces the activity's own intent property with the chat intent.
        val bundle = Bundle()
        bundle.putSerializable("profile", request)
        bundle.putString("proposal", is_proposal)
        bundle.putString("device_platform", device_platform)
        intent = Intent(this, ChatActivity::class.java)
        intent.putExtras(bundle)

        startActivityForResult(intent, 500)

    }

    /**
     * Handles only request code 500 with RESULT_OK; data must then be non-null. A "reject" result
     * finishes this screen with RESULT_OK, and the list reload below is still issued.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
            if (data!!.getStringExtra("type").equals("reject")) {
                intent = Intent()
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            println("on_result=====")
            val bundle = Bundle()
            println("request list " + date_id)
            bundle.putString("date_id", date_id)
            viewModel.requestsListApi(this, requestInterface, bundle)


        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * For each row, queries the "recent" node for the key "<myUserId>_<acceptor_id>" (for example
     * "12_34") and copies the latest "message" into that row's chat_msg.
     */
    private fun listenForLastMessages() {


        reference_user = FirebaseDatabase.getInstance().getReferenceFromUrl(Firebase_Url + "users/")
        reference_recent = FirebaseDatabase.getInstance().getReferenceFromUrl(Firebase_Url + "recent/")

        // Each listener keeps its loop index i, so the earlier rows' listeners go first.
        recentListeners.forEach { it.first.removeEventListener(it.second) }
        recentListeners.clear()
        for (i in 0.until(matchdatalist.size)) {


            val chatWith = "${sessionManager!!.mSharedPreferences.getString(sessionManager!!.userId, "")!!}_${matchdatalist[i].acceptor_id}"
            println("chatWith==== " + chatWith)

            // Rows with an empty acceptor_id get no listener, so their chat_msg is left unchanged.
            if (matchdatalist[i].acceptor_id != "") {

                val query = reference_recent.orderByKey().equalTo(chatWith)
                recentListeners.add(query to query.addChildEventListener(object : ChildEventListener {

                    override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
                        // Walks two levels below the matched child and uses only entries keyed
                        // "message"; if there are several, the last one read wins.
                        for (recent in dataSnapshot.children) {
                            for (entry in recent.children) {

                                println("child====" + entry)
                                println("child====Key" + entry.key)

                                val value = entry.value

                                if (entry.key == "message") {

                                    val key_message = value.toString()
                                    println("key_message==== " + key_message)

                                    try {
                                        val myModel = matchdatalist[i]
                                        myModel.chat_msg=key_message
                                        matchdatalist[i] =myModel
                                        requestadapter.notifyDataSetChanged()
                                    } catch (e: Exception) {
                                    }

                                }


                            }
                        }

                    }

                    // Same update as onChildAdded, so a new message on an existing conversation
                    // refreshes the row live.
                    override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {
                        for (recent in dataSnapshot.children) {
                            for (entry in recent.children) {


                                val value = entry.value

                                if (entry.key == "message") {

                                    val key_message = value.toString()
                                    println("key_message==== " + key_message)

                                    try {
                                        val myModel = matchdatalist[i]
                                        myModel.chat_msg=key_message
                                        matchdatalist[i] =myModel
                                        requestadapter.notifyDataSetChanged()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                }


                            }
                        }
                    }

                    override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) {

                    }

                    override fun onChildRemoved(dataSnapshot: DataSnapshot) {

                    }

                    override fun onCancelled(databaseError: DatabaseError) {

                    }
                }))
            }

        }


    }

    private fun openVenueActivity() {
        intent = Intent(this, VenueActivity::class.java)
        startActivity(intent)
    }

    /**
     * Reloads through viewRequests. Then, for a proposal whose date id matches this screen, it
     * marks the plan confirmed and shows the profile row; the local date_id shadows the field,
     * hence the qualified comparison.
     */
    private val mMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewRequests()
            var user_id = intent.getStringExtra("user_id")
            var message = intent.getStringExtra("message")
            var title = intent.getStringExtra("title")
            var notification_type = intent.getStringExtra("notification_type")
            var date_id = intent.getStringExtra("date_id")


            if ((is_proposal == "1") && (date_id == this@RequestsActivity.date_id))  {
                is_approved = getString(R.string.confirmed)
                changeConfirmStatus()
            }
            Log.d("receiver request", "notification recieved")
        }
    }


}
