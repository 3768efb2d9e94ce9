/*
 * Builds a new list with one product id per purchase, so duplicates stay and an empty input gives
 * an empty list.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Util;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public class SearchHelper {

    /**
     * The product ids of the given purchases, in their order.
     */
    public static List<String> getPurchasedProductIdListing(List<Purchase> purchases) {
        List<String> productIds = new ArrayList<>();
        for (Purchase purchase : purchases) {
            productIds.add(purchase.getSku());
        }
        return productIds;
    }
}
