/*
 * Process-wide singleton around one InterstitialAd from the imported SDK, used by
 * AdInterstitialNative as its last fallback. loadAd starts a load only when none is running and no
 * ad is ready, and its SDK listener either opens the ad at once (openWhenLoaded) or keeps it
 * ready. show() displays a ready ad, or starts a load and notifies the AdListener immediately
 * unless the caller asked to wait. After an ad closes, the listener is told and the next ad is
 * preloaded.
 */
package com.syvemex.android.oneads;

import android.app.Activity;

import com.zalvolix.android.ads.AdRequest;
import com.zalvolix.android.ads.InterstitialAd;

public class AudienceNetworkAdManager {

    public static AudienceNetworkAdManager instance;
    public InterstitialAd interstitialAd;
    public AdListener listener;

    public Activity activity;

    public boolean openWhenLoaded = false;
    /**
     * Allows one silent retry after a failed load that no caller is waiting for; show resets it
     * when an ad is displayed.
     */
    public boolean reloaded = false;
    public boolean loading = false;

    public AudienceNetworkAdManager(Activity activity) {
        this.activity = activity;
    }

    public static AudienceNetworkAdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AudienceNetworkAdManager(activity);
        }
        // Each call replaces the stored activity, so new InterstitialAd objects are built on the
        // latest activity.
        instance.activity = activity;

        return instance;
    }

    public void loadAd() {
        if (OneAds.isNullOrEmpty(AdConfig.audienceNetworkUnitId)) {
            return;
        }

        // Keeps loads from overlapping and keeps a ready ad from being replaced.
        if (loading || (interstitialAd != null && interstitialAd.isLoaded())) return;

        loading = true;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(AdConfig.audienceNetworkUnitId);

        interstitialAd.setAdListener(new com.zalvolix.android.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                loading = false;
                if (openWhenLoaded) interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad() {
                loading = false;

                // A waiting caller is released through onAdClosed; otherwise a single retry is
                // made.
                if (openWhenLoaded) {
                    openWhenLoaded = false;
                    listener.onAdClosed();
                }
                else if (!reloaded) {
                    reloaded = true;
                    interstitialAd = null;
                    loadAd();
                }
            }

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdClicked() {}

            @Override
            public void onAdClosed() {
                openWhenLoaded = false;
                listener.onAdClosed();
                // The spent ad is dropped and the next one is preloaded.
                interstitialAd = null;
                loadAd();
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    public void show(AdListener listener, boolean openAdWhenLoaded) {
        this.listener = listener;
        this.openWhenLoaded = openAdWhenLoaded;

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            reloaded = false;
            interstitialAd.show();
        } else {
            loadAd();
            // Without a unit nothing loads, so a caller waiting for the ad is told at once.
            if (!openWhenLoaded || OneAds.isNullOrEmpty(AdConfig.audienceNetworkUnitId)) listener.onAdClosed();
        }
    }
}
