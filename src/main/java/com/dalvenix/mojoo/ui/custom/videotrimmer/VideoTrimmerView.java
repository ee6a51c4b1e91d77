/*
 * Builds its views in code: a vertical column with the video on top and, below it, a 60dp strip
 * where the frame list lies under the range bar. initVideoByURI reads the video's length, sizes
 * the bar in seconds, sets the first range and starts frame extraction, whose bitmaps reach the
 * adapter on the main thread. Drags on the bar come in as seconds, are turned into milliseconds,
 * clamped by onRangeChanged and reported to the listener. init must run before initVideoByURI for
 * the slot's cap to apply, and cancelTask or onDestroy stop the background work.
 */
package com.dalvenix.mojoo.ui.custom.videotrimmer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.interfaces.IVideoTrimmerView;
import com.dalvenix.mojoo.interfaces.VideoTrimListener;
import com.dalvenix.mojoo.utils.VideoTrimmerUtil;
import com.js.seekbar.RangeSeekBar;

/**
 * Picks a range of a video for a slot: the video plays above a strip of its frames, and a range
 * bar over the strip selects the part to keep, at most the slot's length and at least one second.
 * The listener hears the range in milliseconds.
 */
public class VideoTrimmerView extends FrameLayout implements IVideoTrimmerView {

    private final VideoView videoView;
    private final RecyclerView frameList;
    private final RangeSeekBar rangeSeekBar;
    private final VideoTrimmerAdapter adapter;
    private VideoTrimListener onTrimVideoListener;
    private Uri sourceUri;
    /**
     * The slot's cap in milliseconds; 0 means no cap, because every check first tests for a value
     * above 0.
     */
    private int maxDuration;
    /**
     * Stays 0 when readDuration cannot read the length, and then no frames are extracted.
     */
    private int mDuration;
    /**
     * The selected range in milliseconds; a tap on the video plays from startMs.
     */
    private int startMs;
    private int endMs;
    private boolean restoreState;

    public VideoTrimmerView(@NonNull Context context) {
        this(context, null);
    }

    public VideoTrimmerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTrimmerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        videoView = new VideoView(context);
        // A height of 0 with weight 1 gives the video all the height that the 60dp strip leaves.
        LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        videoParams.gravity = Gravity.CENTER;
        column.addView(videoView, videoParams);
        videoView.setOnClickListener(v -> onTrimmerViewClick(this, v));

        FrameLayout strip = new FrameLayout(context);
        column.addView(strip, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UnitConverter.dpToPx(60)));
        frameList = new RecyclerView(context);
        frameList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // With clipToPadding off, frames scroll through the side padding while the first and last
        // frames rest inset by it.
        frameList.setPadding(VideoTrimmerUtil.RECYCLER_VIEW_PADDING, 0, VideoTrimmerUtil.RECYCLER_VIEW_PADDING, 0);
        frameList.setClipToPadding(false);
        adapter = new VideoTrimmerAdapter(context);
        frameList.setAdapter(adapter);
        strip.addView(frameList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        rangeSeekBar = new RangeSeekBar(context);
        // Added after the frame list, so the bar draws on top of the frames.
        strip.addView(rangeSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rangeSeekBar.setOnSeekBarChangeListener(new RangeSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(RangeSeekBar bar, float minProcess, float maxProcess, boolean fromUser) {
                // The bar works in seconds; for example, 2.5 becomes 2500 ms, with any fraction of
                // a millisecond cut off. Only changes flagged fromUser reach onRangeChanged.
                if (fromUser) onRangeChanged((int) (minProcess * 1000), (int) (maxProcess * 1000));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar bar) {
                onVideoPause();
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar bar) {
                // Shows the frame at the new start once the drag ends.
                videoView.seekTo(startMs);
            }
        });
    }

    /**
     * duration is the longest range the slot takes, in milliseconds.
     */
    public void init(Context context, int duration, int maxSeconds) {
        // initVideoByURI reads this value to cap the first range, so this call comes first.
        this.maxDuration = duration;
    }

    public void initVideoByURI(Uri uri) {
        sourceUri = uri;
        mDuration = readDuration(uri);
        videoView.setVideoURI(uri);
        startMs = 0;
        // For example, a 15000 ms cap on a 40000 ms video gives endMs 15000; with no cap the whole
        // video is selected.
        endMs = maxDuration > 0 ? Math.min(maxDuration, mDuration) : mDuration;
        float seconds = mDuration / 1000f;
        rangeSeekBar.setMax(seconds);
        // The smallest gap between handles in seconds, never more than the video itself, so a very
        // short video can still be selected whole.
        rangeSeekBar.setDistance(Math.min(seconds, VideoTrimmerUtil.MIN_SHOOT_DURATION / 1000f));
        // Posted, so the handles are placed on a later turn of the main thread's queue, after this
        // call returns.
        rangeSeekBar.post(() -> {
            rangeSeekBar.setProcessLeft(0f);
            rangeSeekBar.setProcessRight(endMs / 1000f);
        });
        if (mDuration > 0) {
            // Each frame callback is posted to the main thread before the adapter gets it; the
            // frames span 0 to mDuration, each VIDEO_FRAMES_WIDTH / MAX_COUNT_RANGE wide.
            VideoTrimmerUtil.shootVideoThumbInBackground(getContext(), uri, VideoTrimmerUtil.MAX_COUNT_RANGE,
                    0, mDuration, (bitmap, interval) -> post(() -> handleThumbnail(this, bitmap, interval)),
                    VideoTrimmerUtil.VIDEO_FRAMES_WIDTH / VideoTrimmerUtil.MAX_COUNT_RANGE);
        }
        // The listener hears the first range at once.
        if (onTrimVideoListener != null) onTrimVideoListener.onChangeTimeTrim(startMs, endMs);
    }

    /**
     * Keeps the range within the slot's length, on the bar as well, and at least one second long.
     */
    private void onRangeChanged(int start, int end) {
        // For example, start 5000, end 25000 and a cap of 15000 give end 20000, and the right
        // handle moves to 20.0 seconds.
        if (maxDuration > 0 && end - start > maxDuration) {
            end = start + maxDuration;
            rangeSeekBar.setProcessRight(end / 1000f);
        }
        if (end - start < VideoTrimmerUtil.MIN_SHOOT_DURATION) {
            // Stretches a short range to MIN_SHOOT_DURATION, but never past the video's end.
            end = (int) Math.min(mDuration, start + VideoTrimmerUtil.MIN_SHOOT_DURATION);
        }
        startMs = start;
        endMs = end;
        if (onTrimVideoListener != null) onTrimVideoListener.onChangeTimeTrim(startMs, endMs);
    }

    private static int readDuration(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Reads from uri.getPath() as a file path.
            retriever.setDataSource(uri.getPath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration gives 0, and a value that does not parse throws and is caught
            // below as 0.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // A failure in release is ignored, so the length already read is still returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        this.onTrimVideoListener = listener;
        // A listener set after a video is loaded hears the current range at once; the listener
        // must not be null here.
        if (sourceUri != null) listener.onChangeTimeTrim(startMs, endMs);
    }

    /**
     * Length of the whole video in milliseconds.
     */
    public int getMDuration() {
        return mDuration;
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) videoView.pause();
    }

    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    public void cancelTask() {
        // Cancels the BackgroundExecutor tasks with id "trim", interrupting those that are
        // running, and then VideoTrimmerUtil's own task.
        BackgroundExecutor.cancelAll("trim", true);
        VideoTrimmerUtil.stopTask();
    }

    @Override
    public void onDestroy() {
        // Background work is stopped before playback.
        cancelTask();
        videoView.stopPlayback();
    }

    /**
     * A frame of the strip, delivered on the main thread.
     */
    public static void handleThumbnail(VideoTrimmerView view, Bitmap bitmap, Integer interval) {
        // A null frame is skipped.
        if (bitmap != null) view.adapter.addBitmaps(bitmap);
    }

    /**
     * A tap on the video plays the selected range from its start, or pauses it.
     */
    public static void onTrimmerViewClick(VideoTrimmerView view, View v) {
        if (view.videoView.isPlaying()) {
            view.videoView.pause();
        } else {
            view.videoView.seekTo(view.startMs);
            view.videoView.start();
        }
    }
}
