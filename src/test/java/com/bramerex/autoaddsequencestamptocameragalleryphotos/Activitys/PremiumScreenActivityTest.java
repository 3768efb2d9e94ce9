/*
 * Checks PremiumScreenActivity's buy flow against BillingClient, whose static OWNED list holds
 * what billing reports as already bought. openAndBuy builds the screen, idles the looper so the
 * price query completes and "$1.99" is shown, then clicks buy and idles again. With OWNED empty,
 * fullpro stays true and the screen stays open. With a purchase of the in-app product, fullpro
 * turns false and the screen finishes.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.Class.SharedPreferenceClass;
import com.bramerex.autoaddsequencestamptocameragalleryphotos.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PremiumScreenActivityTest {

    @After
    public void clearOwned() {
        // OWNED is static; clearing it stops a purchase from one test reaching the next.
        BillingClient.OWNED.clear();
    }

    /** Opens the screen as its callers do, waits for the price, and presses buy. */
    private PremiumScreenActivity openAndBuy() {
        PremiumScreenActivity activity = Robolectric.buildActivity(PremiumScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PremiumScreenActivity.class)).setup().get();
        // Runs the posted work that fills in the price before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$1.99", ((TextView) activity.findViewById(R.id.premium_price)).getText().toString());
        activity.findViewById(R.id.premium_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void buyWhileBillingAnswersUnpaidKeepsTheFreeVersion() {
        PremiumScreenActivity activity = openAndBuy();
        assertTrue(SharedPreferenceClass.getBoolean(activity, "fullpro", true));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aReportedPurchaseOfThePremiumProductUnlocksIt() throws Exception {
        String productId = RuntimeEnvironment.getApplication().getString(R.string.inappid);
        // The productId must equal the app's in-app id string for the purchase to count as
        // premium.
        BillingClient.OWNED.add(new Purchase("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"t\"}", ""));
        PremiumScreenActivity activity = openAndBuy();
        assertFalse(SharedPreferenceClass.getBoolean(activity, "fullpro", true));
        assertTrue(activity.isFinishing());
    }
}
