// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here). The reward a shown
// rewarded ad grants; the stand-in RewardedAd grants type "reward", amount 1.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
