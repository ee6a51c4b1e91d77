/*
 * Base for an animation effect on one image view, driven either live through Android animators or
 * frame by frame from a timeline position in milliseconds. init(view, imageView) stores both views
 * and then calls the subclass init(), so it must run before startAnimation or setFrameInTime,
 * which both use the stored view. startAnimation stops, prepares and starts the subclass effect,
 * then schedules a 500 ms fade to transparent. setFrameInTime instead shows or hides the view by a
 * visibility window, lets the subclass draw the frame through frameInTime, and fades alpha by
 * hand.
 */
package com.js.mojoanimate.image.base;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.image.animate.BackgroundImage;
import com.js.mojoanimate.image.view.MojooImageView;

/**
 * (low thuc hien 1 1 hieu ung cho 1 view thoi)
 */
public abstract class JSImageAnimate implements IJSImageAnimate {
    //thời gian chuyển động(thời gian biến hình)
    protected int timeAnimation;
    //thời gian delay
    protected int timeDelay;
    //thời gian stickAndText này được xuất hiện trên màn hình
    protected int timeVisible;
    /**
     * Visible time in ms before the fade; it sets both the fade delay in startAnimation and the
     * visibility window in setFrameInTime.
     */
    protected int duration;

    protected boolean isGridImage = false;
    /**
     * When true, setFrameInTime fades the view after duration and the visibility window grows by
     * 500 ms.
     */
    protected boolean isHaveAlpha = true;

    protected MojooImageView mojooImageView;
    protected ImageView imageView;

    /**
     * Created on the first start and reused, so its update listener is added only once.
     */
    private ValueAnimator alphaAnimator;

    public JSImageAnimate(int timeAnimation, int timeDelay, int duration) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.duration = duration;
    }

    //timeAnimation âm thì dùng mặc định 1000
    public JSImageAnimate(int timeAnimation, int timeDelay, int duration, int timeVisible) {
        // A negative time falls back to 1000, e.g. -1 gives 1000; the other constructor keeps the
        // value unchanged and leaves timeVisible at 0.
        this.timeAnimation = timeAnimation < 0 ? 1000 : timeAnimation;
        this.timeDelay = timeDelay;
        this.duration = duration;
        this.timeVisible = timeVisible;
    }


    public void showInHandling() {
    }

    public void hideInHandling() {
    }

    public boolean isGridImage() {
        return isGridImage;
    }

    public void setGridImage(boolean gridImage) {
        isGridImage = gridImage;
    }

    public boolean isHaveAlpha() {
        return isHaveAlpha;
    }

    public void setHaveAlpha(boolean haveAlpha) {
        isHaveAlpha = haveAlpha;
    }

    /**
     * Sums motion and delay, e.g. 800 + 200 = 1000; duration is not included.
     */
    public int getTotalTime() {
        return timeAnimation + timeDelay;
    }

    public void fitImage(boolean isFitImageView) {
    }

    public void resetMaxFrame() {
    }

    public void drawMore(Canvas canvas) {
    }


    public void checkSavePic() {
    }

    public void getBitmapVideo(Bitmap bitmap) {
    }

    public int getTimeAnimation() {
        return timeAnimation;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTimeDelay() {
        return timeDelay;
    }

    public void setTimeDelay(int timeDelay) {
        this.timeDelay = timeDelay;
    }

    public void setMaxFrame() {
        maxFame();
    }

    public void maxFame() {
    }



    public abstract void init();

    @Override
    public void init(MojooImageView mvCurrent, ImageView imageView) {
        mojooImageView = mvCurrent;
        this.imageView = imageView;
        init();
    }


    //reload lại bitmap.
    public void resetImage() {
    }


    public abstract void animationPrepare();

    @Override
    public void prepareAnimation() {
        animationPrepare();
    }

    @Override
    public void startAnimation() {
        // Stopping first ends any pending fade and resets alpha to 1, so a restart never begins
        // half faded.
        stopAnimation();
        animationPrepare();
        animationStart();
        startAlphaAnimator();
    }

    public abstract void animationStart();

    private void startAlphaAnimator() {
        if (alphaAnimator == null) {
            alphaAnimator = ValueAnimator.ofFloat(1f, 0);
            alphaAnimator.addUpdateListener(animation -> updateAlpha(animation));
        }

        // E.g. duration 3000 starts the fade at 4500 ms, so the view is transparent at 5000 ms.
        alphaAnimator.setStartDelay(duration + 1500);

        alphaAnimator.setDuration(500);
        alphaAnimator.start();
    }

    private void updateAlpha(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        mojooImageView.setAlpha(alpha);
    }


    public abstract void animationStop();

    @Override
    public void stopAnimation() {
        if (alphaAnimator != null) {
            // end() moves the fade to its final value, which is why alpha is set back to 1 below.
            alphaAnimator.end();
        }

        animationStop();

        if (mojooImageView != null) {
            mojooImageView.setAlpha(1f);
        }
    }


    @Override
    public void getCurrentFrame(int currentFrame) {
    }

    @Override
    public void setFrameInTime(int current) {
        // Seeking to the start resets the effect so the following frames play from its prepared
        // state.
        if (current == 0) {
            stopAnimation();
            animationPrepare();
        }

        // Alpha starts at 1 on each frame, and setFrameAlpha may lower it afterward.
        mojooImageView.setAlpha(1f);

        // With timeDelay 500, duration 2000 and alpha on, the window is 500 to 3000 inclusive;
        // outside it the view is GONE while saving and INVISIBLE otherwise.
        if (current >= timeDelay && current <= (timeDelay + getDurationVisible())) {
            //view hiển thị ở đây. code xử lý tại đây sẽ được gọi liên tục. tốt nhất là không xử lý gì cả

            if (mojooImageView != null)
                mojooImageView.setVisibility(View.VISIBLE);
        } else {
            if (mojooImageView != null) {
                if (mojooImageView.isSave()) {
                    mojooImageView.setVisibility(View.GONE);
                } else
                    mojooImageView.setVisibility(View.INVISIBLE);
            }
        }

        frameInTime(current);

        if (isHaveAlpha)
            setFrameAlpha(current);
    }


    public int getDurationVisible() {
        // A BackgroundImage gets 0, so its window shrinks to the single time where current equals
        // timeDelay.
        if (this instanceof BackgroundImage) {
            return 0;
        }
        return isHaveAlpha ? duration + 500 : duration;
    }

    //mờ dần trong 500ms sau khi hết duration
    public void setFrameAlpha(int current) {
        // With duration 2000 and delay 500, current 2750 gives 250 / 500 = 0.5 and alpha 0.5; from
        // 3000 on the value clamps to 1, giving alpha 0; before 2500 nothing changes.
        int time = duration + timeDelay;
        int alpha = current - time;
        if (alpha >= 0) {
            float value = alpha / 500f;
            value = Math.min(value, 1f);
            if (value >= 0) {
                mojooImageView.setAlpha(1f - value);
                mojooImageView.invalidate();
            }
        }
    }


    /**
     * Called on every setFrameInTime after visibility is set, whether or not the time is inside
     * the window.
     */
    public abstract void frameInTime(int current);

    /**
     * This cancels the fade and drops the reference, and the next start creates a new animator.
     */
    public void detach() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
    }
}
