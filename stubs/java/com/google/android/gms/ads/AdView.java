// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here). An empty banner view:
// loadAd reports onAdLoaded for a non-empty ad unit id and onAdFailedToLoad(ERROR_CODE_NO_FILL)
// for an empty one, posted on the main looper like the real SDK's answer. Clicks never happen.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Accepted for the API's sake; nothing is drawn, so the size is not kept.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final boolean served = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            // The listener is read when the answer arrives; after destroy() there is none.
            if (adListener == null) return;
            if (served) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public void destroy() {
        adListener = null;
    }
}
