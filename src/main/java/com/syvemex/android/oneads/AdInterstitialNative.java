/*
 * Shows one native or banner ad full-screen as an interstitial, with a loading view until an ad
 * arrives and a close button that appears only once one has loaded. onCreate builds each of the
 * FanNative, AdmobNative and AdmobBanner loaders whose unit id is set in AdConfig, then starts one
 * of them according to AdConfig.adPriority. Each loader's listener swaps its view into the ad
 * frame and, on failure, tries another source. The shared flags isFanLoadFailed and
 * isAdmobLoadFailed decide when the AudienceNetworkAdManager interstitial is used as the last
 * fallback, which also happens when nothing has loaded within TIMEOUT of a resume.
 */
package com.syvemex.android.oneads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.syvemex.android.oneads.banner.AdmobBanner;
import com.syvemex.android.oneads.nativead.AdmobNative;
import com.syvemex.android.oneads.nativead.FanNative;

/**
* Main class to load interstitial ad
*/
public class AdInterstitialNative extends Activity {

    private ImageView adClose;

    private FrameLayout adsFrameLoadingLayout;
    private FrameLayout adsFrameLayout;

    /**
     * The handler and runnable form a watchdog: the runnable is posted TIMEOUT milliseconds after
     * each resume and removed on pause, and it falls back to the audience network ad if no loader
     * has reported AD_LOADED by then.
     */
    private Handler adStateHandler;
    private Runnable adStateRunnable;

    private static final int TIMEOUT = 6000; // 6 seconds

    private FanNative adFanNative;
    private AdmobNative adAdmobNative;
    private AdmobBanner adAdmobBanner;
    /**
     * Set when the FanNative or banner ad is clicked, so that the next onResume, on return from
     * the click-through, closes this screen.
     */
    private boolean isClicked = false;
    /**
     * Set by the listener of the side that failed; whichever listener sets the second flag
     * triggers the audience network fallback. Both AdMob native and AdMob banner failures set
     * isAdmobLoadFailed.
     */
    private boolean isFanLoadFailed = false;
    private boolean isAdmobLoadFailed = false;

    /**
     * Read from the AUTO_SHOW_AD intent extra and passed to AudienceNetworkAdManager.show: when
     * true, a fallback ad that is not ready yet opens once loaded; when false, the screen finishes
     * at once instead.
     */
    private boolean openAudienceNetworkAdWhenLoaded = false;

    private int adLoadingLayout = R.layout.oneads_ad_custom_loading_ad;

    /**
     * Applies a cool-down: with lastAdmobNativeTime 100 and an interval of 60, the native ad is
     * allowed from second 160 on; without a loader (no unit id) the result is false.
     */
    public boolean canShowAdmobNative() {
        int time = OneAds.currentTimeSeconds();
        int diff = time - AdConfig.lastAdmobNativeTime;
        return this.adAdmobNative != null && diff >= AdConfig.admobNativeIntervalSeconds;
    }
    public boolean canShowAdmobBanner() {
        return this.adAdmobBanner != null;
    }

    public boolean canShowFanNative() {
        return this.adFanNative != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Init
        super.onCreate(savedInstanceState);

        setContentView(R.layout.oneads_ad_interstitial);

        // Init views connections
        this.adsFrameLoadingLayout = findViewById(R.id.oneads_ad_loading_frame_layout);

        this.adsFrameLayout = findViewById(R.id.oneads_ad_frame_layout);
        this.adClose = findViewById(R.id.oneads_close_ad);

        // Init custom loading adLoadingLayout
        View customAdLoadingLayout = LayoutInflater.from(this).inflate(this.adLoadingLayout, null);
        // Clearing first leaves the inflated loading view as the frame's only child.
        this.adsFrameLoadingLayout.removeAllViews();
        this.adsFrameLoadingLayout.addView(customAdLoadingLayout);


        // Handling the force open audience network ad when all ad are failed to load
        if (getIntent() != null) this.openAudienceNetworkAdWhenLoaded = getIntent().getBooleanExtra("AUTO_SHOW_AD", false);

        // Init handler to manage state of this ad interstitial screen
        this.adStateHandler = new Handler();
        // The close button's visibility serves as the loaded flag, because every loader listener
        // makes it visible on AD_LOADED.
        this.adStateRunnable = () -> {
            if (adClose.getVisibility() != View.VISIBLE) {
                showAudienceNetworkAd();
            }
        };

        // Init click on close button event
        this.adClose.setOnClickListener(v -> close());

        // ------
        // Init ads ..
        // ------
        // .. fan native
        if (!OneAds.isNullOrEmpty(AdConfig.fanNativeUnitId)) this.adFanNative = new FanNative(this, this.fanNativeListener);
        // .. admob native
        if (!OneAds.isNullOrEmpty(AdConfig.admobNativeUnitId)) this.adAdmobNative = new AdmobNative(this, this.admobNativeListener);

        // .. admob banner
        if (!OneAds.isNullOrEmpty(AdConfig.admobBannerUnitId)) {
            this.adAdmobBanner = new AdmobBanner(this, this.adAdmobBannerListener);
            this.adAdmobBanner.layoutId = R.layout.oneads_ad_admob_inter_banner;
        }

        // .. load ad
        if (OneAds.isAdmobPriority() && (canShowAdmobNative() || canShowAdmobBanner())) {
            if (canShowAdmobNative())
                this.adAdmobNative.loadAd();
            else if (canShowAdmobBanner())
                this.adAdmobBanner.loadAd();
        } else {
            if (AdConfig.adPriority.equalsIgnoreCase("fan") && canShowFanNative()) {
                this.adFanNative.loadAd();
            } else {
                // Fall back to the audience network ad
                AudienceNetworkAdManager.getInstance(this).show(this.audienceNetworkAdListener, false);
            }
        }
    }

    public void close() {
        this.finish();
    }

    /**
     * Takes effect only if called before onCreate, which inflates this layout.
     */
    public void setCustomLoadingAdLayout(int adLayout) {
        this.adLoadingLayout = adLayout;
    }

    /**
     * Back is swallowed, so the screen is left through the close button, a click or the audience
     * network listener.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the watchdog while in the background; onResume posts it again.
        this.adStateHandler.removeCallbacks(this.adStateRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posted again on every resume, so the timeout restarts each time the activity returns to
        // the foreground.
        this.adStateHandler.postDelayed(this.adStateRunnable, TIMEOUT);

        if (this.isClicked) close();
    }

    @Override
    public void onDestroy() {
        // Dispatch dismiss event
        AdConfig.interstitialListener.onClosed();

        // Clean up ads
        if (this.adAdmobNative != null && this.adAdmobNative.nativeAd != null) {
            this.adAdmobNative.nativeAd.destroy();
        }

        if (this.adFanNative != null && this.adFanNative.nativeAd != null) {
            this.adFanNative.nativeAd.destroy();
        }

        if (this.adAdmobBanner != null && this.adAdmobBanner.adView != null) {
            this.adAdmobBanner.adView.destroy();
        }

        super.onDestroy();
    }

    /**
     * On failure the loading view comes back and the frame is emptied. If AdMob had already
     * failed, the audience network ad is tried; under "fan" priority the AdMob native ad
     * (cool-down permitting) or the AdMob banner is also tried.
     */
    private FanNative.FanNativeListener fanNativeListener = new FanNative.FanNativeListener() {

        @Override
        public void onStateChanged(String oneAdsState) {
            if (oneAdsState.equalsIgnoreCase(AdState.AD_LOADED)) {
                adsFrameLoadingLayout.setVisibility(View.INVISIBLE);
                adClose.setVisibility(View.VISIBLE);
            }

            if (oneAdsState.equalsIgnoreCase(AdState.AD_FAILED_TO_LOAD)) {
                adsFrameLoadingLayout.setVisibility(View.VISIBLE);
                adsFrameLayout.removeAllViews();

                isFanLoadFailed = true;

                if (isAdmobLoadFailed) {
                    showAudienceNetworkAd();
                }

                // A FanNative failure moves on to AdMob only under "fan" priority; under admob
                // priority FanNative is reached from the banner listener instead.
                if (AdConfig.adPriority.equalsIgnoreCase("fan")) {
                    if (canShowAdmobNative())
                        adAdmobNative.loadAd();
                    else if (canShowAdmobBanner())
                        adAdmobBanner.loadAd();
                }
            }

            if (oneAdsState.equalsIgnoreCase(AdState.AD_CLICKED)) {
                isClicked = true;
            }
        }

        @Override
        public void onViewReady(NativeAdLayout nativeAdLayout) {
            adsFrameLayout.removeAllViews();
            adsFrameLayout.addView(nativeAdLayout);
        }
    };

    /**
     * A native failure moves on to the banner under admob priority, or closes the screen when
     * there is no banner loader. A click closes at once rather than waiting for onResume.
     */
    private AdmobNative.AdmobNativeListener admobNativeListener = new AdmobNative.AdmobNativeListener() {
        @Override
        public void onViewReady(UnifiedNativeAdView adView) {
            adsFrameLayout.removeAllViews();
            adsFrameLayout.addView(adView);
        }

        @Override
        public void onStateChanged(String oneAdsState) {
            if (oneAdsState.equalsIgnoreCase(AdState.AD_LOADED)) {
                adsFrameLoadingLayout.setVisibility(View.GONE);
                adClose.setVisibility(View.VISIBLE);
            }

            if (oneAdsState.equalsIgnoreCase(AdState.AD_FAILED_TO_LOAD)) {
                adsFrameLoadingLayout.setVisibility(View.GONE);
                adsFrameLayout.removeAllViews();

                isAdmobLoadFailed = true;

                if (isFanLoadFailed) showAudienceNetworkAd();

                if (OneAds.isAdmobPriority()) {
                    if (canShowAdmobBanner()) adAdmobBanner.loadAd();
                    else close();
                }
            }

            if (oneAdsState.equalsIgnoreCase(AdState.AD_CLICKED)) {
                close();
            }
        }
    };

    /**
     * A banner failure moves on to FanNative under admob priority, or closes the screen when there
     * is no FanNative loader.
     */
    private AdmobBanner.AdmobBannerListener adAdmobBannerListener = new AdmobBanner.AdmobBannerListener() {
        @Override
        public void onViewReady(View bannerView) {
            adsFrameLayout.removeAllViews();
            adsFrameLayout.addView(bannerView);
        }

        @Override
        public void onStateChanged(String oneAdsState) {
            if (oneAdsState.equalsIgnoreCase(AdState.AD_LOADED)) {
                adsFrameLoadingLayout.setVisibility(View.GONE);
                adClose.setVisibility(View.VISIBLE);
            }

            if (oneAdsState.equalsIgnoreCase(AdState.AD_FAILED_TO_LOAD)) {
                adsFrameLoadingLayout.setVisibility(View.VISIBLE);
                adsFrameLayout.removeAllViews();

                isAdmobLoadFailed = true;

                if (isFanLoadFailed) showAudienceNetworkAd();

                if (OneAds.isAdmobPriority()) {
                    if (canShowFanNative()) adFanNative.loadAd();
                    else close();
                }
            }

            if (oneAdsState.equalsIgnoreCase(AdState.AD_CLICKED)) {
                isClicked = true;
            }
        }
    };

    /**
     * Any close, or any immediate report from the audience network ad, ends this activity.
     */
    private AdListener audienceNetworkAdListener =  () -> finish();

    /**
     * loadAd does nothing while an ad is loading or ready, so show either displays a ready ad,
     * waits for one, or finishes the screen, depending on openAudienceNetworkAdWhenLoaded.
     */
    private void showAudienceNetworkAd() {
        AudienceNetworkAdManager audienceNetworkAdManager = AudienceNetworkAdManager.getInstance(this);
        audienceNetworkAdManager.loadAd();
        audienceNetworkAdManager.show(this.audienceNetworkAdListener, this.openAudienceNetworkAdWhenLoaded);
    }
}
