/*
 * Drives the editor's sticker panel under Robolectric and checks that a pack from the server, a
 * searched GIF and a GIF replacing a selected sticker each end up as a MojooStickerView on the
 * open page. Each test opens the "Flash Sale" template through EditorDriver and opens the Sticker
 * menu. It then clicks rows in the panel's RecyclerViews and polls with app.until until the page's
 * views show the choice. The helper row scrolls a list to find a labelled category, and
 * gifStickers narrows the page's views to stickers whose isGif is true.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.data.model.sticker.Sticker;
import com.dalvenix.mojoo.databinding.FragmentStickerBinding;
import com.dalvenix.mojoo.databinding.LayoutStickerBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.adapter.StickerTitleAdapter;
import com.js.mojoanimate.sticker.view.MojooStickerView;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 31 beyond the bundled stickers: a sticker pack listed by the stand-in server is downloaded
 * and unzipped, and its sticker goes on the page; the GIF tab lists trending GIFs, a category
 * searches, and a picked GIF is split into frames and goes on the page as a sticker that plays them,
 * or replaces the selected sticker.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerGifTest {
    /**
     * Every wait below for listed packs, trending GIFs or search results depends on what this rule
     * serves while the test runs.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aServedPackIsDownloadedAndItsStickerGoesOnThePage() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        TemplateView page = editor.current();
        editor.menu(R.string.sticker);
        LayoutStickerBinding panel = ((FragmentStickerBinding) editor.editor.getStickerFragment().binding).llSticker;
        RecyclerView titles = panel.rvTitleSticker;
        // Polls for up to 20 s for more than one title before any adapter entry is read; reading
        // earlier could find an empty list.
        editor.app.until("served sticker packs", () -> titles.getAdapter().getItemCount() > 1, 20_000);
        // The pack's name and id come from list entry 0 and build the folder path checked at the
        // end.
        Sticker pack = ((StickerTitleAdapter) titles.getAdapter()).getList().get(0);
        // findViewByPosition returns null for a position that has no attached view, so position 1
        // is scrolled into view and given time to lay out first.
        titles.scrollToPosition(1);
        editor.app.run(500);
        editor.app.click(titles.getLayoutManager().findViewByPosition(1));

        editor.app.click(panel.tvDownload);
        RecyclerView stickers = panel.rvSticker;
        // The pack is expected to yield exactly two sticker rows once downloaded and unzipped; the
        // first one is added to the page.
        editor.app.until("the pack's stickers", () -> stickers.isShown() && stickers.getChildCount() == 2, 20_000);
        editor.app.click(stickers.getChildAt(0));

        // Name and id are joined with no separator: a pack named "abc" with id 5 gives
        // "/.mo_art/sticker/abc5/sticker/".
        String folder = "/.mo_art/sticker/" + pack.getNamePackageSticker() + pack.getIdSticker() + "/sticker/";
        editor.app.until("the pack's sticker on the page", () -> page.getViews().stream().anyMatch(v -> v instanceof MojooStickerView
                && ((MojooStickerView) v).getImage().contains(folder)), 10_000);
    }

    @Test
    public void aSearchedGifGoesOnThePageWithItsFrames() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        TemplateView page = editor.current();
        editor.menu(R.string.sticker);
        FragmentStickerBinding sticker = (FragmentStickerBinding) editor.editor.getStickerFragment().binding;
        RecyclerView gifs = sticker.llGif.gifsGridView;

        editor.app.click(sticker.tvGif);
        // The GIF tab must list exactly 5 trending items before a category is picked.
        editor.app.until("trending GIFs", () -> gifs.getAdapter().getItemCount() == 5, 10_000);

        RecyclerView categories = sticker.llGif.rvGifCategory;
        editor.app.click(row(editor, categories, "Love"));
        editor.app.until("GIFs found for love", () -> gifs.getAdapter().getItemCount() == 1, 10_000);
        // The adapter count can reach 1 before the grid has bound its child, so the test runs the
        // looper a second longer before counting children and clicking the gif view.
        editor.app.run(1_000);
        assertEquals(1, gifs.getChildCount());
        editor.app.click(gifs.getChildAt(0).findViewById(R.id.gif));

        // Splitting a GIF into frames is slow, hence the 20 s wait for exactly one GIF sticker.
        editor.app.until("GIF sticker on the page", () -> gifStickers(page).size() == 1, 20_000);
        MojooStickerView gif = gifStickers(page).get(0);
        // Frames land under files/GIF/love-heart; the sticker's image is frame_0001.jpeg there,
        // and it holds one frame per file in that folder.
        File frames = new File(editor.app.activity.getFilesDir(), "GIF/love-heart");
        assertEquals(new File(frames, "frame_0001.jpeg").getAbsolutePath(), gif.getImage());
        assertEquals(frames.list().length, gif.getFrames().size());
    }

    @Test
    public void aGifReplacesTheSelectedStickerWithItsFrames() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        TemplateView page = editor.current();
        editor.menu(R.string.sticker);
        // A bundled sticker is added first so that there is a selected sticker to replace.
        RecyclerView bundled = editor.editor.requireView().findViewById(R.id.rv_sticker);
        editor.app.until("bundled stickers", () -> bundled.isShown() && bundled.getChildCount() > 0, 10_000);
        editor.app.click(bundled.getChildAt(0));
        editor.app.until("the sticker selected", () -> page.getCurrentMojooView() instanceof MojooStickerView, 10_000);
        MojooStickerView sticker = (MojooStickerView) page.getCurrentMojooView();

        RecyclerView edits = editor.binding.editStickerView.findViewById(R.id.rvListEdit);
        editor.app.until("the sticker's panel", () -> edits.isShown() && edits.getChildCount() > 0, 5_000);
        // The first row of the sticker's edit panel must be the replace_image option; clicking it
        // leads back to the sticker screen.
        assertEquals(editor.editor.getString(R.string.replace_image), ((TextView) edits.getChildAt(0).findViewById(R.id.tvEdit)).getText().toString());
        editor.app.click(edits.getChildAt(0));
        editor.app.until("the sticker screen", () -> ((FragmentStickerBinding) editor.editor.getStickerFragment().binding).tvGif.isShown(), 5_000);
        FragmentStickerBinding panel = (FragmentStickerBinding) editor.editor.getStickerFragment().binding;
        editor.app.click(panel.tvGif);
        RecyclerView gifs = panel.llGif.gifsGridView;
        editor.app.until("trending GIFs", () -> gifs.getAdapter().getItemCount() == 5 && gifs.getChildCount() > 0, 10_000);
        // The wait below compares LayoutParams by reference, so it passes only once a new
        // LayoutParams object is set, not when this one is changed in place.
        ViewGroup.LayoutParams before = sticker.getLayoutParams();
        editor.app.click(gifs.getChildAt(0).findViewById(R.id.gif));

        // The replaced sticker takes the GIF's size once its first frame is loaded, then its frames.
        editor.app.until("the GIF in the sticker", () -> sticker.getImage().contains("/GIF/") && sticker.getLayoutParams() != before, 20_000);
        // One more second lets the frames fill in after the image path changes, before they are
        // counted against the files beside the first frame.
        editor.app.run(1_000);
        assertEquals(new File(sticker.getImage()).getParentFile().list().length, sticker.getFrames().size());
    }

    /**
     * Scrolls one position at a time and searches the attached children at each step, because a
     * RecyclerView only has views for visible positions; throws AssertionError when no row's tvGif
     * text equals the label.
     */
    private static View row(EditorDriver editor, RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            editor.app.run(50);
            for (int j = 0; j < list.getChildCount(); j++) {
                TextView name = list.getChildAt(j).findViewById(R.id.tvGif);
                if (text.contentEquals(name.getText())) {
                    return list.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no category " + text);
    }

    /**
     * Keeps only the page's stickers whose isGif is true, in page order; the GIF test expects
     * exactly one.
     */
    private static List<MojooStickerView> gifStickers(TemplateView page) {
        return page.getViews().stream().filter(v -> v instanceof MojooStickerView && ((MojooStickerView) v).isGif())
                .map(v -> (MojooStickerView) v).collect(Collectors.toList());
    }
}
