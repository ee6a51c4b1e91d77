/*
 * Shrinks concentric filled circles centred on the overlay, driven either by a ValueAnimator from
 * animationStart or by frame numbers in frameInTime. Both paths shape the linear progress with the
 * same two-part linear curve and pass it to collapse. collapse clears the canvas and, for the
 * scaling rules, scales it by 1 - value around the centre, so 0 draws full size and 1 shrinks to a
 * point. init prepares the paints for overlayRule, and collapse draws the circle set chosen by the
 * same rule.
 */
package com.js.mojoanimate.overlay.animate;

import app.animation.KindDispatcher;
import app.compat.ValueParser;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class OpenerCircleCollapseOverlay extends JSOverlayAnimate {

    private ValueAnimator mCollapseAnimator;
    private Paint mCirclePaint;
    private Paint mStrokePaint;
    /**
     * Three colours ordered from the innermost circle (index 0) to the outermost (index 2); only
     * the OPENER_12 and OPENER_12_F cases read them.
     */
    private String[] colors;
    /**
     * Final, so one instance only ever takes one branch in init and collapse; the stroke paint
     * created only for OPENER_22 is therefore only read by OPENER_22.
     */
    private final String overlayRule;

    public OpenerCircleCollapseOverlay(int timeAnimation, int timeDelay, String overlayRule) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.overlayRule = overlayRule;
    }

    @Override
    public void animationPrepare() {

    }

    @Override
    public void animationStart() {
        initCollapseAnimator();
    }

    @Override
    public void animationStop() {


        if (mCollapseAnimator != null) {
            // isRunning is false while the start delay is pending, so only an animator already
            // past its delay is ended here; the view is hidden either way.
            if (mCollapseAnimator.isRunning()) {
                mCollapseAnimator.end();
            }
        }
        overlay.setVisibility(View.GONE);
    }

    @Override
    public void detach() {
        super.detach();
        // Dropping the reference makes the next animationStart build a new animator.
        mCollapseAnimator = null;
    }

    @Override
    public void frameInTime(int frameCount) {

        if (frameCount == 0) {

            if (mCollapseAnimator != null) {
                if (mCollapseAnimator.isRunning()) {
                    mCollapseAnimator.cancel();
                }
            }
        }

        int deltaTime = frameCount - timeDelay; // 현재 프레임 값(frameCount)에서 시작 지연시간(timeDelay) 을 제외한 시간
        if (deltaTime >= 0 && deltaTime <= timeAnimation && timeAnimation != 0) { // 보간 애니메이션이 동작한 후 변화 값
            float animatedValue = KindDispatcher.clampScale(deltaTime, timeAnimation, 1, 2);
            // Example: with timeDelay 0 and timeAnimation 400, frame 100 gives deltaTime 100,
            // which is passed to clampScale with the range 1 to 2; results below 1 become 0.7·x,
            // and the rest go to decayScale.
            collapse((float) (animatedValue < 1 ? Math.pow(animatedValue, 3) * 0.7 : ValueParser.decayScale(2f - animatedValue, 3, 0.3, 1)));
        }

    }

    @Override
    public void init() {
        // The fill colour is left unset here: OPENER_12 and OPENER_12_F set it before every circle
        // in collapse, and OPENER_22 sets it just below.
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);

        colors = new String[]{
                "#88FFF8",
                "#8A88FFF8",
                "#2E88FFF8"
        };

        // OPENER_22 uses its own fill color and a stroke paint
        if (overlayRule.equals("OPENER_22")){
            mCirclePaint.setColor(Color.parseColor("#80D147BB"));

            mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mStrokePaint.setStyle(Paint.Style.STROKE);
            mStrokePaint.setStrokeWidth(5);
            mStrokePaint.setColor(Color.parseColor("#80FFFFFF"));
        }

        needStop = true;
    }

    private void collapse(float value) {

            if (canvas != null) {

                switch (overlayRule) {

                    case "OPENER_12":

                        canvas.save();
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        // Scaling about the centre by 1 - value makes value 0 draw full size and
                        // value 1 collapse to a point; a value above 1 from decayScale would give
                        // a negative factor.
                        canvas.scale(1 - value, 1 - value, width / 2f, height / 2f);
                        mCirclePaint.setColor(Color.parseColor(colors[2]));
                        // Largest circle first, so each smaller, less transparent circle is
                        // painted over it.
                        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) + 350, mCirclePaint);
                        mCirclePaint.setColor(Color.parseColor(colors[1]));
                        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) + 200, mCirclePaint);
                        mCirclePaint.setColor(Color.parseColor(colors[0]));
                        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) + 50, mCirclePaint);
                        canvas.restore();
                        break;

                    // This case ignores value: it redraws a single unscaled circle of radius width
                    // + 50 on every update.
                    case "OPENER_12_F":
                        canvas.save();
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        mCirclePaint.setColor(Color.parseColor(colors[0]));
                        canvas.drawCircle(width / 2f, height / 2f, width + 50, mCirclePaint);
                        canvas.restore();
                        break;

                    case "OPENER_22":
                        canvas.save();
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        canvas.scale(1 - value, 1 - value, width / 2f, height / 2f);
                        // One filled disc with three stroked rings at radii width + 350, width +
                        // 200 and width + 50, all shrinking together under the same canvas scale.
                        canvas.drawCircle(width / 2f, height / 2f, width + 350, mCirclePaint);
                        canvas.drawCircle(width / 2f, height / 2f, width + 350, mStrokePaint);
                        canvas.drawCircle(width / 2f, height / 2f, width + 200, mStrokePaint);
                        canvas.drawCircle(width / 2f, height / 2f, width + 50, mStrokePaint);
                        canvas.restore();
                        break;
                }


            }


    }

    private void initCollapseAnimator() {
        if (mCollapseAnimator == null) {
            mCollapseAnimator = ValueAnimator.ofFloat(0f, 1f);
            mCollapseAnimator.addUpdateListener(this::handleCollapseUpdate);
            mCollapseAnimator.setInterpolator(this::interpolatorValue);
        }
        mCollapseAnimator.setDuration(timeAnimation);
        mCollapseAnimator.setStartDelay(timeDelay);
        mCollapseAnimator.start();
    }

    /**
     * Linear version of the two-part curve: value 0.25 doubles to 0.5 and becomes 0.35. A doubled
     * value of 1 or more goes to decayScale with exponent 1.
     */
    private float interpolatorValue(float value) {
        float res;

        if ((res = value * 2f) < 1) {
            res = (float) ((0.7d) * Math.pow(res, 1));
        } else {
            res = (float) ValueParser.decayScale(2f - res, 1, 0.3, 1);
        }
        return res;
    }

    private void handleCollapseUpdate(ValueAnimator animation) {
        collapse((float) animation.getAnimatedValue());
    }
}
