// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here). The callbacks of
// banners, interstitials and native loads; every one is empty, to be overridden as needed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
