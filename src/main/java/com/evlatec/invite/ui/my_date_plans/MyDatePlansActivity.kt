/*
 * Shows the signed-in user's date plans in a RecyclerView, loaded through MyDatePlansViewModel
 * using the user id stored in shared preferences. onCreate attaches one observer to the view
 * model's responseDateList and registers a local broadcast receiver. onResume and every
 * "notification" broadcast request the list again, and the observer rebuilds the adapter on each
 * emission. A successful response merges the user's own dates with the proposals that qualify,
 * then pads the list with blank rows. The navigation methods start other screens for a result, and
 * a RESULT_OK for REQUEST_CODE_MYDATE_PLAN hides layout_createDate.
 */
package com.evlatec.invite.ui.my_date_plans

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.evlatec.invite.R
import com.evlatec.invite.ui.base.BaseActivity
import com.evlatec.invite.ui.chatScreen.ChatActivity
import com.evlatec.invite.ui.my_date_plans.model.MyDataModel
import com.evlatec.invite.ui.my_date_plans.model.MyDatesModel
import com.evlatec.invite.ui.request.RequestsActivity
import com.evlatec.invite.ui.venue.VenueActivity
import com.evlatec.invite.utils.REQUEST_CODE_MYDATE_PLAN
import com.evlatec.invite.utils.RegularTextview
import com.evlatec.invite.utils.hide
import kotlinx.android.synthetic.main.activity_my_date_plans.*
import java.io.Serializable

class MyDatePlansActivity : BaseActivity() {

    /**
     * Assigned in onCreate before the receiver can fire or onResume can run, both of which use it.
     */
    lateinit var viewModel: MyDatePlansViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_date_plans)

        txt_title.text = getString(R.string.my_date_plan)
        img_back.setImageResource(R.mipmap.home_icon)
        img_action.visibility = View.GONE
        view_divider.visibility = View.GONE
        viewModel = ViewModelProviders.of(this).get(MyDatePlansViewModel::class.java)
        myDateListApi()
        // Paired with the unregister in onDestroy. The receiver property is already initialised by
        // construction time, even though it is declared further down.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, IntentFilter("notification"))

    }

    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        bundle.putString("userId", sessionManager.mSharedPreferences.getString(sessionManager.userId, ""))
        // onResume also follows onCreate on first launch, so the list is requested on the first
        // show as well as on every return to this screen.
        viewModel.mydateListApi(this, requestInterface, bundle)
        Log.d("my date plans", "called")
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
    }

    // reloads the date list when a notification broadcast arrives
    private val mMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle = Bundle()
            bundle.putString("userId", sessionManager.mSharedPreferences.getString(sessionManager.userId, ""))
            viewModel.mydateListApi(this@MyDatePlansActivity, requestInterface, bundle)
            Log.d("receiver", "notification recieved")
        }
    }


    /**
     * Dispatches by view id, and ids not listed here are ignored.
     */
    fun onClick(view: View) {

        when (view.id) {
            R.id.img_back -> {
                onBackPressed()
                overridePendingTransitionExit()

            }

            R.id.txt_dateList -> {
                openDateListActivity()
            }

            R.id.txt_date -> {
                openVenueActivity()
            }


        }
    }

    private fun myDateListApi() {
        val bundle = Bundle()
        bundle.putString("userId", sessionManager.mSharedPreferences.getString(sessionManager.userId, ""))
            // Only one observer is registered, so later fetches from onResume or the receiver
            // update the screen through this callback. The bundle is captured here and reused for
            // every retry.
            viewModel.responseDateList.observe(this, object : Observer<MyDatesModel> {
                override fun onChanged(myDatesModel: MyDatesModel?) {
                    // A null value triggers another request with the same user id.
                    if (myDatesModel == null){
                        viewModel.mydateListApi(this@MyDatePlansActivity, requestInterface, bundle)
                    }
                    else if (myDatesModel.status == 1) {
                        // Filler rows with empty fields, ischeckbox true and action "2". Three
                        // separate instances are built so that each padding slot is its own
                        // object.
                        val model1 = MyDataModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", true, arrayListOf(), "", "2","","", hashMapOf())
                        val model2 = MyDataModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", true, arrayListOf(), "", "2","","", hashMapOf())
                        val model3 = MyDataModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", true, arrayListOf(), "", "2","","", hashMapOf())

                        // number of own dates before the proposals are appended
                        val ownDateCount = myDatesModel.data.dates.size
                        // Proposals and fillers are appended to a copy of the response's dates list,
                        // so the stored response a re-attached observer receives again stays as sent.
                        val list  =  ArrayList(myDatesModel.data.dates)
                        val proposalCount = myDatesModel.data.proposals.size

                        for (i in 0 until proposalCount){
                            // Each proposal is mapped to a row with proposal "1". Its date_id fills
                            // both date_id and id, and user_id becomes both acceptor_id and user_id.
                            val model = MyDataModel(
                                device_token="",
                                date_id = myDatesModel.data.proposals[i].date_id,
                                acceptor_id = myDatesModel.data.proposals[i].user_id,
                                name = myDatesModel.data.proposals[i].name,
                                image = myDatesModel.data.proposals[i].image,
                                datetime = myDatesModel.data.proposals[i].datetime,
                                id = myDatesModel.data.proposals[i].date_id,
                                restaurant_id = myDatesModel.data.proposals[i].restaurant_id,
                                image_1 = "",
                                image_2 = "",
                                image_3 = "",
                                image_4 = "",
                                image_5 = "",
                                image_6 = "",
                                user_id = myDatesModel.data.proposals[i].user_id,
                                isnewDate = false ,
                                date_accepts = arrayListOf(),
                                proposal = "1",
                                approval = myDatesModel.data.proposals[i].approval,
                                is_withdrawable = myDatesModel.data.proposals[i].is_withdrawable,
                                is_chat = myDatesModel.data.proposals[i].is_chat,
                                dates = myDatesModel.data.proposals[i].dates
                            )
                            // A proposal is listed only if approval is null or "1". Any other
                            // approval value is skipped.
                            if (myDatesModel.data.proposals[i].approval == null) {
                                list.add(model)
                            }else if (myDatesModel.data.proposals[i].approval == "1"){
                                list.add(model)

                            }

                        }
                        // Padding depends on the own-date count taken before proposals were added.
                        // For example, 1 own date plus 2 proposals gives 3 rows and then 2
                        // fillers, for 5 rows. With 3 or more own dates, no fillers are added.
                        if (ownDateCount == 0){
                            list.add(model1)
                            list.add(model2)
                            list.add(model3)

                        }else if (ownDateCount == 1){
                            list.add(model1)
                            list.add(model2)

                        }else if (ownDateCount == 2){
                            list.add(model1)
                        }
                        // A fresh adapter is created for every emission instead of updating the
                        // existing one.
                        val adapter = DatePlansAdapter(list)
                        recyclerView.adapter = adapter
                        adapter.notifyDataSetChanged()
                    } else {

                        // Any status other than 1 shows exactly three filler rows in a new list
                        // and ignores the response data.
                        val model1 = MyDataModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", true, arrayListOf(), "", "2","","", hashMapOf())
                        val model2 = MyDataModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", true, arrayListOf(), "", "2","","", hashMapOf())
                        val model3 = MyDataModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", true, arrayListOf(), "", "2","","", hashMapOf())

                        val list = arrayListOf<MyDataModel>()
                        list.add(model1)
                        list.add(model2)
                        list.add(model3)
                        val adapter = DatePlansAdapter(list)
                        recyclerView.adapter = adapter
                    }
                }

            })

    }

    // open venue activity
    fun openVenueActivity() {
        // Assigning intent replaces the activity's own intent through setIntent. The other
        // launchers below do the same.
        intent = Intent(this, VenueActivity::class.java)
        // Launched for a result, so a RESULT_OK on return reaches onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_MYDATE_PLAN)
    }

    // open datelist activity
    fun openDateListActivity() {
        intent = Intent(this, MyDateListActivity::class.java)
        startActivityForResult(intent, REQUEST_CODE_MYDATE_PLAN)

    }


    // show snackbar
    fun openSnackbar(msg: String) {
        // Shows the message anchored to linear_dateplan through the base class helper.
        showSnackBar(linear_dateplan, msg)
    }

    // open RequestsActivity
    fun openRequestsActivity(
        date_id: String, myDataModel: MyDataModel, is_proposal: String,
        is_approved: String
    ) {
        val bundle = Bundle()
        bundle.putString("date_id", date_id)
        // The whole row model is passed as a Serializable under the key "chat".
        bundle.putSerializable("chat", myDataModel)
        bundle.putString("is_approved", is_approved)
        // is_approved and is_proposal are forwarded as given, without being checked here.
        bundle.putString("is_proposal", is_proposal)

        intent = Intent(this, RequestsActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, REQUEST_CODE_MYDATE_PLAN)
    }

    // open ChatActivity
    fun openChatActivity(user_id: String, proposal: String) {
        val bundle = Bundle()
        bundle.putString("user_id", user_id)
        bundle.putString("proposal", proposal)
        intent = Intent(this, ChatActivity::class.java)
        intent.putExtras(bundle)
        // Started without a result, unlike the other screens, so returning from chat never hides
        // layout_createDate.
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any screen launched with REQUEST_CODE_MYDATE_PLAN that returns RESULT_OK hides
        // layout_createDate. This covers the venue, date list and requests screens. Other result
        // codes leave it as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_MYDATE_PLAN) {
            hide(layout_createDate)
        }
    }


}
