/*
 * Hosts a JSOverlayAnimate and forwards the template's lifecycle, timing and drawing calls from
 * BaseMojooView to it. setAnimate binds the animation to this view. Until it is called, most
 * forwards are skipped by null checks. The overlay is painted after the children in dispatchDraw,
 * so it sits on top of them, and the first layout after binding runs prepareAnimation once.
 */
package com.js.mojoanimate.overlay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

@SuppressLint("AppCompatCustomView")
public class OverlayView extends BaseMojooView {
    private JSOverlayAnimate jsOverlayAnimate;
    /**
     * Set on the first layout that has an animation; setFirstSetup(false) arms the prepare again
     * for the next layout pass.
     */
    private boolean firstSetup;

    public OverlayView(Context context) {
        super(context);
    }

    public OverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void disableEdit() {

    }

    @Override
    public void enableEdit() {

    }

    @Override
    public void checkSavePic() {
        if (jsOverlayAnimate != null) {
            jsOverlayAnimate.checkSavePic();
        }
    }

    @Override
    public void frameInTime(int time) {
        if (jsOverlayAnimate != null) {
            jsOverlayAnimate.setFrameInTime(time);
        }
        // Runs after setFrameInTime, so it sees the frame for this time.
        getCurrentFrame(time);
    }

    @Override
    public void getCurrentFrame(int time) {
        if (jsOverlayAnimate != null) {
            jsOverlayAnimate.getCurrentFrame(time);
        }
    }

    @Override
    public void animationPrepare() {
        if (jsOverlayAnimate != null) {
            jsOverlayAnimate.prepareAnimation();
        }
    }

    @Override
    public void animationStart() {
        if (jsOverlayAnimate != null) {
            jsOverlayAnimate.startAnimation();
        }
    }

    @Override
    public void animationStop() {
        if (jsOverlayAnimate != null) {
            jsOverlayAnimate.stopAnimation();
        }
    }

    @Override
    public void setDuration(int duration) {

    }

    /**
     * No duration is stored here, so these report 0; timing comes from getTimeAnimation and
     * getTimeDelay.
     */
    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int totalTime() {
        return 0;
    }

    @Override
    public void setTemplatePlaying(boolean templatePlaying) {
        if (jsOverlayAnimate != null) {
            jsOverlayAnimate.setPlaying(templatePlaying);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the overlay bitmap covers them.
        super.dispatchDraw(canvas);
        if (jsOverlayAnimate != null) {
            jsOverlayAnimate.onDraw(canvas);
        }
    }

    @Override
    public int getTimeAnimation() {
        return jsOverlayAnimate != null ? jsOverlayAnimate.getTimeAnimation() : 0;
    }

    @Override
    public int getTimeDelay() {
        return jsOverlayAnimate != null ? jsOverlayAnimate.getTimeDelay() : 0;
    }

    public JSOverlayAnimate getJsOverlayAnimate() {
        return jsOverlayAnimate;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout gives the view its real size, which prepareAnimation needs to size and create the
        // bitmap.
        if (jsOverlayAnimate != null && !firstSetup) {
            firstSetup = true;
            jsOverlayAnimate.prepareAnimation();
        }
    }

    public void setFirstSetup(boolean firstSetup) {
        this.firstSetup = firstSetup;
        invalidate();
    }

    public boolean isFirstSetup() {
        return firstSetup;
    }

    public void setAnimate(JSOverlayAnimate jsOverlayAnimate, int color) {
        this.jsOverlayAnimate = jsOverlayAnimate;
        // init stores this view and color in the animation and registers the layout listener that
        // sizes the overlay's destination rect.
        this.jsOverlayAnimate.init(this, color);
    }


    @Override
    public void onDetachedFromWindow() {
        // Disposing cancels a pending bitmap load, so its callback does not run for a detached
        // view.
        if (jsOverlayAnimate != null) jsOverlayAnimate.mCompositeDisposable.dispose();
        super.onDetachedFromWindow();
    }

    @Override
    public void setHideInHandling() {
        super.setHideInHandling();
        this.jsOverlayAnimate.hideInHandling();
    }

    @Override
    public void setShowInHandling() {
        super.setShowInHandling();
        this.jsOverlayAnimate.showInHandling();
    }

    @Override
    public void setMaxFrame() {
        super.setMaxFrame();
        // Reaches the animation's maxFame hook.
        this.jsOverlayAnimate.setMaxFrame();
    }
}
