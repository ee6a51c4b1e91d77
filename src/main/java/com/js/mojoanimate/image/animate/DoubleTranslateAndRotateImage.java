/*
 * Slides the outer image view horizontally in seven eased steps timed from frame numbers, starting
 * from an offset set in init. The first step moves it right by 6.9 widths, and each of the six
 * later steps moves it left by 1.15 widths, so the last step brings it back to about the init
 * offset. The check counter links the steps: each step runs only while check equals its index and
 * increments check when it finishes, and tempX carries the position from one step to the next.
 * init must run before any frame is drawn, and animationPrepare supplies width and resets check.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class DoubleTranslateAndRotateImage extends JSImageAnimate {

    private final int timeAnim1;
    private final float translateX;
    private final float translateY;
    /**
     * widthT and heightT scale the translateX and translateY fractions into the starting offset
     * that init applies.
     */
    private final int widthT;
    private final int heightT;

    public DoubleTranslateAndRotateImage(int timeAnimation, int timeDelay, int idView, int timeAnim1, float translateX, float translateY, int widthT, int heightT) {
        super(timeAnimation, timeDelay, idView);
        this.timeAnim1 = timeAnim1;
        this.translateX = translateX;
        this.translateY = translateY;
        this.widthT = widthT;
        this.heightT = heightT;

    }

    private void getSize(){
        this.width= mojooImageView.getWidth();
    }
    private int width;
    @Override
    public void init() {
        mojooImageView.setTranslationX(translateX*widthT);
        mojooImageView.setTranslationY(translateY*heightT);
        // oriX is the starting X read back from the view; both step 0 and frame 0 measure from it.
        oriX = mojooImageView.getTranslationX();
        timeTrans =500;
    }

    @Override
    public void animationPrepare() {
        getSize();
        check =0;
        mojooImageView.invalidate();
    }

    @Override
    public  void animationStart() {
    }

    @Override
    public void animationStop() {
        // Stopping clears both translations to 0 rather than returning the view to oriX.
        mojooImageView.setTranslationX(0);
        mojooImageView.setTranslationY(0);
    }
    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void getCurrentFrame(int frame) {
        float from = 1.15f;
        // Frame 0 rewinds to the start and re-arms step 0; if check were not reset here, a replay
        // would skip every step.
        if (frame ==0){
            mojooImageView.setTranslationX(oriX);
            check =0;

            super.getCurrentFrame(frame);
        }
        mojooImageView.setVisibility(View.VISIBLE);
        // Step 0 runs over (0, timeAnim1 + 100] with a cubic ease. For example, timeAnim1 1000 and
        // frame 500 give value 0.5, which eases to 0.125, so X = oriX + 0.8625 widths. The step
        // completes at frame timeAnim1, and the extra 100 frames let a later frame still reach
        // that end point.
        if (frame <=timeAnim1+100 && frame>0&& check==0 ){
            float value = Math.min((float)frame/timeAnim1, 1);
            // Cubing makes the motion start slowly and speed up. The eased value equals 1 only
            // once value has been clamped to 1, and that is what marks the step as complete.
            float valueAlpha  = (float) Math.min((Math.pow(value,3)), 1);

            mojooImageView.setTranslationX(oriX +6.8999996f*valueAlpha*width);

            // If no frame lands between a step's end point and the end of its window, check stays
            // where it is and every later step is skipped.
            if (valueAlpha == 1){
                tempX = mojooImageView.getTranslationX();
                check ++;
            }
        }
        // Step n runs in the window (n*timeAnim1, n*timeAnim1 + timeTrans + 100]. Its progress is
        // measured from n*timeAnim1. Example: timeAnim1 1000 gives the window
        // (2000, 2600], and value reaches 1 at frame 2500.
        if (frame <= timeAnim1*2+timeTrans+100  && frame>timeAnim1*2 && check == 1 ){
            // Each later step moves left from its own tempX by from (1.15) widths over timeTrans
            // frames, using the same cubic ease.
            float value = Math.min((float)(frame-timeAnim1*2)/timeTrans, 1);
            float valueAlpha =(float) Math.min((Math.pow(value,3)), 1);

            mojooImageView.setTranslationX(tempX-from*valueAlpha*width);

            if (valueAlpha==1){
                tempX = mojooImageView.getTranslationX();
                check ++;

            }
        }
        if (frame <= timeAnim1*3+timeTrans+100 && frame>timeAnim1*3  && check ==2  ){
            float time = timeTrans;
            float value = Math.min((float)(frame-timeAnim1*3)/time, 1);
            float valueAlpha = (float) Math.min((Math.pow(value,3)), 1);
            mojooImageView.setTranslationX(tempX-from*valueAlpha*width);


            if (valueAlpha ==1){
                tempX = mojooImageView.getTranslationX();
                check ++;


            }
        }

        if (frame <= timeAnim1*4+timeTrans+100 && frame > timeAnim1*4  && check ==3  ){
            float time = timeTrans;
            float value = Math.min((float)(frame-timeAnim1*4)/time, 1);
            float valueAlpha = (float) Math.min((Math.pow(value,3)), 1);
            mojooImageView.setTranslationX(tempX-from*valueAlpha*width);

            if (valueAlpha ==1){
                tempX = mojooImageView.getTranslationX();
                check ++;

            }
        }

        if (frame <= timeAnim1*5+timeTrans+100 && frame > timeAnim1*5  && check ==4  ){
            float time = timeTrans;
            float value = Math.min((float)(frame-timeAnim1*5)/time, 1);
            float valueAlpha = (float) Math.min((Math.pow(value,3)), 1);
            mojooImageView.setTranslationX(tempX-from*valueAlpha*width);

            if (valueAlpha ==1){
                tempX = mojooImageView.getTranslationX();
                check ++;

            }
        }
        if (frame <= timeAnim1*6+timeTrans+100 && frame > timeAnim1*6  && check ==5  ){
            float time = timeTrans;
            float value = Math.min((float)(frame-timeAnim1*6)/time, 1);
            float valueAlpha = (float) Math.min((Math.pow(value,3)), 1);
            mojooImageView.setTranslationX(tempX-from*valueAlpha*width);

            if (valueAlpha ==1){
                tempX = mojooImageView.getTranslationX();
                check ++;

            }
        }
        // The last step leaves check at 7, after which no step matches until frame 0 resets it.
        if (frame <= timeAnim1*7+timeTrans+100 && frame > timeAnim1*7  && check ==6  ){
            float time = timeTrans;
            float value = Math.min((float)(frame-timeAnim1*7)/time, 1);
            float valueAlpha = (float) Math.min((Math.pow(value,3)), 1);
            mojooImageView.setTranslationX(tempX-from*valueAlpha*width);

            if (valueAlpha ==1){
                tempX = mojooImageView.getTranslationX();
                check ++;

            }
        }



    }
    /**
     * Start X captured in init.
     */
    private float oriX;
    /**
     * X at the end of the last completed step; the next step moves relative to it.
     */
    private float tempX = 0;
    /**
     * Length in frames of steps 1 to 6, set to 500 by init.
     */
    private int timeTrans ;
    /**
     * Index of the next step to run, from 0 to 7.
     */
    private int check;
    private RectF rectF;
    @Override
    public void onDraw(Canvas canvas) {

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
