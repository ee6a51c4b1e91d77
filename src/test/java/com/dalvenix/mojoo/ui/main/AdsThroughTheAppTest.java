package com.dalvenix.mojoo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.ui.AppDriver;
import com.dalvenix.mojoo.ui.main.detail_template.EditorDriver;
import com.dalvenix.mojoo.ui.main.home.HomeFragment;
import com.google.android.ads.nativetemplates.TemplateViewMultiAds;
import com.google.android.gms.ads.AdView;
import com.torvovex.trueads.admob.ControlAds;
import com.torvovex.trueads.admob.interstital.InterstitialAdAdmob;
import com.torvovex.trueads.admob.rewardad.RewardAdAdmob;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ads as a free user meets them in the app: the start (consent, the networks, the open ad
 * the splash waits for, the banner, the preloads), a native ad in a screen's slot, and the
 * interstitial between the tabs and a template.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsThroughTheAppTest {
    @Rule
    public final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        Monetisation.freshProcess();
    }

    @Test
    public void theStartSetsUpTheAdsBeforeLeavingTheSplash() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("FIRST_CHANGE_LANGUAGE", true).putBoolean("FIRST_SPLASH", true).apply();
        AppDriver app = AppDriver.launch();
        app.run(1_500);
        // The splash hides the banner and waits: the ads start two seconds after the screen.
        assertEquals(R.id.splashFragment, app.destination());
        assertEquals(View.GONE, app.activity.binding.bannerContainer.getVisibility());
        assertFalse(ControlAds.INSTANCE.getAdmobInitialized());

        // Consent is gathered, the networks start, the open ad is shown and closed, and only then
        // do the tabs come.
        app.untilScreen(R.id.mainFragment, 20_000);
        assertTrue(ControlAds.INSTANCE.getAdmobInitialized());
        app.run(1_000);

        assertEquals(View.VISIBLE, app.activity.binding.bannerContainer.getVisibility());
        assertTrue(app.activity.binding.bannerContainer.getChildAt(0) instanceof AdView);
        // The full-screen ads of later screens are loaded ahead.
        assertTrue(RewardAdAdmob.INSTANCE.isRewardedAvailable());
        assertNotNull(InterstitialAdAdmob.INSTANCE.getLoadedAd());
    }

    @Test
    public void aScreensNativeSlotShowsAPreloadedAd() throws Exception {
        AppDriver app = Monetisation.launchToMain();
        app.run(5_000);

        app.activity.showDialogTemplatePro(Monetisation.catalogueTemplate(app, 1002));
        app.run(1_000);

        TemplateViewMultiAds slot = app.activity.getGetTemplateProDialog().findViewById(R.id.layoutAds);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertNotNull(slot.getTemplateViewAdmob().getNativeAdView().getNativeAd());
    }

    @Test
    public void aTemplateOpenedFromTheTabsComesAfterAnInterstitial() throws Exception {
        AppDriver app = Monetisation.launchToMain();
        Template template = Monetisation.catalogueTemplate(app, 1001);
        app.run(5_000);
        // Leaving the splash started the interstitial delay (30 s in the shipped remote config).
        assertFalse(InterstitialAdAdmob.INSTANCE.canShowByTime(app.activity));
        InterstitialAdAdmob.INSTANCE.saveLastShowTime(app.activity, System.currentTimeMillis() - 31_000);

        MainFragment main = (MainFragment) app.screen();
        HomeFragment home = (HomeFragment) main.getChildFragmentManager().getFragments().get(0);
        EditorDriver.tapOnHome(app, home, template.getTemplateName());
        app.run(1_000);

        // An interstitial was shown and closed, which starts the delay again, and the template
        // opened in the editor.
        assertFalse(InterstitialAdAdmob.INSTANCE.canShowByTime(app.activity));
        assertEquals(R.id.editMojooFragment, app.destination());
    }
}
