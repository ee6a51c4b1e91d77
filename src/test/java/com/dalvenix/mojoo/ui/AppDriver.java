package com.dalvenix.mojoo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;


import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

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
        return launch(true);
    }

    /**
     * Offline, Home lists no catalogue (its animated tiles stay unbound): for the screens that
     * need no served data.
     */
    public static AppDriver launch(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        freshProcess();
        // Online, the active network reaches the internet (NetworkChecker asks).
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        if (online) {
            Shadows.shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        ResolveInfo launcher = pm.resolveActivity(intent, 0);
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);
        // Frames come only as the test moves the clock (Home's animated template tiles would
        // otherwise replay without end under Robolectric's self-advancing frames).
        ShadowChoreographer.setPaused(true);
        return new AppDriver(Robolectric.buildActivity(MainActivity.class, intent).setup());
    }

    /**
     * Robolectric keeps static state from one test to the next, where a launch starts a new
     * process: the process-wide ad, premium and network objects are put back as they are at a
     * fresh start.
     */
    public static void freshProcess() {
        try {
            com.torvovex.trueads.AdsTestSupport.resetAds();
            setField(com.torvovex.trueads.internetdetect.networkchecker.NetworkChecker.class, null, "instance");
            setField(com.renmerel.spark.billing.PremiumLiveData.class, null, "mInstance");
            // FileProvider caches each authority's roots, which name the previous test's data dir.
            Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void setField(Class<?> owner, Object target, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, null);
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
        // Then in real time, without moving the clock, for background work on a busy machine.
        for (long end = System.currentTimeMillis() + timeoutMs; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The rows a list's adapter holds, 0 before it has one. */
    public static int rows(androidx.recyclerview.widget.RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public int destination() {
        NavDestination destination = activity.mNavController.getCurrentDestination();
        return destination == null ? 0 : destination.getId();
    }

    public void untilScreen(int destinationId, long timeoutMs) {
        until(activity.getResources().getResourceEntryName(destinationId), () -> destination() == destinationId && screen() != null && screen().isResumed()
                && screen().getClass().getName().equals(((androidx.navigation.fragment.FragmentNavigator.Destination) activity.mNavController.getCurrentDestination()).getClassName()), timeoutMs);
    }

    /** The fragment the navigation host shows. */
    public Fragment screen() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A returning user's start (language and intro done): the launch, up to the main tabs. */
    public static AppDriver launchToTabs(boolean online) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("FIRST_CHANGE_LANGUAGE", true).putBoolean("FIRST_SPLASH", true).apply();
        AppDriver app = launch(online);
        app.untilScreen(R.id.mainFragment, 20_000);
        return app;
    }

    /** Taps a bottom-bar item of the main screen and returns the page it shows. */
    public <T extends Fragment> T tab(int menuId, Class<T> type) {
        click(screen().requireView().findViewById(menuId));
        return page(type);
    }

    /** A page of the main screen's pager. */
    public <T extends Fragment> T page(Class<T> type) {
        for (Fragment page : screen().getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page shown");
    }

    /** A user's tap on view, then the main looper runs on for 100 ms. */
    public void click(View view) {
        tap(view);
        run(100);
    }

    /**
     * A user's tap: a touch (down, then up) dispatched to the view's window at the centre of the
     * view as it shows on screen. Fails when the view is off the screen, has no size, or another
     * view takes the touch (the view itself, a view inside it, or a clickable view around it may).
     */
    public static void tap(View view) {
        // A frame first, so that the window is laid out as it shows.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("no size: " + view, view.getWidth() > 0 && view.getHeight() > 0);
        View root = view.getRootView();
        int[] window = new int[2];
        int[] screen = new int[2];
        view.getLocationInWindow(window);
        view.getLocationOnScreen(screen);
        float x = window[0] + view.getWidth() / 2f;
        float y = window[1] + view.getHeight() / 2f;
        android.util.DisplayMetrics display = view.getResources().getDisplayMetrics();
        float onScreenX = screen[0] + view.getWidth() / 2f;
        float onScreenY = screen[1] + view.getHeight() / 2f;
        assertTrue("off the screen at (" + onScreenX + ", " + onScreenY + "): " + view,
                onScreenX >= 0 && onScreenY >= 0 && onScreenX < display.widthPixels && onScreenY < display.heightPixels
                        && x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        down.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        boolean taken = root.dispatchTouchEvent(down);
        View taker = taken ? touchTarget(root) : null;
        boolean ours = taker != null && (taker == view || isInside(taker, view)
                || (isInside(view, taker) && taker.isClickable()));
        MotionEvent up = MotionEvent.obtain(now, now + 50, ours ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, x, y, 0);
        up.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        assertTrue("the touch at (" + onScreenX + ", " + onScreenY + ") went to " + taker + ", not " + view, ours);
    }

    /** The view that took the touch going on: the end of the window's chain of touch targets. */
    public static View touchTarget(View root) {
        View at = root;
        while (at instanceof ViewGroup) {
            Object target = ReflectionHelpers.getField(at, "mFirstTouchTarget");
            if (target == null) {
                break;
            }
            at = ReflectionHelpers.getField(target, "child");
        }
        return at;
    }

    public static boolean isInside(View view, View group) {
        for (android.view.ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent == group) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws a window (an activity's or a dialog's decor view) into DIR/NAME.png in the build
     * directory, to look at.
     */
    public static void snapshot(View decor, String dir, String name) {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try {
            // <build dir>/test-classes/com/dalvenix/mojoo/ui/AppDriver.class
            File folder = new File(AppDriver.class.getResource("AppDriver.class").toURI());
            for (int level = 0; level < 6; level++) {
                folder = folder.getParentFile();
            }
            folder = new File(folder, dir);
            folder.mkdirs();
            try (OutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits ms of real time. */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
