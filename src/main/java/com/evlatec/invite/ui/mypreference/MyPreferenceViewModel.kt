/*
 * Drives the preference screen. It loads the user's saved preferences and the option lists for
 * ethnicity, religion, hashtags and date preference, and it sends new or edited preferences. Each
 * request goes through the activity's requestInterface, runs on the io scheduler, and returns on
 * the main thread to a handler in this class. Save replies land in response. The profile reply
 * lands in responseAddProfile and is also written straight into the activity's views and its
 * gender and preferences fields, so the activity's layout must already be set when that reply
 * arrives. Option lists are shared top-level lists that are cleared and refilled on each
 * successful load.
 */
package com.evlatec.invite.ui.mypreference

import android.arch.lifecycle.MutableLiveData
import com.evlatec.invite.ui.base.BaseViewModel
import android.os.Bundle
import android.util.Log
import android.widget.SeekBar

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import com.google.gson.Gson
import com.evlatec.invite.R
import com.evlatec.invite.ui.login.model.StatusHashTagModel
import com.evlatec.invite.ui.preference.MyPreferenceActivity
import com.evlatec.invite.utils.RegularTextview
import com.evlatec.invite.utils.StatusModel
import com.evlatec.invite.utils.StatusPrefModel
import com.evlatec.invite.utils.datePrefList
import com.evlatec.invite.utils.ethinicityList
import com.evlatec.invite.utils.hashTagList
import com.evlatec.invite.utils.religionList

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Holds the screen and its launch bundle. The handlers below reach back into the activity for
 * progress, views and state, so this object must not outlive that activity.
 */
class MyPreferenceViewModel(activity: MyPreferenceActivity, bundle: Bundle) : BaseViewModel() {
    var activity: MyPreferenceActivity
    /**
     * Read only by getProfileApi, for user_id. The save methods take their bundle as a parameter
     * instead.
     */
    var bundle: Bundle
    /**
     * Set by onResponse, so it carries the reply of either addPreferenceApi or editPreferenceApi,
     * and observers cannot tell the two apart from this field alone.
     */
    var response: MutableLiveData<StatusModel> = MutableLiveData()
    /**
     * Set by onResponseGetProfile with the full profile reply. It is assigned before the views are
     * filled, so an observer reacting to it may run before the fields below are applied.
     */
    var responseAddProfile: MutableLiveData<StatusModel> = MutableLiveData()
    // The loads go into disposables, cleared with the view model; the saves do not, as the screen
    // closes right after sending them.

    /**
     * Sends the preference fields read from the given bundle, not the constructor's one. Keys
     * missing from that bundle are passed as null. Unlike edit, this also sends a "step" value.
     */
    fun addPreferenceApi(bundle: Bundle) {
        // The progress shown here is hidden again in onResponse or onError, whichever runs.
        activity.showProgress()
        activity.requestInterface.add_preference(
            bundle.getString("user_id"),
            bundle.getString("gender"),
            bundle.getString("min_age"),
            bundle.getString("religion"),
            bundle.getString("ethnicity"),
            bundle.getString("max_age"),
            bundle.getString("location"),
            bundle.getString("distance"),
            bundle.getString("date_preference"),
            bundle.getString("latitude"),
            bundle.getString("longitude"),
            bundle.getString("step")
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onResponse, this::onError)
    }

    /**
     * Same flow as addPreferenceApi but omits "step". The result lands in response through
     * onResponse.
     */
    fun editPreferenceApi(bundle: Bundle) {
        activity.showProgress()
        // Argument order differs from add_preference: latitude and longitude come before
        // date_preference here, so the order must follow edit_preference's parameters and not the
        // add call.
        activity.requestInterface.edit_preference(
            bundle.getString("user_id"),
            bundle.getString("gender"),
            bundle.getString("min_age"),
            bundle.getString("religion"),
            bundle.getString("ethnicity"),
            bundle.getString("max_age"),
            bundle.getString("location"),
            bundle.getString("distance"),
            bundle.getString("latitude"),
            bundle.getString("longitude"),
            bundle.getString("date_preference")
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onResponse, this::onError)
    }

    /**
     * The two properties have no initializers, so they must be assigned here before any method
     * runs.
     */
    init {
        this.activity = activity
        this.bundle = bundle
    }

    /**
     * A missing user_id key in the constructor bundle passes null to get_profile.
     */
    fun getProfileApi() {
        disposables.add(activity.requestInterface.get_profile(bundle.getString("user_id"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onResponseGetProfile, this::onError))
    }

    /**
     * Reads only the first profile entry, so profile_data must be non-empty or the index throws.
     * When preferences is null, only the LiveData is set and the views keep whatever they showed.
     */
    private fun onResponseGetProfile(statusModel: StatusModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(statusModel))
        responseAddProfile.value = statusModel
        if (statusModel.profile_data[0].preferences != null) {
            activity.preferences = statusModel.profile_data[0].preferences
            // Gender decides which of the three labels gets colorPrimary, while the other two turn
            // white, and activity.gender records the same value.
            if (statusModel.profile_data[0].preferences.gender == "male") {
                (activity.findViewById<RegularTextview>(R.id.txt_man)).setTextColor(
                    activity.resources.getColor(
                        R.color.colorPrimary
                    )
                )
                (activity.findViewById<RegularTextview>(R.id.txt_woman)).setTextColor(
                    activity.resources.getColor(R.color.white)
                )
                (activity.findViewById<RegularTextview>(R.id.txt_both)).setTextColor(
                    activity.resources.getColor(R.color.white)
                )
                activity.gender = "male"
            } else if (statusModel.profile_data[0].preferences.gender == "female") {
                (activity.findViewById<RegularTextview>(R.id.txt_man)).setTextColor(
                    activity.resources.getColor(R.color.white)
                )
                (activity.findViewById<RegularTextview>(R.id.txt_woman)).setTextColor(
                    activity.resources.getColor(R.color.colorPrimary)
                )
                (activity.findViewById<RegularTextview>(R.id.txt_both)).setTextColor(
                    activity.resources.getColor(R.color.white)
                )
                activity.gender = "female"
            } else if (statusModel.profile_data[0].preferences.gender == "both") {
                (activity.findViewById<RegularTextview>(R.id.txt_man)).setTextColor(
                    activity.resources.getColor(R.color.white)
                )
                (activity.findViewById<RegularTextview>(R.id.txt_woman)).setTextColor(
                    activity.resources.getColor(R.color.white)
                )
                (activity.findViewById<RegularTextview>(R.id.txt_both)).setTextColor(
                    activity.resources.getColor(R.color.colorPrimary)
                )
                activity.gender = "both"
            } else {
                (activity.findViewById<RegularTextview>(R.id.txt_man)).setTextColor(
                    activity.resources.getColor(R.color.colorPrimary)
                )
                (activity.findViewById<RegularTextview>(R.id.txt_woman)).setTextColor(
                    activity.resources.getColor(R.color.white)
                )
                (activity.findViewById<RegularTextview>(R.id.txt_both)).setTextColor(
                    activity.resources.getColor(R.color.white)
                )
                // Any other gender value, including null, falls back to the male state, so
                // activity.gender always ends as one of the three strings.
                activity.gender = "male"
            }

            (activity.findViewById<CrystalRangeSeekbar>(R.id.rangeSeekbar1)).setMinStartValue(
                statusModel.profile_data[0].preferences.min_age.toFloat()
            )
            (activity.findViewById<CrystalRangeSeekbar>(R.id.rangeSeekbar1)).setMaxStartValue(
                statusModel.profile_data[0].preferences.max_age.toFloat()
            )
            (activity.findViewById<CrystalRangeSeekbar>(R.id.rangeSeekbar1)).apply()
            (activity.findViewById<RegularTextview>(R.id.txt_range_min)).text =
                statusModel.profile_data[0].preferences.min_age.toInt().toString()
            (activity.findViewById<RegularTextview>(R.id.txt_range_max)).text =
                statusModel.profile_data[0].preferences.max_age.toInt().toString()
            (activity.findViewById<RegularTextview>(R.id.txt_location)).text =
                statusModel.profile_data[0].preferences.location
            (activity.findViewById<SeekBar>(R.id.distance_seekbar)).setProgress(
                statusModel.profile_data[0].preferences.distance.toInt() - 1
            )
            // Above, the distance seekbar is set to the stored distance minus one, so a distance
            // of 10 becomes progress 9. The list fields below are comma-joined; replace adds a
            // space after each comma, so "a,b" shows as "a, b", and a null field leaves its label
            // unchanged.
            if (statusModel.profile_data[0].preferences.date_preference != null)

                (activity.findViewById<RegularTextview>(R.id.txt_datepreference)).text =
                    statusModel.profile_data[0].preferences.date_preference?.replace(
                        ",",
                        ", "
                    )

            if (statusModel.profile_data[0].preferences.ethnicity != null)
                (activity.findViewById<RegularTextview>(R.id.txt_ethnicity)).text =
                    statusModel.profile_data[0].preferences.ethnicity?.replace(",", ", ")
            if (statusModel.profile_data[0].preferences.religion != null)
                (activity.findViewById<RegularTextview>(R.id.txt_religion)).text =
                    statusModel.profile_data[0].preferences.religion?.replace(",", ", ")
        }

    }

    /**
     * Shared by both save calls; it hides the progress they showed, then publishes the reply.
     */
    private fun onResponse(statusModel: StatusModel) {
        activity.hideProgress()
        // Serialises the whole reply to JSON only for logging, at error level.
        Log.e("Success", Gson().toJson(statusModel))
        this.response.value = statusModel
    }

    /**
     * Nothing is posted to response or responseAddProfile on failure, so observers get no signal
     * that a request failed.
     */
    private fun onError(error: Throwable) {
        activity.hideProgress()
        error.printStackTrace()
    }

    /**
     * Fills ethinicityList through onResponseGetEthinicity. The subscription is held in
     * disposables, so it is dropped if the view model is cleared first.
     */
    fun getEthinicityApi(bundle: Bundle) {
        disposables.add(activity.requestInterface.get_EthinicityList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onResponseGetEthinicity, this::onError))
    }

    /**
     * Fills hashTagList through onResponseGetHashTag, under the same disposal rule as the other
     * list loads.
     */
    fun getHashTagApi(bundle: Bundle) {
        disposables.add(activity.requestInterface.get_HashTagList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onResponseGetHashTag, this::onError))
    }


    /**
     * A null data field keeps the old list. Otherwise the list is replaced, not merged, so
     * repeated loads never duplicate entries.
     */
    private fun onResponseGetHashTag(statusModel: StatusHashTagModel) {
        activity.hideProgress()
        Log.e("Success_resp", Gson().toJson(statusModel))
        if (statusModel.data != null) {
            hashTagList.clear()
            hashTagList.addAll(statusModel.data)
        }
    }


    /**
     * Same replace-on-success rule as the hashtag handler, applied to ethinicityList.
     */
    private fun onResponseGetEthinicity(statusModel: StatusPrefModel) {
        activity.hideProgress()
        Log.e("Success_resp", Gson().toJson(statusModel))
        if (statusModel.data != null) {
            ethinicityList.clear()
            ethinicityList.addAll(statusModel.data)
        }
    }

    /**
     * Fills religionList through onResponseGetReligion.
     */
    fun getReligionApi(bundle: Bundle) {
        disposables.add(activity.requestInterface.get_ReligionList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onResponseGetReligion, this::onError))
    }

    /**
     * Replaces religionList only when data is present; a null data field keeps the earlier
     * contents.
     */
    private fun onResponseGetReligion(statusModel: StatusPrefModel) {
        activity.hideProgress()
        Log.e("Success_resp", Gson().toJson(statusModel))
        if (statusModel.data != null) {
            religionList.clear()
            religionList.addAll(statusModel.data)
        }
    }

    /**
     * Fills datePrefList through onResponseGetDatePreference.
     */
    fun getDatePreferenceApi(bundle: Bundle) {
        disposables.add(activity.requestInterface.get_DatePreferenceList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onResponseGetDatePreference, this::onError))
    }

    /**
     * Replaces datePrefList only when data is present, under the same rule as the other list
     * handlers.
     */
    private fun onResponseGetDatePreference(statusModel: StatusPrefModel) {
        activity.hideProgress()
        Log.e("Success_resp", Gson().toJson(statusModel))
        if (statusModel.data != null) {
            datePrefList.clear()
            datePrefList.addAll(statusModel.data)
        }
    }
}
