/*
 * Shows the ad that InterstitialAd.show put into AdHolder: a black FrameLayout with a full-screen
 * ImageView of the bitmap and a small Close label in the top end corner. Tapping the image opens
 * the ad's url, reports the click through AdRequest.Builder and tells the owner's listener, while
 * the ad stays on screen. AdHolder has to be filled before this activity starts, since every read
 * goes to its static fields.
 */
package com.zalvolix.android.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ads.sdk.internal.core.AdHolder;

/**
 * The full-screen ad started by InterstitialAd.show. The ad comes from the static AdHolder fields,
 * and the listener belongs to the InterstitialAd that showed it.
 */
public class AdUnitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.BLACK);

        ImageView adView = new ImageView(this);
        adView.setImageBitmap(AdHolder.adBitmap);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is read at tap time from AdHolder, not copied when the activity starts.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdHolder.adObject.optString("url")));
                startActivity(intent);
                // The click is reported after the view intent is started; the activity does not
                // finish on a click.
                new AdRequest.Builder().clickAd(AdUnitActivity.this, AdHolder.adObject.optString("id"));
                // owner() is read at each call, so the listener is that of the InterstitialAd held
                // in AdHolder at that moment.
                owner().adListener.onAdClicked();
            }
        });
        layout.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView closeView = new TextView(this);
        closeView.setText("Close");
        closeView.setTextColor(Color.WHITE);
        // ARGB with an alpha of 0x80, a half-transparent black behind the label.
        closeView.setBackgroundColor(0x80000000);
        // 8dp converted to pixels; at a density of 3.0 that is 24 pixels.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        closeView.setPadding(padding, padding, padding, padding);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Added after the image so it is drawn on top and takes taps in its corner first.
        layout.addView(closeView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));

        setContentView(layout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Close and back both finish; a recreation (rotation) is not a close, so it is skipped.
        if (isFinishing())
            owner().adListener.onAdClosed();
    }

    private InterstitialAd owner() {
        return AdHolder.shownAd;
    }
}
