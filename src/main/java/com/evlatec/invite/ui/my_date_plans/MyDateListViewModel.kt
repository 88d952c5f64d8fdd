/*
 * Fetches the user's date list through RequestInterface on the io scheduler, delivers the result
 * on the main thread, and publishes it in responseDateList for the activity's observer. The
 * activity passed to mydateListApi is kept so that both callbacks can hide its progress indicator.
 */
package com.evlatec.invite.ui.my_date_plans

import android.arch.lifecycle.MutableLiveData
import com.evlatec.invite.ui.base.BaseViewModel
import android.os.Bundle
import android.util.Log

import com.google.gson.Gson
import com.evlatec.invite.data.remote.RequestInterface
import com.evlatec.invite.ui.home.model.UserDatesResponseModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyDateListViewModel : BaseViewModel() {


    lateinit var activity: MyDateListActivity

    var responseDateList = MutableLiveData<UserDatesResponseModel>()


    init {

        // An explicit null still counts as a set value, so a new observer receives it and starts
        // the first request.
        responseDateList.value = null
    }

    fun mydateListApi(activity: MyDateListActivity, requestInterface: RequestInterface, bundle: Bundle) {

        this.activity = activity
        this.activity.showProgress()
        val userId = bundle.getString("userId")
        val observable = requestInterface.dates_request_list(userId).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread())
        disposables.add(observable.subscribe({onResponseProposals(it)}, {onError(it)}))

    }

    private fun onError(error: Throwable) {

        activity.hideProgress()
        error.printStackTrace()
        responseDateList.value = null
    }

    private fun onResponseProposals(statusModel: UserDatesResponseModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(statusModel))
        // A response with null data leaves the stored value unchanged, so the observer is not
        // notified and no reload starts.
        if(statusModel.data != null) {

            responseDateList.value = statusModel
        }
    }
}
