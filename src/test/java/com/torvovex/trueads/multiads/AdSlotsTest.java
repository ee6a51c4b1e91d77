/*
 * Checks that MultiAdsControl fills a screen's native template slot and its banner container once
 * the ad loads. setUp gives the activity an empty FrameLayout as content and initialises ads; each
 * test adds its slot to that layout, calls showNativeAd or setupAdsBanner with ad ids built by
 * ids(), idles the main looper and then inspects the views. The reload test moves the main looper
 * clock on a second so a second showNativeAd for the same slot brings a fresh ad.
 */
package com.torvovex.trueads.multiads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.TemplateViewMultiAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.torvovex.trueads.AdsTestSupport;
import com.torvovex.trueads.R;
import com.torvovex.trueads.common.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The native and banner slots of a screen fill once their ads load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSlotsTest {
    /**
     * Callback log; the native test reads only its first entry, the banner test the whole list.
     */
    private final List<String> events = new ArrayList<>();
    private AppCompatActivity activity;
    private FrameLayout content;

    @Before
    public void setUp() throws Exception {
        AdsTestSupport.resetAds();
        AdsTestSupport.startFirebase();
        activity = AdsTestSupport.startActivity();
        // Slots are added to this layout so they are attached to the activity's window when their
        // ads are shown.
        content = new FrameLayout(activity);
        activity.setContentView(content);
        MultiAdsControl.INSTANCE.initAdsWithConsent(activity, false, null, true, new InitMultiAdsListener() {
            @Override
            public void onLoadAdsOpen(String networkAdsOpen) {
            }

            @Override
            public void onInitAllAdsCompleted(long networkAdsStateAll, boolean canNextScreen) {
            }
        });
        AdsTestSupport.idle();
    }

    private static HashMap<String, String> ids(String name) {
        // Maps both the AdMob and the AppLovin network key to the same name, so whichever network
        // is picked looks up the same id.
        HashMap<String, String> ids = new HashMap<>();
        ids.put(Common.ADS_NET_WORK_ADMOB, name);
        ids.put(Common.ADS_NET_WORK_APPLOVIN, name);
        return ids;
    }

    @Test
    public void aNativeSlotShowsItsAdOnceLoaded() {
        // Inflated with content as parent, so the layout params come from it, but not attached;
        // the slot is added only after its tag is set.
        TemplateViewMultiAds slot = (TemplateViewMultiAds) LayoutInflater.from(activity)
                .inflate(R.layout.native_alternative_default, content, false);
        slot.setTagAds("id_native_admob_home");
        content.addView(slot);

        MultiAdsControl.INSTANCE.showNativeAd(activity, ids("id_native_admob_home"), slot, true, null,
                new ShowNativeAdsListener() {
                    @Override
                    public void onLoadAdsNativeCompleted(int adsType) {
                        events.add("loaded " + adsType);
                    }

                    @Override
                    public void onLoadAdsNativeFail(int adsType) {
                        events.add("failed " + adsType);
                    }

                    @Override
                    public void onAlreadyLoaderAdsAndShowAgain(int adsType) {
                        events.add("again " + adsType);
                    }

                    @Override
                    public void onAdsShow() {
                    }

                    @Override
                    public void onAdsClick() {
                    }
                }, network -> events.add("decorated " + network));
        AdsTestSupport.idle();

        // The slot's template is bound to the loaded ad and shown.
        assertEquals("decorated admob", events.get(0));
        // A non-null NativeAd on the AdMob template's NativeAdView shows the ad was bound to this
        // slot, not merely loaded.
        assertNotNull(slot.getTemplateViewAdmob().getNativeAdView().getNativeAd());
        // Visibility is checked as well, since a bound ad in a hidden view would not be seen.
        assertEquals(View.VISIBLE, slot.getTemplateViewAdmob().getNativeAdView().getVisibility());
    }

    @Test
    public void aBannerSlotHoldsTheBannerOnceLoaded() {
        FrameLayout banner = new FrameLayout(activity);
        banner.setTag("ads_banner");
        content.addView(banner);

        MultiAdsControl.INSTANCE.setupAdsBanner(activity, banner, ids("DI_ban_CREATE"), new HashMap<>(), true, false,
                new ShowBannerAdsListener() {
                    @Override
                    public void onLoadedBannerAds(int adsType) {
                        events.add("loaded " + adsType);
                    }

                    @Override
                    public void onLoadFailBannerAds(int adsType) {
                        events.add("failed " + adsType);
                    }

                    @Override
                    public void onBannerAdsClicked(int adsType) {
                    }
                });
        AdsTestSupport.idle();

        // After idling, one load callback with type 1 and no failure.
        assertEquals(List.of("loaded 1"), events);
        // The container's first child is an AdView, so the banner went into the layout that was
        // passed in.
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void aNativeSlotOnScreenTakesTheNewAdWhenItsAdIsReloaded() {
        TemplateViewMultiAds slot = (TemplateViewMultiAds) LayoutInflater.from(activity)
                .inflate(R.layout.native_alternative_default, content, false);
        slot.setTagAds("id_native_admob_home");
        content.addView(slot);
        // Null listeners and decorator: this test checks only what the slot ends up showing.
        MultiAdsControl.INSTANCE.showNativeAd(activity, ids("id_native_admob_home"), slot, true, null, null, null);
        AdsTestSupport.idle();
        // Kept so it can be compared by identity with the ad shown after the reload.
        NativeAd seen = slot.getTemplateViewAdmob().getNativeAdView().getNativeAd();

        // The ad has been seen; a second later the slot is shown again, which loads a new ad.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MultiAdsControl.INSTANCE.showNativeAd(activity, ids("id_native_admob_home"), slot, true, null, null, null);
        AdsTestSupport.idle();

        // The slot on screen shows the new ad, not the old one, which is destroyed.
        NativeAd shown = slot.getTemplateViewAdmob().getNativeAdView().getNativeAd();
        // assertNotSame compares references, so rebinding the same ad object would fail here even
        // if its contents matched.
        assertNotSame(seen, shown);
        // The new ad must also carry response info from its own load.
        assertNotNull(shown.getResponseInfo());
    }
}
