package com.js.mojoanimate.encodevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * Frames become an mp4 the way the export drives the encoder: setupEncoder, startEncoding, frames
 * queued once it asks for them, stopEncoding, then onSuccess with the file. Robolectric's codec
 * passes each frame through unchanged, so the file holds the YUV frames the encoder produced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoEncoderTest {
    private static final int WIDTH = 32;
    private static final int HEIGHT = 16;
    private static final int FRAME_BYTES = WIDTH * HEIGHT * 3 / 2;

    @Before
    public void setUp() {
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(FRAME_BYTES, FRAME_BYTES, (in, out) -> out.put(in)));
    }

    @After
    public void tearDown() {
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void queuedFramesEndUpInTheMp4InOrder() throws Exception {
        byte[] video = encode();
        // BT.601 luma: white 235, red 82, blue 41; the second frame is red on the left half and
        // blue on the right.
        assertEquals(235, video[0] & 0xFF);
        assertEquals(82, video[FRAME_BYTES] & 0xFF);
        assertEquals(41, video[FRAME_BYTES + WIDTH - 1] & 0xFF);
        // Chroma of the red half: U 90, V 240 (semi-planar, U then V).
        int chroma = FRAME_BYTES + WIDTH * HEIGHT;
        assertEquals(90, video[chroma] & 0xFF);
        assertEquals(240, video[chroma + 1] & 0xFF);
    }

    @Test
    public void codecWithOnlyPlanarInputGetsPlanarFrames() throws Exception {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, WIDTH, HEIGHT);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("planar.avc.encoder")
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format)
                        .setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar})
                        .build())
                .build());
        byte[] video = encode();
        // The whole U plane, then the whole V plane (not U and V in turns): red U 90, red V 240,
        // blue V 110.
        int u = FRAME_BYTES + WIDTH * HEIGHT;
        int v = u + WIDTH * HEIGHT / 4;
        assertEquals(90, video[u] & 0xFF);
        assertEquals(90, video[u + 1] & 0xFF);
        assertEquals(240, video[v] & 0xFF);
        assertEquals(110, video[v + WIDTH / 2 - 1] & 0xFF);
    }

    /** Two frames, white and then red|blue, through the encoder as the export drives it. */
    private static byte[] encode() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File output = new File(context.getCacheDir(), "export.mp4");
        List<String> events = new ArrayList<>();
        VideoEncoder encoder = new VideoEncoder();
        encoder.setupEncoder(output.getAbsolutePath(), WIDTH, HEIGHT, WIDTH, HEIGHT,
                new VideoEncoder.OnBitmapToVideoEncoderListener() {
                    @Override
                    public void onSuccess(String path) {
                        events.add("success " + path);
                    }

                    @Override
                    public void onFailure() {
                        events.add("failure");
                    }

                    @Override
                    public void onStartEncoding() {
                        events.add("start");
                    }

                    @Override
                    public void onReadyDrawFrame() {
                        events.add("ready");
                        encoder.queueFrame(frame(Color.WHITE, Color.WHITE));
                        encoder.queueFrame(frame(Color.RED, Color.BLUE));
                        encoder.stopEncoding();
                    }
                }, context, 66, Collections.emptyList());
        encoder.startEncoding();

        for (int i = 0; i < 200 && !events.toString().contains("success"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertEquals(List.of("start", "ready", "success " + output.getAbsolutePath()), events);
        assertTrue(encoder.mediaCodec == null && encoder.mediaMuxer == null);
        byte[] video = Files.readAllBytes(output.toPath());
        assertEquals("two frames", 2 * FRAME_BYTES, video.length);
        return video;
    }

    private static Bitmap frame(int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, WIDTH / 2, HEIGHT);
        canvas.drawColor(left);
        canvas = new Canvas(bitmap);
        canvas.clipRect(WIDTH / 2, 0, WIDTH, HEIGHT);
        canvas.drawColor(right);
        return bitmap;
    }
}
