/*
 * Activities extending this class get their fields injected in onCreate. The progress dialog is
 * built lazily once and reused. The list getters and empty hooks are defaults that subclasses
 * override.
 */
package com.evlatec.invite.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.evlatec.invite.data.local.SessionManager;
import com.evlatec.invite.data.remote.RequestInterface;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * The screens' common ground: injected session and REST interface, the progress dialog,
 * transitions, and the hooks that the photo and interest screens override.
 */
public class BaseActivity extends AppCompatActivity {
    @Inject
    public SessionManager sessionManager;
    @Inject
    public RequestInterface requestInterface;

    private Dialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the fields are already set when any restored
        // fragment attaches during that call.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public RequestInterface getRequestInterface() {
        return requestInterface;
    }

    public void showProgress() {
        // The dialog is built on first use and kept, so repeated calls reuse one non-cancelable
        // dialog. Because the back key cannot dismiss it, every showProgress needs a matching
        // hideProgress.
        if (progress == null) {
            progress = new Dialog(this);
            progress.setCancelable(false);
            progress.setContentView(new ProgressBar(this));
        }
        // Does nothing when the dialog is already visible or the activity is finishing, since
        // showing a dialog on a window that is going away can throw.
        if (!progress.isShowing() && !isFinishing()) {
            progress.show();
        }
    }

    public void hideProgress() {
        // A no-op when no dialog was ever built or when it is already hidden.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public void overridePendingTransitionEnter() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public void overridePendingTransitionExit() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    public void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    public void setInterst() {
    }

    public void selectImage(int pos) {
    }

    public void removePos(int pos) {
    }

    /**
     * Each default getter returns a new empty list, so a caller that adds to it changes nothing
     * kept here.
     */
    public List<String> getSports_val() {
        return new ArrayList<>();
    }

    public List<String> getFood_val() {
        return new ArrayList<>();
    }

    public List<String> getMusic_val() {
        return new ArrayList<>();
    }

    public List<String> getGeneral_val() {
        return new ArrayList<>();
    }

    public List<String> getAnimal_val() {
        return new ArrayList<>();
    }
}
