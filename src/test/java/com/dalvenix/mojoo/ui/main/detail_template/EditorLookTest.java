/*
 * Drives the editor's look panels through the tap and pick helpers, which scroll a RecyclerView
 * row by row until a label matches. On the "Flash Sale" template, the background panel sets a
 * black colour, then a bundled image, then an animated video, and each time the test checks the
 * page's stored background string or path. On "Photo Reel", it adds the "Shake" effect and the
 * "Afterglow" filter, and separately shows that a refused key leaves the effect list empty with an
 * error toast. A last test checks the colour sheet's own background and its opacity label.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.custom.edit.EditBackgroundView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalribex.helper.MagicFilterType;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 37: the background panel puts a colour, a bundled image, then an animated background,
 * behind the page. Job 38: an effect template's menu adds a served effect and a bundled filter.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorLookTest {
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void backgroundColourImageThenAnimation() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        TemplateView page = editor.current();
        editor.menu(R.string.background);
        EditBackgroundView panel = editor.binding.editBackgroundView;
        // The row of background types (colours, image, animation). tap finds its entries by their
        // tvEdit text.
        RecyclerView types = panel.findViewById(R.id.rcvEdit);

        tap(editor, types, R.string.colors);
        // Tapping colours opens the colour sheet as a dialog, so its views are looked up through
        // the latest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView colors = sheet.findViewById(R.id.rv_color_dialog);
        // Waits until position 11 has a bound view holder; findViewHolderForAdapterPosition gives
        // null until that row is laid out.
        editor.app.until("colours", () -> colors.findViewHolderForAdapterPosition(11) != null, 5_000);
        // Row 11 of the palette is #000000.
        editor.app.click(colors.findViewHolderForAdapterPosition(11).itemView);
        // A colour background is stored as an #AARRGGBB string, with full alpha here.
        assertEquals("#FF000000", page.getCurrentBackground());
        // Closes the sheet so the next taps reach the panel rather than the dialog.
        sheet.dismiss();

        tap(editor, types, R.string.image);
        RecyclerView images = panel.findViewById(R.id.rcvImageBackground);
        editor.app.until("background images", () -> images.isShown() && images.findViewHolderForAdapterPosition(1) != null, 10_000);
        editor.panelCoversTheMenu(panel);
        editor.app.click(images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgColor));
        // Item 1 of the image list maps to the bundled asset bg_01.png, read through an
        // android_asset URL.
        assertEquals("file:///android_asset/image_background/bg_01.png", page.getCurrentBackground());

        tap(editor, types, R.string.animation);
        RecyclerView animations = panel.findViewById(R.id.rcvAnimationBackground);
        editor.app.until("animated backgrounds", () -> animations.isShown() && animations.findViewHolderForAdapterPosition(1) != null, 10_000);
        editor.app.click(animations.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgColor));
        // The animated background is copied out of the raw resource video00 into the cache, named
        // with that resource's id. The page stores the copy's absolute path, and the file must be
        // non-empty.
        File video = new File(editor.editor.requireContext().getCacheDir(), "videoAnimation" + R.raw.video00 + ".mp4");
        assertEquals(video.getAbsolutePath(), page.getCurrentBackground());
        assertTrue(video.length() > 0);
    }

    @Test
    public void anEffectTemplateTakesAServedEffectAndAFilter() {
        EditorDriver editor = EditorDriver.open("Photo Reel");
        TemplateView page = editor.current();

        editor.menu(R.string.effect);
        pick(editor, editor.binding.editEffectView, "Shake");
        editor.panelCoversTheMenu(editor.binding.editEffectView);
        assertTrue(page.getListEffect().stream().anyMatch(e -> e.getEffect() == MagicFilterType.SHAKE));

        // Closes the effect panel before opening the filter menu.
        editor.app.click(editor.binding.editEffectView.findViewById(R.id.backToMain));
        editor.menu(R.string.filter);
        pick(editor, editor.binding.editFilterView, "Afterglow");
        editor.panelCoversTheMenu(editor.binding.editFilterView);
        assertTrue(page.getListFilter().stream().anyMatch(f -> f.getEffect() == MagicFilterType.AFTERGLOW));
    }

    @Test
    public void effectsThatCannotBeFetchedGiveAMessage() throws Exception {
        EditorDriver editor = EditorDriver.open("Photo Reel");
        // The stand-in server refuses any other key.
        Task<Void> key = FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("api_key_trans_effect", "refused"));
        // Waits for the new default to be in place before the effect panel asks for its list.
        StandInServer.await(key::isComplete);

        editor.menu(R.string.effect);
        // Gives the failed fetch a second to report before the toast and the list are checked.
        editor.app.run(1_000);
        assertEquals(editor.editor.getString(R.string.error_add_project), ShadowToast.getTextOfLatestToast());
        RecyclerView effects = editor.binding.editEffectView.findViewById(R.id.rvEdit);
        assertEquals(0, effects.getAdapter().getItemCount());
    }

    /** Taps the row of an effect or filter panel that shows the given name. */
    static void pick(EditorDriver editor, View panel, String name) {
        RecyclerView items = panel.findViewById(R.id.rvEdit);
        // Waits until the panel is shown and its adapter has at least one row, because an empty
        // adapter would end the search at once.
        editor.app.until(name + " listed", () -> panel.isShown() && items.getAdapter() != null && items.getAdapter().getItemCount() > 0, 10_000);
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            items.scrollToPosition(i);
            editor.app.run(50);
            for (int j = 0; j < items.getChildCount(); j++) {
                TextView label = items.getChildAt(j).findViewById(R.id.tvNone);
                // Each row's tvNone holds the item's name, and the name must match in full.
                if (name.contentEquals(label.getText())) {
                    editor.app.click(items.getChildAt(j));
                    // Gives the panel half a second to apply the tapped item before the caller
                    // checks the page.
                    editor.app.run(500);
                    return;
                }
            }
        }
        // Reached only after every adapter position has been scrolled to without a match. The
        // message gives the row count.
        throw new AssertionError("no " + name + " in " + items.getAdapter().getItemCount() + " rows");
    }

    /** Taps the item of a panel's type row (ItemEditAdapter) that shows the given label. */
    static void tap(EditorDriver editor, RecyclerView items, int label) {
        String text = editor.editor.getString(label);
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            items.scrollToPosition(i);
            editor.app.run(50);
            for (int j = 0; j < items.getChildCount(); j++) {
                TextView name = items.getChildAt(j).findViewById(R.id.tvEdit);
                // Skips children without a tvEdit view, so mixed rows do not fail.
                if (name != null && text.contentEquals(name.getText())) {
                    editor.app.click(items.getChildAt(j));
                    editor.app.run(500);
                    return;
                }
            }
        }
        // The message gives the row's size, which shows whether the row was ever laid out.
        throw new AssertionError("no item " + text + " in a row " + items.getWidth() + "x" + items.getHeight());
    }

    @Test
    public void theColourSheetShowsItsOpacityOnItsOwnBackground() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        editor.menu(R.string.background);
        tap(editor, editor.binding.editBackgroundView.findViewById(R.id.rcvEdit), R.string.colors);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's window is transparent: its dark words lie on the sheet's own background.
        assertNotNull(((android.view.ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0).getBackground());
        // A new sheet starts at full opacity.
        assertEquals("100%", ((TextView) sheet.findViewById(R.id.tv_brandkit_progress_seekbar)).getText().toString());
    }
}
