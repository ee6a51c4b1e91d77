/*
 * Base activity that sets up each screen in onCreate and gives subclasses ad, billing and click
 * helpers. The locale is applied in attachBaseContext and again at the start of onCreate. After
 * super.onCreate it pins the font scale, records the status bar height for fragments, and lays the
 * window out edge to edge with the navigation bar hidden. Ad loading in autoLoadsAds and
 * loadAdsManual is skipped for premium users, and loadAdsBanner hides its container for them.
 * Everything else goes through the shared MultiAdsControl instance.
 */
package com.dalvenix.mojoo.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.media.session.NavigationBarContrast;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalvenix.mojoo.utils.LocaleUtils;
import com.google.android.ads.nativetemplates.AdsFrameLayout;
import com.google.android.gms.common.util.CollectionUtils;
import com.torvovex.trueads.admob.nativead.NativeAdAdmob;
import com.torvovex.trueads.common.Common;
import com.torvovex.trueads.multiads.MultiAdsControl;
import com.renmerel.spark.billing.BillingManager;
import com.js.mojoanimate.utils.DisplayUtils;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.List;

@AndroidEntryPoint
public abstract class BaseActivity extends Hilt_BaseActivity {
    /**
     * Time of the last click accepted by checkTime, in epoch milliseconds; starting at 0 lets the
     * first click pass.
     */
    protected long lastClickTime = 0;

    public boolean isInternetConnected = true;
    /**
     * Filled in onCreate from DisplayUtils and stays 0 until then; BaseBindingFragment reads it as
     * the top padding of its root view.
     */
    public int statusBarHeight = 0;


    /**
     * Asks MultiAdsControl to load a native ad for the placements in list, with AdMob and AppLovin
     * unit ids resolved from the two resource keys by Common.getMapIdAdmobApplovin.
     */
    private void autoloadAdsNative(int resKeyAdmob, int resKeyApplovin, List<String> list) {
        MultiAdsControl.INSTANCE.loadAdsNativeDetectInternet(this, list, Common.INSTANCE.getMapIdAdmobApplovin(this, resKeyAdmob, resKeyApplovin));
    }

    /**
     * Sets fontScale to 1.0 on the passed configuration in place and makes scaledDensity equal
     * density, so sp sizes render like dp whatever the system font size. For example, density 2.75
     * with a 1.3 system scale gives scaledDensity 2.75 rather than 3.575.
     */
    public void adjustFontScale(Configuration configuration) {
        configuration.fontScale = 1.0f;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Refreshes metrics from the default display before scaledDensity is derived from its
        // density.
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        // Pushes the changed configuration into the base context's resources so later lookups use
        // the pinned scale.
        getBaseContext().getResources().updateConfiguration(configuration, metrics);

    }

    @Override
    public void attachBaseContext(Context base) {
        // Runs before super.attachBaseContext so the context is adjusted before the activity is
        // bound to it.
        LocaleUtils.applyLocale(base);
        super.attachBaseContext(base);
    }

    /**
     * For non-premium users, preloads ten native slots, each pairing an AdMob and an AppLovin
     * resource key with a one-element list built from a string resource. It then preloads an
     * interstitial and a rewarded ad.
     */
    public void autoLoadsAds() {
        if (!BillingManager.INSTANCE.isPremium()) {
            autoloadAdsNative(2130903042, 2130903064, CollectionUtils.listOf(getString(2132018063)));
            autoloadAdsNative(2130903051, 2130903071, CollectionUtils.listOf(getString(2132018067)));
            autoloadAdsNative(2130903057, 2130903075, CollectionUtils.listOf(getString(2132018071)));
            autoloadAdsNative(2130903056, 2130903074, CollectionUtils.listOf(getString(2132018070)));
            autoloadAdsNative(2130903052, 2130903072, CollectionUtils.listOf(getString(2132018068)));
            autoloadAdsNative(2130903048, 2130903068, CollectionUtils.listOf(getString(2132018066)));
            autoloadAdsNative(2130903044, 2130903066, CollectionUtils.listOf(getString(2132018064)));
            autoloadAdsNative(2130903045, 2130903067, CollectionUtils.listOf(getString(2132018065)));
            autoloadAdsNative(2130903055, 2130903073, CollectionUtils.listOf(getString(2132018069)));
            autoloadAdsNative(2130903043, 2130903065, CollectionUtils.listOf(getString(2132018062)));
            MultiAdsControl mulltiAdsControl = MultiAdsControl.INSTANCE;
            // Both use the application context plus this activity, as the MultiAdsControl
            // signatures take.
            mulltiAdsControl.loadAdsInterstitialDetectInternet(getApplicationContext(), this);
            mulltiAdsControl.loadAdsRewardDetectInternet(getApplicationContext(), this);
        }
    }

    /**
     * Builds system UI flags and bar colors per API level, then applies them. The later branches
     * overwrite the earlier ones: on API 26 and above the navigation bar ends up as white whatever
     * isDarkNavIcon is. LIGHT_STATUS_BAR is added only when isDarkIcon is false, and
     * LIGHT_NAVIGATION_BAR only when isDarkNavIcon is false.
     */
    public void changeSystemUIColor(int black, int white, boolean isDarkIcon, boolean isDarkNavIcon) {
        // Black with alpha 0x40 of 0xFF, used as a translucent background behind bar icons.
        int darkScrim = Color.parseColor("#40000000");
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            // Clears FLAG_TRANSLUCENT_STATUS, because a translucent status bar ignores
            // setStatusBarColor.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (isDarkNavIcon) {
                getWindow().setNavigationBarColor(white);
            } else {
                getWindow().setNavigationBarColor(darkScrim);
            }

            if (isDarkIcon) {
                getWindow().setStatusBarColor(black);
            } else {
                getWindow().setStatusBarColor(darkScrim);
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!isDarkIcon) {
                flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().setStatusBarColor(black);

            if (isDarkNavIcon) {
                getWindow().setNavigationBarColor(white);
            } else {
                getWindow().setNavigationBarColor(darkScrim);
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (!isDarkNavIcon) {
                flags = flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }

            getWindow().setNavigationBarColor(white);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                try {
                    // NoSuchMethodError is swallowed so a device without this method keeps the
                    // other settings instead of crashing.
                    NavigationBarContrast.disable(getWindow());
                } catch (NoSuchMethodError ignored) {
                }
            }
        }

        // HIDE_NAVIGATION with IMMERSIVE_STICKY keeps the navigation bar hidden until the user
        // swipes it in. The LAYOUT flags let content draw under both bars.
        flags = flags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView().setSystemUiVisibility(flags);
        getWindow().setAttributes(attrs);
        // Needed for the status and navigation bar colors set above to be drawn.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * One-second debounce. A call within 1000 ms of the last accepted one returns false and leaves
     * the mark unchanged. For example, a click accepted at 5000 makes 5400 rejected and 6100
     * accepted.
     */
    public boolean checkTime() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    /**
     * Loads the banner into container unless the user is premium, in which case the container is
     * hidden. keyName names the string resource holding the unit id on both networks, and tagName
     * is the placement key, read from the container's tag.
     */
    public void loadAdsBanner(AdsFrameLayout container, String keyName, String tagName, boolean isCollapsible, boolean isPro) {
        // Premium hides the container and returns without asking MultiAdsControl for anything.
        if (isPro) {
            container.setVisibility(View.GONE);
            return;
        }
        HashMap<String, String> ids = new HashMap<>();
        // The same keyName is used for both networks.
        ids.put(Common.ADS_NET_WORK_ADMOB, keyName);
        ids.put(Common.ADS_NET_WORK_APPLOVIN, keyName);
        container.setTag(tagName);
        MultiAdsControl.INSTANCE.setupAdsBanner(this, container, ids, new HashMap<>(), true, isCollapsible, null);
    }

    /**
     * For non-premium users, lets NativeAdAdmob decide on refreshing its native ads, then triggers
     * manual interstitial and rewarded loads.
     */
    public void loadAdsManual() {
        if (!BillingManager.INSTANCE.isPremium()) {
            NativeAdAdmob.INSTANCE.checkToRefreshAds();
            MultiAdsControl mulltiAdsControl = MultiAdsControl.INSTANCE;
            mulltiAdsControl.loadAdsInterstitialManual(getApplicationContext());
            mulltiAdsControl.loadAdsRewardManual(getApplicationContext());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Applied to this activity before super.onCreate so views inflated during creation see it.
        LocaleUtils.applyLocale(this);
        super.onCreate(savedInstanceState);

        adjustFontScale(getResources().getConfiguration());
        // Read after super.onCreate; fragments created later take it as their top inset.
        statusBarHeight = DisplayUtils.getStatusBarHeight();
        // Passes 0, the ARGB int with zero alpha, as the status bar color, and a color resource as
        // the navigation bar color. With both flags true, neither light-icon flag is set.
        changeSystemUIColor(0,
                ContextCompat.getColor(this, 2131099835),
                true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
