/*
 * Drives an image view through a scripted series of translations and scales chosen by ruleImage,
 * computed only from the frame time passed to frameInTime. init captures the view's starting
 * translation. animationPrepare captures the view's size and resets translation, scale and alpha.
 * getCurrentFrame then walks six stages that begin after a fixed 1000 ms offset. The width and
 * height from animationPrepare feed both the stage formulas and onDraw's clip, so they stay 0
 * until animationPrepare has run.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class MultiTranslateScaleImage extends JSImageAnimate {
    /**
     * Fixed offset in ms added on top of timeDelay, so stage 1 begins at timeDelay + 1000.
     */
    private final int timeStart = 1000;

    private int width;
    private int height;
    private float oriTransY;
    private float oriTransX;
    /**
     * Reused clip rectangle, allocated on the first onDraw.
     */
    private RectF mRectF;
    /**
     * Selects the motion path: the stages handle "1" to "4", and any other value leaves
     * translation and scale untouched by getCurrentFrame.
     */
    private final String ruleImage;


    public MultiTranslateScaleImage(int timeDelay, int timeAnimation, int imageIndex, String ruleImage) {
        super(timeDelay, timeAnimation, imageIndex);
        this.ruleImage = ruleImage;
    }

    /**
     * Grows from the top-left corner: progress 0 gives scale 1. Since stage 1 caps progress at
     * 1.1, the scale can reach 2.1.
     */
    private void setScale1(float progress) {
        mojooImageView.setPivotX(0f);
        mojooImageView.setPivotY(0f);
        mojooImageView.setScaleX(1 + (progress));
        mojooImageView.setScaleY(1 + (progress));
    }

    /**
     * Shrinks toward the bottom-left corner, from scale 2 at progress 0 back to 1 at progress 1,
     * so the lower edge stays in place while the stage 1 growth is undone.
     */
    private void setScale2(float progress) {
        mojooImageView.setPivotX(0f);
        mojooImageView.setPivotY(height);
        mojooImageView.setScaleX(2 - (progress));
        mojooImageView.setScaleY(2 - (progress));
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        // Reapplies the translation captured by init, so a replay starts from the same place
        // rather than where the last stage left the view.
        mojooImageView.setTranslationX((oriTransX));
        mojooImageView.setTranslationY((oriTransY));
        mojooImageView.setScaleY(1);
        mojooImageView.setScaleX(1);
        mojooImageView.setAlpha(1f);
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {

    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void frameInTime(int time) {
        getCurrentFrame(time);
    }

    //timeStart之后分六个阶段，每个阶段按ruleImage做不同的平移和缩放
    @Override
    public void getCurrentFrame(int currentTime) {
        if (currentTime == 0) {
            mojooImageView.setAlpha(1f);
            mojooImageView.invalidate();
            super.getCurrentFrame(currentTime);
        }
        if (currentTime > timeStart) {
            // Each later stage subtracts the previous stage's length from time. With timeDelay 0
            // the stages tile exactly: 0–1990, 1990–3990, 3990–6990, 6990–8990, 8990–10990 and
            // 10990–12990 ms after the offset. A positive timeDelay widens every window, so
            // neighbouring stages can both apply in one frame, with the later one writing last.
            int time = currentTime - timeStart - timeDelay;
            if (time >= 0 && time < timeDelay + 900 + 1090) {
                // Progress runs over 900 ms but is capped at 1.1 rather than 1. For example, time
                // 450 gives 0.5, so rule "4" shifts by half the width and height while scaling to
                // 1.5.
                float progress = Math.min(1.1f, time / (900f));
                switch (ruleImage) {
                    case "4":
                        mojooImageView.setTranslationX(+width * progress);
                        mojooImageView.setTranslationY(+height * progress);
                        setScale1(progress);
                        break;
                    case "1":
                        setScale1(progress);
                        break;
                    case "3":
                        mojooImageView.setTranslationX(+width * progress);
                        setScale1(progress);
                        break;
                    case "2":
                        mojooImageView.setTranslationY(+height * progress);
                        setScale1(progress);
                        break;
                }
            }
            time = time - 900 - 1090;
            if (time >= 0 && time < timeDelay + 2000) {
                float progress = Math.min(1f, time / (1000f));
                switch (ruleImage) {
                    case "3":
                        // Slides from 0.9 widths right at progress 0 to 1.1 widths left at
                        // progress 1.
                        mojooImageView.setTranslationX((1 - progress) * width - width * progress - width * 0.1f);
                        break;
                    case "1":
                        mojooImageView.setTranslationX(+0 - (width * 2 * progress));
                        break;
                }
            }
            time = time - 2000;
            if (time >= 0 && time < timeDelay + 3000) {
                float progress = Math.min(1f, time / (2000f));
                switch (ruleImage) {
                    case "3":
                        // Moves up from 0.05 heights to 2.1 heights above the start over 2000 ms.
                        mojooImageView.setTranslationY(-height * 2 * progress - height * 0.05f - (height * 0.05f * progress));
                        break;
                    case "4":
                        mojooImageView.setTranslationX(-width - (width * 0.10f));
                        // X is pinned at 1.1 widths left while Y runs from 0.95 heights down to
                        // 1.1 heights up.
                        mojooImageView.setTranslationY((1 - progress) * height - (height * progress) - (height * 0.05f) - (height * 0.05f * progress));
                        break;
                }
            }
            time = time - 3000;
            if (time >= 0 && time < timeDelay + 2000) {
                float progress = Math.min(1f, time / (1000f));
                switch (ruleImage) {
                    case "2":
                        // Y creeps from -1.05 to -1.1 heights while X returns from two widths left
                        // to 0.
                        mojooImageView.setTranslationY(-height - (height * 0.05f) - (height * 0.05f * progress));
                        mojooImageView.setTranslationX((1 - progress) * (-width * 2));
                        break;
                    case "4":
                        // Moves from one width left to one width right.
                        mojooImageView.setTranslationX((1 - progress) * (-width) + progress * width);
                        break;
                }
            }
            time = time - 2000;
            if (time >= 0 && time < timeDelay + 2000) {
                float progress = Math.min(1f, time / (1000f));
                // Each rule brings its translation back to 0 while setScale2 shrinks the view from
                // 2 to 1. For example, at progress 0.5 rule "3" sits at (0.5 width, -0.5 height)
                // with scale 1.5.
                switch (ruleImage) {
                    case "1":
                        mojooImageView.setTranslationX(0);
                        mojooImageView.setTranslationY((1 - progress) * (-height));
                        setScale2(progress);
                        break;
                    case "3":
                        mojooImageView.setTranslationX(width * (1 - progress));
                        mojooImageView.setTranslationY((-height) * (1 - progress));
                        setScale2(progress);
                        break;
                    case "4":
                        mojooImageView.setTranslationX(width * (1 - progress));
                        mojooImageView.setTranslationY(+0);
                        setScale2(progress);
                        break;
                    case "2":
                        mojooImageView.setTranslationY(+0);
                        setScale2(progress);
                        break;
                }
            }
            time = time - 2000;
            if (time >= 0 && time < timeDelay + 2000) {
                float progress = Math.min(1f, time / (1000f));
                // The last stage pushes the view two widths out: right for "4" and "3", left for
                // "1" and "2".
                switch (ruleImage) {
                    case "4":
                        mojooImageView.setTranslationX(+width * 2 * progress);
                        break;
                    case "3":
                        mojooImageView.setTranslationX(+width * 2 * progress);
                        break;
                    case "1":
                        mojooImageView.setTranslationX(-width * 2 * progress);
                        break;
                    case "2":
                        mojooImageView.setTranslationX(-width * 2 * progress);
                        break;
                }
            }
        }
    }

    @Override
    public void init() {
        // Stored here and reapplied by animationPrepare on every replay.
        oriTransY = mojooImageView.getTranslationY();
        oriTransX = mojooImageView.getTranslateX();
        mojooImageView.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mRectF == null) {
            mRectF = new RectF();
        }
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = width;
        mRectF.bottom = height;
        // Clips to the size captured in animationPrepare, so content translated or scaled past the
        // original bounds is cut off.
        canvas.clipRect(mRectF);
    }


}
