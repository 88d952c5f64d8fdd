/*
 * Drives a user profile screen by sending Rx requests through the activity's requestInterface on
 * the io scheduler and handling each result on the main thread. A profile response is published to
 * responseAddProfile, and its first entry then fills the activity's text views and image pager
 * directly. Image uploads, date confirmations and date rejections all publish to
 * responseSaveImage. The ethnicity fetch appends to the shared ethinicityList instead of a
 * LiveData. Confirming with status "1" chains a push request once the server answers with status
 * 1.
 */
package com.evlatec.invite.ui.profile

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.google.gson.Gson
import com.evlatec.invite.R
import com.evlatec.invite.ui.chatScreen.model.FCMNotificationModel
import com.evlatec.invite.utils.RegularTextview
import com.evlatec.invite.utils.StatusModel
import com.evlatec.invite.utils.StatusPrefModel
import com.evlatec.invite.utils.FCM_SEND_URL
import com.evlatec.invite.utils.ethinicityList
import com.evlatec.invite.utils.getAge

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Keeps the activity, bundle and imageUri for its whole life. The bundle supplies user_id, type
 * and imageNumber to the upload, and the activity supplies requestInterface, the progress calls
 * and the views.
 */
class UserProfileViewModel(
    var activity: UserProfileActivity,
    var bundle: Bundle,
    var imageUri: Uri
) :
    ViewModel() {

    /**
     * Set by onResponse(StatusModel?) after an upload, a confirmation or a rejection, so a value
     * here doesn't show which of these calls produced it.
     */
    var responseSaveImage: MutableLiveData<StatusModel> = MutableLiveData()
    /**
     * Set on every profile response, including those without profile_data.
     */
    var responseAddProfile: MutableLiveData<StatusModel> = MutableLiveData()

    /**
     * Uploads the file at imageUri.path as one multipart image part. imageNumber picks the form
     * field name, so 3 sends the part as image_3. Only values 1 to 6 assign the lateinit
     * multipartBody that save_image reads.
     */
    private fun saveImageApi() {
        activity.showProgress()
        val file = File(imageUri.path)
        val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
        if (bundle.getInt("imageNumber") == 1)
            multipartBody = MultipartBody.Part.createFormData("image_1", file.name, requestFile)
        else if (bundle.getInt("imageNumber") == 2)
            multipartBody = MultipartBody.Part.createFormData("image_2", file.name, requestFile)
        else if (bundle.getInt("imageNumber") == 3)
            multipartBody = MultipartBody.Part.createFormData("image_3", file.name, requestFile)
        else if (bundle.getInt("imageNumber") == 4)
            multipartBody = MultipartBody.Part.createFormData("image_4", file.name, requestFile)
        else if (bundle.getInt("imageNumber") == 5)
            multipartBody = MultipartBody.Part.createFormData("image_5", file.name, requestFile)
        else if (bundle.getInt("imageNumber") == 6)
            multipartBody = MultipartBody.Part.createFormData("image_6", file.name, requestFile)

        // user_id and type travel as text/plain parts beside the image part.
        val user_id = RequestBody.create(MediaType.parse("text/plain"), bundle.getString("user_id"))
        val type = RequestBody.create(MediaType.parse("text/plain"), bundle.getString("type"))

        // The request runs on io and the result comes back on the main thread, so the handlers can
        // touch views and set LiveData values directly.
        activity.requestInterface.save_image(user_id, type, multipartBody).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { onResponse(it) }, Consumer { onError(it) })
    }

    /**
     * The parameter shadows the constructor's bundle, so the caller chooses which user_id is
     * loaded.
     */
    fun getProfileApi(bundle: Bundle) {
        activity.requestInterface.get_profile(bundle.getString("user_id")).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { onResponseGetProfile(it) }, Consumer { onError(it) })
    }

    /**
     * The results are appended to the shared ethinicityList by onResponseGetEthinicity.
     */
    fun getEthinicityApi(bundle: Bundle) {
        activity.requestInterface.get_EthinicityList().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { onResponseGetEthinicity(it) }, Consumer { onError(it) })
    }


    private fun onResponseGetEthinicity(statusModel: StatusPrefModel) {
        activity.hideProgress()
        Log.e("Success_resp", Gson().toJson(statusModel))

        // addAll appends, so each further successful fetch adds the entries again. A null data
        // list leaves the list unchanged.
        if (statusModel.data != null) ethinicityList.addAll(statusModel.data!!)


    }

    /**
     * Renders only profile_data[0]. Any other entries are ignored.
     */
    private fun onResponseGetProfile(statusModel: StatusModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(statusModel))
        // Published before the views are filled, so observers get the response even when
        // profile_data is null or empty. In that case the views are left unchanged.
        responseAddProfile.value = statusModel
        if (statusModel.profile_data != null && statusModel.profile_data.isNotEmpty()) {
            activity.findViewById<RegularTextview>(R.id.txt_name).text = statusModel.profile_data!![0].name
            // Replaces the text just set with the first word of the name, a comma and the age from
            // getAge. dob is read as dd/MM/yyyy when it contains a slash, and as dd-MM-yyyy
            // otherwise. For example, name "Ann Lee" with dob "01/02/1990" shows "Ann, " followed
            // by that age. A null name or dob throws at !!.
            activity.findViewById<RegularTextview>(R.id.txt_name).text = "" + (if (statusModel.profile_data!![0].name!!.split(" ").size > 1) statusModel.profile_data!![0].name!!.split(" ")[0] else statusModel.profile_data!![0].name) + ", " + if (statusModel.profile_data!![0].dob!!.contains("/")) getAge(
                statusModel.profile_data!![0].dob!!,
                "dd/MM/yyyy"
            ) else getAge(statusModel.profile_data!![0].dob!!, "dd-MM-yyyy")

            // Shows "occupation at employer" when both are non-null, otherwise whichever one is
            // non-null. An empty string counts as present here, and when both are null the view's
            // text is set to null.
            if (statusModel.profile_data!![0].ocupation != null && statusModel.profile_data!![0].employer != null)
                activity.findViewById<RegularTextview>(R.id.txt_occupation).text =
                    statusModel.profile_data!![0].ocupation+" at "+statusModel.profile_data!![0].employer
            else if (statusModel.profile_data!![0].ocupation !=  null) activity.findViewById<RegularTextview>(R.id.txt_occupation).text =
                statusModel.profile_data!![0].ocupation
            else activity.findViewById<RegularTextview>(R.id.txt_occupation).text =
                statusModel.profile_data!![0].employer



            // nationality is shown as it is, with no fallback.
            activity.findViewById<RegularTextview>(R.id.txt_nationality).text =
                statusModel.profile_data!![0].nationality

            // about and education show "None stated" when they are null or "".
            if (statusModel.profile_data!![0].about != null && statusModel.profile_data!![0].about != "")  activity.findViewById<RegularTextview>(R.id.txt_about).text =
                statusModel.profile_data!![0].about
            else activity.findViewById<RegularTextview>(R.id.txt_about).text = "None stated"

            if (statusModel.profile_data!![0].education != null && statusModel.profile_data!![0].education != ""  ) activity.findViewById<RegularTextview>(R.id.txt_education).text =
                statusModel.profile_data!![0].education
            else activity.findViewById<RegularTextview>(R.id.txt_education).text = "None stated"



            // Religion and ethnicity each show "None stated" when null or empty.
            if (statusModel.profile_data!![0].religion != null && statusModel.profile_data!![0].religion != "") activity.findViewById<RegularTextview>(R.id.txt_religion).text =
                statusModel.profile_data!![0].religion
            else activity.findViewById<RegularTextview>(R.id.txt_religion).text = "None stated"

            if (statusModel.profile_data!![0].ethnicity != null && statusModel.profile_data!![0].ethnicity != "") activity.findViewById<RegularTextview>(R.id.txt_ethnicity).text =
                statusModel.profile_data!![0].ethnicity
            else activity.findViewById<RegularTextview>(R.id.txt_ethnicity).text = "None stated"


            // The interests are handed to the activity to parse and display.
            activity.parseInterests(statusModel.profile_data!![0]!!.interests)

            // An image slot counts as set unless its value is "" or "0". Set slots are added to
            // urls in slot order, so if only slots 1 and 3 are set the pager gets two pages. Every
            // image field must be non-null, or !! throws.
            var profiles: MutableList<String> = ArrayList<String>()
            var urls = ArrayList<String>()
            if (!statusModel.profile_data!![0].image_1!!.equals("") && !statusModel.profile_data!![0].image_1!!.equals(
                    "0"
                )
            ) {
                urls.add(statusModel.profile_data!![0].image_1!!)
                profiles.add(statusModel.profile_data!![0].image_1!!)
            }
            if (!statusModel.profile_data!![0].image_2!!.equals("") && !statusModel.profile_data!![0].image_2!!.equals(
                    "0"
                )
            ) {
                urls.add(statusModel.profile_data!![0].image_2!!)
                profiles.add(statusModel.profile_data!![0].image_2!!)
            }
            if (!statusModel.profile_data!![0].image_3!!.equals("") && !statusModel.profile_data!![0].image_3!!.equals(
                    "0"
                )
            ) {
                urls.add(statusModel.profile_data!![0].image_3!!)
                profiles.add(statusModel.profile_data!![0].image_3!!)
            }
            if (!statusModel.profile_data!![0].image_4!!.equals("") && !statusModel.profile_data!![0].image_4!!.equals(
                    "0"
                )
            ) {
                urls.add(statusModel.profile_data!![0].image_4!!)
                profiles.add(statusModel.profile_data!![0].image_4!!)
            }
            if (!statusModel.profile_data!![0].image_5!!.equals("") && !statusModel.profile_data!![0].image_5!!.equals(
                    "0"
                )
            ) {
                urls.add(statusModel.profile_data!![0].image_5!!)
                profiles.add(statusModel.profile_data!![0].image_5!!)
            }
            if (!statusModel.profile_data!![0].image_6!!.equals("") && !statusModel.profile_data!![0].image_6!!.equals(
                    "0"
                )
            ) {
                urls.add(statusModel.profile_data!![0].image_6!!)
                profiles.add(statusModel.profile_data!![0].image_5!!)
            }
            // Only urls reaches the pager, and it is empty when no slot is set.
            activity.createPager(urls)
        }

    }


    /**
     * Assigned in saveImageApi just before the upload reads it. Reading it before any assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var multipartBody: MultipartBody.Part


    /**
     * Result handler shared by the upload, the confirmation and the rejection. A null result is
     * published as it is.
     */
    private fun onResponse(statusModel: StatusModel?) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(statusModel))
        responseSaveImage.value = statusModel
    }

    /**
     * Error path for every request here. No LiveData is set, so observers get no value when a call
     * fails.
     */
    private fun onError(error: Throwable) {
        activity.hideProgress()
        error.printStackTrace()
    }

    /**
     * Handler for the push request. It only logs and does not touch progress or LiveData.
     */
    private fun onResponse(notificationResponse: FCMNotificationModel) {
        Log.e("Success", Gson().toJson(notificationResponse))
    }

    /**
     * Confirms date id for user_id. status is never sent to the server; it only decides, together
     * with the server's status, whether the push follows.
     */
    fun confirmDateApi(user_id: String, id: String, status: String, body: HashMap<String, Any?>) {
        activity.requestInterface.confirmDate(user_id, id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                onResponse(it)
                // A confirmed proposal sends the "match" push to the other user.
                if (status == "1" && it.status == 1) sendMessageNotif(body)
            }, Consumer { onError(it) })
    }

    /**
     * The unchecked cast changes only the static type of the map. Null values stay in it and go
     * into the request as they are.
     */
    @Suppress("UNCHECKED_CAST")
    private fun sendMessageNotif(body: HashMap<String, Any?>) {
        activity.requestInterface.sendFcmNotification(FCM_SEND_URL, body as HashMap<String, Any>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { onResponse(it) }, Consumer { onError(it) })
    }

    /**
     * Rejects date id. The result goes to responseSaveImage the same way a confirmation does, but
     * no push is sent.
     */
    fun rejectDateApi(user_id: String, id: String) {
        activity.requestInterface.rejectDate(user_id, id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { onResponse(it) }, Consumer { onError(it) })
    }

}
