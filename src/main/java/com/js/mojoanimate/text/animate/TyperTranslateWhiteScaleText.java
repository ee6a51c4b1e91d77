/*
 * Slides a text block horizontally from two view widths to the right back to rest, then shrinks it
 * from double size to normal about the view center. The live path uses two ValueAnimators: a
 * linear translate lasting timeAnimation ms, and a scale lasting a third of that which begins once
 * the translate ends. frameInTime recomputes the same values from a timeline frame. Both paths
 * write progressTranslate and progressScale and set translationX from progressTranslate, while
 * drawFrame only reads them. animationPrepare must run first so the 800 ms timing and the starting
 * values of 2 are in place.
 */
package com.js.mojoanimate.text.animate;

import app.compat.ValueParser;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.base.JSTextAnimate;

public class TyperTranslateWhiteScaleText extends JSTextAnimate {
    /**
     * Scale factor used by drawFrame: 2 before the shrink and 1 after it.
     */
    protected float progressScale;
    /**
     * Shift in view widths applied as translationX: 2 at the start and 0 at rest.
     */
    protected float progressTranslate;
    private ValueAnimator animatorScale;
    private ValueAnimator animatorTranslate;

    public TyperTranslateWhiteScaleText(int timeD) {
        super(timeD);
    }

    /**
     * Identity easing, since f to the power 1 is f, so the slide moves at a constant speed.
     */
    public static float linearCurve(float f) {
        return (float) Math.pow(f, 1.0);
    }

    /**
     * On the first half the result is 0.7 times the cube of twice the input, so 0.25 maps to
     * 0.0875. On the second half it comes from ValueParser.decayScale, given what remains of the
     * doubled input.
     */
    public static float scaleCurve(float f) {

        float doubled = f * 2f;
        if (doubled < 1) {
            return (float) (Math.pow(doubled, 3.0) * 0.7);
        }
        return (float) ValueParser.decayScale(2f - doubled, 3.0, 0.3, 1.0);
    }

    @Override
    public void setAlphaEnd(float f) {
        this.jsTextView.setAlpha(f);
    }

    @Override
    public void init() {
        setTranslateScale(true);
        if (!isChangeTS) {
            setText("NEW POST");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        this.jsTextView.setGravity(Gravity.CENTER);
        // Centers both the view gravity and the base-class alignment setting.
        setAlign("center");
        this.duration = 2000;
        if (isInit) {
            setTextSizeSP(60);
            setTextColor(Color.BLACK, this.alphaBase);
            setTypeface(4904, "Kaisei HaruniUmi Regular.ttf");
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
        this.timeAnimation = 800;
        jsTextView.invalidate();
        this.progressTranslate = 2f;
        this.progressScale = 2f;
    }

    @Override
    public void animationStart() {
        if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
            return;
        }
        if (this.animatorTranslate == null) {
            this.animatorTranslate = ValueAnimator.ofFloat(2f, 0f);
            this.animatorTranslate.addUpdateListener(valueAnimator -> updateTranslate(valueAnimator));
            this.animatorTranslate.setInterpolator(f -> linearCurve(f));
        }
        this.animatorTranslate.setStartDelay(this.timeDelay);
        this.animatorTranslate.setDuration(this.timeAnimation);
        this.animatorTranslate.start();
        if (this.animatorScale == null) {
            this.animatorScale = ValueAnimator.ofFloat(2f, 1f);
            this.animatorScale.addUpdateListener(valueAnimator -> updateScale(valueAnimator));
            this.animatorScale.setInterpolator(f -> scaleCurve(f));
        }
        // Chains the shrink after the slide: with delay 0 and timeAnimation 800, it starts at 800
        // ms and lasts 800 / 3 = 266 ms.
        this.animatorScale.setStartDelay(this.timeDelay + this.timeAnimation);
        this.animatorScale.setDuration(this.timeAnimation / 3);
        this.animatorScale.start();
    }

    @Override
    public void animationStop() {
        if (this.animatorTranslate != null) {
            this.animatorTranslate.end();
        }
        if (this.animatorScale != null) {
            this.animatorScale.end();
        }
        // Set after end() so these values override the last animator updates. translationX is
        // also reset here, since a scrubbed timeline may have moved it without an animator.
        this.progressScale = 1.0f;
        this.progressTranslate = 0.0f;
        if (jsTextView == null || !jsTextView.isAttachedToWindow()) {
            return;
        }
        jsTextView.setTranslationX(0.0f);
        jsTextView.invalidate();
    }

    private void updateTranslate(ValueAnimator valueAnimator) {
        this.progressTranslate = (float) valueAnimator.getAnimatedValue();
        jsTextView.setTranslationX(this.progressTranslate * ((float) jsTextView.getWidth()));
        jsTextView.invalidate();
    }

    /**
     * Static entry point that forwards an animator update to the private scale handler.
     */
    public static void onScaleUpdate(TyperTranslateWhiteScaleText text, ValueAnimator valueAnimator) {
        text.updateScale(valueAnimator);
    }

    private void updateScale(ValueAnimator valueAnimator) {
        this.progressScale = (float) valueAnimator.getAnimatedValue();
        jsTextView.invalidate();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new TyperTranslateWhiteScaleText(this.timeDelay);
    }

    @Override
    public void frameInTime(int frame) {
        // Frame 0 acts as a reset: running animators are cancelled and both values go back to 2
        // before the frame is evaluated.
        if (frame == 0) {
            if (this.animatorTranslate != null) {
                this.animatorTranslate.cancel();
            }
            if (this.animatorScale != null) {
                this.animatorScale.cancel();
            }
            this.progressScale = 2f;
            this.progressTranslate = 2f;
            jsTextView.invalidate();
        }
        int elapsed = frame - this.timeDelay;
        if (elapsed >= 0 && this.timeAnimation != 0) {
            // The expression reduces to 2 times the square of the KindDispatcher.subtractClamped
            // result, in the same two-width units the animator uses.
            this.progressTranslate = 2.0f * (((float) (-1.0 * (1.0 - Math.pow(app.animation.KindDispatcher.subtractClamped((float) elapsed, this.timeAnimation, 1.0f, 1.0f), 2.0)))) + 1.0f);
            jsTextView.setTranslationX(this.progressTranslate * ((float) jsTextView.getWidth()));
            if (elapsed >= this.timeAnimation) {
                // With T = timeAnimation, the scale is 1 + (1 - max(2T / elapsed, 1))^6. At
                // elapsed 800 it is 2, at 1000 the ratio is 1.6 and the scale is about 1.047, and
                // from 1600 on it is 1.
                float pow = (float) (-1.0 * (1.0 - Math.pow(1.0f - Math.max((((float) (this.timeAnimation * 2)) / ((float) elapsed)), 1.0f), 6.0)));
                float scaleValue = pow + 2.0f;
                // At exactly elapsed == timeAnimation the value is 2, so the previous scale is
                // kept.
                if (scaleValue != 2.0f) {
                    this.progressScale = scaleValue;
                }
            }
            jsTextView.invalidate();
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        Layout layout = jsTextView.getLayout();
        // The bound admits the full range from 2 down to 0, so the text is drawn from the first
        // frame of the slide.
        if (layout != null && this.progressTranslate <= 2) {
            canvas.save();
            canvas.translate(this.progressTranslate, 0.0f);
            // Scales around the view center so the text shrinks in place.
            canvas.scale(this.progressScale, this.progressScale, ((float) jsTextView.getWidth()) / 2.0f, ((float) jsTextView.getHeight()) / 2.0f);
            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                canvas.drawText(this.text.subSequence(lineStart, lineEnd).toString(), layout.getLineLeft(i), layout.getLineBaseline(i), this.paint);
            }
            canvas.restore();
        }
    }

}
