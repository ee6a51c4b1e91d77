/*
 * Each test puts a TrimVideoView in a set-up Robolectric activity, gives
 * ShadowMediaMetadataRetriever a clip's duration and frames keyed by one DataSource, calls
 * setVideo and runs the main looper until the trimmer reports ready or its selection shows. The
 * trimmer is then read through its children: child 0 is the RecyclerView of frames and child 1 the
 * SelectTimeVideoView. The shadow's frames decide how many thumbnails appear, so each test
 * registers exactly the frame times it expects the trimmer to ask for.
 */
package com.lorviro.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.ui.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * The video trimmer: frames are read from the clip (the platform's MediaMetadataRetriever) and
 * shown side by side under the selection, which then reports itself ready.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrimVideoViewTest {

    /**
     * One path is used both to register the shadow's metadata and frames and as the argument to
     * setVideo; the shadow finds them only when the two match.
     */
    private static final String CLIP = "/sdcard/clip.mp4";

    /**
     * Records only onReady, so a test can wait for it and check it came exactly once; the time
     * callbacks are ignored.
     */
    private static class Events implements OnTrimVideoListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onReady() {
            events.add("ready");
        }

        @Override
        public void onTimeStartChanged(int timeStart) {
        }

        @Override
        public void onTimeEndChanged(int timeEnd) {
        }

        @Override
        public void onTimeSelected(int timeStart, int timeEnd) {
        }

        @Override
        public void onTimeRun(int time) {
        }
    }

    /**
     * The trimmer gets a fully set-up activity and a fixed 600 by 100 px slot in a FrameLayout, so
     * it has a real size once laid out; the listener may be null.
     */
    private static TrimVideoView trimmer(Events listener) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TrimVideoView view = new TrimVideoView(activity);
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(view, new FrameLayout.LayoutParams(600, 100));
        activity.setContentView(screen);
        view.setOnTrimVideoListener(listener);
        return view;
    }

    /**
     * Polls at most 500 times with 10 ms sleeps, about five seconds, and returns quietly on
     * timeout, leaving the failure to the test's assertions.
     */
    private static void waitFor(Events listener) throws InterruptedException {
        // The frames are read on AsyncTask's thread and come back through the main looper.
        for (int i = 0; i < 500 && !listener.events.contains("ready"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aClipsFramesAreShownUnderTheSelection() throws Exception {
        DataSource clip = DataSource.toDataSource(CLIP);
        // Metadata values are strings, so the duration in milliseconds is given as "3500".
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "3500");
        // 3500 ms gives three steps of 1166 ms, so frames at 0, 1.166 and 2.332 s; the one at
        // the clip's end (3.498 s) is not one of them.
        for (long timeUs : new long[]{0, 1_166_000, 2_332_000, 3_498_000}) {
            // Frame times are in microseconds; asking for a time that was never added gives no
            // bitmap.
            ShadowMediaMetadataRetriever.addFrame(clip, timeUs, Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        }
        Events listener = new Events();
        TrimVideoView view = trimmer(listener);

        // With these arguments the selection reads 500 to 2500 ms, as the third test checks.
        view.setVideo(CLIP, 2000, 500, 3000);
        waitFor(listener);

        // A list of exactly one "ready" means onReady fired once, not once per frame.
        assertEquals(List.of("ready"), listener.events);
        RecyclerView frames = (RecyclerView) view.getChildAt(0);
        assertEquals(View.VISIBLE, frames.getVisibility());
        // One adapter item for each of the three frames traced above.
        assertEquals(3, frames.getAdapter().getItemCount());
    }

    @Test
    public void framesStopAtTheFirstOneTheClipCannotGive() throws Exception {
        DataSource clip = DataSource.toDataSource(CLIP);
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "25000");
        // Ten steps of 2500 ms; only the first three frames exist.
        for (long timeUs : new long[]{0, 2_500_000, 5_000_000}) {
            ShadowMediaMetadataRetriever.addFrame(clip, timeUs, Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888));
        }
        Events listener = new Events();
        TrimVideoView view = trimmer(listener);

        // Only the frame count is checked here, but waitFor still needs onReady to stop early.
        view.setVideo(CLIP, 5000, 0, 10000);
        waitFor(listener);

        RecyclerView frames = (RecyclerView) view.getChildAt(0);
        // The count matches the three frames the shadow can return, not the ten steps of the 25000
        // ms clip.
        assertEquals(3, frames.getAdapter().getItemCount());
    }

    @Test
    public void aTapOnTheSelectionKeepsItWithoutAListener() throws Exception {
        DataSource clip = DataSource.toDataSource(CLIP);
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "3500");
        ShadowMediaMetadataRetriever.addFrame(clip, 0, Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        // No listener is set, so the tap below must not depend on one.
        TrimVideoView view = trimmer(null);
        SelectTimeVideoView selection = (SelectTimeVideoView) view.getChildAt(1);

        view.setVideo(CLIP, 2000, 500, 3000);
        // waitFor cannot be used without a listener, so the loop waits for the selection view to
        // become visible instead.
        for (int i = 0; i < 500 && selection.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The middle of the trimmer lies inside the 500-2500 ms window.
        AppDriver.tap(view);

        // The tap leaves the window where setVideo put it: start 500 ms and end 2500 ms.
        assertEquals(500, selection.getTimeStart());
        assertEquals(2500, selection.getTimeEnd());
    }
}
