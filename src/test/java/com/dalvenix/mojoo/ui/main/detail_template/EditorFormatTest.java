/*
 * Opens the editor on the "Flash Sale" template, shows the format panel and checks that it covers
 * the menu, then taps the format labelled R.string.pinterest and checks the page's new
 * width-to-height ratio. A RecyclerView only has child views for the part it has laid out, so the
 * list is scrolled one position at a time, and findText searches each laid-out child for the
 * label.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.feature.template.TemplateView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 40: the format panel gives the page another shape. */
@RunWith(RobolectricTestRunner.class)
public class EditorFormatTest {
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void choosingAFormatReshapesThePage() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        editor.menu(R.string.format);
        assertEquals(View.VISIBLE, editor.binding.edtFormatView.getVisibility());
        editor.panelCoversTheMenu(editor.binding.edtFormatView);

        RecyclerView formats = editor.binding.edtFormatView.findViewById(R.id.rvFormat);
        String pinterest = editor.editor.getString(R.string.pinterest);
        View item = null;
        // The outer loop stops once item is set; if several children match, the last one is kept.
        for (int i = 0; i < formats.getAdapter().getItemCount() && item == null; i++) {
            formats.scrollToPosition(i);
            // Lets the editor run 50 ms so that the children read next belong to the scrolled-to
            // position.
            editor.app.run(50);
            for (int j = 0; j < formats.getChildCount(); j++) {
                TextView name = findText(formats.getChildAt(j), pinterest);
                if (name != null) {
                    item = formats.getChildAt(j);
                }
            }
        }
        editor.app.click(item);
        editor.app.run(1_000);

        // The tolerance allows ratios from 0.73 to 0.77, so an 800-high page must be about 584 to
        // 616 wide.
        TemplateView page = editor.current();
        // Pinterest is 3:4.
        assertEquals(3f / 4f, page.getWidth() / (float) page.getHeight(), 0.02f);
    }

    /**
     * Depth-first search: checks the view itself, then each child in order. Returns the first
     * TextView whose characters equal text, or null if the subtree has none.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
