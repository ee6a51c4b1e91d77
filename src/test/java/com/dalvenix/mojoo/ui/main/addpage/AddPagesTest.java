package com.dalvenix.mojoo.ui.main.addpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.ui.AppDriver;
import com.dalvenix.mojoo.ui.main.MainViewModel;
import com.dalvenix.mojoo.ui.main.home.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A design tile of Home (here the post tile, format 1) opens the page picker of that format, whose
 * blank starts open the editor at the format's size.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPagesTest {
    @Rule
    public final StandInServer server = new StandInServer();

    private AppDriver app;
    private AddPagesFragment pages;

    @Before
    public void openPostFormat() {
        app = AppDriver.launchToTabs(false);
        HomeFragment home = app.page(HomeFragment.class);
        // The post tile, as Home's design row reports a tap on it.
        home.onDesignSelectedListener(0, 5, null);
        app.untilScreen(R.id.addPagesFragment, 5_000);
        pages = (AddPagesFragment) app.screen();
    }

    @After
    public void finishApp() {
        app.controller.pause().stop().destroy();
    }

    @Test
    public void aBlankStartOpensTheEditorAtTheFormatsSize() {
        assertEquals(app.activity.getString(2132017928), pages.binding.llHeader.tvTitle.getText().toString());
        RecyclerView starts = pages.binding.rvScratch;
        app.until("blank starts", () -> AppDriver.rows(starts) > 0, 5_000);
        AppDriver.layOut(starts);
        app.click(starts.findViewHolderForAdapterPosition(0).itemView);

        app.until("editor", () -> app.destination() == R.id.editMojooFragment, 10_000);
        Bundle args = app.screen().requireArguments();
        assertEquals(1080, args.getInt("KEY_WIDTH_TEMPLATE"));
        assertEquals(1350, args.getInt("KEY_HEIGHT_TEMPLATE"));
        assertEquals(3000, args.getInt("KEY_DURATION"));
        String template = new ViewModelProvider(app.activity).get(MainViewModel.class).listTemplateNavigate.getValue().get(0);
        assertTrue(template, template.contains("\"timeDuration\":3000"));
    }
}
