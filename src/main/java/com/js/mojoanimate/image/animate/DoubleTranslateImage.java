/*
 * Slides the image view through two frame-driven phases with an ease-out curve. The first phase
 * moves along the chosen axis from `from` to `to`, and the second moves from `to` toward `to2` on
 * X. Every position is a fraction of the view's width or height. animationPrepare has to run
 * first, because it stores the size that translation, init and getCurrentFrame multiply by.
 * frameInTime just forwards to getCurrentFrame, and animationStop puts the configured axis back to
 * zero and alpha back to 1.
 */
package com.js.mojoanimate.image.animate;

import static java.lang.Math.min;
import static java.lang.Math.pow;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.Translation;

public class DoubleTranslateImage extends JSImageAnimate
{
    /**
     * Axis for the first phase; a value other than X or Y turns translation into a no-op.
     */
    private final Translation translation;
    private final float from;
    private final float to;
    private final float to2;
    /**
     * Length in frames of each phase; the second phase fills the last timeAnim1 frames of
     * timeAnimation.
     */
    private final int timeAnim1;
    private RectF rectF;
    private final float translateX;
    private final float translateY;
    private final String imageRule;
    private int width,height;

    public DoubleTranslateImage(int timeDelay,int timeAnim, int nextTrans,Translation translation, float from, float to, float to2,int timeAnim1,
                                String imageRule,float translateX,float translateY)
    {
        super(timeDelay,timeAnim, nextTrans);
        this.translation=translation;
        this.from=from;
        this.to=to;
        this.to2=to2;
        this.timeAnim1=timeAnim1;
        this.imageRule=imageRule;
        this.translateX=translateX;
        this.translateY=translateY;
    }

    private void getSize(){
        this.width = mojooImageView.getWidth();
        this.height = mojooImageView.getHeight();
    }

    /**
     * Converts a fraction to pixels on the configured axis, for example 0.5 on X with a 400 px
     * wide view gives 200 px.
     */
    private void translation(float fraction){
        if(this.translation==Translation.X){
            this.mojooImageView.setTranslationX(fraction*this.width);
        }else if(this.translation==Translation.Y){
            this.mojooImageView.setTranslationY(fraction*this.height);
        }
    }
    @Override
    public void animationPrepare() {
        getSize();
        Translation translation=this.translation;
        if(translation==Translation.X){
            this.mojooImageView.setTranslationX(this.from*this.width);
        }else if(translation==Translation.Y){
            this.mojooImageView.setTranslationY(this.from*this.height);
        }
        this.mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {}
    @Override
    public void animationStop() {
        if(this.mojooImageView!=null){
            translation(0);
            this.mojooImageView.setAlpha(1);
        }
    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    /**
     * Applies a fixed offset scaled by the stored size and leaves an axis untouched when its
     * offset is zero; until animationPrepare has stored the size, both products are zero.
     */
    @Override
    public void init()
    {
        if(this.translateX!=0){
            this.mojooImageView.setTranslationX(this.translateX*this.width);
        }
        if(this.translateY!=0){
            this.mojooImageView.setTranslationY(this.translateY*this.height);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The rectangle is allocated once and refreshed on every draw, so the clip always matches
        // the view's current bounds.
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

    @Override
    public void getCurrentFrame(int frame) {
        // Frame zero rewinds: X is first set to the `to` position, then the configured axis is
        // moved to `from`, which on the X axis overwrites it.
        if(frame==0){
            this.mojooImageView.setTranslationX(this.to*this.width);
            translation(this.from);
        }


        // Phase one runs while the frame is in [timeDelay, timeDelay+timeAnimation-timeAnim1) and
        // eases with 1-(1-v)^5. With timeDelay 10, timeAnimation 60 and timeAnim1 20 it covers
        // frames 10 to 49; frame 20 gives v 0.5, which eases to 0.96875, and from frame 30 it
        // holds at `to`.
        if((frame-this.timeDelay>=0&&this.timeAnimation!=0&&frame<
                this.timeDelay+this.timeAnimation-this.timeAnim1)){
            float v1 = (frame - this.timeDelay ) / (float)this.timeAnim1;
            v1= min(v1,1);
            float translation = (float) (1.0 - pow(1 - v1, 5));
            float real=this.from+(this.to-this.from)*translation;
            translation(real);
            this.mojooImageView.invalidate();
        }


        // Phase two starts at timeDelay+timeAnimation-timeAnim1 (frame 50 in the example above)
        // with no upper bound, reaches to2 after timeAnim1 frames and then holds it; it always
        // writes translationX, whatever the axis.
        if((frame-(this.timeDelay+this.timeAnimation-this.timeAnim1)>=0&&this.timeAnimation!=0)){
            float v = (frame - (this.timeDelay + this.timeAnimation - this.timeAnim1)) / (float)this.timeAnim1;
            v=min(v,1);
            float translation = (float) (1.0 - pow(1 - v, 5));
            float real=this.to+(this.to2-this.to)*translation;
            this.mojooImageView.setTranslationX(real*this.width);
            this.mojooImageView.invalidate();
        }
    }


}
