/*
 * Splash screen that starts several startup jobs at once and moves on once the last of three
 * gating jobs reports back. Ad setup, remote config with the country check, and loading the
 * bundled map list each set their own flag and call intentToMain. Only when all three flags are
 * true does it build the lock list in Common, open either the purchase screen or the main screen,
 * and finish. Favorites load alongside but do not gate navigation. Results reach other screens
 * through static fields in Common.
 */
package com.telrilix.mcpecentermods.adx;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvemex.android.oneads.AdInterstitial;
import com.syvemex.android.oneads.AdListener;
import com.syvemex.android.oneads.OneAds;
import com.telrilix.mcpecentermods.AdNativeCustom;
import com.telrilix.mcpecentermods.BuildConfig;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.AppDataHelper;
import com.telrilix.mcpecentermods.ui.data.api.IApiHelper;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModelLock;
import com.telrilix.mcpecentermods.ui.dialog.DialogCallBack;
import com.telrilix.mcpecentermods.ui.dialog.DialogRequirePermission;
import com.telrilix.mcpecentermods.ui.inapp.InApp;
import com.telrilix.mcpecentermods.ui.main.MainActivity;
import com.telrilix.mcpecentermods.utils.in_app.InAppModel;
import com.telrilix.mcpecentermods.utils.in_app.InAppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    private String TAG = "SplashActivity";
    /**
     * Set only when the map asset list loads as non-null; it is one of the three flags
     * intentToMain waits for.
     */
    private boolean isLoadDataMapsSuccess = false;
    /**
     * Set on both success and error of ad setup, so a failed ad init never holds the splash back.
     */
    private boolean isInitAdsSuccess = false;
    private AdInterstitial adInterstitial;
    /**
     * Request code matched in onActivityResult to recognise the return from the overlay settings
     * screen.
     */
    private int REQUEST_OVERLAY_PERMISSION = 1;
    AppDataHelper appDataHelper;
    /**
     * Set once the in-app decision is settled: at once for countries outside the configured list,
     * or after billing connects or disconnects for countries in it.
     */
    private boolean isConfigInappSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before init so that loadDataMap and getFavorite have a helper to call.
        appDataHelper = AppDataHelper.getInstance(this);
        setContentView(R.layout.activity_loading);
        init();
    }


    /**
     * Asks for the draw-over-other-apps permission. Declining closes the splash after 3000 ms.
     * Accepting opens the system overlay settings page for this package, and the outcome comes
     * back through onActivityResult.
     */
    private void showDialogOverlay() {
        new DialogRequirePermission(this).setCallBack(new DialogCallBack() {
            @Override
            public void onClickNo() {
                super.onClickNo();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);
            }

            @Override
            public void onClickOk() {
                super.onClickOk();
                // The package URI narrows the settings page to this app instead of the full app
                // list.
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + BuildConfig.APPLICATION_ID));
                startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            // Settings.canDrawOverlays exists only from API 23; below that, or if permission is
            // still not granted, init is not re-run and the splash stays open.
            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.canDrawOverlays(this)) {
                    init();
                }
            }
        }
    }

    /**
     * Starts four independent asynchronous jobs whose callbacks may arrive in any order, which is
     * why each path ends in intentToMain rather than navigating itself.
     */
    private void init() {
        initAds();
        getConfigApp();
        loadDataMap();
        getFavorite();
    }

    /**
     * Fetches remote config, stores the SKUs and config_time in Common, then looks up the device
     * country by IP. If that country is in the configured list, in-app purchase becomes required
     * and billing is set up with the product ids. Otherwise the splash interstitial is shown and
     * navigation waits for it to close. A JSON error at either stage leaves isConfigInappSuccess
     * false.
     */
    private void getConfigApp() {
        AndroidNetworking.get(Common.configApp)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject res = response.getJSONObject("configs");
                            // The countries value is itself a JSON array encoded as a string, so
                            // Gson parses it a second time; for example, "[\"US\",\"DE\"]" becomes
                            // a two-item list.
                            String countries = res.getString("countries");
                            List<String> data = new Gson().fromJson(countries, new TypeToken<List<String>>() {
                            }.getType());
                            Common.skus = new Gson().fromJson(res.getString("in_app"), new TypeToken<List<InAppModel>>() {
                            }.getType());
                            Common.timeConfigInApp = res.getInt("config_time");
                            // The country code comes from an IP lookup service, so it follows the
                            // network address rather than the device locale.
                            AndroidNetworking.get("http://ip-api.com/json")
                                    .build()
                                    .getAsJSONObject(new JSONObjectRequestListener() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            Log.e(TAG, "onResponse: " + response.toString());
                                            try {
                                                String countryCode = response.getString("countryCode");
                                                // This is an exact, case-sensitive match against the
                                                // configured country list.
                                                if (data.contains(countryCode)) {
                                                    Common.isRequireInApp = true;
                                                    List<String> skus = new ArrayList<>();
                                                    for (InAppModel in:Common.skus
                                                    ) {
                                                        skus.add(in.getProductId());
                                                    }
                                                    // Both outcomes mark the in-app step as done, so a
                                                    // billing connection failure still lets the splash
                                                    // move on.
                                                    InAppUtil.configPurchase(SplashActivity.this, new InAppUtil.ConnectSuccessListener() {
                                                        @Override
                                                        public void onSuccess() {
                                                            isConfigInappSuccess = true;
                                                            intentToMain();
                                                        }

                                                        @Override
                                                        public void disConnected() {
                                                            isConfigInappSuccess = true;
                                                            intentToMain();
                                                        }
                                                    }, skus);
                                                } else {
                                                    Common.isRequireInApp = false;
                                                    isConfigInappSuccess = true;
                                                }
                                                // The splash interstitial runs only when purchase is
                                                // not required, and intentToMain is called again
                                                // when the ad is closed.
                                                if (!Common.isRequireInApp) {
                                                    adInterstitial = new AdInterstitial(SplashActivity.this);
                                                    adInterstitial.showSplashAd(new AdListener() {
                                                        @Override
                                                        public void onAdClosed() {
                                                            intentToMain();
                                                        }
                                                    });
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(ANError anError) {

                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    private void initAds() {
        OneAds.init(this, new AdNativeCustom(), new OneAds.OneAdsListener() {
            @Override
            public void onSuccess() {
                isInitAdsSuccess = true;
                intentToMain();
            }

            @Override
            public void onError() {
                isInitAdsSuccess = true;
                intentToMain();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adInterstitial is created only on the no-purchase path, so it may still be null here.
        if (adInterstitial != null) {
            adInterstitial.destroy();
        }
    }

    /**
     * Requests favorites; the result is not used here and does not gate navigation.
     */
    private void getFavorite() {
        appDataHelper.getFavorite(new IApiHelper.CallBackData<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * Parses a hex string two characters per byte, and a trailing odd character is dropped; for
     * example, "0aff" gives {10, -1}.
     */
    private byte[] toByte(String data) {
        int len = data.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = Integer.valueOf(data.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return result;
    }

    /**
     * Reads maps.json from assets and keeps every fourth entry (indices 0, 4, 8, and so on) in
     * Common.listMap, so 10 maps give 3 entries. A null list leaves the flag unset. A failure
     * shows a toast and closes the splash after 3000 ms.
     */
    private void loadDataMap() {
        Log.e(TAG, "loadData: ");
        appDataHelper.getMapAssets(this, "maps.json", new IApiHelper.CallBackData<List<MapModel>>() {
            @Override
            public void onSuccess(List<MapModel> data) {
                if (data != null) {
                    // A new list on each call replaces any earlier contents instead of appending
                    // to them.
                    Common.listMap = new ArrayList<>();
                    Log.e(TAG, "onSuccess: " + data.size());
                    isLoadDataMapsSuccess = true;
                    for (int i = 0; i < data.size(); i+=4
                    ) {
                        if(i<data.size()){
                            Common.listMap.add(data.get(i));

                        }
                    }
                    intentToMain();
                }
            }

            @Override
            public void onFailed(String msg) {
                Toast.makeText(SplashActivity.this, "Load data map failed", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);
            }
        });
    }

    /**
     * Called from every job callback, it does nothing until all three flags are true, so only the
     * last job to finish navigates. Both the lock state and the destination depend on whether
     * purchase is required and not yet registered in InAppUtil.
     */
    private void intentToMain() {
        if (isLoadDataMapsSuccess && isInitAdsSuccess && isConfigInappSuccess) {
            Log.e(TAG, "intentToMain: " + Common.isRequireInApp);
            Log.e(TAG, "intentToMain: " + InAppUtil.isRegisted);
            configLock(Common.isRequireInApp && !InAppUtil.isRegisted);
            if (Common.isRequireInApp && !InAppUtil.isRegisted) {
                Intent intent = new Intent(this, InApp.class);
                intent.setAction("splash");
                startActivity(intent);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            // Finishing removes the splash from the back stack, so pressing Back on the next
            // screen does not return here.
            finish();
        }
    }

    /**
     * The first 10 maps are always unlocked. From index 10 on, maps are locked only when lock is
     * true. For example, 25 maps with lock true give 15 locked entries.
     */
    private void configLock(boolean lock) {
        // Rebuilt on each call from Common.listMap, which loadDataMap has already filled by the
        // time intentToMain allows this call.
        Common.listMapLock = new ArrayList<>();
        for (int i = 0; i < Common.listMap.size() ; i++) {
            if (i >= 10 && lock) {
                Common.listMapLock.add(new MapModelLock(Common.listMap.get(i),true));
            }else {
                Common.listMapLock.add(new MapModelLock(Common.listMap.get(i)));
            }
        }
    }
}
