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

import java.nio.file.Paths;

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
        while (!defaults.isComplete()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Override
    protected void after() {
        System.clearProperty(RetrofitClient.SERVER_PROPERTY);
        server.stop();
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
