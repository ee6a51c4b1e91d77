/*
 * Draws a multi-line text sticker in which each line slides down into its own clipped band, behind
 * a rounded rectangle that widens out from the centre. During playback, progress is written by
 * onTextProgressUpdate, which also repaints. progressBackground is written by
 * onBackgroundProgressUpdate, which does not repaint. When seeking, frameInTime sets both values
 * from a timeline position. drawFrame reads them, and isStop chooses between drawing every line at
 * rest and the sliding layout. calculateTimeAnimation must run once a layout exists, because
 * playback and seeking both depend on the timeAnimation it sets.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import app.animation.GiphyTextUpdateListener;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.text.Layout;
import android.view.Gravity;

import app.animation.ImageInterpolator;
import app.animation.ImageStickerTextUpdateListener;
import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;
public class SlideCenterFollowLineText extends JSTextAnimate {

    /**
     * mostCount and charTime go to StaggerTiming for the total length and the per-line values, and
     * charTime also divides lineHeight in drawFrame.
     */
    private final float mostCount = 1;
    private final float charTime = 500;
    /**
     * Used as both the x and y radius of the background rectangle, and passed on by
     * duplicateAnimate.
     */
    private final float corner;

    private ValueAnimator valueAnimatorText;
    private ValueAnimator valueAnimatorRect;

    /**
     * True means every line is drawn at rest with no clip, and false means the sliding branch.
     * setUpText and animationStop set it, and animationPrepare and frameInTime clear it.
     */
    private boolean isStop = false;
    /**
     * Both paths are built in init and reused every frame. The sliding branch calls path.reset()
     * without a null check, so init must run before any animated frame.
     */
    private Path path, pathBackground;
    private float progressBackground;

    public SlideCenterFollowLineText(int timeDelay, float cornerRadius) {
        super(timeDelay);
        corner = cornerRadius;
    }

    @Override
    public void init() {
        pathBackground = new Path();
        Path path = new Path();
        // Placeholder text; init always replaces any earlier text with it.
        setText("A\nSIMPLE\nTITLE\nDOWN");
        jsTextView.setGravity(Gravity.CENTER);
        duration = 3000;

        // Style defaults are applied only when isInit is set; otherwise the current size, colour
        // and typeface are kept.
        if (isInit) {
            setTextSizeSP(12);
            setTextColor(Color.WHITE, alphaBase);
            setTypeface(8, "LibreBaskerville-Italic.ttf");
            calculateGap();
        }

        this.path = path;
    }

    private void calculateTimeAnimation() {
        // With no layout yet, timeAnimation keeps its previous value; the line count is clamped to
        // at least 1 so an empty layout still gives StaggerTiming a positive count.
        if (jsTextView.getLayout() != null) {
            int countLine = jsTextView.getLayout().getLineCount();
            if (countLine <= 0) {
                countLine = 1;
            }
            timeAnimation = (int) StaggerTiming.totalDuration(countLine, mostCount, 1f, charTime, 1f);
        }
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // Runs after super.setUpText so the duration is measured on the new text's layout.
        calculateTimeAnimation();
        isStop = true;
    }

    @Override
    public void animationPrepare() {
        calculateTimeAnimation();
        isStop = false;
        progress = 0f;
        // progressBackground at 0 keeps the rectangle hidden until its animator moves it.
        progressBackground = 0f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void animationStart() {
        // Each animator is created once and reused, but delay and duration are set again on every
        // start because timeAnimation changes with the line count.
        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0f, 1f);
            valueAnimatorText.addUpdateListener(new GiphyTextUpdateListener(this, 25));
            KindDispatcher.useLinearTiming(valueAnimatorText);
        }
        valueAnimatorText.setStartDelay(timeDelay);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();

        if (valueAnimatorRect == null) {
            valueAnimatorRect = ValueAnimator.ofFloat(0f, 1f);
            valueAnimatorRect.addUpdateListener(new ImageStickerTextUpdateListener(this, 26));
            valueAnimatorRect.setInterpolator(new ImageInterpolator(6));
        }
        valueAnimatorRect.setStartDelay(timeDelay);
        // Integer division: a timeAnimation of 1500 gives the rectangle 750 ms, while it shares
        // the text animator's start delay.
        valueAnimatorRect.setDuration(timeAnimation / 2);
        valueAnimatorRect.start();
    }

    // Entry points used by the shared listener and interpolator classes.
    public static void updateBackgroundProgress(SlideCenterFollowLineText text, ValueAnimator valueAnimator) {
        text.onBackgroundProgressUpdate(valueAnimator);
    }

    public static void updateTextProgress(SlideCenterFollowLineText text, ValueAnimator valueAnimator) {
        text.onTextProgressUpdate(valueAnimator);
    }

    private void onBackgroundProgressUpdate(ValueAnimator valueAnimator) {
        // No repaint here; the rectangle's frames appear through the text animator's invalidate
        // calls, which keep coming for at least as long.
        progressBackground = (float) valueAnimator.getAnimatedValue();
    }

    public static float easeOutQuad(float x) {
        // Example: x = 0.5 gives 1 − 0.25 = 0.75.
        return (float) (1 - Math.pow(1 - x, 2));
    }

    private void onTextProgressUpdate(ValueAnimator valueAnimator) {
        progress = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    @Override
    public void animationStop() {
        if (valueAnimatorText != null) {
            // end() jumps each animator to its final value; the fields are then forced to 1 so the
            // static layout shows in full.
            valueAnimatorText.end();
        }
        if (valueAnimatorRect != null) {
            valueAnimatorRect.end();
        }

        isStop = true;
        progress = 1f;
        progressBackground = 1f;
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        canvas.save();

        if (pathBackground != null && paintBackground != null) {
            float x, y, x1, y1;
            // Example with a 200×100 view: the rectangle spans x −200 to 200 +
            // 200·progressBackground and y −160 to 260, so it always covers the view vertically.
            x = -jsTextView.getWidth();
            float heightMore = 0.6f;
            y = -jsTextView.getHeight() * (1 + heightMore);

            x1 = jsTextView.getWidth() + jsTextView.getWidth() * progressBackground;
            y1 = jsTextView.getHeight() + jsTextView.getHeight() * (1 + heightMore);

            // The shift is 100 at progressBackground 0 and 0 at 1, so the right edge grows from
            // 300 to 400 and the left edge moves from −100 to −200.
            float widthChange = jsTextView.getWidth() / 2f * (1f - progressBackground);
            canvas.translate(widthChange, 0);
            pathBackground.reset();
            pathBackground.addRoundRect(x, y, x1, y1, corner, corner, Path.Direction.CCW);

            if (progressBackground > 0f)
                canvas.drawPath(pathBackground, paintBackground);
        }
        // Restore here so the background translation does not move the text.
        canvas.restore();

        Layout layout = jsTextView.getLayout();
        if (layout == null) return;

        if (isStop) {
            // The loop index is advanced only by the value TextLineDrawer.drawAndAdvance returns.
            for (int i = 0; i < layout.getLineCount(); ) {
                canvas.save();
                int start = layout.getLineStart(i);
                int end = layout.getLineEnd(i);
                float lineLeft = layout.getLineLeft(i);
                float lineBaseline = layout.getLineBaseline(i);
                i = TextLineDrawer.drawAndAdvance(canvas, text.subSequence(start, end).toString(), lineLeft, lineBaseline, paint, i, 1);
            }
        } else {
            // The + 1 is added after the division: a height of 400 with 4 lines gives 101.
            float lineHeight = layout.getHeight() / (float) layout.getLineCount() + 1;
            for (int i = 0; i < layout.getLineCount(); ++i) {
                canvas.save();
                path.reset();
                // Clip to band i, measured from y = 0 in steps of lineHeight, so the part of a
                // line still above its band stays hidden.
                path.addRect(0, i * lineHeight, jsTextView.getWidth(), (i + 1) * lineHeight, Path.Direction.CCW);
                canvas.clipPath(path);

                float percent = lineHeight / charTime;
                // The staggered value is cut to an int and then clamped to 0..lineHeight.
                float index2 = (int) StaggerTiming.staggeredValue(i, charTime, 1f, progress * timeAnimation, percent);
                if (index2 > lineHeight)
                    index2 = lineHeight;
                else if (index2 < 0)
                    index2 = 0;

                // Example: lineHeight 101 and index2 50 give a ratio of about 0.495, easeOutCubic
                // gives about 0.867, and index2 becomes about 87.6.
                index2 = easeOutCubic(index2 / lineHeight) * lineHeight;

                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                // At index2 0 the line sits one lineHeight above its layout baseline, and at
                // lineHeight it rests on that baseline.
                float lineBaseline = layout.getLineBaseline(i) - lineHeight + index2;
                float lineLeft = layout.getLineLeft(i);

                canvas.drawText(checkLineText(text.subSequence(lineStart, lineEnd).toString()), lineLeft, lineBaseline, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public void frameInTime(int time) {
        // A seek always draws the sliding branch, even at the final state.
        isStop = false;
        // At or before the delay, both animators are cancelled and nothing is shown.
        if (time <= timeDelay) {
            if (valueAnimatorText != null) {
                valueAnimatorText.cancel();
            }
            if (valueAnimatorRect != null) {
                valueAnimatorRect.cancel();
            }
            progressBackground = 0f;
            progress = 0f;
            jsTextView.invalidate();
        } else if (time >= timeAnimation + timeDelay) {
            // Repaint only when a value actually changes.
            if (progress != 1f || progressBackground != 1f) {
                progress = 1f;
                progressBackground = 1f;
                jsTextView.invalidate();
            }
        } else {
            int t = time - timeDelay;
            if (t >= 0 && timeAnimation != 0) {
                // Example: timeDelay 500, timeAnimation 2000 and time 1500 give t = 1000 and
                // progress 0.5.
                float percent = (float) t / (float) timeAnimation;
                progress = Math.min(percent, 1f);
                jsTextView.invalidate();
            }

            t = time - timeDelay;
            if (t >= 0 && timeAnimation != 0) {
                // Half of timeAnimation is passed to KindDispatcher.subtractClamped, and the
                // result is squared and subtracted from 1.
                progressBackground = (float) (1 - Math.pow(KindDispatcher.subtractClamped(t, timeAnimation / 2, 1f, 1f), 2));
                jsTextView.invalidate();
            }
        }
    }

    private float easeOutCubic(float x) {
        return (float) (1 - Math.pow(1 - x, 3));
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public void setAlphaEnd(float alphaEnd) {
        // Example: alphaBase 255 and alphaEnd 0.5 give 127, because the cast truncates.
        paint.setAlpha((int) (alphaBase * alphaEnd));
        jsTextView.invalidate();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // A fresh instance with the same delay and corner radius, and with no animators or
        // progress carried over.
        return new SlideCenterFollowLineText(timeDelay, corner);
    }
}
