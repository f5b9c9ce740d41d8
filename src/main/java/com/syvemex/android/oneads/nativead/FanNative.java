/*
 * Builds a FAN NativeAd on each loadAd and, when it loads, wraps an inflated layout in a
 * NativeAdLayout, fills the title, registers the view for interaction and hands the wrapper to the
 * listener before reporting AD_LOADED. Errors and clicks become AdState strings for the same
 * listener, while impressions and media downloads are ignored. The layout is chosen inside
 * onAdLoaded, so customLayout and setLayout count for any ad that loads after they are set.
 */
package com.syvemex.android.oneads.nativead;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.syvemex.android.oneads.AdConfig;
import com.syvemex.android.oneads.AdState;
import com.syvemex.android.oneads.R;

/**
 * One FAN native ad for AdConfig.fanNativeUnitId, which holds the "fan_native" placement. The layout
 * needs a TextView oneads_fan_title and a MediaView oneads_fan_media.
 */
public class FanNative {

    public interface FanNativeListener {
        void onViewReady(NativeAdLayout adView);

        void onStateChanged(String state);
    }

    /**
     * Replaced at the start of each loadAd, so it can hold an ad that has not loaded yet or has
     * failed.
     */
    public NativeAd nativeAd;
    /**
     * Used instead of the set layout when non-zero.
     */
    public int customLayout = 0;

    private Activity activity;
    private FanNativeListener listener;
    // AdInterstitialNative never calls setLayout, so the library's layout is the default.
    private int layout = R.layout.oneads_ad_fan_native;

    public FanNative(Activity activity, FanNativeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void loadAd() {
        // The placement id is read at each call, so a changed AdConfig only affects later loads.
        final NativeAd ad = new NativeAd(activity, AdConfig.fanNativeUnitId);
        nativeAd = ad;
        // Set before loadAd, so that an error reported during the load reaches it.
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad loaded) {
                NativeAdLayout adLayout = new NativeAdLayout(activity);
                // Inflating against adLayout without attaching gives the root layout params for
                // that parent; the next line attaches it explicitly.
                View adView = LayoutInflater.from(activity)
                        .inflate(customLayout != 0 ? customLayout : layout, adLayout, false);
                adLayout.addView(adView);
                TextView title = adView.findViewById(R.id.oneads_fan_title);
                // The captured ad is the same object as the loaded argument, so either gives the
                // headline.
                title.setText(ad.getAdHeadline());
                MediaView media = adView.findViewById(R.id.oneads_fan_media);
                // Registering the inflated view with the media view is what makes the ad
                // clickable, so clicks then come back through onAdClicked.
                ad.registerViewForInteraction(adView, media);
                // The listener gets the NativeAdLayout wrapper, not the inflated view inside it.
                listener.onViewReady(adLayout);
                listener.onStateChanged(AdState.AD_LOADED);
            }

            @Override
            public void onError(Ad failed, AdError adError) {
                listener.onStateChanged(AdState.AD_FAILED_TO_LOAD);
            }

            @Override
            public void onAdClicked(Ad clicked) {
                listener.onStateChanged(AdState.AD_CLICKED);
            }

            // Impressions and media downloads produce no state, so listeners only ever see loaded,
            // failed and clicked.
            @Override
            public void onLoggingImpression(Ad shown) {
            }

            @Override
            public void onMediaDownloaded(Ad downloaded) {
            }
        });
        ad.loadAd();
    }
}
