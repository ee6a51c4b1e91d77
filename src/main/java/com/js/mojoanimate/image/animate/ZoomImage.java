/*
 * Drives a two-layer zoom: the outer mojooImageView scales between zoomFrom and zoomTo on a sextic
 * ease-out, the inner imageView scales linearly between 1 and 1.15, and the canvas is clipped to
 * the outer view's bounds. Playback runs either through three ValueAnimators that animationStart
 * builds once and reuses, or frame by frame through frameInTime, which recomputes both scales from
 * a frame number using the same curves. animationPrepare should run first, because it picks the
 * inner scale range that the animators and getValueZoomImage both read. detach drops the
 * animators, so the next start rebuilds them.
 */
package com.js.mojoanimate.image.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.TypeZoomImage;

/**
 * This animation makes the image zoom in/zoom out
 */
public class ZoomImage extends JSImageAnimate {
    /**
     * Inner image scale endpoints. animationPrepare sets them from zoomTo and zoomFrom, and when
     * neither is 1 they keep their current values.
     */
    private float imageZoomFrom = 1.15f;
    private float imageZoomTo = 1f;
    private ValueAnimator zoomMojooImage;
    private ValueAnimator zoomImageAnimator;
    private ValueAnimator clipAnimation;
    /**
     * Clip bounds, refilled from the outer view's current size by calculateRect. onDraw recomputes
     * it while either side is zero.
     */
    private final RectF mRectF = new RectF();

    private final float zoomFrom;
    private final float zoomTo;
    private final TypeZoomImage wayZoom;
    private final String imageRule;
    private final float angle;
    private final float widthPercent;
    private final float heightPercent;

    public ZoomImage(int timeDelay, int timeAnimation, int durationAnimation,
                     float zoomFrom, float zoomTo, TypeZoomImage wayZoom, String imageRule, float angle,
                     float widthPercent, float heightPercent) {
        super(timeDelay, timeAnimation, durationAnimation);
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
        this.wayZoom = wayZoom;
        this.imageRule = imageRule;
        this.angle = angle;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
    }

    @Override
    public void init() {
    }

    @Override
    public void animationPrepare() {
        // A zero angle leaves whatever rotation the view already has.
        if (angle != 0.0f)
            mojooImageView.setRotation(angle);
        scaleMojooImage(zoomFrom);
        // With the DELAY rule the inner image stays hidden until the outer scale first drops below
        // zoomFrom.
        if (imageRule.equals("DELAY"))
            imageView.setVisibility(View.INVISIBLE);
        // Example: zoomFrom 1.3 and zoomTo 1 give an inner range of 1.15 to 1, while zoomFrom 1
        // and zoomTo 1.3 give 1 to 1.15. When both are 1 the first branch wins.
        if (zoomTo == 1.0f) {
            imageZoomFrom = 1.15f;
            imageZoomTo = 1f;
        } else if (zoomFrom == 1f) {
            imageZoomFrom = 1f;
            imageZoomTo = 1.15f;
        }
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
        // MojooImageView
        if (zoomMojooImage == null) {
            // ZOOM_OUT runs the range reversed, from zoomTo to zoomFrom, which matches the
            // ZOOM_OUT formula in frameInTime.
            if (wayZoom != TypeZoomImage.ZOOM_OUT) {
                zoomMojooImage = ValueAnimator.ofFloat(zoomFrom, zoomTo);
            } else {
                zoomMojooImage = ValueAnimator.ofFloat(zoomTo, zoomFrom);
            }
            zoomMojooImage.addUpdateListener(valueAnimator -> applyZoomUpdate(valueAnimator));
            zoomMojooImage.setInterpolator(ZoomImage::easeOutSextic);
        }
        if (wayZoom == TypeZoomImage.ZOOM_IN_PHOTO) {
            // ZOOM_IN_PHOTO finishes in a quarter of timeAnimation. This is integer division, so
            // 1000 gives 250, and frameInTime uses the same quarter.
            zoomMojooImage.setDuration(timeAnimation / 4);
        } else {
            zoomMojooImage.setDuration(timeAnimation);
        }
        zoomMojooImage.setStartDelay(timeDelay);
        zoomMojooImage.start();
        // ImageView
        if (zoomImageAnimator == null) {
            // ZOOM_IN_OUT and ZOOM_OUT run the inner range backwards, and getValueZoomImage
            // applies the same reversal when playback is driven by frames.
            if (wayZoom == TypeZoomImage.ZOOM_IN_OUT || wayZoom == TypeZoomImage.ZOOM_OUT) {
                zoomImageAnimator = ValueAnimator.ofFloat(imageZoomTo, imageZoomFrom);
            } else {
                zoomImageAnimator = ValueAnimator.ofFloat(imageZoomFrom, imageZoomTo);
            }
            zoomImageAnimator.addUpdateListener(valueAnimator -> applyImageScaleUpdate(valueAnimator));
        }
        // This animator has no start delay and uses the overall duration, so it begins at once,
        // unlike the other two.
        zoomImageAnimator.setDuration(duration);
        zoomImageAnimator.start();
        // Clip path
        if (clipAnimation == null) {
            // The clip animator's value is never read. Each tick only refreshes the clip rectangle
            // and redraws during timeAnimation.
            clipAnimation = ValueAnimator.ofFloat(0f, 1f);
            clipAnimation.addUpdateListener(valueAnimator -> {
                applyClipUpdate(valueAnimator);
            });
        }
        clipAnimation.setStartDelay(timeDelay);
        clipAnimation.setDuration(timeAnimation);
        clipAnimation.start();

    }

    @Override
    public void animationStop() {
        // end() jumps an animator to its final value and fires its last update before the scales
        // below are set. Without an animator, the outer view is reset to 1.
        if (zoomMojooImage != null)
            zoomMojooImage.end();
        else
            scaleMojooImage(1.0f);
        if (zoomImageAnimator != null)
            zoomImageAnimator.end();
        if (clipAnimation != null)
            clipAnimation.end();
        calculateRect();
        // A full-size layout keeps the inner image at imageZoomFrom. Any other width or height
        // percent resets both views to 1.
        if (widthPercent == 1.0f && heightPercent == 1.0f) {
            // Image
            scaleImageView(imageZoomFrom);
        } else {
            // Image and ImageView
            scaleMojooImage(1.0f);
            scaleImageView(1.0f);
        }
        mojooImageView.invalidate();
    }

    @Override
    public void setMaxFrame() {
        calculateRect();
        if (widthPercent == 1.0f && heightPercent == 1.0f) {
            scaleMojooImage(zoomFrom);
            scaleImageView(imageZoomFrom);
            // Only in a zoom-in does the max frame move to zoomTo and to the inner scale at the
            // duration frame. Otherwise the start scales set just above remain.
            if (zoomFrom < zoomTo) {
                if (!Float.isNaN(zoomTo) && !Float.isInfinite(zoomTo)) {
                    mojooImageView.setScaleX(zoomTo);
                    mojooImageView.setScaleY(zoomTo);
                }
                scaleImageView(getValueZoomImage(duration));
            }
        } else {
            // Image and ImageView
            scaleMojooImage(1.0f);
            scaleImageView(1.0f);
        }
        if (imageRule.equals("DELAY"))
            imageView.setVisibility(View.VISIBLE);
        mojooImageView.invalidate();
    }

    @Override
    public void detach() {
        super.detach();
        zoomImageAnimator = null;
        clipAnimation = null;
        zoomMojooImage = null;
    }

    @Override
    public void frameInTime(int currentFrame) {
        // Frame 0 cancels any running animators so they do not overwrite the scales set from
        // frames.
        if (currentFrame == 0) {
            if (zoomMojooImage != null)
                zoomMojooImage.cancel();
            if (zoomImageAnimator != null)
                zoomImageAnimator.cancel();
            if (clipAnimation != null)
                clipAnimation.cancel();
        }
        // Example: timeDelay 200, timeAnimation 1000 and frame 700 give progress 0.5, eased to 1 -
        // 0.5^6 ≈ 0.984 of the way from zoomFrom to zoomTo.
        int currentFrame1 = currentFrame - timeDelay;
        if (currentFrame1 >= 0 && timeAnimation != 0) {
            float value = currentFrame1 / (float) timeAnimation;
            if (wayZoom == TypeZoomImage.ZOOM_IN_PHOTO) {
                // ZOOM_IN_PHOTO advances four times faster, and the min below holds it at 1 from a
                // quarter of timeAnimation onward.
                value = currentFrame1 / (timeAnimation / 4f);
                if (imageRule.equals("DELAY") && value < zoomFrom) {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
            value = Math.min(value, 1.0f);
            float valueScale;
            if (wayZoom == TypeZoomImage.ZOOM_OUT) {
                valueScale = (zoomFrom - zoomTo) * (float) (1.0 - Math.pow((1.0f - value), 6)) + zoomTo;
            } else {
                valueScale = (zoomTo - zoomFrom) * (float) (1.0 - Math.pow((1.0f - value), 6)) + zoomFrom;
            }
            if (!Float.isNaN(valueScale) && !Float.isInfinite(valueScale)) {
                mojooImageView.setScaleX(valueScale);
                mojooImageView.setScaleY(valueScale);
            }
        }
        // The inner image is scaled from frame 0 with no delay, up to and including the frame
        // equal to duration.
        if (currentFrame <= duration) {
            float valueImage = getValueZoomImage(currentFrame);
            scaleImageView(valueImage);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mRectF.width() == 0 || mRectF.height() == 0)
            calculateRect();
        canvas.clipRect(mRectF);
    }

    /**
     * Example: duration 1000, frame 250 and an inner range of 1.15 to 1 in a way other than
     * ZOOM_OUT give 1.15 - 0.15 * 0.25 = 1.1125. A zero duration gives NaN or infinity, which
     * scaleImageView ignores.
     */
    private float getValueZoomImage(float currentFrame) {
        float valueImage;
        float value = currentFrame / duration;
        if (wayZoom == TypeZoomImage.ZOOM_OUT) {
            valueImage = (imageZoomFrom - imageZoomTo) * value + imageZoomTo;
        } else {
            valueImage = (imageZoomTo - imageZoomFrom) * value + imageZoomFrom;
        }
        if (wayZoom == TypeZoomImage.ZOOM_IN_OUT) {
            valueImage = (imageZoomFrom - imageZoomTo) * value + imageZoomTo;
        }
        return valueImage;
    }

    private void applyZoomUpdate(ValueAnimator zoomAnimation) {
        // The outer scale only drops below zoomFrom when the animator runs downward, and that
        // reveals the hidden DELAY image.
        float scale = (float) zoomAnimation.getAnimatedValue();
        if (imageRule.equals("DELAY") && scale < zoomFrom) {
            imageView.setVisibility(View.VISIBLE);
        }
        if (!Float.isNaN(scale) && !Float.isInfinite(scale)) {
            mojooImageView.setScaleX(scale);
            mojooImageView.setScaleY(scale);
        }
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    private void applyImageScaleUpdate(ValueAnimator zoomAnimation) {
        float scale = (float) zoomAnimation.getAnimatedValue();
        scaleImageView(scale);
    }

    private void applyClipUpdate(ValueAnimator valueAnimator) {
        calculateRect();
        mojooImageView.invalidate();
    }

    private void scaleImageView(float scale) {
        // NaN or infinite scales are skipped, leaving the previous scale in place.
        if (!Float.isNaN(scale) && !Float.isInfinite(scale)) {
            imageView.setScaleX(scale);
            imageView.setScaleY(scale);
            imageView.invalidate();
        }
    }

    private void scaleMojooImage(float scale) {
        if (!Float.isNaN(scale) && !Float.isInfinite(scale)) {
            mojooImageView.setScaleX(scale);
            mojooImageView.setScaleY(scale);
        }
    }

    private void calculateRect() {
        mRectF.left = 0;
        mRectF.right = mojooImageView.getWidth();
        mRectF.top = 0;
        mRectF.bottom = mojooImageView.getHeight();
    }

    /**
     * A sextic ease-out: an input of 0.5 maps to about 0.984, so most of the motion happens early.
     */
    public static float easeOutSextic(float input) {
        return (float) (1.0f - Math.pow(1.0f - input, 6));
    }

}
