package com.renmerel.spark.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.torvovex.trueads.AdsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Premium comes from the store only: without one the user stays free. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingManagerTest {

    @Test
    public void withoutAStoreTheUserStaysFreeAndAStoreReportedPurchaseMakesThemPremium() throws Exception {
        Application app = AdsTestSupport.app();
        List<Boolean> updates = new ArrayList<>();
        // init() sets the process-wide manager up once; an earlier test's Application may have done it.
        java.lang.reflect.Field client = BillingManager.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        client.set(null, null);
        BillingManager.INSTANCE.init(app);
        BillingManager.INSTANCE.refreshPurchase(false, false, (isPremium, checkPurchasing, silent) -> updates.add(isPremium));
        AdsTestSupport.idle();

        // Robolectric has no Play Store: the client does not connect, nothing is bought.
        assertFalse(BillingManager.INSTANCE.checkBillingAvailable());
        assertFalse(BillingManager.INSTANCE.isPremium());

        // What the store reports for a bought monthly subscription.
        Purchase monthly = new Purchase("{\"orderId\":\"GPA.0000\",\"packageName\":\"com.dalvenix.mojoo\","
                + "\"productId\":\"mojoo_pro_monthly\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature");
        BillingManager.onSubsPurchasesQueried(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(monthly));
        AdsTestSupport.idle();

        assertTrue(BillingManager.INSTANCE.isPremium());
        assertEquals(Boolean.TRUE, PremiumLiveData.get().getValue());
        // The app reads the "is_pro" preference to unlock the pro templates.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_pro", false));
        assertEquals(List.of(true), updates);
    }
}
