/*
 * Draws glowing text whose groups, taken from the layout by DisplayUtils, fade in one after
 * another and flicker at random while only partly visible. The paint gets a same-colour shadow for
 * the glow, and an outline style unless reverse is set. setup builds the groups and derives
 * timeAnimation from their count; drawFrame runs it on each frame while setGroup is false. The
 * animator and frameInTime both drive progress, and the view fades out 500 ms after duration plus
 * the delay.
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

public class BlinkGlowText extends JSTextAnimate {

    private ValueAnimator valueAnimator;
    private final float charTime = 700;
    private final float mostCount = 1.0f;
    private final boolean reverse;
    private Random random;
    private ArrayList<TextGroup> textGroups = new ArrayList<>();
    /**
     * setup leaves this false, so groups are rebuilt on every draw. Only animationStop sets it
     * true, and only when isAddNew is false; after that the groups stay fixed.
     */
    private boolean setGroup = false;

    public BlinkGlowText(int timeDelay, boolean reverse, boolean isAddNew) {
        super(timeDelay);
        this.reverse = reverse;
        this.isAddNew = isAddNew;
    }

    @Override
    public void animationPrepare() {

        progress = 0;

        paint.setColor(textColor);
        if (!reverse) {
            // With reverse set, the paint keeps the style it already had instead of becoming an
            // outline. For example, size 60 gives a stroke width of 4.
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setStrokeWidth(defaultTextSize / 15.0f);

        // A blur radius of 20 in the text colour, offset by 0, gives the glow around each glyph.
        paint.setShadowLayer(20, 0, 0, textColor);
        jsTextView.invalidate();
    }

    @Override
    public void animationStart() {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.addUpdateListener(animation -> applyGlowProgress(animation));
        }

        valueAnimator.setStartDelay(timeDelay);
        valueAnimator.setDuration(timeAnimation);
        valueAnimator.start();
    }

    @Override
    public void animationStop() {

        if (valueAnimator != null) valueAnimator.end();
        // Instances made through duplicateAnimate have isAddNew true, so their groups are never
        // frozen here.
        if (!isAddNew) {
            setGroup = true;
        }
        progress = 1.0f;
        paint.setAlpha(255);
        jsTextView.invalidate();

    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (text == null) return;

        if (!setGroup) {
            setup();
        }

        for (int i = 0; i < textGroups.size(); i++) {
            TextGroup group = textGroups.get(i);

            int alpha = alphaBase;
            // Alpha for group i from its 700 ms stagger slot. The cast to int makes y a whole
            // number, which is then clamped to 0 through alphaBase.
            float y = (int) com.google.firebase.remoteconfig.StaggerTiming.staggeredValue(i,
                    charTime,
                    mostCount,
                    progress * timeAnimation,
                    alphaBase / charTime);

            if (y > alpha) {
                y = alpha;
            } else if (y < 0) {
                y = 0;
            }
            alpha = (int) y;
            // A partly faded group gets a random alpha below its current one, which makes the
            // flicker. Because y is a whole number above 0 here, alpha is at least 1, as nextInt
            // needs.
            if (y > 0 && y < 250) {
                alpha = random.nextInt(alpha);
            }

            // At full progress the paint is drawn with an alpha of 255.
            if (progress < 1) {
                paint.setAlpha(alpha);
            } else {
                paint.setAlpha(255);
            }

            checkLineText(group.getText());

            canvas.drawText(group.getText(), group.getLineLeft(), group.getLineBaseline(), paint);
        }
    }

    private void setup()  {
        if (jsTextView.getLayout() != null) {
            setGroup = false;
            textGroups = DisplayUtils.getTextGroups(jsTextView.getLayout(), paint);
            // The total time follows the group count, so text with more groups animates longer.
            int timeAni = (int) com.google.firebase.remoteconfig.StaggerTiming.totalDuration(textGroups.size(),
                    mostCount,
                    1f,
                    charTime,
                    mostCount);
            timeAnimation = timeAni;
        }
    }

    @Override
    public JSTextAnimate duplicateAnimate() {
        return new BlinkGlowText(timeDelay, reverse, true);
    }

    @Override
    public void frameInTime(int elapsedTime) {
        int beginTime = timeDelay;
        // Before the start the view is hidden entirely, and any running animator is cancelled so
        // it cannot override this frame.
        if (elapsedTime <= beginTime) {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }

            jsTextView.setAlpha(0.0f);
            this.progress = 0.0f;
            jsTextView.invalidate();
        } else if (elapsedTime >= timeDelay + timeAnimation) {
            this.progress = 1.0f;
            jsTextView.invalidate();
        } else {
            elapsedTime -= beginTime;
            if (elapsedTime >= 0 && elapsedTime <= timeAnimation) {
                if (timeAnimation != 0)
                    this.progress = ((float) elapsedTime) / ((float) timeAnimation);
                // Progress snaps to the end at 96 %: with timeAnimation 1000, elapsed 960 already
                // gives the finished look at full paint alpha.
                if (this.progress >= 0.96d) {
                    this.progress = 1.0f;
                    paint.setAlpha(255);
                }

                if (this.progress > 0.0f) {
                    jsTextView.setAlpha(1.0f);
                } else {
                    jsTextView.setAlpha(0.0f);
                }

                jsTextView.invalidate();
            }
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

        // Total display time before the fade-out in setFrameInTimeAnimationAlpha starts. With
        // delay 0, frame 3250 gives a view alpha of 0.5.
        duration = 3000;
        random = new Random();

        jsTextView.setGravity(Gravity.CENTER);
        if (isInit) {
            setTextSizeSP(60);
            setTextColor(Color.rgb(255, 0, 0), alphaBase);
            setTypeface(3, "Heavy Italic.ttf");
            calculateGap();
        }

    }

    @Override
    public void setAlphaEnd(float ratio) {
        jsTextView.setAlpha(ratio);
    }

    @Override
    public void setFrameInTimeAnimationAlpha(int frame) {
        if ((frame = frame - (duration + timeDelay)) >= 0) {
            float ratio = Math.min(1.0f, frame / 500.0f);
            if (ratio >= 0.0f) {
                jsTextView.setAlpha(1.0f - ratio);
                jsTextView.invalidate();
            }
        }
    }

    /**
     * Changed text invalidates the groups, so they and timeAnimation are rebuilt at once.
     */
    @Override
    public void setUpText() {
        super.setUpText();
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

    private void applyGlowProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        jsTextView.invalidate();
    }

}
