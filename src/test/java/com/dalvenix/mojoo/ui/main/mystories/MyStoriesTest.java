/*
 * Tests the My stories tab under Robolectric. Before each test, design 7 is inserted into the
 * DesignDao with a small PNG thumbnail and a few-byte video file in the app's files directory. The
 * app is then launched to its tabs, and the test waits for exactly one laid-out row. The tests
 * open that row's options dialog to share, delete or duplicate, reopen the design in the editor,
 * open exported stories with id -1 that are inserted later, and open the brand kit. openOptions
 * and shareThrough chain dialogs through ShadowDialog's latest dialog, and the After method
 * destroys the activity.
 */
package com.dalvenix.mojoo.ui.main.mystories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.data.local.dao.DesignDao;
import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.dalvenix.mojoo.databinding.FragmentDetailMyStoryBinding;
import com.dalvenix.mojoo.databinding.FragmentDetailTemplateBinding;
import com.dalvenix.mojoo.di.AppModule;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.AppDriver;
import com.dalvenix.mojoo.ui.adapter.TemplateViewPager;
import com.dalvenix.mojoo.ui.main.detail_my_story.DetailMyStoryFragment;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.js.mojoanimate.text.view.MojooTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** The My stories tab: a saved design listed with its thumbnail, its options and the brand kit. */
@RunWith(RobolectricTestRunner.class)
public class MyStoriesTest {
    /**
     * The tabs and the editor load their data through this rule; the reopen test also reads
     * templates from the same data file on disk.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Rows inserted through this DAO are the ones the list shows, and the delete test checks
     * through it that design 7 is gone.
     */
    private final DesignDao designs = new AppModule().provideDesignDao();
    private AppDriver app;
    private MyStoriesFragment stories;
    private File thumb;
    private File video;

    @Before
    public void openMyStories() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The Mojoo7 names tie both files to design 7; the share tests check that the sent stream
        // ends in "Mojoo7.mp4", and the delete test checks that both files are removed.
        thumb = new File(context.getFilesDir(), "thumb/Mojoo7.png");
        video = new File(context.getFilesDir(), "design/Mojoo7.mp4");
        thumb.getParentFile().mkdirs();
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            // Writes a real 8x8 PNG so that the thumbnail path points at a decodable image and not
            // an empty file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The video only has to exist as a file; the playback test registers media info for
            // this path itself before preparing a player.
            out.write(new byte[]{0, 0, 0, 24});
        }
        // What the editor stores: each page's template as a JSON string, in a JSON array.
        Gson gson = new Gson();
        // Reads the first entry of the "templates" array, relative to the working directory, then
        // parses its strJson string into a TemplateItem.
        Template page = gson.fromJson(JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data/templates.json"))))
                .getAsJsonObject().getAsJsonArray("templates").get(0), Template.class);
        page.setTemplateItem(gson.fromJson(page.getStrJson(), TemplateItem.class));
        // The pages argument is JSON nested in JSON: a list holding one page serialized to a
        // string, then serialized again as an array. 6000 is read back as KEY_DURATION by the
        // duplicate test, and the last argument lists the video path that the editor receives as
        // CURRENT_PATH_DESIGN.
        Design design = new Design(7L, gson.toJson(List.of(gson.toJson(page))), 6000, 1080, 1920, false, List.of(video.getPath()));
        design.setImageThumb(thumb.getPath());
        designs.insert(design);

        app = AppDriver.launchToTabs(false);
        stories = app.tab(R.id.menuMyStories, MyStoriesFragment.class);
        // findViewHolderForAdapterPosition returns null until row 0 is laid out, and openOptions
        // and the click tests dereference it, so the wait needs both the count and the holder.
        app.until("story rows", () -> rows().getAdapter() != null && rows().getAdapter().getItemCount() == 1
                && rows().findViewHolderForAdapterPosition(0) != null, 5_000);
    }

    @After
    public void finishApp() {
        // Tears the activity down through destroy so that the next test's launch starts from a
        // fresh activity.
        app.controller.pause().stop().destroy();
    }

    private RecyclerView rows() {
        return stories.binding.rvStories;
    }

    /**
     * Needs the row bound in setup; fails unless the options icon has a drawable and the newest
     * dialog is showing with its share entry reading the share string.
     */
    private Dialog openOptions() {
        android.widget.ImageView button = rows().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivStoryOptions);
        assertNotNull(button.getDrawable());
        app.click(button);
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        assertEquals(app.activity.getString(R.string.share), text(options, R.id.tvOptShare));
        return options;
    }

    /** Shares the first story through the share dialog's button; the send intent in the chooser. */
    private Intent shareThrough(int buttonId) {
        Dialog options = openOptions();
        app.click(options.findViewById(R.id.tvOptShare));
        Dialog share = ShadowDialog.getLatestDialog();
        app.click(share.findViewById(buttonId));
        // The button starts a chooser, so the send intent is unwrapped from the chooser's
        // EXTRA_INTENT; getNextStartedActivity also takes the chooser off the shadow's queue.
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aSavedDesignIsListed() {
        // With one design in the DAO, the empty-state text must be gone and the row visible.
        assertEquals(View.GONE, stories.binding.tvNoData.getVisibility());
        assertTrue(rows().findViewHolderForAdapterPosition(0).itemView.isShown());
    }

    @Test
    public void sharingAStorySendsItsFile() {
        Intent send = shareThrough(R.id.imgShareVideo);
        // Even the plain share carries the file as a list of streams, holding exactly the one
        // video.
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        assertTrue(streams.get(0).toString().endsWith("Mojoo7.mp4"));
    }

    @Test
    public void sharingAStoryToTwitterSendsItsFileAsAList() {
        Intent send = shareThrough(R.id.imgShareTwitter);
        // The file goes as a list of streams, which a single-item send would not carry.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        assertTrue(streams.get(0).toString().endsWith("Mojoo7.mp4"));
    }

    @Test
    public void deletingADesignRemovesItsRowAndFiles() {
        Dialog options = openOptions();
        app.click(options.findViewById(R.id.tvOptDelete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The question comes first, then No and Yes.
        assertEquals(app.activity.getString(R.string.delete_story_question), text(confirm, R.id.tvDeleteQuestion));
        // Checks the layout order: the question's bottom edge lies at or above the No button's
        // top.
        assertTrue(confirm.findViewById(R.id.tvDeleteQuestion).getBottom() <= confirm.findViewById(R.id.tvDeleteNo).getTop());
        app.click(confirm.findViewById(R.id.tvDeleteYes));
        // Waits for the list to empty, then checks that the record, both files and the dialog are
        // gone.
        app.until("empty list", () -> rows().getAdapter().getItemCount() == 0, 5_000);

        assertNull(designs.getDesign(7));
        assertFalse(thumb.exists());
        assertFalse(video.exists());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void duplicatingADesignOpensItInTheEditor() {
        Dialog options = openOptions();
        app.click(options.findViewById(R.id.tvOptDuplicate));
        // Duplicating navigates to the editor with the stored duration of 6000 and the
        // DUPLICATE_DESIGN edit type in its arguments.
        app.until("editor", () -> app.destination() == R.id.editMojooFragment, 10_000);
        assertEquals("DUPLICATE_DESIGN", app.screen().requireArguments().getString("TYPE_EDIT_DESIGN"));
        assertEquals(6000, app.screen().requireArguments().getInt("KEY_DURATION"));
    }

    @Test
    public void tappingADesignReopensItsPagesInTheEditor() {
        app.click(rows().findViewHolderForAdapterPosition(0).itemView);
        app.untilScreen(R.id.editMojooFragment, 10_000);
        assertEquals("EDIT_DESIGN", app.screen().requireArguments().getString("TYPE_EDIT_DESIGN"));
        assertEquals(video.getPath(), app.screen().requireArguments().getString("CURRENT_PATH_DESIGN"));
        FragmentDetailTemplateBinding editor = (FragmentDetailTemplateBinding) ((DetailTemplateFragment) app.screen()).binding;
        // A one-element array lets the polling lambda store the page it finds.
        TemplateView[] page = new TemplateView[1];
        // The page must exist and have a width before its views are inspected, so an unlaid-out
        // page never passes.
        app.until("the design's page", () -> editor.vpTemplate.getAdapter() != null && editor.vpTemplate.getAdapter().getItemCount() == 1
                && (page[0] = (TemplateView) ((TemplateViewPager) editor.vpTemplate.getAdapter()).getTemplateView(0)) != null
                && page[0].getWidth() > 0, 20_000);
        // "Flash Sale" is the text of the first template's title, so finding it shows that the
        // stored page JSON was parsed back into views.
        app.run(500);
        assertTrue(page[0].getViews().stream().anyMatch(v -> v instanceof MojooTextView
                && "Flash Sale".equals(((MojooTextView) v).getText())));
    }

    @Test
    public void anExportedStoryShowsItsPictureAndItsOptions() {
        // An exported file is listed with id -1; back from another app, the list reloads.
        designs.insert(new Design(-1L, thumb.getPath()));
        app.controller.pause().resume();
        // The exported row is expected at position 1, after design 7; clicking it must open the
        // story detail screen rather than the editor.
        app.until("two story rows", () -> rows().getAdapter().getItemCount() == 2 && rows().findViewHolderForAdapterPosition(1) != null, 5_000);
        app.click(rows().findViewHolderForAdapterPosition(1).itemView);
        app.untilScreen(R.id.detailStoryFragment, 5_000);
        FragmentDetailMyStoryBinding detail = ((DetailMyStoryFragment) app.screen()).binding;
        app.until("the story's picture", () -> detail.imageView.getDrawable() != null, 5_000);
        app.run(200);

        // The picture fills its card, which lies inside the window, well over a button's height.
        int[] at = new int[2];
        detail.cardView.getLocationInWindow(at);
        assertTrue(detail.imageView.isShown() && detail.imageView.getHeight() == detail.cardView.getHeight());
        // The card must be more than 100 px tall and must end within the root view's height.
        assertTrue(detail.cardView.getHeight() > 100 && at[1] + detail.cardView.getHeight() <= detail.getRoot().getRootView().getHeight());
        assertNotNull(detail.ivDetailOption.getDrawable());
        app.click(detail.ivDetailOption);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anExportedVideoPlaysOnceItsViewIsPrepared() throws IOException {
        designs.insert(new Design(-1L, video.getPath()));
        app.controller.pause().resume();
        app.until("two story rows", () -> rows().getAdapter().getItemCount() == 2 && rows().findViewHolderForAdapterPosition(1) != null, 5_000);
        app.click(rows().findViewHolderForAdapterPosition(1).itemView);
        app.untilScreen(R.id.detailStoryFragment, 5_000);
        FragmentDetailMyStoryBinding detail = ((DetailMyStoryFragment) app.screen()).binding;
        // The test waits until the fragment has set its OnPreparedListener, because that listener
        // is called by hand below.
        app.until("the video view", () -> shadowOf(detail.videoViewNor).getOnPreparedListener() != null, 5_000);

        // The host's VideoView prepares nothing: the player is prepared here, as a device would.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // MediaInfo(1000, 0) gives the path a 1000 ms duration and no preparation delay, so
        // prepare() completes at once.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        // Hands the prepared player to the fragment's listener, which must start it and set it
        // looping.
        shadowOf(detail.videoViewNor).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying() && player.isLooping());
        // Leaving the app pauses the video, and coming back plays it again.
        app.controller.pause().stop();
        // Stopping the activity must leave the VideoView paused, and starting and resuming it must
        // put it back to START.
        assertEquals(ShadowVideoView.PAUSE, shadowOf(detail.videoViewNor).getCurrentVideoState());
        app.controller.start().resume();
        assertEquals(ShadowVideoView.START, shadowOf(detail.videoViewNor).getCurrentVideoState());
    }

    @Test
    public void theBrandKitOpensFromMyStories() {
        // viewBrandKit is cast to TextView, so its label must read the brand_kit string before the
        // click opens the template picker.
        assertEquals(app.activity.getString(R.string.brand_kit), ((TextView) stories.binding.viewBrandKit).getText().toString());
        app.click(stories.binding.viewBrandKit);
        app.untilScreen(R.id.selectTemplateFragment, 10_000);
    }
}
