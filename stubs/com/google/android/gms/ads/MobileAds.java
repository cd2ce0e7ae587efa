/* Stand-in for the Google Mobile Ads service, which is not rebuilt here: no ad is ever served. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    /** Initialization finishes at once: there is nothing to set up. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // This runs synchronously, before initialize returns.
        if (listener != null) listener.onInitializationComplete(new InitializationStatus());
    }
}
