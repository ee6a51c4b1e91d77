package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.ui.AppDriver;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.dialog.EditTextDialog;
import com.dalvenix.mojoo.ui.dialog.GetTextStyleProDialog;
import com.dalvenix.mojoo.ui.main.select_text.SelectTextStylesFragment;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.dalvenix.mojoo.utils.manager.TemplateItemManager;
import com.js.mojoanimate.text.animate.AnvilText;
import com.js.mojoanimate.text.animate.OpacityText;
import com.js.mojoanimate.text.animate.SlideUpFollowLineText;
import com.js.mojoanimate.text.view.MojooTextView;
import com.torvovex.trueads.AdsTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 29: a style of the styles screen (main menu "Text") is added to the page as a text and the
 * text panel opens on it. Job 30: a tap on the text, added or the template's own, opens the text
 * dialog, and the panel's font list sets its font; a starred font is listed under Favorite. Job 68: a pro style is unlocked with a rewarded ad and can then be added; each style's tile shows its preview whole, its badges inside it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTextTest {
    private static final int FREE_STYLE = 0;
    /** OPACITY in assets/template/text_style.json: pro, with a rewarded ad offered. */
    private static final int PRO_STYLE = 4;
    /** SLIDE_UP_FOLLOW_LINE_TEXT in assets/template/text_style.json: free. */
    private static final int SLIDE_UP_STYLE = 17;

    @Rule
    public final StandInServer server = new StandInServer();

    private EditorDriver editor;
    private TemplateView page;

    @Before
    public void setUp() throws Exception {
        AdsTestSupport.resetAds();
        editor = EditorDriver.open("Flash Sale");
        page = editor.current();
    }

    @Test
    public void aPickedStyleIsAddedToThePage() {
        long before = texts();
        MojooTextView added = addStyle(FREE_STYLE);

        assertEquals(before + 1, texts());
        assertTrue(page.getViews().contains(added));
        assertTrue(added.getAnimate() instanceof AnvilText);
        assertEquals(View.VISIBLE, editor.binding.editTextView.getVisibility());
        editor.panelCoversTheMenu(editor.binding.editTextView);
    }

    @Test
    public void anAddedStyleIsKeptUnderItsOwnName() {
        MojooTextView added = addStyle(SLIDE_UP_STYLE);

        assertTrue(added.getAnimate() instanceof SlideUpFollowLineText);
        // The name the page's item is saved with, and rebuilt from.
        assertEquals("SlideUpFollowLineText", TemplateItemManager.getItemEffectText(added).getAnimation());
    }

    @Test
    public void theTextTakesNewWordsAndAFont() {
        MojooTextView text = addStyle(FREE_STYLE);
        retype(text, "Grand opening");
        assertEquals("Grand opening", text.getText());

        panelItem(R.string.font);
        RecyclerView fonts = editor.binding.rlFont.findViewById(R.id.rvFont);
        editor.app.until("font list", () -> fonts.isShown() && fonts.getChildCount() > 1, 10_000);
        assertFalse("no data, with fonts listed", editor.binding.rlFont.findViewById(R.id.tvNoData).isShown());
        editor.app.click(fonts.getChildAt(1));
        editor.app.run(500);
        assertEquals(MethodUtils.getFontModelFromAssets(editor.editor.requireContext(), "fonts").get(1).getPath(), text.getFont());
    }

    @Test
    public void theTemplatesOwnTextTakesNewWords() {
        MojooTextView own = (MojooTextView) page.getViews().stream().filter(v -> v instanceof MojooTextView).findFirst().get();
        retype(own, "Half price");
        assertEquals("Half price", own.getText());
    }

    @Test
    public void anAddedTextFollowsAFingerDraggedStraightAcross() {
        MojooTextView text = addStyle(FREE_STYLE);
        AppDriver.sleep(600);
        editor.app.until("the text shown", () -> page.getCurrentTime() >= text.getTimeDelay(), 5_000);
        RectF before = text.getMappedBound();
        float x = before.centerX();
        float y = before.centerY();
        // Straight to the right on the page: the finger does not move up or down.
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + 60, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + 60, y, 0));
        editor.app.run(300);
        assertEquals(x + 60, text.getMappedBound().centerX(), 1);
        assertEquals(y, text.getMappedBound().centerY(), 1);
    }

    @Test
    public void aStarredFontIsListedUnderFavorite() {
        MojooTextView text = addStyle(FREE_STYLE);
        panelItem(R.string.font);
        RecyclerView fonts = editor.binding.rlFont.findViewById(R.id.rvFont);
        editor.app.until("font list", () -> fonts.isShown() && fonts.getChildCount() > 1, 10_000);
        editor.app.click(fonts.getChildAt(1).findViewById(R.id.ivHeart));
        editor.app.click(editor.binding.rlFont.findViewById(R.id.tvFavorite));

        editor.app.until("the starred font under Favorite", () -> fonts.getAdapter().getItemCount() == 1 && fonts.getChildCount() == 1, 10_000);
        editor.app.click(fonts.getChildAt(0));
        editor.app.run(500);
        assertEquals(MethodUtils.getFontModelFromAssets(editor.editor.requireContext(), "fonts").get(1).getPath(), text.getFont());
    }

    @Test
    // Text measured as on a device, so that a preview's lines have their real size.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRewardedAdUnlocksAProStyle() {
        long before = texts();
        SelectTextStylesFragment styles = openStyles();
        shownWhole(styles, FREE_STYLE);
        shownWhole(styles, PRO_STYLE);
        tapStyle(styles, PRO_STYLE);
        GetTextStyleProDialog dialog = (GetTextStyleProDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View getFree = dialog.findViewById(R.id.getTextStyle);
        assertEquals(View.VISIBLE, getFree.getVisibility());

        editor.app.click(getFree);
        // The stand-in's blank ad is shown and closed at once; closing it closes the dialog.
        assertFalse(dialog.isShowing());
        // The reward, as the ad network reports it to the app's callback.
        new SelectTextStylesFragment.DialogTextStyleListener.RewardAdsCallback(
                new SelectTextStylesFragment.DialogTextStyleListener(styles)).onAdsRewarded(1, null, 0);
        assertTrue(new TinyDB(styles.requireContext()).getBoolean("OPACITY", false));

        // The unlocked style now goes on the page.
        tapStyle(styles, PRO_STYLE);
        editor.app.untilScreen(R.id.editMojooFragment, 10_000);
        editor.app.until("added text", () -> texts() == before + 1, 10_000);
        assertTrue(((MojooTextView) page.getCurrentMojooView()).getAnimate() instanceof OpacityText);
    }

    @Test
    public void thePanelMenusShowTheirItemsSideBySideWhiteOnDark() {
        addStyle(FREE_STYLE);
        RecyclerView items = editor.binding.editTextView.findViewById(R.id.rvListEdit);
        sideBySide(items);
        TextView label = items.getChildAt(1).findViewById(R.id.tvEdit);
        assertEquals(Color.WHITE, label.getCurrentTextColor());
        assertTrue("white on dark", Color.luminance(backdrop(label)) < 0.2f);
        // The panel covers the main menu: its back leads there.
        editor.app.click(editor.binding.editTextView.findViewById(R.id.backToMain));
        editor.menu(R.string.format);
        sideBySide(editor.binding.edtFormatView.findViewById(R.id.rvFormat));

        // The music panel tints its icons white; the same icon elsewhere keeps its own colour.
        com.dalvenix.mojoo.data.model.Audio audio = new com.dalvenix.mojoo.data.model.Audio();
        audio.setPath(editor.app.activity.getFilesDir() + "/moart_audios/song.m4a");
        audio.setDownloaded(true);
        editor.app.activity.viewModel.editAudioLiveData.setValue(audio);
        editor.app.until("the music panel", () -> editor.binding.editMusicView.isShown(), 10_000);
        assertNull(editor.binding.imgMuteAll.getDrawable().getColorFilter());
    }

    /** The list's first two items lie side by side within the window. */
    private static void sideBySide(RecyclerView list) {
        assertTrue("two items shown", list.getChildCount() > 1);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        int[] a = new int[2];
        int[] b = new int[2];
        first.getLocationOnScreen(a);
        second.getLocationOnScreen(b);
        assertEquals(a[1], b[1]);
        assertTrue(b[0] >= a[0] + first.getWidth());
        assertTrue(b[0] + second.getWidth() <= first.getResources().getDisplayMetrics().widthPixels);
    }

    /** The colour a view shows on: the nearest colour background at or above it, else the window's white. */
    private static int backdrop(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.getBackground() instanceof ColorDrawable) {
                return ((ColorDrawable) at.getBackground()).getColor();
            }
        }
        return Color.WHITE;
    }

    /** The style's tile, scrolled to: its preview fills it and shows its lines whole; its shown badges lie inside it. */
    private void shownWhole(SelectTextStylesFragment styles, int position) {
        RecyclerView list = styles.requireView().findViewById(R.id.rvTextStyle);
        list.scrollToPosition(position);
        editor.app.run(1_000);
        View tile = list.findViewHolderForAdapterPosition(position).itemView;
        ViewGroup box = tile.findViewById(R.id.relativeLayoutText);
        TextView preview = (TextView) box.getChildAt(0);
        Rect shown = new Rect();
        assertTrue(tile.getGlobalVisibleRect(shown) && shown.equals(onScreen(tile)));
        assertEquals(onScreen(tile), onScreen(box));
        assertTrue(onScreen(box).contains(onScreen(preview)));
        assertTrue(preview.getText() + " cut", preview.getLayout().getHeight() + preview.getTotalPaddingTop()
                + preview.getTotalPaddingBottom() <= preview.getHeight());
        assertEquals(position == PRO_STYLE, tile.findViewById(R.id.imgPro).isShown());
        for (int id : new int[]{R.id.imgPro, R.id.imgReward}) {
            View badge = tile.findViewById(id);
            assertTrue("badge inside its tile, with its picture", !badge.isShown()
                    || (onScreen(tile).contains(onScreen(badge)) && ((ImageView) badge).getDrawable() != null));
        }
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private long texts() {
        return page.getViews().stream().filter(v -> v instanceof MojooTextView).count();
    }

    private SelectTextStylesFragment openStyles() {
        editor.menu(R.string.text);
        editor.app.untilScreen(R.id.textStyleActivity, 10_000);
        SelectTextStylesFragment styles = (SelectTextStylesFragment) editor.app.screen();
        RecyclerView list = styles.requireView().findViewById(R.id.rvTextStyle);
        editor.app.until("text styles", () -> list.getChildCount() > 1, 10_000);
        return styles;
    }

    private void tapStyle(SelectTextStylesFragment styles, int position) {
        // The list drops a tap within a second of the last one (TextStyleAdapter.checkTime reads
        // the wall clock).
        AppDriver.sleep(1_100);
        editor.app.run(100);
        RecyclerView list = styles.requireView().findViewById(R.id.rvTextStyle);
        list.scrollToPosition(position);
        editor.app.run(100);
        editor.app.click(list.findViewHolderForAdapterPosition(position).itemView);
        editor.app.run(1_000);
    }

    private MojooTextView addStyle(int position) {
        tapStyle(openStyles(), position);
        editor.app.untilScreen(R.id.editMojooFragment, 10_000);
        editor.app.until("added text", () -> page.getCurrentMojooView() instanceof MojooTextView
                && editor.binding.editTextView.isShown(), 10_000);
        return (MojooTextView) page.getCurrentMojooView();
    }

    /** A tap on the text, where the scaled page shows it on the screen, opens the text dialog: new words, Done. */
    private void retype(MojooTextView text, String words) {
        // The page takes taps half a second (real time) after it starts playing, on a text it shows.
        AppDriver.sleep(600);
        editor.app.until("the text shown", () -> page.getCurrentTime() >= text.getTimeDelay(), 5_000);
        RectF bound = text.getMappedBound();
        int[] at = new int[2];
        page.getLocationInWindow(at);
        float x = at[0] + bound.centerX() * page.getScaleX();
        float y = at[1] + bound.centerY() * page.getScaleY();
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        EditTextDialog dialog = (EditTextDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(words);
        assertNotNull(((ImageView) dialog.findViewById(R.id.actionDone)).getDrawable());
        editor.app.click(dialog.findViewById(R.id.actionDone));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        editor.app.activity.dispatchTouchEvent(event);
        event.recycle();
        editor.app.run(300);
    }

    /** Taps the item of the text panel that shows the given label. */
    private void panelItem(int label) {
        RecyclerView items = editor.binding.editTextView.findViewById(R.id.rvListEdit);
        String name = editor.editor.getString(label);
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            items.scrollToPosition(i);
            editor.app.run(50);
            for (int j = 0; j < items.getChildCount(); j++) {
                TextView tv = items.getChildAt(j).findViewById(R.id.tvEdit);
                if (tv != null && name.contentEquals(tv.getText())) {
                    editor.app.click(items.getChildAt(j));
                    return;
                }
            }
        }
        throw new AssertionError("no panel item " + name);
    }
}
