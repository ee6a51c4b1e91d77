/*
 * Slides the text view in from the right while fading its characters in one after another in 80 ms
 * steps. getCurrentFrame sets progress and translationX from the frame and clears isStop.
 * drawFrame then gives each character an alpha from progress. After animationStop sets isStop,
 * drawFrame instead draws whole lines at full alpha until the next getCurrentFrame call. The rule
 * "TRANSLATE_BABY17" swaps the eased slide for a short linear drift and re-prepares the animation
 * on every frame up to the delay.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class NewRTLTranslateText extends JSTextAnimate {

    private final float mostCount = 10;
    private final float charTime = 800;
    private final boolean isCenter;
    private final int timeAnim;
    private float oriX = 0;
    /**
     * True only between animationStop and the next getCurrentFrame call; it selects the full-alpha
     * path in drawFrame.
     */
    private boolean isStop = false;
    private String textRule;

    public NewRTLTranslateText(final int timeDelay, final boolean isCenter, final int timeAnim, final String textRule) {
        super(timeDelay);
        this.isCenter = isCenter;
        this.timeAnim = timeAnim;
        this.textRule = textRule;
    }

    @Override
    public void animationPrepare() {
        calculateTimeAnimation();

        progress = 0;
        isStop = false;
        // Starts one full view width to the right.
        jsTextView.setTranslationX(jsTextView.getWidth());
        jsTextView.invalidate();
    }

    private void calculateTimeAnimation() {
        final int length = text.length();
        final int lengthCal = length > 0 ? length : 1;
        // For "Translate" (9 characters): (9 + 10 − 1) × 800 / 10 = 1440 ms; empty text counts as
        // one character and gives 800 ms.
        timeAnimation = (int) ((lengthCal + mostCount - 1) * charTime / mostCount);
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        isStop = true;
        progress = 1;
        jsTextView.setTranslationX(0);
        jsTextView.invalidate();
        jsTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (jsTextView == null) return;
        final Layout layout = jsTextView.getLayout();
        if (layout == null) return;
        // The stopped path skips per-character drawing and draws each line in one call at
        // alphaBase.
        if (isStop) {
            paint.setAlpha(alphaBase);
            canvas.save();
            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                float startY = layout.getLineBaseline(i);
                float startX = layout.getLineLeft(i);
                String strText = text.subSequence(lineStart, lineEnd).toString();
                strText = checkLineText(strText);
                canvas.drawText(strText, startX, startY, paint);
            }
            canvas.restore();
            return;
        } else {
            // index is shared across lines, so a character on line two starts after every
            // character of line one.
            int index = 0;
            int offset;
            for (int i = 0; i < layout.getLineCount(); i++) {
                offset = 0;
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                float startX = layout.getLineLeft(i);
                float startY = layout.getLineBaseline(i);
                String strText = text.subSequence(lineStart, lineEnd).toString();
                int end = alphaBase;

                while (offset < strText.length()) {
                    float alpha = alphaBase / charTime;
                    // Each character starts index × 80 ms into the animation and gains alphaBase /
                    // 800 per millisecond; with alphaBase 255, 160 ms elapsed and index 1: (160 −
                    // 80) × 255 / 800 = 25.5, truncated to 25.
                    end = (int) ((progress * timeAnimation - index * charTime / mostCount) * alpha);

                    end = Math.min(end, alphaBase);
                    end = Math.max(end, 0);

                    paint.setAlpha(end);
                    String s = String.valueOf(strText.charAt(offset));
                    canvas.drawText(checkCharacterText(s), startX, startY, paint);

                    index++;
                    offset++;
                    // Moves x on by this character's gaps entry; gaps needs an entry for every
                    // character drawn.
                    startX += gaps[index - 1];
                }
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new NewRTLTranslateText(timeDelay, isCenter, timeAnim, textRule);
    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void getCurrentFrame(int frame) {
        isStop = false;
        if (frame <= timeDelay) {
            progress = 0;
            // For "TRANSLATE_BABY17" each frame up to the delay calls animationPrepare, which
            // recomputes the duration and resets translation and isStop.
            if (textRule.equals("TRANSLATE_BABY17")) {
                this.animationPrepare();
            }
            // With progress 0 this puts the view one width to the right.
            jsTextView.setTranslationX((1 - progress) * jsTextView.getWidth());
            jsTextView.invalidate();
        } else if (frame >= timeDelay + timeAnimation) {
            progress = 1;
            // Zero translation; visibility follows the same window as below before returning.
            jsTextView.setTranslationX(jsTextView.getWidth() * (1 - 1));
            jsTextView.invalidate();
            if (frame <= timeDelay + timeAnimation()) {
                jsTextView.setVisibility(View.VISIBLE);
            } else {
                jsTextView.setVisibility(View.INVISIBLE);
            }
            return;
        }

        // A zero duration means no preparation has happened yet, so animationPrepare runs first;
        // it also resets progress to 0 and the view to one width right before the frame is
        // applied.
        if (timeAnimation == 0) {
            this.animationPrepare();
        }

        final int time = frame - timeDelay;
        if (time < 0 || timeAnimation == 0) {

        } else {
            progress = Math.min((float) time / timeAnimation, 1);
            if (!textRule.equals("TRANSLATE_BABY17")) {
                // Ease-out of power 10: progress 0.1 becomes 1 − 0.9¹⁰ ≈ 0.65, so about two thirds
                // of the slide is covered after a tenth of the time. The eased value also drives
                // the character alphas in drawFrame.
                progress = (float) (1 - Math.pow(1 - progress, 10));
                jsTextView.setTranslationX(jsTextView.getWidth() * (1 - progress));
            } else {
                // "TRANSLATE_BABY17" keeps progress linear and moves the view from 0 to a fifth of
                // its width to the right.
                jsTextView.setTranslationX((float) (jsTextView.getWidth() * progress * 0.2));
            }
            jsTextView.invalidate();
        }
        // Visible from timeDelay through timeDelay + timeAnimation(), which stretches to
        // timeVisible when that is longer.
        if (frame <= timeDelay + timeAnimation() && frame >= timeDelay) {
            jsTextView.setVisibility(View.VISIBLE);
        } else {
            jsTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void init() {
        progress = 0;
        setText("Translate");
        if (isCenter) {
            jsTextView.setGravity(Gravity.CENTER);
        }

        if (isInit) {
            setTextSizeSP(14);
            setTextColor(Color.WHITE, alphaBase);
            calculateGap();
        }
    }

    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    @Override
    public void setAlphaEnd(float alpha) {
        jsTextView.setAlpha(alpha);
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // Puts the view back at zero offset and recomputes the duration for the new text.
        jsTextView.setTranslationX(0);
        calculateTimeAnimation();
    }

    @Override
    public int timeAnimation() {
        return Math.max(timeAnimation, timeVisible);
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

}
