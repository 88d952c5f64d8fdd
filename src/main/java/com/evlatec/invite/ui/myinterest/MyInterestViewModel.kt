/*
 * Sends a user's chosen interests to the server, and loads their profile and the hashtag
 * catalogue, handing each result back to MyInterestActivity. Each request comes from the
 * activity's requestInterface, is subscribed on the io scheduler and observed on the main thread,
 * and its subscription is added to disposables. interestApi uses the list size to decide how many
 * category/tag pairs to read from the Bundle by indexed key. Success callbacks hide the progress
 * indicator, log the reply as JSON, and either publish it to a LiveData field or call back into
 * the activity. The shared onError only hides progress and prints the trace.
 */
package com.evlatec.invite.ui.myinterest

import android.arch.lifecycle.MutableLiveData
import com.evlatec.invite.ui.base.BaseViewModel
import android.os.Bundle
import android.util.Log

import com.google.gson.Gson
import com.evlatec.invite.ui.login.model.HashTagListModel
import com.evlatec.invite.ui.login.model.StatusHashTagModel
import com.evlatec.invite.utils.hashTagList
import com.evlatec.invite.utils.StatusModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The view model holds the activity directly and calls its UI methods from each callback; a
 * recreated activity points it at itself, and its requests are disposed when it is cleared.
 */
class MyInterestViewModel(var activity: MyInterestActivity, var bundle: Bundle) : BaseViewModel() {
    /**
     * Holds the latest add_interest reply; it is assigned in onResponse, which runs on the main
     * thread, so plain value assignment is allowed.
     */
    var response = MutableLiveData<StatusModel>()
    /**
     * Holds the get_profile reply set in onResponseProfile, not an add-profile reply.
     */
    var responseAddProfile = MutableLiveData<StatusModel>()
    /**
     * Reads from the bundle parameter, not the property. Only list.size is used from list. Every
     * key read is forced with !!, so a missing key throws NullPointerException before any request
     * is sent. Example: three interests call the eight-argument add_interest with user_id, pairs 0
     * to 2 and step.
     */
    fun interestApi(bundle: Bundle, list: ArrayList<HashTagListModel>) {
        activity.showProgress()
        // The request carries one category/tag pair per selected interest
        when {
            list.size == 1 -> {
                // If requestInterface is null, the safe-call chain yields null and the trailing !!
                // throws.
                val observable: Observable<StatusModel> = activity.requestInterface?.add_interest(
                        bundle!!.getString("user_id")!!, bundle!!.getString("category0")!!, bundle!!.getString("tag0")!!, bundle!!.getString("step")!!)
                        ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())!!
                disposables.add(observable.subscribe(this::onResponse, this::onError))
            }
            list.size == 2 -> {
                val observable: Observable<StatusModel> = activity.requestInterface?.add_interest(
                        bundle!!.getString("user_id")!!, bundle!!.getString("category0")!!, bundle!!.getString("tag0")!!, bundle!!.getString("category1")!!,
                        bundle!!.getString("tag1")!!, bundle!!.getString("step")!!)
                        ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())!!
                disposables.add(observable.subscribe(this::onResponse, this::onError))
            }
            list.size == 3 -> {
                val observable: Observable<StatusModel> = activity.requestInterface?.add_interest(
                        bundle!!.getString("user_id")!!, bundle!!.getString("category0")!!, bundle!!.getString("tag0")!!, bundle!!.getString("category1")!!,
                        bundle!!.getString("tag1")!!, bundle!!.getString("category2")!!, bundle!!.getString("tag2")!!, bundle!!.getString("step")!!)
                        ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())!!
                disposables.add(observable.subscribe(this::onResponse, this::onError))
            }
            list.size == 4 -> {
                val observable: Observable<StatusModel> = activity.requestInterface?.add_interest(
                        bundle!!.getString("user_id")!!, bundle!!.getString("category0")!!, bundle!!.getString("tag0")!!, bundle!!.getString("category1")!!,
                        bundle!!.getString("tag1")!!, bundle!!.getString("category2")!!, bundle!!.getString("tag2")!!, bundle!!.getString("category3")!!,
                        bundle!!.getString("tag3")!!, bundle!!.getString("step")!!)
                        ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())!!
                disposables.add(observable.subscribe(this::onResponse, this::onError))
            }
            list.size == 5 -> {
                bundle!!.getString("category4")
                bundle!!.getString("tag4")
                val observable: Observable<StatusModel> = activity.requestInterface?.add_interest(
                        bundle!!.getString("user_id")!!, bundle!!.getString("category0")!!, bundle!!.getString("tag0")!!, bundle!!.getString("category1")!!,
                        bundle!!.getString("tag1")!!, bundle!!.getString("category2")!!, bundle!!.getString("tag2")!!, bundle!!.getString("category3")!!,
                        bundle!!.getString("tag3")!!, bundle!!.getString("category4")!!, bundle!!.getString("tag4")!!, bundle!!.getString("step")!!)
                        ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())!!
                disposables.add(observable.subscribe(this::onResponse, this::onError))
            }
            else -> {
                // Reached for an empty list and for six or more entries; either way it sends
                // exactly six pairs, category0/tag0 through category5/tag5, so all six must be
                // present in the bundle.
                val observable: Observable<StatusModel> = activity.requestInterface?.add_interest(
                        bundle!!.getString("user_id")!!, bundle!!.getString("category0")!!, bundle!!.getString("tag0")!!, bundle!!.getString("category1")!!,
                        bundle!!.getString("tag1")!!, bundle!!.getString("category2")!!, bundle!!.getString("tag2")!!, bundle!!.getString("category3")!!,
                        bundle!!.getString("tag3")!!, bundle!!.getString("category4")!!, bundle!!.getString("tag4")!!,
                        bundle!!.getString("category5")!!, bundle!!.getString("tag5")!!, bundle!!.getString("step")!!)
                        ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())!!
                disposables.add(observable.subscribe(this::onResponse, this::onError))
            }
        }

        bundle!!.getString("step")
    }

    /**
     * Reads user_id from the constructor's bundle. Nothing here calls showProgress, although
     * onResponseProfile hides it.
     */
    fun getProfileApi() {
        val observable: Observable<StatusModel> = activity.requestInterface?.get_profile(bundle!!.getString("user_id")!!)
                ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())!!
        disposables.add(observable.subscribe(this::onResponseProfile, this::onError))
    }

    private fun onResponseProfile(statusModel: StatusModel) {
        activity.hideProgress()
        Log.i("Success", Gson().toJson(statusModel))
        responseAddProfile.value = statusModel
        if (statusModel.profile_data != null) {
            // Takes interests from the first profile entry only, so an empty profile_data list
            // makes the index throw. The assignment comes before parseInterests so that it reads
            // the new value.
            activity.interests = statusModel.profile_data!![0].interests
            activity.parseInterests()
        }
    }

    fun getHashTagApi() {
        // No progress indicator is shown before this request, although onResponseGetHashTag hides
        // it.
        val observable: Observable<StatusHashTagModel> = activity.requestInterface.get_HashTagList()
                ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())!!
        disposables.add(observable.subscribe(this::onResponseGetHashTag, this::onError))
    }

    private fun onResponseGetHashTag(statusModel: StatusHashTagModel) {
        activity.hideProgress()
        Log.e("Success_resp", Gson().toJson(statusModel))
        if (statusModel.data != null) {
            // hashTagList is a shared list from utils. It is cleared and refilled before
            // setInterst so that the activity reads the new catalogue; a null data field leaves
            // the previous contents in place.
            hashTagList.clear()
            hashTagList.addAll(statusModel.data!!)
            activity.setInterst()
        }
    }

    private fun onResponse(statusModel: StatusModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(statusModel))
        // The reply is published before the activity is notified, so observers and
        // interestResponse see the same status.
        response.value = statusModel
        activity.interestResponse(statusModel.status)
    }

    /**
     * Shared by all three requests. It stops the spinner but sets no LiveData and calls no
     * activity result method, so observers receive nothing on failure.
     */
    private fun onError(error: Throwable) {
        activity.hideProgress()
        error.printStackTrace()
    }
}
