package com.torvovex.trueads;

import android.app.Application;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScratchFirebaseTest {
    @Test
    public void scratch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app);
        FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance();
        com.google.android.gms.tasks.Task<Void> t0 = rc.setDefaultsAsync(com.dalvenix.mojoo.R.xml.remote_config_default); while (!t0.isComplete()) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(10); }
        System.out.println("SCRATCH config_ads_state_all " + rc.getLong("config_ads_state_all") + " net " + rc.getString("ads_network_open"));
        FirebaseAnalytics.getInstance(app).logEvent("x", null);
        System.out.println("SCRATCH analytics ok");
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(t -> System.out.println("SCRATCH token " + t.isSuccessful()));
        System.out.println("SCRATCH messaging ok");
        try {
            com.applovin.sdk.AppLovinSdkSettings s = new com.applovin.sdk.AppLovinSdkSettings(app);
            com.applovin.sdk.AppLovinSdk sdk = com.applovin.sdk.AppLovinSdk.getInstance(s, app);
            sdk.setMediationProvider("max");
            sdk.initializeSdk(c -> System.out.println("SCRATCH applovin init cb"));
            System.out.println("SCRATCH applovin ok");
        } catch (Throwable t) { System.out.println("SCRATCH applovin fail " + t); }
        try {
            com.adjust.sdk.AdjustConfig cfg = new com.adjust.sdk.AdjustConfig(app, "abcdefghijkl", com.adjust.sdk.AdjustConfig.ENVIRONMENT_SANDBOX);
            com.adjust.sdk.Adjust.initSdk(cfg);
            System.out.println("SCRATCH adjust ok");
        } catch (Throwable t) { System.out.println("SCRATCH adjust fail " + t); }
        try {
            System.out.println("SCRATCH iron ready " + com.ironsource.mediationsdk.IronSource.isInterstitialReady());
            com.ironsource.mediationsdk.IronSource.loadInterstitial();
            System.out.println("SCRATCH iron ok");
        } catch (Throwable t) { System.out.println("SCRATCH iron fail " + t); }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Thread.sleep(2000);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
