// Stand-in for the Google Play billing service: it answers unpaid unless a test fills BillingClient.OWNED.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
