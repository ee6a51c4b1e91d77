/*
 * Hides the image view until timeDelay, then slides it upward linearly from the offset applied in
 * init. The rise is at most one and a half times heightT, spread over twice timeAnimation frames.
 * Sizes come from the constructor's widthT and heightT, not from the measured view. init must run
 * before any frame, because it records the starting Y in oriY; animationStop clears both
 * translations and shows the view again.
 */
package com.js.mojoanimate.image.animate;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.lang.Math.min;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class DoubleTranslateYImage extends JSImageAnimate {


    private final int widthT;
    private final int heightT;
    private final float translateX;
    private final float translateY;
    private float oriY;
    private RectF rectF;



    public DoubleTranslateYImage(int timeDelay,int timeAnim, int nextTrans,float translateX,float translateY,int widthT,int heightT)
    {
        super(timeDelay,timeAnim, nextTrans);
        this.translateX=translateX;
        this.translateY=translateY;
        this.widthT=widthT;
        this.heightT=heightT;
    }

    private void getSize()
    {}


    @Override
    public void animationPrepare()
    {
        getSize();
        this.mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {}
    @Override
    public void animationStop() {
        //终态
        mojooImageView.setTranslationY(0);
        mojooImageView.setTranslationX(0);
        mojooImageView.setVisibility(VISIBLE);
    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void init()
    {
        this.mojooImageView.setTranslationX(this.translateX*this.widthT);
        this.mojooImageView.setTranslationY(this.translateY*this.heightT);
        // oriY is the baseline that every frame subtracts from and that frame zero restores.
        this.oriY=this.mojooImageView.getTranslationY();

    }

    @Override
    public void onDraw(Canvas canvas) {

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
        if(frame==0){
            this.mojooImageView.setTranslationY(oriY);
        }
        // The view stays hidden for every frame before the delay, not only at the start.
        if(frame<this.timeDelay){
            this.mojooImageView.setVisibility(GONE);
        }else{
            this.mojooImageView.setVisibility(VISIBLE);
        }

        if((frame-this.timeDelay>=0&&this.timeAnimation!=0)){
            // Linear progress over 2*timeAnimation frames, clamped to 1. With timeAnimation 20 and
            // heightT 100, frame timeDelay+20 gives v 0.5 and Y = oriY-75, and from timeDelay+40
            // on Y stays at oriY-150.
            float v = (frame - this.timeDelay) / (float)(this.timeAnimation*2);
            v=min(v,1);
            this.mojooImageView.setTranslationY(this.oriY-v*this.heightT*1.5f);
            this.mojooImageView.invalidate();
        }
    }


}
