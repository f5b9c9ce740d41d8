/*
 * Opens MainActivity over maps that Catalogue.load places in Common and checks the list rows, the
 * ad frame, the purchase event, back handling, paging, the rating dialog and the drawer menu.
 * After most actions, idle runs 100 ms of the main looper, so posted work such as ad loading and
 * delayed activity starts can finish before the next check. Drawer items are chosen through the
 * NavigationView menu, and dialogs are found through ShadowDialog.
 */
package com.telrilix.mcpecentermods.ui.main;

import static com.telrilix.mcpecentermods.Catalogue.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.syvemex.android.oneads.AdConfig;
import com.syvemex.android.oneads.OneAds;
import com.telrilix.mcpecentermods.Catalogue;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.RobolectricCase;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.detail.DetailActivity;
import com.telrilix.mcpecentermods.ui.inapp.InApp;
import com.telrilix.mcpecentermods.ui.wallpaper.Favorite;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MainActivityTest extends RobolectricCase {

    @Test
    public void rowsShowTitleHeartAndLockAndTapsOpenDetailOrThePurchaseScreen() throws Exception {
        // Loaded with true and map-005 as the favourite; below, row 1 (map-005) shows the filled
        // heart and row 10 the lock.
        Catalogue.load(true, "map-005");
        MainActivity main = open();
        RecyclerView list = main.findViewById(R.id.recyclerMain);

        View first = row(list, 0);
        View favourite = row(list, 1);
        assertEquals("Sky Castle", ((TextView) first.findViewById(R.id.txtTitleNested)).getText().toString());
        // heart compares the resource a drawable was created from, because drawables have no
        // useful equality.
        assertEquals(R.mipmap.un_favorite, heart(first));
        assertEquals(R.mipmap.favorite_heart, heart(favourite));
        assertEquals(View.GONE, first.findViewById(R.id.relativeLock).getVisibility());
        // An unlocked row opens DetailActivity with the map in the data extra.
        favourite.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Frozen Temple Survival", ((MapModel) detail.getSerializableExtra("data")).getTitle());

        View locked = row(list, 10);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.relativeLock).getVisibility());
        // A locked row opens InApp instead of the detail screen.
        locked.performClick();
        assertEquals(InApp.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAnAdConfigTheBannerFillsItsFrameAndATapWaitsForTheInterstitial() throws Exception {
        Catalogue.load(false);
        // Every display-time gap is 0 and the interstitial share is 100 percent, so the first tap
        // shows an interstitial; onError fails the test if the config is refused.
        OneAds.applyConfig(RuntimeEnvironment.getApplication(), new OneAds.OneAdsListener() {
            public void onSuccess() { }
            public void onError() { throw new AssertionError("config refused"); }
        }, new JSONObject("{admob_interstitial_display_time: 0, admob_native_display_time: 0, admob_reward_display_time: 0,"
                + " fan_interstitial_display_time: 0, interstitial_ad_percent: 100, audience_network_ad_percent: -1,"
                + " ad_units: {admob_inter: 'inter-unit', admob_banner: 'banner-unit'}}"));
        MainActivity main = open();
        // Once a banner unit is configured, the banner becomes the frame's first child.
        assertTrue(((FrameLayout) main.findViewById(R.id.frmAdsMain)).getChildAt(0) instanceof AdView);

        row(main.findViewById(R.id.recyclerMain), 2).performClick();
        // The tap starts nothing right away, because opening detail waits for the interstitial.
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();
        // AdConfig records an interstitial time, which confirms the ad path ran before detail
        // opened.
        assertNotEquals(0, AdConfig.lastAdmobInterstitialTime);
        Intent detail = shadowOf(main).getNextStartedActivity();
        // Row 2 holds map-009, since rows follow the kept maps 001, 005, 009.
        assertEquals("map-009", ((MapModel) detail.getSerializableExtra("data")).getId());
    }

    @Test
    public void thePurchaseEventHidesTheAdFrameAndBackTwiceExits() throws Exception {
        Catalogue.load(false);
        MainActivity main = open();
        View frame = main.findViewById(R.id.frmAdsMain);
        assertEquals(View.VISIBLE, frame.getVisibility());
        // Any String posted on the default bus is treated as the purchase event and hides the
        // frame at once.
        EventBus.getDefault().post("");
        assertEquals(View.GONE, frame.getVisibility());

        // The first back press only shows a toast; the second one finishes.
        main.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Paging to the end shows every map once, in order. */
    @Test
    public void scrollingToTheEndShowsEveryMapOnceInOrder() throws Exception {
        Catalogue.load(false);
        MainActivity main = open();
        RecyclerView list = main.findViewById(R.id.recyclerMain);
        Map<Integer, String> shown = new TreeMap<>();
        // count starts at -1 so the first pass always runs. The loop stops only when a pass adds
        // no items and the list cannot scroll further down, meaning the last page is loaded and
        // reached.
        for (int count = -1; count != list.getAdapter().getItemCount() || list.canScrollVertically(1); ) {
            count = list.getAdapter().getItemCount();
            // Scrolling by half a screen keeps every row visible in at least one pass, so no
            // position is skipped.
            list.scrollBy(0, list.getHeight() / 2);
            // 3.1 seconds of looper time per step gives delayed page loads time to arrive before
            // the children are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            for (int c = 0; c < list.getChildCount(); c++) {
                View child = list.getChildAt(c);
                // The TreeMap is keyed by adapter position, so titles come out in position order
                // no matter when each row was seen.
                shown.put(list.getChildAdapterPosition(child), ((TextView) child.findViewById(R.id.txtTitleNested)).getText().toString());
            }
        }
        List<String> titles = new ArrayList<>();
        Common.listMapLock.forEach(map -> titles.add(map.getTitle()));
        // Every entry of listMapLock must appear once and in order, and the adapter must end with
        // exactly that many items.
        assertEquals(titles, new ArrayList<>(shown.values()));
        assertEquals(titles.size(), list.getAdapter().getItemCount());
    }

    @Test
    public void theRatingDialogShowsAtStartAndFromTheMenuAndMoreThanThreeStarsOpenTheStore() throws Exception {
        Catalogue.load(false);
        MainActivity main = open();
        // Exactly one dialog, the rating dialog, is shown at start.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Three stars closes the dialog without opening the store.
        rate(ShadowDialog.getLatestDialog(), 3);
        assertNull(shadowOf(main).getNextStartedActivity());

        menu(main, R.id.rate);
        // Four stars, more than three, opens the store page for this package.
        rate(ShadowDialog.getLatestDialog(), 4);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.telrilix.mcpecentermods", store.getDataString());
    }

    @Test
    public void theMenuButtonOpensTheDrawerWhoseItemsShareOpenFavouritesAndShowTheVersion() throws Exception {
        Catalogue.load(false);
        MainActivity main = open();
        main.findViewById(R.id.imgMenuMain).performClick();
        // The drawer's slide advances only as frames are drawn, so it is not open until frames has
        // run.
        frames(main);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        menu(main, R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, and the store link is its text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.telrilix.mcpecentermods", share.getStringExtra(Intent.EXTRA_TEXT));

        menu(main, R.id.favorite);
        assertEquals(Favorite.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        menu(main, R.id.about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The about dialog shows the app's version name.
        assertEquals("21.0.0", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
    }

    private static MainActivity open() {
        // setup takes the activity through create, start and resume and makes it visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs a second of drawn frames, which move the drawer's slide. */
    private static void frames(MainActivity main) {
        // The bitmap only gives draw a target; 60 passes of 16 ms add up to about a second.
        Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(new Canvas(bitmap));
        }
    }

    private static int heart(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imgFavorite)).getDrawable()).getCreatedFromResId();
    }

    /** Picks a drawer item the way NavigationView does when it is tapped. */
    private static void menu(MainActivity main, int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction returns true only if the item exists and was handled, so an
        // unknown id fails here.
        assertTrue(nav.getMenu().performIdentifierAction(id, 0));
        idle();
    }

    private static void rate(Dialog dialog, int stars) {
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        ((RatingBar) find(root, RatingBar.class)).setRating(stars);
        find(root, Button.class).performClick();
        // The button must close the dialog whatever the rating is.
        assertFalse(dialog.isShowing());
    }

    private static View find(View view, Class<?> type) {
        // This is a depth-first search that returns the first view of the type, the root included,
        // or null when there is none.
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
