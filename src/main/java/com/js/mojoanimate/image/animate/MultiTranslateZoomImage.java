/*
 * Plays a bounce jitter followed by two eased zoom steps on an image view, driven by frame times
 * passed to frameInTime. Both init and animationPrepare create the bounce interpolator that
 * getCurrentFrame reads, so one of them must run before the first frame. init also captures the
 * starting translation and splits the time left after the jitter into two equal zoom phases. The
 * jitter lasts timeAnim ms from timeDelay; the first zoom then goes from zoomFrom to zoomTo over
 * timeZoom ms, and the second from zoomTo to zoomTo2 until timeDelay + timeAnimation.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class MultiTranslateZoomImage extends JSImageAnimate {

    private BounceInterpolator bounceInterpolator; //弹跳渐变器
    /**
     * Last scale computed by either zoom phase.
     */
    private float value = 0f;
    private final float zoomFrom;
    private final float zoomTo;
    private final int timeAnim;
    private final float zoomTo2;
    private int width;
    private int height;
    private float oriTransY;
    private float oriTransX;
    private RectF mRectF;
    /**
     * Length of each zoom phase in ms, set in init.
     */
    private int timeZoom;

    public MultiTranslateZoomImage(int timeDelay, int timeAnimation, int imageIndex, int timeAnim, float zoomFrom, float zoomTo, float zoomTo2) {
        super(timeDelay, timeAnimation, imageIndex);
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
        this.timeAnim = timeAnim;
        this.zoomTo2 = zoomTo2;
    }


    //初始化渐变器
    private void initInterpolator() {
        if (bounceInterpolator == null) {
            bounceInterpolator = new BounceInterpolator();
        }
    }

    //更新ImageView在Timeline中的缩放
    private void scaleMojooImage(float scale) {
        // Skips NaN or infinite scales, such as when timeZoom is 0 and a zoom phase divides 0 by 0
        // on its first frame.
        if (!Float.isNaN(scale) && !Float.isInfinite(scale)) {
            mojooImageView.setScaleX(scale);
            mojooImageView.setScaleY(scale);
        }
    }

    @Override
    public void animationPrepare() {
        initInterpolator();
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        mojooImageView.setTranslationX((oriTransX));
        mojooImageView.setTranslationY((oriTransY));
        // The view starts at scale 1.2 before any frame applies a zoom value.
        mojooImageView.setScaleY(1.2f);
        mojooImageView.setScaleX(1.2f);
        mojooImageView.setAlpha(1f);
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
        // Template views keep their last frame; others go back to scale 1 with no translation.
        if (!mojooImageView.isTemplate) {
            scaleMojooImage(1.0f);
            mojooImageView.setTranslationX(0);
            mojooImageView.setTranslationY(0);
        }
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void frameInTime(int time) {
        getCurrentFrame(time);
    }

    //先弹跳抖动，再分两段缩放：zoomFrom到zoomTo，zoomTo到zoomTo2
    @Override
    public void getCurrentFrame(int currentTime) {
        if (currentTime == 0) {
            super.getCurrentFrame(currentTime);
            mojooImageView.setAlpha(1f);
            mojooImageView.invalidate();
        }
        if (currentTime >= timeDelay && currentTime < timeDelay + timeAnim) {
            float playTime = currentTime - timeDelay;
            float timeInterval = timeAnim;
            // Fraction of the jitter elapsed, from 0 up to just below 1.
            float timeGet = (playTime / timeInterval);
            timeGet = Math.min(1.0f, timeGet);
            float c;
            c = bounceInterpolator.getInterpolation(timeGet);
            c = Math.min(1f, c);
            // Jitter runs while the elapsed time since timeDelay is below timeAnim.
            if (playTime < timeAnim) {
                // Each offset is added to the current translation rather than to a fixed base, so
                // it accumulates frame by frame. Nothing happens in the first 20%; then c is
                // subtracted in 0.2–0.4, added in 0.4–0.6, subtracted in 0.6–0.8 and added from
                // 0.8.
                float transY = mojooImageView.getTranslationY();
                float progress = timeGet - 0;
                if (progress >= 0.8f) {
                    mojooImageView.setTranslationY(transY + c);
                } else if (progress >= 0.6f) {
                    mojooImageView.setTranslationY(transY - c);
                } else if (progress >= 0.4f) {
                    mojooImageView.setTranslationY(transY + c);
                } else if (progress >= 0.2f) {
                    mojooImageView.setTranslationY(transY - c);
                }
            }
        }
        int playTotalTime = timeDelay + timeAnim;
        int time = currentTime - playTotalTime;
        // Both zoom phases are skipped when timeAnimation is 0.
        if (time >= 0 && timeAnimation != 0) {
            if (currentTime <= playTotalTime + timeZoom) {
                float timeGet = (((float) (time)) / (timeZoom));
                if (timeGet < zoomFrom) {
                    imageView.setVisibility(View.VISIBLE);
                }
                timeGet = Math.min(timeGet, 1.0f);
                // Ease-out curve 1 − (1 − t)^6. For t = 0.5 it gives 1 − 1/64 ≈ 0.984, so with
                // zoomFrom 1.2 and zoomTo 1.0 the scale is already about 1.003 halfway through.
                value = zoomFrom + (float) (1 - Math.pow(1 - timeGet, 6)) * ((zoomTo - zoomFrom));
                scaleMojooImage(value);
                imageView.invalidate();
                mojooImageView.invalidate();
            }
        }
        // At the boundary both phases run and agree: the first writes zoomTo at t = 1 and the
        // second writes zoomTo at t = 0. With timeAnimation 3000 and timeAnim 1000, timeZoom is
        // 1000 and this phase runs from timeDelay + 2000 to timeDelay + 3000.
        time = currentTime - playTotalTime - timeZoom;
        if (time >= 0 && currentTime <= timeDelay + timeAnimation) {
            float timeGet = (((float) (time)) / (timeZoom));
            timeGet = Math.min(timeGet, 1.0f);
            value = zoomTo + (float) (1 - Math.pow(1 - timeGet, 6)) * (zoomTo2 - zoomTo);
            scaleMojooImage(value);
            imageView.invalidate();
            mojooImageView.invalidate();
        }

        // Runs last, so for template views it overrides the alpha set at time 0 and keeps the view
        // hidden until timeDelay.
        if (mojooImageView.isTemplate) {
            if (currentTime < timeDelay) {
                mojooImageView.setAlpha(0f);
            }else {
                mojooImageView.setAlpha(1f);
            }
        }
    }

    @Override
    public void init() {
        initInterpolator();
        oriTransY = mojooImageView.getTranslationY();
        oriTransX = mojooImageView.getTranslateX();
        // Integer division: with an odd remainder the second phase runs 1 ms longer than timeZoom,
        // and its clamp holds progress at 1.
        timeZoom = (timeAnimation - timeAnim) / 2;
        mojooImageView.invalidate();

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mRectF == null) {
            mRectF = new RectF();
        }
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = width;
        mRectF.bottom = height;
        canvas.clipRect(mRectF);
    }

}
