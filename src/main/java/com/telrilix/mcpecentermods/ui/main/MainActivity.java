/*
 * Main screen, listing maps from Common.listMapLock in a RecyclerView. It starts with the first 29
 * entries and adds more, after a 3 s delay, each time the last item comes fully into view. Tapping
 * a map opens DetailActivity for a result, and tapping a locked map opens InApp. Search and
 * Favorite are opened from the top bar and the drawer. When Common.checkAds allows it, a banner
 * and an interstitial are loaded, and the interstitial is shown before some navigations with
 * dialogDownloading covering the wait. The screen listens on EventBus between onCreate and
 * onDestroy, and refreshes when InApp reports a purchase.
 */
package com.telrilix.mcpecentermods.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.syvemex.android.oneads.AdInterstitial;
import com.syvemex.android.oneads.AdListener;
import com.syvemex.android.oneads.AdSize;
import com.syvemex.android.oneads.adbanner.AdBanner;
import com.syvemex.android.ratedialog.RatingDialog;
import com.telrilix.mcpecentermods.BuildConfig;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModelLock;
import com.telrilix.mcpecentermods.ui.detail.DetailActivity;
import com.telrilix.mcpecentermods.ui.dialog.DialogDownloading;
import com.telrilix.mcpecentermods.ui.inapp.InApp;
import com.telrilix.mcpecentermods.ui.main.adapter.AdapterMaps;
import com.telrilix.mcpecentermods.ui.search.SearchActivity;
import com.telrilix.mcpecentermods.ui.wallpaper.Favorite;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, RatingDialog.RatingDialogInterFace {
    private static final String TAG = "MainActivity";
    @BindView(R.id.imgMenuMain)
    ImageView imgMenuMain;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.frmAdsMain)
    FrameLayout frmAdsMain;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.recyclerMain)
    RecyclerView recyclerMain;
    @BindView(R.id.lineLoadingMain)
    LinearLayout lineLoadingMain;
    @BindView(R.id.nav_view)
    NavigationView navView;
    private AppBarConfiguration mAppBarConfiguration;
    AdapterMaps adapterMaps;
    /**
     * Counts the 30-item pages requested so far. loadMore increments it before any bounds check.
     */
    int page = 0;
    /**
     * Set by the scroll listener before loadMore runs and cleared only inside the delayed load, so
     * only one load is pending at a time.
     */
    boolean isLoadingData = false;
    /**
     * The shown subset of Common.listMapLock. The same list object is handed to the adapter, and
     * the adapter is notified after each change.
     */
    List<MapModelLock> maps;
    private AdBanner banner;
    private AdInterstitial inter;
    DialogDownloading dialogDownloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        intView();
        initAds();
        dialogDownloading = new DialogDownloading(MainActivity.this, false);
        NavigationView navigationView = findViewById(R.id.nav_view);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.rate, R.id.share,
                R.id.favorite, R.id.about)
                .setDrawerLayout(drawerLayout)
                .build();
        navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);
        navigationView.setItemIconTintList(null);
        maps = new ArrayList<>();
        // When Common.listMapLock is null, the list starts empty.
        if (Common.listMapLock != null) {
            createMapsList();
        }
        initRecyclerView();
        initRate();
        // Registered here and unregistered in onDestroy, so InApp's purchase event reaches this
        // activity only while it exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Any object posted to the default bus lands here on the main thread. Ads are hidden and rows
     * are redrawn, for example to show maps as unlocked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object message) {
        frmAdsMain.setVisibility(View.GONE);
        if (adapterMaps != null)
            adapterMaps.notifyDataSetChanged();
    }

    private void intView() {
        lineLoadingMain.setOnClickListener(view -> {

        });
    }

    private void initRate() {
        rateManual(MainActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapterMaps != null) {
            adapterMaps.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        adapterMaps = new AdapterMaps(this, maps);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerMain.setHasFixedSize(true);
        recyclerMain.setItemViewCacheSize(10);
        recyclerMain.setLayoutManager(manager);
        recyclerMain.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The load triggers when the last fully visible position is the last index of
                // maps. For example, with 29 items it triggers at position 28.
                if (!isLoadingData && manager.findLastCompletelyVisibleItemPosition() == maps.size() - 1) {
                    isLoadingData = true;
                    loadMore();

                }
            }
        });
        adapterMaps.setOnItemClick(new AdapterMaps.OnItemClick() {
            @Override
            public void onClick(String nameMap) {
                Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                // The entry sent is the one in Common.listMapLock that indexOf matches against a
                // MapModel built from the tapped name.
                intent.putExtra("data", Common.listMapLock.get(Common.listMapLock.indexOf(new MapModel(nameMap))));
                // When ads apply, the detail screen opens only after the interstitial closes, and
                // dialogDownloading is shown until then.
                if (inter != null && Common.checkAds()) {
                    dialogDownloading.show();
                    inter.show(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Request code 0 makes onActivityResult refresh the list when the
                            // detail screen returns.
                            startActivityForResult(intent, 0);
                            dialogDownloading.hide();
                        }
                    });
                } else {
                    startActivityForResult(intent, 0);
                }

            }

            @Override
            public void clickLock() {
                // InApp is opened with no action, so it shows the close button at once and just
                // finishes back here.
                startActivity(new Intent(MainActivity.this, InApp.class));
            }
        });
        recyclerMain.setAdapter(adapterMaps);
        adapterMaps.setMaps(maps);
    }

    private void loadMore() {
        // The first branch runs when a whole next page exists and adds entries from the current
        // list size up to page*30. The second branch adds the tail instead. For example, with 100
        // entries and page 4, 120 is not below 100 but 90 is, so entries 90 to 99 are added. Past
        // that point nothing is posted and isLoadingData stays true, so loading stops.
        page++;
        if (page * 30 < Common.listMapLock.size()) {
            isLoadingData = true;
            showLoading(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    maps.addAll(Common.listMapLock.subList(maps.size(), page * 30));
                    isLoadingData = false;
                    showLoading(isLoadingData);
                    adapterMaps.notifyDataSetChanged();
                }
            }, 3000);
        } else if ((page - 1) * 30 < Common.listMapLock.size()) {
            isLoadingData = true;
            showLoading(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    maps.addAll(Common.listMapLock.subList((page - 1) * 30, Common.listMapLock.size()));
                    isLoadingData = false;
                    showLoading(isLoadingData);
                    adapterMaps.notifyDataSetChanged();
                }
            }, 3000);
        }

    }

    private void showLoading(boolean isLoading) {
        lineLoadingMain.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    private void createMapsList() {
        maps = new ArrayList<>();

        // subList(0, 29) copies entries 0 to 28, so Common.listMapLock needs at least 29 entries
        // here.
        maps.addAll(Common.listMapLock.subList(0, 29));
    }


    private void initAds() {
        // When ads are off, the banner frame is hidden and inter stays null, so every ad-gated
        // navigation goes straight to its target.
        if (Common.checkAds()) {
            banner = new AdBanner(this, frmAdsMain, null);
            banner.setAdSize(AdSize.SMART_BANNER);
            banner.load();

            inter = new AdInterstitial(this);
            inter.load();
        } else {
            frmAdsMain.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops EventBus from delivering to an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        if (banner != null)
            banner.destroy();
        if (inter != null)
            inter.destroy();
        dialogDownloading.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        return true;
    }

    @OnClick({R.id.imgMenuMain, R.id.imgSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgMenuMain:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.imgSearch:
                if (inter != null && Common.checkAds()) {
                    dialogDownloading.show();
                    inter.show(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            dialogDownloading.hide();
                            startActivity(new Intent(MainActivity.this, SearchActivity.class));
                        }
                    });
                } else {
                    startActivity(new Intent(this, SearchActivity.class));
                }
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rate:
                rateManual(MainActivity.this);
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.share:
                shareApp();
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.favorite:
                startFavorite();
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.about:
                showAboutDialog();
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
        }
        return true;
    }

    private void startFavorite() {
        if (inter != null && Common.checkAds()) {
            dialogDownloading.show();
            inter.show(new AdListener() {
                @Override
                public void onAdClosed() {
                    dialogDownloading.hide();
                    startActivity(new Intent(MainActivity.this, Favorite.class));
                }
            });
        } else {
            startActivity(new Intent(MainActivity.this, Favorite.class));
        }
    }

    void rateManual(Context context) {
        RatingDialog ratingDialog = new RatingDialog(context);
        ratingDialog.setRatingDialogListener(this);
        ratingDialog.showDialog();
    }

    @Override
    public void onRatingChanged(float rating) {

    }

    @Override
    public void onSubmit(float rating) {
        // Only ratings above 3 open the store page. For example, 4 opens it and 3 does not.
        if (rating > 3) {
            Intent viewIntent =
                    new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=com.telrilix.mcpecentermods"));
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(viewIntent);
        }

    }

    @Override
    public void onDismiss() {

    }

    public void shareApp() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.telrilix.mcpecentermods");
        share.setType("text/plain");
        startActivity(Intent.createChooser(share, "Share using"));
    }

    public void showAboutDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_about,
                null);
        TextView txtVersion = dialogView.findViewById(R.id.txtVersion);
        txtVersion.setText(BuildConfig.VERSION_NAME);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    private static final int TIME_INTERVAL = 2000; // # milliseconds, desired time passed between two back presses.
    private long mBackPressed;

    private long back_pressed = 0;

    @Override
    public void onBackPressed() {
        // The activity exits only when two presses come within TIME_INTERVAL, 2000 ms.
        // back_pressed is updated on every press, so each press starts a new window.
        if (back_pressed + TIME_INTERVAL > System.currentTimeMillis())
            super.onBackPressed();
        else
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();

        back_pressed = System.currentTimeMillis();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the detail screen. Its return refreshes the rows whatever the result code
        // is.
        if (requestCode == 0) {
            adapterMaps.notifyDataSetChanged();
        }
    }
}
