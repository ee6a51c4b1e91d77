/*
 * Reveals a stack of lines, each sliding down into its own clipped band with a per-line stagger;
 * for some textRule values it also shrinks the whole view. getCurrentFrame maps time past the
 * delay to progress. For OPENER, LAYER or DUPLICATE_STROKE_TEXT it also drives the view's scale
 * from time past timeAfter. drawFrame combines progress with timeAnimation to offset each line.
 * timeAnimation is computed from the line count and charTime by animationPrepare or by the
 * pre-delay branch; init may lower charTime for BUSINESS rules. isStop, set by animationStop or
 * setUpText, switches drawFrame to the resting layout.
 */
package com.js.mojoanimate.text.animate;

import app.compat.ValueParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.TextGravity;

public class NewSlideDownFollowLineText extends JSTextAnimate {
    /**
     * Time at which the view-scale phase starts for the three scaling rules; it is also the length
     * timeAnimation() reports for them, and a quarter of it is the length of that phase.
     */
    private final int timeAfter;
    private final float mostCount = 1;
    private final TextGravity mTextGravity;
    private final String textRule;
    private final int color_C10029 = Color.parseColor("#C10029");
    private float charTime = 500;
    /**
     * Reused for each line's clip rectangle and created in init, so drawFrame depends on init
     * having run.
     */
    private Path path;
    private boolean isStop = false;

    public NewSlideDownFollowLineText(int timeDelay, TextGravity gravity, String textRule, int timeAfter) {
        super(timeDelay);
        mTextGravity = gravity;
        this.textRule = textRule;
        this.timeAfter = timeAfter;
    }

    @Override
    public void init() {
        // A pending text change replaces the default four lines once, then clears its flag.
        if (!isChangeTS) {
            setText("A" + "\n"
                    + "SIMPLE" + "\n"
                    + "TITLE" + "\n"
                    + "DOWN"
            );
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        if (mTextGravity == TextGravity.CENTER) {
            jsTextView.setGravity(Gravity.CENTER);
        } else {
            jsTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        duration = 3000;
        if (isInit) {
            setTextSizeSP(50);
            setTextColor(Color.BLACK, alphaBase);
            calculateGap();
        }
        // charTime feeds both the total duration computed from the line count and the per-line
        // stagger in drawFrame.
        if (textRule.contains("BUSINESS")) {
            charTime = 320;
        }
        path = new Path();
    }

    private float interpolatorAfter(float input) {
        double OUT;

        // The first half of the input rises as 0.7 times the cube of twice the input; for example,
        // 0.25 gives 0.7 * 0.5^3 = 0.0875. The second half is passed to ValueParser.decayScale on
        // the mirrored value 2 - 2x.
        float value = input * 2;
        if (value < 1) {
            OUT = 0.7 * Math.pow(value, 3);
        } else {
            float backValue = 2 - value;
            OUT = ValueParser.decayScale(backValue, 3, 0.3, 1);
        }
        return (float) OUT;
    }

    /**
     * Scales rather than moves the whole view: distance 0 keeps full size, 1 shrinks it to
     * nothing, and 0.0875 gives 0.9125.
     */
    private void translate(float distance) {
        jsTextView.setScaleX(1f - distance);
        jsTextView.setScaleY(1f - distance);
    }

    @Override
    public void animationPrepare() {
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            // A layout reporting no lines is treated as one line, so a duration is still computed.
            int lineCount = layout.getLineCount() <= 0 ? 1 : layout.getLineCount();
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(lineCount, mostCount, 1f, charTime, mostCount);
        }
        isStop = false;
        progress = 0;
        // Restores full base alpha, undoing any fade applied by setAlphaEnd.
        paint.setAlpha(alphaBase);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
        isStop = true;
        jsTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        Layout layout = jsTextView.getLayout();
        if (layout == null) return;

        // Division binds first, so this is the per-line height plus one pixel; for example, a 396
        // px layout of 4 lines gives 100.
        float lineHeight = (float) layout.getHeight() / layout.getLineCount() + 1;
        if (isStop) {
            float lineBaseline;
            float lineLeft;
            String lineText;
            for (int i = 0; i < layout.getLineCount(); i = TextLineDrawer.drawAndAdvance(canvas, lineText, lineLeft, lineBaseline, paint, i, 1)) {
                canvas.save();
                // Clips each line to its own horizontal band so text outside that band is hidden.
                // DUPLICATE_STROKE_TEXT skips the clip so its copies above and below the line stay
                // visible.
                if (textRule != null && !textRule.equals("DUPLICATE_STROKE_TEXT")) {
                    path.reset();
                    path.addRect(0, i * lineHeight, jsTextView.getWidth(), (i + 1) * lineHeight, Path.Direction.CCW);
                    canvas.clipPath(path);
                }
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                lineBaseline = layout.getLineBaseline(i);
                lineLeft = layout.getLineLeft(i);
                lineText = checkLineText(text.subSequence(lineStart, lineEnd).toString());
                // LAYER draws a copy shifted 4 px left and 3 px up in the accent colour, then
                // leaves the paint white for the main text.
                if (textRule != null && textRule.equals("LAYER")) {
                    canvas.save();
                    canvas.translate(-4, -3);
                    paint.setColor(color_C10029);
                    canvas.drawText(lineText, lineLeft, lineBaseline, paint);
                    paint.setColor(Color.WHITE);
                    canvas.restore();
                }

                // Draws stroked outlines one text height above and below the line, measured from
                // this line's own bounds, then switches the paint back to FILL.
                if (textRule != null && textRule.equals("DUPLICATE_STROKE_TEXT")) {
                    canvas.save();
                    Rect rect = new Rect();
                    int length = lineText.length();
                    paint.getTextBounds(lineText, 0, length, rect);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setStrokeWidth(2);
                    canvas.drawText(lineText, lineLeft, lineBaseline - rect.height(), paint);
                    canvas.drawText(lineText, lineLeft, lineBaseline + rect.height(), paint);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.restore();
                }
            }
        } else {
            for (int i = 0; i < layout.getLineCount(); i++) {
                canvas.save();
                if (textRule != null && !textRule.equals("DUPLICATE_STROKE_TEXT")) {
                    path.reset();
                    if ((i + 1) == layout.getLineCount()) {
                        // The last line's band reaches 6 px higher than the others.
                        path.addRect(0, i * lineHeight - 6, jsTextView.getWidth(), (i + 1) * lineHeight, Path.Direction.CCW);
                    } else {
                        path.addRect(0, i * lineHeight, jsTextView.getWidth(), (i + 1) * lineHeight, Path.Direction.CCW);
                    }
                    canvas.clipPath(path);
                }
                // Staggered slide amount for line i at the elapsed time progress * timeAnimation.
                // It is truncated to whole pixels and then clamped to the range 0..lineHeight.
                float countLevelLinerPower = com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(charTime, i, 1f, progress * timeAnimation, lineHeight / charTime);
                float slipDistance = (int) countLevelLinerPower;
                if (slipDistance > lineHeight) {
                    slipDistance = lineHeight;
                } else if (slipDistance < 0) {
                    slipDistance = 0;
                }
                // cubic ease-out of the slide within one line height
                slipDistance = (float) (1 - Math.pow(1 - slipDistance / lineHeight, 3)) * lineHeight;
                int lineStart2 = layout.getLineStart(i);
                int lineEnd2 = layout.getLineEnd(i);
                float lineBaseline2 = layout.getLineBaseline(i) - lineHeight + slipDistance;
                float lineLeft2 = layout.getLineLeft(i);
                String lineText2 = checkLineText(text.subSequence(lineStart2, lineEnd2).toString());
                if (textRule != null && textRule.equals("LAYER")) {
                    canvas.save();
                    canvas.translate(-4, -3);
                    paint.setColor(color_C10029);
                    canvas.drawText(lineText2, lineLeft2, lineBaseline2, paint);
                    paint.setColor(Color.WHITE);
                    canvas.restore();
                }

                if (textRule != null && textRule.equals("DUPLICATE_STROKE_TEXT")) {
                    canvas.save();
                    Rect rect = new Rect();
                    int length = lineText2.length();
                    paint.getTextBounds(lineText2, 0, length, rect);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setStrokeWidth(2);
                    canvas.drawText(lineText2, lineLeft2, lineBaseline2 - rect.height(), paint);
                    canvas.drawText(lineText2, lineLeft2, lineBaseline2 + rect.height(), paint);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.restore();
                }
                // BUSINESS_16 shows only an outline until progress passes 0.9, then draws the
                // filled text over it.
                if (textRule != null && textRule.contains("BUSINESS_16")) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setStrokeWidth(2);
                    canvas.drawText(lineText2, lineLeft2, lineBaseline2, paint);
                    if (progress > 0.9f) {
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawText(lineText2, lineLeft2, lineBaseline2, paint);
                    }
                } else {
                    canvas.drawText(lineText2, lineLeft2, lineBaseline2, paint);
                }
                canvas.restore();
            }
        }
    }

    @Override
    public void frameInTime(int millisecond) {
        getCurrentFrame(millisecond);
    }

    @Override
    public void getCurrentFrame(int time) {
        // DUPLICATE_STROKE_TEXT stretches the progress ramp by an extra 1000 ms beyond
        // timeAnimation.
        int maxTime = timeAnimation;
        if (textRule.equals("DUPLICATE_STROKE_TEXT")) {
            maxTime += 1000;
        }
        if (time <= timeDelay) {
            Layout layout = jsTextView.getLayout();
            // Fills in timeAnimation if it is still zero, so a frame before the delay also sets up
            // the stagger length.
            if (layout != null && timeAnimation == 0) {
                int lineCount = layout.getLineCount() <= 0 ? 1 : layout.getLineCount();
                timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(lineCount, mostCount, 1f, charTime, mostCount);
            }
            isStop = false;
            progress = 0f;
            // The scaling rules keep the view at full size before timeAfter.
            if ((textRule.equals("OPENER") || textRule.equals("LAYER") || textRule.equals("DUPLICATE_STROKE_TEXT")) && time < timeAfter) {
                translate(0f);
            }
            // Because this branch only runs with time <= timeDelay, the view is visible here only
            // when time equals timeDelay exactly and timeVisible is not negative.
            jsTextView.setVisibility(time >= timeDelay && time <= timeDelay + timeVisible ? View.VISIBLE : View.GONE);
            jsTextView.invalidate();
            return;
        }

        int totalTime = time - timeDelay;
        if (totalTime >= 0 && maxTime != 0) {
            // Example: with a 500 ms delay and maxTime 2000, a time of 1500 gives progress 0.5;
            // later times cap at 1.
            progress = (float) totalTime / maxTime;
            progress = Math.min(progress, 1);
            jsTextView.invalidate();
        }

        if (textRule.equals("OPENER") || textRule.equals("LAYER") || textRule.equals("DUPLICATE_STROKE_TEXT")) {
            // The scale phase is timed from timeAfter rather than from the delay, and lasts a
            // quarter of timeAfter using integer division.
            totalTime = time - timeAfter;

            if (totalTime >= 0 && timeAnimation != 0) {
                if (totalTime <= (timeAfter / 4)) {
                    float afterProgress = Math.min((float) totalTime / (timeAfter / 4), 1);
                    translate(interpolatorAfter(afterProgress));
                    jsTextView.invalidate();
                } else {
                    // After that quarter the view is held at the final eased scale.
                    translate(interpolatorAfter(1f));
                }
            } else if (totalTime < 0) {
                translate(0f);
            }
        }
        // The view is hidden outside the window from timeDelay to timeDelay plus timeVisible.
        if (time <= timeDelay + timeVisible && time >= timeDelay) {
            jsTextView.setVisibility(View.VISIBLE);
        } else {
            jsTextView.setVisibility(View.GONE);
        }
    }


    @Override
    public int timeAnimation() {
        // For the scaling rules the reported length is timeAfter rather than the stagger duration.
        if (textRule.equals("OPENER") || textRule.equals("LAYER") || textRule.equals("DUPLICATE_STROKE_TEXT")) {
            return timeAfter;
        }
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void setAlphaEnd(float percent) {
        // Fades by scaling the base alpha; for example, percent 0.5 with alphaBase 200 gives 100.
        paint.setAlpha((int) (alphaBase * percent));
        jsTextView.invalidate();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NewSlideDownFollowLineText(timeDelay, mTextGravity, textRule, timeAfter);
    }

    @Override
    public void maxFame() {
        if (textRule.equals("OPENER") || textRule.equals("LAYER") || textRule.equals("DUPLICATE_STROKE_TEXT")) {
            translate(1f);
            jsTextView.invalidate();
        }
    }

    @Override
    public void setUpText() {
        // Marks the animation stopped, so drawFrame sends lines at their resting baselines instead
        // of sliding them.
        super.setUpText();
        isStop = true;
    }
}
