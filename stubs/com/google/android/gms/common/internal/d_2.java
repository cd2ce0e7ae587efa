/* Stand-in for Google Play services internals (the sign-in service is not rebuilt): only the members this app calls. */
package com.google.android.gms.common.internal;

/** The settings a client is built with. */
public class d_2 {
}
