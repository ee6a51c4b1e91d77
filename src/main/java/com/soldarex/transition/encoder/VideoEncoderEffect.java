package com.soldarex.transition.encoder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.js.mojoanimate.model.AudioSelect;
import com.soldarex.transition.TransitionFilterGroup;
import com.soldarex.transition.view.TransitionView;
import com.soldarex.utils.BitmapUtils;
import com.zalribex.model.AnimationType;
import com.zalribex.model.Scene;
import com.zalribex.model.TimeFilter;
import com.zalribex.model.TimeTransition;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Saves an effect template as an H.264 mp4, one frame every 33 ms. For a template without
 * effects the frames are the bitmaps queued with queueFrame; otherwise each frame is the scene
 * with its transition, effects and filters (TransitionFilterGroup through GPUImage), and with
 * needQueue the bitmap queued for it (the template's texts and stickers, upside down as GL takes
 * it) is laid on top. Without OpenGL ES 2 the scene's picture is taken as it is, without the GL
 * filters. The template's audio is mixed in afterwards with FFmpeg. The listener hears on the main
 * thread, but for onProcess.
 */
public class VideoEncoderEffect {

    public interface OnBitmapToVideoEncoderListener {
        void onStartEncoding();

        void onReadyDrawFrame();

        /**
         * process is the share of frames done, 0 to 100.
         */
        void onProcess(int process);

        void onSuccess(String path);

        void onFailure();
    }

    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_TIME = 33;
    private static final int FRAME_RATE = 30;
    private static final long TIMEOUT_US = 10_000;
    /**
     * How long an effect frame waits for its overlay before it is written without one.
     */
    private static final long OVERLAY_WAIT_MS = 2000;

    private final Activity context;
    private final boolean isNotEffect;
    private final boolean isShowScene;
    private final int durationMedia;
    private final LinkedBlockingQueue<Bitmap> queue = new LinkedBlockingQueue<>();
    private List<TimeTransition> timeTransitions = new ArrayList<>();
    private List<TimeFilter> timeFilters = new ArrayList<>();
    private List<Scene> scenes = new ArrayList<>();
    private TransitionFilterGroup transitionFilterGroup;
    private String path;
    private int width;
    private int height;
    private int duration;
    private List<AudioSelect> audios = new ArrayList<>();
    private OnBitmapToVideoEncoderListener listener;
    private volatile boolean isNeedQueue;
    private volatile boolean isStopped;
    private volatile boolean isAborted;
    private MediaCodec codec;
    private MediaMuxer muxer;
    private int track = -1;
    private boolean isMuxerStarted;
    private int frameIndex;

    /**
     * isNotEffect: the template has no effects, so every frame comes from queueFrame. The effects
     * themselves and their strengths reach the frames through setupEncoder's TimeFilters, so
     * animationTypes and listProgressFilterEffect are not kept; durationMedia is how long the
     * scenes last.
     */
    public VideoEncoderEffect(Activity context, boolean isNotEffect, boolean isShowScene, ArrayList<AnimationType> animationTypes,
                              ArrayList<Float> listProgressFilterEffect, int durationMedia) {
        this.context = context;
        this.isNotEffect = isNotEffect;
        this.isShowScene = isShowScene;
        this.durationMedia = durationMedia;
    }

    /**
     * Mixes the template's audio into the finished video, as the FFmpeg session's callback.
     */
    public static void onSessionComplete(VideoEncoderEffect encoder, List audios, FFmpegSession session) {
        encoder.onAudioMixed(session);
    }

    public void setupEncoder(List<TimeTransition> timeTransitions, List<TimeFilter> timeFilters, List<Scene> scenes,
                             TransitionFilterGroup transitionFilterGroup, String path, int width, int height, int duration,
                             List<AudioSelect> audios, OnBitmapToVideoEncoderListener listener) {
        this.timeTransitions = timeTransitions == null ? new ArrayList<>() : timeTransitions;
        this.timeFilters = timeFilters == null ? new ArrayList<>() : timeFilters;
        this.scenes = scenes == null ? new ArrayList<>() : scenes;
        this.transitionFilterGroup = transitionFilterGroup;
        this.path = path;
        // H.264 wants even sizes.
        this.width = width - width % 2;
        this.height = height - height % 2;
        this.duration = duration;
        this.audios = audios == null ? new ArrayList<>() : audios;
        this.listener = listener;
    }

    public void setNeedQueue(boolean needQueue) {
        isNeedQueue = needQueue;
    }

    public void startEncoding() {
        new Thread(this::encode).start();
    }

    public void queueFrame(Bitmap bitmap) {
        queue.offer(bitmap);
    }

    public int getSizeQueue() {
        return queue.size();
    }

    /**
     * No more frames will come: the queued ones are written, then the file is finished.
     */
    public void stopEncoding() {
        isStopped = true;
    }

    /**
     * Stops at once and deletes what was written.
     */
    public void abortEncoding() {
        isAborted = true;
        isStopped = true;
    }

    /**
     * The encoding loop; runs on its own thread.
     */
    public void encode() {
        try {
            prepareCodec();
            report(() -> {
                listener.onStartEncoding();
                listener.onReadyDrawFrame();
            });
            if (isNotEffect) {
                encodeQueuedFrames();
            } else {
                encodeEffectFrames();
            }
            finishCodec();
            if (isAborted) {
                new File(path).delete();
                return;
            }
            mixAudio();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCodec();
            new File(path).delete();
            if (!isAborted) {
                report(() -> listener.onFailure());
            }
        }
    }

    /**
     * Calls the listener on the main thread, where the views and screens it touches live.
     */
    private void report(Runnable call) {
        if (listener != null) {
            context.runOnUiThread(call);
        }
    }

    private void encodeQueuedFrames() throws InterruptedException {
        while (!isAborted) {
            Bitmap frame = queue.poll(50, TimeUnit.MILLISECONDS);
            if (frame != null) {
                writeFrame(frame);
            } else if (isStopped) {
                return;
            }
        }
    }

    private void encodeEffectFrames() throws InterruptedException {
        // GPUImage needs OpenGL ES 2; without it there is none.
        GPUImage gpuImage = TransitionView.supportsOpenGles2(context) ? new GPUImage(context) : null;
        int total = Math.max(duration, durationMedia);
        for (int time = 0; time <= total && !isAborted; time += FRAME_TIME) {
            Bitmap frame = renderScene(gpuImage, time);
            if (listener != null) {
                listener.onProcess(total == 0 ? 100 : time * 100 / total);
            }
            if (isNeedQueue) {
                Bitmap overlay = queue.poll(OVERLAY_WAIT_MS, TimeUnit.MILLISECONDS);
                if (overlay != null) {
                    Canvas canvas = new Canvas(frame);
                    canvas.drawBitmap(BitmapUtils.createFlippedBitmap(overlay), null,
                            new android.graphics.Rect(0, 0, width, height), null);
                }
            }
            writeFrame(frame);
        }
    }

    /**
     * The scene showing at time with its transition, effects and filters, at the video's size.
     */
    private Bitmap renderScene(GPUImage gpuImage, int time) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        if (transitionFilterGroup == null) {
            return frame;
        }
        transitionFilterGroup.setFrame(time, scenes, timeTransitions, timeFilters);
        int pos = transitionFilterGroup.getCurrentPos();
        Bitmap source = pos >= 0 && isShowScene ? scenes.get(pos).getPreviewBitmap() : null;
        if (source == null) {
            source = frame.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (gpuImage == null) {
            new Canvas(frame).drawBitmap(source, null, new android.graphics.Rect(0, 0, width, height), null);
            return frame;
        }
        gpuImage.setFilter(transitionFilterGroup);
        Bitmap filtered = gpuImage.getBitmapWithFilterApplied(source);
        if (filtered != null) {
            new Canvas(frame).drawBitmap(filtered, null, new android.graphics.Rect(0, 0, width, height), null);
        }
        return frame;
    }

    private void prepareCodec() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec = MediaCodec.createEncoderByType(MIME);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Converts the bitmap to YUV 4:2:0 in the codec's input image, or its input buffer, and queues it.
     */
    private void writeFrame(Bitmap bitmap) {
        int index;
        while ((index = codec.dequeueInputBuffer(TIMEOUT_US)) < 0) {
            drain(false);
        }
        Bitmap frame = bitmap.getWidth() == width && bitmap.getHeight() == height
                ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        Image image = codec.getInputImage(index);
        // A codec that gives no Image (Robolectric's) takes planar YUV 4:2:0 in its input buffer.
        Image.Plane[] planes = image == null ? null : image.getPlanes();
        ByteBuffer buffer = image == null ? codec.getInputBuffer(index) : null;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                put(planes, buffer, 0, x, y, ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    put(planes, buffer, 1, x / 2, y / 2, ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    put(planes, buffer, 2, x / 2, y / 2, ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        long presentationUs = frameIndex * 1_000_000L / FRAME_RATE;
        frameIndex++;
        codec.queueInputBuffer(index, 0, width * height * 3 / 2, presentationUs, 0);
        drain(false);
    }

    private void put(Image.Plane[] planes, ByteBuffer buffer, int plane, int x, int y, int value) {
        byte clamped = (byte) Math.max(0, Math.min(255, value));
        if (planes != null) {
            planes[plane].getBuffer().put(y * planes[plane].getRowStride() + x * planes[plane].getPixelStride(), clamped);
        } else {
            // Y, then Cb, then Cr, each chroma plane at half the width and height.
            buffer.put(plane == 0 ? y * width + x : width * height + (plane - 1) * (width * height / 4) + y * (width / 2) + x, clamped);
        }
    }

    private void drain(boolean endOfStream) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
                isMuxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    info.size = 0;
                }
                if (info.size > 0 && isMuxerStarted && data != null) {
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    muxer.writeSampleData(track, data, info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    private void finishCodec() {
        int index;
        while ((index = codec.dequeueInputBuffer(TIMEOUT_US)) < 0) {
            drain(false);
        }
        long presentationUs = frameIndex * 1_000_000L / FRAME_RATE;
        codec.queueInputBuffer(index, 0, 0, presentationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        drain(true);
        releaseCodec();
    }

    private void releaseCodec() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException ignored) {
            }
            codec.release();
            codec = null;
        }
        if (muxer != null) {
            try {
                if (isMuxerStarted) {
                    muxer.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            muxer.release();
            muxer = null;
        }
    }

    /**
     * Each audio starts at its delay on the timeline, from its own start, for its length; the
     * video stream is copied.
     */
    private void mixAudio() {
        List<AudioSelect> played = new ArrayList<>();
        for (AudioSelect audio : audios) {
            if (!audio.isMute() && audio.getPath() != null && new File(audio.getPath()).exists()) {
                played.add(audio);
            }
        }
        if (played.isEmpty()) {
            report(() -> listener.onSuccess(path));
            return;
        }
        StringBuilder command = new StringBuilder("-y -i \"" + path + "\"");
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < played.size(); i++) {
            AudioSelect audio = played.get(i);
            command.append(String.format(Locale.US, " -ss %.3f -t %.3f -i \"%s\"",
                    audio.getTimeStart() / 1000f, audio.getDurationAudio() / 1000f, audio.getPath()));
            int delay = Math.max(0, audio.getTimeDelay());
            filter.append(String.format(Locale.US, "[%d:a]adelay=%d|%d,volume=%.2f[a%d];", i + 1, delay, delay, audio.getVolume(), i));
        }
        for (int i = 0; i < played.size(); i++) {
            filter.append("[a").append(i).append(']');
        }
        filter.append("amix=inputs=").append(played.size()).append(":normalize=0,apad[aout]");
        command.append(" -filter_complex \"").append(filter).append("\" -map 0:v -map \"[aout]\" -c:v copy -c:a aac -shortest \"")
                .append(mixedPath()).append('"');
        FFmpegKit.executeAsync(command.toString(), session -> onSessionComplete(this, audios, session));
    }

    private String mixedPath() {
        return path.substring(0, path.length() - 4) + "_audio.mp4";
    }

    private void onAudioMixed(FFmpegSession session) {
        File mixed = new File(mixedPath());
        File video = new File(path);
        if (ReturnCode.isSuccess(session.getReturnCode()) && mixed.exists() && video.delete() && mixed.renameTo(video)) {
            report(() -> listener.onSuccess(path));
        } else {
            mixed.delete();
            report(() -> listener.onFailure());
        }
    }
}
