package com.js.mojoanimate.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.js.mojoanimate.image.view.OnLoadMediaListener;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A GIF sticker is fetched through Glide and split by ffmpeg into numbered frames, as the sticker
 * screen asks for it; a folder that is already there counts as decoded, and a fetch that fails
 * reports failure without making the folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DecodeFrameGifFfmpegTest {

    @Test
    public void gifBecomesNumberedFramesOnce() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File gif = new File(context.getCacheDir(), "sticker.gif");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi",
                "-i", "color=red:s=32x32:d=0.3:r=10", gif.getAbsolutePath()).redirectErrorStream(true).start();
        assertEquals(0, ffmpeg.waitFor());
        File dest = new File(context.getFilesDir(), "GIF/sticker");

        assertEquals("success", decode(context, gif.getAbsolutePath(), dest));
        String[] frames = dest.list();
        Arrays.sort(frames);
        assertEquals(List.of("frame_0001.jpeg", "frame_0002.jpeg", "frame_0003.jpeg"), Arrays.asList(frames));

        // Asked again, the existing folder is taken as it is.
        new File(dest, "frame_0003.jpeg").delete();
        assertEquals("success", decode(context, gif.getAbsolutePath(), dest));
        assertEquals(2, dest.list().length);
    }

    @Test
    public void failedFetchReportsFailureWithoutAFolder() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File dest = new File(context.getFilesDir(), "GIF/missing");
        assertEquals("failure", decode(context, new File(context.getCacheDir(), "missing.gif").getAbsolutePath(), dest));
        assertFalse(dest.exists());
    }

    private static String decode(Application context, String url, File dest) throws InterruptedException {
        // ffmpeg reports on its own thread.
        List<String> result = new CopyOnWriteArrayList<>();
        DecodeFrameGifFfmpeg.getAllFrameGiphy(context, url, dest, new OnLoadMediaListener() {
            @Override
            public void onLoadSuccess() {
                result.add("success");
            }

            @Override
            public void onLoadFailure() {
                result.add("failure");
            }
        });
        for (int i = 0; i < 1000 && result.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(1, result.size());
        return result.get(0);
    }
}
