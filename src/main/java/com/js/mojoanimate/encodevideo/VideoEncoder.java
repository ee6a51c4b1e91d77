/*
 * Runs an export on one background thread. setupEncoder fixes the size, crop and audio,
 * startEncoding hands encode to the executor, and callers push bitmaps with queueFrame until
 * stopEncoding or abortEncoding. The worker sleeps on a one-shot latch while the queue is empty,
 * and queueFrame, stopEncoding and abortEncoding count it down under lock. drain starts the muxer,
 * audio track included, when codec output first arrives, and audio samples are copied only after
 * the video's end of stream. Listener calls are posted to the main thread.
 */
package com.js.mojoanimate.encodevideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import com.js.mojoanimate.model.AudioSelect;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Turns the frames of an export into an H.264 mp4: each queued bitmap is drawn into the frame
 * through the vertex and texture coordinates, converted to YUV and fed to the MediaCodec encoder,
 * whose output the MediaMuxer writes, followed by the samples of the first audio file. Frames are
 * 33 ms apart (about 30 fps), the step at which the exporter draws them.
 */
public class VideoEncoder {

    /**
     * Calls arrive on the main thread. onReadyDrawFrame follows onStartEncoding once the codec and
     * muxer are ready, and a run that is not aborted ends with exactly one of onSuccess or
     * onFailure.
     */
    public interface OnBitmapToVideoEncoderListener {
        void onSuccess(String path);

        void onFailure();

        void onStartEncoding();

        void onReadyDrawFrame();
    }

    /** The full frame as a triangle strip: bottom-left, bottom-right, top-left, top-right. */
    public static final float[] VERTEX_COORDINATES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /** The whole bitmap for those corners; the bitmap's first row is at the top (t = 0). */
    public static final float[] TEXTURE_COORDINATES = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 30;
    /**
     * 33,000 µs per frame, so frame n is stamped n × 33 ms; 30 frames span 990 ms rather than a
     * full second.
     */
    private static final long FRAME_INTERVAL_US = 33_000L;
    private static final int I_FRAME_INTERVAL = 1;
    private static final long TIMEOUT_US = 10_000L;
    /**
     * At the end of stream, drain gives up after 300 empty 10 ms waits, about 3 s, if the codec
     * never flags the last buffer.
     */
    private static final int MAX_EOS_TRIES = 300;

    public int duration;
    public Context context;
    public OnBitmapToVideoEncoderListener callback;
    public int width;
    public int height;
    public float aspectRatio;
    public boolean hasAudio;
    public final List<AudioSelect> audioPaths = new ArrayList<>();
    public String outputPath;
    public RenderHelper renderHelper;
    public FloatBuffer vertexBuffer;
    public FloatBuffer textureBuffer;
    public volatile boolean isEncoding;
    /**
     * Set by abortEncoding and stopEncoding on the caller's thread and read by the worker between
     * frames, hence volatile.
     */
    public volatile boolean isAborted;
    public volatile boolean isStopped;
    public ExecutorService executor;
    public MediaCodec mediaCodec;
    public MediaMuxer mediaMuxer;
    /**
     * Not final: abortEncoding swaps in an empty queue, so the worker's next poll finds nothing.
     */
    public ConcurrentLinkedQueue<Bitmap> frameQueue = new ConcurrentLinkedQueue<>();
    public final Object lock = new Object();
    /**
     * Replaced by the worker each time it is about to wait; lock guards the swap against a
     * concurrent wake.
     */
    public CountDownLatch countDownLatch;
    public StateMuxer muxerState = StateMuxer.MUXER_STATE_UNINITIALIZED;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Chosen in prepare from the codec's color formats and passed to RenderHelper, so the YUV
     * bytes match the layout the codec was configured with.
     */
    private boolean semiPlanar = true;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private MediaExtractor audioExtractor;
    /**
     * Added to every audio sample time: a timeDelay of 500 ms gives 500,000 µs, so a sample at 0
     * plays at 0.5 s.
     */
    private long audioOffsetUs;

    /** A texture coordinate moved in from its edge by offset: 0 gives offset, 1 gives 1 - offset. */
    public static float crop(float coord, float offset) {
        // Only an exact 0 counts as the near edge; any other value, not just 1, maps to 1 -
        // offset.
        return coord == 0f ? offset : 1f - offset;
    }

    /**
     * Sets the encoder up for a width x height video from frames of frameWidth x frameHeight (the
     * frame is scaled to cover the video and the overflow cut evenly from both sides).
     */
    public void setupEncoder(String outputPath, int width, int height, int frameWidth, int frameHeight,
                             OnBitmapToVideoEncoderListener listener, Context context, int duration,
                             List<AudioSelect> audios) {
        this.outputPath = outputPath;
        this.width = width;
        this.height = height;
        this.callback = listener;
        this.context = context;
        this.duration = duration;
        this.aspectRatio = frameWidth * 1.0f / frameHeight;
        audioPaths.clear();
        if (audios != null) {
            audioPaths.addAll(audios);
        }
        hasAudio = !audioPaths.isEmpty();
        renderHelper = new RenderHelper();
        // Cover scaling: a 1080 x 1920 video from 1080 x 1080 frames gives scale = 1.778, cropX =
        // (1 - 0.5625) / 2 = 0.219 and cropY = 0. The texture x range becomes 0.219 to 0.781, the
        // middle 56% of each frame.
        float scale = Math.max(width / (float) frameWidth, height / (float) frameHeight);
        float cropX = (1f - width / (frameWidth * scale)) / 2f;
        float cropY = (1f - height / (frameHeight * scale)) / 2f;
        float[] texture = new float[TEXTURE_COORDINATES.length];
        for (int i = 0; i < texture.length; i++) {
            texture[i] = crop(TEXTURE_COORDINATES[i], i % 2 == 0 ? cropX : cropY);
        }
        vertexBuffer = floatBuffer(VERTEX_COORDINATES);
        textureBuffer = floatBuffer(texture);
        isEncoding = true;
        isAborted = false;
        isStopped = false;
        frameQueue = new ConcurrentLinkedQueue<>();
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }

    /** Starts the encoder on its executor; it asks for frames through onReadyDrawFrame. */
    public void startEncoding() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(this::encode);
    }

    public void queueFrame(Bitmap bitmap) {
        // Any thread may call this. The bitmap is drawn later on the encoding thread, so it must
        // not be recycled before then.
        frameQueue.add(bitmap);
        wake();
    }

    public int getSizeQueue() {
        return frameQueue.size();
    }

    /** Ends the video after the frames already queued. */
    public void stopEncoding() {
        // The worker finishes what is already queued, then writes the end of stream and the audio.
        isStopped = true;
        wake();
    }

    /** Drops the queued frames and the output file. */
    public void abortEncoding() {
        // The worker checks isAborted before its next poll, leaves the loop, releases the codec
        // and deletes the output file; no listener call follows.
        isAborted = true;
        isStopped = true;
        frameQueue = new ConcurrentLinkedQueue<>();
        wake();
    }

    private void wake() {
        synchronized (lock) {
            // Null until the worker first waits. A wake before that does no harm, because the
            // worker checks the queue and flags again before it waits.
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
    }

    private void encode() {
        if (renderHelper == null) {
            renderHelper = new RenderHelper();
        }
        try {
            // A failure to create the codec or muxer releases what was built and reports onFailure
            // without onStartEncoding.
            prepare();
        } catch (IOException | RuntimeException e) {
            release();
            fail();
            return;
        }
        post(() -> {
            if (callback != null) {
                callback.onStartEncoding();
                callback.onReadyDrawFrame();
            }
        });
        // One YUV 4:2:0 buffer is reused for every frame: 1080 x 1920 needs 1080 × 1920 × 3 / 2 =
        // 3,110,400 bytes.
        byte[] yuv = new byte[width * height * 3 / 2];
        long frameIndex = 0;
        try {
            while (!isAborted) {
                Bitmap bitmap = frameQueue.poll();
                if (bitmap == null) {
                    // Stop ends the loop only once the queue is empty, so every frame queued
                    // before stopEncoding is encoded.
                    if (isStopped) {
                        break;
                    }
                    CountDownLatch latch;
                    synchronized (lock) {
                        // A new latch is made for each wait, because a CountDownLatch cannot be
                        // reset once it reaches zero.
                        latch = countDownLatch = new CountDownLatch(1);
                    }
                    // This re-check after the latch is published catches a frame or stop that
                    // arrived after the poll, whose wake found no latch or the old one; without it
                    // the worker could sleep with work waiting.
                    if (frameQueue.isEmpty() && !isStopped) {
                        latch.await();
                    }
                    continue;
                }
                renderHelper.render(bitmap, width, height, vertexBuffer, textureBuffer, semiPlanar, yuv);
                // Timestamps come from the frame count, not the clock, so output timing does not
                // depend on how fast frames arrive.
                queueInput(yuv, yuv.length, frameIndex * FRAME_INTERVAL_US, 0);
                frameIndex++;
                // Draining after each frame keeps output buffers free, so the codec can accept the
                // next input.
                drain(false);
            }
            if (isAborted) {
                release();
                new File(outputPath).delete();
                return;
            }
            // A zero-length input that carries only the end-of-stream flag, timed just after the
            // last frame.
            queueInput(yuv, 0, frameIndex * FRAME_INTERVAL_US, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            drain(true);
            // Audio is copied only now, after the video end of stream, and is skipped if no video
            // output ever started the muxer.
            writeAudio();
            release();
        } catch (InterruptedException | RuntimeException e) {
            release();
            fail();
            return;
        }
        isEncoding = false;
        post(() -> {
            if (callback != null) {
                callback.onSuccess(outputPath);
            }
        });
    }

    private void prepare() throws IOException {
        mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        int colorFormat = chooseColorFormat(mediaCodec);
        semiPlanar = colorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        // The bit rate is 4 bits per pixel: 1080 × 1920 gives 8,294,400 bps.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mediaCodec.start();
        // The muxer stays INITIALIZED here, so release skips stop until drain has started it.
        mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        muxerState = StateMuxer.MUXER_STATE_INITIALIZED;
        if (hasAudio) {
            prepareAudio();
        }
    }

    /** Semi-planar YUV 4:2:0 unless the codec lists only the planar layout. */
    private static int chooseColorFormat(MediaCodec codec) {
        int semi = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        int planar = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        try {
            int[] formats = codec.getCodecInfo().getCapabilitiesForType(MIME_TYPE).colorFormats;
            boolean hasPlanar = false;
            for (int format : formats) {
                if (format == semi) {
                    return semi;
                }
                hasPlanar |= format == planar;
            }
            return hasPlanar ? planar : semi;
        } catch (RuntimeException e) {
            return semi;
        }
    }

    /** Opens the first audio file; it goes into the video as its own track, delayed by its timeDelay. */
    private void prepareAudio() {
        AudioSelect audio = audioPaths.get(0);
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(audio.getPath());
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    // Only the first track whose MIME type starts with audio/ is selected, and
                    // startMuxer later reads its format back through getSampleTrackIndex.
                    extractor.selectTrack(i);
                    audioExtractor = extractor;
                    audioOffsetUs = audio.getTimeDelay() * 1000L;
                    return;
                }
            }
            // A file with no audio track leaves audioExtractor unset, so the video is written
            // without sound.
            extractor.release();
        } catch (IOException | RuntimeException e) {
            extractor.release();
            audioExtractor = null;
        }
    }

    private void queueInput(byte[] data, int size, long presentationTimeUs, int flags) {
        int index;
        // With no free input buffer yet, draining output lets the codec release inputs before the
        // next try.
        while ((index = mediaCodec.dequeueInputBuffer(TIMEOUT_US)) < 0) {
            drain(false);
        }
        ByteBuffer input = mediaCodec.getInputBuffer(index);
        input.clear();
        input.put(data, 0, size);
        mediaCodec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    private void drain(boolean endOfStream) {
        int tries = 0;
        while (true) {
            int index = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Mid-stream, one empty wait returns so more input can be queued. At the end of
                // stream the loop keeps waiting for the flagged buffer, up to MAX_EOS_TRIES times.
                if (!endOfStream || ++tries > MAX_EOS_TRIES) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The output format carries the codec-specific data, so the muxer is started here,
                // before any sample.
                startMuxer();
            } else if (index >= 0) {
                ByteBuffer output = mediaCodec.getOutputBuffer(index);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec-specific data travels in the output format, not as a sample.
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size > 0 && output != null) {
                    // Also called here in case a sample arrives before any format change was seen;
                    // the muxer can write only once it has started.
                    startMuxer();
                    output.position(bufferInfo.offset);
                    output.limit(bufferInfo.offset + bufferInfo.size);
                    mediaMuxer.writeSampleData(videoTrack, output, bufferInfo);
                }
                mediaCodec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    private void startMuxer() {
        if (muxerState == StateMuxer.MUXER_STATE_STARTED) {
            return;
        }
        // Every track must be added before start, so the audio track is added now even though its
        // samples are written at the end.
        videoTrack = mediaMuxer.addTrack(mediaCodec.getOutputFormat());
        if (audioExtractor != null) {
            audioTrack = mediaMuxer.addTrack(audioExtractor.getTrackFormat(audioExtractor.getSampleTrackIndex()));
        }
        mediaMuxer.start();
        muxerState = StateMuxer.MUXER_STATE_STARTED;
    }

    /** Copies the audio samples that fall inside the video's duration. */
    private void writeAudio() {
        if (audioExtractor == null || audioTrack < 0 || muxerState != StateMuxer.MUXER_STATE_STARTED) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long endUs = duration * 1000L;
        while (true) {
            int size = audioExtractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            long presentationTimeUs = audioExtractor.getSampleTime() + audioOffsetUs;
            // The copy stops at the first sample stamped past the end. With timeDelay 500 and
            // duration 10,000, source samples up to 9.5 s are kept.
            if (presentationTimeUs > endUs) {
                break;
            }
            info.set(0, size, presentationTimeUs, audioExtractor.getSampleFlags());
            mediaMuxer.writeSampleData(audioTrack, buffer, info);
            audioExtractor.advance();
        }
    }

    private void release() {
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
            } catch (RuntimeException ignored) {
                // Not started, or already stopped.
            }
            mediaCodec.release();
            mediaCodec = null;
        }
        if (mediaMuxer != null) {
            try {
                // stop is valid only after start; a muxer that never started is just released.
                if (muxerState == StateMuxer.MUXER_STATE_STARTED) {
                    mediaMuxer.stop();
                }
            } catch (RuntimeException ignored) {
                // A muxer that got no sample cannot stop cleanly.
            }
            mediaMuxer.release();
            mediaMuxer = null;
        }
        if (audioExtractor != null) {
            audioExtractor.release();
            audioExtractor = null;
        }
        muxerState = StateMuxer.MUXER_STATE_UNINITIALIZED;
        isEncoding = false;
    }

    private void fail() {
        isEncoding = false;
        post(() -> {
            if (callback != null) {
                callback.onFailure();
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
