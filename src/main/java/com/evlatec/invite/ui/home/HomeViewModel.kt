/*
 * Runs the home screen's server calls and routes each response back into the HomeActivity it was
 * built with. Every call takes the activity's requestInterface, subscribes on the io scheduler and
 * observes on the main thread, so the handlers may touch views directly. The Observable's element
 * type decides which private onResponse overload runs: StatusModel results land in
 * responseSaveImage, RatingStatusModel shows a toast, and the dates list goes to
 * onResponseUserDates. All handlers and onError call hideProgress, which balances the
 * showProgress called before an upload.
 */
package com.evlatec.invite.ui.home

import android.arch.lifecycle.MutableLiveData
import com.evlatec.invite.ui.base.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.evlatec.invite.R
import com.evlatec.invite.ui.chatScreen.model.FCMNotificationModel
import com.evlatec.invite.ui.home.model.UserDatesResponseModel
import com.evlatec.invite.utils.RatingStatusModel
import com.evlatec.invite.utils.StatusModel
import com.evlatec.invite.utils.showToast
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class HomeViewModel(var activity:HomeActivity,
                    var bundle:Bundle,
                    var imageUri:Uri
) : BaseViewModel() {

    /**
     * Receives StatusModel results from both the image upload and acceptRejectDateApi, so
     * observers can see either.
     */
    var responseSaveImage= MutableLiveData<StatusModel>()
    lateinit private var multipartBody:MultipartBody.Part
    var responseAddProfile= MutableLiveData<StatusModel>()


    fun getUserdatesApi(bundle: Bundle){


        // user_id is read from the argument bundle, not from the constructor's bundle property.
        val observable: Observable<UserDatesResponseModel> = activity.requestInterface.get_user_dates(bundle.getString("user_id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposables.add(observable.subscribe(this::onResponseUserDates, this::onError))
    }


    private fun  onResponse(statusModel: FCMNotificationModel) {
        Log.e("Success", Gson().toJson(statusModel))
    }

    private fun saveImageApi(){
        activity.showProgress()
        val selectedImagePath = imageUri.path
        val file = File(selectedImagePath)
        val reqFile = RequestBody.create(MediaType.parse("image/*"), file)
        // imageNumber 1 to 6 picks the form field image_1 to image_6. Any other value leaves
        // multipartBody as an earlier call set it, and on a first call reading it throws
        // UninitializedPropertyAccessException.
        if (bundle.getInt("imageNumber")==1) {
            multipartBody = MultipartBody.Part.createFormData("image_1", file.name, reqFile)
        }
        else if (bundle.getInt("imageNumber")==2) {
            multipartBody = MultipartBody.Part.createFormData("image_2", file.name, reqFile)
        }
        else if (bundle.getInt("imageNumber")==3) {
            multipartBody = MultipartBody.Part.createFormData("image_3", file.name, reqFile)
        }
        else if (bundle.getInt("imageNumber")==4) {
            multipartBody = MultipartBody.Part.createFormData("image_4", file.name, reqFile)
        }
        else if (bundle.getInt("imageNumber")==5) {
            multipartBody = MultipartBody.Part.createFormData("image_5", file.name, reqFile)
        }
        else if (bundle.getInt("imageNumber")==6) {
            multipartBody = MultipartBody.Part.createFormData("image_6", file.name, reqFile)
        }

        val user_id = RequestBody.create(MediaType.parse("text/plain"), bundle.getString("user_id"))
        val type = RequestBody.create(MediaType.parse("text/plain"), bundle.getString("type"))
        val observable: Observable<StatusModel> = activity.requestInterface.save_image(user_id,type,multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // The Observable carries StatusModel, so the StatusModel overload of onResponse runs and
        // posts to responseSaveImage.
        disposables.add(observable.subscribe(this::onResponse, this::onError))
    }

    private fun onResponseUserDates(statusModel: UserDatesResponseModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(statusModel))
        // A non-empty dates list replaces the activity's list, hides the empty label and rebuilds
        // the swipe cards; an empty list clears the activity's list and shows the label.
        if (statusModel.data!=null){
            System.out.println("=====")
            if (statusModel.data.dates.size>0){
                activity.findViewById<TextView>(R.id.no_dates_txt).visibility=View.GONE
                activity.userdateList.clear()
                activity.userdateList.addAll(statusModel.data.dates)
                activity.addTinderSwipe()
            }
            else{
                activity.userdateList.clear()
                activity.findViewById<TextView>(R.id.no_dates_txt).visibility=View.VISIBLE
            }
        }
        // This check runs after the data branch, so status 0 wins: a response with status 0 and
        // three dates first fills the list and builds cards, then clears the list and shows the
        // empty label.
        if (statusModel.status==0){
            activity.userdateList.clear()
            activity.findViewById<TextView>(R.id.no_dates_txt).visibility=View.VISIBLE
        }
    }

    private fun  onResponse(statusModel: StatusModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(statusModel))
        // Setting value rather than calling postValue relies on observeOn having moved delivery to
        // the main thread.
        responseSaveImage.value=statusModel
    }

    private fun  onResponse(statusModel: RatingStatusModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(statusModel))
        showToast(activity,"Rating submit Successfully!")
    }

    private fun onError(error: Throwable) {
        activity.hideProgress()
        // A failure only dismisses progress and prints the trace; no LiveData is updated, so
        // observers never hear of it.
        error.printStackTrace()
    }

    fun acceptRejectDateApi(user_id: String, id: String, status: String) {
        val observable: Observable<StatusModel> = activity.requestInterface.acceptRejectDate(user_id,id,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposables.add(observable.subscribe(this::onResponse, this::onError))
    }



    fun addRatingApi(
        user_id: String,
        rating: String,
        comment: String,
        restaurant_id: String,
        date_id: String
    ) {
        val observable: Observable<RatingStatusModel> = activity.requestInterface
            .add_rating(user_id, rating, comment, restaurant_id, date_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposables.add(observable.subscribe(this::onResponse, this::onError))
    }
}
