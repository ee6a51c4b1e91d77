/*
 * Moves the image through three timed legs driven only by frame times. First it moves along x to
 * toX1. Then it goes from toX1 to toX2 while y moves to toY1, and finally x goes on to toX3.
 * Offsets are fractions of the view size added to the translation captured in init. Each leg lasts
 * timeAnim, 1500 ms. imageRule controls visibility: any rule but KEEP shows the image only inside
 * the animation window, and TOP also fades it during the last leg. init and animationPrepare must
 * run before frames are requested.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.Translation;

public class MultiTranslateAlphaImage extends JSImageAnimate {


    /**
     * Target offsets as fractions of width (x) or height (y), consumed leg by leg in
     * getCurrentFrame.
     */
    private final float toX1;
    private final float toX2;
    private final float toY1;
    private final float toX3;
    /**
     * Compared with equals on every frame, so it must be non-null.
     */
    private final String imageRule;
    private RectF rectF;

    private float oriTransX;
    private float oriTransY;

    private int width;
    private int height;
    private int timeAnim;


    private void getSize() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
    }

    /**
     * Converts a fraction to pixels on top of the base translation: width 400, raw 0.25 and base
     * 10 give translationX 110.
     */
    private void translation(float raw, Translation translation) {
        if (translation == Translation.X) {
            mojooImageView.setTranslationX(width * raw + oriTransX);
        } else if (translation == Translation.Y) {
            mojooImageView.setTranslationY(height * raw + oriTransY);
        }
    }

    public MultiTranslateAlphaImage(int timeDelay, int timeAnimation, int timeDismiss, String imageRule, float toX1, float toX2, float toY1, float toX3) {
        super(timeDelay, timeAnimation, timeDismiss);
        this.imageRule = imageRule;
        this.toX1 = toX1;
        this.toX2 = toX2;
        this.toY1 = toY1;
        this.toX3 = toX3;
    }


    @Override
    public void animationPrepare() {
        getSize();
        mojooImageView.invalidate();
    }

    /**
     * Motion is driven only by frameInTime, so there is nothing to start.
     */
    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {

    }

    @Override
    public void frameInTime(int time) {
        getCurrentFrame(time);
    }

    @Override
    public void getCurrentFrame(int time) {
        // At frame 0 the last X call overwrites the earlier ones, so both axes return to the base
        // translation before the base class handles the frame.
        if (time == 0) {
            translation(toX2, Translation.X);
            translation(0, Translation.Y);

            translation(toX1, Translation.X);
            translation(0, Translation.X);

            super.getCurrentFrame(time);
        }


        // Unless the rule is KEEP, the image is visible only from timeDelay to timeDelay +
        // timeAnimation.
        if (!imageRule.equals("KEEP")) {
            if (time >= timeDelay && time <= timeAnimation + timeDelay) {
                mojooImageView.setAlpha(1);
            } else {
                mojooImageView.setAlpha(0f);
            }
        }


        int animTime = time - timeDelay;
        // First leg, while absolute time is at most timeAnim. The power of 1 makes the easing
        // linear, so with timeDelay 0 and time 750 the x offset is toX1 * 0.5.
        if (animTime >= 0 && timeAnimation != 0 && time <= timeAnim) {
            float value = Math.min((float) animTime / timeAnim, 1);
            float barHeightImage = toX1;
            float diffImage = barHeightImage - 0;
            float valueVelocityImage = (float) (1.0f - Math.pow(1.0f - value, 1));
            float scaleImageMargin = diffImage * valueVelocityImage + 0;
            translation(scaleImageMargin, Translation.X);
            mojooImageView.invalidate();
        }

        if (animTime >= 0 && timeAnimation != 0 && time <= timeAnim * 2 && time >= timeAnim) {
            // The second leg divides by timeAnim - 200, or 1300 ms. With timeDelay 0 it ends at
            // time 2800 and holds for the last 200 ms, and time 2150 gives 650/1300 = 0.5. At time
            // 1500 both legs run, and this one sets x last.
            float value = Math.min(((float) (animTime - timeAnim) / (timeAnim - 200)), 1);
            float barHeightImage = toX2 - toX1;
            float valueVelocityImage = (float) (1.0f - Math.pow(1.0f - value, 1));
            float scaleImageMargin = barHeightImage * valueVelocityImage + toX1;
            translation(scaleImageMargin, Translation.X);


            float barHeightImage2 = toY1 - 0;
            float valueVelocityImage2 = (float) (1.0f - Math.pow(1.0f - value, 1));
            float scaleImageMargin2 = barHeightImage2 * valueVelocityImage2 + 0;
            translation(scaleImageMargin2, Translation.Y);
            mojooImageView.invalidate();
        }

        if (animTime >= 0 && timeAnimation != 0 && time <= timeAnim * 3 && time >= timeAnim * 2) {
            // Third leg moves x from toX2 to toX3 over another 1500 ms.
            float value = Math.min(((float) (animTime - timeAnim * 2) / timeAnim), 1);
            float barHeightImage = toX3 - toX2;
            float valueVelocityImage = (float) (1.0f - Math.pow(1.0f - value, 1));
            float scaleImageMargin = barHeightImage * valueVelocityImage + toX2;
            translation(scaleImageMargin, Translation.X);


            if (imageRule.equals("TOP")) {
                // The fade overrides the alpha set above and never drops below 0.4: value 0.75
                // gives 0.25, which is raised to 0.4.
                float alpha = Math.max(1f - value, 0.4f);
                mojooImageView.setAlpha(alpha);
            }
            mojooImageView.invalidate();
        }
    }

    @Override
    public void init() {
        // Fixed leg length used by all three legs, independent of timeAnimation.
        timeAnim = 1500;
        // Base translation captured once; every offset is added to it.
        oriTransY = mojooImageView.getTranslationY();
        oriTransX = mojooImageView.getTranslationX();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clip to the view's current size; skipped while the view is null.
        if (rectF == null) {
            rectF = new RectF();
        }
        if (mojooImageView != null) {
            rectF.left = 0;
            rectF.top = 0;
            rectF.right = mojooImageView.getWidth();
            rectF.bottom = mojooImageView.getHeight();
            canvas.clipRect(rectF);
        }
    }

}
