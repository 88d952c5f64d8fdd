/*
 * Backs the photos-and-about screen by sending profile, image-upload, image-removal and
 * image-order requests through the activity's requestInterface. Each request runs on the io
 * scheduler, and its reply arrives on the main thread. Private handlers take each reply: they hide
 * the activity's progress indicator, log the reply as JSON, and then publish it to a LiveData
 * field, navigate, or start the next call. A saved image triggers a fresh profile fetch, and a
 * successful removal sends the new image order, whose reply triggers another fetch. The profile
 * handler rebuilds the activity's imageArr, imagePosArr and imageModelList, so this class rewrites
 * lists that the screen owns.
 */
package com.evlatec.invite.ui.myphotos

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import com.evlatec.invite.ui.base.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.google.gson.Gson
import com.evlatec.invite.R
import com.evlatec.invite.ui.sub_venue.model.imageModel
import com.evlatec.invite.utils.USER_IMAGE_BASE_URL
import com.evlatec.invite.utils.RegularEditTextview
import com.evlatec.invite.utils.StatusModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The constructor bundle supplies user_id, imageNumber and type to most calls. imageUri is read
 * only by saveImageApis.
 */
class MyPhotosViewModel(
        var activity: MyPhotosActivity,
        var  bundle: Bundle,
        var  imageUri: Uri
): BaseViewModel(){
    /**
     * Shared by both upload methods, and assigned only when imageNumber is 1 to 6.
     */
    private lateinit var multipartBody: MultipartBody.Part
    /**
     * Receives every upload reply, just before the profile is fetched again.
     */
    var responseSaveImage = MutableLiveData<StatusModel>()
    var responseAddProfile = MutableLiveData<StatusModel>()
    init {
        // Starts as null so observers can tell that no profile has arrived yet. Despite its name,
        // it is filled by onResponseProfile with the get-profile reply; onResponseAddProfile never
        // writes it.
        responseAddProfile.value=null
    }



    /**
     * Sends the user_id from the constructor bundle and the about text. The reply goes to
     * onResponseAddProfile, which leaves the screen only on status 1.
     */
    @SuppressLint("CheckResult")
    fun addProfileApi(
            about:String){

        // "1" is sent as the third argument as given.
        disposables.add(activity.requestInterface.add_profile(
                bundle.getString("user_id"),
                about,
                "1"
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseAddProfile-> this.onResponseAddProfile(responseAddProfile)
                }, { throwable -> this.onError(throwable) }))
    }


    /**
     * The bundle parameter shadows the constructor's bundle, so uripath, imageNumber, user_id and
     * type all come from the caller's bundle here.
     */
    @SuppressLint("CheckResult")
    fun saveImageApi(bundle: Bundle) {
        activity.showProgress()

        // The upload reads the file at the plain path string stored under "uripath".
        val file = File(bundle.getString("uripath"))
        val requestFile =  RequestBody.create(MediaType.parse("image/*"), file)
        // imageNumber picks the form field that names the server slot; for example, 3 sends the
        // file under "image_3".
        if(bundle.getInt("imageNumber")==1)
        {
            multipartBody= MultipartBody.Part.createFormData("image_1", file.getName(), requestFile)

        }
        else if(bundle.getInt("imageNumber")==2)
        {
            multipartBody= MultipartBody.Part.createFormData("image_2", file.getName(), requestFile)

        }
        else if(bundle.getInt("imageNumber")==3)
        {
            multipartBody= MultipartBody.Part.createFormData("image_3", file.getName(), requestFile)

        }
        else if(bundle.getInt("imageNumber")==4)
        {
            multipartBody= MultipartBody.Part.createFormData("image_4", file.getName(), requestFile)

        }
        else if(bundle.getInt("imageNumber")==5)
        {
            multipartBody= MultipartBody.Part.createFormData("image_5", file.getName(), requestFile)

        }
        else if(bundle.getInt("imageNumber")==6)
        {
            multipartBody= MultipartBody.Part.createFormData("image_6", file.getName(), requestFile)

        }

        // user_id and type travel as text/plain parts next to the image part.
        val userId =RequestBody.create(MediaType.parse("text/plain"), bundle.getString("user_id"))
        val type =RequestBody.create(MediaType.parse("text/plain"), bundle.getString("type"))


        // A successful reply goes to onSaveResponse, which publishes it and then reloads the
        // profile.
        disposables.add(activity.requestInterface.save_image(
                userId,type,multipartBody
               )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ saveResponse-> this.onSaveResponse(saveResponse!!)
                }, { throwable -> this.onError(throwable) }))

    }

    /**
     * Shows no progress itself, but onResponseProfile and onError both hide it, so the indicator
     * from an upload is cleared here.
     */
    @SuppressLint("CheckResult")
    fun getProfileApi() {

        disposables.add(activity.requestInterface.get_profile(bundle.getString("user_id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response-> this.onResponseProfile(response)
                }, { throwable -> this.onError(throwable) }))
    }
    /**
     * Works like saveImageApi, except that the file comes from the constructor's imageUri path and
     * the fields come from the constructor bundle.
     */
    @SuppressLint("CheckResult")
    private fun saveImageApis(){
        activity.showProgress()
        val file = File(imageUri.path)
        val requestFile =  RequestBody.create(MediaType.parse("image/*"), file)
        if(bundle.getInt("imageNumber")==1)
        {
            multipartBody= MultipartBody.Part.createFormData("image_1", file.getName(), requestFile)

        }
        else if(bundle.getInt("imageNumber")==2)
        {
            multipartBody= MultipartBody.Part.createFormData("image_2", file.getName(), requestFile)

        }
        else if(bundle.getInt("imageNumber")==3)
        {
            multipartBody= MultipartBody.Part.createFormData("image_3", file.getName(), requestFile)

        }
        else if(bundle.getInt("imageNumber")==4)
        {
            multipartBody= MultipartBody.Part.createFormData("image_4", file.getName(), requestFile)

        }
        else if(bundle.getInt("imageNumber")==5)
        {
            multipartBody= MultipartBody.Part.createFormData("image_5", file.getName(), requestFile)

        }
        else if(bundle.getInt("imageNumber")==6)
        {
            multipartBody= MultipartBody.Part.createFormData("image_6", file.getName(), requestFile)

        }

        val userId =RequestBody.create(MediaType.parse("text/plain"), bundle.getString("user_id"))
        val type =RequestBody.create(MediaType.parse("text/plain"), bundle.getString("type"))


        disposables.add(activity.requestInterface.save_image(
                userId,type,multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ saveResponse-> this.onSaveResponse(saveResponse!!)
                }, { throwable -> this.onError(throwable) }))

    }

    /**
     * Refetching right after publishing lets the grid pick up the new image under its server file
     * name.
     */
    private fun onSaveResponse(response: StatusModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(response))
        responseSaveImage.value=response
        getProfileApi()
    }

    /**
     * Handles the remove-image reply. On status 1 it sends the order of whatever activity.imageArr
     * holds at that moment, so the server's slots match the screen.
     */
    private fun onRemoveResponse(response: StatusModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(response))

        // Any other status ends here with only the progress hidden and the reply logged.
        if(response.status==1)
        {
            // Send the remaining images back in their current order, without the base URL
            var image_1 = ""
            var image_2 = ""
            var image_3 = ""
            var image_4 = ""
            var image_5 = ""
            var image_6 = ""
            // The loop position maps to a slot. For example, two paths fill image_1 and image_2,
            // leave image_3 to image_6 as "", and any entry past the sixth matches no branch and
            // is dropped.
            var index_count=0
            for(imagePath in activity.imageArr)
            {
                when (index_count) {
                    0 -> {
                        // removePrefix leaves a path unchanged if it does not start with the base
                        // URL.
                        image_1= imagePath.removePrefix(USER_IMAGE_BASE_URL)

                    }
                    1 -> {
                        image_2= imagePath.removePrefix(USER_IMAGE_BASE_URL)

                    }
                    2 -> {
                        image_3= imagePath.removePrefix(USER_IMAGE_BASE_URL)

                    }
                    3 -> {
                        image_4= imagePath.removePrefix(USER_IMAGE_BASE_URL)

                    }
                    4 -> {
                        image_5= imagePath.removePrefix(USER_IMAGE_BASE_URL)

                    }
                    5 -> {
                        image_6= imagePath.removePrefix(USER_IMAGE_BASE_URL)

                    }
                }
                index_count++
            }

            updateImgeSorting(bundle.getString("user_id"),image_1,image_2,image_3,image_4,image_5,image_6)
        }

    }
    /**
     * Takes the sort-update reply and reloads the profile so the activity's lists follow the
     * server's new order.
     */
    private fun onServerResponse(response: StatusModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(response))
        getProfileApi()
    }

    /**
     * Shared failure path for every call: it hides the progress and prints the trace, leaving both
     * LiveData fields and the activity's lists unchanged.
     */
    private fun onError(error: Throwable){
        activity.hideProgress()
        error.printStackTrace()
    }
    /**
     * On status 1, is_back_pressed decides between going back and opening the next screen. Any
     * other status keeps the user on this screen.
     */
    private fun onResponseAddProfile(response: StatusModel){
        activity.hideProgress()
        Log.i("Success", Gson().toJson(response))

        if (response.status==1){
            if (activity.is_back_pressed){
                activity.onBackPressed()
            }else {
                activity.callNextActivity()
            }
        }
    }

    /**
     * Publishes the reply first, then rebuilds the on-screen about text and image lists from it.
     */
    private fun onResponseProfile(response: StatusModel){
        activity.hideProgress()
        Log.i("Success", Gson().toJson(response))
        responseAddProfile.value = (response)

        if(response.profile_data!=null&&response.profile_data.isNotEmpty())
        {
            // Only the first entry of profile_data is read; an empty list is skipped like a null one.
            activity.findViewById<RegularEditTextview>(R.id.edt_about)   .setText(response.profile_data[0].about)
            // Both lists are cleared and refilled together so that imageArr[i] always pairs with
            // the slot name in imagePosArr[i].
            activity.imageArr.clear()
            activity.imagePosArr.clear()
            // "" and "0" both mean an empty slot. For example, image_1 "a.jpg", image_2 "0" and
            // image_3 "b.jpg" give imageArr [base+a.jpg, base+b.jpg] and imagePosArr ["image_1",
            // "image_3"], so the lists are compacted.
            if(!response.profile_data[0].image_1.equals("")&&!response.profile_data[0].image_1.equals("0"))
            {
                activity.imageArr.add(USER_IMAGE_BASE_URL+response.profile_data[0].image_1)
                activity.imagePosArr.add("image_1")
                // This class only ever sets the flag to true; it is never reset when all slots are
                // empty.
                activity.isImageUpload = true
            }
            if(!response.profile_data[0].image_2.equals("")&&!response.profile_data[0].image_2.equals("0"))
            {
                activity.imageArr.add(USER_IMAGE_BASE_URL+response.profile_data[0].image_2)
                activity.imagePosArr.add("image_2")
                activity.isImageUpload = true
            }
            if(!response.profile_data[0].image_3.equals("")&&!response.profile_data[0].image_3.equals("0"))
            {
                activity.imageArr.add(USER_IMAGE_BASE_URL+response.profile_data[0].image_3)
                activity.imagePosArr.add("image_3")
                activity.isImageUpload = true
            }
            if(!response.profile_data[0].image_4.equals("")&&!response.profile_data[0].image_4.equals("0"))
            {
                activity.imageArr.add(USER_IMAGE_BASE_URL+response.profile_data[0].image_4)
                activity.imagePosArr.add("image_4")
                activity.isImageUpload = true
            }
            if(!response.profile_data[0].image_5.equals("")&&!response.profile_data[0].image_5.equals("0"))
            {
                activity.imageArr.add(USER_IMAGE_BASE_URL+response.profile_data[0].image_5)
                activity.imagePosArr.add("image_5")
                activity.isImageUpload = true
            }
            if(!response.profile_data[0].image_6.equals("")&&!response.profile_data[0].image_6.equals("0"))
            {
                activity.imageArr.add(USER_IMAGE_BASE_URL+response.profile_data[0].image_6)
                activity.imagePosArr.add("image_6")
                activity.isImageUpload = true
            }

            // The grid shows the stored images in their slots, each with the file name remove-image takes.
            val profile = response.profile_data[0]
            // Unlike imageArr, imageModelList keeps six fixed positions. set(i) requires the list
            // to already hold at least six entries, and empty slots get a blank URL, false and a
            // blank name.
            listOf(profile.image_1, profile.image_2, profile.image_3, profile.image_4, profile.image_5, profile.image_6).forEachIndexed { i, name ->
                val stored = name != "" && name != "0"
                (activity.imageModelList as ArrayList).set(i, imageModel(if (stored) USER_IMAGE_BASE_URL + name else "", stored, if (stored) name else ""))
            }
            // The adapter receives the rebuilt six-slot list, with null as the second argument.
            activity.imageDragAdapter.setData(activity.imageModelList, null)

            // Called last, after imageArr, imagePosArr and imageModelList are all rebuilt.
            activity.updateImagesView()

        }



    }

    /**
     * Sends the user id and the stored file name. The reply goes to onRemoveResponse, which
     * resends the order on success; no progress is shown at the start.
     */
    @SuppressLint("CheckResult")
    fun removeImageApi(user_id: String,image : String){

        disposables.add(activity.requestInterface.remove_image(
                user_id,
                image
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response-> this.onRemoveResponse(response)
                }, { throwable -> this.onError(throwable) }))
    }

    /**
     * Takes six positional names, with "" for unused slots. The reply goes to onServerResponse,
     * which reloads the profile.
     */
    @SuppressLint("CheckResult")
    fun updateImgeSorting(user_id : String,image_1 : String,
                          image_2 : String,
                          image_3 : String,
                          image_4 : String,
                          image_5 : String,
                          image_6 : String)
    {
        // Not disposed with the others: Finish sends it together with add-profile, whose reply
        // closes the screen, and the order must still reach the server.
        activity.requestInterface.upadate_image_sorting(
                user_id,image_1,image_2,image_3,image_4,image_5,image_6
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response-> this.onServerResponse(response)
                }, { throwable -> this.onError(throwable) })

    }
}
