/*
 * Drives the house interstitial through AudienceNetworkAdManager and InterstitialAd with the
 * AdsCase helpers activity, apply, config and runUntil. The first test checks that the close
 * callback passed to show reaches its caller once when no unit is set, once when the load fails,
 * and not again on a later failed load. It then fetches an ad with AdApiTask, puts it in the
 * request builder and shows it in AdUnitActivity. There the image tap opens the ad's link and the
 * closing text ends the ad. The second test checks that callbacks go to the shown ad's own
 * listener and that the manager builds its ads with the newest activity.
 */
package com.zalvolix.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvemex.android.oneads.AdsCase;
import com.syvemex.android.oneads.AudienceNetworkAdManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.internal.core.network.AdApiTask;

public class HouseAdTest extends AdsCase {

    @Test
    public void failedRequestClosesCallerAndAServedAdShowsUntilClosed() throws Exception {
        Activity activity = activity();
        AudienceNetworkAdManager manager = AudienceNetworkAdManager.getInstance(activity);
        // Records the callbacks in the order they arrive; the last assertion expects each exactly
        // once.
        List<String> heard = new ArrayList<>();
        // Without a house unit nothing loads, and the waiting caller is told at once.
        manager.show(() -> heard.add("no unit"), true);
        // Sets the house unit id through the helpers' config, so later show calls try a real load.
        apply(activity, config("audience_network_inter: house-unit"));
        // The house request address is hidden and does not resolve here.
        manager.show(() -> heard.add("failed closed"), true);
        // runUntil keeps running queued work until both callers have been told.
        runUntil(() -> heard.size() == 2);
        // A later failed load (with its one retry) does not tell that caller again.
        manager.loadAd();
        // Waits for the reload and its retry to finish; that nothing was added to heard is checked
        // at the end.
        runUntil(() -> manager.reloaded && !manager.loading);

        Object[] served = new Object[2];
        // The callback receives the parsed JSON and the decoded bitmap; they are kept in an array
        // so the lambda can write them.
        new AdApiTask(new AdApiTask.Callback() {
            public void onAdLoaded(JSONObject adObject, Bitmap adBitmap) {
                served[0] = adObject;
                served[1] = adBitmap;
            }
        }).execute("http://localhost/ads/house-ad.json");
        runUntil(() -> served[0] != null);
        JSONObject ad = (JSONObject) served[0];
        Bitmap bitmap = (Bitmap) served[1];
        assertEquals("house-1", ad.getString("id"));
        // A pixel inside the image checks that the bitmap came from the served file.
        assertEquals(0xff3366cc, bitmap.getPixel(4, 4));

        // Kept in the builder as requestAd's own callback keeps a fetched ad.
        manager.interstitialAd.adRequest.builder.setAdObject(ad);
        manager.interstitialAd.adRequest.builder.setAdBitmap(bitmap);
        // The ad now counts as loaded, so show starts AdUnitActivity and its intent is used to
        // build that activity.
        manager.show(() -> heard.add("closed"), false);
        Intent started = shadowOf(activity).getNextStartedActivity();
        ActivityController<AdUnitActivity> unit = Robolectric.buildActivity(AdUnitActivity.class, started).setup();
        // The first child of the content view is the ad layout, with the image at index 0 and the
        // closing text at index 1.
        ViewGroup layout = (ViewGroup) ((ViewGroup) unit.get().findViewById(android.R.id.content)).getChildAt(0);
        ImageView image = (ImageView) layout.getChildAt(0);
        assertSame(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        // The tap starts an activity whose data is the ad's link.
        image.performClick();
        assertEquals("https://store.example/house-1", shadowOf(unit.get()).getNextStartedActivity().getDataString());

        ((TextView) layout.getChildAt(1)).performClick();
        unit.pause().stop().destroy();
        assertEquals(List.of("no unit", "failed closed", "closed"), heard);
    }

    /** A shown ad tells its own listener; the manager makes its ads with the newest activity. */
    @Test
    public void aShownAdTellsItsOwnListenerAndTheManagerFollowsTheNewestActivity() throws Exception {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        List<String> heard = new ArrayList<>();
        // Only this ad gets a listener; the ad made next is created after it and never shown.
        InterstitialAd shown = new InterstitialAd(first.get());
        shown.setAdListener(new AdListener() {
            public void onAdLoaded() { }
            public void onAdFailedToLoad() { }
            public void onAdOpened() { heard.add("opened"); }
            public void onAdClicked() { }
            public void onAdClosed() { heard.add("closed"); }
        });
        new InterstitialAd(first.get()); // a newer ad, not shown
        // The request is filled by hand with an ad object and an 8x8 bitmap, so show() has an ad
        // without any network.
        shown.adRequest = new AdRequest.Builder().build();
        shown.adRequest.builder.setAdObject(new JSONObject("{id: 'house-1'}"));
        shown.adRequest.builder.setAdBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shown.show();
        ActivityController<AdUnitActivity> unit = Robolectric.buildActivity(AdUnitActivity.class, shadowOf(first.get()).getNextStartedActivity()).setup();
        // Finishing and destroying the ad activity gives "closed" after "opened", on this ad's
        // listener and not the newer one's.
        unit.get().finish();
        unit.pause().stop().destroy();
        assertEquals(List.of("opened", "closed"), heard);

        // The manager is first made with the first activity, which is then destroyed.
        AudienceNetworkAdManager.getInstance(first.get());
        first.pause().stop().destroy();
        Activity second = activity();
        apply(second, config("audience_network_inter: house-unit"));
        AudienceNetworkAdManager manager = AudienceNetworkAdManager.getInstance(second);
        manager.loadAd();
        // loadAd must have built the interstitial with the second activity, not the destroyed one.
        assertSame(second, manager.interstitialAd.context);
        // Lets the load and its retry finish before the test ends.
        runUntil(() -> manager.reloaded && !manager.loading);
    }
}
