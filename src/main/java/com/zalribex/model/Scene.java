package com.zalribex.model;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One photo or video page of an effect template. A video shows its media from timeStart to
 * duration - timeMinusEnd; a photo shows for duration. animationTransition leads from this scene
 * into the next one and takes the last timeTransition ms of this scene.
 */
public class Scene {

    /**
     * Thumbnails for the timeline are taken one per second of the visible part, at most this
     * many.
     */
    private static final int MAX_FRAME_REVIEW = 30;

    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("path")
    private String path = "";
    @Expose
    @SerializedName("current_path")
    private String currentPath = "";
    @Expose
    @SerializedName("is_image")
    private boolean isImage = true;
    @Expose
    @SerializedName("duration")
    private int duration;
    @Expose
    @SerializedName("duration_video")
    private int durationVideo;
    @Expose
    @SerializedName("time_start")
    private int timeStart;
    @Expose
    @SerializedName("time_minus_end")
    private int timeMinusEnd;
    @Expose
    @SerializedName("mute")
    private boolean isMute;
    @Expose
    @SerializedName("fit")
    private boolean isFit;
    @Expose
    @SerializedName("animation_transition")
    private AnimationType animationTransition;
    @Expose
    @SerializedName("animation_effect")
    private AnimationType animationEffect;
    @Expose
    @SerializedName("animation_filter")
    private AnimationType animationFilter;

    private transient ArrayList<String> listPathVideo;
    private transient ArrayList<Bitmap> frameReviewVideo;
    private transient Bitmap previewBitmap;

    public Scene() {
    }

    /**
     * Copies every stored value; the transition, effect and filter are copied too, so editing the
     * copy leaves this scene as it is. Thumbnails and the preview bitmap are shared.
     */
    public Scene duplicateScene() {
        Scene scene = new Scene();
        scene.id = id;
        scene.path = path;
        scene.currentPath = currentPath;
        scene.isImage = isImage;
        scene.duration = duration;
        scene.durationVideo = durationVideo;
        scene.timeStart = timeStart;
        scene.timeMinusEnd = timeMinusEnd;
        scene.isMute = isMute;
        scene.isFit = isFit;
        scene.animationTransition = animationTransition == null ? null : animationTransition.duplicate();
        scene.animationEffect = animationEffect == null ? null : animationEffect.duplicate();
        scene.animationFilter = animationFilter == null ? null : animationFilter.duplicate();
        scene.listPathVideo = listPathVideo;
        scene.frameReviewVideo = frameReviewVideo;
        scene.previewBitmap = previewBitmap;
        return scene;
    }

    /**
     * The time this scene is on screen: for example a video of 10000 with timeStart 2000 and
     * timeMinusEnd 3000 shows for 5000. Never negative.
     */
    public int calVisibleDuration() {
        return Math.max(0, duration - timeStart - timeMinusEnd);
    }

    /**
     * The same as calVisibleDuration: a transition may take at most half of it.
     */
    public int getRealDuration() {
        return calVisibleDuration();
    }

    /**
     * Reads timeline thumbnails from the video once, one per second of the visible part. An
     * image, an unreadable file or an earlier call leaves the list as it is.
     */
    public void setUpFrameReviewVideo() {
        if (frameReviewVideo != null && !frameReviewVideo.isEmpty()) {
            return;
        }
        frameReviewVideo = new ArrayList<>();
        String source = currentPath == null || currentPath.isEmpty() ? path : currentPath;
        if (isImage || source == null || source.isEmpty()) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source);
            int count = Math.max(1, Math.min(MAX_FRAME_REVIEW, calVisibleDuration() / 1000));
            for (int i = 0; i < count; i++) {
                long timeUs = (timeStart + i * 1000L) * 1000L;
                Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    break;
                }
                frameReviewVideo.add(frame);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    public boolean isImage() {
        return isImage;
    }

    public void setImage(boolean image) {
        isImage = image;
    }

    public void setIsImage(boolean image) {
        isImage = image;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDurationVideo() {
        return durationVideo;
    }

    public void setDurationVideo(int durationVideo) {
        this.durationVideo = durationVideo;
    }

    public int getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(int timeStart) {
        this.timeStart = timeStart;
    }

    public int getTimeMinusEnd() {
        return timeMinusEnd;
    }

    public void setTimeMinusEnd(int timeMinusEnd) {
        this.timeMinusEnd = timeMinusEnd;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public boolean isFit() {
        return isFit;
    }

    public void setFit(boolean fit) {
        isFit = fit;
    }

    public AnimationType getAnimationTransition() {
        return animationTransition;
    }

    public void setAnimationTransition(AnimationType animationTransition) {
        this.animationTransition = animationTransition;
    }

    public AnimationType getAnimationEffect() {
        return animationEffect;
    }

    public void setAnimationEffect(AnimationType animationEffect) {
        this.animationEffect = animationEffect;
    }

    public AnimationType getAnimationFilter() {
        return animationFilter;
    }

    public void setAnimationFilter(AnimationType animationFilter) {
        this.animationFilter = animationFilter;
    }

    public ArrayList<String> getListPathVideo() {
        return listPathVideo;
    }

    public void setListPathVideo(ArrayList<String> listPathVideo) {
        this.listPathVideo = listPathVideo;
    }

    /**
     * Never null: an empty list until setUpFrameReviewVideo has read the frames.
     */
    public ArrayList<Bitmap> getFrameReviewVideo() {
        if (frameReviewVideo == null) {
            frameReviewVideo = new ArrayList<>();
        }
        return frameReviewVideo;
    }

    public void setFrameReviewVideo(ArrayList<Bitmap> frameReviewVideo) {
        this.frameReviewVideo = frameReviewVideo;
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }
}
