/*
 * Wraps an AdMob RewardedAd for one activity: it picks the unit id from the remote config per
 * activity and forwards the SDK callbacks to an AdRewardListener. show() displays a preloaded ad
 * only when one is loaded and the shared reward cool-down has passed; otherwise it reports failure
 * and may start a load. showAutoAd() loads an ad and opens it as soon as loading finishes. The
 * isAutoOpenAdWhenLoaded flag selects between the two modes, and it decides whether a failed load
 * is reported or silently retried, and whether a closed ad is replaced by a new load.
 */
package com.syvemex.android.oneads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
* AdReward
* - Main class to load reward ad
*/
public class AdReward {

    private Activity activity;
    private RewardedAd rewardedAd;
    private String adUnitId;
    private AdRewardListener adListener;

    /**
     * Limits the silent retry after a failed background load to one; show resets it when an ad is
     * actually displayed.
     */
    private boolean isAdReloaded = false;
    private boolean isAutoOpenAdWhenLoaded = false;

    public interface AdRewardListener {
        void onRewardedAdOpened();
        void onRewardedAdClosed();
        void onUserEarnedReward(RewardItem reward);
        void onRewardedAdFailedToShow();
    }

    public AdReward(Activity activity) {
        this.activity = activity;

        parseAdUnitIds();
    }

    private RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            if (isAutoOpenAdWhenLoaded) rewardedAd.show(activity, adCallback);
        }

        @Override
        public void onRewardedAdFailedToLoad(LoadAdError error) {
            // In auto mode the waiting caller is released through onRewardedAdClosed; in preload
            // mode one silent retry is made.
            if (isAutoOpenAdWhenLoaded) adListener.onRewardedAdClosed();

            if (!isAutoOpenAdWhenLoaded && !isAdReloaded) {
                isAdReloaded = true;
                load();
            }
        }
    };

    private RewardedAdCallback adCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            // Remember when the reward ad was last shown
            int time = OneAds.currentTimeSeconds();
            // Persisting the time lets the cool-down survive restarts; applyConfig reads this key
            // back into AdConfig.lastAdmobRewardTime.
            PrefsHolder prefsHolder = PrefsHolder.getInstance(activity);
            prefsHolder.editor.putInt("lasttimeshowadmobreward", time);
            if (prefsHolder.commitImmediately) prefsHolder.editor.commit();
            AdConfig.lastAdmobRewardTime = time;

            adListener.onRewardedAdOpened();
        }

        @Override
        public void onRewardedAdClosed() {
            adListener.onRewardedAdClosed();

            // In preload mode a new RewardedAd is loaded at once, so the next show call can
            // succeed.
            if (!isAutoOpenAdWhenLoaded) load();
        }

        @Override
        public void onUserEarnedReward(RewardItem reward) {
            adListener.onUserEarnedReward(reward);
        }

        @Override
        public void onRewardedAdFailedToShow(AdError error) {
            adListener.onRewardedAdFailedToShow();
        }
    };

    public void parseAdUnitIds() {
        // For an activity whose local class name is ui.Main, the override key is
        // admob_reward_ui_Main inside ad_units.by_activities; when the key is absent, the global
        // admobRewardUnitId stays in place.
        String by_activity_name = activity.getLocalClassName().replace(".", "_");
        this.adUnitId = AdConfig.admobRewardUnitId;

        JSONObject config = AdConfig.config;
        if (config != null) {
            try {
                JSONObject byActivitiesAdUnits = config.getJSONObject("ad_units").getJSONObject("by_activities");

                if (byActivitiesAdUnits.has("admob_reward_" + by_activity_name)) {
                    this.adUnitId = byActivitiesAdUnits.getString("admob_reward_" + by_activity_name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean canShowRewardAd() {
        int time = OneAds.currentTimeSeconds();
        int diff = time - AdConfig.lastAdmobRewardTime;

        // False before any load, while loading, or within the interval after the last open; for
        // example, a last open at 1000 with an interval of 300 blocks the ad until second 1300.
        return rewardedAd != null && rewardedAd.isLoaded() && diff >= AdConfig.admobRewardIntervalSeconds;
    }

    public void load() {
        this.rewardedAd = new RewardedAd(this.activity, this.adUnitId);
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    public void show(AdRewardListener listener) {
        this.adListener = listener;
        this.isAutoOpenAdWhenLoaded = false;

        if (canShowRewardAd()) {
            isAdReloaded = false;
            rewardedAd.show(this.activity, adCallback);
        } else {
            this.adListener.onRewardedAdFailedToShow();
            // Reloads only when an ad object exists but is not loaded; a null ad, or a loaded ad
            // still in cool-down, is left unchanged.
            if (this.rewardedAd != null && !this.rewardedAd.isLoaded()) load();
        }
    }

    public void showAutoAd(AdRewardListener listener) {
        this.adListener = listener;
        this.isAutoOpenAdWhenLoaded = true;

        this.load();
    }
}
