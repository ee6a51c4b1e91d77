/*
 * Animates an image view by zooming it down from an enlarged, rotated start to normal size, while
 * in split mode five white bands drawn over it thin away. The rule string works as a set of
 * substring flags: NOT_SPLIT picks a larger start scale and no bands, BLACK_RECT a smaller start
 * angle, and NOT_ALPHA keeps the image visible at the start and adds a quick growth to double size
 * near the end. getCurrentFrame turns play time into valueCollapse (0 to 1) and sets scale,
 * rotation and alpha, while drawMore and onDraw read that progress and the size cached by
 * animationPrepare.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class LineRotateSplitImage extends JSImageAnimate {

    private Path path1;
    private Path path2;
    private Path path3;
    private Path path4;
    private Path path5;
    private int width;
    private int height;
    /**
     * Animation progress 0–1, shared by getCurrentFrame and drawMore.
     */
    private float valueCollapse = 0;
    private Paint pathPaint;
    private RectF mRectF;
    private final String rule;
    private final int widthTemplate;
    private final int heightTemplate;

    public LineRotateSplitImage(int type , int timeDelay, int timeAnimation , String rule , int widthTemplate, int heightTemplate) {
        super(type , timeDelay, timeAnimation);
        this.rule = rule;
        this.widthTemplate = widthTemplate;
        this.heightTemplate = heightTemplate;
    }

    @Override
    public void animationPrepare() {
        // Caches the size used by drawMore and onDraw; if this runs before layout the cached size
        // is 0.
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        valueCollapse = 0;
        // Unless NOT_ALPHA the view starts hidden; the start scales match what getCurrentFrame
        // uses at progress 0.
        if(!rule.contains("NOT_ALPHA")){
            mojooImageView.setAlpha(0f);
        }
        if(rule.contains("NOT_SPLIT")){
            mojooImageView.setScaleX(3.3f);
            mojooImageView.setScaleY(3.3f);
        }else{
            mojooImageView.setScaleX(2.2f);
            mojooImageView.setScaleY(2.2f);
        }
        mojooImageView.setRotation(0f);
        imageView.invalidate();
        mojooImageView.invalidate();
    }
    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        // Template views are left as they are; others jump to the finished state, and progress 1
        // gives every band zero height.
        if (!mojooImageView.isTemplate) {
            imageView.setScaleX(1f);
            imageView.setScaleY(1f);
            mojooImageView.setScaleX(1f);
            mojooImageView.setScaleY(1f);
            imageView.setRotation(0f);
            mojooImageView.setRotation(0f);
            mojooImageView.setAlpha(1f);
            imageView.setAlpha(1f);
            valueCollapse = 1f;
            imageView.invalidate();
            mojooImageView.invalidate();
        }
    }

    @Override
    public void detach() {
        super.detach();
        // Dropped here and recreated lazily by onDraw.
        mRectF = null ;
    }

    @Override
    public void drawMore(Canvas canvas) {
        // Each band spans the full width from f*h*valueCollapse down to f*h for f = 0.2, 0.4, 0.6,
        // 0.8 and 1.0, so all start at the top and thin to zero height at progress 1; e.g. h =
        // 1000 and progress 0.5 give 100–200, 200–400, 300–600, 400–800 and 500–1000.
        if(!rule.contains("NOT_SPLIT")){
            if (path1 != null) {
                path1.reset();
                path1.addRect(new RectF(0, height * 0.6f * valueCollapse, width, height * 0.6f), Path.Direction.CCW);
                path1.close();
                canvas.drawPath(path1, pathPaint);
            }

            if (path2 != null) {
                path2.reset();
                path2.addRect(new RectF(0, height * 0.4f * valueCollapse, width, height * 0.4f), Path.Direction.CCW);
                path2.close();
                canvas.drawPath(path2, pathPaint);
            }

            if (path3 != null) {
                path3.reset();
                path3.addRect(new RectF(0, height * 0.2f * valueCollapse, width, height * 0.2f), Path.Direction.CCW);
                path3.close();
                canvas.drawPath(path3, pathPaint);
            }

            if (path4 != null) {
                path4.reset();
                path4.addRect(new RectF(0, height * 0.8f * valueCollapse, width, height * 0.8f), Path.Direction.CCW);
                path4.close();
                canvas.drawPath(path4, pathPaint);
            }

            if (path5 != null) {
                path5.reset();
                path5.addRect(new RectF(0, height * valueCollapse, width, height + 0), Path.Direction.CCW);
                path5.close();
                canvas.drawPath(path5, pathPaint);
            }
        }
    }

    @Override
    public void frameInTime(int phoneTime) {
        getCurrentFrame(phoneTime);
    }

    @Override
    public void getCurrentFrame(int phoneTime) {
        // Play time zero resets progress; without NOT_ALPHA the inner image is hidden, with it
        // both views are shown at once.
        if (phoneTime == 0) {
            valueCollapse = 0;
            if(!rule.contains("NOT_ALPHA")){
                imageView.setAlpha(0f);
            }else{
                mojooImageView.setAlpha(1f);
                imageView.setAlpha(1f);
            }
            mojooImageView.setRotation(0f);
            imageView.invalidate();
            mojooImageView.invalidate();
        }
        // Progress is time since the delay over timeAnimation, capped at 1; a zero timeAnimation
        // skips the block entirely.
        int pt = phoneTime - timeDelay;
        if ((pt >= 0) && timeAnimation != 0) {
             float vv = ((float) pt) / ((float) timeAnimation);
             if (vv > 1) {
                 if(!rule.contains("NOT_ALPHA")){
                     imageView.setAlpha(0f);
                 }
             }
            valueCollapse = Math.min(vv, 1f);
            // Any positive progress reveals both views and, for a template, makes the view
            // visible.
            if(valueCollapse > 0){
                imageView.setAlpha(1f);
                mojooImageView.setAlpha(1f);
                if(mojooImageView.isTemplate){
                    mojooImageView.setVisibility(View.VISIBLE);
                }
            }
            // NOT_SPLIT scales 3.3 to 1 and turns 30 (BLACK_RECT) or 90 degrees back to 0;
            // otherwise scale goes 2.2 to 1 while rotation goes 320 to 360, i.e. back to upright.
            // E.g. progress 0.5 in split mode gives scale 1.6 and 340 degrees.
            if(rule.contains("NOT_SPLIT")){
                mojooImageView.setScaleX((3.3f - 2.3f * valueCollapse));
                mojooImageView.setScaleY((3.3f - 2.3f * valueCollapse));
                if(rule.contains("BLACK_RECT")){
                    mojooImageView.setRotation((30 - 30 * valueCollapse));
                }else{
                    mojooImageView.setRotation((90 - 90 * valueCollapse));
                }

            }else{
                mojooImageView.setScaleX((2.2f - 1.2f * valueCollapse));
                mojooImageView.setScaleY((2.2f - 1.2f * valueCollapse));
                mojooImageView.setRotation((320f + 40 * valueCollapse));
            }
            imageView.invalidate();
            mojooImageView.invalidate();
       }
        if(rule.contains("NOT_ALPHA")){
            // With NOT_ALPHA, from 2380 ms after the main animation ends the view grows toward
            // double size on a fourth-power curve over 100 ms, overriding the scale set above;
            // e.g. pt2 = 50 gives 0.5^4 = 0.0625, scale 1.0625.
            int pt2 = phoneTime - timeDelay - timeAnimation - 2380;
            if(pt2 >= 0 && pt2 <= timeDelay + timeAnimation + 2480) {
                float scale = (float) Math.min(Math.pow(pt2 / 100f, 4), 1f);
                mojooImageView.setScaleX(1f + 1f * scale);
                mojooImageView.setScaleY(1f + 1f * scale);
            }
        }
    }

    @Override
    public void init() {
        path1 = new Path();
        path2 = new Path();
        path3 = new Path();
        path4 = new Path();
        path5 = new Path();
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setColor(Color.parseColor("#ffffff"));
        pathPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Recreated here because detach clears it; the clip uses the size cached in
        // animationPrepare, not the current view size.
        if ( mRectF == null) {
            mRectF = new RectF();
        }
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = width ;
        mRectF.bottom = height;
        canvas.clipRect(mRectF);
    }
}
