/*
 * Checks AdBanner's order of networks and its report to the listener. Without a banner unit, load
 * reports error. With an AdMob unit, load places one AdView in the container, and BIG_BANNER maps
 * to AdMob's MEDIUM_RECTANGLE size. When a FAN unit is also set, FAN is tried first and only its
 * failure hands over to AdMob, so nothing is heard until FAN answers.
 */
package com.syvemex.android.oneads.adbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.syvemex.android.oneads.AdSize;
import com.syvemex.android.oneads.AdsCase;
import com.syvemex.android.oneads.banner.AdmobBanner;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class AdBannerTest extends AdsCase {
    private final List<String> heard = new ArrayList<>();
    private final AdBanner.AdBannerListener listener = new AdBanner.AdBannerListener() {
        public void onAdLoaded() { heard.add("loaded"); }
        public void onError() { heard.add("error"); }
    };

    @Test
    public void withoutUnitErrorThenAdmobBannerFillsContainerInBigSize() throws Exception {
        Activity activity = activity();
        FrameLayout container = new FrameLayout(activity);
        // One banner serves both loads, so the second load reads the config applied after the
        // first.
        AdBanner banner = new AdBanner(activity, container, listener);
        banner.load();
        idle();
        assertEquals(List.of("error"), heard);

        apply(activity, config("admob_banner: b1"));
        banner.setAdSize(AdSize.BIG_BANNER);
        banner.load();
        idle();
        assertEquals(List.of("error", "loaded"), heard);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        // The AdMob banner is a private field, read by reflection to check the size it was given.
        AdmobBanner admob = ReflectionHelpers.getField(banner, "adAdmobBanner");
        assertSame(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE, admob.adSize);
    }

    @Test
    public void fanBannerGoesFirstAndItsFailureHandsOverToAdmob() throws Exception {
        Activity activity = activity();
        apply(activity, config("admob_banner: b1, fan_banner: f1"));
        FrameLayout container = new FrameLayout(activity);
        new AdBanner(activity, container, listener).load();
        idle(); // AdMob would have answered by now; FAN answers about 500 ms later
        assertEquals(List.of(), heard);
        assertEquals(0, container.getChildCount());

        // runUntil also lets real time pass, so the FAN answer arrives and the AdMob load that
        // follows can finish.
        runUntil(() -> !heard.isEmpty());
        // Only one report comes, so FAN's failure is not passed to the listener.
        assertEquals(List.of("loaded"), heard);
        assertTrue(container.getChildAt(0) instanceof AdView);
    }
}
