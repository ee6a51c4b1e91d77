/*
 * Runs the timing for sticker animations. Each one has a delay, a duration, and a visible time. It
 * either plays live animators, or it jumps to a frame number and sets the sticker view's
 * visibility and the image alpha for that frame. init must run before most other methods, because
 * it stores the view and the image and builds the in, out and overall helpers that the type
 * getters and setters read. Frame seeking takes one of two paths: a NoneAnimationSticker passes
 * frames on to the three helpers, and every other subclass gets a 500-unit alpha fade after its
 * duration. Subclasses provide the prepare, start, stop, seek, init and copy steps.
 */
package com.js.mojoanimate.sticker.base;

import app.animation.GiphyTextUpdateListener;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import com.js.mojoanimate.sticker.animate.AnimationInSticker;
import com.js.mojoanimate.sticker.animate.AnimationOutSticker;
import com.js.mojoanimate.sticker.animate.AnimationOverAllSticker;
import com.js.mojoanimate.sticker.animate.NoneAnimationSticker;
import com.js.mojoanimate.sticker.view.MojooStickerView;

public abstract class JSStickerAnimate implements IJSStickerAnimate {
    /**
     * Created on the first live start and then reused. stopAnimation ends it.
     */
    private ValueAnimator alphaAnimator;
    private AnimationInSticker animationInSticker;
    private AnimationOutSticker animationOutSticker;
    private AnimationOverAllSticker animationOverAllSticker;
    /**
     * How long the sticker stays fully shown after timeDelay, in the same units as frame numbers,
     * before any fade-out.
     */
    protected int duration;
    /**
     * When true, template stickers get an extra 500-unit fade window, both when seeking and in
     * getDurationVisible. For NoneAnimationSticker, getDurationVisible ignores it.
     */
    protected boolean isHaveAlpha = true;
    protected MojooStickerView mojooStickerView;
    protected ImageView imageView;
    /**
     * Passed to the helpers in init and added to timeDelay in getTotalTime. The visibility logic
     * never reads it.
     */
    protected int timeAnimation;
    protected int timeDelay;

    public interface OnAnimationListener {
        void onAnimationEnd();
    }

    // Update callback for the fade-out alpha animator.
    public static void onAlphaUpdate(JSStickerAnimate jSStickerAnimate, ValueAnimator animation) {
        jSStickerAnimate.setAlphaFromAnimator(animation);
    }

    public abstract void animationPrepare();

    public abstract void animationStart();

    public abstract void animationStop();

    public abstract JSStickerAnimate duplicateAnimate();

    /**
     * Seek hook for subclasses. Both seeking paths call it after setting visibility.
     */
    public abstract void frameInTime(int frame);

    public abstract void init();

    public JSStickerAnimate(int timeAnimation, int timeDelay, int duration) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.duration = duration;
    }

    /**
     * Fades from 1 to 0 over 500 ms, starting duration + 1500 ms after the call. For example, with
     * duration 2000 the fade runs from 3500 to 4000 ms. The listener is attached only when the
     * animator is created, so restarting it does not add more listeners.
     */
    private void startAlphaAnimator() {
        if (this.alphaAnimator == null) {
            this.alphaAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
            this.alphaAnimator.addUpdateListener(new GiphyTextUpdateListener(this, 16));
        }
        this.alphaAnimator.setStartDelay((long) (this.duration + 1500));
        this.alphaAnimator.setDuration(500);
        this.alphaAnimator.start();
    }

    private void setAlphaFromAnimator(ValueAnimator animator) {
        // Scales the animated fraction from 0..1 to the 0..255 image alpha range. For example, 0.5
        // gives 127 after truncation.
        this.imageView.setImageAlpha((int) (255.0f * ((Float) animator.getAnimatedValue()).floatValue()));
    }

    /**
     * Restores the view's default state only if at least one of the three types is not
     * ANIMATION_NONE. Needs init first, because the getters read the helpers.
     */
    public void resetToDefault() {
        if (!getTypeAnimationIn().equals("ANIMATION_NONE") || !getTypeAnimationOut().equals("ANIMATION_NONE") || !getTypeAnimationOverAll().equals("ANIMATION_NONE")) {
            MojooStickerView mojooStickerView = this.mojooStickerView;
            if (mojooStickerView != null) {
                mojooStickerView.setDefaultStateForAnim();
            }
        }
    }

    public void setFrameAlpha(int frame) {
        // Nothing happens before timeDelay + duration. Example: timeDelay 1000, duration 2000, frame
        // 2250 gives progress 0.5 and alpha 127. From frame 2500 on, progress is clamped to 1 and
        // alpha is 0.
        if (this.timeDelay + this.duration <= frame) {
            float progress = (1.0f * ((float) (frame - (this.duration + this.timeDelay)))) / 500.0f;
            if (progress > 1.0f) {
                progress = 1.0f;
            }
            if (progress >= 0.0f) {
                this.imageView.setImageAlpha((int) ((1.0f - progress) * 255.0f));
                this.imageView.invalidate();
            }
        }
    }

    /**
     * Frame 0 stops the animation and prepares it again, so going back to the start begins from a
     * fresh state. Alpha is reset to full before either path runs, so an earlier fade does not
     * carry over.
     */
    public void setFrameInTime(int frame) {
        if (frame == 0) {
            stopAnimation();
            animationPrepare();
        }
        this.imageView.setImageAlpha(255);
        if (this instanceof NoneAnimationSticker) {
            setFrameInTimeWithNewSticker(frame);
        } else {
            setFrameInTimeWithTemplateSticker(frame);
        }
    }

    /**
     * The view is visible only for frames in [timeDelay, timeDelay + duration). With delay 1000
     * and duration 2000, frame 3000 is hidden. The reset below uses a closed range, so frame 3000
     * is hidden but not reset.
     */
    private void setFrameInTimeWithNewSticker(int frame) {
        int delay = this.timeDelay;
        if (frame < delay || frame >= this.duration + delay) {
            View view = this.mojooStickerView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            View view = this.mojooStickerView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
        // The helpers run before resetToDefault, so for frames out of range the default state is
        // applied after the helpers' updates.
        setFrameInTimeToAnimation(frame);
        delay = this.timeDelay;
        if (frame < delay || frame > this.duration + delay) {
            resetToDefault();
        }
        // The subclass's own seek runs last, on top of the helper state.
        frameInTime(frame);
    }

    /**
     * The view is visible for frames in the closed range [timeDelay, timeDelay + duration, plus
     * 500 if isHaveAlpha]. With delay 1000, duration 2000 and alpha on, frames 1000 through 3500
     * are shown.
     */
    private void setFrameInTimeWithTemplateSticker(int frame) {
        int delay = this.timeDelay;
        int visibleDuration = this.duration;
        // Keep the sticker visible for the 500 ms fade-out tail.
        if (this.isHaveAlpha) {
            visibleDuration += 500;
        }
        int endTime = delay + visibleDuration;
        if (frame < this.timeDelay || frame > endTime) {
            View view = this.mojooStickerView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            View view = this.mojooStickerView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
        frameInTime(frame);
        // This runs after the subclass seek, so the fade alpha is set last. Before the fade
        // starts, alpha stays at the 255 set by setFrameInTime.
        setFrameAlpha(frame);
    }

    /**
     * All three helpers run every time; only their order changes. A helper whose type is set runs
     * after those left at ANIMATION_NONE. When both in and out are set, the overall helper goes
     * first. This way, updates from the helpers that are set are applied after the others.
     */
    private void setFrameInTimeToAnimation(int frame) {
        if (getTypeAnimationIn().equals("ANIMATION_NONE") && getTypeAnimationOut().equals("ANIMATION_NONE")) {
            this.animationInSticker.frameInTime(frame);
            this.animationOutSticker.frameInTime(frame);
            this.animationOverAllSticker.frameInTime(frame);
        } else if (getTypeAnimationIn().equals("ANIMATION_NONE") && !getTypeAnimationOut().equals("ANIMATION_NONE")) {
            this.animationInSticker.frameInTime(frame);
            this.animationOverAllSticker.frameInTime(frame);
            this.animationOutSticker.frameInTime(frame);
        } else if (!getTypeAnimationIn().equals("ANIMATION_NONE") && getTypeAnimationOut().equals("ANIMATION_NONE")) {
            this.animationOutSticker.frameInTime(frame);
            this.animationOverAllSticker.frameInTime(frame);
            this.animationInSticker.frameInTime(frame);
        } else if (!getTypeAnimationIn().equals("ANIMATION_NONE") && !getTypeAnimationOut().equals("ANIMATION_NONE")) {
            this.animationOverAllSticker.frameInTime(frame);
            this.animationInSticker.frameInTime(frame);
            this.animationOutSticker.frameInTime(frame);
        }
    }

    /**
     * Stops the running alpha fade and subclass animation first, so calling this twice does not
     * run two animations at once.
     */
    public void startAnimation() {
        stopAnimation();
        animationPrepare();
        animationStart();
        startAlphaAnimator();
    }

    /**
     * end() sends the alpha animator to its final value, and then alpha is set back to 255. The
     * check is on mojooStickerView, which init sets together with imageView.
     */
    public void stopAnimation() {
        if (this.alphaAnimator != null) {
            this.alphaAnimator.end();
        }
        animationStop();
        if (this.mojooStickerView != null) {
            this.imageView.setImageAlpha(255);
        }
    }

    /**
     * Ignores the frame and only prepares the subclass animation again, the same as
     * prepareAnimation.
     */
    public void getCurrentFrame(int frame) {
        animationPrepare();
    }

    public void prepareAnimation() {
        animationPrepare();
    }

    public JSStickerAnimate duplicate() {
        return duplicateAnimate();
    }

    /**
     * The new duration is passed to the helpers only for NoneAnimationSticker, and only after init
     * has created them. Other subclasses store it locally.
     */
    public void setDuration(int duration) {
        if (this instanceof NoneAnimationSticker) {
            if (this.animationInSticker != null) {
                this.animationInSticker.setDuration(duration);
            }
            if (this.animationOutSticker != null) {
                this.animationOutSticker.setDuration(duration);
            }
            if (this.animationOverAllSticker != null) {
                this.animationOverAllSticker.setDuration(duration);
            }
        }
        this.duration = duration;
    }

    /**
     * Only stored here. The helpers keep the value they got in init.
     */
    public void setTimeAnimation(int timeAnimation) {
        this.timeAnimation = timeAnimation;
    }

    /**
     * Passes the delay to the helpers under the same rule as setDuration.
     */
    public void setTimeDelay(int timeDelay) {
        if (this instanceof NoneAnimationSticker) {
            if (this.animationInSticker != null) {
                this.animationInSticker.setTimeDelay(timeDelay);
            }
            if (this.animationOutSticker != null) {
                this.animationOutSticker.setTimeDelay(timeDelay);
            }
            if (this.animationOverAllSticker != null) {
                this.animationOverAllSticker.setTimeDelay(timeDelay);
            }
        }
        this.timeDelay = timeDelay;
    }

    public void setHaveAlpha(boolean haveAlpha) {
        this.isHaveAlpha = haveAlpha;
    }

    /**
     * The helpers are built from the current timeDelay and timeAnimation, so values set before
     * init reach them. The subclass init runs last, so it can use the view, the image and the
     * helpers.
     */
    public void init(MojooStickerView stickerView, ImageView imageView) {
        this.mojooStickerView = stickerView;
        this.imageView = imageView;
        this.animationInSticker = new AnimationInSticker(this.timeDelay, this.timeAnimation, stickerView);
        this.animationOutSticker = new AnimationOutSticker(this.timeDelay, this.timeAnimation, stickerView);
        this.animationOverAllSticker = new AnimationOverAllSticker(this.timeDelay, this.timeAnimation, stickerView);
        init();
    }

    /**
     * For example, with duration 2000 this returns 2500 for a template sticker with alpha on. It
     * returns 2000 for NoneAnimationSticker or when alpha is off.
     */
    public int getDurationVisible() {
        if ((this instanceof NoneAnimationSticker) || !this.isHaveAlpha) {
            return this.duration;
        }
        return this.duration + 500;
    }

    public int getDuration() {
        return this.duration;
    }

    /**
     * Does not include duration.
     */
    public int getTotalTime() {
        return this.timeAnimation + this.timeDelay;
    }

    public int getTimeDelay() {
        return this.timeDelay;
    }

    public int getTimeAnimation() {
        return this.timeAnimation;
    }

    public boolean isHaveAlpha() {
        return this.isHaveAlpha;
    }

    /**
     * Throws NullPointerException before init, because the helper is still null.
     */
    public String getTypeAnimationIn() {
        return this.animationInSticker.getTypeAnimationIn();
    }

    public String getTypeAnimationOut() {
        return this.animationOutSticker.getTypeAnimationOut();
    }

    public String getTypeAnimationOverAll() {
        return this.animationOverAllSticker.getTypeAnimationOverAll();
    }

    /**
     * Changing the type resets the view, unless all three types are now ANIMATION_NONE.
     */
    public void setTypeAnimationIn(String typeAnimationIn) {
        this.animationInSticker.setTypeAnimationIn(typeAnimationIn);
        resetToDefault();
    }

    public void setTypeAnimationOut(String typeAnimationOut) {
        this.animationOutSticker.setTypeAnimationOut(typeAnimationOut);
        resetToDefault();
    }

    public void setTypeAnimationOverAll(String typeAnimationOverAll) {
        this.animationOverAllSticker.setTypeAnimationOverAll(typeAnimationOverAll);
        resetToDefault();
    }
}
