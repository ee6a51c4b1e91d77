package com.dalvenix.mojoo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.ui.AppDriver;
import com.renmerel.spark.billing.BillingManager;
import com.renmerel.spark.billing.PremiumLiveData;
import com.torvovex.trueads.admob.interstital.InterstitialAdAdmob;
import com.torvovex.trueads.admob.rewardad.RewardAdAdmob;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Premium: the offer the tabs open and the store's products filling it, restoring through the
 * store, a purchase reaching the open screens, and a paid user's start without ads. There is no
 * store here, so the user is free until a test gives the store's answer.
 */
@RunWith(RobolectricTestRunner.class)
// Text laid out as on a device, so that a tap lands on the policy line's link where it shows.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PremiumTest {
    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        Monetisation.freshProcess();
    }

    private static View purchaseView(MainActivity activity, int id) {
        return activity.getDialogPurchase().findViewById(id);
    }

    @Test
    public void theProButtonOpensTheOfferAndWithoutAStoreNothingIsBought() {
        AppDriver app = Monetisation.launchToMain();
        MainFragment main = (MainFragment) app.screen();
        app.click(main.binding.imgPro);
        assertTrue(app.activity.getDialogPurchase().isShowing());
        // The window is transparent: the offer draws its own background.
        assertNotNull(purchaseView(app.activity, R.id.dialog).getBackground());

        // No product came from a store: instead of Buy the offer shows the error and Retry.
        assertEquals(View.GONE, purchaseView(app.activity, R.id.btBuy).getVisibility());
        assertEquals(View.VISIBLE, purchaseView(app.activity, R.id.viewError).getVisibility());
        app.click(purchaseView(app.activity, R.id.btRetry));

        assertEquals(app.activity.getString(R.string.billing_error_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(BillingManager.INSTANCE.isPremium());
        assertEquals(View.VISIBLE, main.binding.imgPro.getVisibility());
        app.click(purchaseView(app.activity, R.id.imgCancelPro));
        assertFalse(app.activity.getDialogPurchase().isShowing());
    }

    @Test
    public void theStoresProductsFillTheOpenOffer() throws Exception {
        AppDriver app = Monetisation.launchToMain();
        app.click(((MainFragment) app.screen()).binding.imgPro);
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

        // The store answers while the offer is open (as after Retry reconnects): the subscriptions,
        // the yearly one after a free week, then the lifetime product.
        String subs = "\"subscriptionOfferDetails\":[{\"basePlanId\":\"p\",\"offerIdToken\":\"t\",\"offerTags\":[],"
                + "\"pricingPhases\":[%s{\"priceAmountMicros\":%d,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"%s\","
                + "\"billingPeriod\":\"%s\",\"recurrenceMode\":1,\"billingCycleCount\":0}]}]";
        String freeWeek = "{\"priceAmountMicros\":0,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"Free\","
                + "\"billingPeriod\":\"P1W\",\"recurrenceMode\":2,\"billingCycleCount\":1},";
        BillingManager.onSubsDetailsQueried(ok, List.of(
                Monetisation.product("mojoo_pro_monthly", "subs", String.format(subs, "", 2_990_000, "$2.99", "P1M")),
                Monetisation.product("mojoo_pro_yearly", "subs", String.format(subs, freeWeek, 23_920_000, "$23.92", "P1Y"))));
        app.run(100);
        BillingManager.handleProductDetails(ok, List.of(Monetisation.product("mojoo_pro_lifetime", "inapp",
                "\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":29990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$29.99\"}")));
        app.run(100);

        assertEquals(View.VISIBLE, purchaseView(app.activity, R.id.btBuy).getVisibility());
        assertEquals(View.GONE, purchaseView(app.activity, R.id.btRetry).getVisibility());
        assertEquals(" $2.99/month", ((TextView) purchaseView(app.activity, R.id.tvTotalPriceMonth)).getText().toString());
        assertEquals("$29.99", ((TextView) purchaseView(app.activity, R.id.tvTotalPriceLife)).getText().toString());
        assertTrue(((TextView) purchaseView(app.activity, R.id.tvTotalPriceYearly)).getText().toString().contains("Free trial 1 week\n"));

        // The monthly plan is picked and bought; there is no store to take the purchase.
        app.click(purchaseView(app.activity, R.id.backgroundMonth));
        app.click(purchaseView(app.activity, R.id.btBuy));
        assertEquals(app.activity.getString(R.string.billing_error_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreAsksTheStoreAndWithoutOneSaysToTryLater() {
        AppDriver app = Monetisation.launchToMain();
        app.activity.showPurchaseDialogPro();
        app.run(100);
        // The links read "Privacy Policy | Already Pro? Restore" from the start of the line: its middle is on the restore.
        app.click(purchaseView(app.activity, R.id.tvPolicy));

        assertEquals(app.activity.getString(R.string.try_to_purchase_later), ShadowToast.getTextOfLatestToast());
        assertFalse(BillingManager.INSTANCE.isPremium());
        assertTrue(app.activity.getDialogPurchase().isShowing());
    }

    @Test
    public void aPurchaseTheStoreReportsReachesTheOpenScreens() throws Exception {
        AppDriver app = Monetisation.launchToMain();
        MainFragment main = (MainFragment) app.screen();
        app.run(3_000);
        assertEquals(View.VISIBLE, main.binding.imgPro.getVisibility());
        assertEquals(View.VISIBLE, app.activity.binding.bannerContainer.getVisibility());

        Monetisation.storeReportsPurchase();
        app.run(500);

        assertEquals(Boolean.TRUE, PremiumLiveData.get().getValue());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app.activity).getBoolean("is_pro", false));
        // The tabs drop the pro button, and the banner goes.
        assertEquals(View.GONE, main.binding.imgPro.getVisibility());
        assertEquals(View.GONE, app.activity.binding.bannerContainer.getVisibility());
    }

    @Test
    public void aPaidUserStartsWithoutAds() throws Exception {
        Monetisation.storeReportsPurchase();
        AppDriver app = Monetisation.launchToMain();
        // Past the two seconds after which the app starts its ads.
        app.run(5_000);

        // The kept paid state ("is_pro") decides before any store answers this start.
        assertEquals(View.GONE, app.activity.binding.bannerContainer.getVisibility());
        // Nothing was preloaded for a later screen.
        assertFalse(RewardAdAdmob.INSTANCE.isRewardedAvailable());
        assertNull(InterstitialAdAdmob.INSTANCE.getLoadedAd());
    }
}
