/*
 * Draws a white tag card with a black dot on the overlay canvas and animates it in up to three
 * phases: scale-in, tilt and, for two rules, hiding the overlay. animationStart drives the phases
 * with three ValueAnimators whose start delays stagger them. Scale starts at timeDelay, rotate at
 * timeDelay + timeAnimation and gone at timeDelay + 1500. frameInTime rebuilds the same time
 * windows from an explicit frame number. Both paths share one shaping curve and end in scale,
 * rotate or gone; scale and rotate clear and redraw the canvas for the shape set chosen by
 * overlayRule. The canvas, overlay view, width, height and timing fields are inherited from
 * JSOverlayAnimate.
 */
package com.js.mojoanimate.overlay.animate;

import app.animation.KindDispatcher;
import app.compat.ValueParser;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.View;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

public class OpenerBlackBackgroundTagOverlay extends JSOverlayAnimate {

    /**
     * Black fill used for the dot on the tag and, for OPENER_08, the card drawn behind the tag.
     */
    private Paint mBlackPaint;
    private Paint mTagPaint;
    /**
     * Each animator is created lazily on the first animationStart, reused after that, and cleared
     * by detach.
     */
    private ValueAnimator mRotateAnimator;
    private ValueAnimator mScaleAnimator;
    private ValueAnimator mGoneAnimator;

    /**
     * Selects the shape set in scale and rotate, and whether frameInTime runs the hide phase; a
     * rule matching no case still clears the canvas but draws nothing.
     */
    private final String overlayRule;


    public OpenerBlackBackgroundTagOverlay(int timeAnimation, int timeDelay, String overlayRule) {

        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.overlayRule = overlayRule;
    }

    /**
     * Hides the overlay view once the shaped progress passes 0.99 and shows it otherwise. It does
     * nothing while the canvas is null, even though it only changes view visibility.
     */
    private void gone(float interpolatedProgress) {
        if (canvas != null) {

            if (interpolatedProgress > 0.99) {
                overlay.setVisibility(View.GONE);
            } else {
                overlay.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void animationPrepare() {

    }

    @Override
    public void animationStart() {

        // The animators run independently, each with its own start delay, so the call order here
        // does not change when each phase plays.
        initScaleAnimator();
        initRotateAnimator();
        initGoneAnimator();
    }

    @Override
    public void animationStop() {

        // end() jumps a started animator to its final value and fires its update listener once
        // more, so the final pose is drawn before stopping.
        if (mScaleAnimator != null) {
            if (mScaleAnimator.isStarted()) {
                mScaleAnimator.end();
            }
        }

        if (mRotateAnimator != null) {
            if (mRotateAnimator.isStarted()) {
                mRotateAnimator.end();
            }
        }

        if (mGoneAnimator != null) {
            if (mGoneAnimator.isStarted()) {
                mGoneAnimator.end();
            }
        }
    }

    @Override
    public void detach() {
        // Cancelling and nulling the animators makes the next animationStart build fresh ones with
        // fresh listeners.
        super.detach();
        if (mScaleAnimator != null) mScaleAnimator.cancel();
        if (mGoneAnimator != null) mGoneAnimator.cancel();
        if (mRotateAnimator != null) mRotateAnimator.cancel();
        mScaleAnimator = null;
        mGoneAnimator = null;
        mRotateAnimator = null;
    }

    @Override
    public void frameInTime(int frameCount) {

        // Frame 0 marks a restart of frame-driven playback, so any animator still running is
        // cancelled and cannot draw over the frame-driven updates.
        if (frameCount == 0) {
            if (mScaleAnimator != null) {
                if (mScaleAnimator.isStarted()) {
                    mScaleAnimator.cancel();
                }
            }
            if (mRotateAnimator != null) {
                if (mRotateAnimator.isStarted()) {
                    mRotateAnimator.cancel();
                }
            }
            if (mGoneAnimator != null) {
                if (mGoneAnimator.isStarted()) {
                    mGoneAnimator.cancel();
                }
            }
        }

        int deltaTime = frameCount - timeDelay; // 현재 프레임 값(frameCount)에서 시작 지연시간(timeDelay) 을 제외한 시간
        if (deltaTime >= 0 && deltaTime <= timeAnimation && timeAnimation != 0) { // 보간 애니메이션이 동작한 후 변화 값
            // Example: with timeDelay 100 and timeAnimation 500, frames 100 to 600 fall in this
            // window. Frame 350 gives deltaTime 250, which is passed here with the range 1 to 2.
            float animatedValue = KindDispatcher.clampScale(deltaTime ,timeAnimation, 1, 2);

            // Same split as interpolatorValue: results below 1 go through 0.7·x³, and the rest go
            // to ValueParser.decayScale with the mirrored input 2 - x.
            scale(animatedValue < 1 ? (float) (Math.pow(animatedValue, 3) * 0.7) : (float) ValueParser.decayScale(2f - animatedValue, 3, 0.3, 1));
        }

        // The rotate window starts where the scale window ends, so at per == 0 both phases draw in
        // the same frame; rotate runs second and its clear leaves only the rotated pose.
        int per = frameCount - timeDelay - timeAnimation;
        if(per >= 0 && per <= timeAnimation && timeAnimation != 0){
            float animatedValue = KindDispatcher.clampScale(per, timeAnimation, 1, 2);
            rotate((float) (animatedValue < 1 ? Math.pow(animatedValue, 3) * 0.7 : ValueParser.decayScale(2f - animatedValue, 3, 0.3, 1)));
        }

        if (overlayRule.equals("OPENER_08") || overlayRule.equals("OPENER_07")){

            // Example: with timeDelay 100 and timeAnimation 500, the hide window is 1000 frames
            // long and covers frames 1600 to 2600.
            int gone = frameCount - timeDelay - 1500;
            if (gone >= 0 && gone <= timeAnimation + 500 && timeAnimation != 0) {
                float interpolatedProgress = KindDispatcher.clampScale(gone, timeAnimation + 500, 1, 2);
                gone((float) (interpolatedProgress < 1 ? Math.pow(interpolatedProgress, 3) * 0.7 : ValueParser.decayScale(2f - interpolatedProgress, 3, 0.3, 1)));
            }
        }


    }

    @Override
    public void init() {

        mTagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTagPaint.setColor(Color.WHITE);
        mTagPaint.setStyle(Paint.Style.FILL);
        mTagPaint.setStrokeCap(Paint.Cap.ROUND);

        mBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBlackPaint.setColor(Color.BLACK);
        mBlackPaint.setStyle(Paint.Style.FILL);
        mBlackPaint.setStrokeCap(Paint.Cap.ROUND);

        // Sets the inherited needStop flag to true.
        needStop = true;
    }


    private void initScaleAnimator() {

        if (mScaleAnimator == null) {
            mScaleAnimator = ValueAnimator.ofFloat(0.8f, 1f); // animatedValue 가 변화할 범위
            mScaleAnimator.addUpdateListener(this::handleScaleUpdate);
            mScaleAnimator.setInterpolator(this::interpolatorValue);
        }
        // Duration and delay are reapplied on every call, even when the animator is reused, and
        // start() then restarts it from the beginning.
        mScaleAnimator.setDuration(timeAnimation);
        mScaleAnimator.setStartDelay(timeDelay);
        mScaleAnimator.start();
    }

    /**
     * Two-part easing: the first half of the raw fraction is doubled and cubed, scaled by 0.7.
     * Example: 0.25 gives res 0.5, and 0.7 × 0.125 = 0.0875. For the scale animator, ValueAnimator
     * then maps 0.0875 into 0.8..1, giving 0.8175. The second half goes to ValueParser.decayScale.
     */
    private float interpolatorValue(float value) {
        float res;

        if ((res = value * 2f) < 1) {
            res = (float) ((0.7d) * Math.pow(res, 3));
        } else {
            res = (float) ValueParser.decayScale(2f - res, 3, 0.3, 1);
        }
        return res;
    }

    private void handleScaleUpdate(ValueAnimator animation) {
        scale((float) animation.getAnimatedValue());

    }

    /**
     * Resizes the whole overlay view through setScaleX and setScaleY instead of transforming the
     * canvas, then redraws the card at fixed fractions of width and height.
     */
    private void scale(float interpolatedProgress) {
        if (canvas != null) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);

            // Non-finite progress leaves the view's previous scale unchanged, but the shapes are
            // still drawn.
            boolean isFinite = !Float.isNaN(interpolatedProgress) && !Float.isInfinite(interpolatedProgress);

            switch (overlayRule) {

                case "OPENER_05":
                    canvas.save();

                    if (isFinite) {
                        overlay.setScaleX(interpolatedProgress);
                        overlay.setScaleY(interpolatedProgress);
                    }
                    canvas.drawRoundRect(width / 6.3512225f, height / 3.892289f, width / 1.1807072f, height / 1.343189f, 10, 10, mTagPaint);
                    canvas.drawCircle(width / 4.651628f, height / 3.0873787f, width / 28.571428f, mBlackPaint);

                    canvas.restore();
                    break;
                case "OPENER_07":
                    canvas.save();
                    if (isFinite) {
                        overlay.setScaleX(interpolatedProgress);
                        overlay.setScaleY(interpolatedProgress);
                    }
                    canvas.drawRoundRect(width / 5.9276824f, height / 4.608028f, width / 1.2140342f, height / 1.2719492f, 10, 10, mTagPaint);
                    canvas.drawCircle(width / 4.595588f, height / 3.5095465f, width / 28.571428f, mBlackPaint);

                    canvas.restore();
                    break;
                case "OPENER_08":
                    canvas.save();
                    if (isFinite) {
                        overlay.setScaleX(interpolatedProgress);
                        overlay.setScaleY(interpolatedProgress);
                    }
                    // In this unrotated pose both rects share the same bounds, so the white one
                    // fully covers the black one; they only separate once rotate turns them apart.
                    canvas.drawRoundRect(width / 5.3390284f, height / 4.608028f, width / 1.2421589f, height / 1.2719492f, 10, 10, mBlackPaint);
                    canvas.drawRoundRect(width / 5.3390284f, height / 4.608028f, width / 1.2421589f, height / 1.2719492f, 10, 10, mTagPaint);
                    canvas.drawCircle(width / 3.5797386f, height / 3.7184284f, width / 28.571428f, mBlackPaint);
                    canvas.restore();
                    break;
            }

        }
    }

    private void initRotateAnimator() {
        if (mRotateAnimator == null) {
            mRotateAnimator = ValueAnimator.ofFloat(0f, 1f); // animatedValue 가 변화할 범위
            mRotateAnimator.addUpdateListener(this::handleRotateUpdate);
            mRotateAnimator.setInterpolator(this::interpolatorValue);
        }
        mRotateAnimator.setDuration(timeAnimation);
        // Starting right after the scale phase ends (timeDelay + timeAnimation) keeps the tilt
        // from overlapping the scale-in.
        mRotateAnimator.setStartDelay(timeDelay + timeAnimation);
        mRotateAnimator.start();
    }

    private void handleRotateUpdate(ValueAnimator animation) {
        rotate((float) animation.getAnimatedValue());
    }

    private void rotate(float value) {
        if (canvas != null) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);

            switch (overlayRule) {
                case "OPENER_07":

                    canvas.save();
                    // Android rotates clockwise for positive degrees, so value 1 tilts the tag 5
                    // degrees counterclockwise around the view centre.
                    canvas.rotate(-value * 5, width / 2f, height / 2f);

                    canvas.drawRoundRect(width / 5.9276824f, height / 4.608028f, width / 1.2140342f, height / 1.2719492f, 10, 10, mTagPaint);
                    canvas.drawCircle(width / 4.595588f, height / 3.5095465f, width / 28.571428f, mBlackPaint);

                    canvas.restore();
                    break;

                case "OPENER_05":

                    canvas.save();
                    canvas.rotate(-value * 5, width / 2f, height / 2f);
                    canvas.drawRoundRect(width / 6.3512225f, height / 3.892289f, width / 1.1807072f, height / 1.343189f, 10, 10, mTagPaint);
                    canvas.drawCircle(width / 4.651628f, height / 3.0873787f, width / 28.571428f, mBlackPaint);

                    canvas.restore();
                    break;
                case "OPENER_08":

                    // background 회전
                    canvas.save();

                    // The black card turns opposite to the tag, +5 degrees against -5 at value 1,
                    // so its edges fan out from behind the white tag.
                    canvas.rotate(value * 5, width / 2f, height / 2f);
                    canvas.drawRoundRect(width / 5.3390284f, height / 4.608028f, width / 1.2421589f, height / 1.2719492f, 10, 10, mBlackPaint);
                    canvas.restore();

                    // tag 회전
                    canvas.save();
                    canvas.rotate(-value * 5, width / 2f, height / 2f);
                    canvas.drawRoundRect(width / 5.3390284f, height / 4.608028f, width / 1.2421589f, height / 1.2719492f, 10, 10, mTagPaint);
                    canvas.drawCircle(width / 3.5797386f, height / 3.7184284f, width / 28.571428f, mBlackPaint);
                    canvas.restore();
                    break;


            }
        }

    }

    /**
     * Lasting timeAnimation + 500 ms, the hide phase spans the same time as the hide window in
     * frameInTime.
     */
    private void initGoneAnimator() {
        if (mGoneAnimator == null) {
            mGoneAnimator = ValueAnimator.ofFloat(0f, 1f); // animatedValue 가 변화할 범위
            mGoneAnimator.addUpdateListener(this::handleGoneUpdate);
            mGoneAnimator.setInterpolator(this::interpolatorValue);
        }
        // The 1500 start delay is offset by timeDelay, as in frameInTime. The animator is started
        // for every overlayRule.
        mGoneAnimator.setDuration(timeAnimation + 500);
        mGoneAnimator.setStartDelay(timeDelay + 1500);
        mGoneAnimator.start();
    }

    private void handleGoneUpdate(ValueAnimator animation) {
        gone((float) animation.getAnimatedValue());
    }
}
