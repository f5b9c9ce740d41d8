/*
 * Opens DetailActivity as the main list does, with a MapModelLock built from the served feed, and
 * checks its header, favourite heart and per-download rows. A row's button reads Download until
 * the matching file exists under AppConst.ROOT_FOLDER and Install after that, so the tests create
 * or check files there. Downloading first asks for storage permission and then needs the game
 * package, which installGame registers in the shadow package manager. Installing opens the saved
 * file through a content URI.
 */
package com.telrilix.mcpecentermods.ui.detail;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.telrilix.mcpecentermods.Answer;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.RobolectricCase;
import com.telrilix.mcpecentermods.common.AppConst;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.AppDataHelper;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModelLock;
import com.telrilix.mcpecentermods.ui.dialog.DialogDownloading;
import com.telrilix.mcpecentermods.utils.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubs.StubServer;

public class DetailActivityTest extends RobolectricCase {
    /**
     * These are the two permissions the activity requests before a download, in this order.
     */
    private static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the feed's map at index as MainActivity does, favourites read as at the start. */
    private DetailActivity open(int index) throws Exception {
        // The Answer is discarded; the call is made so that Common.favorite holds the stored
        // favourites before the heart is drawn.
        AppDataHelper.getInstance(app).getFavorite(new Answer<>());
        Intent intent = new Intent(app, DetailActivity.class).putExtra("data", new MapModelLock(map(index)));
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static MapModel map(int index) throws Exception {
        // Expectations are read from the same feed file the server returns, so they follow the
        // data rather than constants; index counts from 0 in the maps array.
        String feed = Files.readString(new File(StubServer.getDataDir(), "minecraft-mod/maps.json").toPath());
        return new Gson().fromJson(JsonParser.parseString(feed).getAsJsonObject().get("maps"), MapModel[].class)[index];
    }

    private static View row(DetailActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows on screen after setup can be used.
        return ((RecyclerView) activity.findViewById(R.id.recyclerDetail)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String button(DetailActivity activity, int position) {
        return text(row(activity, position).findViewById(R.id.txtButtonTitle));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private File saved(String name) throws Exception {
        // Parents are created so a test can make a file before the activity opens.
        File file = new File(AppConst.ROOT_FOLDER(app), name);
        file.getParentFile().mkdirs();
        return file;
    }

    private void installGame() {
        PackageInfo game = new PackageInfo();
        // Only a package name is registered; the tests below show this is enough to pass the
        // activity's installed-game check.
        game.packageName = AppConst.MINECRAFT_PRE;
        shadowOf(app.getPackageManager()).installPackage(game);
    }

    @Test
    public void showsTheMapWithDownloadOrInstallRowsAndBackReturnsOk() throws Exception {
        // Map 1 is map-005 with two downloads; only its .mcpack file is saved, so row 0 reads
        // Download and row 1 reads Install.
        saved("map-005.mcpack").createNewFile();
        DetailActivity activity = open(1);

        assertEquals("Frozen Temple Survival", text(activity.findViewById(R.id.txtTitle)));
        assertEquals(map(1).getText(), text(activity.findViewById(R.id.txtDesription)));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerDetailImage)).getAdapter().getItemCount());
        assertEquals("Download", button(activity, 0));
        assertEquals("Install", button(activity, 1));

        activity.findViewById(R.id.imgBackDetail).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void heartTogglesTheSavedFavouriteThatTheNextStartRestores() throws Exception {
        View heart = open(0).findViewById(R.id.imgFavoriteDetail);

        // The first tap adds the id and stores the list as JSON under favorite_heart.
        heart.performClick();
        assertEquals(List.of("map-001"), Common.favorite);
        assertEquals("[\"map-001\"]", SharedPrefsUtils.getInstance(app).getString("favorite_heart"));
        // Clearing the field and reading again proves the favourite comes back from the stored
        // preference, not from the list in memory.
        Common.favorite = null;
        AppDataHelper.getInstance(app).getFavorite(new Answer<>());
        assertEquals(List.of("map-001"), Common.favorite);

        shadowOf(Looper.getMainLooper()).idle(); // ends ButterKnife's one-click-per-frame guard
        heart.performClick();
        // The second tap removes the id, leaving an empty list rather than null, and the stored
        // JSON becomes [].
        assertEquals(List.of(), Common.favorite);
        assertEquals("[]", SharedPrefsUtils.getInstance(app).getString("favorite_heart"));
    }

    @Test
    public void downloadAsksStorageAndTheGameThenSavesTheServedFile() throws Exception {
        DetailActivity activity = open(0);
        View download = row(activity, 0).findViewById(R.id.relativeButtonDownload);

        // Without storage permission, the tap only requests it and nothing downloads yet.
        download.performClick();
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The permission result is passed in by hand with request code 1, the code the activity
        // handles.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{-1, -1}); // denied
        assertEquals("Please accept this permission", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(STORAGE);
        // new int[2] is two zeros, which is PERMISSION_GRANTED for both; once granted, the next
        // check finds the game missing.
        activity.onRequestPermissionsResult(1, STORAGE, new int[2]);
        assertEquals("You must install Minecraft", ShadowToast.getTextOfLatestToast());

        installGame();
        // With permission and game both present, the tap starts the download and shows
        // DialogDownloading at once.
        download.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DialogDownloading && progress.isShowing());
        // The transfer ends asynchronously, so the looper keeps running until the success toast
        // appears.
        runUntil(() -> "Download file success".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        // The dismissed dialog keeps the last progress text it showed, 100%.
        assertEquals("100%", text(progress.findViewById(R.id.txtProgressLoading)));
        File served = new File(StubServer.getDataDir(), "minecraft-mod/addons/map-001/map-001.mcworld");
        // The saved copy must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(saved("map-001.mcworld").toPath()));
        // The row switches to Install only after the file exists and can lag behind the toast, so
        // the test waits again.
        runUntil(() -> "Install".equals(button(activity, 0)));
    }

    @Test
    public void aFileTheServerLacksEndsInFailureAndNoFile() throws Exception {
        // Permission and game are set up before opening, so the first tap goes straight to
        // downloading.
        shadowOf(app).grantPermissions(STORAGE);
        installGame();
        DetailActivity activity = open(2); // map-009: the stand-in server has no file for it

        row(activity, 0).findViewById(R.id.relativeButtonDownload).performClick();
        // showedToast searches every toast shown, not just the latest one.
        runUntil(() -> ShadowToast.showedToast("Download data failed"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed download leaves no file behind, and the row still reads Download.
        assertFalse(saved("map-009.mcworld").exists());
        assertEquals("Download", button(activity, 0));
    }

    @Test
    public void installOpensTheSavedFileThroughTheFileProviderOnlyWithTheGame() throws Exception {
        // An empty file is enough to make the row read Install; its contents are not checked.
        saved("map-001.mcworld").createNewFile();
        DetailActivity activity = open(0);
        View install = row(activity, 0).findViewById(R.id.relativeButtonDownload);

        install.performClick();
        assertEquals("You must install Minecraft", ShadowToast.getTextOfLatestToast());
        // Without the game the tap only shows a toast and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        installGame();
        install.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The authority equals the application id, so the URI is a content URI from the app's
        // FileProvider, not a file path.
        assertEquals("com.telrilix.mcpecentermods", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/map-001.mcworld"));
        // The read grant lets the receiving app open the content URI; without it, that app could
        // not read the file.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
