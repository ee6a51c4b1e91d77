/*
 * Moves the image along X or Y by fractions of its width or height, with a quintic ease-out. Live
 * playback uses a ValueAnimator from animationStart, and frameInTime sets the same eased position
 * directly for a given time. animationPrepare caches the size, applies an optional rotation and
 * places the view at from, so it has to run before either path. onDraw clips drawing to the view's
 * bounds, and detach drops the animator and the clip rectangle.
 */
package com.js.mojoanimate.image.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.Translation;

public class TranslateImage extends JSImageAnimate {
    private ValueAnimator translateAnimator;
    /**
     * from and to are fractions of the view size, not pixels.
     */
    private final float from, to, angle;

    private final com.js.mojoanimate.utils.Translation translation;
    private int width;
    private int height;

    public TranslateImage(int delay, int duration, int index, Translation translation, float from, float to,float angle) {
        super(delay, duration, index);
        this.translation = translation;
        this.from = from;
        this.to = to;
        this.angle = angle;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The rectangle is created lazily and reused on each draw, and detach clears it.
        if (rectF == null) {
            rectF = new RectF();
        }
        if (mojooImageView != null) {

            // 定义你想显示的矩形区域
            float left = 0;
            float top = 0;
            float right = mojooImageView.getWidth();
            float bottom = mojooImageView.getHeight();
            rectF.left = left;
            rectF.top = top;
            rectF.right = right;
            rectF.bottom = bottom;
            // 设置裁剪区域
            canvas.clipRect(rectF);
        }
    }

    private RectF rectF;

    @Override
    public void init() {


    }

    private void getSize() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
    }

    /**
     * Only X and Y are handled; any other Translation value leaves the view where it is.
     */
    private void translation(float value) {
        if (translation == Translation.X) {
            mojooImageView.setTranslationX(value * width);
        } else if (translation == Translation.Y) {
            mojooImageView.setTranslationY(value * height);
        }
    }

    @Override
    public void animationPrepare() {

        getSize();

        // A zero angle leaves the current rotation untouched instead of resetting it.
        if (angle != 0) {
            mojooImageView.setRotation(angle);
        }

        if (translation == Translation.X) {
            mojooImageView.setTranslationX(from * width);
        } else if (translation == Translation.Y) {
            mojooImageView.setTranslationY(from * height);
        }
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {

        // The animator and its listener are built once and reused; duration and delay are set
        // again on each start.
        if (translateAnimator == null) {
            translateAnimator = ValueAnimator.ofFloat(from, to);
            translateAnimator.addUpdateListener(valueAnimator -> {

                translation((float) valueAnimator.getAnimatedValue());

                mojooImageView.invalidate();
            });
            // Same ease as frameInTime: for example, input 0.5 gives 0.96875 of the way from from
            // to to.
            translateAnimator.setInterpolator(input -> (float) (1 - Math.pow(1 - input, 5)));
        }
        translateAnimator.setDuration(timeAnimation);
        translateAnimator.setStartDelay(timeDelay);
        translateAnimator.start();
    }

    @Override
    public void animationStop() {

        if (translateAnimator != null) {
            // end() jumps the running animator to its final value, which calls the listener with
            // to.
            translateAnimator.end();
        } else {
            // If the animator was never started, the end position is applied directly.
            translation(to);
        }
    }

    @Override
    public void detach() {
        super.detach();
        translateAnimator = null;
        rectF = null;
    }

    @Override
    public void frameInTime(int time) {

        // Rewinding to time 0 cancels a running animator so it does not override the positions set
        // by seeking.
        if (time == 0) {
            if (translateAnimator != null) {
                translateAnimator.cancel();
            }
        }
        if (time - timeDelay >= 0 && timeAnimation != 0) {

            float value = Math.min((float) (time - timeDelay) / timeAnimation, 1);
            float anim5Value = (float) (1 - Math.pow(1 - value, 5));
            // For example, with from 1, to 0 and eased value 0.96875, val is 0.03125 of the size.
            float val = from + (to - from) * anim5Value;
            translation(val);
            mojooImageView.invalidate();
        }

    }
}
