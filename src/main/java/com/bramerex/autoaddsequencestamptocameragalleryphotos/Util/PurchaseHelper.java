package com.bramerex.autoaddsequencestamptocameragalleryphotos.Util;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps the Play billing client for one activity. The connection starts on construction and its
 * outcome reaches the listener's onServiceConnected; every answer of the billing service is passed
 * on to the listener.
 */
public class PurchaseHelper {

    private static final String TAG = "PurchaseHelper";

    private final Activity activity;
    private final PurchaseHelperListener purchaseHelperListener;
    private final BillingClient mBillingClient;
    private boolean mIsServiceConnected;
    // The details of the products queried so far, by product id; a purchase flow needs them.
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    public PurchaseHelper(Activity activity, PurchaseHelperListener purchaseHelperListener) {
        this.activity = activity;
        this.purchaseHelperListener = purchaseHelperListener;
        mBillingClient = BillingClient.newBuilder(activity)
                .setListener(purchaseHelperListener::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                mIsServiceConnected = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                purchaseHelperListener.onServiceConnected(billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                mIsServiceConnected = false;
            }
        });
    }

    public boolean isServiceConnected() {
        return mIsServiceConnected;
    }

    /**
     * The purchases the user owns of the given type go to onPurchasehistoryResponse (null when the
     * service could not tell).
     */
    public void getPurchasedItems(String skuType) {
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(skuType);
        purchaseHelperListener.onPurchasehistoryResponse(
                result.getResponseCode() == BillingClient.BillingResponseCode.OK ? result.getPurchasesList() : null);
    }

    /**
     * The details (price) of the given products go to onSkuQueryResponse and are kept for
     * launchBillingFlow.
     */
    public void getSkuDetails(List<String> skuList, String skuType) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
        mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                }
                purchaseHelperListener.onSkuQueryResponse(skuDetailsList);
            }
        });
    }

    /**
     * Starts the purchase flow for a product whose details getSkuDetails has fetched; false when
     * they are not there (yet). The outcome reaches onPurchasesUpdated.
     */
    public boolean launchBillingFlow(String sku) {
        SkuDetails skuDetails = skuDetailsMap.get(sku);
        if (skuDetails == null) {
            return false;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        return mBillingClient.launchBillingFlow(activity, params).getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Acknowledges a completed purchase that is not acknowledged yet; the store refunds those it
     * never sees acknowledged.
     */
    public void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            mBillingClient.acknowledgePurchase(params, billingResult ->
                    Log.d(TAG, "acknowledgePurchase: " + billingResult.getResponseCode()));
        }
    }

    public void endConnection() {
        mBillingClient.endConnection();
        mIsServiceConnected = false;
    }

    public interface PurchaseHelperListener {
        void onServiceConnected(int resultCode);

        void onSkuQueryResponse(List<SkuDetails> skuDetailsList);

        void onPurchasehistoryResponse(List<Purchase> purchaseHistoryList);

        void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list);
    }
}
