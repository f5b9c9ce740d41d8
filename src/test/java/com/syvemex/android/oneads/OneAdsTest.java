/*
 * Covers OneAds.applyConfig, OneAds.init, JsonFetchTask and decryptAes. applyConfig copies each
 * config field into the statics of AdConfig and reads the four last-shown times from preferences.
 * It answers success, or error when ad_units is missing or the config is null. init with a config
 * address that does not resolve answers error, yet still keeps the native screen it was given.
 * JsonFetchTask hands its callback the parsed object, or null when nothing usable is served, and
 * decryptAes turns a hex string back into plain text.
 */
package com.syvemex.android.oneads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.telrilix.mcpecentermods.AdNativeCustom;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class OneAdsTest extends AdsCase {

    @Test
    public void applyConfigSetsEverySettingAndRestoresLastShownTimes() throws Exception {
        Activity activity = activity();
        // These times are saved before applying, so applyConfig must read them back rather than
        // reset them.
        prefs(activity).edit().putInt("lasttimeshowadmobinter", 11).putInt("lasttimeshowadmobreward", 12)
                .putInt("lasttimeshowadmobnative", 13).putInt("lasttimeshowfaninterstitial", 14).commit();

        // Every value differs, so a field copied into the wrong setting fails the lists below.
        assertEquals(List.of("success"), apply(activity, new JSONObject("{admob_interstitial_display_time: 1,"
                + " admob_native_display_time: 2, admob_reward_display_time: 3, fan_interstitial_display_time: 4,"
                + " interstitial_ad_percent: 5, audience_network_ad_percent: 6, ad_priority: fan,"
                + " splash_ad_mode: admob_interstitial, splash_ad_percent: 7, ad_units: {admob_inter: a1,"
                + " admob_banner: a2, admob_native: a3, admob_reward: a4, fan_banner: f1, fan_inter: f2,"
                + " fan_native: f3, audience_network_inter: n1}}")));

        // Display times become interval seconds; the last four entries are the preference values
        // 11 to 14.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 11, 12, 13, 14), Arrays.asList(AdConfig.interstitialIntervalSeconds,
                AdConfig.admobNativeIntervalSeconds, AdConfig.admobRewardIntervalSeconds, AdConfig.fanIntervalSeconds,
                AdConfig.interstitialPercent, AdConfig.audienceNetworkPercent, AdConfig.splashAdPercent,
                AdConfig.lastAdmobInterstitialTime, AdConfig.lastAdmobRewardTime, AdConfig.lastAdmobNativeTime,
                AdConfig.lastFanInterstitialTime));
        assertEquals(List.of("fan", "admob_interstitial", "a1", "a2", "a3", "a4", "f1", "f2", "f3", "n1"),
                List.of(AdConfig.adPriority, AdConfig.splashAdMode, AdConfig.admobInterstitialUnitId,
                        AdConfig.admobBannerUnitId, AdConfig.admobNativeUnitId, AdConfig.admobRewardUnitId,
                        AdConfig.fanBannerUnitId, AdConfig.fanInterstitialUnitId, AdConfig.fanNativeUnitId, AdConfig.audienceNetworkUnitId));
        // An ad_priority of fan makes isAdmobPriority false.
        assertFalse(OneAds.isAdmobPriority());
    }

    @Test
    public void incompleteOrMissingConfigAndAFailedLoadReportOnError() throws Exception {
        Activity activity = activity();
        JSONObject noUnits = config("");
        // Without ad_units, the config counts as incomplete and reports error.
        noUnits.remove("ad_units");
        assertEquals(List.of("error"), apply(activity, noUnits));
        assertEquals(List.of("error"), apply(activity, null));

        // The config address is hidden and does not resolve here.
        List<String> heard = new ArrayList<>();
        AdNativeCustom screen = new AdNativeCustom();
        OneAds.init(activity, screen, into(heard));
        // init answers from background work, so the looper runs until the listener hears.
        runUntil(() -> !heard.isEmpty());
        assertEquals(List.of("error"), heard);
        // The screen is stored even though loading the config failed.
        assertSame(screen, AdConfig.interstitialNative);
    }

    @Test
    public void jsonFetchTaskHandsServedObjectOrNullAndDecryptAesReadsHex() throws Exception {
        Map<String, JSONObject> fetched = new HashMap<>();
        for (String path : new String[]{"adconfig/YOUR_AD_CONFIG_ID", "adconfig/none", "minecraft-mod/addons/map-001/1.png"}) {
            // Each task answers on its own thread, and the map collects all three answers.
            new JsonFetchTask(json -> fetched.put(path, json)).execute("http://localhost/" + path);
        }
        runUntil(() -> fetched.size() == 3);
        assertEquals("stub-admob-inter", fetched.get("adconfig/YOUR_AD_CONFIG_ID").getJSONObject("ad_units").getString("admob_inter"));
        // Both a path that serves nothing and one that serves an image give null.
        assertNull(fetched.get("adconfig/none"));
        assertNull(fetched.get("minecraft-mod/addons/map-001/1.png"));

        String key = "com.telrilix.mcpecentermods";
        String plain = "{\"interstitial_ad_percent\":40}";
        // The test builds its own ciphertext with AES in ECB mode and PKCS7 padding, keyed by the
        // MD5 digest of the key string, so decryptAes must use the same scheme.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))) {
            // Each byte becomes two lowercase hex digits; the round trip shows that decryptAes
            // reads that form.
            hex.append(String.format("%02x", b));
        }
        assertEquals(plain, OneAds.decryptAes(key, hex.toString()));
    }
}
