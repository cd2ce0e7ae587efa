/* Stand-in for the Google Mobile Ads service, which is not rebuilt here: no ad is ever served. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;

/** A real, empty view where the banner would be; it draws nothing and never loads. */
public class AdView extends ViewGroup {

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored, while the library's view keeps it.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** No ad arrives, so the listener is never called and the caller's placeholder stays. */
    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
