/*
 * Slides mojooImageView along one axis with an eased offset while it shrinks linearly from 1.15 to
 * 1, with drawing clipped to the view's own rectangle. The offset is a fraction of the view's
 * width or height, so animationPrepare must run after layout and after init, which creates the
 * path. Playback runs either through the two ValueAnimators built in animationStart or through
 * frameInTime. frameInTime cancels those animators at frame 0 and computes the same values from
 * the frame, and both routes write through translate and the scale setters.
 */
package com.js.mojoanimate.image.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.Translation;

public class CircleImageTranslateImage extends JSImageAnimate {

    /**
     * from and to are fractions of the view size, not pixels: with from 1 and a width of 400 the
     * view starts 400 pixels to the right.
     */
    private final float from;
    private final float to;
    private final Translation translation;


    private Path path;

    private ValueAnimator zoomImageAnimator;
    private ValueAnimator animatorTranslation;

    private int width;
    private int height;


    private float imageZoomFrom = 1.15f;
    private float imageZoomTo = 1f;


    public CircleImageTranslateImage(int timeDelay, int timeAnimation, int duration, Translation translation, float from, float to) {
        super(timeDelay, timeAnimation, duration);
        this.translation = translation;
        this.from = from;
        this.to = to;
    }

    private void onTranslationUpdate(ValueAnimator animator) {
        float progress = (float) animator.getAnimatedValue();
        translate(progress);
    }





    @Override
    public void init() {
        path = new Path();
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(Color.WHITE);

    }

    @Override
    public void detach() {
        super.detach();
        animatorTranslation = null;
        zoomImageAnimator = null;

    }



    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        path.reset();
        path.addRoundRect(new RectF(0, 0, width, height), 0, 0, Path.Direction.CCW);

        if (this.translation == Translation.X) {
            mojooImageView.setTranslationX(width * from);
        } else if (this.translation == Translation.Y) {
            mojooImageView.setTranslationY(height * from);
        }

        imageZoomFrom = 1.15f;
        imageZoomTo = 1f;

        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {


        // Translation waits timeDelay and lasts timeAnimation, eased by easeOutSextic, while the
        // zoom below starts at once and runs linearly over duration.
        animatorTranslation = ValueAnimator.ofFloat(from, to);
        animatorTranslation.addUpdateListener(this::onTranslationUpdate);
        animatorTranslation.setDuration(timeAnimation);
        animatorTranslation.setStartDelay(timeDelay);
        animatorTranslation.setInterpolator(CircleImageTranslateImage::easeOutSextic);
        animatorTranslation.start();

        zoomImageAnimator = ValueAnimator.ofFloat(imageZoomFrom, imageZoomTo);
        zoomImageAnimator.addUpdateListener(this::onScaleUpdate);
        zoomImageAnimator.setDuration(duration);
        zoomImageAnimator.start();


    }

    @Override
    public void animationStop() {

        if (animatorTranslation != null) {
            animatorTranslation.end();
        } else {
            translate(to);
        }

        if (zoomImageAnimator != null) {
            zoomImageAnimator.end();
        }
        mojooImageView.setScaleX(1f);
        mojooImageView.setScaleY(1f);

        mojooImageView.invalidate();
    }

    @Override
    public void frameInTime(int frame) {
        // Seeking from frame 0 cancels the running animators so they do not overwrite the values
        // set here.
        if (frame == 0) {

            if (animatorTranslation != null) {
                animatorTranslation.cancel();
            }

            if (zoomImageAnimator != null) {
                zoomImageAnimator.cancel();
            }

        }

        int deltaFrameTranslate = frame - timeDelay;

        // Example: timeDelay 200, timeAnimation 1000 and frame 700 give unit 0.5, eased to
        // 0.984375, so the offset is already about 98% of the way from from to to; past frame 1200
        // unit stays at 1.
        if (deltaFrameTranslate >= 0 && timeAnimation != 0) {
            float timeRemaining = deltaFrameTranslate / (float) timeAnimation;
            float unit = Math.min(timeRemaining, 1.0f);
            float value = from + (to - from) * CircleImageTranslateImage.easeOutSextic(unit);

            translate(value);
        }

        // The zoom is linear in frame: with duration 2000, frame 1000 gives 1.15 + (1 - 1.15) *
        // 0.5 = 1.075. The duration check avoids a division by zero.
        if (frame <= duration && duration != 0) {

            float timeRemaining = frame / (float) duration;
            float value = imageZoomFrom + (imageZoomTo - imageZoomFrom) * timeRemaining;
            if (!Float.isNaN(value) && !Float.isInfinite(value)) {

                mojooImageView.setScaleX(value);
                mojooImageView.setScaleY(value);

            }

            mojooImageView.invalidate();
        }


    }

    /**
     * Rises fast and then flattens: 1 - (1 - unit)^6 maps 0 to 0, 0.5 to 0.984375 and 1 to 1.
     */
    private static float easeOutSextic(float unit) {
        return (float) (1 - Math.pow(1 - unit, 6));
    }

    private void onScaleUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        if (!Float.isNaN(progress) && !Float.isInfinite(progress)) {

            mojooImageView.setScaleX(progress);
            mojooImageView.setScaleY(progress);

            mojooImageView.invalidate();
        }
    }



    @Override
    public void onDraw(Canvas canvas) {
        // Before init the path is null and nothing is clipped.
        if (path != null) {
            canvas.clipPath(path);
        }
    }

    private void translate(float progress) {

        if (this.translation == Translation.X) {
            mojooImageView.setTranslationX(width * progress);
        } else if (this.translation == Translation.Y) {
            mojooImageView.setTranslationY(height * progress);
        }

        mojooImageView.invalidate();
    }
}
