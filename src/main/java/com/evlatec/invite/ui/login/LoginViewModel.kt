/*
 * Sends one login request as soon as the view model is constructed, passing social_id, the
 * notification token and fixed platform values to the activity's request interface. The call runs
 * on an IO thread and delivers its result on the main thread. There the progress shown at the
 * start is hidden and the model is published through loginResponse; on failure only the stack
 * trace is printed.
 */
package com.evlatec.invite.ui.login

import android.arch.lifecycle.MutableLiveData
import com.evlatec.invite.ui.base.BaseViewModel
import android.util.Log
import com.google.gson.Gson
import com.evlatec.invite.ui.login.model.LoginModel
import com.evlatec.invite.utils.ANDROID
import com.evlatec.invite.utils.notification_token
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginViewModel(
        private val activity: LoginActivity,
        private val social_id:String
) : BaseViewModel() {

    var loginResponse = MutableLiveData<LoginModel>()

    init {
        // Runs during construction, so each new instance starts its own login call.
        loginApi()
    }

    private fun loginApi() {
        activity.showProgress()
        // The notification token is sent in two argument slots.
        val observable = activity.getRequestInterface().login(social_id, notification_token, ANDROID, "1", notification_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // The subscription goes into the inherited disposables, tied to this view model.
        disposables.add(observable.subscribe({ loginModel -> onResponse(loginModel) }, { onError(it) }))
    }

    private fun onResponse(loginModel: LoginModel) {
        activity.hideProgress()
        Log.e("Success", Gson().toJson(loginModel))
        // setValue needs the main thread, which observeOn above provides.
        loginResponse.setValue(loginModel)
    }

    private fun onError(error: Throwable) {
        activity.hideProgress()
        error.printStackTrace()
    }
}
