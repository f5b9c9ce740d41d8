/*
 * Interstitial ad backed by AdRequest.Builder. loadAd stores the request and asks its builder to
 * fetch; isLoaded checks the builder for both JSON and bitmap. show places the ad in AdHolder's
 * static fields, reports the show and starts AdUnitActivity. Loaded and failed notifications reach
 * adListener through AdHolder.failedLoadListener.
 */
package com.zalvolix.android.ads;

import android.content.Context;
import android.content.Intent;

import ads.sdk.internal.core.AdHolder;

import org.json.JSONException;

public class InterstitialAd {
    public String adUnitId;
    public Context context;
    public AdRequest adRequest;
    public AdListener adListener;

    /**
     * Requires loadAd to have run first, because adRequest is null until then.
     */
    public boolean isLoaded(){
        return adRequest.builder.getAdObject() != null
                && adRequest.builder.getAdBitmap() != null;
    }

    public void loadAd(AdRequest request){
        adRequest = request;
        // context and adUnitId must be set before this call, since the builder's thread reads
        // them.
        adRequest.builder.requestAd(context, adUnitId);
    }

    public void show() {
        // Returns when not loaded, so onAdOpened does not fire for an ad that is not ready.
        if (!isLoaded())
            return;
        // The static AdHolder fields are how AdUnitActivity gets the ad, since the intent carries
        // only flags and no extras.
        AdHolder.adBitmap = adRequest.builder.getAdBitmap();
        AdHolder.adObject = adRequest.builder.getAdObject();

        AdHolder.shownAd = this;
        adListener.onAdOpened();
        try {
            // Reported by the ad's "id" field. If that field is missing, the JSONException is
            // logged and the activity still starts.
            adRequest.builder.showAd(context, adRequest.builder.getAdObject().getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, AdUnitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }
    public InterstitialAd(final Context context) {
        this.context = context;

        // Each new instance replaces the shared listener. Only the most recently constructed
        // InterstitialAd receives failure callbacks.
        AdHolder.failedLoadListener = new FailedLoadCallback();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId){
        this.adUnitId = adUnitId;
    }

    public interface FailedLoadListener {
        void onAdFailedToLoad();
    }

    class FailedLoadCallback implements FailedLoadListener {
        @Override
        public void onAdFailedToLoad() {
            // Forwards to the owning ad's current listener, read when the failure arrives.
            adListener.onAdFailedToLoad();
        }

        /**
         * Lets AdRequest.Builder reach the owner's listener to deliver onAdLoaded.
         */
        InterstitialAd getOwner() {
            return InterstitialAd.this;
        }
    }
}
