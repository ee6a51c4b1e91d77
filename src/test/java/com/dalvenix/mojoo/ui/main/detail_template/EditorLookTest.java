package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.feature.timeline.timeline.TimeLineView;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewText;
import com.dalvenix.mojoo.ui.custom.edit.EditBackgroundView;
import com.dalvenix.mojoo.ui.custom.edit.EditTimeView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Job 37: the background panel puts a bundled image, then an animated background, behind the
 * page. Job 39: the timeline panel shows the page's length and elements, and a new length reaches
 * the page.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorLookTest {
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void backgroundImageThenAnimation() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        TemplateView page = editor.current();
        editor.menu(R.string.background);
        EditBackgroundView panel = editor.binding.editBackgroundView;
        RecyclerView types = panel.findViewById(R.id.rcvEdit);

        tap(editor, types, R.string.image);
        RecyclerView images = panel.findViewById(R.id.rcvImageBackground);
        editor.app.until("background images", () -> images.isShown() && images.findViewHolderForAdapterPosition(1) != null, 10_000);
        editor.app.click(images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgColor));
        assertEquals("file:///android_asset/image_background/bg_01.png", page.getCurrentBackground());

        tap(editor, types, R.string.animation);
        RecyclerView animations = panel.findViewById(R.id.rcvAnimationBackground);
        editor.app.until("animated backgrounds", () -> animations.isShown() && animations.findViewHolderForAdapterPosition(1) != null, 10_000);
        editor.app.click(animations.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgColor));
        File video = new File(editor.editor.requireContext().getCacheDir(), "videoAnimation" + R.raw.video00 + ".mp4");
        assertEquals(video.getAbsolutePath(), page.getCurrentBackground());
        assertTrue(video.length() > 0);
    }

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

        SeekBar bar = timer.findViewById(R.id.sbTimer);
        bar.setProgress(8_000);
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        editor.app.run(200);
        assertEquals("08.0", length.getText().toString());
        assertEquals(8_000, page.getDuration());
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

    /** Taps the item of a panel's type row (ItemEditAdapter) that shows the given label. */
    private static void tap(EditorDriver editor, RecyclerView items, int label) {
        String text = editor.editor.getString(label);
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            items.scrollToPosition(i);
            editor.app.run(50);
            for (int j = 0; j < items.getChildCount(); j++) {
                TextView name = items.getChildAt(j).findViewById(R.id.tvEdit);
                if (name != null && text.contentEquals(name.getText())) {
                    editor.app.click(items.getChildAt(j));
                    editor.app.run(500);
                    return;
                }
            }
        }
        throw new AssertionError("no item " + text + " in a row " + items.getWidth() + "x" + items.getHeight());
    }
}
