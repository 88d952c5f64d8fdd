// Stand-in for the Facebook SDK: nothing to set up; tells Facebook's activity request codes apart.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }

    /** The SDK's request codes are the 100 from 0xface on. */
    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode >= 0xface && requestCode < 0xface + 100;
    }
}
