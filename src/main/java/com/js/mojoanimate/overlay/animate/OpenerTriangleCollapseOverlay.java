/*
 * Draws a two-colour collapse onto the base class's canvas, either from a ValueAnimator it owns or
 * from frame times passed to frameInTime. animationPrepare builds two triangles that split the
 * view along its top-left to bottom-right diagonal. animationStart runs the animator.
 * onCollapseUpdate and frameInTime both end in collapse, which clears and redraws the whole canvas
 * on each call. With the FREEZE rule the triangles are drawn unchanged; any other rule draws two
 * half-disc wedges that shrink to nothing as progress goes from 0 to 1.
 */
package com.js.mojoanimate.overlay.animate;

import app.compat.ValueParser;
import app.animation.ImageOverlayTextUpdateListener;
import app.animation.KindDispatcher;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

/**
 * 三角形折叠
 */
public class OpenerTriangleCollapseOverlay extends JSOverlayAnimate {

    /**
     * Filled only by setupPath; until then both paths are the empty ones made in init, and before
     * init they are null, which the FREEZE branch of collapse checks.
     */
    private Path firstPath;
    private Path secondPath;
    private Paint firstPaint;
    private Paint secondPaint;
    /**
     * Must be non-null, because collapse calls equals on it on every draw.
     */
    private final String overlayRule;
    private ValueAnimator collapseAnimator;

    public OpenerTriangleCollapseOverlay(int duration,int delayTime,String rule){
        timeAnimation = duration;
        timeDelay = delayTime;
        overlayRule=rule;
    }

    /**
     * The animator is built once and reused on later starts, but duration and delay are re-applied
     * each time, so new timeAnimation or timeDelay values take effect on the next start.
     */
    private void initCollapseAnimator() {
        if (collapseAnimator == null) {
            collapseAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            collapseAnimator.addUpdateListener(new ImageOverlayTextUpdateListener(this, 12));
            collapseAnimator.setInterpolator(new TargetedSwitchInterpolator(this, 1));
        }
        collapseAnimator.setDuration(timeAnimation);
        collapseAnimator.setStartDelay(timeDelay);
        collapseAnimator.start();
    }

    /**
     * Static forwarder that lets code outside this class reach the private curve.
     */
    public static /* synthetic */ float dispatchInterpolatorValue(OpenerTriangleCollapseOverlay openerTriangleCollapseOverlay, float f) {
        return openerTriangleCollapseOverlay.interpolatorValue(f);
    }

    /**
     * Doubles x so the first half uses 0.7·x³ and the second half hands 2−x to
     * ValueParser.decayScale; e.g. x = 0.25 becomes 0.5 and gives 0.7 × 0.125 = 0.0875, while x =
     * 0.5 already reaches 1.0 and takes the decay branch.
     */
    private float interpolatorValue(float x) {
        // 将 [0,1] 映射到 [0,2]
        x *= 2;
        return (float) (x < 1.0f?
                Math.pow(x, 3) * 0.7:
                ValueParser.decayScale(2.0f - x, 3.0, 0.3, 1.0)
        );
    }

    private void onCollapseUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        collapse(value);
    }


    @Override
    public void frameInTime(int durationTime) {
        // Frame 0 cancels a running animator so it does not draw alongside the externally supplied
        // times.
        if(durationTime==0&&collapseAnimator!=null) collapseAnimator.cancel();
        durationTime -=timeDelay;
        // Times count from the end of the delay; a time before it or past timeAnimation, or a zero
        // duration, draws nothing and leaves the canvas as it was.
        if(durationTime<0||durationTime>timeAnimation||timeAnimation==0) return;
        //1.0-2.0映射到插补器可用范围
        float newDurationTime = KindDispatcher.clampScale(durationTime,timeAnimation,1.0f,2.0f);
        // Same curve as interpolatorValue, but applied to the already mapped value without the
        // doubling.
        collapse((float) (newDurationTime < 1.0f?
                Math.pow(newDurationTime, 3) * 0.7:
                ValueParser.decayScale(2.0f - newDurationTime, 3.0, 0.3, 1.0)));
    }

    /**
     * 开始绘制动画
     * @param progress
     */
    private void collapse(float progress) {
        // canvas 控制
        if (overlayRule.equals("FREEZE")) {
            // FREEZE ignores progress and redraws the two triangles from setupPath.
            if (canvas == null || firstPath == null || secondPath == null) return;

            //清空画布
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            //绘制裂开动画
            canvas.drawPath(firstPath, firstPaint);
            canvas.drawPath(secondPath, secondPaint);
        } else {
            //求出裂缝的方向
            float dx = 0 - width / 2.0f;
            float dy = height / 2.0f - 0;
            float rotateAngle = (float) Math.toDegrees((float) Math.atan2(dy, dx) - (float) Math.atan2(dy, 0.0));
            if (rotateAngle < 0) {
                rotateAngle += 360;
            }

            if (canvas != null) {
                //清空画布
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                //绘制裂开动画
                canvas.save();
                // Both the rotation and the 3× scale pivot on the view centre, so the disc stays
                // centred while its dividing line is turned.
                canvas.rotate(-rotateAngle, width / 2.0f, height / 2.0f);
                canvas.scale(3, 3, width / 2.0f, height / 2.0f);
                // The bounds form a square with sides equal to height, centred horizontally, so
                // both wedges belong to one circle. They start at the top (−90°) and bottom (90°)
                // and each sweeps 180·(1−progress) degrees: a full disc at progress 0, quarters at
                // 0.5 and nothing at 1.
                canvas.drawArc(-(height / 2.0f - width / 2.0f), 0, height / 2.0f - width / 2.0f + width,
                        height, -90, 180 * (1 - progress), true, firstPaint);
                canvas.drawArc(-(height / 2.0f - width / 2.0f), 0, height / 2.0f - width / 2.0f + width,
                        height, 90, 180 * (1 - progress), true, secondPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public void init() {
        firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstPaint.setColor(Color.parseColor("#FFDBDB"));
        firstPaint.setStyle(Paint.Style.FILL);

        secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setColor(Color.parseColor("#E0A28D"));
        secondPaint.setStyle(Paint.Style.FILL);

        firstPath = new Path();
        secondPath = new Path();
        needStop = true;
    }

    /**
     * Needs width and height to be set. The first triangle holds the top-right corner and the
     * second the bottom-left; they meet on the diagonal and together cover the view.
     */
    private void setupPath(){
        //重置 path
        firstPath.reset();
        firstPath.moveTo(0, 0);
        firstPath.lineTo(width, 0);
        firstPath.lineTo(width, height);
        firstPath.lineTo(0, 0);
        firstPath.close();
    
        //重置 path
        secondPath.reset();
        secondPath.moveTo(0, 0);
        secondPath.lineTo(width, height);
        secondPath.lineTo(0, height);
        secondPath.lineTo(0, 0);
        secondPath.close();
    }


    @Override
    public void animationPrepare() {
        setupPath();
    }

    @Override
    public void animationStart() {
        initCollapseAnimator();
    }

    @Override
    public void animationStop() {
        // end() rather than cancel() moves the animator to its final value before it stops.
        overlay.setVisibility(View.INVISIBLE);
        if(collapseAnimator!=null)collapseAnimator.end();
    }

    @Override
    public void detach() {
        super.detach();
        // Cleared so the next animationStart builds a new animator.
        collapseAnimator = null;
    }

    /**
     * Static forwarder to the private update handler.
     */
    public static /* synthetic */ void dispatchCollapseUpdate(OpenerTriangleCollapseOverlay openerTriangleCollapseOverlay, ValueAnimator valueAnimator) {
        openerTriangleCollapseOverlay.onCollapseUpdate(valueAnimator);
    }

}
