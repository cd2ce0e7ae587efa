/* Stand-in for the Google Mobile Ads service, which is not rebuilt here: no ad is ever served. */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
