/*
 * Checks AdNative's order of networks. With a FAN unit, FAN is tried first and AdMob only after
 * FAN fails. A FAN unit starting with ! puts AdMob first. When every network fails, the last try
 * also fails, and error is reported with an empty container.
 */
package com.syvemex.android.oneads.adnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.syvemex.android.oneads.AdsCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdNativeTest extends AdsCase {
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    /**
     * Builds a fresh activity, container and config for each test, then starts loading; heard
     * collects the reports.
     */
    private AdNative load(String units) throws Exception {
        activity = activity();
        container = new FrameLayout(activity);
        apply(activity, config(units));
        AdNative ad = new AdNative(activity, container, new AdNative.AdNativeListener() {
            public void onAdLoaded() { heard.add("loaded"); }
            public void onError() { heard.add("error"); }
        });
        ad.load();
        return ad;
    }

    @Test
    public void fanGoesFirstAndItsFailureHandsOverToAdmobNative() throws Exception {
        load("fan_native: f1, admob_native: n1");
        idle(); // AdMob would have answered by now; FAN answers about 500 ms later
        assertEquals(List.of(), heard);

        runUntil(() -> !heard.isEmpty());
        assertEquals(List.of("loaded"), heard);
        assertTrue(container.getChildAt(0) instanceof UnifiedNativeAdView);
    }

    @Test
    public void bangPutsAdmobFirstInItsCustomLayout() throws Exception {
        load("fan_native: '!f1', admob_native: n1");
        idle();
        // AdMob answers within one looper run, so there is no wait for FAN.
        assertEquals(List.of("loaded"), heard);
        assertTrue(container.getChildAt(0) instanceof UnifiedNativeAdView);
    }

    @Test
    public void whenEveryNetworkFailsTheUnreachableHouseBannerReportsError() throws Exception {
        // With no AdMob unit set, only FAN and the house banner remain to try.
        load("fan_native: f1");
        runUntil(() -> !heard.isEmpty());
        assertEquals(List.of("error"), heard);
        // Failure leaves the container without any view.
        assertEquals(0, container.getChildCount());
    }
}
