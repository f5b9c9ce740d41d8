/*
 * Shows the maps from Common.listMapLock whose ids appear in Common.favorite, as a vertical
 * RecyclerView list backed by AdapterFavotite. onCreate binds the views, builds the adapter and
 * list, then sets up ads and the loading dialog. Tapping a row opens DetailActivity with that
 * MapModel under request code 0, after an interstitial when ads are on. When that activity
 * returns, onActivityResult rebuilds the list from the current Common.favorite. Leaving the screen
 * hands result code 1 back to the caller.
 */
package com.telrilix.mcpecentermods.ui.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvemex.android.oneads.AdInterstitial;
import com.syvemex.android.oneads.AdListener;
import com.syvemex.android.oneads.AdSize;
import com.syvemex.android.oneads.adbanner.AdBanner;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.detail.DetailActivity;
import com.telrilix.mcpecentermods.ui.dialog.DialogDownloading;
import com.telrilix.mcpecentermods.ui.wallpaper.adapter.AdapterFavotite;

import java.util.ArrayList;
import java.util.List;

public class Favorite extends AppCompatActivity {


    @BindView(R.id.imgBackMaps)
    ImageView imgBackMaps;
    @BindView(R.id.recyclerFavorite)
    RecyclerView recyclerFavorite;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    @BindView(R.id.frmAdsFavorite)
    FrameLayout frmAdsFavorite;
    /**
     * Holds the filtered favorites; configMapList swaps in a new list and passes the same
     * reference to the adapter, so the click handler's maps.get(position) reads the rows the
     * adapter shows.
     */
    List maps;
    AdapterFavotite adapterFavotite;
    DialogDownloading dialogDownloading;
    private AdBanner banner;
    private AdInterstitial inter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_activity);
        // Must follow setContentView because it looks up views by id in the inflated layout;
        // initRecyclerView and initAds then use the bound fields.
        ButterKnife.bind(this);
        initRecyclerView();
        initAds();
        // Created last, but only the click handler uses it, and taps cannot arrive before onCreate
        // returns.
        dialogDownloading = new DialogDownloading(this, false);
    }

    private void initAds() {
        // When this is false, no ads are created, inter stays null and the ad frame is removed
        // from the layout.
        if (Common.checkAds()) {
            inter = new AdInterstitial(this);
            inter.load();
            banner = new AdBanner(this, frmAdsFavorite, null);
            banner.setAdSize(AdSize.SMART_BANNER);
            banner.load();
        } else {
            frmAdsFavorite.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks are needed because initAds creates the ads only when Common.checkAds() was
        // true.
        if (banner != null) banner.destroy();
        if (inter != null) inter.destroy();
        dialogDownloading.dismiss();
    }

    private void initRecyclerView() {

        maps = new ArrayList();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);


        adapterFavotite = new AdapterFavotite(this, maps);

        recyclerFavorite.setHasFixedSize(true);

        recyclerFavorite.setLayoutManager(layoutManager);

        // The position is the adapter row, which indexes maps directly.
        adapterFavotite.setOnItemClick(position -> {

            final Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("data", (MapModel) maps.get(position));
            // Both checks are needed: checkAds is read again at tap time, and inter exists only if
            // it was true in initAds.
            if (Common.checkAds() && inter != null) {
                // The dialog covers the screen while the interstitial plays; DetailActivity opens
                // only once the ad reports it closed.
                dialogDownloading.show();
                inter.show(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivityForResult(intent, 0);
                        dialogDownloading.hide();
                    }
                });
            } else {
                startActivityForResult(intent, 0);
            }

        });

        recyclerFavorite.setAdapter(adapterFavotite);
        configMapList();
    }

    private void configMapList() {

        // A fresh list is built rather than clearing the old one, so the adapter keeps its
        // previous rows until setMaps swaps them.
        maps = new ArrayList();

        // Example: favorite holds ids 3 and 7 and listMapLock has ids 3, 5 and 7, so maps gets
        // items 3 and 7 in listMapLock order.
        for (MapModel mapModel : Common.listMapLock) {
            if (Common.favorite.contains(mapModel.getId())) maps.add(mapModel);
        }
        Log.e("TAG", "configMapList: " + maps.size());

        if (maps.isEmpty()) {
            // keep the adapter in step with the now empty list
            adapterFavotite.setMaps(maps);
            imgEmpty.setVisibility(View.VISIBLE);
        } else {

            Log.e("TAG", "configMapList: " + adapterFavotite);
            adapterFavotite.setMaps(maps);

            // Reattaching the adapter makes the RecyclerView rebind every row.
            recyclerFavorite.setAdapter(adapterFavotite);
            // With favorites present, both the ad frame and the empty image are hidden.
            frmAdsFavorite.setVisibility(View.GONE);
            imgEmpty.setVisibility(View.GONE);

        }
    }

    @OnClick(R.id.imgBackMaps)
    public void onViewClicked() {
        onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 matches the one used on row taps; the result code itself is ignored.
        if (requestCode == 0) {
            configMapList();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity; the back arrow also reaches here
        // through onViewClicked.
        setResult(1);
        super.onBackPressed();
    }

}
