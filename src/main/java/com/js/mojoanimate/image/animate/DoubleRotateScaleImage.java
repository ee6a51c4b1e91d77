/*
 * Scales the outer image view to 1.3 and wobbles the inner image's rotation, then spins it half a
 * turn, all computed from the frame number in getCurrentFrame. The wobble runs for timeAnimation
 * frames after timeDelay, and the half turn takes a further 200 frames. In template mode the outer
 * view is shown only during that span; otherwise animationStop restores scale 1 and rotation 0.
 * The interpolators are created lazily in init or animationPrepare, and the cycle interpolator
 * must exist before any frame at or past the delay is drawn.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class DoubleRotateScaleImage extends JSImageAnimate {

    private OvershootInterpolator overshootInterpolator;
    private CycleInterpolator cycleInterpolator;
    private int width;
    private int height;

    private RectF mRectF;

    public DoubleRotateScaleImage(int timeAnimation, int timeDelay, int idImage,String rule) {
        super(timeAnimation, timeDelay, idImage);
        this.rule = rule;

    }
    private final String rule;

    @Override
    public void init() {
        if (overshootInterpolator == null){
            overshootInterpolator = new OvershootInterpolator();
        }
        if (cycleInterpolator == null){
            cycleInterpolator = new CycleInterpolator(1f);
        }
    }

    @Override
    public void animationPrepare() {
        if (overshootInterpolator == null){
            overshootInterpolator = new OvershootInterpolator();
        }
        if (cycleInterpolator == null){
            cycleInterpolator = new CycleInterpolator(1f);
        }
        width= mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        mojooImageView.setScaleX(1.3f);
        mojooImageView.setScaleY(1.3f);
        imageView.setRotation(0);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public  void animationStart() {

    }

    @Override
    public void animationStop() {
        if (!mojooImageView.isTemplate){
            mojooImageView.setVisibility(View.VISIBLE);
            mojooImageView.setScaleX(1f);
            mojooImageView.setScaleY(1f);
            imageView.setRotation(0);
        }
    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void getCurrentFrame(int frame) {
        // Up to and including the delay frame the pose is reset, so seeking backwards restores the
        // starting pose.
        if (frame<=timeDelay ){
            mojooImageView.setScaleX(1.3f);
            mojooImageView.setScaleY(1.3f);
            imageView.setRotation(0);
        }
        if (mojooImageView.isTemplate){
            // Template visibility covers the wobble plus the 200-frame spin. For example,
            // timeDelay 100 and timeAnimation 1000 show frames 100 to 1300.
            if(frame >= timeDelay && frame <= timeDelay + timeAnimation +200){
                mojooImageView.setVisibility(View.VISIBLE);
            }else mojooImageView.setVisibility(View.GONE);
        }

        float localTime = (float) (frame - timeDelay);
        if(localTime >= 0 && timeAnimation != 0) {


            if (frame <= timeDelay+timeAnimation) {

                float value = Math.min(localTime / timeAnimation, 1);

                // CycleInterpolator(1) yields sin(2πv), which ranges over [-1, 1]. Both branches
                // below come to rotation 10 - 10*|sin|, so the image tilts 10, 0, 10, 0 and 10
                // degrees at v = 0, 0.25, 0.5, 0.75 and 1.
                float alphaValue = cycleInterpolator.getInterpolation(value);


                if (alphaValue>=0){
                    imageView.setRotation(10-alphaValue * 10);
                }else imageView.setRotation(10+alphaValue * 10);
                imageView.invalidate();
                mojooImageView.invalidate();
            }
        }
        // The spin phase begins on the wobble's last frame, where it replaces the wobble's 10
        // degrees with 0. For example, 100 frames in gives value 0.5 and -90 degrees; after 200
        // frames the image stays at -180 until it is reset.
        float localTime1 = frame - timeDelay -timeAnimation;
        if (localTime1 >= 0 && frame <= timeDelay+timeAnimation+200){
            float value = Math.min(localTime1/200, 1);
            imageView.setRotation((value)*(-180));
            imageView.invalidate();
            mojooImageView.invalidate();
        }
    }



    @Override
    public void onDraw(Canvas canvas) {

        // The clip rectangle is built once, from the size captured in animationPrepare, and only
        // when that width is positive. Before that nothing is clipped, and later size changes are
        // not picked up.
        if (mRectF == null && width>0) {
            mRectF = new RectF();
            mRectF.left = 0;
            mRectF.top = 0;
            mRectF.right = width;
            mRectF.bottom = height;
        }

        if (mRectF != null){
            canvas.clipRect(mRectF);
        }


    }
}
