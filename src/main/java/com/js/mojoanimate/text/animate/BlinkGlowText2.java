/*
 * Draws text as separately fading groups that flicker and glow, with a shadow in the text colour.
 * setup() splits the current layout into TextGroup pieces and derives the total run time from the
 * group count, and drawFrame() redoes this on every frame until animationStop() freezes the
 * groups. A single 0→1 animator, or frameInTime() when frames are scrubbed by number, sets the
 * shared progress field. drawFrame() turns progress into a per-group alpha through staggered
 * timing. init() must run before drawing because it creates the Random that the flicker uses.
 */
package com.js.mojoanimate.text.animate;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;

import com.js.mojoanimate.text.TextGroup;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Random;

public class BlinkGlowText2 extends JSTextAnimate {

    /**
     * Time in ms given to each group in the stagger calculation; it is also the divisor for the
     * per-ms alpha rate in drawFrame().
     */
    private final float charTime = 700f;

    private final float mostCount = 1f;
    private Random random;

    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    private ValueAnimator valueAnimator;

    /**
     * While false, drawFrame() calls setup() on every frame, so the groups follow layout changes.
     * Only animationStop() sets it to true, and only when isAddNew is false.
     */
    private boolean setGroup = false;
    private final boolean reverse;
    public static void onAnimationUpdate(BlinkGlowText2 animate, ValueAnimator animation) {
        animate.updateProgress(animation);
    }

    public BlinkGlowText2(int timeDelay, boolean reverse, boolean isAddNew) {
        super(timeDelay);
        this.reverse = reverse;
        this.isAddNew = isAddNew;
    }

    private void updateProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

    /**
     * Skipped while the view has no layout, so textGroups and timeAnimation keep their previous
     * values until a layout exists.
     */
    private void setup() {
        if (jsTextView.getLayout() != null) {
            setGroup = false;
            textGroups = DisplayUtils.getTextGroups(jsTextView.getLayout(), paint);
            timeAnimation = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(textGroups.size(), mostCount, 1, charTime, mostCount);
        }
    }

    @Override
    public void animationPrepare() {
        progress = 0;
        paint.setColor(textColor);
        // Non-reverse mode draws outlined glyphs, while reverse keeps the paint's current style,
        // so the same class gives hollow or filled glowing text.
        if (!reverse) {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setStrokeWidth(defaultTextSize / 15f);
        paint.setShadowLayer(20f, 0, 0, textColor);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0, 1f);
            valueAnimator.addUpdateListener(animation -> onAnimationUpdate(this, animation));
        }
        valueAnimator.setStartDelay(timeDelay);
        valueAnimator.setDuration(timeAnimation);
        valueAnimator.start();
    }

    @Override
    public void animationStop() {
        if (valueAnimator != null) {
            valueAnimator.end();
        }
        if (!isAddNew) {
            setGroup = true;
        }
        progress = 1f;
        paint.setAlpha(255);
        jsTextView.invalidate();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;
        // Regrouping each frame keeps the group positions in step with the current layout and
        // paint.
        if (!setGroup) {
            setup();
        }

        for (int i = 0; i < textGroups.size(); i++) {
            TextGroup textGroup = textGroups.get(i);
            int alpha = this.alphaBase;
            // The stagger input is elapsed ms (progress × timeAnimation) with an alpha rate of
            // alphaBase/charTime per ms. The result is cast to int, so the clamping below works on
            // whole alpha steps.
            float alphaCalculator = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i, charTime, mostCount, progress * timeAnimation, alpha / charTime);
            if (alphaCalculator > alpha) {
                alphaCalculator = alpha;
            } else if (alphaCalculator < 0) {
                alphaCalculator = 0;
            }

            int a = (int) alphaCalculator;

            // Flicker: partially visible groups get a random alpha
            if (alphaCalculator > 0 && alphaCalculator < 250) {
                a = random.nextInt(a);
            }


            // At full progress the paint is drawn with an alpha of 255.
            if (progress < 1) {
                paint.setAlpha(a);
            } else {
                paint.setAlpha(255);
            }

            canvas.drawText(textGroup.getText(), textGroup.getLineLeft(), textGroup.getLineBaseline(), paint);
        }

    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        // Copies are always made with isAddNew true, so a copy never freezes its groups in
        // animationStop().
        return new BlinkGlowText2(timeDelay, reverse, true);
    }

    @Override
    public void frameInTime(int frame) {
        // Frames up to and including the delay show nothing. Any running animator is cancelled so
        // it cannot overwrite the scrubbed state.
        if (frame <= timeDelay) {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }

            progress = 0f;
            jsTextView.invalidate();
            return;
        }

        if (frame >= timeDelay + timeAnimation) {
            progress = 1f;
            jsTextView.invalidate();
            return;
        }


        int clippedFrameTime = frame - timeDelay;
        if (clippedFrameTime >= 0 && clippedFrameTime <= timeAnimation && timeAnimation != 0) {
            progress = clippedFrameTime / (float) timeAnimation;
            // Frames near the end snap to full opacity. For example, with timeDelay 500 and
            // timeAnimation 2000, frame 2420 gives 1920/2000 = 0.96, which becomes 1.
            if (progress >= 0.96) {
                progress = 1f;
                paint.setAlpha(255);
            }
            jsTextView.invalidate();
        }
    }

    @Override
    public void init() {
        if (!isChangeTS) {
            setText("MAKE IT\nGLOW");
        } else {
            setText(textTSChange);
            calculateGap();
            setChangeTS(false);
        }
        // The text-change branch above reuses textTSChange, and calculateGap() runs again because
        // the text differs.
        duration = 3000;
        random = new Random();
        jsTextView.setGravity(Gravity.CENTER);

        if (isInit) {
            setTextSizeSP(60);
            setTextColor(Color.RED, this.alphaBase);
            setTypeface(3, "Heavy Italic.ttf");
            calculateGap();
        }
    }

    @Override
    public void setAlphaEnd(float alpha) {
        jsTextView.setAlpha(alpha);
    }

    @Override
    public void setUpText() {
        super.setUpText();
        // Clearing the flag makes the next drawFrame() regroup again, even after animationStop()
        // froze the groups.
        setGroup = false;
        setup();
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
