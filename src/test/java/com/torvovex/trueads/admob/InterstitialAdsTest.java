/*
 * Checks, under Robolectric, how MultiAdsControl shows an interstitial between screens and what it
 * reports to an InterstitialAdsListener. setUp resets the ad singletons, starts Firebase and an
 * activity, runs the consent-and-init call and then loads interstitials, idling the main looper
 * after each step so queued callbacks finish before the next step starts. Each test logs callbacks
 * as strings and compares the exact sequence, so an extra or reordered callback fails it. The
 * delay test moves the saved last-show time back instead of waiting, to see the delay gate open
 * and then close again.
 */
package com.torvovex.trueads.admob;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.torvovex.trueads.AdsTestSupport;
import com.torvovex.trueads.admob.interstital.InterstitialAdAdmob;
import com.torvovex.trueads.multiads.InitMultiAdsListener;
import com.torvovex.trueads.multiads.InterstitialAdsListener;
import com.torvovex.trueads.multiads.MultiAdsControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Interstitials between screens: shown once their delay has passed, and the app goes on after. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialAdsTest {
    /**
     * Ordered log of callbacks as "name adsType"; JUnit builds a new instance for each test, so
     * every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private AppCompatActivity activity;

    /**
     * Only prepare, shown, closed, show failed and not shown are logged; loaded, load failed,
     * clicked and revenue are ignored, so they never appear in the asserted lists.
     */
    private final InterstitialAdsListener listener = new InterstitialAdsListener() {
        @Override
        public void onPrepareShowInterstitialAds(int adsType) {
            events.add("prepare " + adsType);
        }

        @Override
        public void onInterstitialAdsShowFully(int adsType) {
            events.add("shown " + adsType);
        }

        @Override
        public void onInterstitialAdsClose(int adsType) {
            events.add("closed " + adsType);
        }

        @Override
        public void onInterstitialAdsLoaded(int adsType) {
        }

        @Override
        public void onInterstitialAdsShowFailed(int adsType) {
            events.add("show failed " + adsType);
        }

        @Override
        public void onInterstitialAdsLoadFailed(int adsType) {
        }

        @Override
        public void onInterstitialAdsClicked(int adsType) {
        }

        @Override
        public void onInterstitialAdsNotShow(int adsType) {
            events.add("not shown " + adsType);
        }

        @Override
        public void onAdRevenuePaid(MaxAd ad) {
        }
    };

    @Before
    public void setUp() throws Exception {
        // MultiAdsControl and InterstitialAdAdmob are shared INSTANCE objects, so without a reset
        // the load state and last-show time of one test would carry into the next.
        AdsTestSupport.resetAds();
        AdsTestSupport.startFirebase();
        activity = AdsTestSupport.startActivity();
        MultiAdsControl.INSTANCE.initAdsWithConsent(activity, false, null, true, new InitMultiAdsListener() {
            @Override
            public void onLoadAdsOpen(String networkAdsOpen) {
            }

            @Override
            public void onInitAllAdsCompleted(long networkAdsStateAll, boolean canNextScreen) {
            }
        });
        // As the app does, the ads load once init has reported.
        AdsTestSupport.idle();
        MultiAdsControl.INSTANCE.loadAdsInterstitialManual(activity.getApplicationContext());
        AdsTestSupport.idle();
    }

    private void showBetweenScreens() {
        // Every call uses the same placement key and activity, so all shows in the delay test pass
        // through the same delay check.
        MultiAdsControl.INSTANCE.showInterstitial(activity, "inter_template_click", false, listener);
        AdsTestSupport.idle();
    }

    @Test
    public void anInterstitialBetweenScreensIsShownAndTheAppGoesOnWhenItCloses() {
        showBetweenScreens();

        assertEquals(List.of("prepare 1", "shown 1", "closed 1"), events);
    }

    @Test
    public void theNextInterstitialWaitsForTheDelay() {
        // Leaving the splash starts the delay, as a shown interstitial does.
        MultiAdsControl.INSTANCE.configDelayInterstitial(activity.getApplicationContext(), true);
        showBetweenScreens();
        // A refused show reports only "not shown", with no prepare step before it.
        assertEquals(List.of("not shown 1"), events);

        // ads_admob_interstitial_show_after_times is 30 s.
        InterstitialAdAdmob.INSTANCE.saveLastShowTime(activity, System.currentTimeMillis() - 31_000);
        events.clear();
        showBetweenScreens();
        assertEquals(List.of("prepare 1", "shown 1", "closed 1"), events);

        events.clear();
        // The show just made saves the current time as the last show, so an immediate second show
        // falls inside the 30 s again.
        showBetweenScreens();
        assertEquals(List.of("not shown 1"), events);
    }
}
