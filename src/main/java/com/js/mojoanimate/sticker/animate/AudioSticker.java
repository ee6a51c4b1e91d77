/*
 * Animates an audio icon inside a sticker's image view. The icon is hidden, then shown, then pops
 * from a larger scale down to 1, when it switches from a play to a pause drawable. Two paths drive
 * it. animationStart schedules a ValueAnimator plus a view animation for live playback.
 * frameInTime recomputes the same state from a frame number. Timing values, imageView and
 * mojooStickerView come from JSStickerAnimate.
 */
package com.js.mojoanimate.sticker.animate;

import app.animation.KindDispatcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

import com.js.mojoanimate.R;
import com.js.mojoanimate.sticker.base.JSStickerAnimate;

public class AudioSticker extends JSStickerAnimate
{
    
    public AudioSticker(int timeAnim, int timeDelay, int duration)
    {
        super(timeAnim, timeDelay, duration);
    }
    
    /**
     * Created once on first animationStart and reused; a copy from duplicateAnimate starts without
     * one.
     */
    private ValueAnimator valueAnimator;
    
    /**
     * Resets the icon to scale 1, fully transparent and showing the play drawable before any
     * animation runs.
     */
    @Override
    public void animationPrepare()
    {
        imageView.setScaleX(1);
        imageView.setScaleY(1);
        imageView.setAlpha(0f);
        imageView.setImageResource(R.drawable.audio_play);
        imageView.invalidate();
        
    }
    
    @Override
    public void init()
    {
        
    }
    @Override
    public void animationStart()
    {
        // The animator runs from 1 to 1.5 with an ease-out curve, and the listener and
        // interpolator are attached only when it is first built.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(1f, 1f + 1f / 2);
            valueAnimator.addUpdateListener(valueAnimator ->
            {
                float value = (float) valueAnimator.getAnimatedValue();
                // Once the animated scale reaches 1.4 the icon snaps back to scale 1 and shows the
                // pause drawable.
                if (value >= 1.4)
                {
                    scale(1f);
                    imageView.setImageResource(R.drawable.audio_pause);
                }
                else
                {
                    scale(value);
                }
                imageView.invalidate();
                mojooStickerView.invalidate();
            });
            // ease-out: 1 - (1 - t)^5
            valueAnimator.setInterpolator((t) -> {
                // Shifting t by -1 gives 1 + (t - 1)^5, which equals the ease-out form 1 - (1 -
                // t)^5; t 0.5 maps to about 0.97.
                t-=1;
                return  (float) (1.0f + Math.pow(t, 5f));
            });
        }
        valueAnimator.setDuration(timeAnimation);
        valueAnimator.setStartDelay(timeDelay);
        valueAnimator.start();
        // Alpha is set to 1 after two thirds of timeDelay, the same threshold frameInTime uses.
        mojooStickerView.animate().setStartDelay(timeDelay * 2L / 3L).setUpdateListener(
                valueAnimator ->
                {
                    imageView.setAlpha(1f);
                }).start();
    }
    
    @Override
    public void frameInTime(int currentFrame)
    {
        // Reaching frame 0 cancels any running live animator, so frame-driven state does not mix
        // with it.
        if (currentFrame == 0 && valueAnimator !=null
                && valueAnimator.isRunning()) valueAnimator.cancel();
        int localFrame = currentFrame - timeDelay;
        // The icon is visible from frame timeDelay * 2 / 3 on, in integer maths; timeDelay 30
        // makes it appear at frame 20.
        if (currentFrame - timeDelay * 2 /3 >=0)
        {
            imageView.setAlpha(1f);
            imageView.invalidate();
        }
        else
        {
            imageView.setAlpha(0f);
            imageView.invalidate();
        }
        // Before timeDelay, or with a zero animation time, only the visibility above is applied.
        if (localFrame <0 || timeAnimation == 0) return;
        float timeScale = 1;
        float progress = KindDispatcher.subtractClamped(localFrame, timeAnimation, 1, timeScale);
        // Maps progress to scale: progress 1 gives 1.0, and progress 0.5 gives about 1.48.
        float scaleValue = (float) (1 - Math.pow(progress, 5)) * 0.5f + 1;
        // Any result of 1.4 or more shows the pause icon at scale 1, so only progress above about
        // 0.725 produces a visible shrink, from 1.4 down to 1.0.
        if (scaleValue >= 1.4)
        {
            scale(1f);
            imageView.setImageResource(R.drawable.audio_pause);
        }
        else
        {
            scale(scaleValue);
        }
        imageView.invalidate();
        mojooStickerView.invalidate();
    }
    
    @Override
    public void onDraw(Canvas canvas)
    {
    }
    @Override
    public void animationStop()
    {
        if (valueAnimator!= null) valueAnimator.end();
        imageView.setAlpha(1f);
    }
    
    private void scale(float f)
    {
        // Non-finite values are ignored so the view never receives a NaN or infinite scale.
        if (Float.isNaN(f) || Float.isInfinite(f))
            return;
        imageView.setScaleX(f);
        imageView.setScaleY(f);
    }
    
    /**
     * Copies only the timing; the animator and view state are not carried over.
     */
    @Override
    public JSStickerAnimate duplicateAnimate()
    {
        return new AudioSticker(timeAnimation, timeDelay, duration);
    }
}
