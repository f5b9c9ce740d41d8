/*
 * Keeps the ad settings in static fields that the whole process shares: unit ids per network, show
 * intervals, the percentages that split traffic between sources, and the last-shown times. The two
 * interstitial setters write a time in two places, the PrefsHolder editor and the matching static
 * field. AdBanner and AdNative read unit ids and audienceNetworkPercent from here.
 */
package com.syvemex.android.oneads;

import android.content.Context;

import org.json.JSONObject;

public class AdConfig {

    public static JSONObject config;

    /**
     * The static field is set even when commitImmediately is false, and then this method leaves
     * the put uncommitted in the shared editor.
     */
    public static void setLastAdmobInterstitialTime(Context context, int timestamp) {
        PrefsHolder holder = PrefsHolder.getInstance(context);
        holder.editor.putInt("lasttimeshowadmobinter", timestamp);
        if (holder.commitImmediately) holder.editor.commit();
        lastAdmobInterstitialTime = timestamp;
    }

    public static void setLastFanInterstitialTime(Context context, int timestamp) {
        PrefsHolder holder = PrefsHolder.getInstance(context);
        holder.editor.putInt("lasttimeshowfaninterstitial", timestamp);
        if (holder.commitImmediately) holder.editor.commit();
        lastFanInterstitialTime = timestamp;
    }

    public static String admobInterstitialUnitId = "";
    public static String adPriority = "admob";
    public static String admobBannerUnitId = "";
    public static String fanNativeUnitId = "";
    public static String admobNativeUnitId = "";
    public static String admobRewardUnitId = "";
    public static String fanInterstitialUnitId = "";
    public static String fanBannerUnitId = "";
    /**
     * Last-shown times start at 0, and nothing in this class loads them back from preferences.
     */
    public static int lastAdmobNativeTime = 0;
    public static int lastAdmobRewardTime = 0;
    public static int interstitialIntervalSeconds = 120;
    public static int admobNativeIntervalSeconds = 30;
    public static int admobRewardIntervalSeconds = 30;
    /**
     * AdNative.load compares a value from OneAds.randomInRange(0, 100) against this; with the
     * default 0 the audience network banner is chosen only when that value is 0 or less.
     */
    public static int audienceNetworkPercent = 0;
    public static int fanIntervalSeconds = 30;
    public static int splashAdPercent = 100;
    public static int interstitialPercent = 100;
    public static String splashAdMode = "native";
    public static int lastAdmobInterstitialTime = 0;
    public static int lastFanInterstitialTime = 0;
    public static String audienceNetworkUnitId = "";

    public static AdInterstitialNative interstitialNative = new AdInterstitialNative();
    public static AdInterstitial.AdInterstitialListener interstitialListener;

    public static String getAudienceNetworkUnitId() {
        return audienceNetworkUnitId;
    }
}
