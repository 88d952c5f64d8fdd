/*
 * Runs the waiting-list screen's two server calls, logout and get-profile, on an IO thread and
 * delivers their results on the main thread. Each result is published through its own
 * MutableLiveData. Both calls share onError, which only hides the activity's progress indicator.
 * The profile result also decides navigation: an approved account is marked verified in the
 * session and sent to HomeActivity with the stored user id, and any other status shows a
 * pending-verification toast.
 */
package com.evlatec.invite.ui.waitinglist

import android.arch.lifecycle.MutableLiveData
import com.evlatec.invite.ui.base.BaseViewModel
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.google.gson.Gson
import com.evlatec.invite.data.local.SessionManager
import com.evlatec.invite.ui.home.HomeActivity
import com.evlatec.invite.utils.StatusModel
import com.evlatec.invite.utils.showToast

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody

class WaitingListViewModel(var activity: WaitingListActivity, var bundle: Bundle, var imageUri: Uri, var sessionManager: SessionManager) : BaseViewModel() {
    /**
     * Set only by the logout call's success callback.
     */
    var logoutResponse: MutableLiveData<StatusModel> =  MutableLiveData()
    /**
     * Receives every profile response, including ones with null profile_data, before any
     * navigation decision is made.
     */
    var responseAddProfile: MutableLiveData<StatusModel> =  MutableLiveData()
    private lateinit var multipartBody: MultipartBody.Part
    /**
     * Stored by getProfileApi so that onResponseProfile can pass it on to HomeActivity.
     */
    var user_id = ""



    private fun onResponse(statusModel: StatusModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(statusModel))
        logoutResponse.value = statusModel
    }

    /**
     * Errors from both calls end here, and no LiveData is updated, so observers get nothing on
     * failure.
     */
    private fun onError(error: Throwable){
        activity.hideProgress()
        error.printStackTrace()
    }

    fun logoutApi(user_id: String) {
        val observable: Observable<StatusModel> = activity.requestInterface.logout(user_id, "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The subscription is not kept or disposed: the screen closes right after this call and
        // the logout must still reach the server, so a late response still calls back into this
        // activity.
        observable.subscribe(this::onResponse, this::onError)
    }

    fun getProfileApi(userid: String) {
        user_id = userid

        val observable: Observable<StatusModel> = activity.requestInterface.get_profile(user_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Unlike the logout subscription, this one is added to disposables, so it is released
        // along with the view model's other subscriptions.
        disposables.add(observable.subscribe(this::onResponseProfile,this::onError))
    }
    private fun onResponseProfile(statusModel: StatusModel) {
        activity.hideProgress()
        Log.i("Success_pro", Gson().toJson(statusModel))
        responseAddProfile.value = statusModel

        // A null profile_data leaves the screen unchanged with no toast; otherwise only the first
        // entry is read, so the list must hold at least one item.
        if (statusModel.profile_data != null){
            // status 1 means the account has been approved
            if (statusModel.profile_data.get(0).status==1){
                sessionManager.setValue(sessionManager.isVerified(), "1")

                val bundle = Bundle()
                bundle.putString("user_id",user_id)
                val intent = Intent(activity, HomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtras(bundle)
                activity.startActivity(intent)
                // finish() takes the waiting list off the back stack, so Back from HomeActivity
                // does not return here.
                activity.finish()
                    showToast(activity,"Congratulation your account is approved")

            }else{
                showToast(activity,"oops! your account verification is Under Process")
            }
        }
    }
}
