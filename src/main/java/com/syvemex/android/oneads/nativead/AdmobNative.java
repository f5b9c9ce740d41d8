/*
 * Loads one AdMob native ad through an AdLoader and, once it arrives, inflates a layout, binds the
 * headline and the ad to it, then hands the view to the listener before reporting AD_LOADED.
 * Failures and clicks reach the same listener as AdState strings through the loader's AdListener.
 * The layout is chosen inside the load callback, so customLayout and setLayout take effect for any
 * ad that arrives after they are set, not only for loads started after them.
 */
package com.syvemex.android.oneads.nativead;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.syvemex.android.oneads.AdConfig;
import com.syvemex.android.oneads.AdState;
import com.syvemex.android.oneads.R;

/**
 * One AdMob native ad for AdConfig.admobNativeUnitId, which holds the "admob_native" unit. The
 * layout's root must be a UnifiedNativeAdView with a TextView oneads_admob_headline.
 */
public class AdmobNative {

    public interface AdmobNativeListener {
        void onViewReady(UnifiedNativeAdView adView);

        void onStateChanged(String state);
    }

    /**
     * Holds the last ad delivered by the loader; it stays null until the first load succeeds.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * Used instead of the set layout when non-zero.
     */
    public int customLayout = 0;

    private Activity activity;
    private AdmobNativeListener listener;
    // AdInterstitialNative never calls setLayout, so the library's layout is the default.
    private int layout = R.layout.oneads_ad_admob_native;

    public AdmobNative(Activity activity, AdmobNativeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void loadAd() {
        // The unit id is read at each loadAd, so a changed AdConfig applies to the next load only.
        AdLoader adLoader = new AdLoader.Builder(activity, AdConfig.admobNativeUnitId)
                .forUnifiedNativeAd(ad -> {
                    nativeAd = ad;
                    // Inflated with no parent, so the root keeps its own type for the cast and the
                    // listener decides where the view goes.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(activity)
                            .inflate(customLayout != 0 ? customLayout : layout, null);
                    TextView headline = adView.findViewById(R.id.oneads_admob_headline);
                    headline.setText(ad.getHeadline());
                    // The headline is registered before setNativeAd, which binds the ad to the
                    // asset views already set on the view.
                    adView.setHeadlineView(headline);
                    adView.setNativeAd(ad);
                    // The view is handed on before the state, so a listener acting on AD_LOADED
                    // already has it.
                    listener.onViewReady(adView);
                    listener.onStateChanged(AdState.AD_LOADED);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The error code is dropped; every failure becomes the same state.
                        listener.onStateChanged(AdState.AD_FAILED_TO_LOAD);
                    }

                    @Override
                    public void onAdClicked() {
                        listener.onStateChanged(AdState.AD_CLICKED);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
