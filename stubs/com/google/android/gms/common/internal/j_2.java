/* Stand-in for Google Play services internals (the sign-in service is not rebuilt): only the members this app calls. */
package com.google.android.gms.common.internal;

import java.util.Arrays;
import java.util.Objects;

/** Equality and hashing of values that may be null. */
public final class j_2 {

    private j_2() {
    }

    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static int b(Object... values) {
        return Arrays.hashCode(values);
    }
}
