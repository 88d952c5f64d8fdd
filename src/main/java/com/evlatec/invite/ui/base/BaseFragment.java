/*
 * Declares injectable session and REST fields for fragments. Nothing in this class performs the
 * injection, so the fields stay null until something injects the fragment.
 */
package com.evlatec.invite.ui.base;

import android.support.v4.app.Fragment;

import com.evlatec.invite.data.local.SessionManager;
import com.evlatec.invite.data.remote.RequestInterface;

import javax.inject.Inject;

public class BaseFragment extends Fragment {
    @Inject
    public SessionManager sessionManager;
    @Inject
    public RequestInterface requestInterface;
}
