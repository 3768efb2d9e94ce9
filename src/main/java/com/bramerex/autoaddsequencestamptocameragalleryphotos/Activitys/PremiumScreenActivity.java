/*
 * Sells the single in-app product named by R.string.inappid. onCreate builds a PurchaseHelper
 * whose listener drives the screen. A successful connection triggers a details query, and the
 * returned details fill the price and enable Buy. Buy then starts the purchase flow through the
 * helper. Each purchase update goes through the helper for acknowledgement and, for this product
 * when purchased, is recorded in the preferences before the screen closes; onDestroy ends the
 * billing connection.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.HelperClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.SharedPreferenceClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Util.PurchaseHelper;

import java.util.Collections;
import java.util.List;

/**
 * The premium offer. Its price comes from billing once the service connects; buy starts the
 * purchase flow for R.string.inappid. Only a PURCHASED state of that product reported by billing
 * sets the fullpro flag to false.
 */
public class PremiumScreenActivity extends AppCompatActivity {

    private PurchaseHelper purchaseHelper;
    private TextView txtPrice;
    private Button btnBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_screen);
        Toolbar toolbar = findViewById(R.id.premium_toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        txtPrice = findViewById(R.id.premium_price);
        btnBuy = findViewById(R.id.premium_buy);
        // Buy waits for the product's details, which the purchase flow needs.
        btnBuy.setEnabled(false);
        // The lambda reads purchaseHelper only when tapped, after the next statement has assigned
        // it; Buy stays disabled until details arrive, so the helper has them stored by then.
        btnBuy.setOnClickListener(v -> purchaseHelper.launchBillingFlow(getString(R.string.inappid)));
        purchaseHelper = new PurchaseHelper(this, new PurchaseHelper.PurchaseHelperListener() {
            @Override
            public void onServiceConnected(int resultCode) {
                // On any other code no details are requested, so the price stays unset and Buy
                // stays disabled.
                if (resultCode == BillingClient.BillingResponseCode.OK) {
                    purchaseHelper.getSkuDetails(Collections.singletonList(getString(R.string.inappid)),
                            BillingClient.SkuType.INAPP);
                }
            }

            @Override
            public void onSkuQueryResponse(List<SkuDetails> skuDetailsList) {
                // Only details whose id matches the product are used; any others in the list are
                // ignored.
                for (SkuDetails skuDetails : skuDetailsList) {
                    if (skuDetails.getSku().equals(getString(R.string.inappid))) {
                        txtPrice.setText(skuDetails.getPrice());
                        btnBuy.setEnabled(true);
                    }
                }
            }

            @Override
            public void onPurchasehistoryResponse(List<Purchase> purchaseHistoryList) {
            }

            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    for (Purchase purchase : list) {
                        // Every reported purchase goes to handlePurchase first, whatever its
                        // product, so completed ones not yet acknowledged get acknowledged.
                        purchaseHelper.handlePurchase(purchase);
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                && purchase.getSku().equals(getString(R.string.inappid))) {
                            // The flag is written with apply, so later reads in this process see
                            // the new value at once even though the screen finishes right after.
                            SharedPreferenceClass.setBoolean(getApplicationContext(), "fullpro", HelperClass.IS_FALSE);
                            Toast.makeText(PremiumScreenActivity.this, R.string.premium_thanks, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the billing connection that this screen's helper opened in onCreate, and the helper
        // marks itself disconnected.
        purchaseHelper.endConnection();
    }
}
