// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here). loadAd reports
// onAdLoaded for a non-empty ad unit id and onAdFailedToLoad(ERROR_CODE_NO_FILL) for an empty
// one, posted on the main looper; isLoading is true until then. show() on a loaded ad reports
// onAdOpened then onAdClosed (posted), and the ad is used up. Clicks never happen.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loading = false;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final boolean served = adUnitId != null && !adUnitId.isEmpty();
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            loaded = served;
            if (adListener == null) return;
            if (served) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Does nothing unless an ad is loaded, as the real SDK only logs then.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) return;
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
