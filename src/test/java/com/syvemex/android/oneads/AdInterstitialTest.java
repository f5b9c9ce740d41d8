/*
 * Checks when AdInterstitial shows a unit keyed to an activity, and how each path reaches the
 * caller's close listener, counted in closed. The first test walks the percent draw and the
 * interval kept in preferences. A skipped show closes at once, while a loaded ad closes only after
 * the looper runs, and then stores its show time both in AdConfig and in preferences. The other
 * two tests follow the native screens: one opened for a lone native unit, which its close button
 * ends, and the splash screen, which finishes when nothing is configured. In both, the caller
 * hears the close only once the activity is destroyed.
 */
package com.syvemex.android.oneads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.telrilix.mcpecentermods.AdNativeCustom;
import com.telrilix.mcpecentermods.ui.search.SearchActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AdInterstitialTest extends AdsCase {
    private int closed;
    /**
     * Each close the shown ad reports adds one, so the asserts count how many show calls have
     * ended.
     */
    private final AdListener caller = () -> closed++;
    private Activity search;

    @Before
    public void openSearch() {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @Test
    public void activityUnitShowsOnlyWithinPercentAndAfterInterval() throws Exception {
        // The unit sits under by_activities for the search screen opened in openSearch.
        String units = "by_activities: {admob_inter_ui_search_SearchActivity: s1}";
        JSONObject never = config(units);
        never.put("interstitial_ad_percent", -1);
        apply(search, never);
        AdInterstitial inter = new AdInterstitial(search);
        // The ad loaded here is the one shown in the third part; the first two shows skip it.
        inter.load();
        idle();
        inter.show(caller); // every draw is above the percent
        // A skipped show calls the close listener right away, before any looper run.
        assertEquals(1, closed);

        // A last-show time of now, read back when the config is applied, keeps the interval from
        // passing.
        prefs(search).edit().putInt("lasttimeshowadmobinter", OneAds.currentTimeSeconds()).commit();
        apply(search, config(units)); // percent 100, shown just now
        inter.show(caller);
        assertEquals(2, closed);
        idle();
        // Running the looper adds no close, so the skipped show left nothing pending.
        assertEquals(2, closed);

        // A last-show time of 0 lets the interval pass, so this show waits for the loaded ad and
        // no close comes until the looper runs.
        prefs(search).edit().putInt("lasttimeshowadmobinter", 0).commit();
        apply(search, config(units));
        inter.show(caller);
        assertEquals(2, closed);
        idle(); // the loaded ad opens and closes
        assertEquals(3, closed);
        // The new show time, in seconds, is within one of now, and the same value is saved under
        // lasttimeshowadmobinter.
        assertEquals(OneAds.currentTimeSeconds(), AdConfig.lastAdmobInterstitialTime, 1);
        assertEquals(AdConfig.lastAdmobInterstitialTime, prefs(search).getInt("lasttimeshowadmobinter", 0));
    }

    @Test
    public void nativeUnitAloneOpensNativeScreenWhoseCloseReachesCaller() throws Exception {
        apply(search, config("admob_native: n1"));
        AdConfig.interstitialNative = new AdNativeCustom(); // as the splash's OneAds.init sets it
        new AdInterstitial(search).show(caller);
        // With only a native unit, show starts the AdNativeCustom screen instead of an
        // interstitial.
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(AdNativeCustom.class.getName(), started.getComponent().getClassName());

        ActivityController<AdNativeCustom> screen = Robolectric.buildActivity(AdNativeCustom.class, started).setup();
        idle();
        FrameLayout frame = screen.get().findViewById(R.id.oneads_ad_frame_layout);
        assertTrue(frame.getChildAt(0) instanceof UnifiedNativeAdView);
        View close = screen.get().findViewById(R.id.oneads_close_ad);
        assertEquals(View.VISIBLE, close.getVisibility());
        // Showing the native ad does not count as closing.
        assertEquals(0, closed);

        close.performClick();
        assertTrue(screen.get().isFinishing());
        // The caller hears the close only when the screen is destroyed, not when it starts
        // finishing.
        screen.pause().stop().destroy();
        assertEquals(1, closed);
    }

    @Test
    public void splashNativeScreenWithNothingConfiguredFinishesAndCallerHearsClose() throws Exception {
        JSONObject always = config("");
        always.put("splash_ad_percent", 101); // the 0..100 draw skips at or above the percent
        apply(search, always);
        new AdInterstitial(search).showSplashAd(caller);
        Intent started = shadowOf(search).getNextStartedActivity();
        // The splash path marks the intent so that the native screen shows its ad by itself.
        assertTrue(started.getBooleanExtra("AUTO_SHOW_AD", false));

        ActivityController<AdInterstitialNative> screen = Robolectric.buildActivity(AdInterstitialNative.class, started).setup();
        // With no units, the screen finishes during setup.
        assertTrue(screen.get().isFinishing());
        assertEquals(0, closed);
        screen.pause().stop().destroy();
        assertEquals(1, closed);
    }
}
