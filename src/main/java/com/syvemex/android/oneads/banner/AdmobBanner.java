package com.syvemex.android.oneads.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syvemex.android.oneads.AdConfig;
import com.syvemex.android.oneads.AdState;

/**
 * One AdMob banner for AdConfig.admobBannerUnitId. Each loadAd builds a new AdView, so adSize
 * and layoutId have to be set before it.
 */
public class AdmobBanner {

    public interface AdmobBannerListener {
        void onViewReady(View view);

        void onStateChanged(String state);
    }

    public AdSize adSize = AdSize.SMART_BANNER;
    public AdView adView;
    /**
     * Layout whose root the banner is put into before it is handed on; 0 hands on the bare AdView.
     */
    public int layoutId = 0;

    private Activity activity;
    private AdmobBannerListener listener;

    public AdmobBanner(Activity activity, AdmobBannerListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        final AdView view = new AdView(activity);
        view.setAdSize(adSize);
        view.setAdUnitId(AdConfig.admobBannerUnitId);
        adView = view;

        // Wrapped once here, so a second onAdLoaded (a refresh) hands on the same wrapper instead
        // of moving the AdView into a new one.
        final View readyView;
        if (layoutId != 0) {
            ViewGroup container = (ViewGroup) LayoutInflater.from(activity).inflate(layoutId, null);
            container.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            readyView = container;
        } else {
            readyView = view;
        }

        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onViewReady(readyView);
                listener.onStateChanged(AdState.AD_LOADED);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onStateChanged(AdState.AD_FAILED_TO_LOAD);
            }

            @Override
            public void onAdClicked() {
                listener.onStateChanged(AdState.AD_CLICKED);
            }
        });
        view.loadAd(new AdRequest.Builder().build());
    }
}
