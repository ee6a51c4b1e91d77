/*
 * Shows a sticker image in a child PhotoView and drives its animation through a JSStickerAnimate,
 * inside the BaseMojooView container. Still images are loaded with Glide, or replaced by a solid
 * colour swatch. GIF stickers come as a list of frame file paths, which frameInTime decodes one at
 * a time into a reused bitmap. setAnimate binds the animate object to this view and its image
 * view. Most timing and lifecycle calls forward to that object, and do nothing or return 0 while
 * it is null. The setPicAnimate* methods turn a progress value into alpha, scale, rotation or
 * translation of the view or its image.
 */
package com.js.mojoanimate.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.base.photoview.PhotoView;
import com.js.mojoanimate.sticker.base.JSStickerAnimate;
import com.js.mojoanimate.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MojooStickerView extends BaseMojooView {

    /**
     * Longest side, in pixels, that a Glide-loaded bitmap is scaled down to: 1280 for images, and
     * the 720 below when type is VIDEO.
     */
    private final int defaultSizeImage = 1280;
    private final int defaultSizeVideo = 720;
    /**
     * File paths of GIF frames in play order; a non-empty list is what makes isGif true.
     */
    private List<String> frames = new ArrayList<>();
    /**
     * A 50x50 swatch filled with a colour and shown in place of an image when a colour string is
     * passed to setImageFile or setImagePreview; canvasPreview draws into it.
     */
    private Bitmap bitmapPreview;
    private Canvas canvasPreview;
    /**
     * Distances used by the slide animations: the view starts this far off and slides to zero
     * offset.
     */
    private int widthTemplate;
    private int heightTemplate;
    private JSStickerAnimate jsImageAnimate;
    public ImageView imageView;
    private String colorFilter;
    private RequestManager mRequestManager;
    private boolean isNeedTranslate;
    private long idView;
    /**
     * The first frame decoded by decodeBitmapWithOptimize, offered as the inBitmap buffer for
     * every later decode.
     */
    private Bitmap bitmapQueued;
    private BitmapFactory.Options options;

    public MojooStickerView(@NonNull Context context) {
        super(context);
        init();
    }

    public MojooStickerView(@NonNull Context context, int width, int height) {
        super(context);
        // width and height are fields of the base view, set here before init runs.
        this.width = width;
        this.height = height;
        init();
    }

    public MojooStickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MojooStickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void getBitmapVideo(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    private void init() {
        // Glide requests are tied to this view's context, and all image loads below go through
        // this one manager.
        mRequestManager = Glide.with(getContext());
        imageView = new PhotoView(getContext(), true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Outside templates the bounds are widened by 5dp on each axis, using whatever isTemplate
        // holds when the constructor runs.
        if (!isTemplate) {
            setMoreWidthBound(Utils.convertToPx(5, getContext()));
            setMoreHeightBound(Utils.convertToPx(5, getContext()));
        }
    }

    private void setImageBitmapWithPath(String path) {
        mRequestManager.asBitmap().load(path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // Only the longer side is checked, and the other side is scaled by the same ratio
                // with integer division; a 2560x1440 image becomes 1280x720. A square bitmap
                // matches neither branch.
                int maxSize = type == Type.VIDEO ? defaultSizeVideo : defaultSizeImage;
                if (bitmap.getWidth() > bitmap.getHeight() && bitmap.getWidth() > maxSize){
                    bitmap = Bitmap.createScaledBitmap(bitmap, maxSize, (maxSize * bitmap.getHeight()) / bitmap.getWidth(), true);
                } else if (bitmap.getHeight() > bitmap.getWidth() && bitmap.getHeight() > maxSize){
                    bitmap = Bitmap.createScaledBitmap(bitmap, (maxSize * bitmap.getWidth()) / bitmap.getHeight(), maxSize, true);
                }
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    @Override
    public void animationPrepare() {
        if (jsImageAnimate != null) {
            jsImageAnimate.prepareAnimation();
        }
    }

    public void clearFrames() {
        this.frames.clear();
    }

    /**
     * Edit mode is switched off before the animation starts.
     */
    @Override
    public void animationStart() {
        if (jsImageAnimate != null) {
            disableEdit();
            jsImageAnimate.startAnimation();
        }
    }

    @Override
    public void animationStop() {
        if (jsImageAnimate != null) {
            jsImageAnimate.stopAnimation();
        }
    }

    @Override
    public void setDuration(int duration) {
        if (jsImageAnimate != null) {
            jsImageAnimate.setDuration(duration);
        }
    }

    public void setDurationAnimate(int duration) {
        if (jsImageAnimate != null) {
            jsImageAnimate.setDuration(duration);
        }
    }

    @Override
    public void disableEdit() {
        isInEdit = false;
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The matrix is applied first, so the animate object's drawing and the child image view
        // share the same transform; the animate drawing goes beneath the children.
        canvas.concat(mMatrix);
        if (jsImageAnimate != null) {
            jsImageAnimate.onDraw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void enableEdit() {
        isInEdit = true;
        invalidate();
    }

    @Override
    public void frameInTime(int frameMs) {
        if (jsImageAnimate != null) {
            if (isGif()) {
                // Time is counted from the end of the delay, and nothing changes before it.
                float currentMs = frameMs - getTimeDelay();
                if (currentMs > 0) {
                    // This works out to about currentMs / 33, one frame per 33 ms. With 10 frames
                    // and currentMs 800: 800 / 297 * 9 ≈ 24.2, giving index 24. With a single
                    // frame the divisor is 0, the float product is NaN, and the cast gives index
                    // 0.
                    int fps = (int) ((currentMs / (((frames.size() - 1) * 33))) * (frames.size() - 1));
                    if (fps < frames.size()) {
                        Bitmap bitmap = decodeBitmapWithOptimize(frames.get(fps));
                        getBitmapVideo(bitmap);
                    } else {
                        // Wraps an index past the last frame back into the list. With 10 frames
                        // and index 25, line is 2 and the index becomes 25 - 20 = 5.
                        int line = fps / frames.size();
                        fps = fps - line * frames.size();
                        if (fps < frames.size() && fps >= 0) {
                            Bitmap bitmap = decodeBitmapWithOptimize(frames.get(fps));
                            getBitmapVideo(bitmap);
                        }
                    }
                }
            }
            // The animate object gets the time whether or not the sticker is a GIF.
            jsImageAnimate.setFrameInTime(frameMs);
        }
    }

    /**
     * The options object is kept across calls. After the first decode, its result is passed as
     * inBitmap, so BitmapFactory decodes later frames into that same memory when it can. A bitmap
     * returned earlier may therefore have its pixels replaced by the next frame.
     */
    public Bitmap decodeBitmapWithOptimize(String pathFile) {
        if (options == null) options = new BitmapFactory.Options();
        if (bitmapQueued != null) {
            options.inBitmap = bitmapQueued;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(pathFile, options);
        if (bitmapQueued == null) {
            bitmapQueued = bitmap;
        }
        return bitmap;
    }

    public Bitmap getBitmapPreview() {
        return bitmapPreview;
    }

    public String getColorFilter() {
        return colorFilter;
    }

    @Override
    public void getCurrentFrame(int timeMillis) {
        if (jsImageAnimate != null) {
            jsImageAnimate.getCurrentFrame(timeMillis);
        }
    }

    @Override
    public int getDuration() {
        if (jsImageAnimate != null) {
            return jsImageAnimate.getDuration();
        }
        return 0;
    }

    /**
     * Returns the same value as getDuration.
     */
    public int getDurationAnimate() {
        if (jsImageAnimate != null) {
            return jsImageAnimate.getDuration();
        }
        return 0;
    }

    @Override
    public int getDurationVisible() {
        if (jsImageAnimate != null) {
            return jsImageAnimate.getDurationVisible();
        }
        return 0;
    }

    public List<String> getFrames() {
        return frames;
    }

    public int getH() {
        return height;
    }

    @Override
    public long getIdView() {
        return idView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public JSStickerAnimate getJsImageAnimate() {
        return jsImageAnimate;
    }

    @Override
    public int getTimeAnimation() {
        if (jsImageAnimate != null) {
            return jsImageAnimate.getTimeAnimation();
        }
        return 0;
    }

    @Override
    public int getTimeDelay() {
        if (jsImageAnimate != null) {
            return jsImageAnimate.getTimeDelay();
        }
        return 0;
    }

    public Type getType() {
        return type;
    }

    public int getW() {
        return width;
    }

    public boolean isGif() {
        return !frames.isEmpty();
    }

    public boolean isNeedTranslate() {
        return isNeedTranslate;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Animation is stopped whenever the view leaves its window.
        stopAnimation();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The selection outline is rebuilt after every layout pass outside templates, so it
        // follows size changes.
        if (!isTemplate) {
            initDeleteAndPathSelected(0, 0, false);
        }
    }

    @Override
    public void prepareSave() {
        super.prepareSave();
        // On Android 13 (API 33) and later the image view is moved to a software layer before
        // saving.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (imageView != null) {
                imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    public void setAlphaImageView(float progress) {
        // Maps progress 0..1 to alpha 0..255; 0.5 gives 127.
        imageView.setImageAlpha((int) (progress * 255));
    }

    public void setAnimate(JSStickerAnimate jsStickerAnimate) {
        // jsStickerAnimate must not be null. Unlike setJsImageAnimate, this binds the animate
        // object to this view and the image view.
        this.jsImageAnimate = jsStickerAnimate;
        jsImageAnimate.init(this, imageView);
    }

    public void setBitmapPreview(Bitmap bitmapPreview) {
        this.bitmapPreview = bitmapPreview;
    }

    public void setColorFilter(String colorFilter) {
        this.colorFilter = colorFilter;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, after the
        // field has already been stored.
        imageView.setColorFilter(Color.parseColor(colorFilter));
    }

    public void setDefaultStateForAnim() {
        // Resets to rest: scale 1, a full 360 turn (upright), zero slide offset and full alpha.
        setPicScale(1f, true);
        setPicAnimateSpin(1f, true, true);
        setPicAnimateSlideX(1f, false);
        setPicAnimateSlideY(1f, false);
        setAlphaImageView(1.0f);
        invalidate();
    }

    /**
     * Shows the sticker at path in this view: the GIF frames given (copied, none for a still
     * image) and the image itself, at width x height.
     */
    public void loadStickerGif(Context context, String path, List<String> frames, int width, int height) {
        setFrames(frames);
        setImageFile(path, "", width, height);
        invalidate();
    }

    public void loadStickerGif(Context context, String path, List<String> frames) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Needs layout params already set on this view; their width and height become the load
        // size.
        loadStickerGif(context, path, frames, lp.width, lp.height);
    }

    /**
     * Shows an already loaded bitmap of the sticker at path, once the view has its layout lp, and
     * rebuilds the selection outline for that size.
     */
    public void refreshPathBound(Bitmap bitmap, ViewGroup.LayoutParams lp, String path) {
        // FIT_XY stretches the bitmap to the view, matching the outline rebuilt next for the
        // current size.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
        initDeleteAndPathSelected(0, 0, false);
        invalidate();
    }

    public void setFrames(List<String> frames) {
        // The list is copied, so later changes to the caller's list do not reach this view.
        this.frames.clear();
        this.frames.addAll(frames);
    }

    public void setHeightTemplate(int heightTemplate) {
        this.heightTemplate = heightTemplate;
    }

    @Override
    public void setIdView(long idView) {
        this.idView = idView;
    }

    public void setImageFile(String path, String colorPath, int width, int height) {
        // With no colour, the file at path is loaded through Glide at width x height into the
        // image view.
        if (colorPath == null || colorPath.isEmpty()) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mRequestManager.load(path).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(width, height).into(imageView);
        } else {
            // The swatch and its canvas are made once and redrawn with the new colour on each
            // call. If bitmapPreview was set through setBitmapPreview while no canvas exists, no
            // canvas is made and nothing is loaded.
            if (canvasPreview == null && bitmapPreview == null) {
                bitmapPreview = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_4444);
                canvasPreview = new Canvas(bitmapPreview);
            }
            if (canvasPreview != null) {
                canvasPreview.drawColor(Color.parseColor(colorPath));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mRequestManager.load(bitmapPreview).into(imageView);
            }
        }
    }

    @Override
    public void setImagePreview(int res, String colorPath, int sizeW, int sizeH) {
        // Same flow as setImageFile, but the image is a resource id.
        if (colorPath == null || colorPath.isEmpty()) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mRequestManager.load(res).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(sizeW, sizeH).into(imageView);
        } else {
            if (canvasPreview == null && bitmapPreview == null) {
                bitmapPreview = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_4444);
                canvasPreview = new Canvas(bitmapPreview);
            }
            if (canvasPreview != null) {
                canvasPreview.drawColor(Color.parseColor(colorPath));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mRequestManager.load(bitmapPreview).into(imageView);
            }
        }
    }

    public void setImageView(PhotoView imageView) {
        // Only the field is replaced; the new view is not added to the layout.
        this.imageView = imageView;
    }
    public void setJsImageAnimate(JSStickerAnimate jsImageAnimate) {
        this.jsImageAnimate = jsImageAnimate;
    }
    public void setNeedTranslate(boolean needTranslate) {
        isNeedTranslate = needTranslate;
        invalidate();
    }
    /**
     * animation
     */
    public void setPicAnimateFlicker(float progress) {
        // Alpha toggles with each hundredth of progress: 0.42 gives 42, which is even, so the
        // image is shown; 0.43 hides it.
        if (((int) (progress * 100)) % 2 == 0) {
            setAlphaImageView(1.0f);
        } else {
            setAlphaImageView(0.0f);
        }
        invalidate();
    }
    public void setPicAnimateFloat(float progress) {
        // Moves the whole view down by progress times its own width.
        setTranslationY((progress) * getWidth());
        invalidate();
    }
    public void setPicAnimatePulse(float progress) {
        if (!Float.isNaN(progress) && !Float.isInfinite(progress)) {
            // Scale grows from 1 at progress 0 to 1.5 at progress 1. NaN or infinite progress
            // leaves the scale unchanged.
            imageView.setScaleX((progress / 2) + 1f);
            imageView.setScaleY((progress / 2) + 1f);
        }
        invalidate();
    }
    public void setPicAnimateRotate(float progress, boolean cw) {
        if (cw) {
            // Progress 1 is one full turn, clockwise or counter-clockwise.
            imageView.setRotation(360f * progress);
        } else {
            imageView.setRotation(-360f * progress);
        }
        invalidate();
    }
    public void setPicAnimateSlideX(float progress, boolean toRight) {
        // Alpha follows progress. At 0 the view sits a full widthTemplate away (left when
        // toRight), and at 1 it sits at zero offset.
        setAlphaImageView(progress);
        if (toRight) {
            setTranslationX((1 - progress) * -widthTemplate);
        } else {
            setTranslationX((1 - progress) * widthTemplate);
        }
        invalidate();
    }
    public void setPicAnimateSlideY(float progress, boolean toBottom) {
        // The same as the X slide, but along Y: it starts above when toBottom, below otherwise.
        setAlphaImageView(progress);
        if (toBottom) {
            setTranslationY((1 - progress) * -heightTemplate);
        } else {
            setTranslationY((1 - progress) * heightTemplate);
        }
        invalidate();
    }
    public void setPicAnimateSpin(float progress, boolean cw, boolean fromBig) {
        setAlphaImageView(1.0f);
        if (!Float.isNaN(progress) && !Float.isInfinite(progress)) {
            // When fromBig, the image scale equals progress; otherwise it is 1 - progress, so
            // progress 0.25 gives 0.75.
            if (fromBig) {
                imageView.setScaleX(progress);
                imageView.setScaleY(progress);
            } else {
                imageView.setScaleX(1 - progress);
                imageView.setScaleY(1 - progress);
            }
        }
        if (cw) {
            imageView.setRotation(360f * progress);
        } else {
            imageView.setRotation(-360f * progress);
        }
        invalidate();
    }
    public void setPicAnimateWiggle(float progress, int x1, int y1, int x2, int y2) {
        // Straight-line blend from (x2, y2) at progress 0 to (x1, y1) at 1; 0.25 gives 0.25*x1 +
        // 0.75*x2.
        setTranslationX((progress * (x1)) + (1 - progress) * x2);
        setTranslationY((progress * (y1)) + (1 - progress) * y2);
        invalidate();
    }
    public void setPicScale(float progress, boolean easeIn) {
        boolean channelNotNaN = !Float.isNaN(progress);
        boolean channelNotInfinite = !Float.isInfinite(progress);
        setAlphaImageView(1.0f);
        // With easeIn the scale equals progress. Otherwise it is 2 - progress, shrinking from 2 at
        // progress 0 to 1 at progress 1.
        if (easeIn) {
            if (channelNotInfinite && channelNotNaN) {
                imageView.setScaleX(progress);
                imageView.setScaleY(progress);
            }
        } else {
            if (channelNotInfinite && channelNotNaN) {
                imageView.setScaleX(1 - progress + 1);
                imageView.setScaleY(1 - progress + 1);
            }
        }
        invalidate();
    }
    public void setPicsAlpha(float progress) {
        setAlphaImageView(progress);
    }
    @Override
    public void setTimeDelay(int timeDelay) {
        // Requires the animate object to be set first; there is no null check here.
        jsImageAnimate.setTimeDelay(timeDelay);
    }
    @Override
    public void setUpWhenFormat() {
        // INVISIBLE views still take part in layout, unlike GONE ones, so a hidden sticker keeps
        // its space.
        if (getVisibility() == View.GONE) {
            setVisibility(View.INVISIBLE);
        }
    }
    public void setWidthTemplate(int widthTemplate) {
        this.widthTemplate = widthTemplate;
    }
    @Override
    public void checkSavePic() {

    }
    @Override
    public int totalTime() {
        // 0 until an animate object is set.
        return jsImageAnimate != null ? jsImageAnimate.getTotalTime() : 0;
    }
}
