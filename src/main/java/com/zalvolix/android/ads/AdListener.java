package com.zalvolix.android.ads;

/**
 * Callbacks of an InterstitialAd. All of them arrive on the main thread.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad();

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
