/*
 * Lets the user filter the shared Common.listMapLock catalogue by title and open a match in
 * DetailActivity. onCreate binds views, attaches AdapterMaps to an initially empty list, creates
 * the loading dialog, loads ads only when Common.checkAds() allows, and hooks the keyboard's
 * search action. search() runs from that action or the search icon, but opens InApp instead when
 * Common.isRequireInApp is set and InAppUtil.isRegisted is false. Opening a result first shows an
 * interstitial if one was created, and the detail screen starts once the interstitial closes.
 */
package com.telrilix.mcpecentermods.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.telrilix.mcpecentermods.ui.inapp.InApp;
import com.telrilix.mcpecentermods.ui.main.adapter.AdapterMaps;
import com.telrilix.mcpecentermods.utils.in_app.InAppUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.imgBackSearch)
    ImageView imgBackSearch;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.recyclerMain)
    RecyclerView recyclerMain;
    @BindView(R.id.lineLoadingMain)
    LinearLayout lineLoadingMain;
    private AdBanner banner;
    private AdInterstitial inter;
    private List<MapModel> list;
    AdapterMaps adapter;
    DialogDownloading dialogDownloading;
    @BindView(R.id.frmAdsMain)
    FrameLayout frmAdsMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        list = new ArrayList<>();
        initRecyclerView();
        // Created after initRecyclerView, which is fine because the click handler that uses it
        // only runs on later taps.
        dialogDownloading = new DialogDownloading(SearchActivity.this, false);
        initAds();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes rows on every return, for example from DetailActivity or InApp; adapter is
        // already set because onCreate builds it before the first resume.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Returning true consumes the search key; other actions return false so their
                    // default handling still runs.
                    return true;
                }
                return false;
            }
        });
    }

    private void initAds() {
        // When ads are off, banner and inter stay null, which is why onDestroy and the item click
        // check them before use.
        if (Common.checkAds()) {
            banner = new AdBanner(this, frmAdsMain, null);
            banner.setAdSize(AdSize.BIG_BANNER);
            banner.load();
            inter = new AdInterstitial(this);
            inter.load();
        } else {
            frmAdsMain.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inter != null)
            inter.destroy();

        if (banner != null)
            banner.destroy();
        dialogDownloading.dismiss();
    }

    private void initRecyclerView() {
        adapter = new AdapterMaps(this, list);
        recyclerMain.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerMain.setLayoutManager(manager);
        adapter.setOnItemClick(new AdapterMaps.OnItemClick() {
            @Override
            public void onClick(String text) {
                Intent intent = new Intent(SearchActivity.this, DetailActivity.class);
                // The detail data comes from Common.listMapLock rather than the filtered list,
                // located by MapModel equality with the clicked text; a -1 from indexOf would make
                // get throw.
                intent.putExtra("data", Common.listMapLock.get(Common.listMapLock.indexOf(new MapModel(text))));
                if (inter != null) {
                    dialogDownloading.show();
                    // The detail screen starts only after the interstitial closes; without ads it
                    // starts at once.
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
            }

            @Override
            public void clickLock() {
                startActivity(new Intent(SearchActivity.this, InApp.class));
            }
        });
    }


    @OnClick({R.id.imgBackSearch, R.id.imgSearch, R.id.lineLoadingMain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBackSearch:
                onBackPressed();
                break;
            case R.id.imgSearch:
                search();
                break;
        }
    }

    private void search() {
        if (Common.isRequireInApp && !InAppUtil.isRegisted) {
            startActivity(new Intent(this, InApp.class));
        } else {
            String query = edtSearch.getText().toString();
            list = new ArrayList<>();
            // An empty query leaves the shown results unchanged.
            if (query != null && !query.isEmpty()) {
                for (MapModel mapModel : Common.listMapLock) {
                    // Case-insensitive substring match on the title: query "sky" matches the title
                    // "Skyblock Island" because "skyblock island" contains "sky".
                    if (mapModel.getTitle().toLowerCase().contains(query.toLowerCase())) {
                        list.add(mapModel);
                    }
                }
                // The fresh list reaches the adapter only when non-empty; with no match the
                // previous rows stay and only a toast appears.
                if (!list.isEmpty()) {
                    adapter.setMaps(list);
                } else {
                    Toast.makeText(this, "Not found this value", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
}
