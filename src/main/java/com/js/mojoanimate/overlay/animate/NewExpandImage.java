/*
 * Reveals an image view by clipping its drawing to a shape that grows from one edge, while a
 * second view zooms from 1.25 down to 1. init builds an empty clip and may flip the view
 * vertically. animationPrepare resets the clip and records maxAnimation, the pixel extent along
 * the growth direction. getCurrentFrame sets visibility, eases the clip toward maxAnimation and
 * zooms imageView. onDraw applies the clip on each draw. Without the "KEEP" rule, mojooImageView
 * is hidden once the animation ends.
 */
package com.js.mojoanimate.overlay.animate;

import app.animation.KindDispatcher;
import app.animation.CallbackDispatcher;

import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.TypeExpand;

public class NewExpandImage extends JSImageAnimate {

    /**
     * When true, init flips mojooImageView vertically with a Y scale of −1.
     */
    private final boolean reverse;
    private final String imageRule;
    private boolean isStop = false;
    private Path path;
    /**
     * Pixel length of the fully revealed clip: the height for vertical types and the width
     * otherwise. It is 0 until animationPrepare runs, which keeps every frame's clip empty.
     */
    private int maxAnimation;
    private final TypeExpand typeExpand;

    public NewExpandImage(int timeAnimation, int timeDelay, int duration, TypeExpand typeExpand, boolean reverse, String imageRule) {
        super(timeAnimation, timeDelay, duration);
        this.typeExpand = typeExpand;
        this.reverse = reverse;
        this.imageRule = imageRule;
    }

    /**
     * value is in pixels: for BOT_TO_TOP with height 300 and value 120, the clip covers y 180 to
     * 300. A type with no branch here leaves the path empty.
     */
    private void expandImage(float value, TypeExpand typeExpand) {
        path.reset();
        if (typeExpand == TypeExpand.TOP_TO_BOT) {
            if (imageRule.equals("OPENER_17")) {
                // The shape starts and ends at the right edge at y, pushed down by a third of the
                // view height. The points in between come from lineToOffset using y and y minus
                // the height.
                float y = value + (mojooImageView.getHeight() / 3f);
                path.moveTo(mojooImageView.getWidth(), y);
                CallbackDispatcher.lineToOffset(mojooImageView.getHeight(), 3, y, this.path, 0);
                CallbackDispatcher.lineToOffset(mojooImageView.getHeight(), 3, y - mojooImageView.getHeight(), this.path, 0);
                CallbackDispatcher.lineToOffset(mojooImageView.getHeight(), 3, y - mojooImageView.getHeight(), this.path, mojooImageView.getWidth());
                path.lineTo(mojooImageView.getWidth(), y);
                path.close();
            } else {
                path.addRoundRect(0, 0, mojooImageView.getWidth(), value, 0, 0, Path.Direction.CW);
            }
        } else if (typeExpand == TypeExpand.BOT_TO_TOP) {
            path.addRoundRect(0, mojooImageView.getHeight() - value, mojooImageView.getWidth(), mojooImageView.getHeight(), 0, 0, Path.Direction.CW);
        } else if (typeExpand == TypeExpand.LEFT_TO_RIGHT) {
            path.addRoundRect(0, 0, value, mojooImageView.getHeight(), 0, 0, Path.Direction.CW);
        } else if (typeExpand == TypeExpand.RIGHT_TO_LEFT) {
            path.addRoundRect(mojooImageView.getWidth() - value, 0, mojooImageView.getWidth(), mojooImageView.getHeight(), 0, 0, Path.Direction.CW);
        }
        mojooImageView.invalidate();
    }

    private int generateValueAnimation(TypeExpand typeExpand) {
        // Only BOT_TO_TOP and TOP_TO_BOT measure height; every other type uses the width.
        if (typeExpand == TypeExpand.BOT_TO_TOP || typeExpand == TypeExpand.TOP_TO_BOT) {
            return mojooImageView.getHeight();
        } else {
            return mojooImageView.getWidth();
        }
    }

    @Override
    public void init() {

        path = new Path();
        // A zero-size rectangle makes onDraw clip away all content until the first frame grows it.
        path.addRoundRect(0, 0, 0, 0, 0, 0, Path.Direction.CW);
        if (reverse) {
            mojooImageView.setScaleY(-1);
        }
        mojooImageView.invalidate();
    }


    @Override
    public void animationStart() {

    }

    @Override
    public void frameInTime(int fame) {
        getCurrentFrame(fame);
    }

    @Override
    public void animationStop() {
        float factor = 1;
        // With factor 1 this is (1 − 0³) × maxAnimation, the full reveal. Alpha and scale on both
        // views are then reset to their resting values.
        float value = (float) (factor - Math.pow(1 - factor, 3)) * maxAnimation;
        expandImage(value, typeExpand);
        mojooImageView.setAlpha(1);
        imageView.setAlpha(1);
        imageView.setScaleX(1);
        imageView.setScaleY(1);
    }

    @Override
    public void getCurrentFrame(int frame) {
        if (frame == 0) {
            super.getCurrentFrame(frame);
        }
        // Both views are hidden before the delay and shown after it. The "KEEP" check below can
        // override mojooImageView's alpha.
        if (frame < timeDelay) {
            imageView.setAlpha(0);
            mojooImageView.setAlpha(0);
            imageView.invalidate();
            mojooImageView.invalidate();
        } else {
            imageView.setAlpha(1);
            mojooImageView.setAlpha(1);
        }
        int temp = frame - timeDelay;
        if (temp >= 0 && timeAnimation != 0) {
            float factor = KindDispatcher.subtractClamped(temp, timeAnimation, 1, 1);
            // The clip is (1 − factor³) × maxAnimation: factor 0.5 gives 0.875 of the full length.
            float value = (float) (1 - Math.pow(factor, 3)) * maxAnimation;
            expandImage(value, typeExpand);
        }
        if (frame <= duration) {
            // The zoom runs on the raw frame rather than the delayed one: with duration 100, frame
            // 50 gives 1.25 − 0.125 = 1.125.
            float scale = 1.25f - (((float) frame / duration) * 0.25f);
            // When duration is 0, frame 0 produces 0/0, which is NaN, so the scale is not applied.
            if (Float.isNaN(scale) || Float.isInfinite(scale)) {
            } else {
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                imageView.invalidate();
            }
        }
        // This compares for an exact "KEEP", and it runs after the earlier alpha step, so it
        // decides mojooImageView's final alpha.
        if (!imageRule.equals("KEEP")) {
            if (frame > (timeDelay + timeAnimation)) {
                mojooImageView.setAlpha(0);
            } else {
                mojooImageView.setAlpha(1);
            }
        }
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void animationPrepare() {
        // Only the exact rule "OPENER" forces both views visible here.
        if (imageRule.equals("OPENER")) {
            mojooImageView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
        isStop = false;
        path.reset();
        path.addRoundRect(0, 0, 0, 0, 0, 0, Path.Direction.CW);
        int valueA = generateValueAnimation(typeExpand);
        if (valueA != maxAnimation) {
            maxAnimation = valueA;
        }
        // Re-read from the current view size on every prepare, so a layout change between runs is
        // picked up.
        maxAnimation = generateValueAnimation(typeExpand);
        mojooImageView.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (path != null) {
            if (!isStop) {
                canvas.clipPath(path);
            } else {
                path.reset();
                path.addRect(0, 0, mojooImageView.getWidth(), mojooImageView.getHeight(), Path.Direction.CCW);
                canvas.clipPath(path);
            }
        }
    }
}
