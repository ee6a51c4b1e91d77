package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.feature.timeline.timeline.TimeLineView;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewText;
import com.dalvenix.mojoo.ui.custom.edit.EditTimeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Job 39: the timeline panel shows the page's length and elements, and a new length reaches the
 * page.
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
}
