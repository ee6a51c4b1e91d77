package com.dalvenix.mojoo.data;

import android.content.Context;
import android.os.Looper;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.local.appdatabase.TemplateAppDatabase;
import com.dalvenix.mojoo.data.network.RetrofitClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

import templateserver.TemplateServer;

/**
 * Runs stubs/server for one test, points the app's placeholder hosts at it, and gives Firebase
 * Remote Config the app's defaults (res/xml/remote_config_default), where the API keys come from.
 */
public final class StandInServer extends ExternalResource {
    private TemplateServer server;

    @Override
    protected void before() throws Throwable {
        server = TemplateServer.start(0, Paths.get("stubs/server/data"), TemplateServer.DEFAULT_KEY);
        System.setProperty(RetrofitClient.SERVER_PROPERTY, server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
        Task<Void> defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_default);
        // Frames come only as the test moves the clock: an animated template tile that an earlier
        // test's background work starts late would otherwise replay without end while this waits.
        ShadowChoreographer.setPaused(true);
        await(defaults::isComplete);
    }

    @Override
    protected void after() {
        System.clearProperty(RetrofitClient.SERVER_PROPERTY);
        server.stop();
        closeDatabase();
    }

    /**
     * Closes the app's database: it is a process-wide singleton, and the next test opens its own
     * file.
     */
    public static void closeDatabase() {
        try {
            Field instance = TemplateAppDatabase.class.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            TemplateAppDatabase db = (TemplateAppDatabase) instance.get(null);
            if (db != null) {
                db.close();
            }
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits (up to 10 s, running the main looper) for work the repositories hand to background
     * threads and do not report back.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
