/*
 * Holds one static BillingClient that each configPurchase replaces. configPurchase connects, then
 * checks owned subscriptions to set isRegisted, then loads SkuDetails for the given skus into a
 * static map and only then calls onSuccess. subscription reads that map, so it can only start a
 * purchase for skus loaded by an earlier configPurchase. Purchase results go from the client's
 * listener to whichever PurchasesUpdatedListener was set last, read when each update arrives.
 */
package com.telrilix.mcpecentermods.utils.in_app;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchaseState;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subscriptions through the Play billing client. isRegisted turns true only when billing reports
 * an owned subscription among the configured skus, or a purchase completes on the InApp screen.
 */
public class InAppUtil {
    private static final String TAG = "InAppUtil";
    /**
     * Only ever set to true in this class; nothing here sets it back to false.
     */
    public static boolean isRegisted = false;
    private static BillingClient billingClient;
    private static PurchasesUpdatedListener purchaseUpdatedListener;
    /**
     * Keyed by sku id; a later configPurchase overwrites the same skus but keeps entries it does
     * not return.
     */
    private static final Map<String, SkuDetails> skuDetails = new HashMap<>();

    public interface ConnectSuccessListener {
        void onSuccess();

        void disConnected();
    }

    /**
     * Purchase updates go to the screen that set this listener last.
     */
    public static void setPurchaseUpdatedListener(PurchasesUpdatedListener listener) {
        purchaseUpdatedListener = listener;
    }

    /**
     * Connects, looks for an owned subscription among skus, then readies those skus for
     * purchase. onSuccess follows a working connection, disConnected any other outcome.
     */
    public static void configPurchase(Activity activity, ConnectSuccessListener listener, List<String> skus) {
        // The lambda reads purchaseUpdatedListener at each update, so setPurchaseUpdatedListener
        // works whether it is called before or after configPurchase.
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener((billingResult, purchases) -> {
                    if (purchaseUpdatedListener != null) {
                        purchaseUpdatedListener.onPurchasesUpdated(billingResult, purchases);
                    }
                })
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any setup code other than OK stops here, so no purchase or sku query is made and
                // the map stays as it was.
                if (billingResult.getResponseCode() != BillingResponseCode.OK) {
                    Log.e(TAG, "onBillingSetupFinished: " + billingResult.getDebugMessage());
                    listener.disConnected();
                    return;
                }
                // The result code of this query is not checked; only the purchase list it returns
                // is walked.
                billingClient.queryPurchasesAsync(SkuType.SUBS, (result, purchases) -> {
                    for (Purchase purchase : purchases) {
                        // Not disjoint means the purchase shares at least one sku with the list: a
                        // purchase of [a] against skus [a, b] counts, while a pending purchase
                        // never does.
                        if (purchase.getPurchaseState() == PurchaseState.PURCHASED
                                && !Collections.disjoint(purchase.getSkus(), skus)) {
                            isRegisted = true;
                        }
                    }
                    SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(SkuType.SUBS).build();
                    billingClient.querySkuDetailsAsync(params, (detailsResult, list) -> {
                        // A null list leaves the map unchanged yet still reaches onSuccess, so
                        // onSuccess means the connection worked, not that every sku can be bought.
                        if (list != null) {
                            for (SkuDetails details : list) {
                                skuDetails.put(details.getSku(), details);
                            }
                        }
                        listener.onSuccess();
                    });
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The service can drop after setup, so one listener may get onSuccess and later
                // disConnected.
                listener.disConnected();
            }
        });
    }

    /**
     * Starts the purchase flow for a sku readied by configPurchase; without one there is nothing
     * to buy.
     */
    public static void subscription(Activity activity, String productId) {
        SkuDetails details = skuDetails.get(productId);
        // A sku that configPurchase did not load, or before any configPurchase, only logs and
        // returns.
        if (billingClient == null || details == null) {
            Log.e(TAG, "subscription: billing not ready for " + productId);
            return;
        }
        // The return value is not used; the outcome of the flow arrives through the purchase
        // listener.
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build());
    }
}
