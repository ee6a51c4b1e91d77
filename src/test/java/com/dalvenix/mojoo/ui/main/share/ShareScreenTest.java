/*
 * setUp repeats what the editor does after an export: it writes a small file under the files
 * directory, puts its path in the activity's MainViewModel, navigates to the share screen and
 * waits for it before casting it to ShareFragment. The tests then read that fragment's binding and
 * the Intents the activity started.
 */
package com.dalvenix.mojoo.ui.main.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.ui.AppDriver;
import com.dalvenix.mojoo.ui.main.MainFragment;
import com.dalvenix.mojoo.ui.main.MainViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The result screen as the editor opens it after an export (the saved paths in MainViewModel,
 * then the fragmentMultiTemplate action): the video, sharing it to an app, and home to My stories.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {
    @Rule
    public final StandInServer server = new StandInServer();

    private AppDriver app;
    private ShareFragment share;

    @Before
    public void openAfterExport() throws IOException {
        app = AppDriver.launchToTabs(false);
        File video = new File(app.activity.getFilesDir(), "Media/Media42.mp4");
        // A fresh files directory has no Media folder, and FileOutputStream throws
        // FileNotFoundException when the parent directory is missing.
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Four bytes are enough: the tests only check the views and the file's URI, and never
            // play it.
            out.write(new byte[]{0, 0, 0, 24});
        }
        // Scoped to the activity and set before navigating, so the path is already there when the
        // share screen opens; setValue needs the main thread, which the test runs on.
        new ViewModelProvider(app.activity).get(MainViewModel.class).listSharePathLiveData.setValue(List.of(video.getPath()));
        app.activity.mNavController.navigate(R.id.fragmentMultiTemplate);
        app.untilScreen(R.id.share_activity, 5_000);
        share = (ShareFragment) app.screen();
    }

    @After
    public void finishApp() {
        app.controller.pause().stop().destroy();
    }

    @Test
    public void theExportIsShownAndHomeLeadsToMyStories() {
        assertEquals(View.VISIBLE, share.binding.videoView.getVisibility());
        assertEquals(View.GONE, share.binding.rcvImage.getVisibility());

        app.click(share.binding.imgHome);
        app.untilScreen(R.id.mainFragment, 5_000);
        MainFragment main = (MainFragment) app.screen();
        // Index 1 of the main pager is the My stories tab the test waits for.
        app.until("My stories tab", () -> main.binding.viewPager.getCurrentItem() == 1, 2_000);
    }

    @Test
    public void aShareButtonSendsTheVideoToItsApp() {
        app.click(share.binding.imgShareWhatsapp);
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The Intent is addressed to that one app's package rather than to any app that can send.
        assertEquals("com.whatsapp", send.getPackage());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // One stream for the one saved path, and its URI ends with the file name written in setUp.
        assertEquals(1, streams.size());
        assertTrue(streams.get(0).toString().endsWith("Media42.mp4"));
    }
}
