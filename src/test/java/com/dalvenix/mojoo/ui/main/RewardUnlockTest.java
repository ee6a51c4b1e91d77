package com.dalvenix.mojoo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.ui.AppDriver;
import com.dalvenix.mojoo.ui.dialog.GetTemplateProDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A reward template ("Big Deal" in the stand-in catalogue) unlocked through a rewarded ad from the
 * dialog the editor opens for a locked template, and the ten seconds the next rewarded ad waits.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardUnlockTest {
    private static final int BIG_DEAL = 1002;

    @Rule
    public final StandInServer server = new StandInServer();

    private AppDriver app;
    private Template template;

    @Before
    public void setUp() throws Exception {
        Monetisation.freshProcess();
        app = Monetisation.launchToMain();
        // Past the start of the ads, which preloads the rewarded one.
        app.run(5_000);
        template = Monetisation.catalogueTemplate(app, BIG_DEAL);
        assertTrue(template.isReward());
        assertFalse(template.isPurchase());
    }

    /** What the editor does when a locked template is to be saved. */
    private GetTemplateProDialog openTemplateDialog() {
        app.activity.viewModel.mLiveDataSelectTemplate.setValue(template);
        app.activity.showDialogTemplatePro(template);
        app.run(1_000);
        GetTemplateProDialog dialog = app.activity.getGetTemplateProDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void aRewardedAdUnlocksTheTemplate() {
        GetTemplateProDialog dialog = openTemplateDialog();
        View getFree = dialog.findViewById(R.id.getTemplate);
        assertEquals(View.VISIBLE, getFree.getVisibility());

        app.click(getFree);
        // The stand-in's blank ad is shown and closed at once; closing it closes the dialog.
        assertFalse(dialog.isShowing());
        assertFalse(App.getInstance().showAdsFull);

        // The reward, as the ad network reports it to the app's callback.
        new RewardAdsCallback(new TemplateDialogListener(app.activity)).onAdsRewarded(1, null, 0);
        app.run(500);

        assertTrue(app.activity.tinyDB.getBoolean("Big Deal", false));
        Template stored = app.activity.viewModel.getTemplateDB(BIG_DEAL);
        assertNotNull(stored);
        assertTrue(stored.isPurchase());
        assertTrue(template.isPurchase());
    }

    @Test
    public void theNextRewardedAdWaitsTenSeconds() throws InterruptedException {
        GetTemplateProDialog dialog = openTemplateDialog();
        app.click(dialog.findViewById(R.id.getTemplate));
        assertFalse(dialog.isShowing());

        // Within the ten seconds: the remaining time shows and no ad starts. (The dialog's
        // double-tap guard reads the wall clock, so a real second passes between taps.)
        dialog = openTemplateDialog();
        Thread.sleep(1_100);
        app.click(dialog.findViewById(R.id.getTemplate));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.activity.getString(R.string.msg_time_wait)));
        assertTrue(dialog.isShowing());
        assertFalse(App.getInstance().showAdsFull);

        app.run(10_000);
        Thread.sleep(1_100);
        app.click(dialog.findViewById(R.id.getTemplate));
        assertFalse(dialog.isShowing());
    }
}
