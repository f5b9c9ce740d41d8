package com.syvemex.android.oneads.banner;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.syvemex.android.oneads.AdState;

/**
 * Turns the FAN banner callbacks into states for the FanBanner's listener. The layout holding
 * the AdView is accepted but not handed on: FanBannerEventListener has no view callback.
 */
public class FanBannerAdListener implements AdListener {

    private FanBanner fanBanner;

    public FanBannerAdListener(FanBanner fanBanner, LinearLayout layout) {
        this.fanBanner = fanBanner;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        fanBanner.listener.onStateChanged(AdState.AD_LOADED);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        fanBanner.listener.onStateChanged(AdState.AD_FAILED_TO_LOAD);
    }

    @Override
    public void onAdClicked(Ad ad) {
        fanBanner.listener.onStateChanged(AdState.AD_CLICKED);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
