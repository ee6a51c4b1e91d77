/*
 * Applies an exit animation to a MojooStickerView over the last third of the sticker's active
 * span, one frame per frameInTime call. Timing and animation kind are mutable fields, as in the
 * entrance class. Inside the window it computes a 0..1 progress and, for most kinds, passes 1 -
 * progress to the same view setters the entrance uses, so the effect plays in reverse. Scale-big
 * and flicker also force alpha to 0 on the last frame.
 */
package com.js.mojoanimate.sticker.animate;

import app.animation.CallbackDispatcher;

import com.js.mojoanimate.sticker.view.MojooStickerView;

public class AnimationOutSticker
{
    private final MojooStickerView mojooStickerView;
    private int durationAnimation;
    private int timeDelay;
    private String typeAnimationOut = "ANIMATION_NONE";
    public AnimationOutSticker(int time, int duration, MojooStickerView mojooStickerView)
    {
        this.timeDelay = time;
        this.durationAnimation = duration;
        this.mojooStickerView = mojooStickerView;
    }
    public void frameInTime(int frame)
    {
        outAnimation(frame);
    }
    private void outAnimation(int currentFrame)
    {
        // Last frame of the sticker's span; the window ends here inclusively.
        int out = timeDelay + durationAnimation;
        // duration/3 o day la thoi gian anim
        if (currentFrame >= CallbackDispatcher.mulDivAdd(
                durationAnimation, 2, 3, timeDelay) &&
                currentFrame <= out)
        {
            // Within the window, the no-animation type only resets the view to its default state.
            if (typeAnimationOut.equals("ANIMATION_NONE"))
            {
                mojooStickerView.setDefaultStateForAnim();
            }
            else
            {
                // Offset from timeDelay + 2 * durationAnimation / 3; with timeDelay 10 and
                // durationAnimation 90, frame 85 gives localFrame 15.
                int localFrame = currentFrame - (timeDelay + (2 * durationAnimation / 3));
                if (localFrame < 0) return;
                float time = localFrame;
                // The third is taken as an integer before becoming a float, so durationAnimation
                // 91 still gives 30.
                float anim = durationAnimation / 3;
                // Frames past one full third are skipped. When anim is 0 a positive time yields
                // infinity and returns here, while time 0 gives NaN, which passes the check and
                // reaches progress 1.
                if (time / anim > 1)
                {
                    return;
                }
                // Continuing the example, 15 / 30 gives progress 0.5, so a fade sets alpha 0.5.
                float progress = anim > 0 ? Math.min(time / anim, 1f) : 1f;
                switch (typeAnimationOut)
                {
                    case "ANIM_FADE":
                        mojooStickerView.setPicsAlpha(1 - progress);
                        break;
                    // The slide direction flags are the reverse of those the entrance class passes
                    // for the same names, combined with the reversed 1 - progress value.
                    case "ANIM_SLIDE_LEFT":
                        mojooStickerView.setPicAnimateSlideX(1 - progress, true);
                        break;
                    case "ANIM_SLIDE_RIGHT":
                        mojooStickerView.setPicAnimateSlideX(1 - progress, false);
                        break;
                    case "ANIM_SLIDE_UP":
                        mojooStickerView.setPicAnimateSlideY(1 - progress, true);
                        break;
                    case "ANIM_SLIDE_DOWN":
                        mojooStickerView.setPicAnimateSlideY(1 - progress, false);
                        break;
                    case "ANIM_SCALE_BIG":
                        mojooStickerView.setPicScale(1 - progress, false);
                        // After the scale reaches its end value on the final progress step, alpha
                        // is set to 0 so the sticker is hidden.
                        if (progress == 1)
                        {
                            mojooStickerView.setPicsAlpha(0);
                        }
                        break;
                    case "ANIM_SCALE_SMALL":
                        mojooStickerView.setPicScale(1 - progress, true);
                        break;
                    // Spin passes progress unreversed and uses false as the last flag, where the
                    // entrance passes true.
                    case "ANIM_SPIN_LEFT":
                        mojooStickerView.setPicAnimateSpin(progress, false, false);
                        break;
                    case "ANIM_SPIN_RIGHT":
                        mojooStickerView.setPicAnimateSpin(progress, true, false);
                        break;
                    // Flicker receives raw progress, and the sticker is hidden once progress hits
                    // 1.
                    case "ANIM_FLICKER":
                        mojooStickerView.setPicAnimateFlicker(progress);
                        if (progress == 1)
                        {
                            mojooStickerView.setPicsAlpha(0);
                        }
                        break;
                }
            }
        }
        
        
    }
    public String getTypeAnimationOut()
    {
        return typeAnimationOut;
    }
    public void setDuration(int duration)
    {
        this.durationAnimation = duration;
    }
    public void setTimeDelay(int timeDelay)
    {
        this.timeDelay = timeDelay;
    }
    public void setTypeAnimationOut(String typeAnimationOut)
    {
        this.typeAnimationOut = typeAnimationOut;
    }
}
