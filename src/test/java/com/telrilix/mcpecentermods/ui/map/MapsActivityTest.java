/*
 * Applies the served ad config, loads the map feed and favourites, then opens MapsActivity and
 * taps a map, which asks through DialogRewared before anything opens. Answering no closes the
 * dialog and starts nothing. Answering yes runs the reward flow and then opens DetailActivity for
 * the tapped map, which runUntil waits for.
 */
package com.telrilix.mcpecentermods.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.syvemex.android.oneads.OneAds;
import com.telrilix.mcpecentermods.Answer;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.RobolectricCase;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.AppDataHelper;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.detail.DetailActivity;
import com.telrilix.mcpecentermods.ui.dialog.DialogRewared;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubs.StubServer;

public class MapsActivityTest extends RobolectricCase {

    @Test
    public void aRewardOpensTheTappedMapAndNoOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The served ad config names the "admob_reward" unit, which MapsActivity's AdReward loads.
        File adConfig = new File(StubServer.getDataDir(), "adconfig/YOUR_AD_CONFIG_ID");
        // onError throws, so a config the library rejects fails here rather than later as a
        // missing reward ad.
        OneAds.applyConfig(app, new OneAds.OneAdsListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                throw new AssertionError("ad config refused");
            }
        }, new JSONObject(Files.readString(adConfig.toPath())));
        Answer<List<MapModel>> feed = new Answer<>();
        // Common.maps is filled from the feed before the activity opens, and the detail extra is
        // checked against it below.
        AppDataHelper.getInstance(app).getMap(feed);
        runUntil(() -> feed.done);
        // The Answer is discarded; the call only loads the stored favourites, as startup would.
        AppDataHelper.getInstance(app).getFavorite(new Answer<>());
        MapsActivity screen = Robolectric.buildActivity(MapsActivity.class, new Intent(app, MapsActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerMaps);

        // Position 1 holds the feed's second map.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof DialogRewared && ask.isShowing());
        ask.findViewById(R.id.relativeNo).performClick();
        assertFalse(ask.isShowing());
        shadowOf(Looper.getMainLooper()).idle(); // ends ButterKnife's one-click-per-frame guard
        // Answering no starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Answering yes starts the reward flow.
        ShadowDialog.getLatestDialog().findViewById(R.id.relativeYes).performClick();
        // The detail screen opens asynchronously; peek leaves the intent queued for the get below.
        runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra carries the tapped map, matched by id against Common.maps.
        assertEquals(Common.maps.get(1).getId(), ((MapModel) detail.getSerializableExtra("data")).getId());
    }
}
