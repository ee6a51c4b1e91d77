/*
 * Fades the fixed text "Words appear" in character by character, drawn on a canvas rotated by 270
 * degrees. init sets the text, centers it and, on first setup, sets size, color and gaps.
 * animationPrepare computes timeAnimation, which is the only place it is set. getCurrentFrame maps
 * frames to progress and hides the view with GONE outside the window from timeDelay to timeDelay +
 * timeVisible.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class NewExpandTextRotate extends JSTextAnimate {

    /**
     * These are the stagger parameters passed to StaggerTiming for both the duration and each
     * character's alpha.
     */
    private final float mostCount = 10.0f;
    private final float charTime = 600.0f;

    public NewExpandTextRotate(int timeDelayItem) {
        super(timeDelayItem);
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void init() {
        progress = 0;
        // There is no changed-text branch here, so init always shows the placeholder text.
        setText("Words appear");

        jsTextView.setGravity(Gravity.CENTER);

        if (isInit) {
            setTextSizeSP(14);
            setTextColor(Color.BLACK, alphaBase);
            calculateGap();
        }
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    @Override
    public void drawFrame(Canvas canvas) {

        if (jsTextView == null) {
            return;
        }
        Layout layout = jsTextView.getLayout();
        if (layout == null) return;

        // Saving first lets the restore at the end undo the rotation for anything drawn after this
        // view.
        canvas.save();

        int count = 0;
        // The rotation is about the canvas origin: with Android's rotation matrix, a point (x, y)
        // maps to (y, -x), so the laid-out lines turn a quarter turn.
        canvas.rotate(270);

        for(int line = 0; line < layout.getLineCount(); line++) {
            int lineStart = layout.getLineStart(line);
            int lineEnd = layout.getLineEnd(line);

            float x = layout.getLineLeft(line);
            float baseLineY = layout.getLineBaseline(line);

            String tempChar = text.subSequence(lineStart, lineEnd).toString();

            for (int i = 0; i < tempChar.length(); i++) {
                // The staggered value caps alphaBase for this character, and the result is then
                // floored at 0.
                int alphaKhongDoi = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(count, charTime, mostCount, progress * timeAnimation, alphaBase / charTime);
                int alpha = alphaBase;
                alpha = alpha > alphaKhongDoi ? alphaKhongDoi : alpha;
                alpha = Math.max(alpha, 0);

                paint.setAlpha(alpha);
                canvas.drawText(checkCharacterText(String.valueOf(tempChar.charAt(i))), x, baseLineY, paint);
                // gaps is indexed by the running count, so it must cover every character in text.
                x += gaps[count];
                count++;
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlphaEnd(float alphaEnd) {
        jsTextView.setAlpha(alphaEnd);
    }

    @Override
    public void animationPrepare() {
        timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(Math.max(1, text.length()), 10, 1, charTime, mostCount);

        progress = 0;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {

    }


    @Override
    public void animationStop() {
        progress = 1;
        jsTextView.invalidate();
    }

    @Override
    public void getCurrentFrame(int currentFrame) {

        // Frame 0 resets only progress. timeAnimation comes from animationPrepare, and while it is
        // 0 the guard below leaves progress unchanged.
        if (currentFrame == 0) {
            progress = 0;
            jsTextView.invalidate();
        }

        int time = currentFrame - timeDelay;
        if (time < 0) {

        } else if (timeAnimation != 0) {
            progress = time / ((float) timeAnimation);
            progress = progress <= 1 ? progress : 1;

            jsTextView.invalidate();
        }

        // Unlike the fade, visibility is tied to timeVisible. Outside that window the view is
        // GONE, so it takes no layout space.
        if (currentFrame < timeDelay || currentFrame > timeDelay + timeVisible) {
            jsTextView.setVisibility(View.GONE);
        } else {
            jsTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // Only the delay is carried over, because the text and sizes are fixed by init.
        return new NewExpandTextRotate(timeDelay);
    }

    @Override
    public void frameInTime(int frameInTime) {
        // Seeking to a frame reuses the frame update.
        getCurrentFrame(frameInTime);
    }
}
