/*
 * Sends settings updates and account deletion for the settings screen through the activity's
 * request interface, with network work on the IO scheduler and callbacks on the main thread. Both
 * calls share one success handler that posts to responseSaveImage and one error handler that only
 * prints the stack trace. Each handler hides the activity's progress indicator.
 */
package com.evlatec.invite.ui.home

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.google.gson.Gson
import com.evlatec.invite.ui.terms.SettingsActivity
import com.evlatec.invite.utils.StatusModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody

class SettingsViewModel(
        var activity: SettingsActivity,
        var bundle: Bundle,
        var imageUri: Uri
) : ViewModel() {
    private var multipartBody: MultipartBody.Part? = null
    var responseSaveImage = MutableLiveData<StatusModel>()
    var responseAddProfile = MutableLiveData<StatusModel>()
    /**
     * Setting value requires the main thread, which observeOn guarantees for these callbacks.
     */
    private fun onResponse(statusModel: StatusModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(statusModel))
        responseSaveImage.value = statusModel
    }

    private fun onError(error: Throwable) {
        activity.hideProgress()
        error.printStackTrace()
    }

    fun setSettingsApi(user_id:String,requests:String,chatMessage:String,matches:String,cancellations:String) {
        activity.getRequestInterface()!!.set_settings(user_id,requests,chatMessage,matches,cancellations)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({onResponse(it)}, {onError(it)})
    }
    /**
     * Deletion shares onResponse, so its result arrives on responseSaveImage just like a settings
     * save.
     */
    fun deleteAccApi(user_id:String) {
        activity.getRequestInterface()!!.delete_account(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({onResponse(it)}, {onError(it)})
    }
}
