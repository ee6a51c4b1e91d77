/*
 * Draws the text along a circle whose radius comes from the text's measured width, and spins the
 * circle one full turn as progress goes from 0 to 1. Each frame draws the text twice: a half-alpha
 * copy, then a full-alpha copy shifted 6 px. progress is set by the animator's listener during
 * playback, or by frameInTime for a timeline position. reverse changes the vertical offset and the
 * direction the circle path runs.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import app.animation.ImageInterpolator;
import app.runnables.RunnableRouter;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class SwipeUpToShop extends JSTextAnimate {
    private ValueAnimator valueAnimatorCircle;
    private final boolean reverse;
    private Path mPathCircle;

    /**
     * The duration is supplied by the caller rather than computed from the text.
     */
    public SwipeUpToShop(int timeDelay, int duration, boolean reverse) {
        super(timeDelay);
        this.timeAnimation = duration;
        this.reverse = reverse;
    }

    public static void updateProgress(SwipeUpToShop shop, ValueAnimator animator) {
        shop.progress = (float) animator.getAnimatedValue();
        shop.jsTextView.invalidate();
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public void animationPrepare() {
        progress = 0;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (valueAnimatorCircle == null) {
            valueAnimatorCircle = ValueAnimator.ofFloat(
                    0, 1
            );
            valueAnimatorCircle.addUpdateListener(new SpanSearchUpdateListener(this, 4));
            valueAnimatorCircle.setInterpolator(
                    new ImageInterpolator(7)
            );
        }
        valueAnimatorCircle.setDuration(timeAnimation);
        valueAnimatorCircle.setStartDelay(timeDelay);
        valueAnimatorCircle.start();
    }

    @Override
    public void animationStop() {
        if(valueAnimatorCircle != null) valueAnimatorCircle.end();
        progress = 1;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        // On the first draw with no bound set, the bound becomes twice the view height, as in
        // initMoreHeightBound.
        if (moreHeightBound == 0) moreHeightBound = (int) (2f * jsTextView.getHeight());
        int color = textColor;
        // A white text colour gets a red half-alpha copy instead of a second white one.
        if (color == Color.WHITE) color = Color.RED;
        // Radius = text width / π, so the circle's circumference is twice the text width and the
        // text fills half the circle: a width of 314 px gives a radius of about 100.
        float circumference = (float) (Math.round(paint.measureText(text.toString())) / Math.PI);

        float angle = 180;

        canvas.save();
        // The 180° turn about the centre turns the drawing upside down; the translations that
        // follow are then made in this rotated space.
        canvas.rotate(angle, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);

        if (!reverse) canvas.translate(0f, -jsTextView.getHeight() / 2f);
        else canvas.translate(0, -jsTextView.getHeight());

        // Progress 0.5 gives 180°, half of the full turn.
        float startAngle = 360 * progress;

        canvas.rotate(startAngle, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
        mPathCircle.reset();
        // The path direction decides which way around the circle the text flows.
        if (!reverse) mPathCircle.addCircle(jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f, circumference, Path.Direction.CW);
        else mPathCircle.addCircle(jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f, circumference, Path.Direction.CCW);
        paint.setColor(color);
        paint.setAlpha(alphaBase/2);
        canvas.drawTextOnPath((String) text, mPathCircle, 0, 0, paint);
        // The second copy is drawn 6 px further along both axes of the rotated canvas, in the real
        // colour and full alpha.
        canvas.translate(2f * 3f, 2f * 3f);
        paint.setColor(textColor);
        paint.setAlpha(alphaBase);
        canvas.drawTextOnPath((String) text, mPathCircle, 0, 0, paint);
        canvas.restore();
    }

    @Override
    public void frameInTime(int frameTimeMillis) {
        // Frame 0 cancels the animator and rewinds the spin.
        if (frameTimeMillis == 0) {
            if (valueAnimatorCircle != null) {
                valueAnimatorCircle.cancel();
            }
            progress = 0;
            jsTextView.invalidate();
            return;
        }
        if (frameTimeMillis >= timeDelay + timeAnimation) {
            // Invalidates only when progress actually changes.
            if (progress != 1) {
                progress = 1;
                jsTextView.invalidate();
            }
            return;
        }
        float i = frameTimeMillis - timeDelay;
        if (i >= 0 && i <= timeAnimation) {
            // Guards the division inside the easing when the duration is zero.
            if (timeAnimation == 0) return;
            // Progress is one minus the square of what subtractClamped returns for the elapsed
            // time i.
            progress = (float) (1.0f - Math.pow(KindDispatcher.subtractClamped(i, timeAnimation, 1.0f, 1.0f), 2));
            jsTextView.invalidate();
        }
    }

    @Override
    public void setAlphaEnd(float alpha) {
        paint.setAlpha((int) (alphaBase * alpha));
        jsTextView.invalidate();
    }

    @Override
    public void init() {
        if (!isChangeTS) setText("SWIPE UP TO SHOP");
        else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        if (isInit) {
            setTextSizeSP(30);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(8, "LibreBaskerville-Italic.ttf");
        }

        // drawFrame uses this path, so init must run before the first draw.
        mPathCircle = new Path();
        jsTextView.post(new RunnableRouter(this, 27));
    }


    public static float easeOutQuad(float x) {
        return (float) (1 - Math.pow(1 - x, 2));
    }

    public static void initMoreHeightBound(SwipeUpToShop self) {
        if (self.moreHeightBound == 0) {
            self.moreHeightBound = (int) (2f * self.jsTextView.getHeight());
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // Copies delay, duration and direction; progress starts fresh.
        return new SwipeUpToShop(timeDelay, timeAnimation, reverse);
    }
}
