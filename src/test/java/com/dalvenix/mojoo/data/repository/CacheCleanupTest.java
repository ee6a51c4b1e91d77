/*
 * Writes three files into the cache of a launched app, posts the DELETE_CACHE message and waits up
 * to 5 s for the frame folder and the raw image to be removed. It then checks that the ImageRaw
 * folder itself and the music file are still there.
 */
package com.dalvenix.mojoo.data.repository;

import static org.junit.Assert.assertTrue;

import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.ui.AppDriver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The editor's leftovers in the cache, cleared when it posts DELETE_CACHE on leaving. */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanupTest {
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Creates any missing parent folders, writes three bytes and returns the file.
     */
    private static File write(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    @Test
    public void leavingTheEditorClearsItsFramesAndRawImagesOnly() throws IOException {
        AppDriver app = AppDriver.launch();
        File cache = app.activity.getCacheDir();
        // Keeps the Frame/0 folder rather than the file, because the check is that the folder
        // itself is gone.
        File frames = write(new File(cache, "Frame/0/frame_0001.png")).getParentFile();
        File raw = write(new File(cache, "ImageRaw/page_0.png"));
        File music = write(new File(cache, "moart_audios/Chill 1.m4a"));

        EventBus.getDefault().post(new Message("DELETE_CACHE"));

        app.until("cache cleared", () -> !frames.exists() && !raw.exists(), 5_000);
        assertTrue(new File(cache, "ImageRaw").isDirectory());
        assertTrue(music.exists());
        // Ends the activity so that it does not stay registered on the app-wide EventBus for later
        // tests.
        app.controller.pause().stop().destroy();
    }
}
