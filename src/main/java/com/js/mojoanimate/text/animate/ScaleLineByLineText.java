/*
 * Scales the lines of a caption in one at a time, each line shrinking from double size to normal
 * size around the centre of the view. A 250 ms ValueAnimator runs from 2 to 1 and its value
 * becomes progress. Each time it ends while the effect has not been stopped, it resets progress,
 * moves position to the next line and restarts after timeDelayText. drawFrame draws only the line
 * at position while the animation runs, and draws every line at its layout place once isStop is
 * set. frameInTime drops the live animator and works out position and progress directly from a
 * timeline time, for scrubbing.
 */
package com.js.mojoanimate.text.animate;

import app.animation.KindDispatcher;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;

import app.animation.ImageOverlayTextUpdateListener;

import com.google.android.exoplayer2.analytics.TextLineDrawer;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class ScaleLineByLineText extends JSTextAnimate {

    private ValueAnimator valueAnimator;
    private boolean isStop = false;
    private int position = 0;
    /**
     * Gap in ms before each line's scale-in, used both as the restart delay and as the size of
     * each line's slot in frameInTime.
     */
    private final int timeDelayText = 500;
    /**
     * Line count clamped to at least 1 for timing, while totalLine keeps the raw count as the
     * upper bound for position.
     */
    private int lineCount = 0;
    private int totalLine = 0;

    public ScaleLineByLineText(int timeDelay) {
        super(timeDelay);
    }

    /**
     * Static entry point that hands an animator update to applyProgress of the given instance.
     */
    public static void onProgressUpdate(ScaleLineByLineText scaleLineByLineText, ValueAnimator valueAnimator) {
        scaleLineByLineText.applyProgress(valueAnimator);
    }

    private void applyProgress(ValueAnimator valueAnimator) {
        // The animator runs from 2 to 1, so this value is the scale factor used by drawFrame.
        progress = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void setUpForText() {
        progress = 2;
        position = -1;
        isStop = false;
        paint.setAlpha(alphaBase);
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            lineCount = layout.getLineCount();
            totalLine = lineCount;
            lineCount = lineCount > 0 ? lineCount : 1;
            this.timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(lineCount, 1, 1, timeDelayText, 1);
        }
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public int timeAnimation() {
        // Falls back to 1000 ms when no layout has set a duration yet.
        if (timeAnimation == 0) this.timeAnimation = 1000;
        return timeAnimation;
    }

    @Override
    public void animationPrepare() {
        setUpForText();
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // The animator is built once and reused, so its listeners are added only on first
        // creation. Nothing starts while the view is detached.
        if (jsTextView != null && jsTextView.isAttachedToWindow()) {
            if (valueAnimator == null) {
                valueAnimator = ValueAnimator.ofFloat(2, 1);
                valueAnimator.addUpdateListener(new ImageOverlayTextUpdateListener(this, 27));
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Each end restarts the same animator for the next line, so lines follow
                        // one another. Once position passes totalLine, drawFrame draws nothing in
                        // the running branch.
                        if (!isStop) {
                            progress = 2;
                            position++;
                            // animationStop may have nulled the field, so the restart is skipped
                            // in that case.
                            if (valueAnimator != null) {
                                valueAnimator.setStartDelay(timeDelayText);
                                valueAnimator.start();
                            }
                            jsTextView.invalidate();
                        }
                    }
                });
                valueAnimator.setDuration(250);
            }
            valueAnimator.setStartDelay(timeDelay);
            valueAnimator.start();
        }
    }

    @Override
    public void animationStop() {
        if (valueAnimator != null) {
            valueAnimator.end();
            valueAnimator.cancel();
            valueAnimator.removeAllListeners();
            valueAnimator.removeAllUpdateListeners();
            // Dropping the animator makes the next animationStart build a fresh one with new
            // listeners.
            valueAnimator = null;
        }
        isStop = true;
        // With isStop set and progress at 1, drawFrame shows every line at its layout position.
        progress = 1;
        if (paint != null) {
            paint.setAlpha(alphaBase);
        }
        if (jsTextView != null && jsTextView.isAttachedToWindow()) {
            jsTextView.invalidate();
        }
    }

    @Override
    public void setUpTextAfterAdded() {
        setUpForText();
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // Switches drawFrame to the static branch so edited text shows in full at once.
        isStop = true;
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        float lineLeft;
        float lineBaseline;
        Layout layout = jsTextView.getLayout();
        if (layout != null) {
            // In the static branch each line is drawn at its own left edge and baseline at full
            // alpha.
            if (isStop) {
                lineCount = layout.getLineCount();
                paint.setAlpha(alphaBase);
                for (int i = 0; i < lineCount; ) {
                    canvas.save();
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    lineBaseline = layout.getLineBaseline(i);
                    lineLeft = layout.getLineLeft(i);
                    String substring = checkLineText(text.subSequence(lineStart, lineEnd).toString());
                    // draws the line and yields the next line index
                    i = TextLineDrawer.drawAndAdvance(canvas, substring, lineLeft, lineBaseline, paint, i, 1);
                }
            } else {
                canvas.save();
                // Position -1 (before the first line) and positions at or past totalLine leave the
                // frame empty.
                if (position < totalLine && position >= 0) {
                    int lineStart = layout.getLineStart(position);
                    int lineEnd = layout.getLineEnd(position);
                    lineLeft = layout.getLineLeft(position);
                    // Guards subSequence for the case where the layout offsets run past the
                    // current text.
                    if (lineStart <= text.length() && lineEnd <= text.length()) {
                        String substring = text.subSequence(lineStart, lineEnd).toString();
                        Rect bound = new Rect();
                        paint.getTextBounds(substring, 0, substring.length(), bound);
                        int height = bound.height();
                        canvas.save();
                        // Scales around the view centre, so progress 2 draws the line at twice its
                        // size and 1 draws it at normal size.
                        canvas.scale(progress, progress, jsTextView.getWidth() / 2f, jsTextView.getHeight() / 2f);
                        substring = checkLineText(substring);
                        // The line is placed with its baseline at the view's vertical centre plus
                        // half the glyph-bounds height, not at its layout baseline. Only lineLeft
                        // is taken from the layout.
                        canvas.drawText(substring, lineLeft, jsTextView.getHeight() / 2f + height / 2f, this.paint);
                        canvas.restore();
                    }
                }
                canvas.restore();
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new ScaleLineByLineText(timeDelay);
    }

    @Override
    public void frameInTime(int frameTime) {
        if (valueAnimator != null) {
            valueAnimator.pause();
            valueAnimator.cancel();
            valueAnimator.removeAllListeners();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator = null;
        }
        // At or before the start delay the effect returns to its pre-start state, with no line
        // showing.
        if (frameTime <= timeDelay) {
            progress = 2;
            position = -1;
            isStop = false;
            jsTextView.invalidate();
        }
        frameTime -= timeDelay;
        if (frameTime >= 0) {
            // Each line owns a 500 ms slot. For example, with timeDelay 200 and frameTime 1700 the
            // remaining 1500 ms gives p 3 (the fourth line) and timePartAni 0.
            int p = frameTime / timeDelayText;
            int timePartAni = frameTime % timeDelayText;
            float p2 = KindDispatcher.subtractClamped(timePartAni, timeDelayText, 1, 2);
            // progress never drops below 1, so a line never draws smaller than its normal size.
            progress = Math.max(p2, 1);
            if (position != p) {
                position = p;
            }
            jsTextView.invalidate();
        }
    }

    @Override
    public void init() {
        // Uses the sample caption unless isChangeTS is set, in which case the stored replacement
        // text is applied once and the flag is cleared.
        if (!isChangeTS) {
            this.setText("A CAPTION\nDISPLAYED\nLINE\nBY\nLINE");
        } else {
            this.setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        jsTextView.setGravity(Gravity.CENTER);
        this.setAlign("center");
        this.duration = 3000;
        if (isInit) {
            setTextSizeSP(50);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(4901, "Lato-Black.ttf");
            calculateGap();
        }
        // Leaves the effect at the first line at double scale until animationPrepare resets it.
        progress = 2;
        position = 0;
    }

    @Override
    public void setAlphaEnd(float alphaEnd) {
        // alphaEnd scales the base alpha; for example 0.5 with alphaBase 255 gives 127.
        paint.setAlpha((int) (alphaBase * alphaEnd));
    }

}
