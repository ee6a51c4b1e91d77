package linc.com.amplituda.trim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The music cutter's waveform: a WAV file made here is decoded, its loudness drawn as bars, and the
 * selection reported once both the player and the waveform are ready.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrimAudioViewTest {

    private static final int SAMPLE_RATE = 8000;
    private static final int SELECTED = Color.parseColor("#DC02FF");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Mono 16-bit PCM: a loud tone for the first half second, then silence. */
    private File wav(int millis) throws IOException {
        File file = folder.newFile("song.wav");
        int frames = SAMPLE_RATE * millis / 1000;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + frames * 2));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(frames * 2));
            for (int i = 0; i < frames; i++) {
                short sample = i < SAMPLE_RATE / 2 ? (short) (16000 * Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE)) : 0;
                out.writeShort(Short.reverseBytes(sample));
            }
        }
        return file;
    }

    private static class Events implements OnTrimAudioListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onTrimAudio(int startX, int endX) {
            events.add("trim " + startX + "-" + endX);
        }

        @Override
        public void onReady() {
            events.add("ready");
        }

        @Override
        public void onTimeTrimChanged(int startTime, int endTime) {
        }

        @Override
        public void onStopTrackingTouch() {
        }

        @Override
        public void onStartTrackingTouch() {
        }
    }

    @Test
    public void aChosenSongShowsItsWaveformAndItsSelection() throws Exception {
        File song = wav(3000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Seeks stay pending, so the playhead sweep (restarted by each completed seek) stays still.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setSeekDelay(-1));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TrimAudioView view = new TrimAudioView(activity);
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(view, new FrameLayout.LayoutParams(600, 100));
        activity.setContentView(screen);
        shadowOf(Looper.getMainLooper()).idle();
        Events listener = new Events();
        view.setOnTrimVideoListener(listener);

        // The selection asks for 5000 ms of a 3000 ms song.
        view.setAudioPath(song.getPath(), 5000, 0);
        // The waveform is read on AsyncTask's thread; its result comes back through the main looper.
        for (int i = 0; i < 500 && !listener.events.contains("ready"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(List.of("ready", "trim 0-3000"), listener.events);
        assertEquals(3000, view.getDuration());
        assertEquals(3000, view.getEndSelected());

        // Ten bars a second, two px each, under a selection centred in the 600 px view: the loud
        // half second is the first five bars (x 270 to 280), drawn the whole height.
        Bitmap bitmap = Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertEquals(SELECTED, bitmap.getPixel(277, 5));
        assertNotEquals(SELECTED, bitmap.getPixel(300, 5));
    }

    @Test
    public void aBundledSongsPlayheadRunsThroughTheSelection() throws Exception {
        // The player opens the app's one-second song and is prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TrimAudioView view = new TrimAudioView(activity);
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(view, new FrameLayout.LayoutParams(600, 100));
        activity.setContentView(screen);
        shadowOf(Looper.getMainLooper()).idle();
        // The sweep loops over the selection, so from here frames come only as the test moves
        // the clock.
        ShadowChoreographer.setPaused(true);
        Events listener = new Events();
        view.setOnTrimVideoListener(listener);

        view.setAudioAssets("audio/Acoustic/acoustic_01.wav", 500, 0);
        for (int i = 0; i < 500 && !listener.events.contains("ready"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(List.of("ready", "trim 0-500"), listener.events);

        // The selection is 10 px wide and lasts half a second: a quarter second on, the playhead
        // has moved into it.
        int start = playhead(view);
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        int moved = playhead(view) - start;
        assertTrue("moved " + moved + " px", moved > 0 && moved < 10);
    }

    /** The left edge of the playhead, the view's only pixels in its dark colour. */
    private static int playhead(TrimAudioView view) {
        Bitmap bitmap = Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (bitmap.getPixel(x, 50) == Color.parseColor("#1E1B1B")) {
                return x;
            }
        }
        return -1;
    }
}
