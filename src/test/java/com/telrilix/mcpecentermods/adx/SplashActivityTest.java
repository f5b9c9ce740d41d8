/*
 * Launches the splash screen through Host and checks where startup lands and what it leaves in
 * Common's static fields. With the served data as is, it reaches MainActivity with no map locked.
 * With a temporary copy whose config has one edited entry, it reaches the purchase screen and
 * locks the later maps.
 */
package com.telrilix.mcpecentermods.adx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilix.mcpecentermods.Host;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.RobolectricCase;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.inapp.InApp;
import com.telrilix.mcpecentermods.ui.main.MainActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubs.StubServer;

public class SplashActivityTest extends RobolectricCase {

    @Test
    public void startReachesMainWithTheFirstPageOfEveryFourthMap() throws Exception {
        // top() is read as the activity left in front once startup has handed off, not as the
        // splash itself.
        Host host = Host.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));

        assertTrue(host.top() instanceof MainActivity);
        RecyclerView list = host.top().findViewById(R.id.recyclerMain);
        // The list holds 29 rows while 33 maps are kept, because only the first page of the kept
        // maps is shown, as the test name says.
        assertEquals(29, list.getAdapter().getItemCount());
        // 130 maps in assets/maps.json, every fourth kept: map-001, map-005, ...
        assertEquals(33, Common.listMap.size());
        assertEquals("map-005", Common.listMap.get(1).getId());
        assertFalse(Common.isRequireInApp);
        // This counts the locked entries; zero means the unedited data locks nothing.
        assertEquals(0, Common.listMapLock.stream().filter(m -> m.isLocked()).count());
        assertEquals(2, Common.skus.size());
    }

    @Test
    public void startOpensThePurchaseScreenAndLocksFromTheTenthMapWhereTheCountryIsListed() throws Exception {
        // Startup reads the stub server's data directory, so the edit goes into a temporary copy
        // and the shared files stay as other tests expect them.
        File served = Files.createTempDirectory("stub-data").toFile();
        copy(StubServer.getDataDir(), served);
        File config = new File(served, "configs/YOUR_CONFIG_ID");
        // The config stores this value as escaped JSON inside a string, hence the backslash-quoted
        // pattern. If the pattern stops matching, replace changes nothing and the test fails at
        // the InApp check.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("\\\"IN\\\"", "\\\"US\\\""));
        File usual = StubServer.getDataDir();
        StubServer.setDataDir(served);
        Host host;
        try {
            host = Host.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        } finally {
            // Restoring in finally means a failed start cannot leave later tests reading the
            // edited copy.
            StubServer.setDataDir(usual);
        }

        assertTrue(host.top() instanceof InApp);
        // The splash opens the purchase screen with the action "splash", which InAppTest shows
        // makes the close button wait for a countdown.
        assertEquals("splash", host.top().getIntent().getAction());
        assertTrue(Common.isRequireInApp);
        for (int i = 0; i < Common.listMapLock.size(); i++) {
            // Indexes 0 to 9 must be open and every index from 10 on locked; the message names the
            // index that fails.
            assertEquals("map " + i, i >= 10, Common.listMapLock.get(i).isLocked());
        }
    }

    private static void copy(File from, File to) throws Exception {
        // listFiles returns null for a path that is not a directory, so from must be an existing
        // directory.
        for (File file : from.listFiles()) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                target.mkdirs();
                copy(file, target);
            } else {
                Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
