/*
 * Frame-driven zoom and slide. getCurrentFrame slides the inner image sideways or diagonally while
 * the outer view scales from zoomFrom to zoomTo on a sextic ease-out. The rule string picks the
 * direction, an overlay and an optional exit. animationStart does nothing, so motion happens only
 * when frameInTime or getCurrentFrame is called with each frame. Rules containing TRANSLATE push
 * the outer view toward the top or right after timeAnimation ends. drawMore reads the progress
 * written by getCurrentFrame to choose the overlay fill.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.AccelerateInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class ZoomTranslateImage extends JSImageAnimate {

    private final String imageRule;
    private final float zoomFrom;
    private final float zoomTo;

    private Paint blackPaint;
    private RectF mRectF;
    /**
     * Outer view size captured in animationPrepare, used for the clip, the overlay and the exit
     * distance.
     */
    private int width;
    private int height;
    /**
     * Progress clamped to 0..1, shared with drawMore.
     */
    private float value = 0;

    private int color_80000000;
    private int color_33000000;
    private int color_1A000000;
    private int color_1AFB4B00;
    private BlurMaskFilter blurMaskFilter;

    public ZoomTranslateImage(int timeDelay, int timeAnimation, int durationAnimation, String imageRule, float zoomFrom, float zoomTo) {
        super(timeDelay, timeAnimation, durationAnimation);
        this.imageRule = imageRule;
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
    }

    @Override
    public void init() {
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackPaint.setStyle(Paint.Style.FILL);
        initPaintStyle();
    }

    private void initPaintStyle() {
        color_80000000 = Color.parseColor("#80000000");
        color_33000000 = Color.parseColor("#33000000");
        color_1A000000 = Color.parseColor("#1A000000");
        color_1AFB4B00 = Color.parseColor("#1AFB4B00");
        blurMaskFilter = new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL);
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        value = 0;
        imageView.setScaleX(1.3f);
        imageView.setScaleY(1.3f);
        // The check uses contains, not equals, so FROM_LEFT_BLACK also takes the first branch.
        // Rules that match none of the branches start at -40.
        if (imageRule.contains("FROM_LEFT"))
            imageView.setTranslationX(40f);
        else if (imageRule.contains("TO_LEFT_TOP")) {
            imageView.setTranslationX(20f);
            imageView.setTranslationY(20f);
        } else if (imageRule.contains("TO_RIGHT_BOT")) {
            imageView.setTranslationX(-20f);
            imageView.setTranslationY(-20f);
        } else
            imageView.setTranslationX(-40f);
        initPaintStyle();
        // The outer view stays hidden until the first frame after the delay.
        mojooImageView.setAlpha(0);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
        // When mojooImageView.isTemplate is set, stopping leaves every transform as it is.
        if (!mojooImageView.isTemplate) {
            imageView.setScaleX(1f);
            imageView.setScaleY(1f);
            mojooImageView.setScaleX(1f);
            mojooImageView.setScaleY(1f);
            mojooImageView.setTranslationY(0);
            mojooImageView.setTranslationX(0);
            mojooImageView.setAlpha(1f);
            imageView.setTranslationX(0);
            imageView.setTranslationY(0);
        }
    }

    @Override
    public void detach() {
        super.detach();
        mRectF = null;
    }

    @Override
    public void drawMore(Canvas canvas) {
        super.drawMore(canvas);
        if (imageRule.equals("FROM_LEFT_BLACK")
                || imageRule.equals("FROM_RIGHT_BLACK")) {
            // Picks one of three fills by progress: above 0.5, above 0.1, or otherwise. The
            // overlay therefore changes twice during the slide.
            if (value > 0.5)
                blackPaint.setColor(color_80000000);
            else if (value > 0.1)
                blackPaint.setColor(color_33000000);
            else
                blackPaint.setColor(color_1A000000);
            canvas.drawRect(0, 0, width, height, blackPaint);
        } else if (imageRule.equals("BLUR")) {
            blackPaint.setColor(color_1AFB4B00);
            // The mask filter stays on the paint afterward, and only the BLUR rule sets it.
            blackPaint.setMaskFilter(blurMaskFilter);
            canvas.drawRect(0, 0, width, height, blackPaint);
        }
    }

    @Override
    public void frameInTime(int currentFrame) {
        getCurrentFrame(currentFrame);
    }

    @Override
    public void getCurrentFrame(int currentFrame) {
        // Restores the start position and resets the outer translation that a TRANSLATE exit
        // moved.
        if (currentFrame == 0) {
            super.getCurrentFrame(currentFrame);
            value = 0;
            imageView.setScaleX(1.3f);
            imageView.setScaleY(1.3f);
            if (imageRule.contains("FROM_LEFT"))
                imageView.setTranslationX(40f);
            else if (imageRule.contains("TO_LEFT_TOP")) {
                imageView.setTranslationX(-20f);
                imageView.setTranslationY(-20f);
            } else if (imageRule.contains("TO_RIGHT_BOT")) {
                imageView.setTranslationX(20f);
                imageView.setTranslationY(20f);
            } else
                imageView.setTranslationX(-40f);
            mojooImageView.setTranslationY(0);
            mojooImageView.setTranslationX(0);
            mojooImageView.setAlpha(0);
            imageView.invalidate();
            mojooImageView.invalidate();
        }

        int diffFrame = currentFrame - timeDelay;
        if (diffFrame >= 0 && timeAnimation != 0) {
            value = Math.min(diffFrame / ((float) timeAnimation), 1f);
            if (value > 0 && mojooImageView.getAlpha() != 1f)
                mojooImageView.setAlpha(1);
            // FROM_LEFT slides from +40 to -40, so progress 0.25 gives 20. The default case
            // mirrors that, and the diagonal rules move 20 further along both axes.
            if (imageRule.contains("FROM_LEFT")) {
                imageView.setTranslationX(40f - value * 80f);
            } else if (imageRule.contains("TO_LEFT_TOP")) {
                imageView.setTranslationX(-20f - value * 20f);
                imageView.setTranslationY(-20f - value * 20f);
            } else if (imageRule.contains("TO_RIGHT_BOT")) {
                imageView.setTranslationX(value * 20f + 20f);
                imageView.setTranslationY(value * 20f + 20f);
            } else {
                imageView.setTranslationX(value * 80f - 40f);
            }
            float valueScale = Math.min(value / 1f, 1f);
            // Example: zoomFrom 1, zoomTo 1.2 and progress 0.5 give 1 + 0.2 * 0.984 ≈ 1.197.
            valueScale = (zoomTo - zoomFrom) * (float) (1.0 - Math.pow((1.0f - valueScale), 6)) + zoomFrom;
            if (!Float.isNaN(valueScale) && !Float.isInfinite(valueScale)) {
                mojooImageView.setScaleX(valueScale);
                mojooImageView.setScaleY(valueScale);
            }
            imageView.invalidate();
            mojooImageView.invalidate();
        }

        if (imageRule.contains("TRANSLATE")) {
            // The exit starts once timeAnimation has run out after the delay.
            diffFrame = currentFrame - timeDelay - timeAnimation;
            if (diffFrame >= 0 && diffFrame < currentFrame + timeDelay + timeAnimation + 500) {
                // Counts in 500-frame units and is clamped at 1. The accelerate curve squares it:
                // 250 frames gives 0.25, so TOP moves up a quarter of the height.
                float progress = Math.min(diffFrame / 500f, 1f);
                AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
                float interpolation = accelerateInterpolator.getInterpolation(progress);
                // TOP is checked first, so a rule containing both TOP and RIGHT only moves up.
                if (imageRule.contains("TOP")) {
                    mojooImageView.setTranslationY((-height) * (interpolation));
                } else if (imageRule.contains("RIGHT")) {
                    mojooImageView.setTranslationX((width) * (interpolation));
                }
                // The scale grows linearly with the raw progress, not the accelerated value,
                // reaching 1.6 at 500 frames. It overrides the zoomTo scale set above.
                if (imageRule.contains("SCALE")) {
                    mojooImageView.setScaleX(progress * 0.6f + 1);
                    mojooImageView.setScaleY(progress * 0.6f + 1);
                }
                mojooImageView.invalidate();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The rectangle is rebuilt after detach sets it to null.
        if (mRectF == null)
            mRectF = new RectF();
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = width;
        mRectF.bottom = height;
        canvas.clipRect(mRectF);
    }
}
