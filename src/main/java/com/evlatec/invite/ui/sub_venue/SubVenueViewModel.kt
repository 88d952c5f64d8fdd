/*
 * Loads one venue category as soon as the view model is built, using the bundle's "categoryId" or
 * 0 when it is absent. The request runs on the IO scheduler and is delivered on the main thread.
 * Its subscription is kept in the inherited disposables. Both outcomes hide the activity's
 * progress, and only success fills responseCategory.
 */
package com.evlatec.invite.ui.sub_venue

import android.arch.lifecycle.MutableLiveData
import com.evlatec.invite.ui.base.BaseViewModel
import android.os.Bundle
import android.util.Log

import com.google.gson.Gson
import com.evlatec.invite.ui.venue.model.SubVenueResponseModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SubVenueViewModel(var activity: SubVenueActivity, var bundle: Bundle) : BaseViewModel() {
    /**
     * This stays empty after an error, because onError publishes nothing.
     */
    var responseCategory = MutableLiveData<SubVenueResponseModel>()


    init {
        getVenueApi()
    }

    private fun getVenueApi() {
        disposables.add(activity.getRequestInterface().get_venuesCategory(bundle.getInt("categoryId", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResponse, this::onError))
    }

    private fun onResponse(venueResponseModel: SubVenueResponseModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(venueResponseModel))
        responseCategory.value = venueResponseModel
    }

    private fun onError(error: Throwable) {
        activity.hideProgress()
        error.printStackTrace()
    }

}
