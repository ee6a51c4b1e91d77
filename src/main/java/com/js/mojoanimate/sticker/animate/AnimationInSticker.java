/*
 * Applies an entrance animation to a MojooStickerView over the first third of the sticker's active
 * span, driven one frame at a time through frameInTime. The animation kind, start frame and span
 * length are held as mutable fields, so setters can retarget it between frames. For each frame
 * inside the window, it turns the frame offset into a 0..1 progress value and passes it to the
 * view's setter for the chosen effect. In that window, the default type "ANIMATION_NONE" only
 * restores the view's default animation state.
 */
package com.js.mojoanimate.sticker.animate;

import com.js.mojoanimate.sticker.view.MojooStickerView;

import java.util.Objects;

public class AnimationInSticker
{
    private final MojooStickerView mojooStickerView;
    private int timeDelay;
    private int durationAnimation;
    /**
     * Type key matched by exact string equality below; a value not listed in the switch leaves the
     * view untouched even inside the window.
     */
    private String typeAnimationIn = "ANIMATION_NONE";
    public AnimationInSticker(int time, int duration, MojooStickerView mojooStickerView)
    {
        this.timeDelay = time;
        this.durationAnimation = duration;
        this.mojooStickerView = mojooStickerView;
    }
    public void frameInTime(int currentFrame)
    {
        inAnimation(currentFrame);
    }
    
    private void inAnimation(int currentFrame)
    {
        // The window is inclusive at both ends; with timeDelay 10 and durationAnimation 90 it
        // covers frames 10 to 40, and frames outside it change nothing.
        if (currentFrame >= timeDelay && currentFrame <= timeDelay +
                (durationAnimation / 3)) // giay dau cua video
        {
            if (Objects.equals(typeAnimationIn, "ANIMATION_NONE")) {
                mojooStickerView.setDefaultStateForAnim();
            }
            else
            {
                // Example: frame 25 with timeDelay 10 and durationAnimation 90 gives localFrame 15
                // and progress 15 / 30 = 0.5; if durationAnimation is below 3 the integer third is
                // 0, so progress jumps straight to 1.
                int localFrame = currentFrame - timeDelay;
                if (localFrame < 0) return;
                float progress = durationAnimation / 3 > 0 ? Math.min((float) (localFrame) / (float) (durationAnimation/3), 1f) : 1f;
                // Progress runs upward, so each effect moves from its start state toward the rest
                // state; the boolean flags pick direction, and AnimationOutSticker passes the
                // opposite flag for the same slide name.
                switch (typeAnimationIn)
                {
                    case "ANIM_FADE":
                        mojooStickerView.setPicsAlpha(progress);
                        break;
                    case "ANIM_SLIDE_RIGHT":
                        mojooStickerView.setPicAnimateSlideX(progress, true);
                        break;
                    case "ANIM_SLIDE_LEFT":
                        mojooStickerView.setPicAnimateSlideX(progress, false);
                        break;
                    case "ANIM_SLIDE_UP":
                        mojooStickerView.setPicAnimateSlideY(progress, false);
                        break;
                    case "ANIM_SLIDE_DOWN":
                        mojooStickerView.setPicAnimateSlideY(progress, true);
                        break;
                    case "ANIM_SCALE_BIG":
                        mojooStickerView.setPicScale(progress, true);
                        break;
                    case "ANIM_SCALE_SMALL":
                        mojooStickerView.setPicScale(progress, false);
                        break;
                    case "ANIM_SPIN_LEFT":
                        mojooStickerView.setPicAnimateSpin(progress, false, true);
                        break;
                    case "ANIM_SPIN_RIGHT":
                        mojooStickerView.setPicAnimateSpin(progress, true, true);
                        break;
                    case "ANIM_FLICKER":
                        mojooStickerView.setPicAnimateFlicker(progress);
                        break;
                }
            }
        }
    }
    public String getTypeAnimationIn()
    {
        return typeAnimationIn;
    }
    /**
     * Changes the span length, which also moves the window end and the progress denominator on the
     * next frame.
     */
    public void setDuration(int dur)
    {
        this.durationAnimation = dur;
    }
    
    public void setTimeDelay(int timeDelay)
    {
        this.timeDelay = timeDelay;
    }
    
    public void setTypeAnimationIn(String typeAnimationIn)
    {
        this.typeAnimationIn = typeAnimationIn;
    }
}
