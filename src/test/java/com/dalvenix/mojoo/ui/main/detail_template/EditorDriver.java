package com.dalvenix.mojoo.ui.main.detail_template;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.CategoryTemplate;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.databinding.FragmentDetailTemplateBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.AppDriver;
import com.dalvenix.mojoo.ui.adapter.CategoryTemplateAdapter;
import com.dalvenix.mojoo.ui.adapter.TemplateAdapter;
import com.dalvenix.mojoo.ui.adapter.TemplateViewPager;
import com.dalvenix.mojoo.ui.main.MainFragment;
import com.dalvenix.mojoo.ui.main.home.HomeFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Opens a template of the stand-in catalogue in the editor the way a returning user does: the
 * launcher start (first-run screens already seen), the Home tab, a tap on the template's tile in
 * the featured row or its category row, the ad stand-in, the navigation to the editor.
 */
public final class EditorDriver {
    final AppDriver app;
    final DetailTemplateFragment editor;
    final FragmentDetailTemplateBinding binding;

    private EditorDriver(AppDriver app) {
        this.app = app;
        this.editor = (DetailTemplateFragment) app.screen();
        this.binding = (FragmentDetailTemplateBinding) editor.binding;
    }

    static EditorDriver open(String templateName) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("FIRST_CHANGE_LANGUAGE", true).putBoolean("FIRST_SPLASH", true).apply();
        // Frames come only as the test moves the clock, so animations keep their real length.
        ShadowChoreographer.setPaused(true);
        AppDriver app = AppDriver.launch();
        app.untilScreen(R.id.mainFragment, 20_000);
        app.until("main screen", () -> app.screen() instanceof MainFragment, 5_000);
        MainFragment main = (MainFragment) app.screen();
        HomeFragment home = (HomeFragment) main.getChildFragmentManager().getFragments().get(0);
        tapOnHome(app, home, templateName);
        app.untilScreen(R.id.editMojooFragment, 20_000);
        app.until("editor screen", () -> app.screen() instanceof DetailTemplateFragment, 5_000);
        EditorDriver driver = new EditorDriver(app);
        app.until("page 0 of the editor", () -> driver.page(0) != null && driver.page(0).getWidth() > 0, 20_000);
        app.run(500);
        return driver;
    }

    /**
     * A user's tap on the template's tile on Home: Home scrolls to its row (the featured row, else
     * its category's), the row scrolls to the tile, and the tile's picture is tapped.
     */
    public static void tapOnHome(AppDriver app, HomeFragment home, String templateName) {
        Template[] template = new Template[1];
        app.until("on Home: " + templateName, () -> (template[0] = onHome(app, home, templateName)) != null, 20_000);
        // Its pictures come in the background with the catalogue; the user waits for them.
        File thumbs = new File(app.activity.getFilesDir(), "template_thumb");
        for (String url : template[0].getThumbs()) {
            String name = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
            app.until("thumbnail " + name, () -> new File(thumbs, name + ".png").length() > 0 || new File(thumbs, name + ".jpeg").length() > 0, 20_000);
        }
        String row = template[0].isFeatured() ? "Featured" : template[0].getCategoryName();
        View[] tile = new View[1];
        app.until("tile " + templateName, () -> (tile[0] = tile(home.binding.rcvCategoryTemplate, row, templateName)) != null, 30_000);
        // The tap view lies over the picture.
        View picture = tile[0].findViewById(R.id.templateView);
        View click = tile[0].findViewById(R.id.click);
        android.graphics.Rect shown = new android.graphics.Rect();
        android.graphics.Rect tapped = new android.graphics.Rect();
        assertTrue("the picture shows", picture.getGlobalVisibleRect(shown));
        click.getGlobalVisibleRect(tapped);
        assertTrue("the tile's tap view " + tapped + " covers its picture " + shown, tapped.contains(shown));
        app.click(click);
    }

    /** The tile of this name in the row of this title, shown whole; null while scrolling to it. */
    private static View tile(RecyclerView rows, String row, String templateName) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View item = rows.getChildAt(i);
            TextView title = item.findViewById(R.id.tvNameCategory);
            RecyclerView tiles = item.findViewById(R.id.rcvTemplate);
            if (title == null || !row.contentEquals(title.getText()) || !(tiles.getAdapter() instanceof TemplateAdapter)) {
                continue;
            }
            if (item.getTop() < 0 || item.getBottom() > rows.getHeight()) {
                rows.scrollBy(0, item.getTop());
                return null;
            }
            List<Template> list = ((TemplateAdapter) tiles.getAdapter()).getCurrentList();
            for (int j = 0; j < list.size(); j++) {
                if (templateName.equals(list.get(j).getTemplateName())) {
                    RecyclerView.ViewHolder holder = tiles.findViewHolderForAdapterPosition(j);
                    if (holder == null || holder.itemView.getLeft() < 0 || holder.itemView.getRight() > tiles.getWidth()) {
                        tiles.scrollToPosition(j);
                        return null;
                    }
                    return holder.itemView;
                }
            }
        }
        // The row lies further down, or loads as Home scrolls: down, and back up from the end.
        rows.scrollBy(0, rows.canScrollVertically(1) ? rows.getHeight() / 2 : -rows.getHeight());
        return null;
    }

    /** The template of this name in Home's featured row, else in its category rows. */
    private static Template onHome(AppDriver app, HomeFragment home, String templateName) {
        List<Template> list = new ArrayList<>();
        if (app.activity.viewModel.listFeatureLiveData.getValue() != null) {
            list.addAll(app.activity.viewModel.listFeatureLiveData.getValue());
        }
        RecyclerView rows = home.requireView().findViewById(R.id.rcvCategoryTemplate);
        for (RecyclerView.Adapter<?> adapter : ((ConcatAdapter) rows.getAdapter()).getAdapters()) {
            if (adapter instanceof CategoryTemplateAdapter) {
                for (CategoryTemplate row : ((CategoryTemplateAdapter) adapter).snapshot().getItems()) {
                    list.addAll(row.getTemplates());
                }
            }
        }
        for (Template template : list) {
            if (templateName.equals(template.getTemplateName())) {
                return template;
            }
        }
        return null;
    }

    /** Taps the item of the editor's main menu that shows the given label. */
    void menu(int label) {
        String text = editor.getString(label);
        RecyclerView items = binding.edtCustomView.findViewById(R.id.rvEdit);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            items.scrollToPosition(i);
            app.run(50);
            for (int j = 0; j < items.getChildCount(); j++) {
                View item = items.getChildAt(j);
                TextView name = item.findViewById(R.id.tvEdit);
                seen.append(name == null ? "?" : name.getText()).append(',');
                // Tapped once the list shows it whole, as a user scrolls to it.
                if (name != null && text.contentEquals(name.getText()) && item.getLeft() >= 0 && item.getRight() <= items.getWidth()) {
                    app.click(item);
                    app.run(500);
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + text + " in " + seen + " count " + items.getAdapter().getItemCount() + " children " + items.getChildCount() + " size " + items.getWidth() + "x" + items.getHeight() + " shown " + items.isShown() + " custom " + binding.edtCustomView.getWidth() + "x" + binding.edtCustomView.getHeight() + " vis " + binding.edtCustomView.getVisibility());
    }

    /**
     * The open panel paints an opaque background of its own, and a touch at each control of the
     * main menu and its play bar that lies under the panel goes to the panel, not to the menu.
     */
    void panelCoversTheMenu(View panel) {
        View face = ((ViewGroup) panel).getChildAt(0);
        assertTrue("the panel paints a background", face.getBackground() != null
                && face.getBackground().getOpacity() == PixelFormat.OPAQUE);
        RecyclerView items = binding.edtCustomView.findViewById(R.id.rvEdit);
        List<View> menu = new ArrayList<>(List.of(binding.edtCustomView.findViewById(R.id.ivPlay),
                binding.edtCustomView.findViewById(R.id.ivMute)));
        for (int i = 0; i < items.getChildCount(); i++) {
            menu.add(items.getChildAt(i));
        }
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        android.graphics.Rect covered = new android.graphics.Rect(at[0], at[1], at[0] + panel.getWidth(), at[1] + panel.getHeight());
        int under = 0;
        for (View control : menu) {
            control.getLocationInWindow(at);
            int x = at[0] + control.getWidth() / 2;
            int y = at[1] + control.getHeight() / 2;
            if (control.isShown() && covered.contains(x, y)) {
                under++;
                long now = SystemClock.uptimeMillis();
                MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
                View root = panel.getRootView();
                root.dispatchTouchEvent(down);
                View taker = AppDriver.touchTarget(root);
                MotionEvent cancel = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, x, y, 0);
                root.dispatchTouchEvent(cancel);
                down.recycle();
                cancel.recycle();
                assertTrue("the touch at (" + x + ", " + y + ") over the menu's " + control + " went to " + taker,
                        taker == panel || AppDriver.isInside(taker, panel));
            }
        }
        assertTrue("the panel lies over the main menu", under > 0);
    }

    TemplateViewPager pager() {
        return (TemplateViewPager) binding.vpTemplate.getAdapter();
    }

    TemplateView page(int index) {
        TemplateViewPager pager = pager();
        if (pager == null || pager.getItemCount() <= index) {
            return null;
        }
        return (TemplateView) pager.getTemplateView(index);
    }

    TemplateView current() {
        TemplateView view = page(binding.vpTemplate.getCurrentItem());
        assertNotNull(view);
        return view;
    }
}
