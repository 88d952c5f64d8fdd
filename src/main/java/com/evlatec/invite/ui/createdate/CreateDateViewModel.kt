/*
 * Sends a create-date request built from four bundle strings and publishes the reply through
 * responseCreateDate for the activity to observe. The call runs on the io scheduler and delivers
 * on the main thread. On success, onResponse stores the StatusModel and toasts its message; on
 * error, onError stores null.
 */
package com.evlatec.invite.ui.createdate

import android.arch.lifecycle.MutableLiveData
import com.evlatec.invite.ui.base.BaseViewModel
import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import com.evlatec.invite.data.remote.RequestInterface
import com.evlatec.invite.utils.StatusModel
import com.evlatec.invite.utils.showToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CreateDateViewModel(var activity: CreateDateActivity) : BaseViewModel() {


    var responseCreateDate = MutableLiveData<StatusModel?>()


    fun createDateApi(requestInterface: RequestInterface, bundle: Bundle) {
        // Bundle keys that are absent reach the request as null arguments, so the caller must put
        // userId, id, dateTime and bill.
        disposables.add(requestInterface.createDate(bundle.getString("userId"),bundle.getString("id"),bundle.getString("dateTime"),bundle.getString("bill"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onResponse, ::onError))
    }

    private fun onResponse(statusModel: StatusModel) {
        Log.e("Success---CreateonResp",Gson().toJson(statusModel))
        responseCreateDate.value = statusModel
        if (statusModel.status == 1) {
            Log.e("Success---Create_1",Gson().toJson(statusModel))

            activity.showToast(statusModel.message)
        } else {
            Log.e("Success---Create_0",Gson().toJson(statusModel))

            activity.showToast(statusModel.message)
        }
    }


    private fun onError(error: Throwable) {
        error.printStackTrace()
        // Null lets observers tell a failed call apart from a reply whose status is not 1.
        responseCreateDate.value = null

    }

}
