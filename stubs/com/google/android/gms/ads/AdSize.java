/* Stand-in for the Google Mobile Ads service, which is not rebuilt here: no ad is ever served. */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * These sizes carry no width or height, unlike the library's.
     */
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
