/*
 * Moves an image view by frame time in two translation phases along one axis, after setting
 * rotation and a 1.2 scale up front. init picks the first-phase endpoints from the rule text and
 * builds the interpolators that getCurrentFrame needs; animationPrepare measures the view and
 * applies the starting offset. The first 1500 ms after the delay move from oriFrom to oriTo on a
 * decelerating curve. The rest of timeAnimation moves from oriTo to `to` on an
 * accelerate-decelerate curve. All offsets are fractions of the view's width or height, and onDraw
 * clips drawing to the view's bounds.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.Translation;

public class TranslateSmoothImage extends JSImageAnimate {
    private final Translation translation;
    private final float from;
    private final float to;
    private final float angle;
    /**
     * First-phase endpoints as fractions of view size, set by init: LEFT gives 0 to -0.1 and RIGHT
     * gives 0 to 0.1. With neither, both stay 0 and the first phase holds still.
     */
    private float oriFrom, oriTo;
    private final String imageRule;
    private AccelerateDecelerateInterpolator accelerateDecelerateInterpolator;
    private DecelerateInterpolator decelerateInterpolator;
    private RectF rectF;
    private int width;
    private int height;

    public TranslateSmoothImage(int index, int type, int graphicIndex, Translation translation, float from, float to, float angle, String imageRule) {
        super(index, type, graphicIndex);
        this.translation = translation;
        this.from = from;
        this.to = to;
        this.angle = angle;
        this.imageRule = imageRule;
    }

    private void getSize() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
    }

    private void initInterpolator() {
        if (decelerateInterpolator == null) {
            decelerateInterpolator = new DecelerateInterpolator();
        }
        if (accelerateDecelerateInterpolator == null) {
            accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        }
    }

    private void setAlphaImageView(float progress) {
        mojooImageView.setAlpha(progress);
    }

    private void translation(float progress) {
        // Width 0 means the size was read before the view was measured, for example when prepare
        // ran before layout, so read it again.
        if (width == 0) {
            getSize();
        }
        if (translation == Translation.X) {
            mojooImageView.setTranslationX(progress * width);
        } else if (translation == Translation.Y) {
            mojooImageView.setTranslationY(progress * height);
        }
    }

    @Override
    public void animationPrepare() {
        getSize();
        initInterpolator();
        if (angle != 0) mojooImageView.setRotation(angle);
        if (translation == Translation.X) {
            mojooImageView.setTranslationX(from * width);
        } else if (translation == Translation.Y) {
            mojooImageView.setTranslationY(from * height);
        }
        mojooImageView.setScaleX(1.2f);
        mojooImageView.setScaleY(1.2f);
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        // Template views keep their animated transform; others return to scale 1, zero offset and
        // visible.
        if (!mojooImageView.isTemplate) {
            mojooImageView.setScaleX(1.0f);
            mojooImageView.setScaleY(1.0f);
            mojooImageView.setTranslationX(0);
            mojooImageView.setTranslationY(0);
            mojooImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void frameInTime(int inTime) {
        getCurrentFrame(inTime);
    }

    @Override
    public void getCurrentFrame(int inTime) {
        if (inTime == 0) {
            mojooImageView.setScaleX(1.2f);
            mojooImageView.setScaleY(1.2f);
            super.getCurrentFrame(inTime);
        }
        // First phase; progress clamps at 1, so past 1500 ms it holds at oriTo. Example: timeDelay
        // 200 and inTime 950 give time 750 and raw progress 0.5. Decelerate makes that 1-(1-0.5)^2
        // = 0.75, so with oriTo -0.1 the offset is -0.075 of the size.
        int time = inTime - timeDelay;
        if (time >= 0 && time <= 1500 + timeDelay) {
            float progress = time / (float) 1500;
            progress = Math.min(progress, 1);
            progress = decelerateInterpolator.getInterpolation(progress);
            float valueCalc = oriFrom + (oriTo - oriFrom) * progress;
            translation(valueCalc);
            mojooImageView.invalidate();
        }

        // Second phase starts 1500 ms after the delay and spans the remaining timeAnimation-1500
        // ms. It runs after the first block, so its value wins where both windows hold. Example:
        // timeAnimation 4500 and timeSmooth 1500 give 0.5, which accelerate-decelerate keeps at
        // 0.5, halfway from oriTo to `to`.
        int timeSmooth = inTime - timeDelay - 1500;
        if (timeSmooth >= 0 && timeAnimation != 0 && timeSmooth < timeAnimation + timeDelay) {
            float progress = timeSmooth / (float) (timeAnimation - 1500);
            progress = Math.min(progress, 1);
            progress = accelerateDecelerateInterpolator.getInterpolation(progress);
            float valueCalc = oriTo + (to - oriTo) * progress;
            translation(valueCalc);
            mojooImageView.invalidate();
        }
        // The view is shown only from timeDelay through timeDelay+timeAnimation and is GONE
        // outside that window.
        if (inTime >= timeDelay && inTime <= timeDelay + timeAnimation) {
            mojooImageView.setVisibility(View.VISIBLE);
        } else {
            mojooImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void init() {
        if (imageRule.contains("LEFT")) {
            this.oriFrom = 0f;
            this.oriTo = -0.1f;
        } else if (imageRule.contains("RIGHT")) {
            this.oriFrom = 0f;
            this.oriTo = 0.1f;
        }

        initInterpolator();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The clip rectangle is reused and refreshed from the view's current size on every draw.
        if (rectF == null) rectF = new RectF();
        if (mojooImageView != null) {
            rectF.left = 0;
            rectF.top = 0;
            rectF.right = mojooImageView.getWidth();
            rectF.bottom = mojooImageView.getHeight();
            canvas.clipRect(rectF);
        }
    }
}
