package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.data.model.Template;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A post template saves its page as an image, and all its pages from the save dialog; a pro
 * template is held back for a free user.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorPostTest {
    @Rule
    public final StandInServer server = new StandInServer();

    private static File media() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Media");
    }

    /** Job 45: Save writes the post's page as a JPEG in Pictures/Media and opens the result screen. */
    @Test
    public void savingAPostExportsItsPageAsAnImage() throws IOException {
        EditorDriver editor = EditorDriver.open("Quote Card");
        assertEquals(View.GONE, editor.binding.imgLock.getVisibility());

        editor.app.click(editor.binding.actionSave);
        editor.app.untilScreen(R.id.share_activity, 30_000);

        List<String> paths = editor.app.activity.viewModel.listSharePathLiveData.getValue();
        assertEquals(1, paths.size());
        File image = new File(paths.get(0));
        assertEquals(media(), image.getParentFile());
        try (FileInputStream in = new FileInputStream(image)) {
            // A JPEG starts with the SOI marker.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    /** Two pages: Save asks what to save, and its save-all button writes an image of each page. */
    @Test
    public void savingAllPagesOfAPostExportsAnImageOfEach() {
        EditorDriver editor = EditorDriver.open("Quote Card");
        // A second page: a free post tile of the add-pages screen.
        editor.menu(R.string.add_pages);
        editor.app.untilScreen(R.id.addPagesFragment, 10_000);
        RecyclerView tiles = editor.app.screen().requireView().findViewById(R.id.rcvCategoryTemplate);
        View[] tile = new View[1];
        editor.app.until("a free post tile", () -> (tile[0] = freeTile(tiles)) != null, 20_000);
        editor.app.click(tile[0].findViewById(R.id.click));
        editor.app.untilScreen(R.id.editMojooFragment, 10_000);
        editor.app.until("two pages", () -> editor.pager().getItemCount() == 2 && editor.page(1) != null, 10_000);
        editor.app.run(1_000);

        editor.app.click(editor.binding.actionSave);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView all = dialog.findViewById(R.id.tvSave);
        assertEquals(editor.editor.getString(R.string.save_all_pages), all.getText().toString());
        assertEquals(editor.editor.getString(R.string.save_this_page), ((TextView) dialog.findViewById(R.id.tvDelete)).getText().toString());
        assertNotNull("the dialog's own background", ((View) all.getParent()).getBackground());
        editor.app.click(all);
        editor.app.untilScreen(R.id.share_activity, 30_000);
        assertEquals(2, editor.app.activity.viewModel.listSharePathLiveData.getValue().size());
    }

    /** A laid-out tile of a free template in the list, or null. */
    private static View freeTile(RecyclerView tiles) {
        if (!(tiles.getAdapter() instanceof PagingDataAdapter)) {
            return null;
        }
        List<?> items = ((PagingDataAdapter<?, ?>) tiles.getAdapter()).snapshot().getItems();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            int at = tiles.getChildAdapterPosition(tiles.getChildAt(i));
            if (at >= 0 && at < items.size() && !((Template) items.get(at)).isPro()) {
                return tiles.getChildAt(i);
            }
        }
        return null;
    }

    /** Job 46: a pro template shows the lock, and Save opens the pro offer and exports nothing. */
    @Test
    public void savingAProTemplateAsAFreeUserOpensTheProOffer() {
        EditorDriver editor = EditorDriver.open("Event Post");
        assertEquals(View.VISIBLE, editor.binding.imgLock.getVisibility());

        editor.app.click(editor.binding.actionSave);
        editor.app.run(1_000);

        assertEquals(2003, editor.app.activity.viewModel.mLiveDataSelectTemplate.getValue().getIdTemplate());
        assertTrue(editor.app.activity.getGetTemplateProDialog().isShowing());
        assertEquals(R.id.editMojooFragment, editor.app.destination());
        assertFalse(media().exists() && media().list().length > 0);
    }
}
