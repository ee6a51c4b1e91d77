/*
 * Moves the image view horizontally through two eased segments while it grows from scale 0 to 1.
 * The motion comes either from three ValueAnimators started in animationStart or from the same
 * state computed from a frame number in frameInTime. Both paths use the ease 1-(1-v)^5 and the
 * same timing. Segment one goes from1 to to1 starting at timeDelay/2, and segment two goes from2
 * to to2 starting at timeDelay; each lasts timeAnimation. The scale runs for timeDelay/3 from the
 * start. Positions are fractions of the width stored by animationPrepare, so it must run before
 * either path, and detach drops the animators and clip rectangle so they are rebuilt on next use.
 */
package com.js.mojoanimate.image.animate;

import static java.lang.Math.min;
import static java.lang.Math.pow;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class DoubleTranslateScaleImage extends JSImageAnimate {


    private final float from1;
    private final float from2;
    private final float to1;
    private final float to2;
    private ValueAnimator translateAnimator1;
    private ValueAnimator translateAnimator2;
    private ValueAnimator scaleAnimator;
    private int width,height;
    private RectF rectF;



    public DoubleTranslateScaleImage(int timeDelay,int timeAnim, int nextTrans,float from1,float to1,float from2,float to2)
    {
        super(timeDelay,timeAnim, nextTrans);
        this.from1=from1;
        this.from2=from2;
        this.to1=to1;
        this.to2=to2;
    }

    /*
     * 缩放view
     * **/
    private void scaleMojooImage(float fraction) {
        // Skips scales that cannot be drawn: when timeDelay is below 3, timeDelay/3 is 0, so frame
        // 0 computes 0/0f, a NaN that passes through min and pow unchanged.
        if (Float.isNaN(fraction) || Float.isInfinite(fraction)) {
            return;
        }
        this.mojooImageView.setScaleX(fraction);
        this.mojooImageView.setScaleY(fraction);
        this.mojooImageView.invalidate();
    }
    private void translationX(float fraction){
        this.mojooImageView.setTranslationX(fraction*this.width);
        this.mojooImageView.invalidate();
    }


    @Override
    public void animationPrepare()
    {
        this.width = this.mojooImageView.getWidth();
        this.height = this.mojooImageView.getHeight();
        this.mojooImageView.setTranslationX(this.from1*this.width);
        this.mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
        // Each animator is built once and reused on later starts; only its duration and start
        // delay are reset on each call.
        if(this.translateAnimator1==null){
            this.translateAnimator1 = ValueAnimator.ofFloat(from1, to1);
            // Both translation animators write the same translationX, so while they overlap the
            // one whose update runs last decides the position.
            this.translateAnimator1.addUpdateListener((animation) -> translationX((float) animation.getAnimatedValue()));
            this.translateAnimator1.setInterpolator(v -> (float) (1.0 - pow((1 - v), 5)));
        }
        this.translateAnimator1.setDuration(this.timeAnimation);
        this.translateAnimator1.setStartDelay(this.timeDelay/2);
        this.translateAnimator1.start();

        if(this.translateAnimator2==null){
            this.translateAnimator2 = ValueAnimator.ofFloat(from2, to2);
            this.translateAnimator2.addUpdateListener((animation) -> translationX((float) animation.getAnimatedValue()));
            this.translateAnimator2.setInterpolator(v -> (float) (1.0 - pow((1 - v), 5)));
        }
        this.translateAnimator2.setDuration(this.timeAnimation);
        this.translateAnimator2.setStartDelay(this.timeDelay);
        this.translateAnimator2.start();

        if(this.scaleAnimator==null){
            this.scaleAnimator = ValueAnimator.ofFloat(0,1);
            this.scaleAnimator.addUpdateListener((animation) -> scaleMojooImage((float)animation.getAnimatedValue()));
            this.scaleAnimator.setInterpolator(v -> (float) (1.0 - pow((1 - v), 5)));
        }
        // Integer division: a timeDelay of 30 gives a scale-up lasting 10 and a first-segment
        // delay of 15.
        this.scaleAnimator.setDuration(this.timeDelay/3);
        this.scaleAnimator.setStartDelay(0);
        this.scaleAnimator.start();
    }

    @Override
    public void animationStop() {
        // end() moves each animator to its final value, and the second translation animator is
        // ended after the first, so its to2 position is the one left on the view.
        if(this.translateAnimator1!=null){
            this.translateAnimator1.end();
        }
        if(this.translateAnimator2!=null){
            this.translateAnimator2.end();
        }
        if(this.scaleAnimator!=null){
            this.scaleAnimator.end();
        }
    }

    @Override
    public void frameInTime(int frame) {

        // Frame zero cancels any running animators so they stop writing while frames drive the
        // view.
        if(frame==0){
            if(this.translateAnimator1!=null){
                this.translateAnimator1.cancel();
            }
            if(this.translateAnimator2!=null){
                this.translateAnimator2.cancel();
            }
            if(this.scaleAnimator!=null){
                this.scaleAnimator.cancel();
            }

        }


        // Segment two's block runs after this one, so from frame timeDelay on it overwrites this
        // position. With timeDelay 30 and timeAnimation 40, segment one alone drives frames 15 to
        // 29.
        if((frame-this.timeDelay/2>=0&&this.timeAnimation!=0)){
            float v1 = (frame - this.timeDelay/2 ) / (float)this.timeAnimation;
            v1= min(v1,1);
            float translation = (float) (1.0 - pow(1 - v1, 5));
            float real=this.from1+(this.to1-this.from1)*translation;
            translationX(real);
        }


        if((frame-(this.timeDelay)>=0&&this.timeAnimation!=0)){
            float v = (frame - (this.timeDelay)) / (float)this.timeAnimation;
            v=min(v,1);
            float translation = (float) (1.0 - pow(1 - v, 5));
            float real=this.from2+(this.to2-this.from2)*translation;
            translationX(real);
        }


        // Scale progress is frame/(timeDelay/3) clamped to 1, so with timeDelay 30 the view
        // reaches full size at frame 10.
        if(frame>=0&&this.timeAnimation!=0) {
            float v = frame / (float)(this.timeDelay/3);
            v=min(v,1);
            float translation = (float) (1.0 - pow(1 - v, 5));
            scaleMojooImage(translation);
        }

    }


    @Override
    public void init()
    {

    }

    @Override
    public void detach() {
        super.detach();
        this.translateAnimator1=null;
        this.translateAnimator2=null;
        this.scaleAnimator=null;
        this.rectF=null;
    }

    @Override
    public void onDraw(Canvas canvas){

        // Allocated once and resized each draw so the canvas clips to the view's current bounds.
        if(this.rectF==null){
            this.rectF=new RectF();
        }
        if(this.mojooImageView!=null){
            this.rectF.left=0;
            this.rectF.top=0;
            this.rectF.right=this.mojooImageView.getWidth();
            this.rectF.bottom=this.mojooImageView.getHeight();
            canvas.clipRect(rectF);
        }
    }


}
