/*
 * Drives the edit-profile screen's server calls. It loads the profile, saves the text fields, and
 * uploads, removes and reorders up to six photos, all through the activity's requestInterface,
 * with the network work on the IO scheduler and the results handled on the main thread. Loaded
 * profile data is written straight into the activity's views and into its imageArr, imagePosArr
 * and imageModelList, and the removal path reads imageArr back. Calls chain: a saved image
 * triggers a profile reload, and a successful removal sends the new order of the remaining images
 * to the server, whose reply again reloads the profile. Only saveImageApi and editProfileApi show
 * progress, while every result and error handler hides it.
 */
package com.evlatec.invite.ui.editprofile

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.google.gson.Gson
import com.evlatec.invite.R
import com.evlatec.invite.ui.aboutme.model.RegisterModel
import com.evlatec.invite.ui.sub_venue.model.imageModel
import com.evlatec.invite.utils.RatingStatusModel
import com.evlatec.invite.utils.RegularEditTextview
import com.evlatec.invite.utils.RegularTextview
import com.evlatec.invite.utils.StatusModel
import com.evlatec.invite.utils.USER_IMAGE_BASE_URL

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Keeps the activity and bundle for its whole life. The constructor bundle supplies user_id for
 * the profile, sort and post-removal reorder calls, while saveImageApi and editProfileApi read the
 * bundle passed to them instead.
 */
class EditProfileViewModel (var activity: EditProfileActivity, var bundle: Bundle, var imageUri: Uri): ViewModel() {
    /**
     * Set to each image-upload reply just before the profile reload starts.
     */
    var responseSaveImage: MutableLiveData<StatusModel> = MutableLiveData()
    /**
     * Set to every profile reply, including replies that carry no profile data.
     */
    var responseAddProfile: MutableLiveData<StatusModel> = MutableLiveData()

    /**
     * Multipart part for the file being uploaded; saveImageApi assigns it by imageNumber before
     * building the request.
     */
    private lateinit var  multipartBody: MultipartBody.Part
    /**
     * Fetches the profile for the constructor bundle's user_id. It is also the refresh step after
     * uploads and reorders, so the grid is always rebuilt from server data rather than edited in
     * place.
     */
    fun getProfileApi() {
        val observable: Observable<StatusModel> = activity.requestInterface.get_profile(bundle.getString("user_id"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(
            { result -> onResponseAddProfile(result!!) },
            { error -> onError(error) }
        )
    }
    /**
     * Sends the file_name of the first six entries in list order, so the list must hold at least
     * six items or get throws; the list onResponseAddProfile builds has exactly six, one per slot.
     */
    fun sortImagesApi(imageModelList: List<imageModel>) {
        val observable: Observable<RatingStatusModel> = activity.requestInterface.sortImages(bundle.getString("user_id"),
            imageModelList.get(0).file_name,imageModelList.get(1).file_name,imageModelList.get(2).file_name,imageModelList.get(3).file_name,
            imageModelList.get(4).file_name,imageModelList.get(5).file_name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(
            { result -> onResponseSorting(result!!) },
            { error -> onError(error) }
        )
    }

    /**
     * Uploads the file at uripath, together with user_id and type as plain-text parts, under the
     * form name image_N for imageNumber N from 1 to 6. For example, imageNumber 3 sends the file
     * as image_3.
     */
    fun saveImageApi(bundle: Bundle) {
        activity.showProgress()
        val file =  File(bundle.getString("uripath"))
        // OkHttp reads the file when the body is written, which happens on the IO scheduler after
        // subscription and not here.
        val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
        when(bundle.getInt("imageNumber")){
            1->multipartBody = MultipartBody.Part.createFormData("image_1", file.name , requestFile)
            2->multipartBody = MultipartBody.Part.createFormData("image_2", file.name, requestFile)
            3->multipartBody = MultipartBody.Part.createFormData("image_3", file.name, requestFile)
            4->multipartBody = MultipartBody.Part.createFormData("image_4", file.name, requestFile)
            5->multipartBody = MultipartBody.Part.createFormData("image_5", file.name, requestFile)
            6->multipartBody = MultipartBody.Part.createFormData("image_6", file.name, requestFile)
        }
        var user_id = RequestBody.create(
            MediaType.parse("text/plain"),
            bundle.getString("user_id")
        )
        var type = RequestBody.create(
            MediaType.parse("text/plain"),
            bundle.getString("type")
        )

        val observable: Observable<StatusModel> = activity.requestInterface.save_image(user_id,type,multipartBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(
            { result -> onSaveResponse(result!!) },
            { error -> onError(error) }
        )
    }


    /**
     * The reply to a reorder is only logged; no LiveData or activity state changes.
     */
    private fun onResponseSorting(statusModel: RatingStatusModel) {
        activity.hideProgress()
        Log.i("Success_soring_response", Gson().toJson(statusModel))
    }

    /**
     * Runs on the main thread because of observeOn, which the view writes below require.
     */
    private fun onResponseAddProfile(statusModel: StatusModel) {

        activity.hideProgress()
        Log.i("Success", Gson().toJson(statusModel))

        responseAddProfile.value=statusModel

        // Without profile data (null or empty), only the LiveData is updated and the form and
        // image grid keep their previous contents.
        if (statusModel.profile_data!=null&&statusModel.profile_data.isNotEmpty()){
            activity.findViewById<RegularEditTextview>(R.id.edt_about_edit).setText(statusModel.profile_data.get(0).about)
            activity.findViewById<RegularTextview>(R.id.txt_nationality_edit).setText(statusModel.profile_data.get(0).nationality)
            activity.findViewById<RegularEditTextview>(R.id.edt_employer_edit).setText(statusModel.profile_data.get(0).employer)
            activity.findViewById<RegularEditTextview>(R.id.edt_education_edit).setText(statusModel.profile_data.get(0).education)
            activity.findViewById<RegularTextview>(R.id.txt_ethinicity_edit).setText(statusModel.profile_data.get(0).ethnicity)
            activity.findViewById<RegularTextview>(R.id.txt_religion_edit).setText(statusModel.profile_data.get(0).religion)
            activity.findViewById<RegularEditTextview>(R.id.edt_ocupation_edit).setText(statusModel.profile_data.get(0).ocupation)


            // Keeps the raw interests value on the activity and also lets it parse that value for
            // display.
            activity.interests=statusModel.profile_data.get(0).interests
            activity.parseInterests(statusModel.profile_data.get(0).interests)

            // Cleared before refilling so that a reload never appends to stale entries. imageArr
            // and imagePosArr receive only filled slots, while imageModelList receives one entry
            // per slot, six in all, with a placeholder for each empty slot.
            activity.imageArr.clear()
            activity.imagePosArr.clear()
            activity.imageModelList= ArrayList()

            // A slot counts as filled unless it is empty or "0", and image_1 is also checked for
            // null. Example: with image_1 "a.jpg" and image_2 "0", imageArr holds one URL,
            // imagePosArr holds image_1, and imageModelList has a real entry followed by a
            // placeholder.
            if (statusModel.profile_data.get(0).image_1!=null&&statusModel.profile_data.get(0).image_1!=""&&statusModel.profile_data.get(0).image_1!="0"){
                println("USER_IMAGE----- " + USER_IMAGE_BASE_URL + statusModel.profile_data.get(0).image_1)
                activity.imageArr.add(USER_IMAGE_BASE_URL+statusModel.profile_data.get(0).image_1)
                activity.imagePosArr.add("image_1")
                (activity.imageModelList as ArrayList<imageModel>).add(imageModel(USER_IMAGE_BASE_URL + statusModel.profile_data.get(0).image_1, true, statusModel.profile_data.get(0).image_1));
            }else{
                (activity.imageModelList as ArrayList<imageModel>).add(imageModel("", false, ""));
            }

            if (statusModel.profile_data.get(0).image_2!=""&&statusModel.profile_data.get(0).image_2!="0"){
                activity.imageArr.add(USER_IMAGE_BASE_URL+statusModel.profile_data.get(0).image_2)
                activity.imagePosArr.add("image_2")
                (activity.imageModelList as ArrayList<imageModel>).add(imageModel(USER_IMAGE_BASE_URL + statusModel.profile_data.get(0).image_2, true, statusModel.profile_data.get(0).image_2));
            }else{
                (activity.imageModelList as ArrayList<imageModel>).add(imageModel("", false, ""));
            }
            if (statusModel.profile_data.get(0).image_3!=""&&statusModel.profile_data.get(0).image_3!="0"){
                activity.imageArr.add(USER_IMAGE_BASE_URL+statusModel.profile_data.get(0).image_3)
                activity.imagePosArr.add("image_3")
                (activity.imageModelList as ArrayList<imageModel>).add(imageModel(USER_IMAGE_BASE_URL + statusModel.profile_data.get(0).image_3, true, statusModel.profile_data.get(0).image_3));
            }else{
                (activity.imageModelList as ArrayList<imageModel>).add(imageModel("", false, ""));
            }
            if (statusModel.profile_data.get(0).image_4!=""&&statusModel.profile_data.get(0).image_4!="0"){
                activity.imageArr.add(USER_IMAGE_BASE_URL+statusModel.profile_data.get(0).image_4)
                activity.imagePosArr.add("image_4")
                (activity.imageModelList as ArrayList<imageModel>).add(imageModel(USER_IMAGE_BASE_URL + statusModel.profile_data.get(0).image_4, true, statusModel.profile_data.get(0).image_4));
            }else{
                (activity.imageModelList as ArrayList<imageModel>).add(imageModel("", false, ""));
            }
            if (statusModel.profile_data.get(0).image_5!=""&&statusModel.profile_data.get(0).image_5!="0"){
                activity.imageArr.add(USER_IMAGE_BASE_URL+statusModel.profile_data.get(0).image_5)
                activity.imagePosArr.add("image_5")
                (activity.imageModelList as ArrayList<imageModel>).add(imageModel(USER_IMAGE_BASE_URL + statusModel.profile_data.get(0).image_5, true, statusModel.profile_data.get(0).image_5));
            }else{
                (activity.imageModelList as ArrayList<imageModel>).add(imageModel("", false, ""));
            }
            if (statusModel.profile_data.get(0).image_6!=""&&statusModel.profile_data.get(0).image_6!="0"){
                activity.imageArr.add(USER_IMAGE_BASE_URL+statusModel.profile_data.get(0).image_6)
                activity.imagePosArr.add("image_6")
                (activity.imageModelList as ArrayList<imageModel>).add(imageModel(USER_IMAGE_BASE_URL + statusModel.profile_data.get(0).image_6, true, statusModel.profile_data.get(0).image_6));
            }else{
                (activity.imageModelList as ArrayList<imageModel>).add(imageModel("", false, ""));
            }
            // Hands the six-slot list to the drag adapter and redraws it, then lets the activity
            // refresh its other image views.
            activity.imageDragAdapter.setData(activity.imageModelList, null)
            activity.imageDragAdapter.notifyDataSetChanged()
            activity.updateImagesView()

        }
    }


    /**
     * Publishes the upload reply, then reloads the profile so the grid shows the new image.
     */
    private fun onSaveResponse(statusModel: StatusModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(statusModel))
        responseSaveImage.value = statusModel
        getProfileApi()
    }

    /**
     * Only status 1 leads to a reorder; any other status just hides progress. The remaining images
     * are packed into slots from image_1 upward, and unused slots are sent as empty strings.
     * Example: if imageArr holds two URLs, image_1 and image_2 get their file names and image_3 to
     * image_6 stay empty. Indexes past 5 are ignored.
     */
    private fun onRemoveResponse(statusModel: StatusModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(statusModel))
        if (statusModel.status==1){
            var image_1=""
            var image_2 =""
            var image_3 =""
            var image_4 =""
            var image_5 =""
            var image_6 =""
            // Remaining images in their current order, as file names without the base URL
            for ((index, value) in activity.imageArr.withIndex()) {
                when(index){
                    0->image_1=value.removePrefix(USER_IMAGE_BASE_URL)
                    1->image_2=value.removePrefix(USER_IMAGE_BASE_URL)
                    2->image_3=value.removePrefix(USER_IMAGE_BASE_URL)
                    3->image_4=value.removePrefix(USER_IMAGE_BASE_URL)
                    4->image_5=value.removePrefix(USER_IMAGE_BASE_URL)
                    5->image_6=value.removePrefix(USER_IMAGE_BASE_URL)
                }
            }

            // Uses the constructor bundle's user_id, not the user_id passed to removeImageApi.
            updateImgeSorting(bundle.getString("user_id"),image_1,image_2,image_3,image_4,image_5,image_6)
        }
    }

    /**
     * Reply to the reorder after a removal; reloading the profile rebuilds the grid in the
     * server's new order.
     */
    private fun onServerResponse(statusModel: StatusModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(statusModel))
        getProfileApi()
    }
    /**
     * Shared by every call. It only hides progress and prints the trace, so neither LiveData is
     * updated on failure and the screen stays open.
     */
    private fun onError(error: Throwable) {
        activity.hideProgress()
        error.printStackTrace()
    }

     /**
      * Sends the text fields from the passed bundle; a missing key makes getString return null for
      * that field.
      */
     fun editProfileApi(bundle: Bundle) {
        activity.showProgress()

        val observable: Observable<RegisterModel> = activity.requestInterface.editProfile(bundle.getString("user_id"),bundle.getString("nationality"),
            bundle.getString("ethnicity"),bundle.getString("religion"),bundle.getString("education"),bundle.getString("ocupation"),
            bundle.getString("employer"),bundle.getString("about"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(
            { result -> onResponse(result!!) },
            { error -> onError(error) }
        )
    }

    /**
     * The reply content is only logged, and any successful reply closes the screen.
     */
    private fun onResponse(registerModel: RegisterModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(registerModel))
        activity.finish()
    }

    /**
     * The reply goes to onRemoveResponse, which sends the order of the images still listed in
     * imageArr.
     */
    fun removeImageApi(user_id: String, image: String) {

        val observable: Observable<StatusModel> = activity.requestInterface.remove_image(user_id,image)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(
            { result -> onRemoveResponse(result!!) },
            { error -> onError(error) }
        )
    }
    /**
     * Takes bare file names, not full URLs, one per slot in display order; onRemoveResponse passes
     * an empty string for each unused slot.
     */
    fun updateImgeSorting(user_id: String, image_1: String,image_2: String,image_3: String,image_4: String,image_5: String,image_6: String) {

        val observable: Observable<StatusModel> = activity.requestInterface.upadate_image_sorting(user_id,image_1,image_2,image_3,image_4,image_5,image_6)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(
            { result -> onServerResponse(result!!) },
            { error -> onError(error) }
        )
    }
}
