/*
 * Moves and scales the image frame by frame, with the imageRule string choosing the effect.
 * ZOOM_TRANSLATE rules start at 2.2x, shrink to 1x and grow back, and ZOOM_TRANSLATE_ORI also
 * jitters vertically first. TRANSLATE_TOP and TRANSLATE_BOTTOM slide the image by its height, and
 * ONLY_SCALE shrinks linearly from 2x to 1x. init applies the template offset and start scale and
 * records the vertical offset in oriTrans. animationPrepare caches the size used for clipping and
 * sliding. All motion comes from getCurrentFrame through frameInTime; animationStart does nothing,
 * and the view is transparent before timeDelay.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

/**
 * 平移缩放
 */
public class TranslateScaleImage extends JSImageAnimate {
    private float value = 0;
    private int width, height;
    private RectF mRectF;
    /**
     * timeAnim1 is the lead-in span for jitter or slide-out, and timeAnim2 is the span of the
     * shrink that follows it.
     */
    private final int timeAnim1,timeAnim2;
    /**
     * Vertical offset after init, which is restored when the regrow begins and is the base for the
     * slide-out rules.
     */
    private float oriTrans;

    private final float translateX, translateY;
    private final String imageRule;
    private final int widthTemplate, heightTemplate;

    public TranslateScaleImage(int delay, int duration, int index, String imageRule, float translateX, float translateY, int widthTemplate, int heightTemplate, int timeAnim1, int timeAnim2) {
        super(delay, duration, index);

        this.imageRule = imageRule;
        this.translateX = translateX;
        this.translateY = translateY;
        this.widthTemplate = widthTemplate;
        this.heightTemplate = heightTemplate;
        this.timeAnim1 = timeAnim1;
        this.timeAnim2 = timeAnim2;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Width and height come from animationPrepare; while both are 0, the empty clip hides all
        // drawing.
        if (mRectF == null) {
            mRectF = new RectF();
        }
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = width;
        mRectF.bottom = height;
        canvas.clipRect(mRectF);

    }

    @Override
    public void init() {
        // translateX and translateY are fractions of the template size, so for example 0.1 with
        // widthTemplate 1000 gives 100 px.
        mojooImageView.setTranslationX(translateX * widthTemplate);
        mojooImageView.setTranslationY(translateY * heightTemplate);

        oriTrans = mojooImageView.getTranslationY();
        // contains matches both ZOOM_TRANSLATE and ZOOM_TRANSLATE_ORI.
        if (imageRule.contains("ZOOM_TRANSLATE")) {
            //缩放2.2
            scaleMojooImage(2.2f);
        }

        if (imageRule.contains("ONLY_SCALE")) {
            //缩放2.0
            scaleMojooImage(2.0f);
        }
        mojooImageView.invalidate();
    }

    private void scaleMojooImage(float value) {
        // NaN or infinite scales are skipped, so the view keeps its previous scale.
        if (!Float.isNaN(value) && !Float.isInfinite(value)) {

            mojooImageView.setScaleX(value);
            mojooImageView.setScaleY(value);
        }
    }

    private void translateMojooImage() {
        mojooImageView.setTranslationX(0);
        mojooImageView.setTranslationY(0);
    }

    public void animationPrepare() {

        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        value = 0;
        mojooImageView.setAlpha(1f);
    }

    public void animationStart() {

    }

    @Override
    public void animationStop() {

        switch (imageRule) {
            case "ZOOM_TRANSLATE":
            case "ZOOM_TRANSLATE_ORI":
            case "TRANSLATE_TOP":
            case "TRANSLATE_BOTTOM":
                break;
            default:
                break;
        }

        // Only the scale is reset; translation and alpha stay as the last frame left them.
        scaleMojooImage(1f);

    }



    @Override
    public void detach() {
        super.detach();

    }

    @Override
    public void drawMore(Canvas canvas) {
        super.drawMore(canvas);
    }

    @Override
    public void frameInTime(int time) {
        getCurrentFrame(time);
    }

    @Override
    public int getDurationVisible() {

        // Template views stay visible longer: 3000 ms extra for ZOOM_TRANSLATE_ORI and 500 ms for
        // ONLY_SCALE.
        if (mojooImageView.isTemplate) {
            if (imageRule.equals("ZOOM_TRANSLATE_ORI")) {
                return super.getDurationVisible() + 3000;
            }

            if (imageRule.equals("ONLY_SCALE")) {
                return super.getDurationVisible() + 500;
            }
        }
        return super.getDurationVisible();
    }

    @Override
    public void getCurrentFrame(int time) {

        // Rewinding to time 0 restores the start offsets and opacity, and the 2.2x start scale for
        // ZOOM_TRANSLATE_ORI.
        if (time == 0) {
            value = 0;
            mojooImageView.setTranslationX(translateX * widthTemplate);
            mojooImageView.setTranslationY(translateY * heightTemplate);
            if (imageRule.equals("ZOOM_TRANSLATE_ORI")) {
                scaleMojooImage(2.2f);
            }
            mojooImageView.setAlpha(1f);
            mojooImageView.invalidate();
        }


        if (imageRule.equals("ZOOM_TRANSLATE_ORI")) {
            // 上下抖动

            float scale = Math.min((float) (time - this.timeDelay) / timeAnim1, 1);

            // Each frame nudges the current offset by 2 * progress pixels, upward for progress in
            // [0.2, 0.4) and [0.6, 0.8) and downward for [0.4, 0.6) and above 0.8. Below 0.2 it
            // stays still. The motion accumulates per frame, so for example progress 0.5 moves the
            // image by 1 px on every frame in that band.
            if (time < this.timeDelay + this.timeAnim1) {
                float moveY = mojooImageView.getTranslationY();
                if (scale - 0.f >= 0.8f) {
                    mojooImageView.setTranslationY(moveY + scale * 2);
                } else if (scale - 0.f >= 0.6f) {
                    mojooImageView.setTranslationY(moveY - scale * 2);
                } else if (scale - 0.f >= 0.4f) {
                    mojooImageView.setTranslationY(moveY + scale * 2);
                } else if (scale - 0.f >= 0.2f) {
                    mojooImageView.setTranslationY(moveY - scale * 2);
                }
            }
        }

        //缩放 2.2 -> 1.0
        if (imageRule.contains("ZOOM_TRANSLATE")) {

            // The shrink window ends 1000 ms before the end of timeAnimation.
            if (time >= this.timeDelay + timeAnim1 && time < this.timeDelay + timeAnimation-1000) {
                float scale = Math.min((time - this.timeDelay - timeAnim1) / (float) this.timeAnim2, 1);
                // The tenth power keeps the scale near 2.2 until late: progress 0.5 gives about
                // 0.001, so the scale is about 2.199, and progress 1 gives 1.0.
                scale = (float) Math.min(Math.pow(scale, 10), 1);
                scale = 2.2f - 1.2f * scale;
                scaleMojooImage(scale);
            }
        }

        //恢复位置 缩放 1.0 -> 2.2
        if (imageRule.contains("ZOOM_TRANSLATE") && time >= this.timeDelay + timeAnim1 + timeAnim2) {
            mojooImageView.setTranslationY(oriTrans);
            float scale = Math.min((float) (Math.pow((time - this.timeDelay - timeAnim1 - timeAnim2) / 1000f, 10)), 1) * 1.2f + 1;
            scaleMojooImage(scale);
        }

        if (time >= this.timeDelay && time >= this.timeDelay + timeAnim1) {
            if (imageRule.equals("TRANSLATE_TOP")) {
                // Linear over 500 ms: 250 ms after the lead-in, TRANSLATE_TOP has moved the image
                // down by half its height.
                float scale = Math.min((float) (Math.pow((time - this.timeDelay - timeAnim1) / 500f, 1)), 1);
                mojooImageView.setTranslationY(this.oriTrans + scale * height);
            }
            if (imageRule.equals("TRANSLATE_BOTTOM")) {
                float scale = Math.min((float) (Math.pow((time - this.timeDelay - timeAnim1) / 500f, 1)), 1);
                // TRANSLATE_BOTTOM moves it upward by the same amount.
                mojooImageView.setTranslationY(this.oriTrans - scale * height);
            }
        }

        if (time < timeDelay) {
            mojooImageView.setAlpha(0f);
        } else {
            mojooImageView.setAlpha(1f);
        }

        if (time - timeDelay >= 0 && timeAnimation != 0) {

            value = Math.min((float) (time - timeDelay) / timeAnimation, 1);

            if (imageRule.contains("ONLY_SCALE")) {
                // Linear from 2.0 at the delay to 1.0 at the end: halfway through, the scale is
                // 1.5.
                float val = 2 - value * 1;
                scaleMojooImage(val);
            }
        }

        mojooImageView.invalidate();
    }
}
