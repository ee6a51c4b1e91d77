/*
 * Animates an image reveal in two layered views. mojooImageView is scaled between zoomFrom and
 * zoomTo with a sextic ease-out, while imageView is scaled linearly between imageZoomFrom and
 * imageZoomTo over the whole duration. A black disc shrinks from covering the view to nothing over
 * a third of timeAnimation, and behind it a ring cut from the current media bitmap, rotated 180
 * degrees, shrinks with it. init must run before animationPrepare, which sets the start state and
 * caches the bitmap; then animationStart drives the values with ValueAnimators, or frameInTime
 * sets the same values directly for one frame.
 */
package com.js.mojoanimate.image.animate;

import app.animation.ImageOverlayTextUpdateListener;
import app.animation.ImageStickerInterpolator;
import app.animation.ImageStickerTextUpdateListener;
import app.animation.ImageTextOverlayUpdateListener;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.image.view.MojooImageView;
import com.js.mojoanimate.utils.DisplayUtils;
import com.js.mojoanimate.utils.TypeZoomImage;

public class ZoomWithCenterCircleImage extends JSImageAnimate {

    private final float zoomFrom;
    private final float zoomTo;
    private final TypeZoomImage wayZoom;
    private final String imageRule;
    private final float angle;
    /**
     * Scale range for imageView; animationPrepare picks 1.15 to 1 when zoomTo is 1, or 1 to 1.15
     * when zoomFrom is 1, and otherwise leaves the previous values.
     */
    private float imageZoomFrom = 1.15f;
    private float imageZoomTo = 1;
    /**
     * Rectangle covering the view bounds, rebuilt in animationPrepare and used by onDraw as a
     * clip.
     */
    private Path path;
    private ValueAnimator zoomMojooImage, zoomImageAnimator, blackZoomAnimator;
    /**
     * Coverage of the black layer, from 1 (disc spans the view and the ring is doubled in size)
     * down to 0 (disc gone, ring at natural size); drawMore reads it on every draw.
     */
    private float blackValue = 0;
    /**
     * Media path the cached imageBitmap was taken from, so the bitmap is reloaded only when the
     * path changes.
     */
    private String currentPath = "";
    private Bitmap imageBitmap;
    private Paint centerCirclePaint;
    private Path centerCirclePath;

    public ZoomWithCenterCircleImage(int duration, int timeDelay, int timeAnimation, float zoomFrom, float zoomTo,
                                     TypeZoomImage wayZoom, String imageRule, float angle) {
        super(duration, timeDelay, timeAnimation);
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
        this.wayZoom = wayZoom;
        this.imageRule = imageRule;
        this.angle = angle;
    }

    /* Entry points used by the interpolator and update listeners */
    public static float interpolateEaseOut(float x) {
        return computeEaseOutSextic(x);
    }

    public static void onZoomMojooImageUpdate(ZoomWithCenterCircleImage image, ValueAnimator animator) {
        image.updateMojooImageZoom(animator);
    }

    public static void onZoomImageUpdate(ZoomWithCenterCircleImage image, ValueAnimator animator) {
        image.updateImageZoom(animator);
    }

    public static void onBlackZoomUpdate(ZoomWithCenterCircleImage image, ValueAnimator animator) {
        image.updateBlackValue(animator);
    }

    private void updateMojooImageZoom(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        // With the DELAY rule imageView was hidden in animationPrepare and reappears once the
        // scale drops below zoomFrom, which only happens when zoomTo is smaller than zoomFrom.
        if (imageRule.equals("DELAY") && value < zoomFrom) {
            imageView.setVisibility(View.VISIBLE);
        }
        if (!Float.isNaN(value) && !Float.isInfinite(value)) {
            mojooImageView.setScaleX(value);
            mojooImageView.setScaleY(value);
        }
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    /**
     * Sextic ease-out: fast start, slow finish; for x = 0.5 it returns 1 - 0.5^6 = 0.984, so
     * almost the whole change happens in the first half.
     */
    private static float computeEaseOutSextic(float x) {
        return (float) (1 - Math.pow(1 - x, 6));
    }

    private void updateImageZoom(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        if (!Float.isNaN(value) && !Float.isInfinite(value)) {
            imageView.setScaleX(value);
            imageView.setScaleY(value);
        }
        imageView.invalidate();
    }

    private void updateBlackValue(ValueAnimator animator) {
        // Only stores the value; the redraw of mojooImageView makes drawMore pick it up.
        blackValue = (float) animator.getAnimatedValue();
        mojooImageView.invalidate();
    }

    @Override
    public void animationPrepare() {
        if (mojooImageView != null) {
            int width = mojooImageView.getWidth();
            int height = mojooImageView.getHeight();
            if (angle != 0)
                mojooImageView.setRotation(angle);
            // Starts fully covered by the black disc so nothing shows before the animation runs.
            blackValue = 1;
            // path is created in init, so init must have run before this call.
            path.reset();
            path.addRoundRect(0, 0, width, height, 0, 0, Path.Direction.CW);
            if (!Float.isNaN(zoomFrom) && !Float.isInfinite(zoomFrom)) {
                mojooImageView.setScaleX(zoomFrom);
                mojooImageView.setScaleY(zoomFrom);
            }
            if (imageRule.equals("DELAY")) {
                imageView.setVisibility(View.INVISIBLE);
            }
            // An empty media path always re-reads the drawable; the drawable is expected to be a
            // BitmapDrawable for the cast to hold.
            if (mojooImageView != null && (mojooImageView.getCurrentPathMedia().equals(""))) {
                currentPath = "";
                if (mojooImageView != null && mojooImageView.getImageView() != null && mojooImageView.getImageView().getDrawable() != null) {
                    imageBitmap = ((BitmapDrawable) mojooImageView.getImageView().getDrawable()).getBitmap();
                }
            } else if (mojooImageView != null && !currentPath.equals(mojooImageView.getCurrentPathMedia())) {
                currentPath = mojooImageView.getCurrentPathMedia();
                // Video media has no bitmap drawable, so a frame is obtained through DisplayUtils
                // instead.
                if (currentPath.contains(".mp4")) {
                    imageBitmap = DisplayUtils.getBitmapFromFrameAudio(currentPath);
                } else {
                    if (mojooImageView != null && mojooImageView.getImageView() != null && mojooImageView.getImageView().getDrawable() != null) {
                        imageBitmap = ((BitmapDrawable) mojooImageView.getImageView().getDrawable()).getBitmap();
                    }
                }
            }
            if (centerCirclePath != null) {
                centerCirclePath.reset();
            }

            // When neither zoomFrom nor zoomTo is 1, imageZoomFrom and imageZoomTo keep whatever
            // values they already had.
            if (zoomTo == 1) {
                imageZoomFrom = 1.15f;
                imageZoomTo = 1f;
            } else if (zoomFrom == 1) {
                imageZoomFrom = 1;
                imageZoomTo = 1.15f;
            }

            if (mojooImageView != null)
                mojooImageView.invalidate();
        }
    }

    @Override
    public void animationStart() {
        if (wayZoom != TypeZoomImage.ZOOM_OUT) {
            zoomMojooImage = ValueAnimator.ofFloat(zoomFrom, zoomTo);
        } else {
            zoomMojooImage = ValueAnimator.ofFloat(zoomTo, zoomFrom);
        }
        zoomMojooImage.addUpdateListener(new ImageTextOverlayUpdateListener(this, 6));
        if (wayZoom == TypeZoomImage.ZOOM_IN_PHOTO) {
            // Integer division: with timeAnimation 1000 the photo zoom lasts 250 ms, matching the
            // quarter-time progress used in frameInTime.
            zoomMojooImage.setDuration(timeAnimation / 4);
        } else {
            zoomMojooImage.setDuration(timeAnimation);
        }
        zoomMojooImage.setStartDelay(timeDelay);
        zoomMojooImage.setInterpolator(new ImageStickerInterpolator(2));
        zoomMojooImage.start();

        // These two ways play the imageView zoom backwards, from imageZoomTo to imageZoomFrom.
        if ((wayZoom == TypeZoomImage.ZOOM_IN_OUT) || (wayZoom == TypeZoomImage.ZOOM_OUT)) {
            zoomImageAnimator = ValueAnimator.ofFloat(imageZoomTo, imageZoomFrom);
        } else {
            zoomImageAnimator = ValueAnimator.ofFloat(imageZoomFrom, imageZoomTo);
        }
        zoomImageAnimator.addUpdateListener(new ImageStickerTextUpdateListener(this, 8));
        zoomImageAnimator.setDuration(duration);
        zoomImageAnimator.start();

        // Created once and reused; detach clears it so the next start builds a fresh one.
        if (blackZoomAnimator == null) {
            blackZoomAnimator = ValueAnimator.ofFloat(1, 0);
            blackZoomAnimator.addUpdateListener(new ImageOverlayTextUpdateListener(this, 6));
        }
        blackZoomAnimator.setStartDelay(timeDelay);
        // Integer division: timeAnimation 1000 gives a 333 ms black fade.
        blackZoomAnimator.setDuration(timeAnimation / 3);
        blackZoomAnimator.start();
    }

    @Override
    public void animationStop() {
        // end jumps each animator to its final value and fires its listener, so the resets below
        // must come afterwards or they would be overwritten.
        if (zoomMojooImage != null)
            zoomMojooImage.end();
        if (zoomImageAnimator != null)
            zoomImageAnimator.end();
        if (blackZoomAnimator != null)
            blackZoomAnimator.end();

        blackValue = 0;
        mojooImageView.setScaleX(1);
        mojooImageView.setScaleY(1);
        imageView.setScaleX(1);
        imageView.setScaleY(1);

        mojooImageView.invalidate();
    }

    @Override
    public void detach() {
        super.detach();
        zoomImageAnimator = null;
        blackZoomAnimator = null;
    }

    @Override
    public void resetImage() {
        imageBitmap = null;
    }

    @Override
    public void drawMore(Canvas canvas) {
        canvas.save();
        // The ring and disc are centred on the view, so every transform and shape uses the view
        // centre as its pivot.
        canvas.rotate(180, mojooImageView.getWidth() / 2f, mojooImageView.getHeight() / 2f);

        // Scale grows with blackValue: at 1 the ring is doubled, at 0 it is natural size.
        canvas.scale(1f + 1f * blackValue,
                1f + 1f * blackValue,
                mojooImageView.getWidth() / 2f,
                mojooImageView.getHeight() / 2f);
        /* Drawing Circle Center*/
        centerCirclePath.reset();
        // Two clips build a ring: keep inside 0.4 of the smaller side, then cut out inside 0.2.
        // For a 400 by 300 view the ring runs from radius 60 to 120.
        centerCirclePath.addCircle(mojooImageView.getWidth() / 2f,
                mojooImageView.getHeight() / 2f,
                Math.min(mojooImageView.getWidth(), mojooImageView.getHeight()) * 0.4f, Path.Direction.CCW);
        canvas.clipPath(centerCirclePath);
        centerCirclePath.reset();
        centerCirclePath.addCircle(mojooImageView.getWidth() / 2f,
                mojooImageView.getHeight() / 2f,
                Math.min(mojooImageView.getWidth(), mojooImageView.getHeight()) * 0.2f, Path.Direction.CCW);
        canvas.clipPath(centerCirclePath, Region.Op.DIFFERENCE);
        if (imageBitmap != null) {
            canvas.drawBitmap(imageBitmap, null, new RectF(0, 0, mojooImageView.getWidth(),
                    mojooImageView.getHeight()), centerCirclePaint);
        }
        canvas.restore();

        /* Drawing Black Layer*/
        canvas.save();
        // Disc radius is the larger side times blackValue; for 400 by 300 at blackValue 0.5 it is
        // 200, and at 0 nothing is drawn.
        canvas.drawCircle(mojooImageView.getWidth() / 2f, mojooImageView.getHeight() / 2f,
                Math.max(mojooImageView.getWidth(), mojooImageView.getHeight()) * blackValue, centerCirclePaint);
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Restricts drawing to the view rectangle set up in animationPrepare.
        if (path != null) {
            canvas.clipPath(path);
        }
    }

    @Override
    public void frameInTime(int frame) {
        // Frame 0 cancels any running animators so they stop overwriting the scales set here.
        if (frame == 0) {
            if (zoomMojooImage != null)
                zoomMojooImage.cancel();
            if (zoomImageAnimator != null)
                zoomImageAnimator.cancel();
            if (blackZoomAnimator != null)
                blackZoomAnimator.cancel();
        }

        /* Animation Mojoo Image*/
        int delay = frame - timeDelay;
        // Nothing changes before the delay ends or when timeAnimation is 0, which would divide by
        // zero.
        if (delay >= 0 && timeAnimation != 0) {
            float timeAnimationMojooImage = timeAnimation;
            float progress = frame - timeDelay;
            progress = progress / timeAnimationMojooImage;
            if (wayZoom == TypeZoomImage.ZOOM_IN_PHOTO) {
                // Photo zoom finishes in a quarter of timeAnimation; delay 30 with timeAnimation
                // 120 gives progress 1.
                progress = delay / (timeAnimationMojooImage / 4f);
                if (imageRule.equals("DELAY")) {
                    if (progress < zoomFrom) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (progress > 1) {
                progress = 1;
            }

            float interpolation = computeEaseOutSextic(progress);
            // Example: timeDelay 10, timeAnimation 90, frame 40 gives progress 0.333, ease 1 -
            // (2/3)^6 = 0.912, and with zoomFrom 2 and zoomTo 1 a scale of 1.088.
            float res = zoomFrom + (zoomTo - zoomFrom) * interpolation;
            if (!Float.isNaN(res) && !Float.isInfinite(res)) {
                mojooImageView.setScaleX(res);
                mojooImageView.setScaleY(res);
            }

            // Integer division before the float conversion: timeAnimation 90 gives 30, so
            // blackValue reaches 0 at 30 frames past the delay.
            float timeAnimationBlack = timeAnimation / 3;
            blackValue = frame - timeDelay;
            blackValue = blackValue / timeAnimationBlack;
            if (blackValue > 1) {
                blackValue = 1;
            }
            // Inverted so the layer starts fully covering and shrinks to nothing.
            blackValue = 1 - blackValue;

            imageView.invalidate();
            mojooImageView.invalidate();
        }

        /* Animation Image*/
        if (frame <= duration) {
            // With duration 0, frame 0 gives 0/0 = NaN, which the check below rejects, leaving the
            // scale unchanged.
            float percent = (float) frame / duration;

            float res = imageZoomFrom + (imageZoomTo - imageZoomFrom) * percent;

            // ZOOM_IN_OUT and ZOOM_OUT run the image zoom in reverse, from imageZoomTo to imageZoomFrom.
            if ((wayZoom == TypeZoomImage.ZOOM_IN_OUT) || (wayZoom == TypeZoomImage.ZOOM_OUT)) {
                res = imageZoomTo + (imageZoomFrom - imageZoomTo) * percent;
            }
            if (!Float.isNaN(res) && !Float.isInfinite(res)) {
                imageView.setScaleX(res);
                imageView.setScaleY(res);
            }

            imageView.invalidate();
            mojooImageView.invalidate();
        }
    }

    @Override
    public void init() {
        path = new Path();
        centerCirclePath = new Path();
        // The same black fill paint draws the ring bitmap and the covering disc.
        centerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerCirclePaint.setStyle(Paint.Style.FILL);
        centerCirclePaint.setColor(Color.BLACK);
    }
}
