/*
 * Makes each character fade in and grow from zero to the full text size in turn, at its own layout
 * position. init sets the text and gravity, and on first setup also the size, color and gaps.
 * animationPrepare, or frame 0 in getCurrentFrame, computes timeAnimation. getCurrentFrame maps
 * frames to progress and visibility. drawFrame scales each character's alpha and size from that
 * progress.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.TextGravity;

public class NewExpandScaleText extends JSTextAnimate {

    /**
     * Each character starts charTime / mostCount = 40 ms after the one before it and grows over
     * 800 ms.
     */
    private final float mostCount = 20.0f;
    private final float charTime = 800.0f;
    private final TextGravity mGravity;
    private final int timeAnim;

    public NewExpandScaleText(int timeDelayItem, TextGravity mGravity, int time) {
        super(timeDelayItem);
        this.mGravity = mGravity;
        timeAnim = time;

    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void init() {
        progress = 0;

        if (!isChangeTS) {
            setText("Zoom in");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        // Only CENTER and LEFT set gravity; any other TextGravity keeps the view's current
        // gravity.
        if (mGravity == TextGravity.CENTER) {
            jsTextView.setGravity(Gravity.CENTER);
        } else if (mGravity == TextGravity.LEFT) {
            jsTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        if (isInit) {
            setTextSizeSP(65);
            setTextColor(Color.BLACK, alphaBase);
            calculateGap();
        }

    }

    @Override
    public int timeAnimation() {
        return Math.max(timeVisible, timeAnimation);
    }

    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        int count = 0;
        Layout layout = jsTextView.getLayout();
        if (layout == null) return;

        for(int line = 0; line < layout.getLineCount(); line++) {
            int lineStart = layout.getLineStart(line);
            int lineEnd = layout.getLineEnd(line);

            float x = layout.getLineLeft(line);
            float baseLineY = layout.getLineBaseline(line);

            String tempChar = text.subSequence(lineStart, lineEnd).toString();
            for (int i = 0; i < tempChar.length(); i++) {
                // Alpha and size share one ramp. For example, with textSize 100 and t = 400 ms,
                // character 5 starts at 200 ms, so size = 100 * 200 / 800 = 25 and alpha is a
                // quarter of alphaBase.
                int alpha = (int) (alphaBase * (progress * timeAnimation - count * charTime / mostCount) / charTime);
                alpha = alpha > alphaBase ? alphaBase : alpha;
                alpha = Math.max(alpha, 0);

                float size = textSize * (progress * timeAnimation - count * charTime / mostCount) / charTime;
                size = size > textSize ? textSize : size;
                size = Math.max(size, 0);

                paint.setAlpha(alpha);
                // The shared paint's size is changed for each character, so after drawFrame
                // returns it keeps the size of the last character drawn.
                paint.setTextSize(size);

                // Every character is drawn at its fixed baseline point, so it grows from there
                // rather than from its center.
                canvas.drawText(checkCharacterText(String.valueOf(tempChar.charAt(i))), x, baseLineY, paint);
                // Advancing by gaps keeps characters at their full-size spacing even while they
                // are small.
                x += gaps[count];
                count++;
            }
        }
    }

    @Override
    public void setAlphaEnd(float alphaEnd) {
        jsTextView.setAlpha(alphaEnd);
    }

    @Override
    public void animationPrepare() {

        // The duration is derived from the text length (at least 1) and the same charTime and
        // mostCount that drawFrame uses.
        timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(Math.max(1, text.length()), 20, 1, charTime, mostCount);

        progress = 0;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
        // Stopping shows the end state: the view is visible and every character is at full size
        // and alpha.
        jsTextView.setVisibility(View.VISIBLE);
        progress = 1;
        jsTextView.invalidate();
    }

    @Override
    public void getCurrentFrame(int currentFrame) {
        // Frame 0 recomputes the duration, so a replay from the start picks up any text change.
        if (currentFrame == 0) {

            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(Math.max(1, text.length()), 20, 1, charTime, mostCount);

            progress = 0;
            jsTextView.invalidate();
        }
        // Progress updates from timeDelay on and is held at 1 after timeDelay + timeAnimation;
        // before timeDelay it keeps its last value.
        int time = currentFrame - timeDelay;
        if (time < 0) {
        } else if (timeAnimation != 0) {
            progress = time / ((float) timeAnimation);
            progress = progress <= 1 ? progress : 1;
            jsTextView.invalidate();
        }
        // The view is visible only from timeDelay through timeDelay + timeAnimation(), inclusive.
        if (currentFrame <= timeDelay + timeAnimation() && currentFrame >= timeDelay) {
            jsTextView.setVisibility(View.VISIBLE);
        } else {
            jsTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // The copy carries only the delay, gravity and time; its text and progress are set by its
        // own init and prepare calls.
        return new NewExpandScaleText(timeDelay, mGravity, timeAnim);
    }

    @Override
    public void frameInTime(int frameInTime) {
        // Seeking to a frame reuses the frame update.
        getCurrentFrame(frameInTime);
    }
}
