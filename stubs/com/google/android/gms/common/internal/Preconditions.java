/* Stand-in for Google Play services internals (the sign-in service is not rebuilt): only the members this app calls. */
package com.google.android.gms.common.internal;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }
}
