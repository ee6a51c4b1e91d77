/*
 * Launches the app to its tabs, waits for Home's first row of design tiles and taps the tile at
 * position 3, which opens the page picker. Each of the three blank starts is then tapped in turn.
 * For each one the test checks the editor's size and duration arguments and the first page the
 * view model navigates with, then uses the system back to return to the picker for the next start.
 * The app field is set by the test's launch and ended in finishApp.
 */
package com.dalvenix.mojoo.ui.main.addpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.ui.AppDriver;
import com.dalvenix.mojoo.ui.main.home.HomeFragment;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A design tile of Home (here YouTube, format 8) opens the page picker of that format, whose three
 * blank starts (image, black, white) open the editor at the format's size.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPagesTest {
    @Rule
    public final StandInServer server = new StandInServer();

    private AppDriver app;

    @After
    public void finishApp() {
        // Runs pause, stop and destroy through the Robolectric controller, in lifecycle order, so
        // each test ends with its activity gone.
        app.controller.pause().stop().destroy();
    }

    @Test
    public void theBlankStartsOpenTheEditorAtTheFormatsSize() {
        app = AppDriver.launchToTabs(true);
        RecyclerView rows = app.page(HomeFragment.class).binding.rcvCategoryTemplate;
        // The row at adapter position 0 holds the design tiles. The wait lasts until that row is
        // bound and its inner list has laid out at least one tile.
        app.until("design tiles", () -> rows.findViewHolderForAdapterPosition(0) != null
                && ((RecyclerView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcvTemplate)).getChildCount() > 0, 20_000);
        RecyclerView tiles = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcvTemplate);
        // A view holder exists only for positions that are laid out, so the list scrolls to
        // position 3 and the clock runs before the holder is looked up.
        tiles.scrollToPosition(3);
        app.run(100);
        app.click(tiles.findViewHolderForAdapterPosition(3).itemView);
        app.untilScreen(R.id.addPagesFragment, 5_000);

        String[] backgrounds = {"#000000", "#000000", "#ffffff"};
        // The pass index picks the start by its adapter position and indexes backgrounds: 0 and 1
        // expect "#000000", 2 expects "#ffffff".
        for (int i = 0; i < 3; i++) {
            // The screen is read again on each pass, after the system back has returned to the
            // picker.
            AddPagesFragment pages = (AddPagesFragment) app.screen();
            assertEquals(app.activity.getString(2132018151), pages.binding.llHeader.tvTitle.getText().toString());
            RecyclerView starts = pages.binding.rvScratch;
            app.until("blank starts", () -> starts.getChildCount() > 0, 5_000);
            assertEquals("the three blank starts side by side", 3, starts.getChildCount());
            if (i == 0) {
                // The templates' first two rows show whole in their grid.
                RecyclerView grid = pages.binding.rcvCategoryTemplate;
                // The wait ends once the item at position 2 has a view. Its bottom at or above the
                // grid's height means that item is not cut off at the grid's lower edge.
                app.until("two rows of templates", () -> grid.getLayoutManager().findViewByPosition(2) != null, 10_000);
                assertTrue(grid.getLayoutManager().findViewByPosition(2).getBottom() <= grid.getHeight());
            }
            app.click(starts.findViewHolderForAdapterPosition(i).itemView);

            app.untilScreen(R.id.editMojooFragment, 10_000);
            Bundle args = app.screen().requireArguments();
            assertEquals(1920, args.getInt("KEY_WIDTH_TEMPLATE"));
            assertEquals(1080, args.getInt("KEY_HEIGHT_TEMPLATE"));
            assertEquals(3000, args.getInt("KEY_DURATION"));
            // The view model holds pages as JSON strings. The first one is parsed with Gson into a
            // Template to reach its item.
            TemplateItem start = new Gson().fromJson(app.activity.viewModel.listTemplateNavigate.getValue().get(0), Template.class).getTemplateItem();
            // The first start is the image one (an effect page on black), then black, then white.
            assertEquals(i == 0, start.isEffect());
            assertEquals(backgrounds[i], start.getBackground());

            // The system back, to the page picker.
            app.activity.getOnBackPressedDispatcher().onBackPressed();
            // The next pass casts the screen to AddPagesFragment, so the picker must be current
            // again first.
            app.untilScreen(R.id.addPagesFragment, 5_000);
        }
    }
}
