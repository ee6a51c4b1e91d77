/*
 * Animates the inner image swinging through a 20-degree rotation while it is scaled to 1.3, and
 * shows the outer view by switching its alpha from 0 to 1 once progress is above zero. Progress is
 * held in value and comes from one of two sources: a lazily built ValueAnimator with an update
 * listener tagged ON_UPDATE_ROTATION, or frameInTime, which derives it from a frame number.
 * animationPrepare, animationStop and frame 0 each put the views into the same hidden starting
 * pose. onDraw clips drawing to the outer view's size as captured in animationPrepare.
 */
package com.js.mojoanimate.image.animate;

import app.animation.GiphyTextUpdateListener;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class DoubleRotateImage extends JSImageAnimate {

    /**
     * Built on the first animationStart and reused on later starts; detach drops it, so the next
     * start builds a new one.
     */
    private ValueAnimator rotateFirstAnimator;

    /**
     * Progress from 0 to 1; the update paths derive the rotation from it as 10 - 20*value or its
     * mirror.
     */
    private float value = 0;
    private RectF mRectF;
    /**
     * Captured in animationPrepare; until then both are 0, and onDraw clips to an empty rectangle.
     */
    private int width;
    private int height;
    private final String imageRule;

    public DoubleRotateImage(int timeAnimation, int timeDelay, int idImage,String imageRule) {
        super(timeAnimation, timeDelay, idImage);
        this.imageRule = imageRule;
    }


    @Override
    public void init() {

    }

    @Override
    public void animationPrepare() {
        width  = mojooImageView.getWidth();
        height  = mojooImageView.getHeight();

        value = 0;
        imageView.setScaleX(1.3f);
        imageView.setScaleY(1.3f);
        // FROM_LEFT starts at +10 degrees and swings to -10; any other rule starts at -10 and
        // swings to +10. equals throws if imageRule is null.
        if (imageRule.equals("FROM_LEFT")){
            imageView.setRotation(10);
        }else imageView.setRotation(-10);
        // The outer view stays hidden until progress rises above zero.
        mojooImageView.setAlpha(0);
        imageView.invalidate();
        mojooImageView.invalidate();


    }

    @Override
    public void animationStart() {
        if(rotateFirstAnimator == null)
        {
            rotateFirstAnimator = ValueAnimator.ofFloat(0, 1);
            rotateFirstAnimator.addUpdateListener(new GiphyTextUpdateListener(this, ON_UPDATE_ROTATION));


        }
        // Delay and duration are applied again on every start, so a reused animator picks up the
        // current timeDelay and timeAnimation.
        rotateFirstAnimator.setStartDelay(timeDelay);
        rotateFirstAnimator.setDuration(timeAnimation);
        rotateFirstAnimator.start();
    }

    @Override
    public void animationStop() {
        if(rotateFirstAnimator != null)
        {
            rotateFirstAnimator.end();
        }

        // The animator has been ended, but the views return to the hidden starting pose rather
        // than the final one, while value is left at 1.
        value =1;
        imageView.setScaleX(1.3f);
        imageView.setScaleY(1.3f);
        if (imageRule.equals("FROM_LEFT")){
            imageView.setRotation(10);
        }else imageView.setRotation(-10);
        mojooImageView.setAlpha(0);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void detach() {
        super.detach();
        rotateFirstAnimator = null;
        mRectF = null;

    }

    @Override
    public void frameInTime(int frame) {
        // Frame 0 cancels any running animator so that it cannot overwrite the frame-driven pose,
        // then resets to the starting pose.
        if(frame == 0)
        {
            if (rotateFirstAnimator != null) {
                rotateFirstAnimator.cancel();
            }

            value = 0;
            imageView.setScaleX(1.3f);
            imageView.setScaleY(1.3f);
            if (imageRule.equals("FROM_LEFT")){
                imageView.setRotation(10);
            }else imageView.setRotation(-10);
            mojooImageView.setAlpha(0);
            imageView.invalidate();
            mojooImageView.invalidate();
        }

        // Example: timeDelay 200, timeAnimation 1000 and frame 700 give localTime 500 and value
        // 0.5, so the rotation is 0 for either rule. Frames before the delay leave the pose
        // untouched, and a zero duration skips the update.
        float localTime = frame - timeDelay;
        if (localTime >= 0 && timeAnimation != 0) {
            value = Math.min(localTime / timeAnimation, 1);
            // On the delay frame itself value is 0, so alpha stays 0 until the next frame.
            if (value > 0 && mojooImageView.getAlpha() != 1)
                mojooImageView.setAlpha(1f);
            if (imageRule.equals("FROM_LEFT")){
                imageView.setRotation(10f - 20f * value);
            }else imageView.setRotation(-10f + 20f * value);

            imageView.invalidate();
            mojooImageView.invalidate();

        }
    }

    private static final int ON_UPDATE_ROTATION = 2;


    @Override
    public void onDraw(Canvas canvas) {
        // The rectangle is reused across draws and reset to the captured size on each one, so a
        // size change only takes effect after animationPrepare runs again.
        if (mRectF == null) {
            mRectF = new RectF();
        }
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = width;
        mRectF.bottom = height;

        canvas.clipRect(mRectF);

    }

    /**
     * Static entry point that hands an animator update to this instance's updateRotation.
     */
    public static void forwardRotateUpdate(DoubleRotateImage anim, ValueAnimator animation) {
        anim.updateRotation(animation);
    }

    private void updateRotation(ValueAnimator animation) {
        // The animator runs from 0 to 1, so this is the same progress that frameInTime computes
        // from frames.
        value = (float) animation.getAnimatedValue();
        if (value > 0 && mojooImageView.getAlpha() != 1)
            mojooImageView.setAlpha(1f);
        if (imageRule.equals("FROM_LEFT")){
            imageView.setRotation(10 - 20 * value);
        }else imageView.setRotation(-10 + 20 * value);
        imageView.invalidate();
        mojooImageView.invalidate();

    }
}
