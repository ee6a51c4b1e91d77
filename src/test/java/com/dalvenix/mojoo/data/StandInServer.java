package com.dalvenix.mojoo.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.network.RetrofitClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.dalvenix.mojoo.data.local.appdatabase.TemplateAppDatabase;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import templateserver.TemplateServer;

/**
 * Runs stubs/server for one test, points the app's placeholder hosts at it, and gives Firebase
 * Remote Config the app's defaults (res/xml/remote_config_default), where the API keys come from.
 */
public final class StandInServer extends ExternalResource {
    private static final String DISCOVERY = "com.google.firebase.components.ComponentDiscoveryService";
    private TemplateServer server;

    @Override
    protected void before() throws Throwable {
        server = TemplateServer.start(0, Paths.get("stubs/server/data"), TemplateServer.DEFAULT_KEY);
        System.setProperty(RetrofitClient.SERVER_PROPERTY, server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        registerRemoteConfig(context);
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
        Task<Void> defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_default);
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

    /**
     * The registrars that manifest merging would declare for Remote Config, when the manifest
     * does not declare them itself.
     */
    private static void registerRemoteConfig(Context context) {
        try {
            context.getPackageManager().getServiceInfo(new ComponentName(context, DISCOVERY), PackageManager.GET_META_DATA);
            return;
        } catch (PackageManager.NameNotFoundException absent) {
            // declared below
        }
        ServiceInfo info = new ServiceInfo();
        info.packageName = context.getPackageName();
        info.name = DISCOVERY;
        info.metaData = new Bundle();
        for (String registrar : new String[]{"com.google.firebase.remoteconfig.RemoteConfigRegistrar",
                "com.google.firebase.installations.FirebaseInstallationsRegistrar", "com.google.firebase.abt.component.AbtRegistrar"}) {
            info.metaData.putString("com.google.firebase.components:" + registrar, "com.google.firebase.components.ComponentRegistrar");
        }
        Shadows.shadowOf(context.getPackageManager()).addOrUpdateService(info);
    }
}
