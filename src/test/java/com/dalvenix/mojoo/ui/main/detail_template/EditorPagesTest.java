package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.AppDriver;
import com.dalvenix.mojoo.ui.main.addpage.AddPagesFragment;
import com.js.mojoanimate.sticker.view.MojooStickerView;
import com.js.mojoanimate.text.view.MojooTextView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 41: the editor's menu adds a page from the template list and deletes it again; the preview
 * plays the pages one after another. Job 31: the menu's sticker panel puts a bundled sticker on
 * the page, and its panel offers the animations to a free user too.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorPagesTest {
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void addPageThenDeletePage() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        assertEquals(1, editor.pager().getItemCount());
        addPage(editor);
        assertEquals(1, editor.binding.vpTemplate.getCurrentItem());
        // The tapped Travel tile's page: a text of its own, not the first page's.
        TemplateView added = editor.current();
        assertTrue(added.getViews().stream().anyMatch(v -> v instanceof MojooTextView
                && !"Flash Sale".contentEquals(((MojooTextView) v).getText())));

        editor.menu(R.string.delete_page);
        editor.app.run(1_000);
        assertEquals(1, editor.pager().getItemCount());
        assertEquals(0, editor.binding.vpTemplate.getCurrentItem());
        assertTrue(editor.current().getViews().stream().anyMatch(v -> v instanceof MojooTextView
                && "Flash Sale".equals(((MojooTextView) v).getText())));
    }

    @Test
    public void previewPlaysPage2AfterPage1() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        addPage(editor);
        editor.app.click(editor.binding.imagePreview);
        editor.app.until("page 1 in the preview", () -> TemplateView.isPlayingPreview(editor.page(0)), 2_000);
        editor.app.until("page 2 after page 1", () -> TemplateView.isPlayingPreview(editor.page(1))
                && !TemplateView.isPlayingPreview(editor.page(0)), 200_000);
    }

    @Test
    public void aBundledStickerGoesOnThePageAndAFreeUserCanAnimateIt() {
        EditorDriver editor = EditorDriver.open("Flash Sale");
        TemplateView page = editor.current();
        long before = page.getViews().stream().filter(v -> v instanceof MojooStickerView).count();

        editor.menu(R.string.sticker);
        RecyclerView stickers = editor.editor.requireView().findViewById(R.id.rv_sticker);
        editor.app.until("bundled stickers", () -> stickers.isShown() && stickers.getChildCount() > 0, 10_000);
        editor.app.click(stickers.getChildAt(0));

        editor.app.until("a sticker on the page", () -> page.getViews().stream()
                .filter(v -> v instanceof MojooStickerView).count() == before + 1, 10_000);
        RecyclerView edits = editor.binding.editStickerView.findViewById(R.id.rvListEdit);
        editor.app.until("the sticker's panel", () -> edits.isShown() && edits.getChildCount() > 0, 5_000);
        editor.app.click(item(editor, edits, R.string.animation));
        // In, Overall and Out each show whole animations side by side in their strip; a touch on the
        // second item (the first after none) picks it.
        RecyclerView anims = editor.binding.editStickerView.findViewById(R.id.rvEditElement);
        MojooStickerView sticker = (MojooStickerView) page.getCurrentMojooView();
        for (int phase : new int[] {R.string.in_anim, R.string.overall_anim, R.string.out_anim}) {
            if (anims.isShown()) {
                editor.app.click(editor.binding.editStickerView.findViewById(R.id.backToMain));
            }
            editor.app.click(item(editor, edits, phase));
            editor.app.until("the animations", () -> anims.isShown() && anims.getChildCount() > 0, 5_000);
            editor.app.run(100);
            int whole = 0;
            for (int i = 0; i < anims.getChildCount(); i++) {
                View row = anims.getChildAt(i);
                whole += anims.getChildAdapterPosition(row) > 0 && row.getLeft() >= 0 && row.getTop() >= 0
                        && row.getRight() <= anims.getWidth() && row.getBottom() <= anims.getHeight()
                        && row.findViewById(R.id.ivAnimation).getHeight() > 0 ? 1 : 0;
            }
            assertTrue(whole + " whole animations in the strip", whole >= 2);
            editor.app.click(anims.getLayoutManager().findViewByPosition(1).findViewById(R.id.ivAnimation));
        }
        assertEquals("ANIM_FADE", sticker.getJsImageAnimate().getTypeAnimationIn());
        assertEquals("ANIM_BLINK", sticker.getJsImageAnimate().getTypeAnimationOverAll());
        assertEquals("ANIM_FADE", sticker.getJsImageAnimate().getTypeAnimationOut());

        // The main menu lies under the open panel: a touch there goes to the panel.
        editor.panelCoversTheMenu(editor.binding.editStickerView);
    }

    /** The item of the panel's list that shows the given label, scrolled into view. */
    private static View item(EditorDriver editor, RecyclerView list, int label) {
        String text = editor.editor.getString(label);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            editor.app.run(50);
            for (int j = 0; j < list.getChildCount(); j++) {
                if (text.contentEquals(((TextView) list.getChildAt(j).findViewById(R.id.tvEdit)).getText())) {
                    return list.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** Adds a page by tapping the add-pages screen's Travel chip, then its first free story tile. */
    private static void addPage(EditorDriver editor) {
        editor.menu(R.string.add_pages);
        editor.app.untilScreen(R.id.addPagesFragment, 10_000);
        editor.app.until("add-pages screen", () -> editor.app.screen() instanceof AddPagesFragment, 5_000);
        AddPagesFragment addPages = (AddPagesFragment) editor.app.screen();
        RecyclerView list = addPages.requireView().findViewById(R.id.rcvCategoryTemplate);
        // The first list lands before the chip is tapped, so that it can't replace the chip's.
        editor.app.until("the first templates", () -> AppDriver.rows(list) > 0, 20_000);
        RecyclerView chips = addPages.requireView().findViewById(R.id.rvCategory);
        // The Travel chip (the fourth).
        chips.scrollToPosition(3);
        editor.app.until("category chips", () -> chips.findViewHolderForAdapterPosition(3) != null, 5_000);
        editor.app.click(chips.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvNameCategory));
        int[] tile = new int[1];
        editor.app.until("a free Travel template in the list", () -> {
            // The list's views stand for its items once it has laid out its updates and moved them in.
            if ((tile[0] = freeTemplate(list)) < 0 || !list.isShown() || list.hasPendingAdapterUpdates() || list.isAnimating()) {
                return false;
            }
            // On a busy machine the new list may come in scrolled down; a user scrolls back to the tile.
            if (list.getLayoutManager().findViewByPosition(tile[0]) == null) {
                list.scrollToPosition(tile[0]);
            }
            return list.getLayoutManager().findViewByPosition(tile[0]) != null;
        }, 20_000);
        editor.app.click(list.getLayoutManager().findViewByPosition(tile[0]).findViewById(R.id.click));

        editor.app.untilScreen(R.id.editMojooFragment, 10_000);
        editor.app.until("second page", () -> editor.pager().getItemCount() == 2 && editor.page(1) != null, 10_000);
        editor.app.run(1_000);
    }

    /** The first free story template of the Travel chip's category (41000) in the list, or -1. */
    private static int freeTemplate(RecyclerView list) {
        if (!(list.getAdapter() instanceof PagingDataAdapter)) {
            return -1;
        }
        List<?> items = ((PagingDataAdapter<?, ?>) list.getAdapter()).snapshot().getItems();
        for (int i = 0; i < items.size(); i++) {
            Template template = (Template) items.get(i);
            if (!template.isPro() && template.getIdCategory() == 41000 && template.getTemplateItem() != null
                    && !template.getTemplateItem().isPostType()) {
                return i;
            }
        }
        return -1;
    }
}
