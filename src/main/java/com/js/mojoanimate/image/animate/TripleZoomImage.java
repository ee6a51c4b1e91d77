/*
 * Scales an image view through three eased zoom steps in a row within the animation time: zoomFrom
 * to zoomTo, zoomTo to zoomTo2, then zoomTo2 to zoomTo3. The last two steps take fixed lengths
 * from the constructor, and the first step gets whatever is left of timeAnimation; that length is
 * recomputed in init and animationPrepare. getCurrentFrame derives the scale from the frame time.
 * It hides the image before the delay and makes the view transparent after the animation ends, and
 * the rule string can add a small tilt.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class TripleZoomImage extends JSImageAnimate {

    private float width;
    private float height;
    private float value;
    private float testValue = 0;
    private final float zoomFrom;
    private final float zoomTo;
    /**
     * Length of the first step, timeAnimation minus the other two; it holds a valid value only
     * after init or animationPrepare has run.
     */
    private int timeAnim0;
    private final int timeAnim1;
    private final float zoomTo2;
    private final float zoomTo3;
    private final int timeAnim2;
    private final String rule;

    private RectF mRectF;

    /**
     * timeZoomWorking becomes the second step's length and timeZoomMaxBack the third's.
     */
    public TripleZoomImage(int timeAnim, int textView, int textColor, float zoomFrom, float zoomTo, int timeZoomWorking, float zoomTo2, float zoomTo3, int timeZoomMaxBack, String rule) {
        super(timeAnim,textView,textColor);
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
        this.timeAnim1 = timeZoomWorking;
        this.zoomTo2 = zoomTo2;
        this.zoomTo3 = zoomTo3;
        this.timeAnim2 = timeZoomMaxBack;
        this.rule = rule;
    }

    @Override
    public void init() {
        // The stored size is read only by calculateRect.
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        timeAnim0 = timeAnimation - timeAnim1 - timeAnim2;
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        value = 0f;
        timeAnim0 = timeAnimation - timeAnim1 - timeAnim2;
        // Starts at zoomFrom so that the first drawn frame matches the first step's start value.
        scaleMojooImage(zoomFrom);
        imageView.invalidate();
        mojooImageView.invalidate();

    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
    }

    /**
     * Creates the rect when needed, but fills it with the stored size only when testValue is
     * non-zero; otherwise the rect stays empty.
     */
    private void calculateRect(){
        if(mRectF == null){
            mRectF = new RectF();
        }
        if(testValue != 0){
            mRectF.left = 0f;
            mRectF.right = width;
            mRectF.top = 0f;
            mRectF.bottom = height;
        }
    }

    private void scaleImageView(float scale){
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        imageView.invalidate();
    }

    private void scaleMojooImage(float scale){
        // Skips NaN or infinite scales. These arise when a step's length is 0 and its delta is
        // also 0, since 0f / 0 gives NaN and Math.min keeps NaN.
        if(!Float.isNaN(scale) && !Float.isInfinite(scale)) {
            mojooImageView.setScaleX(scale);
            mojooImageView.setScaleY(scale);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clips only once calculateRect has created the rect.
        if(mRectF != null) {
            canvas.clipRect(mRectF);
        }
    }

    @Override
    public void drawMore(Canvas canvas) {

    }

    @Override
    public void setMaxFrame() {

    }

    @Override
    public void getCurrentFrame(int duration){
        if(duration == 0){
            super.getCurrentFrame(duration);
        }
        float delta = duration - timeDelay;
        if (delta >= 0) {
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
        }

        // The first step runs from the delay to timeDelay + timeAnim0.
        if (delta >= 0 && timeAnimation != 0 && duration <= timeDelay + timeAnimation - timeAnim1 - timeAnim2 ) {
            float t = delta / timeAnim0;
            if(t < zoomFrom){
                imageView.setVisibility(View.VISIBLE);
            }
            t = Math.min(t, 1.0f);
            // Ease-out curve 1 - (1 - t)^6: t = 0.5 gives 1 - 0.015625 = 0.984, so with zoomFrom 1
            // and zoomTo 2 the scale is already about 1.98 halfway through.
            value = zoomFrom + (zoomTo - zoomFrom) * (float) (1 - Math.pow(1 - t, 6));
            // Only the exact rule ROTATE_RIGHT tilts during the first step, ending at -10 degrees.
            if(rule.equals("ROTATE_RIGHT")){
                mojooImageView.setRotation(t * -10 );
            }
            scaleMojooImage(value);
            imageView.invalidate();
            mojooImageView.invalidate();
        }

        // At an exact step boundary, two steps run on the same frame, and the later one wins
        // because it writes last.
        delta = duration - timeDelay - timeAnim0;
        if(delta >= 0 && duration <= (timeDelay + timeAnimation -  timeAnim2)) {

            float t = delta / timeAnim1;
            t = Math.min(t, 1.0f);
            value = zoomTo + (zoomTo2 - zoomTo) * (float) (1 - Math.pow(1 - t, 6));
            // With rule ROTATE the tilt follows t only while t < 0.8, so it stops updating near 8
            // degrees.
            if(rule.equals("ROTATE") && t < 0.8){
                mojooImageView.setRotation(t * 10);
            }
            scaleMojooImage(value);
            imageView.invalidate();
            mojooImageView.invalidate();
        }

        delta = duration - timeDelay - (timeAnim0 + timeAnim1);
        if(delta >= 0 && duration <=  (timeDelay + timeAnimation)) {
            float t = delta / timeAnim2;
            t = Math.min(t, 1.0f);
            value = zoomTo2 + (zoomTo3 - zoomTo2) * (float) (1 - Math.pow(1 - t, 6));
            // t starts over in this step, so the tilt jumps back to 0 degrees and rises again.
            if(rule.equals("ROTATE") && t < 0.8){
                mojooImageView.setRotation(t * 10);
            }
            scaleMojooImage(value);
            imageView.invalidate();
            mojooImageView.invalidate();
        }

        // Past the end of the animation the view is made fully transparent rather than hidden.
        if(duration > this.timeDelay+this.timeAnimation) {
            mojooImageView.setAlpha(0);
        }else {
            mojooImageView.setAlpha(1);
        }

    }

    @Override
    public void frameInTime(int duration) {
        getCurrentFrame(duration);
    }

    @Override
    public void detach() {
        super.detach();
    }
}
