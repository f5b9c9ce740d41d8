// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here). The answer to
// RewardedAd.loadAd; both callbacks are empty, to be overridden as needed.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(LoadAdError error) {
    }
}
