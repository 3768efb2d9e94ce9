// Stand-in for the Google Play billing service: it answers unpaid unless a test fills BillingClient.OWNED.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Connects on the main thread and owns nothing, so a purchase flow ends as cancelled. The
 * purchases in OWNED (nothing in the app fills it; tests do) are reported as owned, and a flow for
 * one of their product ids ends with that purchase.
 */
public class BillingClient {

    public static final List<Purchase> OWNED = new ArrayList<>();

    /** The price every product is offered at. */
    static final String PRICE = "$1.99";

    public @interface SkuType {
        String INAPP = "inapp";
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Setup always succeeds one main-thread turn later, and onBillingServiceDisconnected is never
     * called; the library binds to the Play service, where setup can fail or the connection can
     * drop.
     */
    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * skuType is ignored, so every purchase in OWNED is returned whatever type is asked for; the
     * library returns only purchases of the given type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), new ArrayList<>(OWNED));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.skusList) {
                details.add(new SkuDetails(new JSONObject().put("productId", sku)
                        .put("type", params.skuType).put("price", PRICE).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    /**
     * No purchase screen is shown, whereas the library opens the store's payment screen for the
     * product.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        handler.post(() -> {
            for (Purchase purchase : OWNED) {
                if (purchase.getSku().equals(sku)) {
                    purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                            Collections.singletonList(purchase));
                    return;
                }
            }
            purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    /**
     * The stub answers OK without sending anything, whereas the library reports the
     * acknowledgement to the store.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        handler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
