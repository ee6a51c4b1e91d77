/*
 * Draws multi-line text in which each line slides up from one line height below into its own band,
 * staggered by line index. getCurrentFrame maps the frames after timeDelay to progress in [0, 1]
 * over timeAnimation, and drawFrame turns that into a vertical offset for each line. timeAnimation
 * comes from calTime, which needs a measured layout; until then it stays 0 and progress does not
 * move. isStop, set by animationStop, makes drawFrame place every line on its baseline.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class NewSlideUpFollowLineText extends JSTextAnimate {
    private final int timeAfterAnimation;
    private Path path;
    private final float mostCount;
    /**
     * Per-line stagger time. init lowers it to 200 for rules containing "BUSINESS_16", and calTime
     * must run after that for the shorter duration to apply.
     */
    private float charTime;
    private final String textRule;
    private boolean isStop;

    public NewSlideUpFollowLineText(int timeDelay, int timeAfterAnimation, String textRule) {
        super(timeDelay);
        mostCount = 1f;
        charTime = 500.0f;
        isStop = false;
        this.timeAfterAnimation = timeAfterAnimation;
        this.textRule = textRule;
    }

    /**
     * An empty layout counts as one line; with no layout, timeAnimation keeps its old value.
     */
    private void calTime() {
        if (jsTextView.getLayout() != null) {
            int lineCount = jsTextView.getLayout().getLineCount();
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(lineCount > 0 ? lineCount : 1, mostCount, 1f, charTime, mostCount);
        }
    }

    @Override
    public void getCurrentFrame(int frame) {
        int time;
        // At or before the delay the animation resets; timeAnimation is computed lazily, only
        // while it is still 0.
        if (frame <= timeDelay) {
            if (timeAnimation == 0) {
                calTime();
            }

            isStop = false;
            progress = 0f;

            jsTextView.invalidate();
        }

        time = frame - timeDelay;

        // With timeAnimation 500, frame timeDelay + 250 gives progress 0.5.
        if (time >= 0 && timeAnimation != 0) {
            progress = Math.min((float) time / timeAnimation, 1f);
            jsTextView.invalidate();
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
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void drawFrame(Canvas canvas) {
        int startOffset;
        int end;
        float x;
        float y;
        if (text == null) {
            return;
        }
        Layout layout = jsTextView.getLayout();
        if (layout == null) {
            return;
        }
        // Final state: every line on its baseline, with no clip and no offset.
        if (isStop) {
            for (int i = 0; i < layout.getLineCount(); ) {
                canvas.save();
                startOffset = layout.getLineStart(i);
                end = layout.getLineEnd(i);
                x = layout.getLineLeft(i);
                y = layout.getLineBaseline(i);
                // draws the line and moves on to the next one
                i = TextLineDrawer.drawAndAdvance(canvas, checkLineText(text.subSequence(startOffset, end).toString()), x, y, paint, i, 1);
            }
            return;
        }
        float startY;
        float value;
        // Average line height, used both for the clip bands and for the travel distance.
        float lineHeight = (float) layout.getHeight() / layout.getLineCount();
        for (int i = 0; i < layout.getLineCount(); ) {
            canvas.save();
            if (path != null) {
                path.reset();
                // Clips to line i's own band, so the part of the text still below its band stays
                // hidden until it rises in.
                path.addRect(new RectF(0, i * lineHeight, jsTextView.getWidth(), (i + 1) * lineHeight), Path.Direction.CCW);
                canvas.clipPath(path);
            }
            startY = lineHeight;
            float percent = (float) lineHeight / charTime;
            value = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(charTime, i, mostCount, progress * timeAnimation, percent);
            if (value > lineHeight) {
                value = lineHeight;
            } else if (value < 0f) {
                value = 0f;
            }
            value /= lineHeight;
            // Ease-out 1 − (1 − v)³. With lineHeight 80, a raw 40 gives 0.5, then 0.875, then 70,
            // so y sits 10 px below the baseline; a raw 80 lands on the baseline.
            value = (float) (1f - Math.pow(1f - value, 3f));
            value *= lineHeight;

            startOffset = layout.getLineStart(i);
            end = layout.getLineEnd(i);
            y = layout.getLineBaseline(i) + startY - value;

            // For "FASHION_13", lines after the first rise by 1.25·value and end a quarter line
            // above the baseline, which is 20 px for lineHeight 80.
            if(textRule.equals("FASHION_13") && i > 0) {
                y = layout.getLineBaseline(i) + startY - 1.25f * value;
            }
            x = layout.getLineLeft(i);
            // Sets stroke on the shared paint; nothing in this class switches it back to fill, so
            // later frames and the stopped state keep it.
            if(textRule.contains("BUSINESS_16")) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2.0f);
            }
            // draws the line and moves on to the next one
            i = TextLineDrawer.drawAndAdvance(canvas, checkLineText(text.subSequence(startOffset, end).toString()), x, y, paint, i, 1);
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NewSlideUpFollowLineText(timeDelay, timeAfterAnimation, textRule);
    }

    @Override
    public void animationPrepare() {
        calTime();

        isStop = false;
        progress = 0f;
        paint.setAlpha(alphaBase);

        jsTextView.setScaleX(1f);
        jsTextView.setScaleY(1f);
        jsTextView.invalidate();
    }

    @Override
    public void animationStop() {
        // Jumps to the end state only when isFrameInTime() holds.
        if (isFrameInTime()) {
            progress = 1f;
            isStop = true;
            jsTextView.setScaleX(1f);
            jsTextView.setScaleY(1f);
            jsTextView.setVisibility(View.VISIBLE);
            paint.setAlpha(alphaBase);
            jsTextView.invalidate();
        }
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void init() {
        if(!isChangeTS) {
            setText("A\nSIMPLE\nTITLE\nUP");
        }
        else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.CENTER);
        // Fixed duration of 3000, independent of the line-based timeAnimation.
        this.duration = 3000;

        if(isInit) {
            setTextSizeSP(45);
            setTextColor(Color.BLACK, alphaBase);
            calculateGap();
        }
        path = new Path();
        if(textRule.contains("BUSINESS_16"))
            charTime = 200.0f;
    }

    @Override
    public int timeAnimation() {
        // Returns the raw computed value, which is 0 until calTime has run with a layout.
        return timeAnimation;
    }

    @Override
    public void setAlphaEnd(float value) {
        paint.setAlpha((int) (alphaBase * value));
        jsTextView.invalidate();
    }
}
