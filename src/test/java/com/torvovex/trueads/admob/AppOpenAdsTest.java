/*
 * These tests run the splash's app-open ad from a fresh start: the ad statics are cleared,
 * Firebase gets the app's remote defaults, and a host activity is created. The ads are then set up
 * with consent, and the test's remote values are written afterwards, because setup writes the
 * defaults again. The splash config is set before the ad is loaded and shown, and each listener
 * callback is recorded so the test can check their order.
 */
package com.torvovex.trueads.admob;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.torvovex.trueads.AdsTestSupport;
import com.torvovex.trueads.multiads.InitMultiAdsListener;
import com.torvovex.trueads.multiads.MultiAdsControl;
import com.torvovex.trueads.multiads.ShowOpenAdsListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The splash's app-open ad: shown and closed, or skipped, and the splash goes on either way. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppOpenAdsTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Robolectric keeps static state between tests, so the ad singletons are reset before
        // Firebase and the ads start.
        AdsTestSupport.resetAds();
    }

    private AppCompatActivity startAds(Map<String, Object> remoteValues) throws Exception {
        AdsTestSupport.startFirebase();
        AppCompatActivity activity = AdsTestSupport.startActivity();
        MultiAdsControl.INSTANCE.initAdsWithConsent(activity, false, null, true, new InitMultiAdsListener() {
            @Override
            public void onLoadAdsOpen(String networkAdsOpen) {
            }

            @Override
            public void onInitAllAdsCompleted(long networkAdsStateAll, boolean canNextScreen) {
            }
        });
        AdsTestSupport.idle();
        // Written after the setup's idle, since values written earlier could be replaced by the
        // defaults the setup writes.
        AdsTestSupport.setRemoteValues(remoteValues);
        return activity;
    }

    private void showAtSplash(AppCompatActivity activity) {
        // The splash config is set before loadAndShowOpenAds, which relies on it.
        MultiAdsControl.INSTANCE.setConfigForAdsOpenSplash(activity);
        MultiAdsControl.INSTANCE.loadAndShowOpenAds(activity, true, new ShowOpenAdsListener() {
            @Override
            public void onPrepareShowAdsOpenApp() {
                events.add("prepare");
            }

            @Override
            public void onLoadedAdsOpenApp() {
                events.add("loaded");
            }

            @Override
            public void onLoadFailAdsOpenApp() {
                events.add("load failed");
            }

            @Override
            public void onShowAdsOpenAppDismissed() {
                events.add("dismissed");
            }

            @Override
            public void onAdsOpenLoadedButNotShow() {
                events.add("not shown");
            }

            @Override
            public void onAdsOpenClicked() {
            }

            @Override
            public void onAdRevenuePaid(MaxAd ad) {
            }
        });
        // Runs the callbacks posted to the main looper so the recorded events are complete before
        // the assertions.
        AdsTestSupport.idle();
    }

    @Test
    public void theSplashShowsTheOpenAdAndGoesOnWhenItCloses() throws Exception {
        showAtSplash(startAds(Map.of()));

        // The ad loads, the splash prepares to show it, and closing it lets the splash go on.
        assertEquals(List.of("loaded", "prepare", "dismissed"), events);
    }

    @Test
    public void withTheOpenPositionOffTheSplashGoesOnWithoutAnAd() throws Exception {
        // An empty open network leaves only "not shown", with no load attempt recorded, yet the
        // splash still gets a callback to go on.
        showAtSplash(startAds(Map.of("ads_network_open", "")));

        assertEquals(List.of("not shown"), events);
    }
}
