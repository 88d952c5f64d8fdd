/*
 * Fetches a user's profile and the hashtag, ethnicity, religion and date-preference lists through
 * the activity's requestInterface, and fills the profile screen from the results. Every request
 * runs on the IO scheduler and is observed on the Android main thread, so each callback can touch
 * views and the shared lists directly. Profile data is posted to responseAddProfile and also
 * written straight into the activity's views. Each list response replaces the contents of a list
 * held in utils. Every failure goes to the one onError handler.
 */
package com.evlatec.invite.ui.profile

import android.arch.lifecycle.MutableLiveData
import com.evlatec.invite.ui.base.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.evlatec.invite.R
import com.evlatec.invite.ui.login.model.StatusHashTagModel
import com.evlatec.invite.utils.RegularTextview
import com.evlatec.invite.utils.StatusModel
import com.evlatec.invite.utils.StatusPrefModel
import com.evlatec.invite.utils.USER_IMAGE_BASE_URL
import com.evlatec.invite.utils.datePrefList
import com.evlatec.invite.utils.ethinicityList
import com.evlatec.invite.utils.getAge
import com.evlatec.invite.utils.hashTagList
import com.evlatec.invite.utils.religionList

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Holds the activity directly and writes to its views from the response callbacks, so results are
 * delivered to the activity it points at; the activity points it at itself after each creation.
 */
class ProfileViewModel(
        var activity: ProfileActivity,
        var bundle: Bundle,
        var imageUri: Uri
) : BaseViewModel() {

    /**
     * Built only in saveImageApi for the slot named by the bundle's imageNumber, and read right
     * after by save_image; being lateinit, it has no value until one of those branches assigns it.
     */
    private lateinit var multipartBody: MultipartBody.Part
    /**
     * Receives each StatusModel that passes through onResponse, which handles both the image save
     * and logout.
     */
    var responseSaveImage = MutableLiveData<StatusModel>()
    /**
     * Posted before the views are filled, so observers get the model even when profile_data is
     * null or empty.
     */
    var responseAddProfile = MutableLiveData<StatusModel>()

    /**
     * The user id comes from the constructor bundle's "user_id", not from a parameter. No progress
     * is shown here, but both callbacks still call hideProgress.
     */
    fun getProfileApi() {
        val observable: Observable<StatusModel> = activity.requestInterface.get_profile(
                bundle.getString("user_id")
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        disposables.add(observable.subscribe(this::onResponseAddProfile, this::onError))
    }

    /**
     * The result reaches no LiveData; onResponseGetHashTag refills hashTagList in place, so code
     * reading that list sees the new entries only after the callback has run.
     */
    fun getHashTagApi(bundle: Bundle) {
        val observable: Observable<StatusHashTagModel> = activity.requestInterface.get_HashTagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposables.add(observable.subscribe(this::onResponseGetHashTag, this::onError))
    }

    /**
     * Same pattern as the hashtag call: the result refills ethinicityList in
     * onResponseGetEthinicity.
     */
    fun getEthinicityApi(bundle: Bundle) {
        val observable: Observable<StatusPrefModel> = activity.requestInterface.get_EthinicityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposables.add(observable.subscribe(this::onResponseGetEthinicity, this::onError))
    }

    /**
     * Same pattern: the result refills religionList in onResponseGetReligion.
     */
    fun getReligionApi(bundle: Bundle) {
        val observable: Observable<StatusPrefModel> = activity.requestInterface.get_ReligionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposables.add(observable.subscribe(this::onResponseGetReligion, this::onError))
    }

    /**
     * Same pattern: the result refills datePrefList in onResponseGetDatePreference.
     */
    fun getDatePreferenceApi(bundle: Bundle) {
        val observable: Observable<StatusPrefModel> = activity.requestInterface.get_DatePreferenceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposables.add(observable.subscribe(this::onResponseGetDatePreference, this::onError))
    }

    /**
     * Uploads the file at imageUri's path as a multipart image together with user_id and type from
     * the bundle. The showProgress here is ended by hideProgress in either onResponse or onError.
     */
    private fun saveImageApi() {
        activity.showProgress()
        val path: String? = imageUri.path
        val imagefile: File = File(path)
        val photoReqBody: RequestBody = RequestBody.create(MediaType.parse("image/*"), imagefile)



        // The part name is "image_" followed by the slot number, so imageNumber 3 sends the file
        // as form field "image_3" under the file's own name. getInt returns 0 for a missing key,
        // which matches none of these branches.
        if (bundle.getInt("imageNumber") == 1) {
            multipartBody = MultipartBody.Part.createFormData("image_1", imagefile.name, photoReqBody)
        } else if (bundle.getInt("imageNumber") == 2) {
            multipartBody = MultipartBody.Part.createFormData("image_2", imagefile.name, photoReqBody)
        } else if (bundle.getInt("imageNumber") == 3) {
            multipartBody = MultipartBody.Part.createFormData("image_3", imagefile.name, photoReqBody)
        } else if (bundle.getInt("imageNumber") == 4) {
            multipartBody = MultipartBody.Part.createFormData("image_4", imagefile.name, photoReqBody)
        } else if (bundle.getInt("imageNumber") == 5) {
            multipartBody = MultipartBody.Part.createFormData("image_5", imagefile.name, photoReqBody)
        } else if (bundle.getInt("imageNumber") == 6) {
            multipartBody = MultipartBody.Part.createFormData("image_6", imagefile.name, photoReqBody)
        }

        // user_id and type are sent as text/plain parts next to the image part, in the order
        // save_image takes them.
        val requestId: RequestBody = RequestBody.create(MediaType.parse("text/plain"), bundle.getString("user_id"))
        val type: RequestBody = RequestBody.create(MediaType.parse("text/plain"), bundle.getString("type"))

        val observable: Observable<StatusModel> = activity.requestInterface.save_image(requestId, type, multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposables.add(observable.subscribe(this::onResponse, this::onError))
    }

    /**
     * Shared by the image save and logout, so an observer of responseSaveImage cannot tell from
     * this path which request produced the model.
     */
    private fun onResponse(statusModel: StatusModel) {
        activity.hideProgress()

        Log.e("Success", Gson().toJson(statusModel))
        responseSaveImage.value = statusModel
    }

    /**
     * Hides progress even though getProfileApi never showed it, posts the model, then writes name,
     * age, occupation and picture from the first profile entry into the activity's views.
     */
    private fun onResponseAddProfile(statusModel: StatusModel) {
        activity.hideProgress()

        Log.e("Success", Gson().toJson(statusModel))
        responseAddProfile.value = statusModel
        // Views are changed only when at least one profile entry exists; otherwise the screen
        // keeps its previous text and image.
        if (statusModel.profile_data != null && statusModel.profile_data.isNotEmpty()) {
            // Only the first word of the name is shown when it has a space, e.g. "Ana Maria Lopez"
            // becomes "Ana, 29"; a single-word name is shown whole. Only profile_data[0] is read.
            activity.findViewById<RegularTextview>(R.id.txt_user_name).text = "" + statusModel.profile_data[0].name.split(" ")
                .let {
                    if (it.size > 1) {
                        statusModel.profile_data[0].name.split(" ")[0]
                    } else {
                        statusModel.profile_data[0].name
                    }
                } +", "+ if (statusModel.profile_data[0].dob.contains("/")) {
                // A dob containing "/" is parsed as dd/MM/yyyy and any other as dd-MM-yyyy, so
                // "05-03-1995" takes the dash pattern and "05/03/1995" the slash one.
                getAge(statusModel.profile_data[0].dob, "dd/MM/yyyy")
            } else {
                getAge(statusModel.profile_data[0].dob, "dd-MM-yyyy")
            }
            // With both fields set, the text reads "<occupation> at <employer>". A null occupation
            // shows the employer alone. A null employer shows the occupation alone.
            if (statusModel.profile_data[0].ocupation != null && statusModel.profile_data[0].employer != null) {
                activity.findViewById<RegularTextview>(R.id.txt_occupation).text =
                    "${statusModel.profile_data[0].ocupation} at ${statusModel.profile_data[0].employer}"
            } else if (statusModel.profile_data[0].ocupation == null) {
                activity.findViewById<RegularTextview>(R.id.txt_occupation).text =
                    statusModel.profile_data[0].employer
            } else if (statusModel.profile_data[0].employer == null) {
                activity.findViewById<RegularTextview>(R.id.txt_occupation).text =
                    "${statusModel.profile_data[0].ocupation}"
            }

            // The picture is the first of image_1 to image_6 that is neither "" nor "0", appended
            // to USER_IMAGE_BASE_URL. For example, image_1 "0" and image_2 "b.jpg" loads image_2.
            // Each branch loads at 500 by 500 with center crop into img_profle_pic. If all six are
            // empty or "0", the view is left as it was.
            if (!statusModel.profile_data[0].image_1.equals("") && !statusModel.profile_data[0].image_1.equals("0")) {
                Glide.with(activity).load(USER_IMAGE_BASE_URL + statusModel.profile_data[0].image_1)
                    .apply(RequestOptions().override(500, 500).centerCrop()).into(
                        activity.findViewById<CircleImageView>(
                                R.id.img_profle_pic
                        )
                    )
            } else if (!statusModel.profile_data[0].image_2.equals("") && !statusModel.profile_data[0].image_2.equals("0")) {
                Glide.with(activity).load(USER_IMAGE_BASE_URL + statusModel.profile_data[0].image_2)
                    .apply(RequestOptions().override(500, 500).centerCrop()).into(
                        activity.findViewById<CircleImageView>(
                                R.id.img_profle_pic
                        )
                    )
            } else if (!statusModel.profile_data[0].image_3.equals("") && !statusModel.profile_data[0].image_3.equals("0")) {
                Glide.with(activity).load(USER_IMAGE_BASE_URL + statusModel.profile_data[0].image_3)
                    .apply(RequestOptions().override(500, 500).centerCrop()).into(
                        activity.findViewById<CircleImageView>(
                                R.id.img_profle_pic
                        )
                    )
            } else if (!statusModel.profile_data[0].image_4.equals("") && !statusModel.profile_data[0].image_4.equals("0")) {
                Glide.with(activity).load(USER_IMAGE_BASE_URL + statusModel.profile_data[0].image_4)
                    .apply(RequestOptions().override(500, 500).centerCrop()).into(
                        activity.findViewById<CircleImageView>(
                                R.id.img_profle_pic
                        )
                    )
            } else if (!statusModel.profile_data[0].image_5.equals("") && !statusModel.profile_data[0].image_5.equals("0")) {
                Glide.with(activity).load(USER_IMAGE_BASE_URL + statusModel.profile_data[0].image_5)
                    .apply(RequestOptions().override(500, 500).centerCrop()).into(
                        activity.findViewById<CircleImageView>(
                                R.id.img_profle_pic
                        )
                    )
            } else if (!statusModel.profile_data[0].image_6.equals("") && !statusModel.profile_data[0].image_6.equals("0")) {
                Glide.with(activity).load(USER_IMAGE_BASE_URL + statusModel.profile_data[0].image_6)
                    .apply(RequestOptions().override(500, 500).centerCrop()).into(
                        activity.findViewById<CircleImageView>(
                                R.id.img_profle_pic
                        )
                    )
            }
        }
    }

    /**
     * A null data field leaves the previous hashTagList untouched. A non-null list, even an empty
     * one, replaces it entirely, so an empty response clears the shared list.
     */
    private fun onResponseGetHashTag(statusModels: StatusHashTagModel) {
        activity.hideProgress()

        Log.e("Success_resp", Gson().toJson(statusModels))
        if (statusModels.data != null) {
            hashTagList.clear()
            hashTagList.addAll(statusModels.data)
        }
    }

    /**
     * Same rule as the hashtag handler, applied to ethinicityList.
     */
    private fun onResponseGetEthinicity(statusModels: StatusPrefModel) {
        activity.hideProgress()

        Log.e("Success_resp", Gson().toJson(statusModels))
        if (statusModels.data != null) {
            ethinicityList.clear()
            ethinicityList.addAll(statusModels.data)
        }
    }

    /**
     * Same rule as the hashtag handler, applied to religionList.
     */
    private fun onResponseGetReligion(statusModels: StatusPrefModel) {
        activity.hideProgress()

        Log.e("Success_resp", Gson().toJson(statusModels))
        if (statusModels.data != null) {
            religionList.clear()
            religionList.addAll(statusModels.data)
        }
    }

    /**
     * Same rule as the hashtag handler, applied to datePrefList.
     */
    private fun onResponseGetDatePreference(statusModels: StatusPrefModel) {
        activity.hideProgress()

        Log.e("Success_resp", Gson().toJson(statusModels))
        if (statusModels.data != null) {
            datePrefList.clear()
            datePrefList.addAll(statusModels.data)
        }
    }


    /**
     * Common failure path for every request in this class. It hides progress and prints the trace
     * but posts nothing to either LiveData, so observers are not told a request failed.
     */
    private fun onError(error: Throwable) {
        activity.hideProgress()
        error.printStackTrace()
    }

    /**
     * The "0" sent with the logout request is a fixed value. Its response goes through onResponse,
     * so it is posted to responseSaveImage like an image save. The screen finishes right after
     * sending it, so it is not disposed with the others when the screen is destroyed.
     */
    fun logoutApi(user_id: String) {
        val observable: Observable<StatusModel> = activity.requestInterface.logout(
                user_id, "0"
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // The Disposable returned here is not kept, which leaves this subscription outside
        // disposables.
        observable.subscribe(this::onResponse, this::onError)
    }
}
