/*
 * Loads slider data when the view model is constructed, showing progress until the request ends.
 * The request runs on an IO thread, and its result is published through sliderResponse on the main
 * thread. Errors only hide progress and print the trace.
 */
package com.evlatec.invite.ui.login

import android.arch.lifecycle.MutableLiveData
import com.evlatec.invite.ui.base.BaseViewModel
import android.util.Log
import com.google.gson.Gson
import com.evlatec.invite.ui.login.model.SliderModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SliderViewModel(
        var activity: LoginActivity
) : BaseViewModel() {

    /**
     * Holds the slider response; on error it stays empty.
     */
    var sliderResponse = MutableLiveData<SliderModel>()

    init {
        // Each new instance fetches once.
        sliderImagesApi()
    }

    private fun sliderImagesApi() {
        activity.showProgress()
        val observable = activity.getRequestInterface().sliderApi()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        disposables.add(observable.subscribe({ sliderModel -> onResponse(sliderModel) }, { onError(it) }))
    }

    private fun onResponse(sliderModel: SliderModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(sliderModel))
        // setValue is safe here only because observeOn switched to the main thread.
        sliderResponse.setValue(sliderModel)
    }

    private fun onError(error: Throwable) {
        activity.hideProgress()
        error.printStackTrace()
    }
}
