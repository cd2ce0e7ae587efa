/* Stand-in for Google Play services internals (the sign-in service is not rebuilt): only the members this app calls. */
package com.google.android.gms.common.internal;

import android.content.Context;

/** Checks made before a resource lookup. */
public final class k_2 {

    private k_2() {
    }

    /** The context must be there. */
    public static Context i(Context context) {
        return Preconditions.checkNotNull(context);
    }
}
