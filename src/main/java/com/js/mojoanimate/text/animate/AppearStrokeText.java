/*
 * Slides multi-line text in from the right, holds it, then slides it back out to the right. Frame
 * times passed to getCurrentFrame drive all motion, since animationStart does nothing. The motion
 * is the view's translationX, while drawFrame paints each Layout line itself. Lines are drawn as
 * three stacked copies through strokePaint until the interpolated value reaches 0.9, then once
 * with paint. animationPrepare has to run before frames arrive, because it creates strokePaint and
 * the interpolator that later calls use.
 */
package com.js.mojoanimate.text.animate;

import app.animation.ExtractorDispatcher;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class AppearStrokeText extends JSTextAnimate {
    /**
     * Interpolated progress of the current slide phase. AnticipateOvershootInterpolator can push
     * it below 0 or above 1.
     */
    private float value = 0;
    /**
     * Milliseconds since the delay ended; zero or negative before that.
     */
    private float timeAppear = 0;
    private Paint strokePaint;

    private int timeAnim;
    private AnticipateOvershootInterpolator anticipateOvershootInterpolator;

    /**
     * Set by animationStop and cleared when a frame at or before the delay arrives. While set,
     * lines are drawn once at their plain baseline.
     */
    private boolean isStop = false;

    public AppearStrokeText(int timeDelay, int timeAnim) {
        super(timeDelay);
        this.timeAnim = timeAnim;
    }

    @Override
    public void animationPrepare() {
        jsTextView.setVisibility(View.VISIBLE);
        jsTextView.setRotation(-5f);
        jsTextView.setTranslationX(jsTextView.getWidth() * 2);
        paint.setAlpha(alphaBase);

        if (strokePaint == null) {
            // Copied from paint on each prepare, so paint's current size and typeface reach
            // strokePaint.
            strokePaint = new Paint(paint);
        } else {
            strokePaint.set(paint);
        }

        if (anticipateOvershootInterpolator == null) {
            anticipateOvershootInterpolator = new AnticipateOvershootInterpolator();
        }

        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
        if (!isTemplate() && isFrameInTime()) {
            isStop = true;
            jsTextView.setVisibility(View.VISIBLE);
            jsTextView.setScaleX(1);
            jsTextView.setScaleY(1);
            paint.setAlpha(255);
            jsTextView.setTranslationX(0);
            jsTextView.invalidate();
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) {
            return;
        }

        if (jsTextView != null) {
            Layout layout = jsTextView.getLayout();
            if (layout != null) {
                for (int i = 0; i < layout.getLineCount(); i++) {
                    int startCharacterForThatLine = layout.getLineStart(i);
                    int endCharacterForThatLine = layout.getLineEnd(i);
                    float startXForThatLine = layout.getLineLeft(i);
                    float startYForThatLine = layout.getLineBaseline(i);

                    // Slices each line by the layout's character offsets before checkLineText is
                    // applied.
                    String sub = text.subSequence(startCharacterForThatLine, endCharacterForThatLine).toString();
                    sub = checkLineText(sub);

                    Rect bounds = new Rect();
                    paint.getTextBounds(sub, 0, sub.length(), bounds);

                    // Offset handed to the two colour-copy position calls. With a 60 px tall line
                    // it is 120 until half of timeAnim has passed, then 10.
                    int translate = timeAppear > timeAnim / 2f ? bounds.height() / 6 : bounds.height() * 2;

                    canvas.save();
                    if (isStop) {
                        canvas.drawText(sub, startXForThatLine, startYForThatLine, paint);
                    } else {
                        if (value < 0.9) {
                            // Two offset colored copies plus a white copy on top
                            strokePaint.setColor(Color.parseColor("#13FFB8"));
                            canvas.drawText(sub, ExtractorDispatcher.offsetScaleAdd(1, value, translate, startXForThatLine), startYForThatLine - bounds.height(), strokePaint);

                            strokePaint.setColor(Color.parseColor("#B94040"));
                            canvas.drawText(sub, android.support.v4.media.c_2.c(1, value, translate, startXForThatLine), startYForThatLine - bounds.height(), strokePaint);

                            strokePaint.setColor(Color.parseColor("#ffffff"));
                            canvas.drawText(sub, startXForThatLine, startYForThatLine - bounds.height(), strokePaint);
                        } else {
                            canvas.drawText(sub, startXForThatLine, startYForThatLine - bounds.height(), paint);
                        }
                    }
                    canvas.restore();
                }
            }
        }
    }

    @Override
    public void getCurrentFrame(int currentFrame) {
        if (currentFrame <= timeDelay) {
            isStop = false;
            jsTextView.setTranslationX(jsTextView.getWidth() * 2);
            progress = 0;

            timeAnimation = timeAnim;
            if (duration != 0) {
                timeAnim = duration;
            }
            jsTextView.invalidate();
        }

        timeAppear = currentFrame - timeDelay;
        // The slide-in takes the first third of timeAnim. With 3000 ms the phase is 1000 ms, and
        // timeAppear 500 gives 0.5 before interpolation; timeAnim/3 uses integer division.
        if (timeAppear > 0 && timeAppear <= timeAnim / 3) {
            value = timeAppear / (timeAnim / 3);
            value = Math.min(value, 1);
            value = anticipateOvershootInterpolator.getInterpolation(value);

            jsTextView.setTranslationX(jsTextView.getWidth() * 2 - jsTextView.getWidth() * 2 * value);
            jsTextView.invalidate();
        } else if (timeAppear > timeAnim / 2f + 500) {
            value = (timeAppear - timeAnim / 2f - 500) / (timeAnim / 2);
            value = Math.min(value, 1);
            value = anticipateOvershootInterpolator.getInterpolation(value);

            jsTextView.setTranslationX((jsTextView.getWidth() + jsTextView.getWidth() / 4f) * value);
            jsTextView.invalidate();
        }
    }

    @Override
    public void frameInTime(int frameTime) {

        getCurrentFrame(frameTime);
    }

    @Override
    public void init() {
        setText("Good\nmorning");
        jsTextView.setGravity(Gravity.CENTER);

        duration = 3000;

        jsTextView.setVisibility(View.GONE);

        if (isInit) {
            setTextSizeSP(20);
            setTextColor(Color.WHITE, alphaBase);
            calculateGap();
        }
    }

    @Override
    public void setAlphaEnd(float alpha) {
        paint.setAlpha((int) (alphaBase * alpha));
        jsTextView.invalidate();
    }

    @Override
    public int timeAnimation() {
        return timeAnim;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new AppearStrokeText(timeDelay, timeAnim);
    }
}
