/*
 * Loads the requests for one date plan and runs the related actions: cancel a date, accept or
 * reject a request, send a push notification and check chat status. Each action is an Rx call on
 * RequestInterface that runs on the io scheduler and delivers on the main thread. The request list
 * is published through responseDateList. All calls share the activity field, which requestsListApi,
 * acceptRejectDateApi and getchatStatus assign. That field must be set before cancelDateApi or
 * sendMessageNotif run, since both reach it without assigning it. Each onResponse reference
 * resolves to the overload that matches the element type of its call's stream.
 */
package com.evlatec.invite.ui.request

import android.arch.lifecycle.MutableLiveData
import com.evlatec.invite.ui.base.BaseViewModel
import android.os.Bundle
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.evlatec.invite.R
import com.evlatec.invite.data.remote.RequestInterface
import com.evlatec.invite.ui.chatScreen.model.FCMNotificationModel
import com.evlatec.invite.ui.my_date_plans.model.MyDatesModel
import com.evlatec.invite.utils.RegularTextview
import com.evlatec.invite.utils.StatusModel
import com.evlatec.invite.utils.FCM_SEND_URL
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RequestsViewModel : BaseViewModel() {

     /**
      * Holds the latest request list for the screen to observe; onError sets it back to null, so
      * null means either not loaded or failed.
      */
     var responseDateList: MutableLiveData<MyRequestsModel> = MutableLiveData()
    /**
     * Reading this before any assigning method has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: RequestsActivity
    var notificationBody: HashMap<String,Any> = HashMap<String,Any>()
    // Only the list and chat-status loads go into disposables, dropped when the screen closes. A
    // cancel, withdraw or push is let finish, since the screen closes as soon as it sends one.

    init {
        // Setting null gives the LiveData a value, so an observer that attaches straight away
        // receives null rather than nothing.
        responseDateList.value = null
    }

    /**
     * Shows progress, then queries with the "date_id" extra, which is null if the bundle lacks it;
     * onResponse or onError hides the progress again.
     */
    fun requestsListApi(
        activity: RequestsActivity,
        requestInterface: RequestInterface,
        bundle: Bundle
    ) {
        this.activity = activity
        activity.showProgress()

        val dateId = bundle.getString("date_id")

        disposables.add(requestInterface.get_requests(
                dateId
            ).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ::onResponse,
                    ::onError
                ))
    }
    /**
     * This runs on the main thread because of observeOn, so the value can be set directly instead
     * of posted.
     */
    private fun onResponse(requestsModel: MyRequestsModel?) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(requestsModel))

        responseDateList.value = requestsModel
    }
    private fun onCancelDateResponse(myDatesModel: MyDatesModel?) {
        Log.e("Success", Gson().toJson(myDatesModel))
        // A successful cancel closes the screen rather than refreshing the list.
        activity.onBackPressed()
    }

    /**
     * Every call in this class uses this handler, so it also hides progress and clears the list
     * when a cancel, accept, notification or chat call fails.
     */
    private fun onError(error: Throwable) {
       activity.hideProgress()
        error.printStackTrace()
        responseDateList.value= null
    }

    private fun onResponse( fcmResponse: FCMNotificationModel) {
        Log.e("Success", Gson().toJson(fcmResponse))

    }
    private fun onResponse( statusModel: StatusModel) {
        Log.e("Success", Gson().toJson(statusModel))


        // A status of 1 counts as success: the withdraw push goes to the other user.
        if (statusModel?.status == 1) {
            sendMessageNotif(notificationBody)
        }
    }



    /**
     * On success, opens the profile with the current approval state and relabels the cancel view;
     * it is hidden when is_withdrawable returns "0" and shown for any other value.
     */
    private fun onResponseChat( statusModel: StatusModel) {
        Log.e("Success", Gson().toJson(statusModel))
        if (statusModel?.status == 1) {
            activity.viewUserProfile(activity.is_approved)
            activity.findViewById<RegularTextview>(R.id.txt_cancel_date).text = activity.getString(R.string.cancel_withdraw)

            activity.findViewById<RegularTextview>(R.id.txt_cancel_date).visibility = View.VISIBLE
            if(activity.myDataModel.is_withdrawable.equals("0")){
                activity.findViewById<RegularTextview>(R.id.txt_cancel_date).visibility = View.GONE
            }else{
                activity.findViewById<RegularTextview>(R.id.txt_cancel_date).visibility = View.VISIBLE
            }
        }
    }


    fun cancelDateApi(date_id: String, body: HashMap<String, Any>) {

        // Reaches requestInterface through activity, so an earlier call must have set activity.
        activity.requestInterface.cancel_date(
            date_id
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::onCancelDateResponse,
                ::onError
            )

    }
    fun cancelDateApi(date_id: String) {
        activity.requestInterface.cancel_date(
            date_id
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::onCancelDateResponse,
                ::onError
            )
    }



    /**
     * Stores the activity and map for later calls; the result is handled by the onResponse
     * overload that matches acceptRejectDate's response type.
     */
    fun acceptRejectDateApi(activity: RequestsActivity, user_id:String,id:String,status:String,notificationBody: HashMap<String, Any>) {
        this.activity = activity
        this.notificationBody = notificationBody
        activity.requestInterface.acceptRejectDate(
            user_id,id,status
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::onResponse,
                ::onError
            )

    }


    fun acceptRejectDateApi(activity: RequestsActivity, user_id:String,id:String,status:String ) {
        this.activity = activity
        notificationBody = notificationBody
        activity.requestInterface.acceptRejectDate(
                user_id,id,status
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ::onResponse,
                    ::onError
                )

    }





    /**
     * Posts the payload to the Firebase Cloud Messaging send endpoint; a successful reply is only
     * logged.
     */
    fun sendMessageNotif(body: HashMap<String, Any>) {
        activity.requestInterface.sendFcmNotification(
            FCM_SEND_URL,
            body
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::onResponse,
                ::onError
            )

    }



    /**
     * The reply goes to onResponseChat, which updates the profile and cancel view only when status
     * is 1.
     */
    fun getchatStatus(activity: RequestsActivity, date_id: String,user_id:String,value:String) {
        this.activity = activity
        disposables.add(activity.requestInterface.check_date_chat(
            date_id, user_id,value
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::onResponseChat,
                ::onError
            ))
    }
}
