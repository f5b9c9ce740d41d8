/*
 * Shows the subscription offer screen and handles what happens after a purchase. The offer text
 * and the labels come from Common.skus, and each purchase button starts a subscription through
 * InAppUtil. The screen also registers itself as the purchase listener, so billing results come
 * back to onPurchasesUpdated. The action of the launching intent decides the rest. With "splash",
 * an interstitial is preloaded, a close countdown runs, and leaving goes on to MainActivity. Any
 * other action, including none, just finishes back to the caller. A completed purchase rebuilds
 * Common.listMapLock and posts an EventBus event that MainActivity receives.
 */
package com.telrilix.mcpecentermods.ui.inapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchaseState;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.syvemex.android.oneads.AdInterstitial;
import com.syvemex.android.oneads.AdListener;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModelLock;
import com.telrilix.mcpecentermods.ui.main.MainActivity;
import com.telrilix.mcpecentermods.utils.in_app.InAppUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InApp extends AppCompatActivity implements PurchasesUpdatedListener {
    @BindView(R.id.imgCloseInapp)
    ImageView imgCloseInapp;
    @BindView(R.id.txtBuyCountDown)
    TextView txtBuyCountDown;
    @BindView(R.id.btnInappYear)
    Button btnInappYear;
    @BindView(R.id.btnInappBuy)
    Button btnInappBuy;
    @BindView(R.id.txtContentInapp)
    TextView txtContentInapp;
    AdInterstitial inter;

    /**
     * onCreate replaces this with the intent action, which can be null, so every use checks for
     * null before comparing.
     */
    String action = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app);
        ButterKnife.bind(this);
        // This must be read before initAds and initView, because both branch on whether the screen
        // was opened with the "splash" action.
        action = getIntent().getAction();
        // Billing updates are delivered to this activity's onPurchasesUpdated from now on.
        InAppUtil.setPurchaseUpdatedListener(this);
        initAds();
        initView();
    }

    private void initView() {
        txtContentInapp.setText("After the offer exprires the subscription will automatically become paid and you will be charged " + Common.skus.get(0).getPrice() + "$ once a week until you cancel. You can unsubscribe at any time. See our privacy policy and terms of use");
        btnInappYear.setText(Common.skus.get(0).getTitle());
        // timeConfigInApp picks how the close button behaves. A value of -1 hides the close button
        // and the countdown. A value of 0 shows the close button at once. Any other value is a
        // number of seconds to wait, but only when the action is "splash".
        if (Common.timeConfigInApp == -1) {
            imgCloseInapp.setVisibility(View.GONE);
            txtBuyCountDown.setVisibility(View.GONE);
        } else if (Common.timeConfigInApp == 0) {
            imgCloseInapp.setVisibility(View.VISIBLE);
            txtBuyCountDown.setVisibility(View.GONE);
        } else {
            if (action != null && action.equals("splash")) {
                // The duration is in seconds times 1000 and the timer ticks once a second. The
                // close button appears only in onFinish.
                new CountDownTimer(Common.timeConfigInApp * 1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        // Adding 1000 before the integer division keeps the number from dropping
                        // early. For example, 4998 ms left gives (4998+1000)/1000 = 5, not 4.
                        txtBuyCountDown.setText("" + (millisUntilFinished + 1000) / 1000);
                    }

                    public void onFinish() {
                        imgCloseInapp.setVisibility(View.VISIBLE);
                        txtBuyCountDown.setVisibility(View.GONE);
                    }

                }.start();
            } else {
                // Without the splash action there is no wait, so the countdown text is cleared and
                // the close button is shown.
                txtBuyCountDown.setText("");
                imgCloseInapp.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initAds() {
        // The interstitial is only created for the splash flow, so for any other action inter
        // stays null and closing skips the ad.
        if (action != null && action.equals("splash")) {
            inter = new AdInterstitial(this);
            inter.load();
        }
    }


    @OnClick({R.id.btnInappYear, R.id.btnInappBuy, R.id.imgCloseInapp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnInappYear:
                // This button starts the subscription for the SKU at index 1 of Common.skus.
                InAppUtil.subscription(this, Common.skus.get(1).getProductId());
                break;
            case R.id.btnInappBuy:
                // This button starts the subscription for the SKU at index 0, the same entry whose
                // price and title initView shows.
                InAppUtil.subscription(this, Common.skus.get(0).getProductId());
                break;
            case R.id.imgCloseInapp:
                // When an interstitial exists, the screen is left only after the ad reports it
                // closed.
                if (inter != null) {
                    inter.show(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            finishActivity();
                        }
                    });
                } else {
                    finishActivity();
                }
                break;
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any response code other than OK is ignored, and so is a null purchase list.
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            Log.d("TAG", "onPurchasesUpdated: OK");
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == PurchaseState.PURCHASED) {
                        // Grant entitlement to the user.
                        InAppUtil.isRegisted = true;
                        Toast.makeText(this, "Now, have enjoy with your app", Toast.LENGTH_SHORT).show();
                        // The locked-map list is rebuilt from Common.listMap before the event is
                        // posted, so MainActivity refreshes against the new list.
                        configLockApp();
                        // MainActivity's onMessageEvent accepts any posted object. It hides its
                        // banner frame and refreshes its adapter.
                        EventBus.getDefault().post("");
                        // The activity finishes one second after the purchase is handled.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finishActivity();
                            }
                        }, 1000);
                    } else if (purchase.getPurchaseState() == PurchaseState.PENDING) {
                        // A pending purchase only shows a toast. It does not grant access or close
                        // the screen.
                        Toast.makeText(this, "Verify your bill...", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }

    private void configLockApp() {
        // A fresh list replaces Common.listMapLock, with one MapModelLock wrapping each MapModel,
        // in the same order as Common.listMap.
        Common.listMapLock = new ArrayList<>();
        for (MapModel map : Common.listMap) {
            Common.listMapLock.add(new MapModelLock(map));
        }
    }

    private void finishActivity() {
        // From the splash flow, MainActivity is started before finishing so that a screen remains
        // open. Otherwise finishing returns to the activity that opened this one.
        if (action != null && action.equals("splash")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            finish();
        }
    }
}
