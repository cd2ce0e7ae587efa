/* Stand-in for Google Play services internals (the sign-in service is not rebuilt): only the members this app calls. */
package com.google.android.gms.signin.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.internal.d_2;

/** The sign-in client; it holds what it is built with and connects to nothing. */
public class a_2 implements com.google.android.gms.common.api.a_2.f_2 {

    /** The calling uid; no service is asked, so it stays 0. */
    public static int e;

    public a_2(Context context, Looper looper, boolean requireSignIn, d_2 settings, Bundle options,
            e_2.a_2 connectionCallbacks, e_2.b_2 connectionFailedListener) {
    }

    /** The options taken from the settings: none here. */
    public static Bundle e(d_2 settings) {
        return new Bundle();
    }
}
