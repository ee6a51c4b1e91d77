/*
 * Draws text over a background paint whose alpha follows the text. Each layout line rises from 1.2
 * line heights below its baseline into place, with the remaining offset shrinking on a cubic curve
 * of a StaggerTiming-derived value. Each line is clipped to the region above the bottom of its own
 * band plus a tenth of a line, so text still below that edge stays hidden. Progress comes either
 * from a ValueAnimator that starts 100 ms after timeDelay, or from frameInTime, which applies the
 * same 100 ms lag. animationPrepare computes timeAnimation from the line count before
 * animationStart uses it, and timeAnimation() reports a padded value no lower than minDuration.
 */
package com.js.mojoanimate.text.animate;

import app.animation.AnimatorUpdateDispatcherD;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class SlideUpBackgroundAndSlideTopToBotText extends JSTextAnimate {
    private final int durationBackground = 400;
    private final float mostCount = 3f;
    private final float charTime = 500f;
    private final Context mContext;
    private final double tl;
    private ValueAnimator valueAnimatorText;
    private boolean isMaxFrame = false;

    private Path path;


    public static void updateProgress(SlideUpBackgroundAndSlideTopToBotText target, ValueAnimator valueAnimator) {
        target.applyAnimatedProgress(valueAnimator);
    }

     private void applyAnimatedProgress(ValueAnimator valueAnimator) {
        progress = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    public SlideUpBackgroundAndSlideTopToBotText(int timeDelay,Context context,double tl) {
        super(timeDelay);
        mContext=context;
        this.tl=tl;
    }



    @Override
    public void init() {
        // Lower bound applied by timeAnimation().
        minDuration = 1000;
        path = new Path();
        setText("New Post");
        jsTextView.setGravity(Gravity.CENTER);
        if (isInit) {
            setTextSizeSP(12f);
            setTextColor(Color.BLACK, alphaBase);
            // Text and background colours are only styled when isInit is set.
            setBackgroundColor(Color.WHITE);
            setTypeface(6, "RobotoCondensed-Bold.ttf");
            calculateGap();
        }
    }

    @Override
    public void animationPrepare() {
        if (jsTextView.getLayout() != null) {
            int lines = jsTextView.getLayout().getLineCount();
            // Uses a mostCount of 3 for the stagger. Zero lines are counted as one, and with no
            // layout timeAnimation is left unchanged.
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(lines <= 0 ? 1 : lines, mostCount, 1f, charTime, mostCount);
        }
        isMaxFrame = false;
        progress = 0f;
        paint.setAlpha(alphaBase);
        // The background alpha is reset along with the text alpha, so a fade from an earlier
        // setAlphaEnd does not persist.
        paintBackground.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0f, 1f);
            valueAnimatorText.addUpdateListener(new AnimatorUpdateDispatcherD(SlideUpBackgroundAndSlideTopToBotText.this,26));
        }

        // Start animation with parameters
        valueAnimatorText.setStartDelay(timeDelay + 100);
        valueAnimatorText.setDuration(timeAnimation);

        valueAnimatorText.start();

    }

    @Override
    public void animationStop() {
        if (valueAnimatorText != null)
            valueAnimatorText.end();
        isMaxFrame = true;
        progress = 1f;
        paintBackground.setAlpha(alphaBase);
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    /**
     * 动画帧
     */

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null)
            return;
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            float height = (float) layout.getHeight() / layout.getLineCount();

            for (int i = 0; i < layout.getLineCount(); i++) {
                canvas.save();
                path.reset();
                // Line i can be drawn anywhere from the top of the view down to its band bottom
                // plus a tenth of a line. For example, height 50 and i = 1 give a clip bottom of
                // 105.
                path.addRect(0, 0, jsTextView.getWidth(), (i + 1) * (height) + (height / 10f), Path.Direction.CCW);
                canvas.clipPath(path);
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                float lineLeft = layout.getLineLeft(i);
                // Travel distance of 1.2 line heights, for example 60 px for a 50 px line.
                float mucousHeight = 12 * height / 10f;

                // The staggered offset is truncated to an int, then clamped to the range 0 to
                // mucousHeight.
                float scrollAddLocation = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, mucousHeight / charTime);
                if (scrollAddLocation > mucousHeight)
                    scrollAddLocation = mucousHeight;
                else if (scrollAddLocation < 0)
                    scrollAddLocation = 0;
                // remaining offset below the baseline, shrinking to zero as the line slides in
                float slideProgress = (float) Math.pow(1 - scrollAddLocation / mucousHeight, 3);
                float baseLine = isMaxFrame ? layout.getLineBaseline(i) : layout.getLineBaseline(i) + mucousHeight * slideProgress;

                // The line text passes through checkLineText before it is drawn.
                String msg = checkLineText(text.subSequence(lineStart, lineEnd).toString());

                canvas.drawText(msg, lineLeft, baseLine, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new SlideUpBackgroundAndSlideTopToBotText(timeDelay,mContext,tl);
    }

    @Override
    public int timeAnimation() {
        // Example: a timeAnimation of 700 gives 900, which is raised to 1000 when minDuration is
        // 1000.
        return Math.max(timeAnimation + 200, minDuration);
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void setMaxFrame() {
        isMaxFrame = true;
        jsTextView.invalidate();
    }


    @Override
    public void setAlphaEnd(float alpha) {
        paint.setAlpha((int) (alpha * alphaBase));
        paintBackground.setAlpha((int) (alpha * alphaBase));
        jsTextView.invalidate();

    }

    @Override
    public void frameInTime(int time) {
        isMaxFrame = false;

        // At or before the delay, any running animator is cancelled and the first frame is shown.
        if (time <= timeDelay) {
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }
            progress = 0f;
            jsTextView.invalidate();
            return;
        } else if (time >= timeDelay + 100 + timeAnimation) {
            if (progress != 1f) {
                progress = 1f;
                jsTextView.invalidate();
            }
            return;
        }
        // Times inside the 100 ms lag give a negative timeSet and are treated like the pre-delay
        // case.
        int timeSet = time - timeDelay - 100;
        if (timeSet < 0) {
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }
            progress = 0f;
            jsTextView.invalidate();
            return;
        }
        // Guards the division below.
        if (timeAnimation == 0)
            return;
        // Example: timeDelay 200, timeAnimation 800 and time 600 give timeSet 300 and a linear
        // progress of 0.375.
        progress = Math.min((float) timeSet / timeAnimation, 1f);
        jsTextView.invalidate();

    }


}
