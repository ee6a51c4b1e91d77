/*
 * Animates text so its lines flicker into view while the whole view slides up into place. One
 * shared progress value from 0 to 1 sets both the vertical translation and, in drawFrame, the
 * paint alpha; it is driven either by a ValueAnimator or by frames passed to frameInTime.
 * animationPrepare must run first because it computes timeAnimation from the text length, and both
 * paths then stretch over timeAnimation * 1.5 after timeDelay. setAlphaEnd sets outro so drawFrame
 * leaves its fade alpha alone; animationPrepare, animationStop and setMaxFrame clear it again.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.view.Gravity;

import com.js.mojoanimate.text.base.JSTextAnimate;

import java.util.Random;

public class LightningText extends JSTextAnimate {
    private boolean outro;
    private ValueAnimator valueAnimator;
    private Random random;
    private final float mostCount = 100;
    private final  float charTime = 1800;

    public LightningText(int timeDelay) {
        super(timeDelay);
    }

    @Override
    public int timeAnimation() {
        return timeAnimation;
    }

    @Override
    public int timeDelay() {
        return timeDelay;
    }

    @Override
    public void init() {
        // The text is reset to the sample on every init; the styling below is applied only when
        // isInit is set.
        this.setText("Opacity");
        jsTextView.setGravity(Gravity.CENTER);

        if (isInit) {
            this.setTextSizeSP(15);
            this.setTextColor(Color.WHITE, alphaBase);
            this.setTypeface(6, "RobotoCondensed-Bold.ttf");
            calculateGap();
        }
        // drawFrame draws random alphas from this, so init must run before the first frame is
        // drawn.
        random = new Random();
    }

    @Override
    public void animationPrepare() {
        outro = false;
        int count = text.length();
        // Empty text is counted as one character, so the duration is never derived from a count of
        // zero.
        int maxCount = count <= 0 ? 1 : count;
        timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(maxCount, mostCount, 1f, charTime, mostCount);
        progress = 0;
        jsTextView.setAlpha(1f);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        // The animator is built once and reused, and later calls only refresh its delay and
        // duration, so a new timeAnimation from animationPrepare still takes effect.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.addUpdateListener(valueAnimator -> applyAnimatedProgress(valueAnimator));
        }

        valueAnimator.setStartDelay(timeDelay);
        valueAnimator.setDuration((long) (timeAnimation * 1.5f));
        valueAnimator.start();
    }

    @Override
    public void animationStop() {
        outro = false;
        if (valueAnimator != null) {
            // end() jumps to the final value and fires the update listener with 1, which moves the
            // text to its rest position before progress is set below.
            valueAnimator.end();
        }
        jsTextView.setAlpha(1f);

        progress = 1f;
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        Layout textLayout = jsTextView.getLayout();

        if (textLayout == null) {
            return;
        }

        int numLines = textLayout.getLineCount();

        int i = 0;
        while (i < numLines) {
            int lineStart = textLayout.getLineStart(i);
            int lineEnd = textLayout.getLineEnd(i);

            float left = textLayout.getLineLeft(i);
            float baseline = textLayout.getLineBaseline(i);
            String lineText = text.subSequence(lineStart, lineEnd).toString();

            if (!outro) {
                // Alpha grows linearly with elapsed time, (timeAnimation * progress - 18) scaled
                // by alphaBase / charTime, so it reaches alphaBase after charTime; e.g. alphaBase
                // 255 and elapsed 918 give 900 * 255 / 1800 = 127.
                int alpha = ((int) ((timeAnimation * progress - 18f) * ( alphaBase / charTime)));
                if (alpha > alphaBase) alpha = alphaBase;
                else if (alpha < 0) alpha = 0;
                // Between the bounds the alpha is replaced by a random value below it; the alpha >
                // 0 check keeps the bound passed to nextInt positive.
                if (alpha > 0 && alpha < alphaBase) {
                    alpha = random.nextInt(alpha);
                }
                // Small random results are dropped to fully hidden rather than shown faintly.
                if (alpha < alphaBase / 2.55) {
                    alpha = 0;
                }
                // The alpha is recomputed for every line, so each line flickers independently
                // within the same frame.
                paint.setAlpha(alpha);
            }
            canvas.drawText(checkLineText(lineText), left, baseline, paint);

            i += 1;
        }
    }

    @Override
    public void setAlphaEnd(float value) {
        // Marks the outro so drawFrame keeps this fade alpha instead of recomputing the intro
        // alpha.
        outro = true;
        paint.setAlpha((int) (alphaBase * value));
        jsTextView.invalidate();
    }

    @Override
    public void setMaxFrame() {
        super.setMaxFrame();
        outro = false;
        if (valueAnimator != null) {
            valueAnimator.end();
        }
        jsTextView.setAlpha(1f);

        progress = 1f;
        jsTextView.invalidate();
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new LightningText(timeDelay);
    }

    @Override
    public void frameInTime(int frame) {
        if (frame == 0) {
            if (valueAnimator != null){
                valueAnimator.cancel();
            }
            progress = 0;
            jsTextView.invalidate();
            return;
        }
        // Once delay plus the 1.5x span has passed, the text is shown fully and in its rest
        // position.
        if (frame >= timeDelay + timeAnimation * 1.5) {
            progress = 1;
            jsTextView.setAlpha(1f);
            translateText(1f);
            return;
        }

        int frameStart = frame - timeDelay;
        // Progress uses the same 1.5x span as the animator; e.g. timeAnimation 2000 and frameStart
        // 1500 give 0.5.
        if (frameStart >= 0 && frameStart <= timeAnimation * 1.5f && timeAnimation != 0) {
            progress = (float) frameStart / (timeAnimation * 1.5f);
            progress = Math.min(progress, 1f);
            jsTextView.invalidate();
        }

        if (frameStart >= 0) {
            // ease-out slide, independent of the alpha progress
            translateText(1f * (float) (1 - Math.pow(1f - Math.min(((float) (frameStart )) / (timeAnimation * 1.5f), 1f), 2)));
        } else {
            // Before the delay, progress 0 makes drawFrame's alpha 0, and the text is held two
            // view heights below its rest position.
            progress = 0;
            translateText(0f);
        }

    }


    /**
     * Animator callback; the animated fraction feeds the slide directly, without the easing that
     * frameInTime applies.
     */
    private void applyAnimatedProgress(ValueAnimator valueAnimator) {
        float tempProgress = (float) valueAnimator.getAnimatedValue();
        progress = tempProgress;
        translateText(tempProgress);
    }


    private void translateText(float progress) {
        // Offset is (1 - p) * 2 * view height: p 0 starts two heights down, p 0.5 one height, and
        // p 1 is at rest.
        jsTextView.setTranslationY((1f - progress) * 2 * jsTextView.getHeight());
        jsTextView.invalidate();
    }
}
