/*
 * Shows one photo or video slot of an animated layout: an image loaded with Glide, or a video
 * turned into 30 fps JPEG frames by FFmpeg and played back frame by frame. For a video, setMedia
 * reads size and rotation on an IO thread, getAllFrameVideo extracts frames into a cache folder,
 * setupPreviewVideo lists their paths, and two Handler loops then decode frames ahead into a small
 * queue and show one about every 33 ms. Timing, extra drawing and most time queries go to a
 * JSImageAnimate, so an animation is expected to be set before setMedia and playback. Border names
 * pick a clip path and an overlay image, and non-template views add an edit mode with a tappable
 * delete button and a translucent add-media placeholder on top.
 */
package com.js.mojoanimate.image.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalribex.media.UriSource;
import com.zalribex.media.VideoDecoder;
import com.js.mojoanimate.R;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.base.BitmapStickerIcon;
import com.js.mojoanimate.base.OnMojooViewActionListener;
import com.js.mojoanimate.base.photoview.OnPhotoViewClickListener;
import com.js.mojoanimate.base.photoview.PhotoView;
import com.js.mojoanimate.image.animate.BackgroundImage;
import com.js.mojoanimate.image.animate.ScaleImage;
import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.model.AudioSelect;
import com.js.mojoanimate.model.DataVideo;
import com.js.mojoanimate.model.ImagePreview;
import com.js.mojoanimate.model.MediaMojoo;
import com.js.mojoanimate.utils.TypePreview;
import com.js.mojoanimate.utils.Utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

public class MojooImageView extends BaseMojooView {
    /**
     * Both handlers use the no-argument constructor, so they post to the looper of the thread that
     * creates the view; the fill loop and the show loop each have their own handler so either can
     * be cancelled alone.
     */
    private final Handler handlerQueueBitmap = new Handler();
    private final Handler handlerSetFrame = new Handler();
    public PhotoView imageView;
    public PhotoView imageViewAdd;
    private Canvas canvasPreview;
    private Bitmap bitmapPreview;
    private JSImageAnimate jsImageAnimate;
    /**
     * setMedia compares a new path with this one to decide whether the running animation is
     * stopped, and setImageDefault clears it again.
     */
    private String currentPathMedia = "";
    private TypePreview mTypePreview = TypePreview.IMAGE;
    private ImagePreview preview;
    private Paint paintButton;
    private boolean isSetFit = false;
    /**
     * Passed to the video decoder with each new source and reported to the action listener when
     * the image is deleted.
     */
    private long idView = 0;
    private String wayZoom;
    private int tagView = 0;
    private RequestManager mRequestManager;
    private boolean isDefaultImage;
    private boolean isLastFullImage = false;
    private BitmapStickerIcon mDeleteIcon;
    private int width;
    private int height;
    private int timeAppearance = 0;
    private int timeAnimationAppearance = 0;
    private int realDurationVideo = 0;
    /**
     * Length used by frame extraction and totalTime: setMedia copies the caller's real duration
     * here, and a trimmed extraction overwrites it with the clamped length, while
     * realDurationVideo keeps the caller's value.
     */
    private int durationVideo;
    private MediaMojoo mMediaMojoo;
    private float mDownX;
    private float mDownY;
    private String bgColor;
    private Path pathImage;
    /**
     * Starting hit radius for the delete button; dispatchDraw replaces it with the icon width
     * divided by 1.5 on every edit-mode draw, and checkDeleteIconTouched widens it by half again
     * plus an offset.
     */
    private float mIconRadius = 30;
    /**
     * Decode options shared by every frame decode; once bitmapQueued is set, they carry that
     * bitmap as inBitmap.
     */
    private BitmapFactory.Options options;
    /**
     * First bitmap decodeBitmapWithOptimize produced; later decodes offer it to BitmapFactory for
     * memory reuse.
     */
    private Bitmap bitmapQueued;
    /**
     * Decoded frames waiting to be shown, filled by runnableQueueBitmap and drained by
     * runnableSetFrame; the fill loop adds only while it holds fewer than five.
     */
    private Queue<Bitmap> framesQueue;
    /**
     * Absolute paths of the extracted JPEG frames in playback order; emptied for images and by
     * setImageDefault.
     */
    private ArrayList<String> frames;
    private ImageView border;
    private VideoDecoder videoDecoder;
    /**
     * Index in frames of the next frame the fill loop decodes; wraps to zero after the last one.
     */
    private int countFrame = 0;
    /**
     * Number of show-loop ticks that found a queued frame since animationStart; once it reaches
     * the frame count, no more frames are taken.
     */
    private int countSetFrame = 0;
    /**
     * True from animationStart until animationStop, deleteImageBackground or detach; while true,
     * the fill loop keeps polling even when the queue is full.
     */
    private boolean start;
    private final int defaultSizeImage = 1280;
    /**
     * Longest side, in pixels, that extracted video frames and the first shown video frame are
     * scaled down to.
     */
    private final int defaultSizeVideo = 720;
    /**
     * Set by setRestartDecoder and cleared by setPauseDecoder; frameInTime advances the decoder
     * while playing and seeks it otherwise.
     */
    private boolean isPlaying = false;
    private int timeDelayTranslate;
    /**
     * Starts at -1; this class only stores and returns it.
     */
    private int timeGoneInSoundTemplate = -1;
    /**
     * Holds the metadata-read subscription from setMedia so onDetachedFromWindow can cancel it;
     * created on the first video.
     */
    public CompositeDisposable mCompositeDisposable;

    // Shows the next queued frame roughly every 33 ms (about 30 fps).
    private final Runnable runnableSetFrame = new Runnable() {
        @Override
        public void run() {
            // A frame is shown only when the queue has one; an empty queue just waits for the next
            // tick.
            if (!framesQueue.isEmpty()) {
                // After frames.size() frames have been taken the queue is no longer polled, so the
                // last shown frame stays on screen while the counter keeps rising; with 90 frames
                // that happens after about 90 × 33 ≈ 3 s.
                if (countSetFrame < frames.size()) {
                    getBitmapVideo(framesQueue.poll());
                }
                countSetFrame++;
            }
            // Reposts itself on every tick; only removeCallbacks in animationStart, animationStop,
            // deleteImageBackground or onDetachedFromWindow ends it.
            handlerSetFrame.postDelayed(this, 33);
        }
    };

    // Keeps up to five decoded frames ready ahead of playback.
    private final Runnable runnableQueueBitmap = new Runnable() {
        @Override
        public void run() {
            if (framesQueue != null) {
                // Below five queued frames, each run decodes one frame and posts itself again with
                // no delay, so the queue refills as fast as decoding allows.
                if (framesQueue.size() < 5) {
                    if (!frames.isEmpty()) {
                        if (countFrame < frames.size()) {
                            Bitmap bitmap = decodeBitmapWithOptimize(frames.get(countFrame));
                            // A failed decode still advances countFrame, so that frame is skipped
                            // rather than retried.
                            if (bitmap != null) {
                                framesQueue.add(bitmap);
                            }
                            countFrame++;
                        }
                        // Wrapping to zero makes the fill loop cycle over the frames for as long
                        // as it runs.
                        if (countFrame >= frames.size()) {
                            countFrame = 0;
                        }
                        // With an empty frame list nothing is reposted, which ends the loop.
                        handlerQueueBitmap.post(this);
                    }
                } else if (start) {
                    handlerQueueBitmap.post(this);
                } else {
                    handlerQueueBitmap.removeCallbacks(this);
                }
            }
        }
    };

    /**
     * Tap handler installed on imageView, for non-templates only.
     */
    private final OnPhotoViewClickListener onPhotoViewClickListener = new OnPhotoViewClickListener() {
        @Override
        public void onClick(MotionEvent event, boolean flag) {
            // The animation's frame limit is reset on every tap, whether the tap enters edit mode
            // or hits the delete button.
            resetMaxFrame();
            // The first tap only enters edit mode; the delete button is tested on taps made while
            // already editing, since it is drawn only then.
            if (!isInEdit) {
                onEnableEdit(MojooImageView.this);
            } else {
                mDownX = event.getX();
                mDownY = event.getY();
                // The offset grows the hit area with the view: a 540 × 960 view adds 960 / 18 ≈
                // 53.3 px to 1.5 times the icon radius.
                if (checkDeleteIconTouched(Math.max(MojooImageView.this.getWidth(), MojooImageView.this.getHeight()) / 18f)
                        && onMojooViewActionListener != null) {
                    onMojooViewActionListener.onDeleteClick(MojooImageView.this);
                    // The listener hears of the delete before the view resets itself, and isSwitch
                    // is reported as true on this path.
                    deleteImageInView(true);
                }
            }
        }
    };


    public MojooImageView(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor stores the target size and runs init, which creates the image views,
     * clip path, frame lists and Glide request manager; the other constructors call only the
     * superclass.
     */
    public MojooImageView(@NonNull Context context, int width, int height, boolean isTemplate, boolean isDefaultImage, boolean isHasBg) {
        super(context);
        this.width = width;
        this.height = height;
        this.isDefaultImage = isDefaultImage;
        init(isTemplate, isHasBg);
    }


    public MojooImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MojooImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clips both image views to an ellipse filling destWidth × destHeight; it does nothing until
     * init has created pathImage.
     */
    private void ClipOval(int destWidth, int destHeight) {
        if (pathImage == null) return;
        pathImage.reset();
        pathImage.addOval(0, 0, destWidth, destHeight, Path.Direction.CCW);
        pathImage.close();
        clipImageView(pathImage);
        // On API 29 and lower, imageView is also switched to a software layer whose paint uses
        // SRC_ATOP; newer versions keep their layer type.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        }
    }

    /**
     * Clips both image views to a rectangle with equal x and y corner radii; with isColorFilter,
     * imageView also gets a semi-transparent black color filter.
     */
    private void ClipRoundRect(int corners, int destWidth, int destHeight, boolean isColorFilter) {
        if (pathImage == null) return;
        pathImage.reset();
        pathImage.addRoundRect(0, 0, destWidth, destHeight, corners, corners, Path.Direction.CCW);
        pathImage.close();
        if (isColorFilter) {
            imageView.setColorFilter(Color.parseColor("#2B000000"));
        }
        clipImageView(pathImage);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        }
    }

    /**
     * Builds frame paths from the number of files in the folder rather than from their names,
     * matching FFmpeg's four-digit numbering that counts from 1: 12 files give prefix_0001.jpeg to
     * prefix_0012.jpeg.
     */
    private void addFrame(@NonNull File file, String prefix) {
        frames.clear();
        // listFiles returns null when the folder is missing or unreadable, and frames then stays
        // empty after the clear above.
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String frameName;
                // Pads the number to four digits: i = 8 gives _0009, i = 9 gives _0010, i = 99
                // gives _0100 and i = 999 gives _1000.
                if (i < 9) {
                    frameName = prefix + "_000" + (i + 1) + ".jpeg";
                } else if (i < 99) {
                    frameName = prefix + "_00" + (i + 1) + ".jpeg";
                } else if (i < 999) {
                    frameName = prefix + "_0" + (i + 1) + ".jpeg";
                } else {
                    frameName = prefix + "_" + (i + 1) + ".jpeg";
                }
                frames.add(file.getAbsolutePath() + "/" + frameName);
            }
        }
    }

    /**
     * Applies one clip path to the media view and, when it exists, to the placeholder; templates
     * and views after prepareSave have no placeholder.
     */
    private void clipImageView(Path path) {
        imageView.clipPath(path);
        if (imageViewAdd != null) {
            imageViewAdd.clipPath(path);
        }
    }

    /**
     * Chooses a clip shape by border name from the slot size; sizeCircle is the shorter side, so a
     * 600 × 800 slot gets a 60 px corner radius for circle_rect. Every shape reuses the pathImage
     * object after resetting it, and an unknown name leaves the current clip untouched.
     */
    private void clipPathWithBorder(String selectedBorder, int width, int height) {
        int sizeCircle = Math.min(width, height);
        switch (selectedBorder) {
            case "circle_rect":
                ClipRoundRect(sizeCircle / 10, width, height, false);
                break;
            case "circle_rect_overlay":
                ClipRoundRect(sizeCircle / 10, width, height, true);
                break;
            case "oval":
                ClipOval(width, height);
                break;
            // Five-point polygon through fixed fractions of width and height, closed and applied
            // to both views.
            case "triangle": {
                pathImage.reset();
                pathImage.moveTo(0, height / 2.064935f);
                pathImage.lineTo(width / 3.125f, height / 1.049505f);
                pathImage.lineTo(width, height / 31.8f);
                pathImage.lineTo(width, 0);
                pathImage.lineTo(0, 0);
                pathImage.lineTo(0, height / 2.064935f);
                pathImage.close();
                clipImageView(pathImage);
            }
            break;
            case "round_top": {
                pathImage.reset();
                // The eight radii are x, y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the top corners are rounded, each by half the width.
                pathImage.addRoundRect(0, 0, width, height, new float[]{width / 2f, width / 2f, width / 2f, width / 2f, 0f, 0f, 0f, 0f}, Path.Direction.CCW);
                pathImage.close();
                clipImageView(pathImage);
            }
            break;
            case "round_white":
                ClipRoundRect(sizeCircle / 18, width, height, false);
                break;
            case "round_rect_normal":
                ClipRoundRect(sizeCircle / 14, width, height, false);
                break;
            case "border_blue": {
                Path mPath = pathImage;
                mPath.reset();
                // Circle centred in the slot with radius half the short side minus the base
                // padding; setBorder draws a blue ring of the same radius.
                mPath.addCircle(width / 2f, height / 2f, sizeCircle / 2f - padding, Path.Direction.CCW);
                clipImageView(mPath);
            }
            break;
            case "circle": {
                Path mPath = this.pathImage;
                mPath.reset();
                mPath.addCircle(width / 2f, height / 2f, sizeCircle / 2f - padding, Path.Direction.CCW);

                clipImageView(mPath);
            }
            break;
            // An outer circle and an inner one at 60% of its radius go to PhotoView.clipSmallPath,
            // which acts on imageView only, not on the placeholder.
            case "circle_with_center": {
                Path mPath = this.pathImage;
                mPath.reset();
                mPath.addCircle(width / 2f, height / 2f, sizeCircle / 2f - padding, Path.Direction.CCW);

                Path mPathWithCenter = new Path();
                mPathWithCenter.reset();
                mPathWithCenter.addCircle(width / 2f, height / 2f, (sizeCircle / 2f - padding) * 0.6f, Path.Direction.CCW);
                imageView.clipSmallPath(mPath, mPathWithCenter);
                break;
            }
            case "circle_white": {
                Path mPath = this.pathImage;
                mPath.reset();
                mPath.addCircle(width / 2f, height / 2f, sizeCircle / 2f - padding, Path.Direction.CCW);

                clipImageView(mPath);
            }
            break;
            case "circle_zoom":
            case "circle_zoom_border": {
                Path mPath = this.pathImage;
                mPath.reset();
                // No padding is subtracted here, so the circle touches the shorter sides.
                mPath.addCircle(width / 2f, height / 2f, sizeCircle / 2f, Path.Direction.CCW);

                clipImageView(mPath);
            }
            break;
            case "circle_white_full": {
                Path mPath = this.pathImage;
                mPath.reset();
                // Only a fifth of the padding is subtracted, giving a larger circle than the plain
                // circle case.
                mPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f - padding / 5f, Path.Direction.CCW);

                clipImageView(mPath);
            }
            break;
            case "big_circle_rect":
                // The corner radius equals the whole short side.
                ClipRoundRect(sizeCircle, width, height, false);
                break;
            case "round_rect":
                ClipRoundRect(sizeCircle / 40, width, height, false);
                break;
            // Inset 5 px on the left, right and top, with cut top corners reaching width / 9
            // across and height / 17 down; a 900 × 850 slot cuts from (5, 50) to (100, 5).
            case "border002":
                Path mPathB = this.pathImage;
                mPathB.reset();
                mPathB.moveTo(5, height);
                mPathB.lineTo(5, height / 17f);
                mPathB.lineTo(width / 9f, 5);
                mPathB.lineTo(width * 8 / 9f, 5);
                mPathB.lineTo(width - 5, height / 17f);
                mPathB.lineTo(width - 5, height);
                mPathB.lineTo(5, height);
                mPathB.close();
                clipImageView(mPathB);
                break;
            // Mirror of border002 with the cut corners at the bottom, starting at 16/17 of the
            // height.
            case "border003":
                Path mPathBo = this.pathImage;
                mPathBo.reset();
                mPathBo.moveTo(5, 0);
                mPathBo.lineTo(width - 5, 0);
                mPathBo.lineTo(width - 5, height * 16 / 17f);
                mPathBo.lineTo(width * 8 / 9f, height - 5);
                mPathBo.lineTo(width / 9f, height - 5);
                mPathBo.lineTo(5, height * 16 / 17f);
                mPathBo.lineTo(5, 0);
                mPathBo.close();
                clipImageView(mPathBo);
                break;
            // Rounded rectangle inset 15 px on each side with 10 px corners; setBorder also
            // rotates the whole view by −5 degrees for this name.
            case "round_rect_opener": {
                Path mPath = this.pathImage;
                mPath.reset();
                mPath.addRoundRect(15, 15, width - 15, height - 15, 10, 10, Path.Direction.CCW);
                clipImageView(mPath);
            }
            break;
            case "pentagon":
                clipPentagon(width, height, sizeCircle);
                break;
            // Only a white stroke is drawn on the image; the clip path is not changed.
            case "christmas_02_border_draw": {
                imageView.drawWhiteStroke();
                break;
            }
            // Rectangle at fixed fractions of the slot size.
            case "newyear_06_border": {
                Path mSquarePath = this.pathImage;
                mSquarePath.reset();
                mSquarePath.addRect(0.04598607f * width, 0.026785715f * height, 0.95256865f * width, 0.95089287f * height, Path.Direction.CCW);
                mSquarePath.close();
                clipImageView(mSquarePath);
                break;
            }
            // Each re_ shape first asks imageView for an orange stroke, then clips to the lower
            // part under a slanted or peaked top edge; here the top edge dips to a point at the
            // centre.
            case "re_middle": {
                imageView.drawOrangeStroke();
                Path mPath = this.pathImage;
                mPath.reset();
                mPath.moveTo(0, height);
                mPath.lineTo(width, height);
                mPath.lineTo(width, height / 3.9411764f);
                mPath.lineTo(width / 2f, height / 2.9130435f);
                mPath.lineTo(0, height / 3.9411764f);
                mPath.lineTo(0, height);
                mPath.close();
                clipImageView(mPath);
                break;

            }
            // The top edge slopes from height / 16.75 at the right to height / 4.1875 at the left;
            // a 670 px tall slot gives 40 px and 160 px.
            case "re_right": {
                imageView.drawOrangeStroke();
                Path mPath = this.pathImage;
                mPath.reset();
                mPath.moveTo(0, height);
                mPath.lineTo(width, height);
                mPath.lineTo(width, height / 16.75f);
                mPath.lineTo(0, height / 4.1875f);
                mPath.lineTo(0, height);
                mPath.close();
                clipImageView(mPath);
                break;
            }
            // Same slope as re_right, mirrored: high on the left and low on the right.
            case "re_left": {
                imageView.drawOrangeStroke();
                Path mPath = this.pathImage;
                mPath.reset();
                mPath.moveTo(0, height);
                mPath.lineTo(width, height);
                mPath.lineTo(width, height / 4.1875f);
                mPath.lineTo(0, height / 16.75f);
                mPath.lineTo(0, height);
                mPath.close();
                clipImageView(mPath);
                break;
            }
            case "christmas_10_border_new": {
                Path mPath = this.pathImage;
                mPath.reset();
                // The radius is a third of the width, independent of height and padding.
                mPath.addCircle(width / 2f, height / 2f, width / 3f, Path.Direction.CCW);

                clipImageView(mPath);
                break;
            }
            default: {
                break;
            }
        }
    }

    private void clipPentagon(int width, int height, int sizeCircle) {
        // Passes the centre, half the short side and 6 to Utils.setPolygon and clips both views to
        // the path it returns.
        clipImageView(Utils.setPolygon((float) width / 2, (float) height / 2, (float) sizeCircle / 2, 6));
    }

    /**
     * Formats milliseconds as HH:MM:SS for FFmpeg; fractions of a second are dropped, so 75,500 ms
     * becomes 00:01:15 and 999 ms becomes 00:00:00.
     */
    @SuppressLint("DefaultLocale")
    private String formatTime(long duration) {
        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    // Extracts the video's frames at 30 fps into a cache folder with FFmpeg.
    private void getAllFrameVideo(int startPos, int endPos, OnLoadMediaListener onLoadMediaListener, OnLoadMediaUpdateListener onLoadMediaUpdateListener, int widthVideo, int heightVideo, int rotate) {
        // Each call writes to a new folder under the app cache named with the current time in
        // milliseconds. If a folder of that name already exists, delete removes it only when it is
        // empty, and mkdirs then leaves it in place.
        File frameDir = new File(getContext().getCacheDir(), "Frame/" + "MOART_THUMB" + Calendar.getInstance().getTimeInMillis());
        if (frameDir.exists()) {
            frameDir.delete();
        }
        if (!frameDir.exists()) {
            frameDir.mkdirs();
        }
        try {
            // The path is wrapped in double quotes so that a path containing spaces or an
            // apostrophe stays one argument when the array is joined into one string.
            String path = "\"".concat(currentPathMedia).concat("\"");
            // Scales the frames down so the longer side is at most 720 px, keeping the ratio with
            // integer division: 1920 × 1080 becomes 720 × 405. Square videos match neither branch
            // and keep their size.
            if (widthVideo > heightVideo && widthVideo > defaultSizeVideo) {
                heightVideo = heightVideo * defaultSizeVideo / widthVideo;
                widthVideo = defaultSizeVideo;
            } else if (heightVideo > widthVideo && heightVideo > defaultSizeVideo) {
                widthVideo = widthVideo * defaultSizeVideo / heightVideo;
                heightVideo = defaultSizeVideo;
            }
            String scale;

            // Metadata width and height describe the stored frame, while FFmpeg turns rotated
            // frames upright before the filters by default, so for quarter turns the target is
            // written as height:width.
            if (rotate == 90 || rotate == 270) {
                scale = heightVideo + ":" + widthVideo;
            } else {
                scale = widthVideo + ":" + heightVideo;
            }
            String[] cmd;
            // The whole clip needs no seeking; any other range seeks to startPos before the input
            // and limits the output length with -t.
            if (startPos == 0 && endPos == durationVideo) {
                // Frames are written at 30 fps and JPEG quality level 2 as MOART_THUMB_0001.jpeg
                // onward, the naming addFrame rebuilds.
                cmd = new String[]{
                        "-i",
                        path,
                        "-vf",
                        "scale=" + scale + ",fps=30",
                        "-q:v",
                        "2",
                        frameDir.getAbsolutePath() + "/MOART_THUMB_%04d.jpeg",
                };
            } else {
                // The length given to -t is endPos itself, raised to at least 1000 ms, not endPos
                // minus startPos: a range of 2000 to 5000 ms gives -ss 00:00:02 -t 00:00:05, and
                // an end of 400 ms gives -t 00:00:01.
                int duration = endPos >= 1000 ? endPos : 1000;
                // totalTime and the next extraction's whole-clip test now use this clamped length.
                durationVideo = duration;
                cmd = new String[]{
                        "-ss",
                        formatTime(startPos),
                        "-i",
                        path,
                        "-t",
                        formatTime(duration),
                        "-vf",
                        "scale=" + scale + ",fps=30",
                        "-q:v",
                        "2",
                        frameDir.getAbsolutePath() + "/MOART_THUMB_%04d.jpeg",
                };
            }

            // Starts without blocking; the callback receives the finished session and branches on
            // its return code.
            FFmpegKit.executeAsync(Utils.argumentsToString(cmd), session1 -> {
                if (ReturnCode.isSuccess(session1.getReturnCode())) {
                    setupPreviewVideo(frameDir, onLoadMediaListener, onLoadMediaUpdateListener);
                } else if (ReturnCode.isCancel(session1.getReturnCode())) {
                    loadFailure(onLoadMediaListener, onLoadMediaUpdateListener);
                } else {
                    // Only failed runs remove the folder, its frames first. A cancelled run
                    // leaves its folder as it is.
                    File[] files = frameDir.listFiles();
                    if (files != null) for (File file : files) file.delete();
                    frameDir.delete();
                    loadFailure(onLoadMediaListener, onLoadMediaUpdateListener);
                }
            });
        } catch (Exception exception) {
            loadFailure(onLoadMediaListener, onLoadMediaUpdateListener);
        }
    }

    /**
     * Grid-image animations receive each video frame to draw themselves; otherwise the frame
     * replaces the bitmap in imageView.
     */
    private void getBitmapVideo(Bitmap bitmap) {
        if (jsImageAnimate != null && jsImageAnimate.isGridImage()) {
            jsImageAnimate.getBitmapVideo(bitmap);
        } else {
            imageView.changeBitmap(bitmap);
        }
    }

    @SneakyThrows
    private DataVideo getDataVideo() {
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(currentPathMedia);

        String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String rotation = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        int widthVideo = Integer.parseInt(width);
        int heightVideo = Integer.parseInt(height);
        int rotate = Integer.parseInt(rotation);
        // The retriever is released only on API 29 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            metaRetriever.release();
        return new DataVideo(widthVideo, heightVideo, rotate);
    }

    /**
     * Runs the metadata read on the RxJava IO scheduler and delivers the result on the Android
     * main thread, so getAllFrameVideo is started from the main thread.
     */
    private Single<DataVideo> getDataVideoBg() {
        return Single.fromCallable(this::getDataVideo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the children in stacking order: imageView first, then for non-templates the
     * placeholder above it; setBorder later adds its overlay above both.
     */
    private void init(boolean isTemplate, boolean isHasBg) {
        this.isTemplate = isTemplate;
        // Templates get no video decoder, so their mute queries report true and they never return
        // audio.
        if (!isTemplate)
            videoDecoder = new VideoDecoder();
        pathImage = new Path();
        mRequestManager = Glide.with(this);
        isImageView = true;
        framesQueue = new ConcurrentLinkedQueue<>();
        frames = new ArrayList<>();
        imageView = new PhotoView(getContext(), isTemplate);
        if (!isHasBg) {
            imageView.setSetBg(true);
        }
        // Only non-templates get the delete icon, the button paint and the add-media placeholder,
        // which is shown at 60% opacity, has interaction disabled and fills by center crop.
        if (!isTemplate) {
            imageViewAdd = new PhotoView(getContext(), false);
            mDeleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_close_handling_vector));
            paintButton = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintButton.setAntiAlias(true);
            paintButton.setColor(Color.parseColor("#F6E9E4"));
            paintButton.setStyle(Paint.Style.FILL);
            imageViewAdd.setEnable(false);
            imageViewAdd.setAlpha(0.6f);
            imageViewAdd.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The landscape drawable is used when the slot is wider than tall; the load is sized
            // to the slot only when both sizes are positive, otherwise Glide picks the size.
            if (width > 0 && height > 0) {
                if (width > height) {
                    mRequestManager.load(R.drawable.img_add_landscape1)
                            .placeholder(R.drawable.img_add_landscape1)
                            .error(R.drawable.img_add_landscape1)
                            .override(width, height).into(imageViewAdd);
                } else {
                    mRequestManager.load(R.drawable.img_add1)
                            .placeholder(R.drawable.img_add1)
                            .error(R.drawable.img_add1)
                            .override(width, height).into(imageViewAdd);
                }
            } else {
                if (width > height) {
                    mRequestManager.load(R.drawable.img_add_landscape1)
                            .placeholder(R.drawable.img_add_landscape1)
                            .error(R.drawable.img_add_landscape1).into(imageViewAdd);
                } else {
                    mRequestManager.load(R.drawable.img_add1)
                            .placeholder(R.drawable.img_add1)
                            .error(R.drawable.img_add1).into(imageViewAdd);
                }
            }
        }
        imageView.setEnable(false);
        // isSetFit is still false here, so the image starts with CENTER_CROP; no animation is set
        // yet to receive the fit state.
        setStateFitImage(isSetFit);
        addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Only non-templates react to taps, so templates never enter edit mode from the image.
        if (!isTemplate) {
            imageView.setOnPhotoViewClickListener(onPhotoViewClickListener);
            addView(imageViewAdd, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Each listener given gets its own failure callback followed by a reset to the placeholder, so
     * passing both runs setImageDefault twice.
     */
    private void loadFailure(OnLoadMediaListener onLoadMediaListener, OnLoadMediaUpdateListener onLoadMediaUpdateListener) {
        if (onLoadMediaListener != null) {
            onLoadMediaListener.onLoadFailure();
            setImageDefault();
        }
        if (onLoadMediaUpdateListener != null) {
            onLoadMediaUpdateListener.onLoadFailure();
            setImageDefault();
        }
    }

    /**
     * Starts a fresh fill from the first frame with an empty queue; outside playback the fill loop
     * stops after five frames.
     */
    private void queueBitmap() {
        if (type == Type.VIDEO && (!frames.isEmpty())) {
            countFrame = 0;
            framesQueue.clear();
            handlerQueueBitmap.post(runnableQueueBitmap);
        }
    }

    /**
     * A non-empty color string wins over the resource: a 50 × 50 bitmap is created once, flooded
     * with that color on each call and loaded into the target view. Color.parseColor throws on a
     * string it cannot read.
     */
    private void setBaseImagePreview(int resId, String bgImagePreview, int width, int height, ImageView imageView) {
        if (bgImagePreview != null && !bgImagePreview.isEmpty()) {
            if (canvasPreview == null && bitmapPreview == null) {
                bitmapPreview = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_4444);
                canvasPreview = new Canvas(bitmapPreview);
            }
            if (canvasPreview != null) {
                canvasPreview.drawColor(Color.parseColor(bgImagePreview));
                mRequestManager.load(bitmapPreview).into(imageView);
            }
        } else {
            // Resource previews are loaded at the requested size with Glide's automatic disk
            // caching and fall back to img_placeholder on error.
            mRequestManager.load(resId)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(R.drawable.img_placeholder)
                    .override(width, height).into(imageView);
        }
        // The animation is reset right after the preview is requested, not once it has loaded.
        resetImage();
    }

    /**
     * Receives each bitmap Glide delivers for setImageBitmapWithPath. The load listener is always
     * told of success; the update listener only when this is not an update.
     */
    private void setImage(@NonNull Bitmap resource, OnLoadMediaListener onLoadMediaListener, OnLoadMediaUpdateListener onLoadMediaUpdateListener, boolean setImageFile, boolean isUpdate) {
        if (onLoadMediaListener != null) {
            onLoadMediaListener.onLoadSuccess();
        }
        if (onLoadMediaUpdateListener != null && !isUpdate) {
            onLoadMediaUpdateListener.onLoadSuccess();
        }
        // Video frames are scaled down to at most 720 px on the longer side: 1080 × 1920 becomes
        // 405 × 720, and a square larger than 720 becomes 720 × 720.
        if (type == Type.VIDEO) {
            try {
                Bitmap bitmap;
                if (resource.getWidth() > resource.getHeight() && resource.getWidth() > defaultSizeVideo) {
                    bitmap = Bitmap.createScaledBitmap(resource, defaultSizeVideo, resource.getHeight() * defaultSizeVideo / resource.getWidth(), true);
                } else if (resource.getHeight() > resource.getWidth() && resource.getHeight() > defaultSizeVideo) {
                    bitmap = Bitmap.createScaledBitmap(resource, resource.getWidth() * defaultSizeVideo / resource.getHeight(), defaultSizeVideo, true);
                } else if (resource.getHeight() > defaultSizeVideo && resource.getWidth() == resource.getHeight()) {
                    bitmap = Bitmap.createScaledBitmap(resource, defaultSizeVideo, defaultSizeVideo, true);
                } else {
                    bitmap = resource;
                }
                // setImageFile picks PhotoView.changeBitmap, as when animationStop restores the
                // first frame, over a plain setImageBitmap.
                if (setImageFile) {
                    imageView.changeBitmap(bitmap);
                } else {
                    imageView.setImageBitmap(bitmap);
                }
                resetImage();
            } catch (Exception exception) {
                if (setImageFile) {
                    imageView.changeBitmap(resource);
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        } else {
            if (setImageFile) {
                imageView.changeBitmap(resource);
            } else {
                imageView.setImageBitmap(resource);
            }
            resetImage();
            // ScaleImage animations set themselves up again from the new bitmap after the reset.
            if (jsImageAnimate instanceof ScaleImage) {
                ((ScaleImage) jsImageAnimate).setUpImageBitmap();
            }
        }
    }

    /**
     * Loads a path as a bitmap through Glide and hands the result to setImage, or a failure to
     * loadFailure.
     */
    private void setImageBitmapWithPath(String currentPathMedia, boolean setImageFile, OnLoadMediaListener onLoadMediaListener, OnLoadMediaUpdateListener onLoadMediaUpdateListener, boolean isUpdate) {
        int width = getWidth();
        // Before layout the view width is 0, so the screen width stands in.
        if (width == 0) {
            width = Utils.getScreenWidth(getContext());
        }
        if (type == Type.VIDEO) {
            // Video frames are bounded by the view width; the single-size override asks Glide for
            // a width × width target.
            mRequestManager.asBitmap().load(currentPathMedia).override(width).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    loadFailure(onLoadMediaListener, onLoadMediaUpdateListener);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    setImage(resource, onLoadMediaListener, onLoadMediaUpdateListener, setImageFile, isUpdate);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        } else {
            // Images are always bounded by the screen width, whatever the view size.
            mRequestManager.asBitmap().load(currentPathMedia).override(Utils.getScreenWidth(getContext())).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    loadFailure(onLoadMediaListener, onLoadMediaUpdateListener);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    setImage(resource, onLoadMediaListener, onLoadMediaUpdateListener, setImageFile, isUpdate);

                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
    }

    /**
     * Lists the extracted frames, loads the first through Glide, which also fires the listeners,
     * and pre-fills the queue. With no frames listed, neither listener is called.
     */
    private void setupPreviewVideo(File frameDir, OnLoadMediaListener onLoadMediaListener, OnLoadMediaUpdateListener onLoadMediaUpdateListener) {
        addFrame(frameDir, "MOART_THUMB");
        if (frames != null && !frames.isEmpty()) {
            setImageBitmapWithPath(frames.get(0), false, onLoadMediaListener, onLoadMediaUpdateListener, false);
            queueBitmap();
        }
    }

    /**
     * Only the decode index is rewound; frames already queued stay queued.
     */
    @Override
    public void animationPrepare() {
        countFrame = 0;
        if (jsImageAnimate != null) {
            jsImageAnimate.prepareAnimation();
        }
    }

    /**
     * Does nothing until an animation is set.
     */
    @Override
    public void animationStart() {
        if (jsImageAnimate != null) {
            // Raising start first keeps the fill loop alive while the queue is full.
            start = true;
            disableEdit();
            if (type == Type.VIDEO) {
                countSetFrame = 0;
                handlerQueueBitmap.post(runnableQueueBitmap);
                // A pending show loop is cancelled before posting, so only one is scheduled; it
                // begins after the animation delay so the first video frame appears together with
                // the animation.
                handlerSetFrame.removeCallbacks(runnableSetFrame);
                handlerSetFrame.postDelayed(runnableSetFrame, jsImageAnimate.getTimeDelay());
            }
            jsImageAnimate.startAnimation();
        }
    }

    /**
     * Only the show loop is cancelled here; lowering start lets the fill loop end itself once the
     * queue is full. The first frame is then reloaded so the slot rests on it.
     */
    @Override
    public void animationStop() {
        start = false;
        if (type == Type.VIDEO) {
            handlerSetFrame.removeCallbacks(runnableSetFrame);
            if (!frames.isEmpty()) {
                setImageBitmapWithPath(frames.get(0), true, null, null, false);
            }
        }
        if (jsImageAnimate != null) {
            jsImageAnimate.stopAnimation();
        }
    }

    /**
     * True only while the add-media placeholder exists and is visible, the state setImageDefault
     * sets and setMedia ends.
     */
    public boolean checkDefault() {
        return !(imageViewAdd == null || imageViewAdd.getVisibility() != View.VISIBLE);
    }

    /**
     * Counts a tap when its distance from the icon centre is within 1.5 × mIconRadius + offset.
     * With radius 20 and offset 50 the limit is 80 px, so a tap 30 px across and 40 px down,
     * distance 50, hits.
     */
    public boolean checkDeleteIconTouched(float offset) {
        final float x = mDeleteIcon.getX() - mDownX;
        final float y = mDeleteIcon.getY() - mDownY;
        return x * x + y * y <= (mIconRadius * 1.5f + offset) * (mIconRadius * 1.5f + offset);
    }

    @Override
    public void checkSavePic() {
        if (jsImageAnimate != null) {
            jsImageAnimate.checkSavePic();
        }
    }

    /**
     * Decodes a frame file on the calling thread. The options are created once, and after the
     * first successful decode that bitmap is offered as inBitmap so BitmapFactory can decode into
     * its memory. Returns null when the file cannot be decoded.
     */
    public Bitmap decodeBitmapWithOptimize(String path) {
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        if (bitmapQueued != null) {
            options.inBitmap = bitmapQueued;
        }
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        // Only the first successful result is kept for reuse; a null decode leaves the slot for
        // the next one.
        if (bitmapQueued == null) {
            bitmapQueued = bm;
        }
        return bm;
    }

    /**
     * Resets the slot as deleteImageInView(false) does, then empties the decoder and mutes again.
     */
    @Override
    public void deleteImage() {
        deleteImageInView(false);
        if (videoDecoder != null) {
            videoDecoder.addEmptyMediaPlayer();
        }
        setMute(true);
    }

    /**
     * Clearing the frame list leaves both loops nothing to decode; for a video they are also
     * cancelled and playback is marked stopped.
     */
    public void deleteImageBackground() {
        frames.clear();
        imageView.setImageBitmap(null);
        if (type == Type.VIDEO) {
            start = false;
            handlerSetFrame.removeCallbacks(runnableSetFrame);
            handlerQueueBitmap.removeCallbacks(runnableQueueBitmap);
        }
    }

    /**
     * Same as above, then paints the emptied image view with the given color.
     */
    public void deleteImageBackground(int color) {
        deleteImageBackground();
        imageView.setBackgroundColor(color);
    }

    /**
     * Resets to the placeholder, leaves edit mode, empties the decoder and mutes, then tells the
     * listener that editing ended and which view was deleted; isSwitch is true when the delete
     * button was tapped.
     */
    public void deleteImageInView(boolean isSwitch) {
        setImageDefault();
        disableEdit();
        if (videoDecoder != null) {
            videoDecoder.addEmptyMediaPlayer();
        }
        setMute(true);
        if (onMojooViewActionListener != null) {
            onMojooViewActionListener.onDisableEdit();
            onMojooViewActionListener.onDeleteImage(idView, isSwitch);
        }
    }

    /**
     * Same reset as deleteImageInView, without listener calls, followed by a redraw.
     */
    public void deleteImages() {
        setImageDefault();
        if (videoDecoder != null) {
            videoDecoder.addEmptyMediaPlayer();
        }
        setMute(true);
        disableEdit();
        invalidate();
    }

    /**
     * Only non-templates have PhotoView edit mode turned off; any existing imageView has its
     * interaction disabled.
     */
    @Override
    public void disableEdit() {
        isInEdit = false;

        if (!isTemplate && imageView != null) {
            imageView.setEdit(false, false);
        }
        if (imageView != null) {
            imageView.setEnable(false);
        }
        invalidate();
    }

    /**
     * Draw order: the animation's back layer, then the child views, then the animation's front
     * layer, then in edit mode the selection outline and delete button on top.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (jsImageAnimate != null) {
            jsImageAnimate.onDraw(canvas);
        }
        super.dispatchDraw(canvas);
        if (jsImageAnimate != null) {
            jsImageAnimate.drawMore(canvas);
        }
        // pathSelected and paintLine come from the base view; mDeleteIcon exists only for
        // non-templates, so templates never draw the button.
        if (pathSelected != null && paintLine != null && mDeleteIcon != null && isInEdit) {
            // The radius is recomputed on each draw and feeds the hit test.
            mIconRadius = mDeleteIcon.getWidth() / 1.5f;
            int pad = padding;
            canvas.drawPath(pathSelected, paintLine);

            // The button sits 1.1 × padding in from the top-right corner of the constructor width,
            // not the laid-out width: width 600 and padding 20 give (578, 22).
            float currentX = (int) (width - pad * 1.1f);
            float currentY = (int) (pad * 1.1f);
            canvas.drawCircle(currentX, currentY, mIconRadius, paintButton);

            // Storing the centre lets checkDeleteIconTouched test taps against where the button
            // was last drawn; the matrix then moves the icon so its centre lands there.
            mDeleteIcon.setX(currentX);
            mDeleteIcon.setY(currentY);
            mDeleteIcon.getMatrix().reset();
            mDeleteIcon.getMatrix().postTranslate(currentX - mDeleteIcon.getWidth() / 2f, currentY - mDeleteIcon.getHeight() / 2f);
            mDeleteIcon.draw(canvas);
        }
    }

    /**
     * Mirror of disableEdit: PhotoView edit mode on for non-templates, interaction on for any
     * existing imageView.
     */
    @Override
    public void enableEdit() {
        isInEdit = true;
        if (!isTemplate && imageView != null) {
            imageView.setEdit(true, true);
        }
        if (imageView != null)
            imageView.setEnable(true);
        invalidate();
    }

    /**
     * Moves the slot to an absolute time, as when seeking or rendering; nothing happens without an
     * animation.
     */
    @Override
    public void frameInTime(int timePosition) {
        if (jsImageAnimate == null) {
            return;
        }
        if (type == Type.VIDEO) {
            if (videoDecoder != null) {
                // A playing decoder advances to the time; a paused one seeks.
                if (isPlaying) {
                    videoDecoder.frameInTime(timePosition);
                } else {
                    videoDecoder.seekTo(timePosition);
                }
            }
            // Frames change only once the animation delay has passed; before that the image is
            // left as it is.
            float timeVideo = timePosition - getTimeDelay();
            if (timeVideo >= 0) {
                // Maps elapsed time to a fraction of the frame span at 33 ms per frame: 91 frames
                // span 2970 ms, so 1500 ms gives 0.505 and frame (int)(0.505 × 90) = 45.
                float percent = timeVideo / (33 * (frames.size() - 1));
                // Background images loop by keeping the fractional part, so 3465 ms over 2970
                // gives 0.167; other animations hold the last frame once the fraction reaches 1.
                if (jsImageAnimate instanceof BackgroundImage) {
                    if (percent > 1) {
                        percent %= 1;
                    }
                } else {
                    percent = Math.min(percent, 1);
                }
                // The frame is decoded synchronously on this call rather than taken from the
                // queue.
                int position = (int) (percent * (frames.size() - 1));
                if (position < frames.size()) {
                    getBitmapVideo(decodeBitmapWithOptimize(frames.get(position)));
                }
            }
        }
        jsImageAnimate.setFrameInTime(timePosition);
    }

    /**
     * Returns the video's sound for mixing, with full volume, the decoder's start and the visible
     * duration; null when the slot or all players are muted, there is no decoder, or the video has
     * no audio.
     */
    public AudioSelect getAudioVideo() {
        if (isMute() || isMuteAll()) {
            return null;
        }
        if (videoDecoder != null && videoDecoder.isExistAudio()) {
            AudioSelect mVideoSelect = new AudioSelect();
            mVideoSelect.setPath(currentPathMedia);
            mVideoSelect.setTimeDelay(getTimeDelay());
            mVideoSelect.setTimeStart(videoDecoder.getTimeStart());
            mVideoSelect.setDurationAudio(getDurationVisible());
            mVideoSelect.setVolume(1f);
            mVideoSelect.setAudio(false);
            return mVideoSelect;
        } else {
            return null;
        }
    }

    public String getBgColor() {
        return bgColor;
    }

    /**
     * Shows the frame for a preview time inside the visible window from the delay to delay plus
     * animation time.
     */
    @Override
    public void getCurrentFrame(int currentTime) {
        if (jsImageAnimate == null) {
            return;
        }
        if (type == Type.VIDEO) {
            int timeDelay = jsImageAnimate.getTimeDelay();
            int durationVisibleOfImage = jsImageAnimate.getTimeAnimation() + timeDelay;
            if (currentTime >= jsImageAnimate.getTimeDelay() && currentTime <= durationVisibleOfImage) {
                // The index scales the absolute time, not the time since the delay, over the whole
                // window: 90 frames, delay 1000 and animation 2000 give 1500 × 90 / 3000 = 45, and
                // the window opens at frame 30.
                int frameOfCurrent = (int) (currentTime * frames.size() * 1f / durationVisibleOfImage);
                if (frameOfCurrent < frames.size()) {
                    getBitmapVideo(decodeBitmapWithOptimize(frames.get(frameOfCurrent)));
                }
            }
        }
        jsImageAnimate.getCurrentFrame(currentTime);
    }

    @Override
    public String getCurrentPathMedia() {
        return currentPathMedia;
    }

    @Override
    public int getDuration() {
        if (jsImageAnimate == null) {
            return 0;
        }
        return jsImageAnimate.getDuration();
    }

    @Override
    public int getDurationVisible() {
        if (jsImageAnimate == null) {
            return 0;
        }
        return jsImageAnimate.getDurationVisible();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getFrames() {
        return frames;
    }

    @Override
    public long getIdView() {
        return idView;
    }

    public PhotoView getImageView() {
        return imageView;
    }

    public boolean getIsInEdit() {
        return isInEdit;
    }

    /**
     * Reads the mute state and then releases the decoder, so it belongs after decoder playback is
     * no longer needed; without a decoder the slot counts as muted.
     */
    public boolean getIsMuteSave() {
        if (videoDecoder != null) {
            boolean isMuted = videoDecoder.getIsMute();
            videoDecoder.release();
            return isMuted;
        }
        return true;
    }

    public JSImageAnimate getJsImageAnimate() {
        return jsImageAnimate;
    }

    public MediaMojoo getMediaMojoo() {
        return mMediaMojoo;
    }

    public ImagePreview getPreview() {
        return preview;
    }

    public int getRealDurationVideo() {
        return realDurationVideo;
    }

    public int getTagView() {
        return tagView;
    }

    @Override
    public int getTimeAnimation() {
        if (jsImageAnimate == null) {
            return 0;
        }
        return jsImageAnimate.getTimeAnimation();
    }

    public int getTimeAnimationAppearance() {
        return timeAnimationAppearance;
    }

    public int getTimeAppearance() {
        return timeAppearance;
    }

    @Override
    public int getTimeDelay() {
        if (jsImageAnimate == null) {
            return 0;
        }
        return jsImageAnimate.getTimeDelay();
    }

    public int getTimeDelayTranslate() {
        return timeDelayTranslate;
    }

    public int getTimeGoneInSoundTemplate() {
        return timeGoneInSoundTemplate;
    }

    public Type getType() {
        return type;
    }

    public TypePreview getTypePreview() {
        return mTypePreview;
    }

    public String getWayZoom() {
        return wayZoom;
    }

    public boolean isDefaultImage() {
        return isDefaultImage;
    }

    public boolean isLastFullImage() {
        return isLastFullImage;
    }

    /**
     * Without a decoder, as for templates, the slot reports muted; isMuteAll follows the same
     * rule.
     */
    public boolean isMute() {
        if (videoDecoder != null) {
            return videoDecoder.getIsMute();
        } else {
            return true;
        }
    }

    public boolean isMuteAll() {
        if (videoDecoder != null) {
            return videoDecoder.getIsMuteAll();
        } else {
            return true;
        }
    }

    public boolean isSetFit() {
        return isSetFit;
    }

    public boolean isVideo() {
        return type == Type.VIDEO;
    }

    @Override
    public void onDetachedFromWindow() {
        // Pending metadata reads are dropped, and both frame loops are stopped, before the view is
        // detached. The loops are stopped whatever the type is now: a video deleted or replaced
        // while it plays leaves them running under another type.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        start = false;
        handlerSetFrame.removeCallbacks(runnableSetFrame);
        handlerQueueBitmap.removeCallbacks(runnableQueueBitmap);
        if (type == Type.VIDEO) {
            // Queued frames are dropped only when the type is still video.
            framesQueue.clear();
        }
        // The animation is stopped before it is detached.
        if (jsImageAnimate != null) {
            jsImageAnimate.stopAnimation();
        }
        if (jsImageAnimate != null) {
            jsImageAnimate.detach();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Any non-null view turns on edit mode for this view, and the listener receives the view that
     * was passed.
     */
    @Override
    public void onEnableEdit(BaseMojooView mojooView) {
        if (mojooView != null) {
            enableEdit();
            if (onMojooViewActionListener != null) {
                onMojooViewActionListener.onEnableEdit(mojooView);
            }
        }
    }

    /**
     * The selection outline and delete position are rebuilt from the padding after every layout.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        initDeleteAndPathSelected(padding, padding, false);
    }

    @Override
    public void prepareSave() {
        super.prepareSave();
        // On API 33 and above the image view is switched to software drawing before saving.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (imageView != null) {
                imageView.setTypeSoftWare();
            }
        }
        // The placeholder is removed and dropped for good, so afterwards checkDefault is false and
        // setImageDefault can no longer show it.
        if (imageViewAdd != null) {
            removeView(imageViewAdd);
            imageViewAdd = null;
        }
    }

    /**
     * Resets to the placeholder and leaves edit mode without touching the decoder or the listener.
     */
    public void removeImageInView() {
        setImageDefault();
        disableEdit();
    }

    public void removeOnTOuch() {
        if (imageView != null) {
            imageView.removeOnTOuch();
        }
    }

    public void resetImage() {
        if (jsImageAnimate != null) {
            jsImageAnimate.resetImage();
        }
    }

    public void resetMaxFrame() {
        if (jsImageAnimate != null) {
            jsImageAnimate.resetMaxFrame();
        }
    }

    /**
     * Unlike setJsImageAnimate, this binds the animation to this view and its image view through
     * init, so imageView must exist first.
     */
    public void setAnimate(JSImageAnimate jsImageAnimate) {
        this.jsImageAnimate = jsImageAnimate;
        this.jsImageAnimate.init(this, imageView);
    }

    public void setBGColor(int color) {
        imageView.setBackgroundColor(color);
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * The overlay ImageView is created and stacked above the image on the first call only. Each
     * call stores the border name, sets the clip through clipPathWithBorder, then adds extras by
     * name, often a drawable of the same name found through getIdentifier, which gives 0 when none
     * exists so nothing is loaded.
     */
    public void setBorder(String border, int width, int height) {
        if (this.border == null) {
            this.border = new ImageView(getContext());
            this.border.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams framelayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(this.border, framelayoutParams);
        }
        this.strBorder = border;
        clipPathWithBorder(border, width, height);
        this.border.setVisibility(View.VISIBLE);
        switch (border) {
            // Draws a white ring with the same radius as the clip circle.
            case "circle_white": {
                int sizeCircle = Math.min(width, height);
                imageView.drawCircleWhite((int) (sizeCircle / 2f - padding));
                break;
            }
            case "newyear_02_border_shadow": {
                imageView.drawBorderWithShadow(width, height);
                break;
            }
            case "circle_white_full": {
                int sizeCircle = Math.min(width, height);
                imageView.drawCircleWhiteFull((int) (sizeCircle / 2f - padding / 5f));
                break;
            }
            case "border_blue": {
                int sizeCircle = Math.min(width, height);
                imageView.drawCircleBlue((int) (sizeCircle / 2f - padding));
                break;
            }
            case "christmas_10_border_new": {
                int imageId = this.getResources().getIdentifier("christmas_10_border_new", "drawable", this.getContext().getPackageName());
                if (imageId != 0) {
                    mRequestManager.load(imageId).into(this.border);
                }
                break;
            }
            case "christmas_border": {
                // The image is raised above the overlay and clipped to an inset of a tenth of the
                // width on every side: a 1000 px wide slot gets a 100 px margin.
                imageView.bringToFront();
                int widthOfBorder = width / 10;
                Path mPath = new Path();
                mPath.addRect(widthOfBorder, widthOfBorder, width - widthOfBorder, height - widthOfBorder, Path.Direction.CCW);
                clipImageView(mPath);
                int imageId = this.getResources().getIdentifier(border, "drawable", this.getContext().getPackageName());
                if (imageId != 0) {
                    mRequestManager.load(imageId).override(width, height).into(this.border);
                }
                break;
            }
            case "circle_zoom_border": {
                int sizeCircle = Math.min(width, height);
                imageView.drawCircleWhite((int) (sizeCircle / 2f));
                break;
            }
            case "re_left":
                break;
            case "round_rect_opener":
                // Rotates the whole slot, overlay included, by −5 degrees.
                setRotation(-5);
                break;
            default: {
                // A few of the remaining names get extra clipping or image transforms before the
                // same-named drawable fills the overlay.
                int imageId = this.getResources().getIdentifier(border, "drawable", this.getContext().getPackageName());
                // broken_film_border clips in by a fiftieth of the height on all sides.
                if (border.equals("broken_film_border")) {
                    int sizeOfBorder = height / 50;
                    Path mPath = new Path();
                    mPath.addRect(sizeOfBorder, sizeOfBorder, width - sizeOfBorder, height - sizeOfBorder, Path.Direction.CCW);
                    clipImageView(mPath);
                }
                // music_bg keeps a thirtieth of the width at the sides and a fifth of the height
                // at top and bottom, then lifts the image by a tenth of the height: 1000 px tall
                // gives a 200 px margin and a 100 px lift.
                if (border.equals("music_bg")) {
                    int widthOfBorder = width / 30;
                    int heightOfBorder = height / 5;
                    Path mPath = new Path();
                    mPath.addRect(widthOfBorder, heightOfBorder, width - widthOfBorder, height - heightOfBorder, Path.Direction.CCW);
                    clipImageView(mPath);
                    imageView.setTranslationY(-height / 10f);
                }
                // bg_scrapbooking1 shrinks the image to 95% and trims an eightieth of the height
                // at top and bottom.
                if (border.equals("bg_scrapbooking1")) {
                    imageView.setScaleX(0.95f);
                    imageView.setScaleY(0.95f);
                    Path mPath = new Path();
                    int heightOfBorder = height / 80;
                    mPath.addRect(0, heightOfBorder, width, height - heightOfBorder, Path.Direction.CCW);
                    clipImageView(mPath);
                }
                // bg_scrapbooking2 clips a sixty-sixth of the width on the left, a two-hundredth
                // on the right and an eightieth of the height at the bottom.
                if (border.equals("bg_scrapbooking2")) {
                    int widthOfBorder = width / 66;
                    int heightOfBorder = height / 80;
                    Path mPath = new Path();
                    mPath.addRect(widthOfBorder, 0, width - width / 200f, height - heightOfBorder, Path.Direction.CCW);
                    clipImageView(mPath);
                }
                // disk_bg shrinks the image to 40% and gives the overlay a square of the short
                // side, centred by translation: a 600 × 800 slot gives a 600 px square moved down
                // 100 px.
                if (border.equals("disk_bg")) {
                    int sizeCircle = Math.min(width, height);
                    imageView.setScaleX(0.4f);
                    imageView.setScaleY(0.4f);
                    int heightOfBorder = height / 50;
                    Path mPath = new Path();
                    mPath.addRect(0, heightOfBorder, width, height - heightOfBorder, Path.Direction.CCW);
                    clipImageView(mPath);
                    FrameLayout.LayoutParams framelayoutParams = new FrameLayout.LayoutParams(sizeCircle, sizeCircle);
                    this.border.setLayoutParams(framelayoutParams);
                    this.border.setTranslationX((width - sizeCircle) / 2f);
                    this.border.setTranslationY((height - sizeCircle) / 2f);
                    if (imageId != 0) {
                        mRequestManager.load(imageId).override(sizeCircle, sizeCircle).into(this.border);
                    }
                }
                // Any other found drawable is stretched over the whole slot; disk_bg loaded its
                // own square one above.
                if (!border.equals("disk_bg") && imageId != 0) {
                    mRequestManager.load(imageId).override(width, height).into(this.border);
                }
            }
            break;
        }
    }

    /**
     * NaN and infinite values are ignored for X; Y applies any value.
     */
    public void setBorderScaleX(float scaleX) {
        if (border != null && !Float.isNaN(scaleX) && !Float.isInfinite(scaleX))
            border.setScaleX(scaleX);
    }

    public void setBorderScaleY(float scaleY) {
        if (border != null) {
            border.setScaleY(scaleY);
        }
    }

    /**
     * Timing changes reach the decoder only when one exists.
     */
    public void setChangeDuration(int duration) {
        if (videoDecoder != null) {
            videoDecoder.changeDurationMediaPlayer(duration);
        }
    }

    public void setChangeTimeDelay(int timeDelay, int realTimeDelay) {
        if (videoDecoder != null) {
            videoDecoder.changeTimeDelayMediaPlayer(timeDelay, realTimeDelay);
        }
    }

    @Override
    public void setDuration(int duration) {
        if (jsImageAnimate == null) {
            return;
        }
        jsImageAnimate.setDuration(duration);
    }

    /**
     * Same color rule as setBaseImagePreview; otherwise the string is loaded as a Glide model.
     * Templates at least 900 px tall are loaded with a square bound of the short side, so 1080 ×
     * 1920 requests 1080 × 1080.
     */
    public void setFileBase(String strImage, String bgImagePreview, int width, int height, ImageView mImageView) {
        if (bgImagePreview != null && !bgImagePreview.isEmpty()) {
            if (canvasPreview == null && bitmapPreview == null) {
                bitmapPreview = Bitmap.createBitmap(50, 50, android.graphics.Bitmap.Config.ARGB_4444);
                canvasPreview = new Canvas(bitmapPreview);
            }
            if (canvasPreview != null) {
                canvasPreview.drawColor(Color.parseColor(bgImagePreview));
                mRequestManager.load(bitmapPreview).into(mImageView);
            }
        } else if (!isTemplate) {
            mRequestManager.load(strImage).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(R.drawable.img_placeholder).override(width, height).into(mImageView);
        } else {
            if (height >= 900) {
                mRequestManager.load(strImage).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(R.drawable.img_placeholder).override(Math.min(width, height)).into(mImageView);
            } else {
                mRequestManager.load(strImage).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(R.drawable.img_placeholder).override(width, height).into(mImageView);
            }
        }
        resetImage();
    }

    /**
     * Stores a path preview and shows it at once; templates ignore it.
     */
    public void setFileForPreview(String strImage, String bgImage) {
        if (!isTemplate) {
            mTypePreview = TypePreview.FILE;
            preview = new ImagePreview();
            preview.setStrPreview(strImage);
            preview.setImageViewPreview(0);
            preview.setBgPreview(bgImage);
            setImageDefault();
        }
    }

    /**
     * The flag is inverted: passing false selects CENTER_INSIDE and marks the image as fitted, so
     * passing isSetFit() toggles the mode.
     */
    public void setFitImage(boolean isFit) {
        if (!isFit) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            setSetFit(true);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setSetFit(false);
        }
    }

    /**
     * Keeps the caller's list itself, so clear() calls in this class empty it there too.
     */
    public void setFrames(ArrayList<String> listFrame) {
        this.frames = listFrame;
    }

    public void setGoneImageViewAdd() {
        if (imageViewAdd != null) {
            imageViewAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Expects an animation to be set, as setShowInHandling does.
     */
    @Override
    public void setHideInHandling() {
        super.setHideInHandling();
        jsImageAnimate.hideInHandling();
    }

    @Override
    public void setIdView(long idView) {
        this.idView = idView;
    }

    /**
     * Like setFileBase without the template size rule.
     */
    public void setImageBitmapBase(String strImage, String bgImagePreview, int width, int height, ImageView mImageView) {
        if (bgImagePreview != null && !bgImagePreview.isEmpty()) {
            if (canvasPreview == null && bitmapPreview == null) {
                bitmapPreview = Bitmap.createBitmap(50, 50, android.graphics.Bitmap.Config.ARGB_4444);
                canvasPreview = new Canvas(bitmapPreview);
            }
            if (canvasPreview != null) {
                canvasPreview.drawColor(Color.parseColor(bgImagePreview));
                mRequestManager.load(bitmapPreview).into(mImageView);
            }
        } else {
            mRequestManager.load(strImage).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(R.drawable.img_placeholder).override(width, height).into(mImageView);
        }
        resetImage();
    }

    /**
     * Like setFileForPreview, plus a random-image string stored in the preview.
     */
    public void setImageBitmapForPreview(String strImage, String bgImage, String randomImage) {
        if (!isTemplate) {
            mTypePreview = TypePreview.FILE;
            preview = new ImagePreview();
            preview.setStrPreview(strImage);
            preview.setImageViewPreview(0);
            preview.setBgPreview(bgImage);
            preview.setStrPreviewRandom(randomImage);
            setImageDefault();
        }
    }

    /**
     * Returns a non-template slot to its empty state: no media, type DEFAULT, placeholder visible
     * and the stored preview shown. Templates keep their media.
     */
    public void setImageDefault() {
        if (!isTemplate) {
            mMediaMojoo = null;
            type = Type.DEFAULT;
            if (imageViewAdd != null) {
                imageViewAdd.setVisibility(View.VISIBLE);
            }
            // IMAGE previews prefer the drawable id and fall back to the path when the id is 0;
            // FILE previews always use the path; any other type goes through setImageBitmapBase.
            if (mTypePreview == TypePreview.IMAGE) {
                if (preview != null && preview.getImageViewPreview() != 0) {
                    setBaseImagePreview(preview.getImageViewPreview(), preview.getBgPreview(), width, height, imageView);
                } else if (preview != null && preview.getStrPreview() != null) {
                    setFileBase(preview.getStrPreview(), preview.getBgPreview(), width, height, imageView);
                }
            } else if (mTypePreview == TypePreview.FILE) {
                if (preview != null) {
                    setFileBase(preview.getStrPreview(), preview.getBgPreview(), width, height, imageView);
                }
            } else {
                if (preview != null) {
                    setImageBitmapBase(preview.getStrPreview(), preview.getBgPreview(), width, height, imageView);
                }
            }

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            currentPathMedia = "";
            // Emptying the frame list leaves the loops nothing further to decode.
            frames.clear();
        }
    }

    public void setImageFile(String strImage, String bgImagePreview, int width, int height) {
        setFileBase(strImage, bgImagePreview, width, height, imageView);
    }

    /**
     * Stores a drawable-id preview and shows it at once; templates ignore it.
     */
    public void setImageForPreview(int idImage, String bgImage) {
        if (!isTemplate) {
            mTypePreview = TypePreview.IMAGE;
            preview = new ImagePreview();
            preview.setStrPreview("");
            preview.setImageViewPreview(idImage);
            preview.setBgPreview(bgImage);
            setImageDefault();
        }
    }

    @Override
    public void setImagePreview(int idImagePreview, String bgImagePreview, int width, int height) {
        setBaseImagePreview(idImagePreview, bgImagePreview, width, height, imageView);
    }

    /**
     * Only replaces the reference; the new view is not added to the layout, clipped or bound to
     * the animation.
     */
    public void setImageView(PhotoView imageView) {
        this.imageView = imageView;
    }

    /**
     * Stores the animation without calling its init.
     */
    public void setJsImageAnimate(JSImageAnimate jsImageAnimate) {
        this.jsImageAnimate = jsImageAnimate;
    }

    public void setLastFullImage(boolean lastFullImage) {
        isLastFullImage = lastFullImage;
    }

    @Override
    public void setMaxFrame() {
        super.setMaxFrame();
        if (jsImageAnimate != null) {
            jsImageAnimate.setMaxFrame();
        }
    }


    /**
     * Entry point for new media: it records the media, reapplies the fit state and hides the
     * placeholder, and sets the type before any load starts because setImage and the loops read
     * it.
     */
    @Override
    public void setMedia(String currentPathMedia, int startPos, int endPos, Type type, int realDurationVideo, OnLoadMediaListener onLoadMediaListener, OnLoadMediaUpdateListener onLoadMediaUpdateListener, boolean isUpdate) {
        setMediaMojoo(new MediaMojoo(currentPathMedia, startPos, endPos, type, realDurationVideo));
        setStateFitImage(isSetFit);

        if (imageViewAdd != null) {
            imageViewAdd.setVisibility(View.GONE);
        }
        // A zero real duration keeps the previous realDurationVideo, but durationVideo takes the
        // argument even when it is zero.
        if (realDurationVideo != 0) {
            this.realDurationVideo = realDurationVideo;
        }
        durationVideo = realDurationVideo;
        // The animation is stopped only when the path differs from the stored one, so an animation
        // must already be set.
        if (!currentPathMedia.equals(this.currentPathMedia)) {
            this.currentPathMedia = currentPathMedia;
            jsImageAnimate.stopAnimation();
        }
        this.type = type;
        // Images drop any frames, load through Glide, then empty and mute the decoder so no video
        // sound remains.
        if (type == Type.IMAGE) {
            frames.clear();
            setImageBitmapWithPath(this.currentPathMedia, false, onLoadMediaListener, onLoadMediaUpdateListener, isUpdate);
            if (videoDecoder != null) {
                videoDecoder.addEmptyMediaPlayer();
            }
            setMute(true);
        } else if (type == Type.VIDEO) {
            if (mCompositeDisposable == null) {
                mCompositeDisposable = new CompositeDisposable();
            }
            // The decoder gets the new source with its start, the visible duration, this view's id
            // and the current mute state; the mute-all setting is read before setSource and put
            // back after it, and the animation delay is passed on.
            if (videoDecoder != null) {
                videoDecoder.getIsMute();
                boolean isMuteAll = videoDecoder.getIsMuteAll();
                videoDecoder.setSource(new UriSource(getContext(), Uri.parse(currentPathMedia)), startPos, getDurationVisible(), idView, isMute());
                videoDecoder.setMuteAllPlayer(isMuteAll);
                videoDecoder.setTimeDelayToMediaPlayer(getTimeDelay());
            }
            // Frame extraction waits for the metadata read; the subscription joins
            // mCompositeDisposable so a detach cancels it before extraction begins.
            getDataVideoBg().subscribe(new SingleObserver<DataVideo>() {
                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onSuccess(@NonNull DataVideo dataVideo) {
                    int width = dataVideo.getW();
                    int height = dataVideo.getH();
                    int rotation = dataVideo.getRotation();
                    getAllFrameVideo(startPos, endPos, onLoadMediaListener, onLoadMediaUpdateListener, width, height, rotation);
                }

                // Metadata failures only notify the listeners; unlike loadFailure, the slot is not
                // reset to the placeholder.
                @Override
                public void onError(@NonNull Throwable throwable) {
                    if (onLoadMediaListener != null) {
                        onLoadMediaListener.onLoadFailure();
                    }
                    if (onLoadMediaUpdateListener != null) {
                        onLoadMediaUpdateListener.onLoadFailure();
                    }
                }
            });
        }
    }

    public void setMediaMojoo(MediaMojoo mediaMojoo) {
        this.mMediaMojoo = mediaMojoo;
    }

    /**
     * Flips the current mute state.
     */
    public void setMute() {
        if (videoDecoder != null) {
            videoDecoder.setMuteMediaPlayer(!videoDecoder.getIsMute());
        }
    }

    public void setMute(boolean isMute) {
        if (videoDecoder != null) {
            videoDecoder.setMuteMediaPlayer(isMute);
        }
    }

    public void setMuteAll(boolean isMute) {
        if (videoDecoder != null) {
            videoDecoder.setMuteAllPlayer(isMute);
        }
    }

    /**
     * Pausing and restarting also track isPlaying, which decides whether frameInTime advances or
     * seeks the decoder.
     */
    public void setPauseDecoder() {
        if (videoDecoder != null) {
            videoDecoder.pause();
            isPlaying = false;
        }
    }

    public void setPreview(ImagePreview preview) {
        this.preview = preview;
    }

    public void setRestartDecoder(int startPosition) {
        if (videoDecoder != null) {
            videoDecoder.reStart(startPosition);
            isPlaying = true;
        }
    }

    /**
     * Stores the fit flag and forwards it to the animation when one is set.
     */
    public void setSetFit(boolean setFit) {
        isSetFit = setFit;
        if (jsImageAnimate != null)
            jsImageAnimate.fitImage(setFit);
    }

    @Override
    public void setShowInHandling() {
        super.setShowInHandling();
        jsImageAnimate.showInHandling();
    }

    /**
     * Direct mapping, unlike setFitImage: true means CENTER_INSIDE and fitted.
     */
    public void setStateFitImage(boolean isInside) {
        if (isInside) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            setSetFit(true);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setSetFit(false);
        }
    }

    public void setTagView(int tagView) {
        this.tagView = tagView;
    }

    public void setTimeAnimationAppearance(int timeAnimationAppearance) {
        this.timeAnimationAppearance = timeAnimationAppearance;
    }

    public void setTimeAppearance(int timeAppearance) {
        this.timeAppearance = timeAppearance;
    }

    @Override
    public void setTimeDelay(int timeDelay) {
        if (jsImageAnimate == null) {
            return;
        }
        jsImageAnimate.setTimeDelay(timeDelay);
    }

    public void setTimeDelayTranslate(int timeDelayTranslate) {
        this.timeDelayTranslate = timeDelayTranslate;
    }

    public void setTimeGoneInSoundTemplate(int timeGoneInSoundTemplate) {
        this.timeGoneInSoundTemplate = timeGoneInSoundTemplate;
    }

    public void setTypePreview(TypePreview mTypePreview) {
        this.mTypePreview = mTypePreview;
    }

    public void setWayZoom(String wayZoom) {
        this.wayZoom = wayZoom;
    }

    @Override
    public int totalTime() {
        int totalTime = 0;
        int timeDelay = 0;
        if (jsImageAnimate != null) {
            totalTime = jsImageAnimate.getTotalTime();
            timeDelay = jsImageAnimate.getTimeDelay();
        }
        // Video slots last at least the video duration minus 2000 ms plus the delay: duration
        // 10000, animation total 5000 and delay 500 give 8500. When the animation total exceeds
        // that trimmed duration it is returned without the delay, so 9000 returns 9000.
        if (type == Type.VIDEO) {
            int durationVideo = this.durationVideo;
            int duration = durationVideo - 2000;
            if (totalTime <= duration) {
                totalTime = duration;
            } else {
                return totalTime;
            }
            return totalTime + timeDelay;
        }

        // Other types use the visible duration once the base view marks the duration as changed,
        // and the animation total otherwise; with no animation they report 0.
        if (isChangeDuration) {
            if (jsImageAnimate != null) {
                return jsImageAnimate.getDurationVisible();
            } else {
                return 0;
            }
        } else {
            if (jsImageAnimate != null) {
                return jsImageAnimate.getTotalTime();
            } else {
                return 0;
            }
        }
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static DataVideo getDataVideoOf(MojooImageView owner) {
        // Runs the metadata read synchronously on the calling thread, with the same undeclared
        // exceptions as getDataVideo.
        return owner.getDataVideo();
    }
}
