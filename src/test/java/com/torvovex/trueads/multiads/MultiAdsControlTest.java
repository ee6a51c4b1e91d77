package com.torvovex.trueads.multiads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torvovex.trueads.AdsTestSupport;
import com.torvovex.trueads.admob.ControlAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A non-premium start: consent first, then the ad networks, then the open ad's network. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiAdsControlTest {

    @Before
    public void setUp() throws Exception {
        AdsTestSupport.resetAds();
        AdsTestSupport.startFirebase();
    }

    @Test
    public void startGathersConsentThenInitialisesAdmobAndNamesTheOpenAdNetwork() {
        List<String> events = new ArrayList<>();
        MultiAdsControl.INSTANCE.initAdsWithConsent(AdsTestSupport.startActivity(), false, null, true,
                new InitMultiAdsListener() {
                    @Override
                    public void onLoadAdsOpen(String networkAdsOpen) {
                        events.add("open " + networkAdsOpen);
                    }

                    @Override
                    public void onInitAllAdsCompleted(long networkAdsStateAll, boolean canNextScreen) {
                        events.add("completed " + networkAdsStateAll + " " + canNextScreen);
                    }
                });
        AdsTestSupport.idle();

        // The consent state was asked for (none is needed here), so ads may be requested.
        assertTrue(ControlAds.INSTANCE.getNeedCheckConsent());
        assertTrue(ControlAds.INSTANCE.canRequestAds());
        assertTrue(ControlAds.INSTANCE.getAdmobInitialized());
        // config_ads_state_all 1: AdMob serves the open ad, and the splash waits for it.
        assertEquals(List.of("open admob", "completed 1 false"), events);
    }
}
