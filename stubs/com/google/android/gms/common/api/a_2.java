/* Stand-in for Google Play services internals (the sign-in service is not rebuilt): only the members this app calls. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;


/** An API: its options, its client and the builder of the client. */
public final class a_2 {

    private a_2() {
    }

    /** Builds the client of an API. */
    public abstract static class a_3 {
        public abstract f_2 buildClient(Context context, Looper looper,
                com.google.android.gms.common.internal.d_2 settings, Object options,
                e_2.a_2 connectionCallbacks, e_2.b_2 connectionFailedListener);
    }

    /** The options of an API. */
    public interface d_2 {
    }

    /** A client of an API. */
    public interface f_2 {
    }
}
