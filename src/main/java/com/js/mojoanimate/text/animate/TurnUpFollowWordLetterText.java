/*
 * Draws text one character at a time, each glyph fading in while it rises from two text heights
 * below its baseline, with every later character starting a fixed step after the one before it. A
 * shared progress value drives drawFrame. During playback a ValueAnimator sets it, and when
 * scrubbing frameInTime sets it directly. animationPrepare must run first because it fixes
 * timeAnimation and textHeight. With isTranslate set, a second animator slides the whole view in
 * from the right during the middle half of the run.
 */
package com.js.mojoanimate.text.animate;

import app.compat.ValueParser;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import com.google.firebase.remoteconfig.StaggerTiming;
import com.js.mojoanimate.text.base.JSTextAnimate;

public class TurnUpFollowWordLetterText extends JSTextAnimate {

    /**
     * Each character starts charTime / mostCount = 70 ms after the previous one and takes charTime
     * = 700 ms to finish.
     */
    private final float mostCount = 10;
    private final float charTime = 700;

    private int textHeight;

    protected float progressTranslate;

    private ValueAnimator valueAnimator, valueAnimatorTranslate;
    private final boolean isTranslate;

    public TurnUpFollowWordLetterText(int timeDelay, boolean isTranslate) {
        super(timeDelay);
        this.isTranslate = isTranslate;
    }

    public static void updateProgress(TurnUpFollowWordLetterText text, ValueAnimator valueAnimator) {
        text.applyProgress(valueAnimator);
    }
    public static void updateTranslate(TurnUpFollowWordLetterText text, ValueAnimator valueAnimator) {
        text.applyTranslate(valueAnimator);
    }

    /**
     * Eases the whole run. The first half is 0.7 * (2t)^3, so t = 0.25 gives 0.0875 and t = 0.5
     * reaches 0.7. The second half is handed to ValueParser.decayScale.
     */
    private float interpolator(float input) {
        input *= 2;
        float result = input < 1 ? (float) (Math.pow(input, 3) * 0.7) : (float) ValueParser.decayScale(2 - input, 3, 0.3, 1);
        return result;
    }

    private void applyProgress(ValueAnimator valueAnimator) {
        progress = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    private void applyTranslate(ValueAnimator valueAnimator) {
        progressTranslate = (float) valueAnimator.getAnimatedValue();
        View view = jsTextView;
        // The offset falls from two thirds of the view width at 0 to none at 1; for a 600 px view,
        // 0.5 gives 200 px.
        view.setTranslationX((1 - progressTranslate) * view.getWidth() * 2 / 3);
        jsTextView.invalidate();
    }

    @Override
    public void animationPrepare() {
        int count = text.length();
        // Duration follows the character count, with empty text counted as one.
        timeAnimation = (int) StaggerTiming.totalDuration(count <= 0 ? 1 : count, mostCount, 1, charTime, mostCount);
        Rect rect = new Rect();
        paint.setTextSize(jsTextView.getTextSize());
        // One height is measured over the whole text and used as the rise distance for every
        // character.
        paint.getTextBounds(text.toString(), 0, text.length(), rect);
        textHeight = rect.height();
        progress = 0f;
        jsTextView.invalidate();
        if (isTranslate) {
            // This matches applyTranslate at progress 0, so the view is already shifted before the
            // slide begins.
            jsTextView.setTranslationX(jsTextView.getWidth() * 2 / 3f);

        }
    }

    @Override
    public void animationStart() {
        // Animators are built once and reused. Delay and duration are set on every start because
        // animationPrepare may have changed timeAnimation.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.addUpdateListener(valueAnimator -> applyProgress(valueAnimator));
            valueAnimator.setInterpolator(this::interpolator);
        }
        valueAnimator.setStartDelay(timeDelay);
        valueAnimator.setDuration(timeAnimation);
        valueAnimator.start();
        if (isTranslate) {
            if (valueAnimatorTranslate == null) {
                valueAnimatorTranslate = ValueAnimator.ofFloat(0, 1);
                valueAnimatorTranslate.addUpdateListener(valueAnimator -> applyTranslate(valueAnimator));
                valueAnimatorTranslate.setInterpolator(this::interpolator);
            }
            // The slide covers the middle half of the text run: with timeAnimation 1400 it starts
            // 350 ms after the delay and ends at 1050 ms.
            valueAnimatorTranslate.setStartDelay(timeDelay + timeAnimation / 4);
            valueAnimatorTranslate.setDuration(timeAnimation / 2);
            valueAnimatorTranslate.start();
        }

    }

    @Override
    public void animationStop() {
        if (valueAnimator != null) {
            // end() jumps the animators to their final values; the fields below are then set
            // explicitly, so the finished state holds even when an animator was never created.
            valueAnimator.end();
        }
        if (valueAnimatorTranslate != null) {
            valueAnimatorTranslate.end();
        }
        progress = 1;
        jsTextView.setTranslationX(0f);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        Layout layout = jsTextView.getLayout();
        if (layout == null) {
            return;
        }
        float dx = 0;
        int k = 0;
        // k counts characters across all lines, so the stagger and the gaps index carry on from
        // one line to the next.
        for (int i = 0; i < layout.getLineCount(); i++) {
            int index1 = layout.getLineStart(i);
            int index2 = layout.getLineEnd(i);
            dx = layout.getLineLeft(i);
            float y = layout.getLineBaseline(i);
            String line = text.subSequence(index1, index2).toString();
            for (int j = 0; j < line.length(); j++) {
                // progress * timeAnimation is the elapsed time; subtracting this character's start
                // and dividing by charTime gives its own fraction. Example: at 350 ms elapsed, k =
                // 2 starts at 140 ms, so alpha is 210 / 700 = 0.3 of alphaBase.
                int alpha = (int) ((progress * timeAnimation - (k * charTime / mostCount)) * (alphaBase / charTime));
                if (alpha > alphaBase) {
                    alpha = alphaBase;
                }
                if (alpha < 0) {
                    alpha = 0;
                }
                paint.setAlpha(alpha);
                float dy = (progress * timeAnimation - (k * charTime / mostCount)) * (textHeight / charTime);
                if (dy > textHeight) {
                    dy = textHeight;
                }
                if (dy < 0) {
                    dy = 0;
                }
                String str = String.valueOf(line.charAt(j));
                str = checkCharacterText(str);

                // At dy = 0 the glyph sits 2 * textHeight below its baseline; at dy = textHeight
                // it reaches the baseline.
                canvas.drawText(str, dx, y + 2 * textHeight - 2 * dy, paint);
                dx += gaps[k++];
            }
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // Only the delay and the translate flag carry over; the copy's animators and progress
        // start fresh.
        return new TurnUpFollowWordLetterText(this.timeDelay, isTranslate);
    }

    @Override
    public void frameInTime(int frame) {
        // Frames at or before the delay cancel any running animator and show the start state;
        // frames at or past the end show the final state.
        if (frame <= timeDelay) {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            if (valueAnimatorTranslate != null) {
                valueAnimatorTranslate.cancel();
            }
            progress = 0;
            if (isTranslate) {
                progressTranslate = 0;
                View view = jsTextView;
                view.setTranslationX((1 - progressTranslate) * view.getWidth() * 2 / 3);
            }
            jsTextView.invalidate();
            return;
        } else if (frame >= timeDelay + timeAnimation) {
            progress = 1;
            if (isTranslate) {
                progressTranslate = 1;
                View view = jsTextView;
                view.setTranslationX((1 - progressTranslate) * view.getWidth() * 2 / 3);
            }
            jsTextView.invalidate();
            return;
        }
        int f = frame - timeDelay;
        if (f >= 0 && timeAnimation != 0) {
            if(f <= timeAnimation) {
                float animProgress = Math.min((float) f / (float) timeAnimation, 1);
                // Scrubbing applies the same easing as the animator, so a frame matches what
                // playback shows at that time.
                progress = interpolator(animProgress);
                jsTextView.invalidate();
            }
        }

        if (isTranslate) {
            f = frame - timeDelay - (timeAnimation / 4);
            // Time is clamped into the slide window, so frames before it keep the interpolator
            // input at 0, leaving the view fully shifted. Example: with timeAnimation 1400, 500 ms
            // past the delay gives f = 150 and input 150 / 700.
            f = Math.max(0, Math.min(f, timeAnimation / 2));
            if (f >= 0 && timeAnimation != 0) {
                if (f <= timeAnimation / 2) {
                    float animProgress = Math.min((float) f / (timeAnimation / 2), 1);
                    progressTranslate = interpolator(animProgress);
                    View view = jsTextView;
                    view.setTranslationX((1 - progressTranslate) * view.getWidth() * 2 / 3);
                    jsTextView.invalidate();
                }
            }
        }
    }

    @Override
    public void init() {
        setText("Evaporate\nTitle");
        jsTextView.setGravity(Gravity.CENTER);
        // Sample text and gravity are always applied; size, colour, typeface and gaps are applied
        // only when isInit is set.
        if (isInit) {
            setTextSizeSP(12);
            setTextColor(Color.BLACK, alphaBase);
            setTypeface(4, "Aleo.otf");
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
        // This fades the whole view rather than the paint, so every drawn character dims together.
        jsTextView.setAlpha(alpha);
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }
}
