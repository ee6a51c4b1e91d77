package com.torvovex.trueads;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * What the ads tests share: Firebase with the app's remote-config defaults (plus a test's own
 * values), a host activity, and the process-wide ad objects put back as at a fresh start, since
 * Robolectric keeps static state from one test to the next.
 */
public final class AdsTestSupport {
    private AdsTestSupport() {
    }

    /** A plain AppCompat screen that hosts the ads. */
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static HostActivity startActivity() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /**
     * A fresh default FirebaseApp whose remote config holds the app's defaults.
     */
    public static FirebaseRemoteConfig startFirebase() throws Exception {
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app());
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        await(remoteConfig.setDefaultsAsync(com.dalvenix.mojoo.R.xml.remote_config_default));
        return remoteConfig;
    }

    /**
     * Remote values as a fetch would bring them: the app's defaults with these replaced. Called
     * after the ads are set up, which sets the defaults again.
     */
    public static void setRemoteValues(Map<String, Object> values) throws Exception {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The ads' setup writes its defaults on another thread, and that write may land after
        // these: they are written again until they hold.
        int attempt = 0;
        do {
            await(remoteConfig.setDefaultsAsync(com.dalvenix.mojoo.R.xml.remote_config_default));
            Map<String, Object> merged = new java.util.HashMap<>();
            for (Map.Entry<String, com.google.firebase.remoteconfig.FirebaseRemoteConfigValue> e
                    : remoteConfig.getAll().entrySet()) {
                merged.put(e.getKey(), e.getValue().asString());
            }
            merged.putAll(values);
            await(remoteConfig.setDefaultsAsync(merged));
        } while (!holds(remoteConfig, values) && ++attempt < 5);
    }

    private static boolean holds(FirebaseRemoteConfig remoteConfig, Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (!remoteConfig.getString(e.getKey()).equals(String.valueOf(e.getValue()))) {
                return false;
            }
        }
        return true;
    }

    /** Tasks may not be awaited on the main thread, so the main looper runs while waiting. */
    public static void await(Task<?> task) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!task.isComplete() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * The ad objects that keep an Application or a consent state are cleared, as in a new process.
     */
    public static void resetAds() throws Exception {
        setStatic(com.torvovex.trueads.admob.open.AppOpenAdAdmob.class, "appOpenAdAdmob", null);
        setStatic(com.torvovex.trueads.applovin.open.AppOpenApplovin.class, "appOpenAdApplovin", null);
        setStatic(com.torvovex.trueads.admob.AdsConsentManager.class, "instance", null);
        setStatic(com.google.android.ump.UserMessagingPlatform.class, "consentInformation", null);
        com.torvovex.trueads.admob.ControlAds controlAds = com.torvovex.trueads.admob.ControlAds.INSTANCE;
        controlAds.setAdmobInitialized(false);
        controlAds.setNeedCheckConsent(false);
        controlAds.setGatheringConsent(false);
        controlAds.setConsentManager(null);
        setField(controlAds, "otherConfigInitialized", false);
        setField(com.torvovex.trueads.admob.rewardad.RewardAdAdmob.INSTANCE, "mRewardedAd", null);
        setField(com.torvovex.trueads.admob.rewardad.RewardAdAdmob.INSTANCE, "weakContextApplication", null);
        com.torvovex.trueads.admob.rewardad.RewardAdAdmob.INSTANCE.setLoading(false);
        com.torvovex.trueads.admob.interstital.InterstitialAdAdmob.INSTANCE.setLoadedAd(null);
        com.torvovex.trueads.admob.interstital.InterstitialAdAdmob.INSTANCE.setLoading(false);
        com.torvovex.trueads.admob.interstital.InterstitialAdAdmob.INSTANCE.setContextRef(null);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void setField(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
