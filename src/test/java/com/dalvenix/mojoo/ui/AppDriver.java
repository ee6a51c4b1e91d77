package com.dalvenix.mojoo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;


import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.ui.main.MainActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Starts the app as the launcher does (the manifest's launcher activity, from its launcher
 * intent) and moves its clocks: the main looper's delayed work, and real time for the background
 * threads (RxJava io, OkHttp) that answer on it.
 */
public final class AppDriver {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private AppDriver(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    public static AppDriver launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The device is online: its active network reaches the internet (NetworkChecker asks).
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        ResolveInfo launcher = pm.resolveActivity(intent, 0);
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);
        return new AppDriver(Robolectric.buildActivity(MainActivity.class, intent).setup());
    }

    /** Runs the main looper for ms of its clock, letting background work land in between. */
    public void run(long ms) {
        long step = 100;
        for (long t = 0; t < ms; t += step) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(step));
            sleep(5);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs until condition holds, up to timeoutMs of the main looper's clock. */
    public void until(String what, BooleanSupplier condition, long timeoutMs) {
        for (long t = 0; t < timeoutMs; t += 100) {
            if (condition.getAsBoolean()) {
                return;
            }
            run(100);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    public int destination() {
        NavDestination destination = activity.mNavController.getCurrentDestination();
        return destination == null ? 0 : destination.getId();
    }

    public void untilScreen(int destinationId, long timeoutMs) {
        until(activity.getResources().getResourceEntryName(destinationId), () -> destination() == destinationId && screen() != null && screen().isResumed(), timeoutMs);
    }

    /** The fragment the navigation host shows. */
    public Fragment screen() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public void click(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        run(100);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
