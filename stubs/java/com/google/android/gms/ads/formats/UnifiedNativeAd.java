// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here). The native ad AdLoader
// hands over; the stand-in serves no creative, so its headline is empty.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public String getHeadline() {
        return "";
    }

    public void destroy() {
    }
}
