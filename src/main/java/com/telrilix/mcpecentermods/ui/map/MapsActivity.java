/*
 * Lists the shared Common.maps catalogue and gates each map's detail screen behind a rewarded ad.
 * onCreate binds views, wraps every MapModel in a MapModelLock inside maps, attaches AdapterMaps,
 * then starts loading the banner, interstitial and rewarded ads. Tapping an item asks through
 * DialogRewared whether to watch the ad, and only an earned reward opens DetailActivity with
 * request code 0. Returning from that screen refreshes the adapter, while tapping a locked item
 * opens InApp instead.
 */
package com.telrilix.mcpecentermods.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.syvemex.android.oneads.AdInterstitial;
import com.syvemex.android.oneads.AdReward;
import com.syvemex.android.oneads.AdSize;
import com.syvemex.android.oneads.adbanner.AdBanner;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModelLock;
import com.telrilix.mcpecentermods.ui.detail.DetailActivity;
import com.telrilix.mcpecentermods.ui.dialog.DialogDownloading;
import com.telrilix.mcpecentermods.ui.dialog.DialogRewared;
import com.telrilix.mcpecentermods.ui.inapp.InApp;
import com.telrilix.mcpecentermods.ui.main.adapter.AdapterMaps;

import java.util.ArrayList;
import java.util.List;

public class MapsActivity extends AppCompatActivity {
    private static final String TAG = "MapsActivity";
    @BindView(R.id.imgBackMaps)
    ImageView imgBackMaps;
    @BindView(R.id.recyclerMaps)
    RecyclerView recyclerMaps;
    List maps;
    AdapterMaps adapterMaps;
    DialogDownloading dialogDownloading;
    private AdBanner banner;
    private AdInterstitial inter;
    private AdReward rewared;
    @BindView(R.id.frmAdsMaps)
    FrameLayout frmAdsMaps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Binding must follow setContentView so the @BindView fields are found in the inflated
        // layout; initRecyclerView reads recyclerMaps, so it has to run after this.
        ButterKnife.bind(this);
        dialogDownloading = new DialogDownloading(this, false);
        maps = new ArrayList();
        initRecyclerView();
        initAds();

    }

    private void initAds() {
        // All three ads are loaded up front, but in this class only the rewarded one is ever
        // shown, when a map is opened.
        banner = new AdBanner(this, frmAdsMaps, null);
        banner.setAdSize(AdSize.SMART_BANNER);
        banner.load();

        inter = new AdInterstitial(this);
        inter.load();

        rewared = new AdReward(this);
        rewared.load();
    }

    private void initRecyclerView() {
        for (MapModel map : Common.maps) {
            maps.add(new MapModelLock(map));
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapterMaps = new AdapterMaps(this, maps);
        recyclerMaps.setHasFixedSize(true);
        recyclerMaps.setLayoutManager(manager);
        adapterMaps.setOnItemClick(new AdapterMaps.OnItemClick() {
            @Override
            public void onClick(String text) {
                Intent intent = new Intent(MapsActivity.this, DetailActivity.class);
                // indexOf compares a new MapModel built from the clicked text against each stored
                // wrapper using MapModel equality; if nothing matches, it returns -1 and get
                // throws IndexOutOfBoundsException.
                intent.putExtra("data", (MapModel) maps.get(maps.indexOf(new MapModel(text))));
                // The intent is built here but launched only from onUserEarnedReward, and choosing
                // No starts nothing.
                DialogRewared dialogRewared = new DialogRewared(MapsActivity.this);
                dialogRewared.setOnClickOptionListener(new DialogRewared.OnClickOptionListener() {
                    @Override
                    public void clickYes() {
                        dialogDownloading.show();
                        rewared.show(new AdReward.AdRewardListener() {
                            @Override
                            public void onRewardedAdFailedToShow() {
                                dialogDownloading.hide();
                                Toast.makeText(MapsActivity.this, "Load failed please try again!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onRewardedAdClosed() {
                                dialogDownloading.hide();
                            }

                            @Override
                            public void onUserEarnedReward(RewardItem reward) {
                                // Request code 0 is the value onActivityResult checks before it
                                // refreshes the list.
                                startActivityForResult(intent, 0);
                            }

                            @Override
                            public void onRewardedAdOpened() {

                            }
                        });
                    }

                    @Override
                    public void clickNo() {

                    }
                });
                dialogRewared.show();
            }

            @Override
            public void clickLock() {
                startActivity(new Intent(MapsActivity.this, InApp.class));
            }
        });
        recyclerMaps.setAdapter(adapterMaps);
    }

    /**
     * Inserts a null placeholder after every seven original entries, computing indexes against the
     * size before any insert. With 20 items the loop yields 7 (i=7, j=0) and 15 (i=14, j=1).
     * Inserting at 7 shifts old item 14 to 15, so the second null lands right after the next run
     * of seven; the ascending insert order is what the +j offsets assume.
     */
    private void configMapList() {
        List<Integer> listIndex = new ArrayList<>();
        for (int i = 7, j = 0; i < maps.size(); i += 7, j++) {
            listIndex.add(i + j);
        }
        Log.e(TAG, "configMapList:  " + listIndex.size());
        for (Integer i : listIndex) {
            maps.add(i, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so any return from the detail screen refreshes the rows.
        if (requestCode == 0) {
            adapterMaps.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.imgBackMaps)
    public void onViewClicked() {
        onBackPressed();
    }
}
