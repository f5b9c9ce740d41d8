package com.syvemex.android.oneads.banner;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.syvemex.android.oneads.AdConfig;

/**
 * The settings of one FAN banner. AdBanner builds and loads the AdView from these fields itself
 * and attaches a FanBannerAdListener, which reports the states to the listener given here.
 */
public class FanBanner {

    public interface FanBannerEventListener {
        void onStateChanged(String state);
    }

    public Context context;
    /**
     * Read from AdConfig.fanBannerUnitId (the "fan_banner" unit) when this object is built, so it has
     * to be built after OneAds has applied the config.
     */
    public String placementId;
    public AdSize adSize = AdSize.BANNER_HEIGHT_50;
    public AdView adView;

    final FanBannerEventListener listener;

    public FanBanner(Activity activity, FanBannerEventListener listener) {
        this.context = activity;
        this.placementId = AdConfig.fanBannerUnitId;
        this.listener = listener;
    }
}
