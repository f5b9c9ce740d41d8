/*
 * Static entry points of the ad library. init stores the interstitial activity and fetches the
 * remote config. applyConfig copies the display intervals, percentages, priority, splash settings
 * and unit ids into the static AdConfig fields, restores the last-shown times from shared
 * preferences, and then reports success or error to the OneAdsListener. The remaining helpers are
 * shared by the other ad classes.
 */
package com.syvemex.android.oneads;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OneAds class which includes all of config function for ads
 * - Class to handle ads config when init ads
 */

public class OneAds {

    public interface OneAdsListener {
        void onSuccess();

        void onError();
    }

    static public void init(Context context, AdInterstitialNative activity,
                            OneAdsListener oneAdsListener) {

        AdConfig.interstitialNative = activity;

        ConfigLoader.fetchConfig(context, config -> applyConfig(context, oneAdsListener, config));
    }

    static public void applyConfig(Context context, OneAdsListener oneAdsListener, JSONObject config) {
        // A null config, meaning the fetch failed or was rejected, goes straight to onError.
        if (config != null) {
            try {
                AdConfig.config = config;

                // These six keys are required: a missing one throws, which skips everything below
                // (including the unit ids) and reports onError, while AdConfig.config has already
                // been set.
                AdConfig.interstitialIntervalSeconds = config.getInt("admob_interstitial_display_time");
                AdConfig.admobNativeIntervalSeconds = config.getInt("admob_native_display_time");
                AdConfig.admobRewardIntervalSeconds = config.getInt("admob_reward_display_time");
                AdConfig.fanIntervalSeconds = config.getInt("fan_interstitial_display_time");
                AdConfig.interstitialPercent = config.getInt("interstitial_ad_percent");
                AdConfig.audienceNetworkPercent = config.getInt("audience_network_ad_percent");

                // Restore the last time each ad was shown
                AdConfig.setLastAdmobInterstitialTime(context, PrefsHolder.getInstance(context).preferences.getInt("lasttimeshowadmobinter", 0));

                // The saved value is written back unchanged and then mirrored into AdConfig; if
                // nothing was saved, the default 0 makes the cool-down count as already passed,
                // since the current time minus 0 exceeds any interval.
                int lastAdmobRewardTime = PrefsHolder.getInstance(context).preferences.getInt("lasttimeshowadmobreward", 0);
                PrefsHolder rewardPrefs = PrefsHolder.getInstance(context);
                rewardPrefs.editor.putInt("lasttimeshowadmobreward", lastAdmobRewardTime);
                if (rewardPrefs.commitImmediately) rewardPrefs.editor.commit();
                AdConfig.lastAdmobRewardTime = lastAdmobRewardTime;

                int lastAdmobNativeTime = PrefsHolder.getInstance(context).preferences.getInt("lasttimeshowadmobnative", 0);
                PrefsHolder nativePrefs = PrefsHolder.getInstance(context);
                nativePrefs.editor.putInt("lasttimeshowadmobnative", lastAdmobNativeTime);
                if (nativePrefs.commitImmediately) nativePrefs.editor.commit();
                AdConfig.lastAdmobNativeTime = lastAdmobNativeTime;

                AdConfig.setLastFanInterstitialTime(context, PrefsHolder.getInstance(context).preferences.getInt("lasttimeshowfaninterstitial", 0));

                // Priorities ads
                if (config.has("ad_priority")) AdConfig.adPriority  = config.getString("ad_priority");

                // Splash-mode
                if (config.has("splash_ad_mode")) AdConfig.splashAdMode   = config.getString("splash_ad_mode");
                if (config.has("splash_ad_percent")) AdConfig.splashAdPercent  = config.getInt("splash_ad_percent");

                // Ad_Units
                JSONObject ad_units = config.getJSONObject("ad_units");

                if (ad_units.has("admob_inter"))
                    AdConfig.admobInterstitialUnitId = ad_units.getString("admob_inter");

                if (ad_units.has("admob_banner"))
                    AdConfig.admobBannerUnitId = ad_units.getString("admob_banner");

                if (ad_units.has("admob_native"))
                    AdConfig.admobNativeUnitId = ad_units.getString("admob_native");

                if (ad_units.has("admob_reward"))
                    AdConfig.admobRewardUnitId = ad_units.getString("admob_reward");

                if (ad_units.has("fan_banner"))
                    AdConfig.fanBannerUnitId = ad_units.getString("fan_banner");

                if (ad_units.has("fan_inter"))
                    AdConfig.fanInterstitialUnitId = ad_units.getString("fan_inter");

                if (ad_units.has("fan_native"))
                    AdConfig.fanNativeUnitId = ad_units.getString("fan_native");

                if (ad_units.has("audience_network_inter"))
                    AdConfig.audienceNetworkUnitId = ad_units.getString("audience_network_inter");

                oneAdsListener.onSuccess();
            } catch (JSONException e) {
                e.printStackTrace();
                oneAdsListener.onError();
            }
        } else {
            oneAdsListener.onError();
        }
    }

    static public boolean isAdmobPriority() {
        // The match ignores case, so "AdMob" counts; any other value, including "fan", does not.
        return AdConfig.adPriority.equalsIgnoreCase("admob");
    }

    static public int currentTimeSeconds() {
        // Epoch seconds as an int, the unit used by every cool-down timestamp and preference
        // entry.
        return (int) (System.currentTimeMillis() / 1000L);
    }

    static public int randomInRange(int min, int max) {
        // Both ends are included: for min 1 and max 100, Math.random()*100 lies in 0..99.99, is
        // truncated to 0..99, and adding 1 gives 1..100.
        return ((int) (Math.random() * ((max - min) + 1))) + min;
    }

    static public boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    // Decrypts hex-encoded AES data using the MD5 digest of the secret key
    static public String decryptAes(String secretKey, String secretData) throws
            UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        MessageDigest md = MessageDigest.getInstance("MD5");
        // MD5 yields 16 bytes, so the key is AES-128; ECB mode needs no IV.
        byte[] digestOfPassword = md.digest(secretKey.getBytes("UTF-8"));

        SecretKeySpec key = new SecretKeySpec(digestOfPassword, "AES/ECB/PKCS7Padding");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);

        // Each pair of hex characters becomes one byte, for example "7f" gives 127 and "ff" gives
        // 255, which byteValue turns into -1; an odd trailing character is ignored.
        int hexSize = secretData.length() / 2;
        byte[] bytes = new byte[hexSize];
        int counter = 0;

        for (int i = 0; i < hexSize; i++) {
            String hexPair = secretData.substring(counter, counter + 2);
            bytes[i] = Integer.valueOf(hexPair, 16).byteValue();
            counter += 2;
        }

        byte[] finalResult = cipher.doFinal(bytes);
        // Decoded with the platform default charset.
        return new String(finalResult);
    }
}
