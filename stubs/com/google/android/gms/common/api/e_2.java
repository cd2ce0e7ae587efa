/* Stand-in for Google Play services internals (the sign-in service is not rebuilt): only the members this app calls. */
package com.google.android.gms.common.api;

/** A connection to the service, with its two callbacks. */
public final class e_2 {

    private e_2() {
    }

    /** Told when the connection is made. */
    public interface a_2 {
    }

    /** Told when the connection fails. */
    public interface b_2 {
    }
}
