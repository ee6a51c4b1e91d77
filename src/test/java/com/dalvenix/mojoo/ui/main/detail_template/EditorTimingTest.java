package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.feature.timeline.timeline.TimeLineView;
import com.dalvenix.mojoo.feature.timeline.timeline.base.ViewThumb;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewMedia;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewMediaEffect;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewText;
import com.dalvenix.mojoo.ui.AppDriver;
import com.dalvenix.mojoo.ui.custom.edit.EditTimeView;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.text.view.MojooTextView;
import com.zalribex.helper.MagicFilterType;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Job 39: the timeline panel shows the page's length and elements, and a new length or an
 * element dragged along it reaches the page; job 38's transitions are picked from its marks.
 * The play bar pauses and plays an effect page, its seek bar following the page's time.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTimingTest {
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void timelineShowsThePageAndTakesANewLength() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        TemplateView page = editor.current();
        editor.menu(R.string.time_line);
        EditTimeView timer = editor.binding.edtTimer;
        TimeLineView timeline = editor.binding.edtTimeLineView;
        assertTrue(timer.isShown());
        assertTrue(timeline.isShown());
        TextView length = timer.findViewById(R.id.tvCurrentTime);
        assertEquals("length " + page.getDuration(), "05.0", length.getText().toString());
        assertTrue(find(timeline, "Flash Sale"));

        // A tap on the bar at 8 of its 30 seconds.
        SeekBar bar = timer.findViewById(R.id.sbTimer);
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        touch(editor, bar, bar.getPaddingLeft() + track * 8 / 30, bar.getHeight() / 2f, 0);
        assertEquals("08.0", length.getText().toString());
        assertEquals(8_000, page.getDuration(), 50);

        // Closed and opened again, it shows each element's row once.
        editor.menu(R.string.time_line);
        editor.menu(R.string.time_line);
        assertEquals(2, count(timeline, ViewMedia.class));
        assertEquals(1, count(timeline, ViewText.class));
    }

    @Test
    public void anElementDraggedOnTheTimelineStartsLater() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        TemplateView page = editor.current();
        editor.menu(R.string.time_line);
        TimeLineView timeline = editor.binding.edtTimeLineView;
        BaseMojooView text = page.getViews().stream().filter(v -> v instanceof MojooTextView).findFirst().get();
        assertEquals(500, text.getTimeDelay());

        RectF bound = ((ViewThumb) element(timeline, ViewText.class)).getMappedBound();
        touch(editor, timeline, bound.left + 4, bound.centerY(), 0);
        assertSame(text, page.getCurrentMojooView());
        touch(editor, timeline, bound.left + 4, bound.centerY(), 60);
        // 60 px at a third of the thumb width (360 / 2.5 / 3 px) a second: 1250 ms later.
        assertEquals(1_750, text.getTimeDelay(), 50);
    }

    @Test
    public void theTimelineLeavesThePageFreeAndBackClosesIt() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        TemplateView page = editor.current();
        MojooTextView title = (MojooTextView) element(page, MojooTextView.class);
        editor.menu(R.string.time_line);
        View timeline = editor.binding.layoutTimeLine;
        int[] at = new int[2];
        timeline.getLocationInWindow(at);
        int top = at[1];
        page.getLocationInWindow(at);
        // The page, and its title, are fitted above the timeline, not under it.
        float bottom = at[1] + page.getHeight() * page.getScaleY();
        assertTrue("the page ends at " + bottom + ", the timeline starts at " + top, bottom <= top + 1);
        assertTrue("the title lies above the timeline", at[1] + title.getMappedBound().bottom * page.getScaleY() <= top + 1);

        editor.app.activity.getOnBackPressedDispatcher().onBackPressed();
        editor.app.run(500);
        assertFalse("nothing of the timeline shows", timeline.isShown() || editor.binding.edtTimer.isShown());
        // The page takes taps half a second (real time) after it plays again: a touch on the
        // title, where the timeline was, picks it.
        AppDriver.sleep(600);
        editor.app.until("the title shown", () -> page.getCurrentTime() >= title.getTimeDelay(), 5_000);
        RectF bound = title.getMappedBound();
        touch(editor, page, bound.centerX() * page.getScaleX(), bound.centerY() * page.getScaleY(), 0);
        assertSame("the page took the touch", title, page.getCurrentMojooView());
        // The title's text panel covers the menu: its back leads there. One tap on Timeline opens
        // the timeline again; a sticker, added while it is open, closes it whole.
        editor.app.click(editor.binding.editTextView.findViewById(R.id.backToMain));
        editor.menu(R.string.time_line);
        assertTrue("one tap opens the timeline again", timeline.isShown());
        editor.menu(R.string.sticker);
        RecyclerView stickers = editor.editor.requireView().findViewById(R.id.rv_sticker);
        editor.app.until("bundled stickers", () -> stickers.isShown() && stickers.getChildCount() > 0, 10_000);
        editor.app.click(stickers.getChildAt(0));
        editor.app.until("the timeline closed by the added sticker", () -> !timeline.isShown(), 10_000);
    }

    @Test
    public void aTransitionMarkOpensTheServedTransitions() {
        EditorDriver editor = EditorDriver.open("Photo Reel");
        TemplateView page = editor.current();
        TimeLineView timeline = editor.binding.edtTimeLineView;
        // Set up as the menu does on its first opening (initView(true) for an effect page), but
        // before it: Robolectric's Picture cannot record the timeline at a height of 0.
        timeline.initView(true);
        editor.app.run(100);
        editor.menu(R.string.time_line);
        // A frame: the marks take their places as the timeline draws them.
        timeline.draw(new Canvas(Bitmap.createBitmap(timeline.getWidth(), timeline.getHeight(), Bitmap.Config.ARGB_8888)));

        // The mark between the two scenes sits on the second one's left edge, above its thumb.
        View second = ((ViewGroup) element(timeline, ViewMediaEffect.class).getParent()).getChildAt(1);
        RectF bound = ((ViewThumb) second).getMappedBound();
        touch(editor, timeline, bound.left, bound.top, 0);
        EditorLookTest.pick(editor, editor.binding.editTransitionView, "Slide_Left");
        editor.panelCoversTheMenu(editor.binding.editTransitionView);
        assertEquals(MagicFilterType.SLIDE_LEFT, page.getListScene().get(0).getAnimationTransition().getEffect());
        // Opening the reel writes nothing named after its picture into the working directory.
        assertFalse(new File("t1004.webp").exists());
    }

    @Test
    public void playMovesTheReelAndItsSeekBar() {
        EditorDriver editor = EditorDriver.open("Photo Reel");
        TemplateView page = editor.current();
        ImageView play = editor.binding.edtCustomView.findViewById(R.id.ivPlay);
        SeekBar bar = editor.binding.edtCustomView.findViewById(R.id.sbTime);
        // Playing as it opens, the reel's button offers pause, and a tap pauses it.
        assertEquals(R.drawable.ic_pause, Shadows.shadowOf(play.getDrawable()).getCreatedFromResId());
        editor.app.click(play);
        int paused = page.getCurrentTime();
        editor.app.run(500);
        assertEquals(paused, page.getCurrentTime());
        // Play: the page's time moves on, and the seek bar with it.
        editor.app.click(play);
        editor.app.until("the reel and its seek bar moving on", () -> page.getCurrentTime() > paused
                && bar.getProgress() == page.getCurrentTime() && bar.getMax() == page.getDuration(), 5_000);
    }

    /**
     * A tap (dx 0) or a horizontal drag by dx at (x, y) of a view, dispatched to the window where
     * the view shows it.
     */
    static void touch(EditorDriver editor, View view, float x, float y, float dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        x += at[0];
        y += at[1];
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The last move repeats the one before, once the timeline has laid the element out there.
        for (int i = 1; i <= 4 && dx != 0; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x + dx * Math.min(i, 3) / 3, y, 0));
            editor.app.run(50);
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        editor.app.run(300);
    }

    static View element(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = element(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int count(View view, Class<?> type) {
        int found = type.isInstance(view) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found += count(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }

    private static boolean find(View view, String text) {
        if (view instanceof ViewText && text.equals(((ViewText) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
