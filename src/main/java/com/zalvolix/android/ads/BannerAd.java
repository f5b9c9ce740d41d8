/*
 * Loads one inline ad through the request's builder and turns the answer into a clickable
 * ImageView. setAdUnitId must come before loadAd, which passes the id to requestAd at once; the
 * listener is read only when the answer arrives. On success the builder keeps the ad object and
 * bitmap, records a show, and the view goes to the listener to place. A click opens the ad's url
 * in a new task, records the click with the ad's id and tells the listener.
 */
package com.zalvolix.android.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import ads.sdk.internal.core.network.AdApiTask;

import org.json.JSONObject;

/**
 * An inline ad: the loaded bitmap in an ImageView, handed to the listener to place.
 */
public class BannerAd {
    private Context context;
    private String adUnitId;
    private BannerAdListener adListener;

    public interface BannerAdListener {
        void onAdLoaded(View view);
        void onAdFailedToLoad();
        void onAdClicked();
    }

    public BannerAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(BannerAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Uses its own callback, so a banner failure goes to this listener and not to the shared
     * AdHolder.failedLoadListener of the interstitial.
     */
    public void loadAd(final AdRequest request) {
        request.builder.requestAd(context, adUnitId, new AdApiTask.Callback() {
            @Override
            public void onAdLoaded(final JSONObject adObject, Bitmap adBitmap) {
                // The answered ad is kept on the request's builder before any show or click is
                // recorded for it.
                request.builder.setAdObject(adObject);
                request.builder.setAdBitmap(adBitmap);

                ImageView view = new ImageView(context);
                view.setImageBitmap(adBitmap);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click target is read from the ad object's url field at click time.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adObject.optString("url")));
                        // context may not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // If no activity answers the intent, startActivity throws, so neither the
                        // click record nor the listener call happens.
                        request.builder.clickAd(context, adObject.optString("id"));
                        adListener.onAdClicked();
                    }
                });
                // The show is recorded as soon as the view is built, before the listener places it
                // on screen.
                request.builder.showAd(context, adObject.optString("id"));
                adListener.onAdLoaded(view);
            }

            @Override
            public void onAdFailedToLoad() {
                // The failure carries no detail; the listener only learns that nothing loaded.
                adListener.onAdFailedToLoad();
            }
        });
    }
}
