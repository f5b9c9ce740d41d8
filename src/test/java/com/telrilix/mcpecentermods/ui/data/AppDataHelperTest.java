/*
 * Calls AppDataHelper's callback methods against the stub server and the app's assets. Each test
 * waits on an Answer until done, then checks its data or failure together with the Common fields
 * the helper fills.
 */
package com.telrilix.mcpecentermods.ui.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telrilix.mcpecentermods.Answer;
import com.telrilix.mcpecentermods.RobolectricCase;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubs.StubServer;

public class AppDataHelperTest extends RobolectricCase {
    /**
     * There is one helper per test instance, taken from getInstance on the Robolectric
     * application.
     */
    private final AppDataHelper helper = AppDataHelper.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void getMapFillsCommonMapsFromTheFeedAndGetAdsPassesTheBodyThrough() throws Exception {
        Answer<List<MapModel>> maps = new Answer<>();
        helper.getMap(maps);
        runUntil(() -> maps.done);
        // assertSame shows that the callback receives the very list stored in Common.maps.
        assertSame(Common.maps, maps.data);
        // The served feed holds six maps; index 1 is map-005, and its second download's URL is the
        // bare file name.
        assertEquals(6, maps.data.size());
        assertEquals("map-005", maps.data.get(1).getId());
        assertEquals("map-005.mcpack", maps.data.get(1).getDownloads().get(1).getUrl());

        Answer<String> ads = new Answer<>();
        helper.getAds(ads);
        runUntil(() -> ads.done);
        // getAds passes the served ad config body back unchanged, and it is compared as text.
        assertEquals(Files.readString(new File(StubServer.getDataDir(), "adconfig/YOUR_AD_CONFIG_ID").toPath()), ads.data);
    }

    @Test
    public void aFeedWithoutMapsGivesNullAndAnEmptyList() throws Exception {
        StubServer.setDataDir(Files.createTempDirectory("no-feed").toFile()); // every path answers 404
        Answer<List<MapModel>> maps = new Answer<>();
        helper.getMap(maps);
        runUntil(() -> maps.done);
        // A 404 ends with null data, not a failure, and Common.maps is left empty rather than
        // null.
        assertNull(maps.data);
        assertTrue(Common.maps.isEmpty());
    }

    @Test
    public void aCatalogueMissingFromTheAssetsReportsFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer<List<MapModel>> maps = new Answer<>();
        // A missing asset file is reported through the Answer's failure, and data stays null.
        helper.getMapAssets(activity, "missing.json", maps);
        runUntil(() -> maps.done);
        assertNotNull(maps.failure);
        assertNull(maps.data);
    }
}
