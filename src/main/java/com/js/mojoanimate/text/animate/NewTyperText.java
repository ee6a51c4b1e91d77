/*
 * Draws a typewriter reveal by turning a time value into a count of visible characters and drawing
 * that many characters one at a time along the text layout's lines. getCurrentFrame, reached
 * through frameInTime, sets currentLength and invalidates the view, and drawFrame reads
 * currentLength to know when to stop. The typing span is 50 ms per character and begins after
 * timeDelay.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class NewTyperText extends JSTextAnimate {

    /**
     * Number of characters drawFrame currently shows, from 0 up to length.
     */
    private int currentLength;

    private int length;

    private final int delayType = 50;

    private final String gravity;

    private final String textRule;


    public NewTyperText(int delay, String gravity, String textRule) {
        super(delay);

        this.gravity = gravity;
        this.textRule = textRule;
    }

    @Override
    public void animationPrepare() {
        // Resets to an empty reveal and sizes the typing span from the current text, so 40
        // characters give 40 * 50 = 2000 ms.
        currentLength = 0;
        length = jsTextView.getText().length();
        timeAnimation = length * delayType;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        // Acts only when isFrameInTime() reports true, and then shows every character at once.
        if (!isFrameInTime()) {
            return;
        }
        if (jsTextView != null && jsTextView.isAttachedToWindow()) {
            currentLength = jsTextView.getText().length();
            jsTextView.setVisibility(View.VISIBLE);
            jsTextView.invalidate();
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        // Running character index across all lines; it indexes gaps and is compared with
        // currentLength to stop drawing.
        int countLineTotal = 0;
        Layout layout = jsTextView.getLayout();
        if (layout == null) {
            return;
        }
        float lastX;
        for (int i = 0; i < layout.getLineCount(); i++) {
            int startIndex = layout.getLineStart(i);
            int endIndex = layout.getLineEnd(i);

            lastX = layout.getLineLeft(i);
            float posY = layout.getLineBaseline(i);
            // Skips lines whose layout range runs past the drawn text, so subSequence is never
            // asked for indices beyond its end.
            if (startIndex > text.length() || endIndex > text.length()) {
                continue;
            }
            CharSequence line = text.subSequence(startIndex, endIndex);
            String lineToString = line.toString();
            Rect rect = new Rect();
            paint.getTextBounds(lineToString, 0, lineToString.length(), rect);
            for (int j = 0; j < lineToString.length(); j++) {
                // Returns once currentLength characters are drawn: with currentLength 3,
                // characters 0 to 2 are drawn and the fourth ends the frame.
                if (countLineTotal > (currentLength - 1)) {
                    return;
                }
                String ch = String.valueOf(lineToString.charAt(j));
                // Each character is drawn separately at lastX, which then advances by its
                // precomputed gap instead of a measured glyph width.
                canvas.drawText(checkCharacterText(ch), lastX, posY, paint);
                if (countLineTotal < gaps.length) {
                    lastX += gaps[countLineTotal];
                    countLineTotal++;
                }
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NewTyperText(timeDelay, gravity, textRule);
    }

    @Override
    public void frameInTime(int time) {

        getCurrentFrame(time);
    }

    /**
     * hàm đn fram hiện tại
     * @param currentTime
     */
    @Override
    public void getCurrentFrame(int currentTime) {
        // At or before the delay the span is measured again from the text and the reveal restarts
        // empty; at or past delay plus span, every character shows.
        if (currentTime <= timeDelay) {
            length = jsTextView.getText().length();
            timeAnimation = length * delayType;
            currentLength = 0;
            jsTextView.invalidate();
        }else if (currentTime >= timeDelay + timeAnimation){
            currentLength = length;
            jsTextView.invalidate();
            return;
        }


        // Linear reveal: with length 40, a span of 2000 and a delay of 500, time 1500 gives 40 *
        // 1000 / 2000 = 20 characters, and the min keeps the count within length.
        int frameAfterStart = currentTime - timeDelay;
        if (frameAfterStart >= 0) {
            if (timeAnimation != 0) {
                currentLength = length * frameAfterStart / timeAnimation;
                currentLength = Math.min(currentLength, length);
            }
            jsTextView.invalidate();
        }
    }

    @Override
    public void init() {
        // A pending text change replaces the sample caption and recomputes gaps, and the flag is
        // cleared so the change applies only once.
        if (!isChangeTS) {
            setText("A caption\n" + "displayed with a\n" + "typewriting\n" + "effect.");

        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        // Styling, gravity and duration are applied only when isInit is set.
        if (!isInit) {
            return;
        }

        setTextSizeSP(34);
        setTextColor(Color.BLACK, alphaBase);
        if (gravity != null && gravity.equals("right")) {
            jsTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        duration = 5500;
        calculateGap();
    }

    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    @Override
    public void setAlphaEnd(float alphaEnd) {
        jsTextView.setAlpha(alphaEnd);
    }

    @Override
    public int timeAnimation() {
        // Reports the longer of the typing span and timeVisible.
        return Math.max(timeAnimation, timeVisible);
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }
}
