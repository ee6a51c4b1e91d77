/*
 * Reveals an image view in two halves, reaching full height halfway through the animation. The
 * left half opens from the top down and the right half from the bottom up. getCurrentFrame turns
 * the frame time into the progress mValue, and onDraw rebuilds a clip path from it on every draw,
 * holding scale 0 while progress is 0. animationStop sets isStop so onDraw clips to the whole
 * view, and the next getCurrentFrame clears it.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.Path;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class NewUpDownHalfImage extends JSImageAnimate {
    private Path mPathDown;
    private float mValue = 0;
    private final String imageRule;
    /**
     * Set by animationStop and cleared by animationPrepare and every getCurrentFrame call.
     */
    private boolean isStop = false;

    public NewUpDownHalfImage(int totalFrame, int delayTime, int animationTime, String imageRule) {
        super(totalFrame, delayTime, animationTime);
        this.imageRule = imageRule;
    }

    @Override
    public void animationPrepare() {
        mValue = 0;
        isStop = false;
        // Scale 0 keeps the view invisible until the reveal starts after the delay.
        mojooImageView.setScaleX(0);
        mojooImageView.setScaleY(0);
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
        isStop = true;
        mValue = 0;
        mojooImageView.invalidate();
    }

    @Override
    public void frameInTime(int time) {
        getCurrentFrame(time);
    }

    @Override
    public void getCurrentFrame(int time) {
        if (time == 0) {
            super.getCurrentFrame(time);
            mojooImageView.setScaleX(0);
            mojooImageView.setScaleY(0);
            mValue = 0;
            mojooImageView.invalidate();
        }
        isStop = false;
        int deltaTime = time - timeDelay;
        if (deltaTime >= 0 && timeAnimation != 0) {
            // Integer division makes the reveal finish at half the duration: animation 1000 gives
            // divisor 500, so deltaTime 250 sets mValue 0.5.
            float to = (float) deltaTime / (timeAnimation / 2);
            to = Math.min(to, 1);
            mValue = to;
            if (mValue > 0) {
                mojooImageView.setScaleX(1);
                mojooImageView.setScaleY(1);
            }
            mojooImageView.invalidate();
        }
        // Unless the rule is exactly KEEP, the view is transparent after the delay plus animation
        // and opaque before.
        if(!imageRule.equals("KEEP")){
            if (time > timeDelay + timeAnimation) {
                mojooImageView.setAlpha(0f);
            } else {
                mojooImageView.setAlpha(1f);
            }
        }
    }

    @Override
    public void init() {
        mPathDown = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // After a stop the clip is the full view at normal scale.
        if(isStop){
            mojooImageView.setScaleX(1);
            mojooImageView.setScaleY(1);
            mPathDown.reset();
            mPathDown.moveTo(0, 0);
            mPathDown.lineTo(mojooImageView.getWidth(), 0);
            mPathDown.lineTo(mojooImageView.getWidth(), mojooImageView.getHeight());
            mPathDown.lineTo(0, mojooImageView.getHeight());
            mPathDown.close();
            canvas.clipPath(mPathDown);
        }else{
            // Progress 0 gives a clip with no area, and the view is also held at scale 0.
            if (mValue == 0) {
                mojooImageView.setScaleX(0);
                mojooImageView.setScaleY(0);
            } else {
                mojooImageView.setScaleX(1);
                mojooImageView.setScaleY(1);
            }
            // The path encloses two rectangles: the left half from the top to yDown and the right
            // half from yUp to the bottom; the edges along the top and right side are traced back
            // over themselves. Height 400 and mValue 0.25 give yDown 100 and yUp 300, and at
            // mValue 1 the whole view shows.
            float yDown = mojooImageView.getHeight() * mValue;
            float yUp = mojooImageView.getHeight() - mojooImageView.getHeight() * mValue;
            mPathDown.reset();
            mPathDown.moveTo(mojooImageView.getWidth() / 2f, 0);
            mPathDown.lineTo(mojooImageView.getWidth() / 2f, yDown);
            mPathDown.lineTo(0, yDown);
            mPathDown.lineTo(0, 0);
            mPathDown.lineTo(mojooImageView.getWidth(), 0);
            mPathDown.lineTo(mojooImageView.getWidth(), mojooImageView.getHeight());
            mPathDown.lineTo(mojooImageView.getWidth() / 2f, mojooImageView.getHeight());
            mPathDown.lineTo(mojooImageView.getWidth() / 2f, yUp);
            mPathDown.lineTo(mojooImageView.getWidth(), yUp);
            mPathDown.lineTo(mojooImageView.getWidth(), 0);
            mPathDown.lineTo(mojooImageView.getWidth() / 2f, 0);
            canvas.clipPath(mPathDown);
        }
    }

    @Override
    public void setMaxFrame() {

    }
}
