/*
 * Shows one MapModel entry taken from the launching intent: its title and text, a list of
 * downloadable files, a list of images, a favourite toggle and an optional banner ad. onCreate
 * creates a DetailPresenter, and the activity passes clicks to it. The presenter calls back
 * through IDetailView to redraw the heart, show toasts, ask for storage permission and refresh the
 * download list. A download starts in onClickDownload, which saves the chosen file in currentUrl
 * so the permission callbacks can resume that same file once the user has answered.
 */
package com.telrilix.mcpecentermods.ui.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syvemex.android.oneads.adbanner.AdBanner;
import com.syvemex.android.oneads.adnative.AdNative;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.base.BaseActivity;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.AppDataHelper;
import com.telrilix.mcpecentermods.ui.data.IAppDataHelper;
import com.telrilix.mcpecentermods.ui.data.api.model.ImageMaps;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.detail.adapter.AdapterDetail;
import com.telrilix.mcpecentermods.ui.detail.adapter.ImageAdapter;
import com.telrilix.mcpecentermods.ui.dialog.DialogCallBack;
import com.telrilix.mcpecentermods.ui.dialog.DialogStoragePermission;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseActivity implements AdapterDetail.OnItemClick, IDetailView {
    @BindView(R.id.imgBackDetail)
    ImageView imgBackDetail;
    @BindView(R.id.imgFavoriteDetail)
    ImageView imgFavoriteDetail;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.recyclerDetail)
    RecyclerView recyclerDetail;
    @BindView(R.id.txtDesription)
    TextView txtDesription;
    @BindView(R.id.frmAdsDetail)
    FrameLayout frmAdsDetail;
    @BindView(R.id.recyclerDetailImage)
    RecyclerView recyclerDetailImage;
    /**
     * Read from the "data" extra in onCreate. Every view-setup method dereferences it, so it must
     * be set before they run.
     */
    MapModel map;
    AdapterDetail adapterDetail;
    ImageAdapter adapterDetailImage;
    /**
     * Holds the file path last picked in the download list, kept so onRequestPermissionsResult and
     * onActivityResult can retry that download after a permission prompt. It stays empty until a
     * download row is clicked.
     */
    private String currentUrl = "";
    IAppDataHelper appDataHelper;

    /**
     * Receives clicks and lifecycle events, and updates this activity only through the IDetailView
     * methods.
     */
    IDetailPresenter<IDetailView> presenter;


    private AdNative nativeAd;
    private AdBanner banner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        appDataHelper = AppDataHelper.getInstance(this);
        // Must follow setContentView, because binding looks up views in the inflated layout. The
        // text setters below need these fields to be non-null.
        ButterKnife.bind(this);

        presenter = new DetailPresenter<>(this);
        // The view is attached before setMap and every other presenter call, so presenter
        // callbacks always have a view to call.
        presenter.onAttact(this);
        // The cast assumes the caller put a serializable MapModel under "data". If the extra is
        // absent, map is null and the getTitle call below throws.
        map = (MapModel) getIntent().getSerializableExtra("data");
        presenter.setMap(map);
        txtTitle.setText(map.getTitle());
        txtDesription.setText(map.getText());
        configFliper();
        configRecyclerView();
        initView();
        initAds();

    }

    private void initAds() {
        // With ads off, the ad frame is hidden so it takes no layout space. With ads on, the
        // banner fills the frame and the presenter loads an interstitial that is shown before
        // downloads and installs.
        if (Common.checkAds()) {
            banner = new AdBanner(this, frmAdsDetail, null);
            banner.load();
            presenter.initAds();

        }else {
            frmAdsDetail.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // Ad objects and the presenter are released before super. Through onDetact, the presenter
        // also cancels any running download.
        if (nativeAd != null)
            nativeAd.destroy();
        if (banner != null) {
            banner.destroy();
        }
        presenter.onDetact();
        super.onDestroy();
    }

    private void initView() {
        // The heart state comes from the shared Common.favorite id list, the same list that the
        // presenter's clickFavorite edits.
        if (Common.favorite.contains(map.getId())) {
            Glide.with(this).load(R.mipmap.favorite_heart).into(imgFavoriteDetail);
        } else {
            Glide.with(this).load(R.mipmap.un_favorite).into(imgFavoriteDetail);
        }

    }


    private void configRecyclerView() {
        // Download rows are built from the entry's download list. Row clicks come back through
        // onClickDownload and onClickInstall, because this activity is the listener.
        adapterDetail = new AdapterDetail(map.getDownloads());
        adapterDetail.setOnItemClick(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerDetail.setLayoutManager(linearLayoutManager);
        recyclerDetail.setAdapter(adapterDetail);

        // The image list gets a new list holding the entry's images, together with the entry id.
        adapterDetailImage = new ImageAdapter(configListImage(), map.getId(), this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);

        recyclerDetailImage.setLayoutManager(linearLayoutManager1);
        recyclerDetailImage.setAdapter(adapterDetailImage);


    }

    /**
     * Copies the image references into a new ArrayList, so the adapter does not hold the entry's
     * own list object.
     */
    private List configListImage() {
        List list = new ArrayList();
        list.addAll(map.getImages());
        return list;
    }

    private void configFliper() {

        for (ImageMaps image : map.getImages()) {
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            String pathView = "https://cdn.addons.example/minecraft-mod/addons/" + map.getId() + "/" + image.getUrl();
            Glide.with(this).load(pathView).into(view);

        }
        AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);

    }


    /**
     * Bound to both header icons. Back goes through onBackPressed so a result is set. Favourite
     * defers to the presenter, which edits the list and then calls upDateFavorite.
     */
    @OnClick({R.id.imgBackDetail, R.id.imgFavoriteDetail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBackDetail:
                onBackPressed();
                break;
            case R.id.imgFavoriteDetail:
                presenter.clickFavorite();

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from a screen started with MANAGE_ALL_FILES_ACCESS_REQUEST_CODE, the saved
        // download is retried if both permissions are now granted. Otherwise permission is
        // requested again.
        if (requestCode == MANAGE_ALL_FILES_ACCESS_REQUEST_CODE) {
            if (checkStoragePermission()) {
                presenter.clickDownLoad(currentUrl);
            } else {
                requestStoragePermission();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press, including a tap on the back icon, returns the launching intent plus
        // one extra as the result, with RESULT_OK.
        getIntent().putExtra("some_key", "String data");
        setResult(Activity.RESULT_OK, getIntent());
        super.onBackPressed();
    }

    @Override
    public void upDateFavorite(boolean isAdd) {
        Glide.with(this).load(isAdd ? R.mipmap.favorite_heart : R.mipmap.un_favorite).into(imgFavoriteDetail);
    }

    @Override
    public void requestStoragePermission() {
        // Request code 1 is the value matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public boolean checkStoragePermission() {
        // Returns true only when both read and write storage are granted. Holding one of the two
        // is not enough.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isNetworkConnected() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Re-checks both permissions instead of reading grantResults, then resumes the download
        // saved in currentUrl. A refusal only shows a toast, and nothing is retried.
        if (requestCode == 1) {
            if (checkStoragePermission()) {
                presenter.clickDownLoad(currentUrl);
            } else {
                Toast.makeText(this, "Please accept this permission", Toast.LENGTH_SHORT).show();
            }


        }

    }

    private static final int MANAGE_ALL_FILES_ACCESS_REQUEST_CODE = 3;

    @Override
    public void onClickDownload(String urlDownloadFile) {
        // Saved first, so a permission callback can later resume this same file.
        this.currentUrl = urlDownloadFile;

        intentToStorageManager();
        if (checkStoragePermission()) {
            // If permissions are already granted, the download starts at once. The presenter may
            // still show an interstitial before it downloads.
            presenter.clickDownLoad(currentUrl);
        } else {
            requestStoragePermission();
        }
    }

    private void intentToStorageManager() {
    }

    private void showDialogStorage() {
        DialogStoragePermission dialog=new DialogStoragePermission(this);
        dialog.setDialogCallBack(new DialogCallBack() {
            @Override
            public void onClickNo() {
                super.onClickNo();
                Toast.makeText(DetailActivity.this, "Please accept permission", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }

            @Override
            public void onClickOk() {
                super.onClickOk();
                intentToStorageManager();

            }
        });
        dialog.show();
    }


    @Override
    public void onClickInstall(String nameDownloadFile) {
        presenter.clickInstall(nameDownloadFile);
    }

    @Override
    public void showMessage(String mes) {
        Toast.makeText(this, mes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateListdownloads() {
        // Guards against a call before configRecyclerView has created the adapter. All download
        // rows are redrawn after every download ends, whether it succeeded or failed.
        if (adapterDetail != null) {
            adapterDetail.notifyDataSetChanged();
        }

    }
}
