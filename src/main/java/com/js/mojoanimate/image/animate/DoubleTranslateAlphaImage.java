/*
 * Plays a two-half nudge-and-fade on the outer image view, driven entirely by the frame number in
 * getCurrentFrame. The view is shown only from timeDelay to timeDelay + timeAnimation and is held
 * at scale 1.05. In the first half it makes a small vertical wobble or slides in sideways with an
 * overshoot, depending on imageRule; in the second half it swings sideways along a sine wave while
 * its alpha falls from 1 to 0. The interpolators are created lazily in init or animationPrepare
 * and must exist before frames past the delay are drawn.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.Translation;

public class DoubleTranslateAlphaImage extends JSImageAnimate {


    private final Translation translation;
    private final float from, to;
    private final float angle;
    private final String imageRule;

    public DoubleTranslateAlphaImage(int timeAnimation, int timeDelay, int idView, Translation translation, float from, float to, float angle, String imageRule) {
        super(timeAnimation, timeDelay, idView);
        this.translation = translation;
        this.from = from;
        this.to = to;
        this.angle = angle;
        this.imageRule = imageRule;
    }

    /**
     * Neutral pose used on frame 0 and, outside template mode, by animationStop.
     */
    private void defaultImage(){
        mojooImageView.setScaleX(1f);
        mojooImageView.setScaleY(1f);
        mojooImageView.setAlpha(1f);
        mojooImageView.setTranslationX(0);
        mojooImageView.setTranslationY(0);
    }




    private void getSize(){
        this.width= mojooImageView.getWidth();
        this.height = mojooImageView.getHeight();
    }
    private int width;
    private int height;
    private void setAlphaImageView(float alpha){
        mojooImageView.setAlpha(alpha);
    }
    /**
     * Shifts along one axis by translateF times the width for X or the height for Y, using the
     * size captured by getSize; any other Translation value does nothing.
     */
    private void translation(float translateF){
        if (translation == Translation.X){

            mojooImageView.setTranslationX(translateF*width);

        }else if(translation == Translation.Y){
            mojooImageView.setTranslationY(translateF*height);
        }
    }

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
        getSize();
        if (overshootInterpolator == null){
            overshootInterpolator = new OvershootInterpolator();
        }
        if (cycleInterpolator == null){
            cycleInterpolator = new CycleInterpolator(1f);
        }
        mojooImageView.invalidate();

    }

    @Override
    public  void animationStart() {
    }

    @Override
    public void animationStop() {
        if (!mojooImageView.isTemplate){
            defaultImage();
            mojooImageView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }
    private CycleInterpolator cycleInterpolator;
    private OvershootInterpolator overshootInterpolator;

    @Override
    public void getCurrentFrame(int frame) {

        if (frame == 0) {
            defaultImage();
            super.getCurrentFrame(frame);
        }
        // Visibility is worked out again on every frame, so seeking forwards or backwards needs no
        // extra reset.
        if (frame >= timeDelay && frame<=timeDelay+timeAnimation){
            mojooImageView.setVisibility(View.VISIBLE);
        }else {
            mojooImageView.setVisibility(View.GONE);
        }
        mojooImageView.setScaleX(1.05f);
        mojooImageView.setScaleY(1.05f);
        float localTime = (float) (frame - timeDelay);
        if (localTime >= 0 && timeAnimation != 0) {

            float value = 0;
            // timeAnimation/2 is integer division here, so for an odd duration the first half is
            // rounded down; for example, timeAnimation 1001 gives a 500-frame half.
            if (frame <= timeDelay + timeAnimation/2) {
                value = Math.min(localTime / ( timeAnimation/2) , 1);

                // Both interpolators take the same half-progress. The cycle value, sin(2πv),
                // drives a wobble of 1% of the height, while the overshoot value rises past 1
                // before settling and drives the horizontal slide.
                float alphaValue = cycleInterpolator.getInterpolation(value);
                float valueTranslate = overshootInterpolator.getInterpolation(value);


                // This uses contains, not equals, so a rule containing FIRST only wobbles
                // vertically and ignores LEFT. Otherwise a LEFT rule slides in from +10% of the
                // width to 0, and any other rule slides in from -10%.
                if (imageRule.contains("FIRST")){
                    mojooImageView.setTranslationY(mojooImageView.getHeight()*(alphaValue * 0.01f+0f));

                }else {

                    if (imageRule.contains("LEFT")){
                        mojooImageView.setTranslationY(mojooImageView.getHeight()*(alphaValue * -0.01f+0.01f));
                        mojooImageView.setTranslationX(mojooImageView.getWidth()*(valueTranslate * -0.1f+0.1f));
                    }else {
                        mojooImageView.setTranslationY(mojooImageView.getHeight()*(alphaValue * 0.01f-0.01f));
                        mojooImageView.setTranslationX(mojooImageView.getWidth()*(valueTranslate * 0.1f-0.1f));
                    }
                }


                mojooImageView.invalidate();
            }
        }
        // The second half begins on the first half's last frame and overrides it there, and it
        // runs for every rule, FIRST included. Example: timeDelay 0, timeAnimation 1000 and frame
        // 625 give value 0.25 and sin 1, so a LEFT rule sits at -10% of the width and -1% of the
        // height, and other rules sit at the mirrored +10% and +1%.
        float localTime1 = (frame - timeDelay-timeAnimation/2);
        if (localTime1 >= 0 && frame <= timeDelay+timeAnimation){
            float value = Math.min(localTime1 / ( timeAnimation/2f) , 1);
            float alphaValue = cycleInterpolator.getInterpolation(value);
            float valueTranslate = overshootInterpolator.getInterpolation(value);
            float translateX,translateY;
            if (imageRule.contains("LEFT")){
                translateX = 0f+alphaValue * (-0.1f);
                translateY = 0f+alphaValue * (-0.01f);
            }else {
                translateX = 0f+alphaValue * (0.1f);
                translateY = 0f+alphaValue * (0.01f);
            }
            // Alpha is 1 minus the overshoot curve, so it starts at 1 and reaches 0 when value
            // reaches 1.
            mojooImageView.setAlpha(1f-valueTranslate);
            mojooImageView.setTranslationY(mojooImageView.getHeight()*(translateY));
            mojooImageView.setTranslationX(mojooImageView.getWidth()*(translateX));
        }


    }


    private RectF rectF;

    @Override
    public void onDraw(Canvas canvas) {
        // Reused across draws, with its bounds refreshed from the view on each draw.
        if (rectF == null) {
            rectF = new RectF();
        }
        if (mojooImageView != null){
            rectF.left = 0;
            rectF.top = 0;
            rectF.right = mojooImageView.getWidth();
            rectF.bottom =mojooImageView.getHeight();
            canvas.clipRect(rectF);
        }

    }
}
