package com.evlatec.invite.ui.base;

import android.arch.lifecycle.ViewModel;

import com.evlatec.invite.data.remote.RequestInterface;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class BaseViewModel extends ViewModel {
    @Inject
    public RequestInterface requestInterface;

    /**
     * The screen's requests, dropped when the view model is cleared: when its screen closes for
     * good, not on a rotation.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
