/*
 * Wraps one AdmobBanner and one FanBanner behind a single AdBannerListener and a shared
 * FrameLayout. Each loader reports through its own inner listener, which turns loaded and failed
 * states into onAdLoaded and onError calls. setAdSize fills both loaders' sizes. On the FAN path
 * load builds the AdView from adFanBanner.adSize, so setAdSize has to run before load to take
 * effect.
 */
package com.syvemex.android.oneads.adbanner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvemex.android.oneads.AdConfig;
import com.syvemex.android.oneads.AdSize;
import com.syvemex.android.oneads.AdState;
import com.syvemex.android.oneads.OneAds;
import com.syvemex.android.oneads.banner.AdmobBanner;
import com.syvemex.android.oneads.banner.FanBanner;
import com.syvemex.android.oneads.banner.FanBannerAdListener;

/**
 * Puts an AdMob or a FAN banner into one container. FAN goes first when fanBannerUnitId is set, and a
 * FAN failure falls back to AdMob.
 */
public class AdBanner {

    private AdBannerListener listener;
    private AdmobBanner adAdmobBanner;
    private FanBanner adFanBanner;
    public FrameLayout adLayout;

    /**
     * Field initializers run before the constructor body, so this listener is ready when the
     * constructor hands it to AdmobBanner.
     */
    private AdmobBanner.AdmobBannerListener adAdmobBannerListener = new AdmobBanner.AdmobBannerListener() {

        @Override
        public void onViewReady(View view) {
           // Replaces whatever the container held, so only the latest AdMob view is shown.
           adLayout.removeAllViews();
           adLayout.addView(view);
        }

        @Override
        public void onStateChanged(String state) {
            if (listener == null) return;
            if (state.equalsIgnoreCase(AdState.AD_LOADED)) listener.onAdLoaded();
            if (state.equalsIgnoreCase(AdState.AD_FAILED_TO_LOAD)) listener.onError();
        }
    };

    private FanBanner.FanBannerEventListener adFanBannerListener = new FanBanner.FanBannerEventListener() {
        @Override
        public void onStateChanged(String state) {
            // This return comes first, so without an AdBannerListener a FAN failure also skips the
            // AdMob fallback.
            if (listener == null) return;
            if (state.equalsIgnoreCase(AdState.AD_LOADED)) listener.onAdLoaded();
            // A FAN failure is not reported itself; onError arrives only if the AdMob load fails
            // too.
            if (state.equalsIgnoreCase(AdState.AD_FAILED_TO_LOAD)) adAdmobBanner.loadAd();
        }
    };

    public AdBanner(Activity activity, FrameLayout adLayout, AdBannerListener listener) {
        this.listener = listener;
        this.adLayout = adLayout;
        this.adAdmobBanner = new AdmobBanner(activity, adAdmobBannerListener);
        this.adFanBanner = new FanBanner(activity, adFanBannerListener);
    }

    public void load() {
        if(!OneAds.isNullOrEmpty(AdConfig.fanBannerUnitId)) {
            LinearLayout layout = new LinearLayout(adFanBanner.context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Each call builds a new AdView from the loader's placementId and adSize and
            // overwrites adFanBanner.adView, so destroy reaches only the most recent one.
            adFanBanner.adView = new com.facebook.ads.AdView(adFanBanner.context, adFanBanner.placementId, adFanBanner.adSize);
            layout.removeAllViews();
            layout.addView(adFanBanner.adView);
            adFanBanner.adView.setAdListener(new FanBannerAdListener(adFanBanner, layout));
            adFanBanner.adView.loadAd();
        }
        else adAdmobBanner.loadAd();
    }

    public void setAdSize(AdSize adSize) {
        com.google.android.gms.ads.AdSize admobSize = com.google.android.gms.ads.AdSize.SMART_BANNER;
        com.facebook.ads.AdSize fanSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
        // Only BIG_BANNER changes the defaults, to MEDIUM_RECTANGLE and RECTANGLE_HEIGHT_250; any
        // other value, null included, gives SMART_BANNER and BANNER_HEIGHT_50.
        if(adSize == AdSize.BIG_BANNER) {
            admobSize = com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
            fanSize = com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250;
        }
        adAdmobBanner.adSize = admobSize;
        adFanBanner.adSize = fanSize;
    }

    public void destroy() {
        // Views that were never created are skipped, so destroy can be called before load.
        if (adAdmobBanner != null && adAdmobBanner.adView != null) adAdmobBanner.adView.destroy();
        if (adFanBanner != null && adFanBanner.adView != null) adFanBanner.adView.destroy();
    }


    public interface AdBannerListener {
        void onAdLoaded();
        void onError();
    }
}
