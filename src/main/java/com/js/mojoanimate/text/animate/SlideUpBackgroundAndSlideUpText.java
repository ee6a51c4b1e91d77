/*
 * Draws a sliding background shape behind a text view and raises each line of text from below its
 * own bottom edge. The effect runs either from live ValueAnimators started in animationStart or
 * from an external timestamp passed to frameInTime. progressBackground runs from 1 down to 0 and
 * moves the shape; progress runs from 0 up to 1 and feeds a per-line stagger that sets where each
 * line's baseline is drawn. The "OPENER" rule adds a later phase that shrinks the whole view's
 * scale. init must run before drawFrame because it creates rectF and pathBackground, and
 * animationPrepare resets the progress values before animationStart.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import app.compat.ValueParser;
import app.animation.ImageTextOverlayUpdateListener;
import app.animation.ImageOverlayTextUpdateListener;
import app.animation.ImageStickerInterpolator;
import app.animation.ImageStickerTextUpdateListener;
import app.animation.RunnableDispatcher;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.media.c_2;
import android.text.Layout;
import android.view.Gravity;

import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.overlay.animate.TargetedSwitchInterpolator;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;

public class SlideUpBackgroundAndSlideUpText extends JSTextAnimate {
    /**
     * In oval mode this is a scale factor (horizontal corner, vertical 1.7 × corner); otherwise it
     * is a fraction of the view height used as the rounded-rect radius, and 0 selects a plain
     * rectangle.
     */
    private final float corner;
    private Path pathBackground;

    private final Path path = new Path();
    private RectF rectF;

    private ValueAnimator valueAnimatorBackground;
    private ValueAnimator valueAnimatorText;
    private ValueAnimator mAnimatorAfter;

    /**
     * 1 means the background sits one view height below its resting place and 0 means it is at
     * rest; drawFrame builds the shape only while the value is at most 1.
     */
    private float progressBackground = 1.0f;
    /**
     * When true, drawFrame draws every line at its own baseline and ignores progress.
     */
    private boolean isMaxFrame = false;
    /**
     * Selects the variants: "OPENER" adds the shrink phase, "BEAUTY_05" and "BEAUTY_07" draw an
     * offset shadow, and "BEAUTY00" and "BEAUTY_07" stroke the background instead of filling it.
     */
    private final String textRule;
    /**
     * Time in ms, counted from time zero, at which the shrink phase starts; the phase lasts
     * timeAfter / 4, using integer division.
     */
    private final int timeAfter;
    private Paint shadowPaint;
    private float progressAfter;
    private final float mostCount = 3;
    /**
     * The same 400 ms appears as the literal 400f in frameInTime, so the scrubbed path and the
     * animator path stay in step only while both values agree.
     */
    private final int durationBackground = 400;
    private final float charTime = 500f;

    public SlideUpBackgroundAndSlideUpText(int timeDelay, float corner, boolean isOval, String textRule, int timeAfter) {
        super(timeDelay);
        this.corner = corner;
        this.isOval = isOval;
        this.textRule = textRule;
        this.timeAfter = timeAfter;
        setOval(isOval);
    }

    // Entry points used by the shared listener, interpolator and runnable classes.
    public static void onBackgroundAnimationUpdate(SlideUpBackgroundAndSlideUpText text, ValueAnimator animator) {
        text.updateBackgroundProgress(animator);
    }

    public static void onAfterAnimationUpdate(SlideUpBackgroundAndSlideUpText text, ValueAnimator animator) {
        text.updateAfterProgress(animator);
    }

    public static float applyInterpolatorAfter(SlideUpBackgroundAndSlideUpText text, float input) {
        return text.interpolatorAfter(input);
    }

    public static void onTextAnimationUpdate(SlideUpBackgroundAndSlideUpText text, ValueAnimator animator) {
        text.updateTextProgress(animator);
    }

    public static float easeOutQuad(float t) {
        return easeOutQuadratic(t);
    }

    public static void runUpdateMoreBounds(SlideUpBackgroundAndSlideUpText text) {
        text.updateMoreBounds();
    }

    private void updateBackgroundProgress(ValueAnimator updatedAnimation) {
        progressBackground = (float) updatedAnimation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void updateTextProgress(ValueAnimator updatedAnimation) {
        progress = (float) updatedAnimation.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void updateAfterProgress(ValueAnimator updatedAnimation) {
        progressAfter = (float) updatedAnimation.getAnimatedValue();
        translate(progressAfter);
        jsTextView.invalidate();
    }

    private float interpolatorAfter(float input) {
        // The input is doubled, so the first half of the phase returns 0.7 × v³. For example,
        // input 0.25 gives v 0.5 and returns 0.0875. From input 0.5 onward the second branch is
        // taken with 2 − v.
        float v = input * 2f;
        return (float) (v < 1 ? Math.pow(v, 3.0) * 0.7 : ValueParser.decayScale(2f - v, 3.0, 0.3, 1.0));
    }

    private void updateMoreBounds() {
        // The bounds are derived from the current view size, e.g. height 260 gives 200 and width
        // 360 gives 200.
        moreHeightBound = (int) (jsTextView.getHeight() / 1.3f);
        moreWidthBound = (int) (jsTextView.getWidth() / 1.8f);
    }

    @Override
    public void animationPrepare() {
        // Before the first layout there is no Layout, so timeAnimation keeps its previous value; a
        // line count of 0 is treated as 1.
        if (jsTextView.getLayout() != null) {
            int lineCount = jsTextView.getLayout().getLineCount();
            timeAnimation = (int) (StaggerTiming.totalDuration(lineCount <= 0 ? 1 : lineCount, 3.0f, 1, charTime, mostCount));
        }

        isMaxFrame = false;
        progressBackground = 1.0f;
        progress = 0f;
        paint.setAlpha(alphaBase);
        paintBackground.setAlpha(alphaBase);
        jsTextView.invalidate();
        // The defaults are captured only once, so the oval geometry keeps its first size even if
        // the view is later resized.
        if (widthDefault == 0) {
            widthDefault = jsTextView.getWidth();
            heightDefault = jsTextView.getHeight();
        }
    }

    @Override
    public void animationStart() {
        // Each animator is created once and reused; delay and duration are set again on every
        // start because timeDelay and timeAnimation can change between runs.
        if (valueAnimatorBackground == null) {
            valueAnimatorBackground = ValueAnimator.ofFloat(1.0f, 0.0f);
            valueAnimatorBackground.addUpdateListener(new ImageTextOverlayUpdateListener(this, 28));
            TimeInterpolator interpolator = new ImageStickerInterpolator(5);
            valueAnimatorBackground.setInterpolator(interpolator);
        }
        valueAnimatorBackground.setStartDelay(timeDelay);
        valueAnimatorBackground.setDuration(durationBackground);
        valueAnimatorBackground.start();

        if (valueAnimatorText == null) {
            valueAnimatorText = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimatorText.addUpdateListener(new ImageStickerTextUpdateListener(this, 28));
        }
        // The text starts 100 ms after the background, matching the timeDelay + 100 threshold in
        // frameInTime.
        valueAnimatorText.setStartDelay(timeDelay + 100);
        valueAnimatorText.setDuration(timeAnimation);
        valueAnimatorText.start();

        if (textRule.equals("OPENER")) {
            if (mAnimatorAfter == null) {
                mAnimatorAfter = ValueAnimator.ofFloat(0f, 1f);
                mAnimatorAfter.addUpdateListener(new ImageOverlayTextUpdateListener(this, 29));
                TimeInterpolator interpolator = new TargetedSwitchInterpolator(this, 5);
                mAnimatorAfter.setInterpolator(interpolator);
            }
            mAnimatorAfter.setStartDelay(timeAfter);
            // For example, timeAfter 3000 starts the shrink 3000 ms after this call and runs it
            // for 750 ms.
            mAnimatorAfter.setDuration(timeAfter / 4);
            mAnimatorAfter.start();
        }
    }

    @Override
    public void animationStop() {
        // Each running animator is ended first, so it cannot overwrite the final values that are
        // forced below; the view scale is also reset to 1 in case the shrink phase had run.
        if (valueAnimatorBackground != null) {
            valueAnimatorBackground.end();
        }
        if (valueAnimatorText != null) {
            valueAnimatorText.end();
        }
        if (mAnimatorAfter != null) {
            mAnimatorAfter.end();
        }
        isMaxFrame = true;
        jsTextView.setScaleX(1.0f);
        jsTextView.setScaleY(1.0f);
        progressBackground = 0f;
        progress = 1f;
        paintBackground.setAlpha(alphaBase);
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;

        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            // This is the average line height, e.g. a layout 300 px tall with 3 lines gives 100.
            float visualLineHeight = (float) layout.getHeight() / layout.getLineCount();
            canvas.save();
            // The path is cleared every frame; when progressBackground exceeds 1 it stays empty,
            // so the draw calls below paint nothing.
            pathBackground.reset();
            if (progressBackground <= 1) {
                // The shape extends a quarter of the width past each side. Its bottom is height +
                // margin/4 + height × progressBackground, so it rests at 0 and sits one height
                // lower at 1.
                rectF.left = -jsTextView.getWidth() / 4f;
                rectF.top = c_2.c(1.0f, progressBackground, JSTextView.margin / 4f,
                        (JSTextView.margin / 4f + jsTextView.getHeight() * 2) * progressBackground);
                rectF.right = jsTextView.getWidth() + jsTextView.getWidth() / 4f;
                rectF.bottom = jsTextView.getHeight() + JSTextView.margin / 4f + jsTextView.getHeight() * progressBackground;
                if (isOval) {
                    // Oval geometry uses the captured default size, moves it to the centre of the
                    // current view, then scales it around its centre by corner and 1.7 × corner.
                    rectF.left = -widthDefault / 8f;
                    rectF.top = c_2.c(1.0f, progressBackground, JSTextView.margin / 4f,
                            (JSTextView.margin / 4f + heightDefault * 2) * progressBackground);
                    rectF.right = widthDefault + widthDefault / 8f;
                    rectF.bottom = heightDefault + JSTextView.margin / 4f + heightDefault * progressBackground;
                    canvas.translate((jsTextView.getWidth() - widthDefault) / 2f, (jsTextView.getHeight() - heightDefault) / 2f);
                    canvas.scale(corner, 1.7f * corner, widthDefault / 2f, heightDefault / 2f);
                    pathBackground.addOval(rectF, Path.Direction.CCW);
                } else if (corner != 0) {
                    pathBackground.addRoundRect(rectF, jsTextView.getHeight() * corner, jsTextView.getHeight() * corner, Path.Direction.CCW);
                } else {
                    pathBackground.addRect(rectF, Path.Direction.CCW);
                }

            }
            // The shadow is drawn offset downward before the background, so the background covers
            // all of it except the offset edge.
            if (textRule.equals("BEAUTY_05")) {
                canvas.save();
                canvas.translate(0.0f, 5f);
                canvas.drawPath(pathBackground, shadowPaint);
                canvas.restore();
            } else if (textRule.equals("BEAUTY_07")) {
                canvas.save();
                canvas.translate(0.0f, 7f);
                canvas.drawPath(pathBackground, shadowPaint);
                canvas.restore();
            }

            canvas.drawPath(pathBackground, paintBackground);

            // This restore undoes the oval translate and scale before any text is drawn.
            canvas.restore();
            for (int i = 0; i < layout.getLineCount(); i++) {
                canvas.save();
                path.reset();
                // The clip runs from the top down to the bottom of line i plus a tenth of a line,
                // so a line drawn lower than its baseline is cut off and appears to rise out of
                // its own slot.
                path.addRect(0, 0, jsTextView.getWidth(), visualLineHeight * (i + 1) + (visualLineHeight) / 10f, Path.Direction.CCW);
                canvas.clipPath(path);
                int start = layout.getLineStart(i);
                int end = layout.getLineEnd(i);
                float x = layout.getLineLeft(i);
                float y = layout.getLineBaseline(i);
                // The stagger result is truncated to an int and then clamped to the range 0 to 1.2
                // × line height.
                float progressRondom = (int) (StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, visualLineHeight * 12f / 10f / charTime));
                if (progressRondom > visualLineHeight * 12f / 10f) {
                    progressRondom = visualLineHeight * 12f / 10f;
                } else if (progressRondom < 0f) {
                    progressRondom = 0f;
                }
                // With H = 1.2 × line height, the offset is H × (1 − r/H)³. For example, with line
                // height 100, H is 120 and r 60 gives 0.125, so the line is drawn 15 px below its
                // baseline; r 0 gives 120 px and r H gives 0.
                float progressY = (float) Math.pow(1.0f - progressRondom / (visualLineHeight * 12f / 10f), 3.0);
                float height = visualLineHeight * 12f / 10f;
                float show = y + height * progressY;
                if (isMaxFrame) {
                    canvas.drawText(checkLineText(text.subSequence(start, end).toString()), x, y, paint);
                } else {
                    canvas.drawText(checkLineText(text.subSequence(start, end).toString()), x, show, paint);
                }

                canvas.restore();
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // The copy is always built with isOval false, whatever this instance uses.
        return new SlideUpBackgroundAndSlideUpText(timeDelay, corner, false, textRule, timeAfter);
    }

    @Override
    public void frameInTime(int time) {
        isMaxFrame = false;
        int localTime = time - timeDelay;
        // At or before the delay the animators are cancelled so they cannot overwrite the scrubbed
        // values, and everything returns to its starting state; at exactly timeDelay the next
        // block also runs.
        if (time <= timeDelay) {
            if (valueAnimatorBackground != null) valueAnimatorBackground.cancel();
            if (valueAnimatorText != null) valueAnimatorText.cancel();
            if (mAnimatorAfter != null) mAnimatorAfter.cancel();
            if (jsTextView.getLayout() != null) {
                int lineCount = jsTextView.getLayout().getLineCount();
                timeAnimation = (int) (StaggerTiming.totalDuration(lineCount <= 0 ? 1 : lineCount, 3.0f, 1f, charTime, mostCount));
            }
            progressBackground = 1.0f;
            paint.setAlpha(alphaBase);
            paintBackground.setAlpha(alphaBase);
            progress = 0f;
            jsTextView.invalidate();
        }
        if (time >= timeDelay) {
            // The expression reduces to the square of the subtractClamped result.
            progressBackground = 1 - (float) (1 - Math.pow(KindDispatcher.subtractClamped(localTime, 400f, 1f, 1f), 2));
            jsTextView.invalidate();
        }

        if (time >= timeDelay + 100) {
            if (timeAnimation != 0) {
                // For example, with timeDelay 0, timeAnimation 1500 and time 850, progress is (850
                // − 100) / 1500 = 0.5; the zero check prevents a division by zero before the
                // layout has set a duration.
                progress = (float) (time - timeDelay - 100) / timeAnimation;
                progress = Math.min(progress, 1.0f);
                jsTextView.invalidate();
            }
        }
        if (textRule.equals("OPENER")) {
            // The shrink phase is timed from time zero, not from timeDelay.
            int localTimeAfter = time - timeAfter;
            if (localTimeAfter >= 0 && timeAfter != 0) {
                // Past the end of this phase the shrink is held at its final value.
                float progressAfter = Math.min((float) localTimeAfter / (timeAfter / 4), 1.0f);
                // The local ratio hides the field of the same name; the field receives the shaped
                // value instead.
                float textAlpha = interpolatorAfter(progressAfter);
                this.progressAfter = textAlpha;
                translate(textAlpha);
                jsTextView.invalidate();
            } else {
                // Before the phase starts, the scale is held at full size, so scrubbing backward
                // undoes any earlier shrink.
                translate(0f);
                jsTextView.invalidate();
            }
        }
    }

    private void translate(float textAlpha) {
        // Both scales become 1 − value, e.g. 0.0875 gives 0.9125.
        jsTextView.setScaleX(1.0f - textAlpha);
        jsTextView.setScaleY(1.0f - textAlpha);
    }


    @Override
    public void init() {
        rectF = new RectF();
        pathBackground = new Path();
        // These two rules outline the background with a 2 px stroke and round caps instead of
        // filling it.
        if (textRule.equals("BEAUTY00") || textRule.equals("BEAUTY_07")) {
            paintBackground.setStyle(Paint.Style.STROKE);
            paintBackground.setStrokeCap(Paint.Cap.ROUND);
            paintBackground.setStrokeWidth(2.0f);
        }
        // minDuration acts as the 1000 ms floor in timeAnimation().
        minDuration = 1000;
        // A pending text change is applied once and then cleared, so a later init falls back to
        // the default text.
        if (!isChangeTS) {
            setText("New Post");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);

        if (isInit) {
            setTextSizeSP(60f);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(6, "RobotoCondensed-Bold.ttf");
            calculateGap();
        }

        if (isOval) {
            jsTextView.post(new RunnableDispatcher(this, 24));
        }
        setMoreWidthBound(50);
        // Filled backgrounds get a blurred filled shadow, and stroked backgrounds get a stroked
        // one. Before Android Q the stroked shadow has no blur and a wider stroke instead, and
        // setAlpha(15) replaces the alpha taken from the colour.
        if (!textRule.equals("BEAUTY00") && !textRule.equals("BEAUTY_07")) {
            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setStyle(Paint.Style.FILL);
            shadowPaint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));
            shadowPaint.setColor(Color.parseColor("#33000000"));
        } else {
            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setStyle(Paint.Style.STROKE);
            shadowPaint.setColor(Color.parseColor("#33000000"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                shadowPaint.setStrokeWidth(4.0f);
                shadowPaint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));
            } else {
                shadowPaint.setStrokeWidth(6.0f);
                shadowPaint.setAlpha(15);
            }
        }
    }

    public static float easeOutQuadratic(float t) {
        return (float) (1.0f - Math.pow(1.0f - t, 2.0));
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public int timeAnimation() {
        // For example, timeAnimation 600 gives max(800, 1000) = 1000 and 1500 gives 1700; the
        // "OPENER" rule reports timeAfter instead.
        if (textRule.equals("OPENER")) {
            return timeAfter;
        }
        return Math.max(timeAnimation + 200, minDuration);
    }

    @Override
    public void setMaxFrame() {
        // Unlike animationPrepare, this always recaptures the default size from the current view.
        progressBackground = 0f;
        isMaxFrame = true;
        widthDefault = jsTextView.getWidth();
        heightDefault = jsTextView.getHeight();
        super.setMaxFrame();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // The background is placed at rest after the base setup runs.
        progressBackground = 0f;
    }

    @Override
    public void setAlphaEnd(float alpha) {
        // For example, alphaBase 255 and alpha 0.5 give 127 for both paints.
        paint.setAlpha((int) (alphaBase * alpha));
        paintBackground.setAlpha((int) (alphaBase * alpha));
        jsTextView.invalidate();
    }

    @Override
    public void setFrameInTimeAnimationAlpha(int time) {
        // The view fades out over 500 ms once duration + timeDelay has passed, e.g. duration 2000,
        // delay 0 and time 2250 give view alpha 0.5.
        int localEndTime = time - (duration + timeDelay) - 0;
        if (localEndTime >= 0) {
            float endPercent = Math.min(1.0f, (localEndTime) / (float) (500));
            if (endPercent >= 0) {
                jsTextView.setAlpha(1.0f - endPercent);
                jsTextView.invalidate();
            }
        }
    }


}
