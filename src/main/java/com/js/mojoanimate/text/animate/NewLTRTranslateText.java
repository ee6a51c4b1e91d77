/*
 * Fades the characters of the text in one after another, each in its own time slot, while the
 * whole view is moved horizontally through translationX. getCurrentFrame turns a frame number into
 * progress and a translation. drawFrame reads that progress to give each character its alpha.
 * calculateTimeAnimation sets timeAnimation from the text length; it runs on prepare, on frames up
 * to timeDelay and in setUpText, so new text changes the duration. timeAnimation() stretches the
 * visible window to timeVisible when that is longer.
 */
package com.js.mojoanimate.text.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class NewLTRTranslateText extends JSTextAnimate {

    /**
     * Characters start charTime / mostCount = 80 ms apart, and each takes charTime = 800 ms to
     * reach full alpha.
     */
    private final float mostCount = 10;
    private final float charTime = 800;
    private final boolean isCenter;
    private final String rule;
    private final int timeAnim;

    public NewLTRTranslateText(final int timeDelay, final boolean isCenter, final String rule, final int timeAnim) {
        super(timeDelay);
        this.isCenter = isCenter;
        this.rule = rule;
        this.timeAnim = timeAnim;
    }

    @Override
    public void animationPrepare() {
        calculateTimeAnimation();

        progress = 0;
        jsTextView.invalidate();
        // Before the first frame the view sits two thirds of its width to the right.
        jsTextView.setTranslationX(jsTextView.getWidth() * 2 / 3.0f);
    }

    private void calculateTimeAnimation() {
        final int length = text.length();
        // For "Translate" (9 characters): (9 + 10 - 1) * 800 / 10 = 1440 ms; empty text counts as
        // one character and gives 800 ms.
        final int lengthCal = length > 0 ? length : 1;
        // the last character starts after (length - 1) * charTime / mostCount and fades in over charTime
        timeAnimation = (int) ((lengthCal + mostCount - 1) * charTime / mostCount);
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        progress = 1;
        jsTextView.setTranslationX(0.0f);
        jsTextView.setVisibility(View.VISIBLE);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (jsTextView == null) return;
        final Layout layout = jsTextView.getLayout();
        if (layout == null) return;
        // index runs over all characters of all lines and is never reset per line, so the fade
        // order carries on from the end of one line to the start of the next.
        int index = 0;
        int offset;
        for (int i = 0; i < layout.getLineCount(); i++) {
            canvas.save();
            offset = 0;
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float startX = layout.getLineLeft(i);
            float startY = layout.getLineBaseline(i);
            String strText = text.subSequence(lineStart, lineEnd).toString();
            int end = alphaBase;
            while (offset < strText.length()) {
                float alpha = alphaBase / charTime;
                // Alpha grows by alphaBase / charTime per elapsed millisecond after this
                // character's start at index * 80 ms; with alphaBase 255, 400 ms elapsed and index
                // 2: (400 - 160) * 255 / 800 = 76.5, truncated to 76.
                end = (int) ((progress * timeAnimation - index * charTime / mostCount) * alpha);
                end = Math.min(end, alphaBase);
                end = Math.max(end, 0);
                paint.setAlpha(end);
                String s = String.valueOf(strText.charAt(offset));
                canvas.drawText(checkCharacterText(s), startX, startY, paint);
                index++;
                offset++;
                // Each character moves x on by its own gaps entry, so gaps needs an entry for
                // every character drawn.
                startX += gaps[index - 1];
            }
            canvas.restore();
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // The copy keeps the isCenter setting of this instance.
        return new NewLTRTranslateText(timeDelay, isCenter, rule, timeAnim);
    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void getCurrentFrame(int frame) {
        // Up to the delay the duration is recomputed and the view is reset to its start offset;
        // progress 0 gives every character alpha 0 in drawFrame.
        if (frame <= timeDelay) {
            calculateTimeAnimation();
            jsTextView.setTranslationX(jsTextView.getWidth() * 2 / 3.0f);
            progress = 0;
            jsTextView.invalidate();
        } else if (frame >= timeDelay + timeAnimation) {
            progress = 1;
            // Returning here skips the visibility update below, so visibility is set here.
            jsTextView.setTranslationX(-2 * jsTextView.getWidth() * (1 - 1));
            jsTextView.invalidate();
            jsTextView.setVisibility(frame <= timeDelay + timeAnimation() ? View.VISIBLE : View.INVISIBLE);

            return;
        }
        final int time = frame - timeDelay;
        // The timeAnimation == 0 check guards the division below; outside the range, progress and
        // translation keep their last values.
        if (time < 0 || timeAnimation == 0 || time > timeAnimation) {

        } else {
            final float progress = Math.min((float) time / timeAnimation, 1);
            this.progress = interpolation(progress);
            // Inside the window translationX runs from -2 × width at progress 0 to 0 at progress
            // 1.
            jsTextView.setTranslationX(-2 * jsTextView.getWidth() * (1 - this.progress));
            jsTextView.invalidate();
        }
        // The view is visible from timeDelay to timeDelay + timeAnimation(), which includes any
        // extra timeVisible after the fade ends.
        if (frame <= timeDelay + timeAnimation() && frame >= timeDelay) {
            jsTextView.setVisibility(View.VISIBLE);
        } else {
            jsTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Two-part cubic ease: the first half of the time covers 0 to 0.7 and the second half 0.7 to
     * 1, meeting at 0.7 in the middle. Input 0.25 gives 0.7 × 0.5³ = 0.0875; input 0.75 gives 1 −
     * 0.3 × 0.5³ = 0.9625.
     */
    private float interpolation(float progress) {
        float res = 1;
        progress *= 2;
        if (progress < 1) {
            res = (float) (0.7 * Math.pow(progress, 3));
        } else {
            progress = 2 - progress;
            res = (float) (1 - 0.3 * Math.pow(progress, 3));
        }
        return res;
    }

    @Override
    public void init() {
        progress = 0;
        setText("Translate");
        if (isCenter) {
            jsTextView.setGravity(Gravity.CENTER);
        }

        // Size, color and gaps are applied only when isInit is set.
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
        // Fades the whole view through View alpha and leaves the per-character paint alpha from
        // drawFrame as it is.
        jsTextView.setAlpha(alpha);
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // Recomputes the duration each time the text is set up, so it matches the new length.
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
