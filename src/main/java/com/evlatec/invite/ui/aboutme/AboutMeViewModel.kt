/*
 * Runs the about-me screen's network calls through the activity's requestInterface, each
 * subscribed on the io scheduler with results delivered on the main thread, and keeps every
 * subscription in disposables. The registration result is published through the response LiveData,
 * while the four lookup calls refill the shared ethinicityList, religionList, datePrefList and
 * hashTagList in place. All failures go to one handler that only hides the progress indicator and
 * prints the stack trace, so callers cannot tell from response which request failed.
 */
package com.evlatec.invite.ui.aboutme

import android.arch.lifecycle.MutableLiveData
import com.evlatec.invite.ui.base.BaseViewModel
import android.os.Bundle
import android.util.Log

import com.google.gson.Gson
import com.evlatec.invite.ui.aboutme.model.RegisterModel
import com.evlatec.invite.ui.login.model.StatusHashTagModel
import com.evlatec.invite.utils.StatusPrefModel
import com.evlatec.invite.utils.datePrefList
import com.evlatec.invite.utils.ethinicityList
import com.evlatec.invite.utils.hashTagList
import com.evlatec.invite.utils.religionList

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AboutMeViewModel(var aboutMeActivity: AboutMeActivity):BaseViewModel() {

    /**
     * Assigned only in onResponse, which runs on the main thread through observeOn, so setting
     * value directly is allowed; it stays unchanged when registration fails.
     */
    var response= MutableLiveData<RegisterModel>()

    /**
     * Every key read here must be present in the bundle, because each getString result is forced
     * with !! and a missing key throws NullPointerException before the request is built; the key
     * ocupation is read exactly as spelled.
     */
    fun registerApi(bundle:Bundle){

        aboutMeActivity.showProgress()

        // The device_token value is read twice and passed into two separate parameters, and a
        // literal empty string fills the slot before it.
        disposables.add(aboutMeActivity.requestInterface.register(bundle.getString("step")!!,
                bundle.getString("name")!!,
                bundle.getString("social_id")!!,
                bundle.getString("gender")!!,
                bundle.getString("dob")!!,
                bundle.getString("nationality")!!,
                bundle.getString("ethnicity")!!,
                bundle.getString("religion")!!,
                bundle.getString("education")!!,
                bundle.getString("ocupation")!!,
                bundle.getString("employer")!!,
                bundle.getString("latitude")!!,
                bundle.getString("longitude")!!,
                "",
                bundle.getString("device_token")!!,
                bundle.getString("device_platform")!!,
                bundle.getString("device_token")!!)

                .subscribeOn(Schedulers.io())!!
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResponse, this::onError))


    }

    /**
     * Hides the progress indicator, logs the result as JSON and then publishes it to observers of
     * response.
     */
    private fun onResponse(registerModel: RegisterModel){

        aboutMeActivity.hideProgress()
        Log.e("Success",Gson().toJson(registerModel))
        response.value =registerModel


    }

    /**
     * Shared by all five requests; it leaves response and the shared lists untouched, so they keep
     * whatever values they held before.
     */
    private  fun  onError(error: Throwable){

        aboutMeActivity.hideProgress()
        error.printStackTrace()

    }


    fun getEthinicityApi(){


        disposables.add(aboutMeActivity.requestInterface.get_EthinicityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResponseGetEthinicity,::onError))
    }

    private fun onResponseGetEthinicity(statusPrefModel: StatusPrefModel){

        aboutMeActivity.hideProgress()
        Log.e("Success_resp",Gson().toJson(statusPrefModel))

        // A null data field keeps the previous list contents; otherwise the list is fully
        // replaced, so a list of 3 entries followed by a response of 5 holds exactly those 5.
        if (statusPrefModel.data !=null) {

            ethinicityList.clear()
            ethinicityList.addAll(statusPrefModel.data)
        }

    }

    fun getReligionApi(){


        disposables.add(aboutMeActivity.requestInterface.get_ReligionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResponseGetReligion,::onError))
    }

    private fun onResponseGetReligion(statusPrefModel: StatusPrefModel){

        aboutMeActivity.hideProgress()
        Log.e("Success_resp",Gson().toJson(statusPrefModel))

        // Same replace-or-keep rule as the ethnicity list.
        if (statusPrefModel.data !=null) {

            religionList.clear()
            religionList.addAll(statusPrefModel.data)

        }
    }

    fun getDatePreferenceApi(){


        disposables.add(aboutMeActivity.requestInterface.get_DatePreferenceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResponseGetDatePreference,::onError))
    }

    private fun onResponseGetDatePreference(statusPrefModel: StatusPrefModel){

        aboutMeActivity.hideProgress()
        Log.e("Success_resp",Gson().toJson(statusPrefModel))

        // Same replace-or-keep rule as the ethnicity list.
        if (statusPrefModel.data != null) {


            datePrefList.clear()
            datePrefList.addAll(statusPrefModel.data)
        }
    }


    fun getHashTagApi(){


        disposables.add(aboutMeActivity.requestInterface.get_HashTagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResponseGetHashTag,::onError))
    }

    private fun onResponseGetHashTag(statusHashTagModel: StatusHashTagModel){

        aboutMeActivity.hideProgress()
        Log.e("Success_resp",Gson().toJson(statusHashTagModel))

        // Same replace-or-keep rule, applied to the hashtag response type.
        if (statusHashTagModel.data != null) {

            hashTagList.clear()
            hashTagList.addAll(statusHashTagModel.data)
        }
    }
}
