/*
 * Checks how MultiAdsControl shows a rewarded ad and what it tells a RewardAdsListener. startAds
 * starts Firebase and an activity, initialises ads and loads a rewarded ad, and only after that
 * applies the remote values it is given, so a test can change the reward network once an ad is
 * already loaded. Each test logs the callbacks and asserts the exact list.
 */
package com.torvovex.trueads.admob;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.torvovex.trueads.AdsTestSupport;
import com.torvovex.trueads.multiads.InitMultiAdsListener;
import com.torvovex.trueads.multiads.MultiAdsControl;
import com.torvovex.trueads.multiads.RewardAdsListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Rewarded ads: the caller hears the ad close (or fail) and goes on from there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardAdsTest {
    /**
     * Callbacks in the order they came; a "rewarded" entry carries the reward amount rather than
     * the ad type.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Clicks and revenue are not logged, so the asserted lists hold only prepare, show failed,
     * closed and rewarded entries.
     */
    private final RewardAdsListener listener = new RewardAdsListener() {
        @Override
        public void onPrepareShowRewardAds(int adsType) {
            events.add("prepare " + adsType);
        }

        @Override
        public void onRewardAdsShowFailed(int adsType) {
            events.add("show failed " + adsType);
        }

        @Override
        public void onRewardAdsClose(int adsType) {
            events.add("closed " + adsType);
        }

        @Override
        public void onRewardAdsClicked(int adsType) {
        }

        @Override
        public void onAdsRewarded(int adsType, MaxReward reward, int amount) {
            events.add("rewarded " + amount);
        }

        @Override
        public void onAdRevenuePaid(MaxAd ad) {
        }
    };

    @Before
    public void setUp() throws Exception {
        // Only the reset runs here; each test calls startAds itself so it can pass its own remote
        // values.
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
        // As the app does, the ads load once init has reported.
        AdsTestSupport.idle();
        MultiAdsControl.INSTANCE.loadAdsRewardManual(activity.getApplicationContext());
        AdsTestSupport.idle();
        // Set after the load has finished, so these values cannot stop the ad from loading; they
        // only reach the later showReward call.
        AdsTestSupport.setRemoteValues(remoteValues);
        return activity;
    }

    @Test
    public void aRewardedAdIsShownAndTheCallerHearsItClose() throws Exception {
        AppCompatActivity activity = startAds(Map.of());

        MultiAdsControl.INSTANCE.showReward(activity, "SHOW_REWARD", listener);
        AdsTestSupport.idle();

        // The stand-in's blank ad plays nothing, so no reward is earned.
        assertEquals(List.of("closed 1"), events);
        // The next rewarded ad is loaded at once.
        assertEquals(true, MultiAdsControl.INSTANCE.isRewardedAvailable("SHOW_REWARD"));
    }

    @Test
    public void withoutARewardNetworkTheCallerHearsAShowFailure() throws Exception {
        AppCompatActivity activity = startAds(Map.of("ads_network_reward", ""));

        // No idle follows the call, so the failure must be reported synchronously inside
        // showReward, and without a prepare step before it.
        MultiAdsControl.INSTANCE.showReward(activity, "SHOW_REWARD", listener);

        assertEquals(List.of("show failed 1"), events);
    }
}
