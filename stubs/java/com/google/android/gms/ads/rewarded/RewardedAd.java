// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here). loadAd reports
// onRewardedAdLoaded for a non-empty ad unit id and onRewardedAdFailedToLoad (a LoadAdError with
// ERROR_CODE_NO_FILL) for an empty one, posted on the main looper. show() on a loaded ad reports
// onRewardedAdOpened, onUserEarnedReward (type "reward", amount 1) and onRewardedAdClosed
// (posted), and the ad is used up; on an ad that is not loaded it does nothing.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {

    private final String adUnitId;
    private boolean loaded = false;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        final boolean served = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = served;
            if (served) callback.onRewardedAdLoaded();
            else callback.onRewardedAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem() {
                @Override
                public String getType() {
                    return "reward";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            });
            callback.onRewardedAdClosed();
        });
    }
}
