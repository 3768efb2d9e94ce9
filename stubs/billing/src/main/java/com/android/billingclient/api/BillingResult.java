// Stand-in for the Google Play billing service: it answers unpaid unless a test fills BillingClient.OWNED.
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
