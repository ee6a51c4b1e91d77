package com.dalvenix.mojoo;

import android.app.Activity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.js.mojoanimate.utils.BitmapManager;
import com.js.mojoanimate.utils.FontManager;
import com.orhanobut.hawk.Hawk;
import com.renmerel.spark.billing.BillingManager;
import com.torvovex.trueads.multiads.InitMultiAdsListener;
import com.torvovex.trueads.multiads.MultiAdsControl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * The application: holds the process-wide instance and the ad state shared by the screens, and
 * sets up logging, storage, Firebase, billing and the font and border-bitmap caches at start.
 */
public class App extends HiltAppBase {
    /**
     * Set in onCreate, before any activity exists.
     */
    public static App instance;

    /**
     * How many native ad cells the lists show; MainActivity picks it on a fresh start.
     */
    public int numberAdsNative;

    /**
     * True while a full-screen ad is being shown or requested.
     */
    public boolean showAdsFull = false;

    private final ExecutorService initExecutor = Executors.newSingleThreadExecutor();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (BuildConfig.DEBUG) {
            Timber.plant(new Timber.DebugTree());
        }
        Hawk.init(this).build();
        FirebaseApp.initializeApp(this);
        // The API keys and data version the repositories read come from these defaults until a
        // fetch replaces them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_default);
        // Connects the store's billing client; until it answers the user counts as not premium.
        BillingManager.INSTANCE.init(this);
        // Typefaces and paper borders are decoded off the main thread; views that ask earlier get
        // null until the caches are filled.
        initExecutor.execute(() -> runFontInit(this));
        initExecutor.execute(() -> runBitmapPaperInit(this));
    }

    public static void runFontInit(App app) {
        FontManager.getInstance(app).init(app);
    }

    public static void runBitmapPaperInit(App app) {
        BitmapManager.getInstance().init(app);
    }

    /**
     * Starts consent and the ad networks; the listener hears when the open ad may load and when
     * every network is ready. No IronSource app key ships with the source, so none is passed.
     */
    public void initAds(Activity activity, InitMultiAdsListener listener) {
        MultiAdsControl.INSTANCE.initAdsWithConsent(activity, BuildConfig.DEBUG, null, true, listener);
    }
}
