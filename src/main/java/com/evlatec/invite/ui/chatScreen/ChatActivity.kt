/*
 * Shows a one-to-one chat between the signed-in user and one other user, keeping messages in
 * Firebase Realtime Database and pushing a notification to the recipient after each send. onCreate
 * takes the other user's profile from the launching Intent, or asks ChatViewModel to load it by
 * user_id. With a profile in hand, initializeView and initFirebase attach a listener that turns
 * every stored message into a DemoChatModel row in the adapter. sendMessage writes each message
 * under both directional "messages/" paths and both "recent/" paths, may report chat status once,
 * and then builds an Android- or iOS-shaped payload for viewModel.sendMessageNotif. The top-level
 * username and chatWith values set in initFirebase are shared by both the listener and the send
 * path.
 */
package com.evlatec.invite.ui.chatScreen

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.iid.FirebaseInstanceId
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.login.model.DemoChatModel
import com.evlatec.invite.ui.profile.ChatViewModelFactory
import com.evlatec.invite.ui.profile.UserProfileActivity
import com.evlatec.invite.ui.request.RequestsDataModel
import com.evlatec.invite.ui.request.SettingsDataModel
import com.evlatec.invite.ui.sub_venue.model.RestaurantsModel
import com.evlatec.invite.utils.ANDROID
import com.evlatec.invite.utils.USER_IMAGE_BASE_URL
import com.evlatec.invite.utils.chatWith
import com.evlatec.invite.utils.Firebase_Url as firebase_Url
import com.evlatec.invite.utils.username
import kotlinx.android.synthetic.main.activity_chat.*
import java.text.SimpleDateFormat
import java.util.Date

class ChatActivity : BaseActivity() {

    private var restaurantsModel: RestaurantsModel? = null
    lateinit var adapter: ChatAdapter
    private var date = ""
    private var time = ""
    private var bill = ""
    internal lateinit var ref: DatabaseReference
    internal lateinit var ref2: DatabaseReference
    /**
     * Backing list handed to ChatAdapter; rows are only ever appended, by the message listener, in
     * the order Firebase delivers them.
     */
    internal var chatlist: ArrayList<DemoChatModel> = ArrayList()
    lateinit var viewModel: ChatViewModel
    /**
     * When this holds "1", sendMessage skips the setChatStatus call; any other value, including
     * the empty default, lets it run.
     */
    var proposal = ""
    /**
     * File name of the other user's avatar chosen by setProfileImage; it stays empty when no image
     * slot qualifies, and incoming rows prefix it with USER_IMAGE_BASE_URL.
     */
    var profile_Image = ""
    lateinit var reference1: DatabaseReference
    lateinit var reference2: DatabaseReference
    internal lateinit var reference3: DatabaseReference
    internal lateinit var reference4: DatabaseReference
    internal lateinit var reference_user:DatabaseReference
    var mFirebaseInstance: FirebaseDatabase?=null
    /**
     * Set on the first qualifying send so setChatStatus runs at most once per activity instance.
     */
    var is_set_status =false
    /**
     * Platform passed by the caller; sendMessage uses it only when the profile's own
     * device_platform is empty.
     */
    var device_platform=""
    lateinit var dataModel: RequestsDataModel
    /**
     * The listeners initFirebase attaches to reference1 and reference_user; onDestroy removes them.
     */
    private var messagesListener: ChildEventListener? = null
    private var userListener: ChildEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        viewModel = ViewModelProviders.of(this, ChatViewModelFactory(this, Bundle())).get(ChatViewModel::class.java)
        // A model kept across a rotation still holds the old screen.
        viewModel.activity = this
        if(intent.hasExtra("device_platform")){
            device_platform=intent.getStringExtra("device_platform")
        }
        // When the caller supplies the profile, the chat view and Firebase listeners are built
        // right away.
        if(intent.hasExtra("profile")){
            try
            {
                dataModel = intent.extras.getSerializable("profile") as RequestsDataModel
            }catch (e:Exception){

            }
        initializeView()

        }
        else{
            // Placeholder profile so later reads of dataModel find values; its settings are all
            // "1", so notifications are not suppressed by chat_message. Neither initializeView nor
            // the listeners are set up on this path within this method.
            dataModel= RequestsDataModel("","","","","","","","","","","",
                "","","","","","",""
                ,"","",true,ArrayList(),"",null,ArrayList(),
                SettingsDataModel("1","1","1","1","1","1")
            )
            // Requests the profile by the user_id extra.
            viewModel.getProfileApi(intent.getStringExtra("user_id"))


        }
        if(intent.hasExtra("proposal"))
        {
            proposal=intent.getStringExtra("proposal")

        }



    }

    /**
     * The message and user listeners stop with the screen, so a closed chat neither keeps
     * receiving rows nor is kept alive by them.
     */
    override fun onDestroy() {
        super.onDestroy()
        messagesListener?.let { reference1.removeEventListener(it) }
        userListener?.let { reference_user.removeEventListener(it) }
    }
    /**
     * Replaces the header title with the given name and logs it.
     */
    fun setUI(name:String)
    {
        println("txt_title_name====== $name")
        txt_title.text=name

    }

    /**
     * Builds the two directional message paths from the stored user id and acceptor_id; for ids 12
     * and 34 they are messages/12_34 and messages/34_12. Firebase is wired before the avatar is
     * chosen, and the title falls back to an empty string when the name is null.
     */
    fun initializeView() {
        val mFirebaseInstance = FirebaseDatabase.getInstance()
        reference1 = mFirebaseInstance.getReferenceFromUrl(firebase_Url + "messages/" + sessionManager.mSharedPreferences.getString(sessionManager.userId, "") + "_" + dataModel.acceptor_id)

        reference2 = mFirebaseInstance.getReferenceFromUrl(firebase_Url + "messages/" + dataModel.acceptor_id + "_" + sessionManager.mSharedPreferences.getString(sessionManager.userId, ""))

        initFirebase()
        setProfileImage()
        if(dataModel.name!=null)
        txt_title.text=dataModel.name
        else
            txt_title.text=""


    }

    /**
     * Overwrites the "recent" child under recent/<me>_<them> and recent/<them>_<me>, so each pair
     * keeps only its latest message, unlike the push-based message log.
     */
    private fun sendRecentMessage(map: Map<String, String>,map_name:Map<String,String>) {
        val mFirebaseInstance = FirebaseDatabase.getInstance()
        reference3 =mFirebaseInstance.getReferenceFromUrl(firebase_Url + "recent/" + sessionManager.mSharedPreferences.getString(sessionManager.userId, "") + "_" + dataModel.acceptor_id)
        reference4 = mFirebaseInstance.getReferenceFromUrl(firebase_Url + "recent/" + dataModel.acceptor_id + "_" + sessionManager.mSharedPreferences.getString(sessionManager.userId, ""))
        reference3.child("recent").setValue(map_name )
        reference4.child("recent").setValue(map )
    }
    /**
     * Takes the first of image_1 to image_6 that is neither "" nor "0". For example, image_1 "0"
     * and image_2 "a.jpg" load USER_IMAGE_BASE_URL + "a.jpg" at 500x500 center-cropped and set
     * profile_Image to "a.jpg". If no slot qualifies, img_user and profile_Image are left
     * unchanged.
     */
    private fun setProfileImage()
    {
        if(!dataModel.image_1.equals("") &&!dataModel.image_1.equals("0"))
        {
            Glide.with(applicationContext).load(USER_IMAGE_BASE_URL+dataModel.image_1).apply(RequestOptions().override(500, 500).centerCrop()).into(img_user)
            profile_Image= dataModel.image_1

        }
        else if(!dataModel.image_2.equals("") &&!dataModel.image_2.equals("0"))
        {
            Glide.with(applicationContext).load(USER_IMAGE_BASE_URL+dataModel.image_2).apply(RequestOptions().override(500, 500).centerCrop()).into(img_user)
            profile_Image= dataModel.image_2

        }
        else if(!dataModel.image_3.equals("") &&!dataModel.image_3.equals("0"))
        {
            Glide.with(applicationContext).load(USER_IMAGE_BASE_URL+dataModel.image_3).apply(RequestOptions().override(500, 500).centerCrop()).into(img_user)
            profile_Image= dataModel.image_3

        }
        else if(!dataModel.image_4.equals("") &&!dataModel.image_4.equals("0"))
        {
            Glide.with(applicationContext).load(USER_IMAGE_BASE_URL+dataModel.image_4).apply(RequestOptions().override(500, 500).centerCrop()).into(img_user)
            profile_Image= dataModel.image_4

        }
        else if(!dataModel.image_5.equals("") &&!dataModel.image_5.equals("0"))
        {
            Glide.with(applicationContext).load(USER_IMAGE_BASE_URL+dataModel.image_5).apply(RequestOptions().override(500, 500).centerCrop()).into(img_user)
            profile_Image= dataModel.image_5

        }
        else if(!dataModel.image_6.equals("") &&!dataModel.image_6.equals("0"))
        {
            Glide.with(applicationContext).load(USER_IMAGE_BASE_URL+dataModel.image_6).apply(RequestOptions().override(500, 500).centerCrop()).into(img_user)
            profile_Image= dataModel.image_6

        }

    }

    /**
     * Dispatches header and send clicks by view id; the header title opens the profile screen.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.img_header_back -> {
                finish()
            }
            R.id.txt_header_title->{
                viewUserProfile()
            }
            R.id.txt_send -> {
                // Input that is empty or only whitespace sends nothing and leaves the field as
                // typed.
                if (edt_chatinput.text.toString().trim() == "") {

                } else {
                    sendMessage()

                }
            }
        }

    }


    /**
     * Stores the typed text with a local "yyyy-MM-dd HH:mm:ss" timestamp, then handles chat status
     * and the push notification. The "user" field holds the sender's id, which the listener
     * compares with username to decide which side a row belongs to.
     */
    private fun sendMessage() {

        var formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var date=formatter.format(Date())
        val map = HashMap<String, String>()
        map["message"] = edt_chatinput.text.toString()
        map["user"] = username
        map["time"] =date
        map["name"]= chatWith
        map["status_readmessage"]= "true"

        // Paths are rebuilt from the shared username and chatWith, so initFirebase must have run
        // before the first send.
        reference1 = FirebaseDatabase.getInstance().getReferenceFromUrl(firebase_Url + "messages/" + username + "_" + chatWith)
        reference2 = FirebaseDatabase.getInstance().getReferenceFromUrl(firebase_Url + "messages/" + chatWith + "_" + username)

        // push() gives each message its own time-ordered key. Both participants' paths get a copy,
        // so each side's listener sees the message in its own log.
        reference1.push().setValue(map)
        reference2.push().setValue(map)
        sendRecentMessage(map,map)

        // Clearing happens after the map has captured the text, so the stored message is not
        // affected.
        edt_chatinput.setText("")

        // status is true unless proposal is exactly "1".
        var status = false
        if (proposal != "1") {
            status = true
        }
        else{
            status = false

        }
        if(status&& !is_set_status)
        {
            is_set_status =true
            viewModel.setChatStatus(dataModel.date_id,
                sessionManager.mSharedPreferences.getString(sessionManager.userId,"")!!,
                dataModel.acceptor_id)
        }





        if(dataModel.settings!=null)
        {
            println("chat_message_status=== "+dataModel.settings!!.chat_message)

        }
        // A recipient whose settings carry chat_message "0" gets no push, but the message has
        // already been stored and mirrored above.
        if (dataModel.settings!!.chat_message.equals("0")) {

            return
        }
        // The platform comes from the profile's device_platform, or from the Intent's
        // device_platform when the profile's is empty. ANDROID selects the Android payload; any
        // other value, empty included, goes to the iOS payload.
        if(dataModel.device_platform.equals(""))
        {
            if(device_platform.equals(ANDROID) ) {

                // The Android payload targets the recipient's device_token at high priority. The
                // same map is placed under both notification and data, so the sender's id, first
                // name and image travel with the displayed text.
                val dataMap = HashMap<String, Any>()
                dataMap.put("to", dataModel.device_token ?: "")
                dataMap.put("priority", "high")

                val notificationMap = HashMap<String, Any>()
                notificationMap.put("user_id",sessionManager.mSharedPreferences.getString(sessionManager.userId,"")!!)
                notificationMap.put("user_name",sessionManager.mSharedPreferences.getString(sessionManager.first_name,"")!!)
                notificationMap.put("user_image",sessionManager.mSharedPreferences.getString(sessionManager.image,"")!!)

                notificationMap.put("body","Open the app to chat")
                // The title is added only when the recipient's name is non-null; it names the
                // sender's first name, not the recipient's.
                if(dataModel!=null && dataModel.name!=null)
                    notificationMap.put("title","Message from "+ sessionManager.mSharedPreferences.getString(sessionManager.first_name,"")!!+"!")
                notificationMap.put("notification_type", "chat")
                dataMap.put("notification", notificationMap)
                dataMap.put("data", notificationMap)
                viewModel.sendMessageNotif(dataMap)
            }
            else{
               sendIOsNotification()
            }
        }
        else   if(dataModel.device_platform!!.equals(ANDROID) ) {

            val dataMap = HashMap<String, Any>()
            dataMap.put("to", dataModel.device_token ?: "")
            dataMap.put("priority", "high")

            val notificationMap = HashMap<String, Any>()
            notificationMap.put("user_id",sessionManager.mSharedPreferences.getString(sessionManager.userId,"")!!)
            notificationMap.put("user_name",sessionManager.mSharedPreferences.getString(sessionManager.first_name,"")!!)
            notificationMap.put("user_image",sessionManager.mSharedPreferences.getString(sessionManager.image,"")!!)

            notificationMap.put("body","Open the app to chat")
            if(dataModel!=null && dataModel.name!=null)
                notificationMap.put("title","Message from "+ sessionManager.mSharedPreferences.getString(sessionManager.first_name,"")!!+"!")
            notificationMap.put("notification_type", "chat")
            dataMap.put("notification", notificationMap)
            dataMap.put("data", notificationMap)
            viewModel.sendMessageNotif(dataMap)
        }
        else{
            sendIOsNotification()
        }
    }

    /**
     * The iOS-shaped payload sets content_available and mutable_content. Display text (body,
     * subtitle, default sound) goes under notification, and sender details go under data, so the
     * app gets them alongside the alert.
     */
    private fun sendIOsNotification() {
        val dataMap = HashMap<String, Any>()
        dataMap.put("to", dataModel.device_token ?: "")
        dataMap.put("content_available", true)
        dataMap.put("mutable_content", true)

        val aps = HashMap<String, Any>()
        aps.put("body","Open the app to chat")
        aps.put("subtitle","Message from "+ sessionManager.mSharedPreferences.getString(sessionManager.first_name,"")!!+"!")
        aps.put("sound","default")

        val custom = HashMap<String, Any>()

        custom.put("user",sessionManager.mSharedPreferences.getString(sessionManager.userId,"")!!)
        custom.put("receiverName",sessionManager.mSharedPreferences.getString(sessionManager.first_name,"")!!)
        custom.put("image",USER_IMAGE_BASE_URL+dataModel.image)
        custom.put("message","Message from "+ sessionManager.mSharedPreferences.getString(sessionManager.first_name,"")!!+"   !")
        custom.put("body","Open the app to chat")
        if(!dataModel.device_platform.equals(""))
            custom.put("devicePlateform", ANDROID)
        else
            custom.put("devicePlateform", ANDROID)

        if(dataModel!=null && dataModel.name!=null)
            custom.put("title","Message from "+ sessionManager.mSharedPreferences.getString(sessionManager.first_name,"")!!+"!")
        custom.put("notification_type", "chat")
        dataMap.put("notification", aps)
        dataMap.put("data", custom)
        viewModel.sendMessageNotif(dataMap)
    }

    /**
     * The instance token is only logged. This method sets the shared username to the stored user
     * id and chatWith to acceptor_id before building paths, and sendMessage and the listener both
     * depend on those values. Listening starts only on this user's own copy of the conversation,
     * messages/<me>_<them>.
     */
    private fun initFirebase() {

        var token = FirebaseInstanceId.getInstance().token
        println("Firebase token" + token)

        mFirebaseInstance = FirebaseDatabase.getInstance()
        adapter = ChatAdapter(applicationContext!!, chatlist)
        recyclerView_chat.adapter = adapter
        username = sessionManager.mSharedPreferences.getString(sessionManager.userId,"")!!
        chatWith = dataModel.acceptor_id

        reference1 = FirebaseDatabase.getInstance().getReferenceFromUrl(firebase_Url + "messages/" + username + "_" + chatWith)
        reference2 = FirebaseDatabase.getInstance().getReferenceFromUrl(firebase_Url + "messages/" + chatWith + "_" + username)
        reference_user =FirebaseDatabase.getInstance().getReferenceFromUrl(firebase_Url + "users/" + chatWith)

        // onChildAdded fires once for every message already stored and then for each new one, so
        // history loads first and new messages append in key order. Events arrive later on the
        // main thread, after setProfileImage has filled profile_Image.
        messagesListener = reference1.addChildEventListener(object : ChildEventListener {
            override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
                // Each child is expected to be a string map shaped like the one sendMessage
                // writes.
                val map = dataSnapshot.value as Map<String, Any>
                var message = map.get("message").toString()
                val userName = map.get("user").toString()
                val time = map.get("time").toString()
                val key = dataSnapshot.key
                // Own messages get sendBy "1" and no image. Messages from the other user get
                // sendBy "0", the profile name and the avatar URL; the adapter presumably lays
                // rows out by sendBy.
                if (userName == username) {

                    var chatModel: DemoChatModel = DemoChatModel()
                    chatModel.message = message
                    chatModel.name = sessionManager.mSharedPreferences.getString(sessionManager.first_name,"")!!
                    chatModel.sendBy=  "1"
                    chatModel.key = key!!
                    chatModel.image=""
                    chatModel.timeStamp=  time
                    chatlist.add(chatModel)
                    adapter.notifyDataSetChanged()

                } else {


                    var chatModel: DemoChatModel = DemoChatModel()
                    chatModel.message = message
                    chatModel.name = dataModel.name
                    chatModel.sendBy =  "0"
                    chatModel.key = key
                    chatModel.timeStamp= time
                    chatModel.image=USER_IMAGE_BASE_URL+profile_Image
                    chatlist.add(chatModel)
                    adapter.notifyDataSetChanged()
                    println("sender time = timep")
                    println("sendRecentMessage map_recent = " +map)

                }
                // Runs after every added row, so the list follows each new message as history
                // loads.
                scrollChatToBottom()

            }


            override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {
                throw NotImplementedError("An operation is not implemented: " + "not implemented")

            }

            override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) {
            }

            // chatlist is left as it is; only a redraw is requested.
            override fun onChildRemoved(dataSnapshot: DataSnapshot) {

                adapter.notifyDataSetChanged()

            }

            // Listener errors are printed and not shown to the user.
            override fun onCancelled(databaseError: DatabaseError) {
                databaseError.toException().printStackTrace()
            }

        })
        userListener = reference_user.addChildEventListener(object : ChildEventListener {
            override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
            }

            override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {
            }

            override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) {
            }

            override fun onChildRemoved(dataSnapshot: DataSnapshot) {
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        })

        // Hides the base activity's progress indicator once the listeners are attached, without
        // waiting for any data to arrive.
        hideProgress()
    }
    /**
     * Posting defers the scroll until the RecyclerView has processed the adapter change; size - 1
     * is the last row's index.
     */
    private fun scrollChatToBottom() {
        recyclerView_chat.post(object : Runnable {
            override fun run() {
                // Scroll to the last message
                recyclerView_chat.scrollToPosition(chatlist.size - 1)
            }
        })
    }
    /**
     * Opens the profile screen with request code 200 and passes the profile, the proposal flag and
     * "chat" as the calling activity, so the outcome comes back through onActivityResult.
     */
    fun viewUserProfile() {
        val bundle = Bundle()
        bundle.putSerializable("profile", dataModel)
        bundle.putString("proposal", proposal)
        bundle.putString("activity", "chat")
        intent = Intent(this, UserProfileActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, 200)
    }
    /**
     * Only request 200 with RESULT_OK is handled. A "reject" result is passed back to this
     * activity's caller as RESULT_OK with type "reject" before closing. An "accept" result closes
     * the chat without setting a result. Other type values leave the chat open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
                if (data!!.getStringExtra("type").equals("reject")) {//rejected
                    intent = Intent()
                    intent.putExtra("type", "reject")
                    setResult(Activity.RESULT_OK, intent)
                    finish()

                } else if (data.getStringExtra("type").equals("accept")) {//accepted
                    finish()
                }

        }
        super.onActivityResult(requestCode, resultCode, data)

    }


}
