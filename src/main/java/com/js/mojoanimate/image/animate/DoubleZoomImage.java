/*
 * Zooms the image view through two eased, frame-driven scale phases: zoomFrom to zoomTo, then
 * zoomTo to zoomTo2. Flags in the rule string add effects: grayscale that clears halfway,
 * rotations, sideways shifts and, for template views, visibility gating. init must run before the
 * other calls, since it measures the view, records the starting X in oriX and creates the color
 * matrix that animationPrepare and frame zero reuse. frameInTime forwards to getCurrentFrame, and
 * animationStop shows both views and restores scale 1.
 */
package com.js.mojoanimate.image.animate;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.lang.Math.min;
import static java.lang.Math.pow;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.RectF;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class DoubleZoomImage extends JSImageAnimate {

    private final float zoomFrom;
    private final float zoomTo;
    private final float zoomTo2;
    private final int timeAnim1;
    /**
     * Flags are tested two ways: contains for NON_COLOR, ROTATE, HAVE_ROTATE, CYCLE_ROTATE and
     * KEEP, and exact equality for TRANS_RIGHT, TRANS_LEFT, ROTATE_RIGHT, FROM_LEFT and ROTATE.
     */
    private final String rule;
    /**
     * value holds the most recent scale; animationPrepare resets it to 0.
     */
    private float width,height,value;
    private CycleInterpolator cycleInterpolator;
    private OvershootInterpolator overshootInterpolator;
    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter filter;
    private float oriX;
    private RectF mRectF;

    public DoubleZoomImage(int timeDelay,int timeAnim, int nextTrans,float zoomFrom,float zoomTo,int timeAnim1,float zoomTo2,String rule)
    {
        super(timeDelay,timeAnim, nextTrans);
        this.zoomFrom = zoomFrom;
        this.zoomTo=zoomTo;
        this.timeAnim1=timeAnim1;
        this.zoomTo2=zoomTo2;
        this.rule=rule;
    }

    private void calculateRect(){
        if(mRectF==null){
            mRectF=new RectF();
        }
    }

    @Override
    public void setMaxFrame(){

    }

    /*
     * 缩放view
     * **/
    private void scaleImageView(float fraction) {
        this.imageView.setScaleX(fraction);
        this.imageView.setScaleY(fraction);
        this.imageView.invalidate();
    }


    /*
     * 缩放view
     * **/
    private void scaleMojooImage(float fraction) {
        // Covers a zero-length phase: if timeAnimation equals timeAnim1, phase one's only frame
        // divides 0 by 0f, and the resulting NaN scale is skipped here.
        if (Float.isNaN(fraction) || Float.isInfinite(fraction)) {
            return;
        }
        mojooImageView.setScaleX(fraction);
        mojooImageView.setScaleY(fraction);

    }


    @Override
    public void animationPrepare()
    {
        this.width = this.mojooImageView.getWidth();
        this.height = this.mojooImageView.getHeight();
        this.value =0;
        if(this.rule.contains("NON_COLOR")){
            this.colorMatrix.setSaturation(0);
            this.filter = new ColorMatrixColorFilter(this.colorMatrix);
            this.imageView.setColorFilter(this.filter);
        }
        if(cycleInterpolator==null){
            cycleInterpolator=new CycleInterpolator(1);
        }
        if(overshootInterpolator==null){
            overshootInterpolator=new OvershootInterpolator();
        }
        scaleMojooImage(this.zoomFrom);
        this.imageView.invalidate();
        this.mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {

    }
    @Override
    public void animationStop() {
        mojooImageView.setVisibility(VISIBLE);
        imageView.setVisibility(VISIBLE);
        scaleMojooImage(1);
    }

    @Override
    public void init() {
        this.width = this.mojooImageView.getWidth();
        this.height = this.mojooImageView.getHeight();
        this.oriX=this.mojooImageView.getTranslationX();
        if(this.rule.contains("NON_COLOR")){
            this.colorMatrix=new ColorMatrix();
            this.colorMatrix.setSaturation(0);
            this.filter = new ColorMatrixColorFilter(this.colorMatrix);
            this.imageView.setColorFilter(this.filter);
        }
        if(cycleInterpolator==null){
            cycleInterpolator=new CycleInterpolator(1);
        }
        if(overshootInterpolator==null){
            overshootInterpolator=new OvershootInterpolator();
        }
    }

    @Override
    public void onDraw(Canvas canvas){
        if(mRectF!=null){
            canvas.clipRect(mRectF);
        }
    }
    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }
    @Override
    public void getCurrentFrame(int frame) {
        // Frame zero undoes the rule's effects (X back to oriX, rotation to 0, grayscale
        // reapplied), hands off to the base class and returns without scaling.
        if(frame==0){
            if(this.rule.equals("TRANS_RIGHT")||this.rule.equals("TRANS_LEFT")){
                this.mojooImageView.setTranslationX(this.oriX);
            }
            if(this.rule.contains("ROTATE")){
                this.mojooImageView.setRotation(0);
            }

            if(this.rule.contains("NON_COLOR")){
                this.colorMatrix.setSaturation(0);
                this.filter = new ColorMatrixColorFilter(this.colorMatrix);
                this.imageView.setColorFilter(this.filter);
            }
            super.getCurrentFrame(frame);
            return;
        }
        int timeNoDelay=frame-this.timeDelay;
        // In template mode imageView is shown only from timeDelay on.
        if(mojooImageView.isTemplate){
            if(timeNoDelay>=0){
                this.imageView.setVisibility(VISIBLE);
            }else{
                this.imageView.setVisibility(GONE);
            }
        }
        // Phase one covers frames timeDelay to timeDelay+timeAnimation-timeAnim1 inclusive, with
        // the ease 1-(1-v)^6. With timeDelay 10, timeAnimation 50 and timeAnim1 20 it spans frames
        // 10 to 40, and frame 25 gives v 0.5, eased to 0.984375. The rotations and shifts below
        // use the linear v.
        if(timeNoDelay>=0&&this.timeAnimation!=0&&
                frame<=this.timeDelay+(this.timeAnimation-this.timeAnim1)){
            float v = timeNoDelay / (float) (this.timeAnimation-this.timeAnim1);
            if(v<this.zoomFrom){
                this.imageView.setVisibility(VISIBLE);
            }
            v=min(v,1);
            float translation = (float) (1.0 - pow(1 - v, 6));
            value =zoomFrom+(zoomTo-zoomFrom)*translation;
            if(this.rule.equals("ROTATE_RIGHT")){
                this.mojooImageView.setRotation(-10*v);
            }
            if(this.rule.equals("FROM_LEFT")){
                this.mojooImageView.setTranslationX(-v* width/10);
            }
            if(this.rule.contains("NON_COLOR")){
                // Grayscale is removed once linear progress passes the halfway point of phase one.
                if(v>0.5){
                    this.imageView.setColorFilter(null);
                }
            }
            // The overshoot curve rises above 1 before settling back to 1. The rotation follows it
            // from 10 down to 0 degrees only while the curve is at most 1, so it holds its last
            // value during the overshoot.
            if(this.rule.contains("HAVE_ROTATE")){
                float cur = overshootInterpolator.getInterpolation(v);
                if(cur<=1) {
                    this.mojooImageView.setRotation(10-cur*10);
                }
            }
            // CycleInterpolator(1) yields sin(2πv), so this rotation swings within ±1 degree over
            // phase one.
            if(this.rule.contains("CYCLE_ROTATE")){
                float cur=cycleInterpolator.getInterpolation(v);
                this.mojooImageView.setRotation(cur);
            }
            scaleMojooImage(value);
            this.imageView.invalidate();
            this.mojooImageView.invalidate();
        }


        // Phase two spans timeAnim1 frames up to timeDelay+timeAnimation inclusive (frames 40 to
        // 60 in the example). Its first frame overlaps phase one's last, and both give zoomTo
        // there.
        if((frame-this.timeDelay-(this.timeAnimation-this.timeAnim1)>=0&&frame<=this.timeDelay+this.timeAnimation)){
            float v = (frame - (this.timeDelay+this.timeAnimation-this.timeAnim1)) / (float)this.timeAnim1;
            v=min(v,1);
            float translation = (float) (1.0 - pow(1 - v, 6));
            value =zoomTo+(zoomTo2-zoomTo)*translation;
            if(this.rule.equals("ROTATE")){
                // Rotation stops updating once v reaches 0.8, leaving it just under 8 degrees.
                if(v<0.8f){
                    this.mojooImageView.setRotation(10*v);
                }
            }
            // The shift grows to a tenth of the width, rightward for TRANS_RIGHT and leftward for
            // TRANS_LEFT.
            if(this.rule.equals("TRANS_RIGHT")){
                this.mojooImageView.setTranslationX(v* width/10);
            }else if(this.rule.equals("TRANS_LEFT")){
                this.mojooImageView.setTranslationX(-v* width/10);
            }
            scaleMojooImage(value);
            this.imageView.invalidate();
            this.mojooImageView.invalidate();
        }

        // Template views are visible only inside [timeDelay, timeDelay+timeAnimation]; outside
        // that range they are hidden unless the rule contains KEEP.
        if(mojooImageView.isTemplate){
            if((frame>=this.timeDelay&&frame<=this.timeDelay+this.timeAnimation)){
                this.mojooImageView.setVisibility(VISIBLE);
            }else if(!this.rule.contains("KEEP")){
                this.mojooImageView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void detach() {
        super.detach();
    }
}
