/*
 * Sends the user's current location to the server through the activity's request interface and
 * publishes the server's reply as LiveData. The request runs on the IO scheduler and its result
 * comes back on the main thread, so onResponse can set the LiveData value directly.
 */
package com.evlatec.invite.ui.splash

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.util.Log
import com.google.gson.Gson
import com.evlatec.invite.utils.StatusModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplashViewModel(private val splashActivity: SplashActivity):ViewModel() {


    /**
     * Observers receive each StatusModel the server returns for a location update.
     */
    var splashResponse : MutableLiveData<StatusModel> = MutableLiveData()


    //Update user current location
    fun updateCurrentLocationAPI(user_id:String,
                                 location:String,
                                 latitute:String,
                                 longitude:String){
        // observeOn(mainThread) is needed because onResponse uses setValue, which must run on the
        // main thread.
        val observable = splashActivity.requestInterface.updateUserLocation(user_id, location, latitute, longitude).subscribeOn(
                Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
        observable.subscribe({onResponse(it)},{onError(it)})
    }
    fun onResponse(statusModel: StatusModel) {
        Log.e("Success",Gson().toJson(statusModel))
        splashResponse.value= statusModel
    }
    fun onError(error: Throwable) {
        // A failed request only prints its stack trace, and splashResponse keeps its previous
        // value.
        error.printStackTrace()
    }

}
