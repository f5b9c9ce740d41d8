/*
 * Shows one ad in a FrameLayout, chosen from a FAN native ad, an AdMob native ad and an audience
 * network BannerAd, with each failure passed along a fallback chain. load rolls a random value
 * against AdConfig.audienceNetworkPercent to pick either the banner or a native ad, and a "!" in a
 * native unit id removes that source from the chain. The fanAdError flag, shared by both native
 * listeners, records that FAN already failed, so a later AdMob failure goes to the banner instead
 * of back to FAN. Whichever source loads replaces the container's contents and calls onAdLoaded.
 * Only a banner failure reaches onError.
 */
package com.syvemex.android.oneads.adnative;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalvolix.android.ads.AdRequest;
import com.zalvolix.android.ads.BannerAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.syvemex.android.oneads.AdConfig;
import com.syvemex.android.oneads.AdState;
import com.syvemex.android.oneads.OneAds;
import com.syvemex.android.oneads.R;
import com.syvemex.android.oneads.nativead.AdmobNative;
import com.syvemex.android.oneads.nativead.FanNative;

public class AdNative {

    public interface AdNativeListener {
        void onAdLoaded();
        void onError();
    }

    private Activity activity;
    private AdmobNative adAdmobNative;
    private FanNative adFanNative;
    private FrameLayout adLayout;
    private AdNativeListener adNativeListener;
    private BannerAd audienceNetworkAdBanner;
    /**
     * Set only in the FAN failure path and never cleared, so it holds for the rest of this
     * instance's life.
     */
    private boolean fanAdError = false;


    private AdmobNative.AdmobNativeListener admobNativeListener = new AdmobNative.AdmobNativeListener() {
        @Override
        public void onViewReady(UnifiedNativeAdView adView) {
            adLayout.removeAllViews();
            adLayout.addView(adView);
        }

        @Override
        public void onStateChanged(String state) {
            // With no AdNativeListener the method returns before the failure branch, so no
            // fallback load starts.
            if (adNativeListener == null) return;

            if (state.equalsIgnoreCase(AdState.AD_LOADED)) {
                if (adNativeListener != null) {
                    adNativeListener.onAdLoaded();
                }
            }

            if (state.equalsIgnoreCase(AdState.AD_FAILED_TO_LOAD)) {

                // Example: FAN fails, sets this flag and loads AdMob; AdMob then fails and lands
                // here, so the banner loads rather than FAN again.
                if(fanAdError) {
                    audienceNetworkAdBanner.loadAd(new AdRequest.Builder().build());
                    return;
                }

                // With no earlier FAN failure, FAN is tried unless its unit id has "!", and in
                // that case the banner is the last resort.
                if(!AdConfig.fanNativeUnitId.contains("!")) {
                    adFanNative.loadAd();
                }else {
                    audienceNetworkAdBanner.loadAd(new AdRequest.Builder().build());
                }
            }
        }
    };

    private FanNative.FanNativeListener fanNativeListener = new FanNative.FanNativeListener() {
        @Override
        public void onViewReady(NativeAdLayout adView) {
            adLayout.removeAllViews();
            adLayout.addView(adView);
        }
        @Override
        public void onStateChanged(String state) {
            if (adNativeListener == null) return;
            if (state.equalsIgnoreCase(AdState.AD_LOADED)) {
                if (adNativeListener != null) {
                    adNativeListener.onAdLoaded();
                }
            }
            if (state.equalsIgnoreCase(AdState.AD_FAILED_TO_LOAD)) {
                if(adNativeListener != null) {
                    // A "!" in admobNativeUnitId skips AdMob and goes straight to the banner.
                    if(!AdConfig.admobNativeUnitId.contains("!")) {
                        // Must be set before the AdMob load so that AdMob's failure handler knows
                        // FAN is already spent.
                        fanAdError = true;
                        adAdmobNative.loadAd();
                    }else {
                        audienceNetworkAdBanner.loadAd(new AdRequest.Builder().build());
                    }
                }
            }
        }
    };

    public AdNative(Activity activity, FrameLayout adLayout, AdNativeListener adNativeListener) {
        this.activity = activity;
        this.adNativeListener = adNativeListener;
        this.adLayout = adLayout;

        this.adAdmobNative = new AdmobNative(activity, admobNativeListener);
        this.adAdmobNative.setLayout(R.layout.oneads_ad_admob_native);

        this.adFanNative = new FanNative(activity, fanNativeListener);
        this.adFanNative.setLayout(R.layout.oneads_ad_fan_native);

        // The unit id is read once here; a later change to AdConfig.audienceNetworkUnitId does not reach
        // this instance.
        audienceNetworkAdBanner = new BannerAd(activity);
        audienceNetworkAdBanner.setAdUnitId(AdConfig.getAudienceNetworkUnitId());
        // bannerAdListener is declared below, but as a field initializer it is already assigned
        // when this runs.
        audienceNetworkAdBanner.setAdListener(bannerAdListener);

    }

    private BannerAd.BannerAdListener bannerAdListener = new BannerAd.BannerAdListener() {
        @Override
        public void onAdLoaded(View view) {
            // The listener hears of the load before the view is placed in the container.
            if (adNativeListener != null){
                adNativeListener.onAdLoaded();
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // get the height of screen.
            int screenHeight = displayMetrics.heightPixels;

            RelativeLayout relativeLayout = new RelativeLayout(activity);
            // The banner fills the width and takes a height of screen height / 2.5, truncated: a
            // 1920-pixel screen gives 768.
            relativeLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(screenHeight /2.5)));
            adLayout.removeAllViews();
            adLayout.addView(relativeLayout);
        }

        @Override
        public void onAdFailedToLoad() {
            if(adNativeListener != null){
                adNativeListener.onError();
            }
        }

        @Override
        public void onAdClicked() {

        }
    };

    public void load() {
        // Example with audienceNetworkPercent 30: a value of 60 goes to the native chain, and a
        // value of 25 loads the banner.
        int randomValue = OneAds.randomInRange(0, 100);
        // At or below the threshold the audience network banner is shown instead of a native ad.
        if(randomValue > AdConfig.audienceNetworkPercent) {
            // FAN leads unless its id has "!"; otherwise AdMob leads with fanAdError still false.
            if(!AdConfig.fanNativeUnitId.contains("!")) {
                adFanNative.loadAd();
            } else {
                adAdmobNative.loadAd();
            }
        }else {
            audienceNetworkAdBanner.loadAd(new AdRequest.Builder().build());
        }
    }

    public void destroy() {
        if(adAdmobNative != null && adAdmobNative.nativeAd != null) adAdmobNative.nativeAd.destroy();
        if(adFanNative != null && adFanNative.nativeAd != null) adFanNative.nativeAd.destroy();
    }

    public void setCustomAdmobLayout(int layout) {
        if(adAdmobNative != null) adAdmobNative.customLayout = layout;
    }

    public void setCustomFanLayout(int layout) {
        if(adFanNative != null) adFanNative.customLayout = layout;
    }

}
