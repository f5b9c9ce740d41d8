package com.syvemex.android.oneads;

/**
 * Told once the ad flow started by a show call is over, whether an ad was shown or not.
 */
public interface AdListener {
    void onAdClosed();
}
