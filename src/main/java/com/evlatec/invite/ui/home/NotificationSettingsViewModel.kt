/*
 * Sends notification settings and profile requests through the activity's request interface, doing
 * the network work on the IO scheduler and handling results on the main thread. Save results go to
 * responseSaveImage and profile results go to responseAddProfile. Every outcome, errors included,
 * hides the activity's progress indicator.
 */
package com.evlatec.invite.ui.home

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.google.gson.Gson
import com.evlatec.invite.ui.terms.NotificationsSettingsActivity
import com.evlatec.invite.utils.StatusModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody

class NotificationSettingsViewModel(
        var activity: NotificationsSettingsActivity,
        var bundle: Bundle,
        var imageUri: Uri
) : ViewModel() {
    private var multipartBody: MultipartBody.Part? = null
    var responseSaveImage = MutableLiveData<StatusModel>()
    private fun onResponse(statusModel: StatusModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(statusModel))
        responseSaveImage.value = statusModel
    }

    /**
     * Errors only hide the progress indicator and print the stack trace, so neither LiveData
     * changes and observers get no update.
     */
    private fun onError(error: Throwable) {
        activity.hideProgress()
        error.printStackTrace()
    }

    fun setSettingsApi(user_id:String,requests:String,chatMessage:String,matches:String,cancellations:String) {
        // The double-bang throws if the activity has no request interface yet, before any request
        // is made.
        activity.getRequestInterface()!!.set_settings(user_id,requests,chatMessage,matches,cancellations)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({onResponse(it)}, {onError(it)})
    }


    var responseAddProfile = MutableLiveData<StatusModel>()

    // Publishes the profile and pushes its stored settings into the activity when present
    private fun onResponseProfile(statusModel: StatusModel) {
        activity.hideProgress()
        Log.i("Success", Gson().toJson(statusModel))
        responseAddProfile.value = statusModel
        // Only the first profile_data entry is consulted; settings on any later entries are
        // ignored.
        if (statusModel.profile_data!=null&&statusModel.profile_data!![0].settings!=null){
            activity.settings = statusModel.profile_data!![0].settings
            activity.setSettings()
        }

    }
    fun getProfileApi(bundle: Bundle){
        // Uses the bundle argument, which shadows the bundle field passed to the constructor.
        activity.getRequestInterface()!!.get_profile(bundle.getString("user_id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({onResponseProfile(it)}, {onError(it)})
    }


}
