/*
 * Loads the date plans for the user id in the bundle on an IO thread and publishes the result to
 * responseDateList on the main thread. The activity is stored so that onResponse and onError can
 * hide the progress indicator that mydateListApi showed.
 */
package com.evlatec.invite.ui.my_date_plans

import android.arch.lifecycle.MutableLiveData
import com.evlatec.invite.ui.base.BaseViewModel
import android.os.Bundle
import android.util.Log

import com.google.gson.Gson
import com.evlatec.invite.data.remote.RequestInterface
import com.evlatec.invite.ui.my_date_plans.model.MyDatesModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyDatePlansViewModel : BaseViewModel() {

    /**
     * This is assigned in mydateListApi, and both callbacks read it, so neither may run before
     * that call.
     */
    lateinit var activity: MyDatePlansActivity

    var responseDateList: MutableLiveData<MyDatesModel> = MutableLiveData()



    fun mydateListApi(activity: MyDatePlansActivity, requestInterface: RequestInterface, bundle: Bundle) {
        this.activity = activity
        activity.showProgress()
        val userid: String = bundle.getString("userId")
        disposables.add(requestInterface
                .myDatesList(userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResponse, this::onError))
    }

    private fun onResponse(  myDatesModel: MyDatesModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(myDatesModel))
        responseDateList.value = myDatesModel
    }

    private fun onError(error: Throwable) {
        activity.hideProgress()
        error.printStackTrace()
        // Null tells observers that the request failed, so each observer must handle a null value.
        responseDateList.value = null

    }

}
