package com.evlatec.invite.ui.base;

import android.arch.lifecycle.ViewModel;

import com.evlatec.invite.data.remote.RequestInterface;

import javax.inject.Inject;

public class BaseViewModel extends ViewModel {
    @Inject
    public RequestInterface requestInterface;
}
