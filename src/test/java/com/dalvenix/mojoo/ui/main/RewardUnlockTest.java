package com.dalvenix.mojoo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.ui.AppDriver;
import com.dalvenix.mojoo.ui.dialog.GetTemplateProDialog;
import com.dalvenix.mojoo.ui.main.home.HomeFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A pro template that a rewarded ad unlocks ("Snow Peak", the first tile of Home's Travel row in the
 * stand-in catalogue), unlocked from the dialog the editor's save opens for it, and the ten seconds
 * the next rewarded ad waits.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardUnlockTest {
    private static final int SNOW_PEAK = 3012;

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
        RecyclerView rows = app.page(HomeFragment.class).binding.rcvCategoryTemplate;
        app.until("Home's Travel row", () -> firstTile(rows) != null, 30_000);
        app.click(firstTile(rows));
        app.untilScreen(R.id.editMojooFragment, 20_000);
        app.run(1_000);
    }

    /** The first tile of Home's first category row (row 2, after the design and featured rows). */
    private View firstTile(RecyclerView rows) {
        rows.scrollToPosition(2);
        app.run(100);
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(2);
        RecyclerView list = row == null ? null : row.itemView.findViewById(R.id.rcvTemplate);
        RecyclerView.ViewHolder tile = list == null ? null : list.findViewHolderForAdapterPosition(0);
        return tile == null ? null : tile.itemView.findViewById(R.id.click);
    }

    /** The editor's save, which opens the dialog for a locked template. */
    private GetTemplateProDialog openTemplateDialog() throws InterruptedException {
        // The editor takes one tap in 600 ms of the wall clock.
        Thread.sleep(700);
        app.click(app.screen().requireView().findViewById(R.id.actionSave));
        app.run(1_000);
        GetTemplateProDialog dialog = app.activity.getGetTemplateProDialog();
        assertTrue(dialog.isShowing());
        template = app.activity.viewModel.mLiveDataSelectTemplate.getValue();
        assertEquals(SNOW_PEAK, template.getIdTemplate());
        assertTrue(template.isPro() && template.isReward());
        assertFalse(template.isPurchase());
        return dialog;
    }

    @Test
    public void aRewardedAdUnlocksTheTemplate() throws InterruptedException {
        GetTemplateProDialog dialog = openTemplateDialog();
        View getFree = dialog.findViewById(R.id.getTemplate);
        assertEquals(View.VISIBLE, getFree.getVisibility());
        // Its window is transparent: the dialog draws its own background, and close, watch-ad and
        // get-pro each show a shape or a word.
        assertNotNull(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getBackground());
        for (int id : new int[]{R.id.actionBack, R.id.getTemplate, R.id.getPro}) {
            View shown = ((ViewGroup) dialog.findViewById(id)).getChildAt(0);
            assertTrue(shown instanceof TextView ? ((TextView) shown).length() > 0 : ((ImageView) shown).getDrawable() != null);
        }

        app.click(getFree);
        // The stand-in's blank ad is shown and closed at once; closing it closes the dialog.
        assertFalse(dialog.isShowing());
        assertFalse(App.getInstance().showAdsFull);

        // The reward, as the ad network reports it to the app's callback.
        new RewardAdsCallback(new TemplateDialogListener(app.activity)).onAdsRewarded(1, null, 0);
        app.run(500);

        assertTrue(app.activity.tinyDB.getBoolean("Snow Peak", false));
        Template stored = app.activity.viewModel.getTemplateDB(SNOW_PEAK);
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
        app.click(dialog.findViewById(R.id.actionBack));
        assertFalse(dialog.isShowing());

        app.run(10_000);
        dialog = openTemplateDialog();
        Thread.sleep(1_100);
        app.click(dialog.findViewById(R.id.getTemplate));
        assertFalse(dialog.isShowing());
    }
}
