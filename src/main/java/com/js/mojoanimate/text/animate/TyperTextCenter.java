/*
 * Reveals centered text one character at a time in a typewriter style, driven either by a
 * repeating 30 ms ValueAnimator or by a timeline frame passed to frameInTime. animationPrepare
 * must run before animationStart or frameInTime, because it resets the revealed count and derives
 * timeAnimation from the text length. Both drivers only change currentLength and isStop and
 * invalidate the view. drawFrame reads those two fields: with isStop set it draws every line
 * whole, and otherwise it draws characters one by one until currentLength is reached.
 * animationStop, setMaxFrame and setUpText all switch to the whole-line path.
 */
package com.js.mojoanimate.text.animate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class TyperTextCenter extends JSTextAnimate {
    /**
     * Milliseconds per revealed character. It is both the per-character animator duration and the
     * slot width in frameInTime, so a 40-character text gets timeAnimation 40 x 30 = 1200.
     */
    private final int delayType = 30;
    /**
     * Number of characters drawn on the per-character path; drawFrame draws indices 0 to
     * currentLength - 1 counted across all lines.
     */
    private int currentLength;
    /**
     * When true, drawFrame draws whole lines and ignores currentLength.
     */
    private boolean isStop = false;
    private int length;
    private ValueAnimator mValueAnimator;

    public TyperTextCenter(int timeD) {
        super(timeD);
    }

    /**
     * Nulls the field afterwards so the next animationStart builds a new animator.
     */
    private void removeValueAnimator() {
        if (mValueAnimator != null) {
            mValueAnimator.end();
            mValueAnimator.cancel();
            mValueAnimator.removeAllListeners();
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator = null;
        }
    }

    @Override
    public void setAlphaEnd(float f) {
        this.jsTextView.setAlpha(f);
    }

    @Override
    public void init() {
        // isChangeTS picks replacement text from textTSChange over the default caption, and the
        // flag is cleared after use so a later init falls back to the default unless it is set
        // again.
        if (!isChangeTS) {
            setText("A caption\ndisplayed with a\ntypewriting\neffect.");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        this.jsTextView.setGravity(Gravity.CENTER);
        this.duration = 5500;
        // Size, color, font and gaps are applied only on the first setup; later calls keep
        // whatever is already set.
        if (this.isInit) {
            setTextSizeSP(12);
            setTextColor(Color.BLACK, this.alphaBase);
            setTypeface(7, "Courier Prime.ttf");
            calculateGap();
        }
    }

    @Override
    public void needToCalGap() {
        super.needToCalGap();
        calGap();
    }

    @Override
    public int timeAnimation() {
        return this.timeAnimation;
    }

    @Override
    public int timeDelay() {
        return this.timeDelay;
    }

    @Override
    public void animationPrepare() {
        this.currentLength = 0;
        // The length is read from the view, so animationPrepare must follow any setText for the
        // reveal to cover every character.
        this.length = this.jsTextView.getText().length();
        this.timeAnimation = this.length * delayType;
        this.isStop = false;
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
            return;
        }

        // The animator is built once and reused; later animationStart calls only reset its
        // duration and start delay.
        if (this.mValueAnimator == null) {
            this.mValueAnimator = ValueAnimator.ofFloat(0, 1f);
            this.mValueAnimator.addUpdateListener(valueAnimator -> updateProgress(valueAnimator));
            this.mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // Each 30 ms pass reveals one more character, and the animator then restarts
                    // with no delay, so the reveal keeps going tick by tick while the animator
                    // field is set.
                    TyperTextCenter.this.currentLength++;
                    if (TyperTextCenter.this.mValueAnimator != null) {
                        TyperTextCenter.this.mValueAnimator.setStartDelay(0);
                        TyperTextCenter.this.mValueAnimator.start();
                    }
                    jsTextView.invalidate();
                }
            });
        }
        this.mValueAnimator.setDuration(delayType);
        // Only the first pass waits timeDelay; the end listener clears the delay for the passes
        // after it.
        this.mValueAnimator.setStartDelay(this.timeDelay);
        this.mValueAnimator.start();
    }

    private void updateProgress(ValueAnimator valueAnimator) {
        progress = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    @Override
    public void animationStop() {
        removeValueAnimator();
        if (jsTextView != null) {
            // Uses the full length so the text stays complete even if isStop is cleared later.
            this.currentLength = this.length;
            this.isStop = true;
            jsTextView.invalidate();
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new TyperTextCenter(this.timeDelay);
    }

    @Override
    public void setMaxFrame() {
        this.isStop = true;
        jsTextView.invalidate();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        this.isStop = true;
    }

    @Override
    public void frameInTime(int frame) {
        removeValueAnimator();
        // Scrubbing: at or before the delay nothing is shown, and after delay plus timeAnimation
        // every character shows on the per-character path.
        if (frame <= this.timeDelay) {
            this.isStop = false;
            this.currentLength = 0;
            jsTextView.invalidate();
        } else if (frame > this.timeDelay + this.timeAnimation) {
            this.isStop = false;
            this.currentLength = this.length;
            jsTextView.invalidate();
        } else {
            this.isStop = false;
            jsTextView.invalidate();
            // Example: with timeDelay 0 and frame 95, elapsed is 95, progress is 5 / 30, about
            // 0.17, and shownLength is 95 / 30 - 1 = 2, so two characters are drawn.
            int elapsed = frame - this.timeDelay;
            if (elapsed >= 0) {
                this.progress = (float) (elapsed % delayType) / (float) delayType;
                this.progress = Math.min(this.progress, 1.0f);
                int shownLength = (elapsed / delayType) - 1;
                if (this.currentLength != shownLength) {
                    this.currentLength = shownLength;
                    jsTextView.invalidate();
                }
            }
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        int i = 0;
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            // This loop advances only through the index returned by TextLineDrawer.drawAndAdvance,
            // which is passed the current line and a step of 1.
            if (this.isStop) {
                while (i < layout.getLineCount()) {
                    canvas.save();
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    float lineLeft = layout.getLineLeft(i);
                    float lineBaseline = layout.getLineBaseline(i);
                    i = TextLineDrawer.drawAndAdvance(canvas, checkLineText(this.text.subSequence(lineStart, lineEnd).toString()), lineLeft, lineBaseline, this.paint, i, 1);
                }
            } else {
                // drawnCount runs across lines, so the reveal continues from the end of one line
                // into the start of the next.
                int drawnCount = 0;
                int line = 0;
                while (line < layout.getLineCount()) {
                    int lineStart2 = layout.getLineStart(line);
                    int lineEnd2 = layout.getLineEnd(line);
                    float lineLeft2 = layout.getLineLeft(line);
                    float lineBaseline2 = layout.getLineBaseline(line);
                    String lineText = this.text.subSequence(lineStart2, lineEnd2).toString();
                    int echlength = 0;
                    while (echlength < lineText.length()) {
                        // Ends the whole draw once currentLength characters are out: with
                        // currentLength 2, indices 0 and 1 are drawn and the third pass returns.
                        if (drawnCount > this.currentLength - 1) {
                            return;
                        }
                        // Each character is drawn at the running x offset, which is then advanced
                        // by that character's precomputed gap.
                        canvas.drawText(checkCharacterText(String.valueOf(lineText.charAt(echlength))), lineLeft2, lineBaseline2, this.paint);
                        // gaps are indexed over the whole text, not per line
                        lineLeft2 += this.gaps[i];
                        drawnCount++;
                        echlength++;
                        i++;
                    }
                    line++;
                }
            }
        }
    }

}
