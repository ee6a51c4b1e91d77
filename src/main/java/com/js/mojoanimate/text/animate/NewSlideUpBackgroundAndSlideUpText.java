/*
 * Animates a text view in which a background rectangle slides while each line of text rises from
 * below into place, staggered by line index. getCurrentFrame turns a frame number into up to three
 * values: progressBackground for the rectangle, progress for the text and, for the "OPENER" rule,
 * a shrink scale for the whole view. It then invalidates the view so that drawFrame paints from
 * those fields. init must run before any drawing, since it creates rectF, pathBackground and
 * shadowPaint, which drawFrame uses without null checks. animationPrepare resets to the start
 * state and animationStop jumps to the final layout.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import app.compat.ValueParser;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.JSTextView;

public class NewSlideUpBackgroundAndSlideUpText extends JSTextAnimate {
    /**
     * Starts at 1 and is set to 0 by animationStop; drawFrame builds the rectangle only while it
     * is at most 1.
     */
    private float progressBackground;
    private Path pathBackground;
    private final int durationBackground;
    private Paint shadowPaint;
    private RectF rectF;
    private float progressAfter;
    /**
     * For the "OPENER" rule this is the frame at which the shrink starts and also the value
     * timeAnimation() reports; 0 disables the shrink.
     */
    private final int timeAfter;
    private final Path path;
    /**
     * mostCount and charTime feed StaggerTiming both for the total duration and for each line's
     * offset, so changing either one changes both.
     */
    private final float mostCount;
    private final float charTime;
    /**
     * Set only by animationStop; when true, drawFrame puts every line on its baseline whatever
     * progress holds.
     */
    private boolean isMaxFrame;
    /**
     * Corner radius as a fraction of the view height; 0 draws square corners.
     */
    private final float corner;
    private final String textRule;

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    public NewSlideUpBackgroundAndSlideUpText(int timeDelay, float corner, String textRule, int timeafter) {
        super(timeDelay);
        path = new Path();
        progressBackground = 1f;
        durationBackground = 400;
        mostCount = 3;
        charTime = 500.0f;
        isMaxFrame = false;
        this.corner = corner;
        this.textRule = textRule;
        this.timeAfter = timeafter;
    }

    /**
     * Shrinks the whole view by anim: 0 keeps full size and 0.25 gives 75 percent.
     */
    private void translate(float anim) {
        jsTextView.setScaleX(1 - anim);
        jsTextView.setScaleY(1 - anim);
    }


    /**
     * The first half is an ease-in 0.7·(2v)³, so v 0.25 gives 0.7·0.125 = 0.0875. It approaches
     * 0.7 just below v 0.5, where ValueParser.decayScale takes over.
     */
    private float interpolatorAfter(float v) {
        float x = 2 * v;
        double factor, power;

        if (x < 1) {
            factor = 0.7;
            power = 3;
            return (float) (factor * Math.pow(x, power)); // ease-in
        } else {
            return (float) ValueParser.decayScale(2 - x, 3, 0.3, 1);
        }
    }

    @Override
    public void getCurrentFrame(int frame) {
        // Frame 0 is a full reset that returns early, so visibility is not updated on that frame.
        if (frame == 0) {
            animationPrepare();
            jsTextView.invalidate();
            translate(0f);
            return;
        }

        int time = frame - timeDelay;

        if (time >= 0) {
            // The expression simplifies to the square of the helper's result.
            float percent = 1f - (float) (1f - Math.pow(KindDispatcher.subtractClamped(time, durationBackground, 1f, 1f), 2f));
            progressBackground = percent;
            jsTextView.invalidate();
        }

        // The text rise lags the background by 100 frames: with timeAnimation 1000, frame
        // timeDelay + 600 gives progress 0.5. While timeAnimation is 0 (no layout yet), progress
        // is left untouched.
        time = frame - timeDelay - 100;
        if (time >= 0 && timeAnimation != 0) {
            progress = Math.min((float) time / timeAnimation, 1f);
            jsTextView.invalidate();
        }

        if(textRule.equals("OPENER")) {
            time = frame - timeAfter;

            if(time >= 0 && timeAfter != 0) {
                // Shrink frames run only while time is in [0, timeAfter/4]; timeAfter 1000 gives
                // 250. Past that the scale is held at the window's final value.
                if (time <= timeAfter/4) {
                    float percent = interpolatorAfter(
                            Math.min((float) time / (timeAfter / 4), 1f));
                    progressAfter = percent;
                    translate(percent);
                    jsTextView.invalidate();
                } else {
                    progressAfter = interpolatorAfter(1f);
                    translate(progressAfter);
                    jsTextView.invalidate();
                }
            } else {
                // Before timeAfter, or whenever it is 0, the view stays at full size.
                progressAfter = 0f;
                translate(0f);
                jsTextView.invalidate();
            }
        }

        // Visible only within [timeDelay, timeDelay + timeVisible], inclusive at both ends.
        if (frame <= timeDelay + timeVisible && frame >= timeDelay) {
            jsTextView.setVisibility(View.VISIBLE);
        } else {
            jsTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void setMaxFrame() {

    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) {
            return;
        }
        Layout layout = jsTextView.getLayout();
        if (layout == null) {
            return;
        }
        // Uses the average line height, so lines of mixed height share one clip step and one
        // offset scale.
        float lineHeight = (float) layout.getHeight() / layout.getLineCount();

        canvas.save();
        // Reset on every frame, so a progressBackground above 1 leaves an empty path and no
        // background is drawn.
        pathBackground.reset();

        if(progressBackground <= 1f) {
            int margin = JSTextView.margin;

            // The rectangle overhangs the view by a quarter of its width on each side. Its bottom
            // runs from margin/4 + height at progress 0 to margin/4 + 2·height at progress 1.
            rectF.left = -jsTextView.getWidth() / 4f;
            rectF.top = android.support.v4.media.c_2.c(1f, progressBackground, margin / 4f,
                    (margin / 4f + jsTextView.getHeight() * 2) * progressBackground);
            rectF.right = jsTextView.getWidth() + jsTextView.getWidth() / 4f;
            rectF.bottom = margin / 4f + jsTextView.getHeight() + jsTextView.getHeight() * progressBackground;

            if (corner != 0) {
                // The radius scales with view height: a height of 200 with corner 0.1 gives 20 px.
                pathBackground.addRoundRect(rectF, (jsTextView.getHeight()) * corner, (jsTextView.getHeight()) * corner, Path.Direction.CCW);
            } else {
                pathBackground.addRect(rectF, Path.Direction.CCW);
            }
        }

        // The shadow is the same path drawn first and 5 or 7 px lower, so it sits beneath the
        // background.
        if(textRule.equals("BEAUTY_05")) {
            canvas.save();
            canvas.translate(0, 5);
            canvas.drawPath(pathBackground, shadowPaint);
            canvas.restore();
        }
        else if(textRule.equals("BEAUTY_07")) {
            canvas.save();
            canvas.translate(0, 7);
            canvas.drawPath(pathBackground, shadowPaint);
            canvas.restore();
        }
        canvas.drawPath(pathBackground, paintBackground);

        // Restored before the text loop, so each line's clip starts from an unclipped canvas.
        canvas.restore();

        for (int i = 0; i < layout.getLineCount(); i++) {
            canvas.save();

            path.reset();
            path.addRect(0, 0, jsTextView.getWidth(), (i + 1) * lineHeight + lineHeight / 10f, Path.Direction.CCW);
            canvas.clipPath(path);

            int startOffset = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            float x = layout.getLineLeft(i);
            float startY = 12f * lineHeight / 10f;
            float y;
            float percent = (float) startY / charTime;
            // Per-line stagger from the elapsed time; the int cast truncates the helper's result.
            float value = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, percent);
            // Clamped to [0, startY], normalised, eased as (1 − v)³ and scaled back. With
            // lineHeight 100, startY is 120, and a raw 60 gives 0.5, then 0.125, then 15 px below
            // the baseline. A raw 0 gives the full 120 px.
            if (value > startY) {
                value = startY;
            } else if (value < 0f) {
                value = 0f;
            }
            value /= startY;
            value = (float) Math.pow(1f - value, 3);
            value *= startY;

            if(!isMaxFrame)
                y = layout.getLineBaseline(i) + value;
            else
                y = layout.getLineBaseline(i);

            canvas.drawText(checkLineText(text.subSequence(startOffset, end).toString()), x, y, paint);

            canvas.restore();
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NewSlideUpBackgroundAndSlideUpText(timeDelay, corner, textRule, timeAfter);
    }

    @Override
    public void animationPrepare() {
        if (jsTextView.getLayout() != null) {
            int lineCount = jsTextView.getLayout().getLineCount();
            // An empty layout still counts as one line; with no layout, timeAnimation keeps its
            // old value.
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(lineCount > 0 ? lineCount : 1, mostCount, 1f, charTime, mostCount);
        }
        isMaxFrame = false;
        progressBackground = 1f;
        progress = 0f;
        paint.setAlpha(alphaBase);
        paintBackground.setAlpha(alphaBase);
        jsTextView.invalidate();
        // The default size is cached once, on the first prepare in which it is still 0.
        if (widthDefault == 0) {
            widthDefault = jsTextView.getWidth();
            heightDefault = jsTextView.getHeight();
        }

    }

    @Override
    public void animationStop() {
        // Templates keep their animated state instead of jumping to the end.
        if (!isTemplate()) {
            isMaxFrame = true;
            progressBackground = 0f;
            progress = 1f;
            paintBackground.setAlpha(alphaBase);
            paint.setAlpha(alphaBase);
            jsTextView.invalidate();
        }
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void init() {
        rectF = new RectF();
        pathBackground = new Path();
        // The "BEAUTY00" and "BEAUTY_07" rules outline the background with a 2 px round-capped
        // stroke.
        if(textRule.equals("BEAUTY00") || textRule.equals("BEAUTY_07")) {
            paintBackground.setStyle(Paint.Style.STROKE);
            paintBackground.setStrokeCap(Paint.Cap.ROUND);

            paintBackground.setStrokeWidth(2.0f);
        }
        this.minDuration = 1000;
        // After a text-style change, the new text is applied and the gap recomputed. The flag is
        // then cleared, so the next init falls back to the default text.
        if(!isChangeTS) {
            setText("New Post");
        }
        else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.CENTER);
        // set background, text color
        this.setBackgroundColor(Color.WHITE);
        // The default size and color are applied only when isInit is set.
        if(isInit) {
            setTextSizeSP(60);
            setTextColor(Color.BLACK, alphaBase);
            calculateGap();
        }

        if(textRule.equals("BEAUTY00") || textRule.equals("BEAUTY_07")) {
            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setStyle(Paint.Style.STROKE);
            shadowPaint.setColor(Color.parseColor("#33000000"));
            // Q and later get a blurred stroke. Older versions get a wider stroke with alpha 15
            // and no blur; setAlpha comes after setColor, so 15 replaces the color's own alpha.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                shadowPaint.setStrokeWidth(4f);
                shadowPaint.setMaskFilter(new BlurMaskFilter(5f, BlurMaskFilter.Blur.NORMAL));
            } else {
                shadowPaint.setStrokeWidth(6f);
                shadowPaint.setAlpha(15);
            }
        }
        else {
            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setStyle(Paint.Style.FILL);
            shadowPaint.setMaskFilter(new BlurMaskFilter(5f, BlurMaskFilter.Blur.NORMAL));
            shadowPaint.setColor(Color.parseColor("#33000000"));
        }
    }

    @Override
    public int timeAnimation() {
        // "OPENER" reports timeAfter. Other rules add 200 and are floored at minDuration, so 1500
        // becomes 1700 and 500 becomes 1000.
        return textRule.equals("OPENER") ? timeAfter : Math.max(timeAnimation + 200, minDuration);
    }

    @Override
    public void setAlphaEnd(float value) {
        // With alphaBase 255 and value 0.5, the alpha becomes 127 after truncation.
        paint.setAlpha((int) (alphaBase * value));
        paintBackground.setAlpha((int) (alphaBase * value));
        jsTextView.invalidate();
    }
}
