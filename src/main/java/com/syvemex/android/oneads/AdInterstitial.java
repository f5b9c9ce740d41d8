/*
 * Decides whether to show a full-screen ad for one activity, and from which source: a Google
 * Mobile Ads interstitial, a Facebook Audience Network interstitial, a custom native-ad activity
 * or AudienceNetworkAdManager. Unit ids start as AdConfig defaults and can be overridden per
 * activity by a "by_activities" JSON block. load() prepares ads ahead of time, and show() displays
 * one that is already loaded once its interval has passed. showAutoAd and showSplashAd set
 * isAutoOpenAdWhenLoaded so that the load callbacks show the ad at once. That flag is shared by
 * every entry point and by both SDK listeners, and it decides whether a closed or failed ad is
 * reloaded or handed on to AudienceNetworkAdManager.
 */
package com.syvemex.android.oneads;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInterstitial {
    /**
     * Serves as the context for both SDKs and for starting the native-ad activity, and its local
     * class name selects the per-activity unit ids.
     */
    private Activity activity;

    private String admobInterstitialAdUnitId;

    private InterstitialAd admobInterstitialAd;
    /**
     * Holds the listener from the latest show call. SDK callbacks set up earlier read this field
     * when they fire, so a later call redirects the callbacks of ads that are still loading.
     */
    private AdListener adListener;

    private com.facebook.ads.InterstitialAd fanInterstitialAd;
    private String fanInterstitialAdUnitId;

    /**
     * Set after one automatic retry of a failed AdMob load in manual mode. It is cleared only when
     * an ad is actually shown, so at most one retry happens between shows.
     */
    private boolean isAdmobReloaded = false;

    /**
     * Gives the FAN ad the same one-retry guard.
     */
    private boolean isFanReloaded = false;
    /**
     * True in auto and splash modes. In those modes load callbacks show the ad immediately,
     * failures fall back to AudienceNetworkAdManager, and closed ads are not reloaded.
     */
    private boolean isAutoOpenAdWhenLoaded = false;

    public AdInterstitial(Activity activity) {
        this.activity = activity;

        parseAdUnitIds();
    }

    /**
     * Starts from the global AdConfig ids, then looks up keys built from the local class name with
     * dots turned into underscores: for "ui.MainActivity" the keys are
     * "admob_inter_ui_MainActivity" and "fan_inter_ui_MainActivity". Missing keys keep the
     * defaults. A missing "ad_units" object throws JSONException, which is logged, and the
     * defaults stay in place.
     */
    public void parseAdUnitIds() {
        String activityName = activity.getLocalClassName().replace(".", "_");
        admobInterstitialAdUnitId = AdConfig.admobInterstitialUnitId;
        fanInterstitialAdUnitId = AdConfig.fanInterstitialUnitId;

        if (AdConfig.config != null) {
            try {
                // With no per-activity block, this returns and keeps the defaults assigned above.
                if(!AdConfig.config.getJSONObject("ad_units").has("by_activities"))
                    return;

                JSONObject val = AdConfig.config.getJSONObject("ad_units").getJSONObject("by_activities");
                if (val.has("admob_inter_" + activityName))
                    admobInterstitialAdUnitId = val.getString("admob_inter_" + activityName);
                if (val.has("fan_inter_" + activityName))
                    fanInterstitialAdUnitId = val.getString("fan_inter_" + activityName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Shows only ads that are already loaded and never waits for a load. Two independent draws are
     * made: the first decides whether to show anything, the second whether to hand off to
     * AudienceNetworkAdManager.
     */
    public void show(AdListener adListener) {
        this.adListener = adListener;
        // Clearing auto mode here stops a load still running from an earlier auto call from
        // showing its ad when it lands, and makes later closes trigger a reload.
        isAutoOpenAdWhenLoaded = false;
        // With interstitialPercent 30, any draw above 30 closes at once without showing an ad.
        if(OneAds.randomInRange(0, 100) > AdConfig.interstitialPercent)
        {
            adListener.onAdClosed();
            return;
        }

        // Here a draw equal to audienceNetworkPercent goes to AudienceNetworkAdManager; showAutoAd uses
        // < so an equal draw does not.
        if (OneAds.randomInRange(0, 100) <= AdConfig.audienceNetworkPercent)
        {
            AudienceNetworkAdManager.getInstance(activity).show(adListener, false);
            return;
        }

        // AdMob is tried before FAN here whatever adPriority says. Each network needs a loaded ad
        // and its own elapsed interval.
        if (canShowAdmobInterstitialAd()) {
            showAdmobInterstitialAd();
        } else if (canShowFanInterstitialAd()) {
            showFanInterstitialAd();
        } else if (!OneAds.isNullOrEmpty(AdConfig.fanNativeUnitId) || !OneAds.isNullOrEmpty(AdConfig.admobBannerUnitId) || !OneAds.isNullOrEmpty(AdConfig.admobNativeUnitId)) {
            showCustomInterstitialNativeAd(false);
        }
        else {
            adListener.onAdClosed();
        }
    }

    /**
     * Auto mode shows as soon as a network finishes loading. Ids are re-parsed if either is empty.
     * adPriority only chooses which network is tried first. Each network needs an id and an
     * elapsed interval, and everything else falls back to AudienceNetworkAdManager.
     */
    public void showAutoAd(AdListener adListener) {
        this.adListener = adListener;
        isAutoOpenAdWhenLoaded = true;

        // The ids are read from AdConfig at call time, so values set there after construction are
        // picked up.
        if (OneAds.isNullOrEmpty(admobInterstitialAdUnitId) || OneAds.isNullOrEmpty(fanInterstitialAdUnitId))
            parseAdUnitIds();

        if (OneAds.randomInRange(0, 100) < AdConfig.audienceNetworkPercent)
        {
            showAudienceNetworkInterstitialAd(true);
            return;
        }

        // With adPriority "admob", if the AdMob interval has not elapsed but FAN's has, FAN is
        // created and loaded and its onAdLoaded shows it. Any other adPriority value goes straight
        // to AudienceNetworkAdManager.
        if (AdConfig.adPriority.equalsIgnoreCase("admob")) {
            if (!OneAds.isNullOrEmpty(admobInterstitialAdUnitId) && OneAds.currentTimeSeconds() - AdConfig.lastAdmobInterstitialTime >= AdConfig.interstitialIntervalSeconds) {
                // init must come before load, because loading does nothing while the ad field is
                // null. Each init builds a fresh ad object and drops any one loaded earlier.
                initAdmobInterstitialAd();
                loadAdmobInterstitialAd();
            }
            else if (!OneAds.isNullOrEmpty(fanInterstitialAdUnitId) && OneAds.currentTimeSeconds() - AdConfig.lastFanInterstitialTime >= AdConfig.fanIntervalSeconds) {
                initFanInterstitialAd();
                loadFanInterstitialAd();
            }
            else
                showAudienceNetworkInterstitialAd(true);
        } else if (AdConfig.adPriority.equalsIgnoreCase("fan")) {
            if (!OneAds.isNullOrEmpty(fanInterstitialAdUnitId) && OneAds.currentTimeSeconds() - AdConfig.lastFanInterstitialTime >= AdConfig.fanIntervalSeconds) {
                initFanInterstitialAd();
                loadFanInterstitialAd();
            } else if (!OneAds.isNullOrEmpty(admobInterstitialAdUnitId) && OneAds.currentTimeSeconds() - AdConfig.lastAdmobInterstitialTime >= AdConfig.interstitialIntervalSeconds) {
                initAdmobInterstitialAd();
                loadAdmobInterstitialAd();
            } else
                showAudienceNetworkInterstitialAd(true);
        }
        else
            showAudienceNetworkInterstitialAd(true);

    }
    /**
     * Registers in AdConfig a listener that forwards onClosed to the current adListener, then
     * starts the activity class of AdConfig.interstitialNative with autoShow passed as the
     * AUTO_SHOW_AD extra.
     */
    public void showCustomInterstitialNativeAd(boolean autoShow) {
        // The field is static, so only the most recent registration is held. Its onClosed reads
        // adListener when it fires, not when it is created.
        AdConfig.interstitialListener = new AdInterstitialListener() {
            @Override
            public void onClosed() {
                adListener.onAdClosed();
            }
        };
        // Only the runtime class of AdConfig.interstitialNative is used; the system starts a new
        // instance rather than that object.
        Intent intent = new Intent(activity, AdConfig.interstitialNative.getClass());
        intent.putExtra("AUTO_SHOW_AD", autoShow);
        // Starts it in a new task if needed, clears activities above an existing instance, and
        // keeps it out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    /**
     * Runs in auto mode with two draws: one for whether to show at all, one for
     * AudienceNetworkAdManager versus splashAdMode. Unlike showAutoAd, it skips the interval
     * checks.
     */
    public void showSplashAd(AdListener adListener) {
        this.adListener = adListener;
        isAutoOpenAdWhenLoaded = true;

        if (OneAds.isNullOrEmpty(admobInterstitialAdUnitId) || OneAds.isNullOrEmpty(fanInterstitialAdUnitId))
            parseAdUnitIds();

        // With splashAdPercent 40, draws of 40 and above skip the splash ad entirely.
        if (OneAds.randomInRange(0, 100) >= AdConfig.splashAdPercent) {
            adListener.onAdClosed();
            return;
        }

        // Draws below the threshold skip straight to AudienceNetworkAdManager. An unknown
        // splashAdMode or an empty unit id also falls through to it.
        if (OneAds.randomInRange(0, 100) >= AdConfig.audienceNetworkPercent)
        {
            if (AdConfig.splashAdMode.equalsIgnoreCase("native")) {
                showCustomInterstitialNativeAd(true);
                return;
            }
            else if(AdConfig.splashAdMode.equalsIgnoreCase("admob_interstitial"))
            {
                if (!OneAds.isNullOrEmpty(admobInterstitialAdUnitId))
                {
                    initAdmobInterstitialAd();
                    loadAdmobInterstitialAd();
                    return;
                }
            }
            else if(AdConfig.splashAdMode.equalsIgnoreCase("fan_interstitial"))
            {
                if (!OneAds.isNullOrEmpty(fanInterstitialAdUnitId))
                {
                    initFanInterstitialAd();
                    loadFanInterstitialAd();
                    return;
                }
            }
        }
        // Reached on the audience-network draw, an unrecognised mode, or an empty unit id.
        showAudienceNetworkInterstitialAd(true);
    }

    /**
     * Clearing auto mode stops any pending AdMob or FAN load callback from showing the ad or
     * falling back.
     */
    public void destroy() {
        isAutoOpenAdWhenLoaded = false;
        if (fanInterstitialAd != null)
            fanInterstitialAd.destroy();
    }

    /**
     * Replaces any earlier AdMob ad. Its listener reads isAutoOpenAdWhenLoaded and adListener only
     * when each callback runs.
     */
    public void initAdmobInterstitialAd() {
        admobInterstitialAd = new InterstitialAd(activity);
        admobInterstitialAd.setAdUnitId(admobInterstitialAdUnitId);
        admobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // In manual mode a closed ad is reloaded at once so the next show() finds one
                // ready; in auto mode nothing is preloaded.
                adListener.onAdClosed();
                if (!isAutoOpenAdWhenLoaded)
                    loadAdmobInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // In auto mode a failure falls back to AudienceNetworkAdManager. Otherwise one
                // retry is made, guarded by isAdmobReloaded.
                if (isAutoOpenAdWhenLoaded) {
                    showAudienceNetworkInterstitialAd(true);
                }
                if (!isAutoOpenAdWhenLoaded && !isAdmobReloaded)
                {
                    isAdmobReloaded = true;
                    loadAdmobInterstitialAd();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (isAutoOpenAdWhenLoaded) {
                    // The interval clock starts at the moment the auto ad is shown. The interval
                    // checks in showAutoAd and canShowAdmobInterstitialAd read this time.
                    AdConfig.setLastAdmobInterstitialTime(activity, OneAds.currentTimeSeconds());
                    admobInterstitialAd.show();
                }
            }
        });
    }

    public void initFanInterstitialAd() {
        // FAN takes its unit id in the constructor, so the id has to be parsed before this call.
        fanInterstitialAd = new com.facebook.ads.InterstitialAd(activity, fanInterstitialAdUnitId);
        fanInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adListener.onAdClosed();
                if (!isAutoOpenAdWhenLoaded)
                    loadFanInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (isAutoOpenAdWhenLoaded) {
                    showAudienceNetworkInterstitialAd(true);
                }
                // The retry is limited to one until a successful show resets isFanReloaded.
                if (!isAutoOpenAdWhenLoaded && !isFanReloaded){
                    loadFanInterstitialAd();
                    isFanReloaded = true;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (isAutoOpenAdWhenLoaded) {
                    AdConfig.setLastFanInterstitialTime(activity, OneAds.currentTimeSeconds());
                    fanInterstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    /**
     * Preloads for manual mode: FAN and AdMob are loaded for each configured id, and
     * AudienceNetworkAdManager is told to load. A later init call from showAutoAd or showSplashAd
     * replaces these objects.
     */
    public void load() {
        if (!OneAds.isNullOrEmpty(fanInterstitialAdUnitId)) {
            initFanInterstitialAd();
            loadFanInterstitialAd();
        }
        if (!OneAds.isNullOrEmpty(admobInterstitialAdUnitId)) {
            initAdmobInterstitialAd();
            loadAdmobInterstitialAd();
        }
        AudienceNetworkAdManager.getInstance(activity).loadAd();
    }

    public void loadAdmobInterstitialAd() {
        // Skips when a request is in flight or an ad is ready, so repeated calls from close and
        // failure callbacks don't stack requests. Does nothing before initAdmobInterstitialAd.
        if (admobInterstitialAd != null && !admobInterstitialAd.isLoading() && !admobInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitialAd.loadAd(adRequest);
        }
    }

    public void loadFanInterstitialAd() {
        // No loading check is made here, so only an ad that is already loaded is skipped.
        if (fanInterstitialAd != null && !fanInterstitialAd.isAdLoaded()) {
            fanInterstitialAd.loadAd();
        }
    }

    public void showAdmobInterstitialAd() {
        if (canShowAdmobInterstitialAd()) {
            // Resets the retry guard so a later failure can retry once more, and stamps the time
            // so the interval gate applies to the next show.
            isAdmobReloaded = false;
            AdConfig.setLastAdmobInterstitialTime(activity, OneAds.currentTimeSeconds());
            admobInterstitialAd.show();
        }
        else {
            // A load starts only if the ad object exists but is neither loaded nor loading. The
            // caller is closed at once either way.
            if (admobInterstitialAd != null && !admobInterstitialAd.isLoaded() && !admobInterstitialAd.isLoading()) {
                loadAdmobInterstitialAd();
            }
            adListener.onAdClosed();
        }
    }

    public void showFanInterstitialAd() {
        if (canShowFanInterstitialAd()) {
            isFanReloaded = false;
            AdConfig.setLastFanInterstitialTime(activity, OneAds.currentTimeSeconds());
            fanInterstitialAd.show();
        }
        else {
            if (fanInterstitialAd != null && !fanInterstitialAd.isAdLoaded()) {
                loadFanInterstitialAd();
            }
            adListener.onAdClosed();
        }
    }

    /**
     * Starts a load in the manager, then passes the current listener and autoShow on to its show.
     */
    public void showAudienceNetworkInterstitialAd(boolean autoShow) {
        AudienceNetworkAdManager.getInstance(activity).loadAd();
        AudienceNetworkAdManager.getInstance(activity).show(adListener, autoShow);
    }

    /**
     * With interstitialIntervalSeconds 60 and the last AdMob show at 1000 s, a loaded ad becomes
     * showable at 1060 s or later.
     */
    public boolean canShowAdmobInterstitialAd() {
        return admobInterstitialAd != null
                && admobInterstitialAd.isLoaded()
                && OneAds.currentTimeSeconds() - AdConfig.lastAdmobInterstitialTime >= AdConfig.interstitialIntervalSeconds;
    }

    public boolean canShowFanInterstitialAd() {
        return fanInterstitialAd != null
                && fanInterstitialAd.isAdLoaded()
                && OneAds.currentTimeSeconds() - AdConfig.lastFanInterstitialTime >= AdConfig.fanIntervalSeconds;
    }

    /**
     * Carries the close signal back from the native-ad activity path through
     * AdConfig.interstitialListener.
     */
    public interface AdInterstitialListener {
        void onClosed();
    }

}
