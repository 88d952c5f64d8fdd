/*
 * Loads venue categories as soon as it is constructed. The request runs on an IO thread and its
 * result is handled on the main thread, where categories are appended to the activity's list and
 * the adapter redraws. The subscription is kept in disposables from BaseViewModel, and both
 * success and failure hide the activity's progress indicator.
 */
package com.evlatec.invite.ui.venue

import com.evlatec.invite.ui.base.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.google.gson.Gson
import com.evlatec.invite.ui.venue.model.VenueResponseModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VenueViewModel(
    var activity: VenueActivity,
    var bundle: Bundle,
    var imageUri: Uri

) : BaseViewModel() {


    init {
        getVenueApi()
    }


     fun getVenueApi() {


        val observable: Observable<VenueResponseModel> =
            activity.requestInterface.get_venues()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


        disposables.add(observable.subscribe(
            { response -> this.onResponse(response) }
        ) { error -> onError(error) })

    }

    private fun onResponse(statusModel: VenueResponseModel) {

        activity.hideProgress()

        Log.e("Success", Gson().toJson(statusModel))


        // A response without data only hides progress and leaves the list unchanged.
        if (statusModel.data != null) {

            // Appends rather than replaces, so each call adds onto existing entries.
            activity.categoryList.addAll(statusModel.data!!.categories)

            activity.adapter.notifyDataSetChanged()

        }

    }


    private fun onError(error: Throwable) {


        activity.hideProgress()

        error.printStackTrace()

    }

}
