package com.dalvenix.mojoo.ui.main;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.ui.AppDriver;
import com.google.gson.Gson;
import com.renmerel.spark.billing.BillingManager;
import com.renmerel.spark.billing.PremiumLiveData;
import com.torvovex.trueads.AdsTestSupport;
import com.torvovex.trueads.internetdetect.networkchecker.NetworkLiveData;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

/**
 * What the monetisation tests share: a process as fresh as a new start (Robolectric keeps the
 * billing and ad singletons from one test to the next), the app launched past its first run, and
 * the store's answer for a bought subscription, which only a test may give.
 */
final class Monetisation {
    private Monetisation() {
    }

    /**
     * The billing, ad and process-wide LiveData singletons as at a new start, then the
     * Application's billing start again.
     */
    static void freshProcess() throws Exception {
        AdsTestSupport.resetAds();
        for (String name : new String[]{"billingClient", "appContext", "listener", "subsPurchases", "subsDetails", "inAppDetails"}) {
            Field field = BillingManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(BillingManager.INSTANCE, null);
        }
        BillingManager.INSTANCE.getMLiveDataBillingModels().setValue(null);
        BillingManager.mLiveDataSkuSubs.setValue(null);
        BillingManager.mLiveDataSkuInApp.setValue(null);
        for (Class<?> liveData : new Class<?>[]{PremiumLiveData.class, NetworkLiveData.class}) {
            Field instance = liveData.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        BillingManager.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    /** Launches the app for a user who has chosen a language and seen the intro, up to the tabs. */
    static AppDriver launchToMain() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("FIRST_CHANGE_LANGUAGE", true).putBoolean("FIRST_SPLASH", true).apply();
        AppDriver app = AppDriver.launch();
        app.untilScreen(R.id.mainFragment, 20_000);
        return app;
    }

    /**
     * The template with this id as the catalogue's update sync stores it (the one the app runs
     * when the connection comes back); the stand-in server answers on background threads, so real
     * time passes between the looper steps. Its layout is read from its JSON, as the catalogue does
     * for the rows it shows.
     */
    static Template catalogueTemplate(AppDriver app, int id) throws InterruptedException {
        MainViewModel viewModel = app.activity.viewModel;
        app.activity.loadData();
        long end = System.nanoTime() + 30_000_000_000L;
        while (viewModel.getTemplateDB(id) == null && System.nanoTime() < end) {
            app.run(200);
            Thread.sleep(50);
        }
        Template template = viewModel.getTemplateDB(id);
        assertNotNull("template " + id + " in the database", template);
        template.setTemplateItem(new Gson().fromJson(template.getStrJson(), TemplateItem.class));
        return template;
    }

    /** A product as the store describes it (its JSON); the store's answers carry these. */
    static ProductDetails product(String id, String type, String offer) throws Exception {
        Constructor<ProductDetails> json = ProductDetails.class.getDeclaredConstructor(String.class);
        json.setAccessible(true);
        return json.newInstance("{\"productId\":\"" + id + "\",\"type\":\"" + type + "\",\"title\":\"Pro\","
                + "\"name\":\"Pro\",\"description\":\"\"," + offer + "}");
    }

    /** What the store reports for a bought monthly subscription. */
    static void storeReportsPurchase() throws Exception {
        Purchase monthly = new Purchase("{\"orderId\":\"GPA.0001\",\"packageName\":\"com.dalvenix.mojoo\","
                + "\"productId\":\"mojoo_pro_monthly\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature");
        BillingManager.onSubsPurchasesQueried(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(monthly));
    }
}
