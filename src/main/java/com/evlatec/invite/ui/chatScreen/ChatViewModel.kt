/*
 * Wraps the chat screen's network calls: sending a push notification through FCM, loading the
 * other user's profile, and setting a date's chat status. Each call runs on an I/O thread and
 * returns its result on the main thread to a private handler. The profile handler copies the first
 * profile's id, image and device token into the activity's dataModel, then builds the screen. The
 * other success handlers only log, and may publish to responseChatStatus. Every failure goes to
 * onError, which hides the progress indicator and updates no LiveData.
 */
package com.evlatec.invite.ui.chatScreen

import android.arch.lifecycle.MutableLiveData
import com.evlatec.invite.ui.base.BaseViewModel
import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import com.evlatec.invite.ui.chatScreen.model.FCMNotificationModel
import com.evlatec.invite.utils.USER_IMAGE_BASE_URL
import com.evlatec.invite.utils.StatusModel
import com.evlatec.invite.utils.FCM_SEND_URL
import com.evlatec.invite.utils.showToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import java.util.HashMap

class ChatViewModel(
    var activity: ChatActivity,
    var bundle: Bundle
) :
    BaseViewModel() {

    private var multipartBody: MultipartBody.Part? = null
    /**
     * Set only by the StatusModel overload of onResponse.
     */
    var responseChatStatus: MutableLiveData<StatusModel> =
        MutableLiveData<StatusModel>()

    /**
     * Published before the activity's dataModel is filled, so observers see the raw response
     * first.
     */
    var responseProfile: MutableLiveData<StatusModel> =
        MutableLiveData<StatusModel>()
    // Only the profile load goes into disposables, dropped when the screen closes; a push or chat
    // status already sent is let finish.

    /**
     * The map is sent unchanged as the request body to the FCM send endpoint.
     */
    fun sendMessageNotif(body: HashMap<String, Any>) {
        val request =
            activity.requestInterface.sendFcmNotification(FCM_SEND_URL, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Which onResponse overload runs is fixed at compile time by the response type.
        request.subscribe(
            {
                onResponse(it)
            }, {
                onError(it)
            }
        )
    }


    fun getProfileApi(user_id: String) {
        val request = activity.requestInterface.get_profile(user_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        disposables.add(request.subscribe(
            {
                onProfileResponse(it)
            }, {
                onError(it)
            }
        ))

        println("get profile api called");
    }

    /**
     * Only the first profile entry is read.
     */
    private fun onProfileResponse(statusModel: StatusModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(statusModel))
        responseProfile.value = statusModel

        // Without profile data, the view is never initialised, but the LiveData still receives the
        // model.
        if (statusModel.profile_data != null) {
            var userId = statusModel.profile_data!![0].id
            activity.dataModel.acceptor_id = statusModel.profile_data!![0].id.toString()
            if (statusModel.profile_data!![0].image_1 != null)
                // Only the relative image path is stored; removePrefix leaves a string without
                // that prefix unchanged.
                activity.dataModel.image_1 =
                    statusModel.profile_data!![0].image_1!!.removePrefix(USER_IMAGE_BASE_URL)
            if (statusModel.profile_data!![0].device_token != null)
                activity.dataModel.device_token =
                    statusModel.profile_data!![0].device_token!!
            activity.dataModel.name = statusModel.profile_data!![0].name
            activity.dataModel.device_platform = statusModel.profile_data!![0].device_platform ?: ""

            println("name==== "+statusModel.profile_data!![0].name);
            // dataModel is filled before initializeView and setUI run.
            activity.initializeView()
            activity.setUI(statusModel.profile_data!![0].name)
        } else {
            showToast(activity, "No User found")
        }
    }

    private fun onResponse(statusModel: StatusModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(statusModel))
        responseChatStatus.value = statusModel
    }
    private fun onResponse(fcmResponse: FCMNotificationModel) {
        Log.e("Success", Gson().toJson(fcmResponse))
    }


    /**
     * Failures only hide progress and print the trace; callers get no signal.
     */
    private fun onError(error: Throwable) {
        activity.hideProgress()
        error.printStackTrace()
    }
    fun  setChatStatus(date_id: String,user_id: String,acceptor_id: String)
    {
        val request =  activity.requestInterface.date_chat(date_id,user_id,acceptor_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        request.subscribe(
            {
                onResponse(it)
            },{
                onError(it)
            }
        )
    }
}
