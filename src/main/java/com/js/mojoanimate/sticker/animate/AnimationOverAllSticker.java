/*
 * Runs an effect across the whole active span of a MojooStickerView, from timeDelay to timeDelay +
 * durationAnimation inclusive, one frame per frameInTime call. Repeating effects split the span
 * into equal periods and use the frame's position inside the current period as a 0..1 progress.
 * Blink and spin only repeat. Wiggle, pulse and float also fade the view in over the first third.
 * With "ANIMATION_NONE" the view is only reset in the middle third, leaving the first and last
 * thirds free for entrance and exit animations.
 */
package com.js.mojoanimate.sticker.animate;

import app.animation.CallbackDispatcher;

import com.js.mojoanimate.sticker.view.MojooStickerView;

public class AnimationOverAllSticker
{
    private final MojooStickerView mojooStickerView;
    private int durationAnimation;
    private int timeDelay;
    /**
     * Selects the switch branch by exact string; any other value does nothing inside the span.
     */
    private String typeAnimationOverAll = "ANIMATION_NONE";
    public AnimationOverAllSticker(int time, int duration, MojooStickerView mojooStickerView)
    {
        this.timeDelay = time;
        this.durationAnimation = duration;
        this.mojooStickerView = mojooStickerView;
    }
    
    private void overAllAnimation(int currentFrame)
    {
        
        int out = timeDelay + durationAnimation;
        // duration/3 o day la thoi gian anim
        if (currentFrame <= out && currentFrame >= timeDelay)
        {
            // A zero span does nothing, which also keeps the divisions below from running with a
            // zero span.
            if (durationAnimation != 0)
            {
                if (typeAnimationOverAll.equals("ANIMATION_NONE"))
                {
                    // Both bounds are strict, so the frames bounding the middle third are left
                    // alone.
                    if (currentFrame > timeDelay + (durationAnimation / 3) &&
                            currentFrame < CallbackDispatcher.mulDivAdd(
                                    durationAnimation, 2, 3, timeDelay))
                    {
                        mojooStickerView.setDefaultStateForAnim();
                    }
                }
                else
                {
                    switch (typeAnimationOverAll)
                    {
                        // Blink ramps alpha from 0 toward 1 and then drops back in each of about
                        // ten periods.
                        case "ANIM_BLINK":
                        {
                            // dan cach chop tan so 1/10 duration
                            int localFrame = currentFrame - timeDelay;
                            if (localFrame < 0 || localFrame > durationAnimation) return;
                            // Example: durationAnimation 100 gives timeAnim 10, and localFrame 25
                            // gives 25 % 10 = 5, so alpha is 0.5; a span under 10 gives a period
                            // of 1, and alpha stays 0.
                            int timeAnim = Math.max(1, durationAnimation / 10);
                            float currentTimeAnim =
                                    (localFrame % timeAnim);
                            float progress = Math.min(currentTimeAnim / timeAnim, 1f);
                            mojooStickerView.setPicsAlpha(progress);
                            break;
                        }
                        // Both spin types share the rotation code; only the direction flag passed
                        // below differs.
                        case "ANIM_SPIN_LEFT":
                        case "ANIM_SPIN_RIGHT": // lac lai
                        {
                            // keo dai suot thoi gian
                            int localFrame = currentFrame - timeDelay;
                            if (localFrame < 0 || localFrame > durationAnimation) return;
                            // Three periods per span; with durationAnimation 90, localFrame 45 is
                            // 15 frames into the second period, giving progress 0.5.
                            int timeAnim = Math.max(1, durationAnimation / 3);
                            float currentTimeAnim =
                                    (localFrame % timeAnim);
                            float progress = Math.min(currentTimeAnim / timeAnim, 1f);
                            // Direction is true for every type except ANIM_SPIN_LEFT.
                            mojooStickerView.setPicAnimateRotate(progress,
                                    !typeAnimationOverAll.equals("ANIM_SPIN_LEFT"));
                            break;
                        }
                        // Wiggle fades in over the first third and meanwhile moves the view
                        // through a fixed list of offsets, one leg per sixth of the span.
                        case "ANIM_WIGGLE":
                        {
                            // Start and end entries of both paths use the view's current centre
                            // point, so the path begins and ends there.
                            int x000 = (int) mojooStickerView.getCenterPoint().x;
                            int y000 = (int) mojooStickerView.getCenterPoint().y;
                            int[] destinationX = {x000, -200, 150, -150, 250, 50,
                                            -250, x000};
                            
                            int[] destinationY = {y000, 250, 50, -250, -200, 150,
                                            -150, y000};
                            // 1. Fade In
                            int localFrame = currentFrame - timeDelay;
                            // Fade-in rises 0 to 1 over the first third; a span under 3 gives
                            // progress 1 at once.
                            if (localFrame >= 0 && localFrame <= durationAnimation / 3)
                            {
                                int timeAnim = durationAnimation / 3;
                                float progress = timeAnim > 0
                                        ? Math.min((float) (localFrame) / (timeAnim), 1f) : 1f;
                                mojooStickerView.setPicsAlpha(progress);
                            }
                            
                            // 2. Translate Roll
                            localFrame = currentFrame - timeDelay;
                            if (localFrame >= 0 && localFrame <= durationAnimation)
                            {
                                // Sixth of the span per leg; durationAnimation 60 gives 10 frames
                                // per leg.
                                int timeAnim2 = Math.max(1, durationAnimation / 6);
                                float currentTimeAnim = localFrame % timeAnim2;
                                float progress = Math.min(
                                        (currentTimeAnim) / (timeAnim2), 1f);
                                
                                // Capped at 6 so that timeLoop + 1 stays within the 8-entry
                                // arrays; with period 10, localFrame 35 gives leg 3, progress 0.5,
                                // between entries 3 and 4, and localFrame 60 gives leg 6 with
                                // progress 0.
                                int timeLoop = Math.min(localFrame / timeAnim2, 6);
                                mojooStickerView.setPicAnimateWiggle(progress
                                        , destinationX[timeLoop + 1],
                                        destinationY[timeLoop + 1],
                                        destinationX[timeLoop],
                                        destinationY[timeLoop]);
                            }
                            break;
                        }
                        // Pulse fades in over the first third while the pulse value sweeps back
                        // and forth in seven periods.
                        case "ANIM_PULSE":
                        {
                            // 1. Fade In
                            int localFrame = currentFrame - timeDelay;
                            if (localFrame >= 0 && localFrame <= durationAnimation / 3)
                            {
                                int timeAnim = durationAnimation / 3;
                                float progress = timeAnim > 0
                                        ? Math.min((float) (localFrame) / (timeAnim), 1f) : 1f;
                                mojooStickerView.setPicsAlpha(progress);
                            }
                            // 2. Pulse
                            localFrame = currentFrame - timeDelay;
                            if (localFrame >= 0 && localFrame <= durationAnimation)
                            {
                                // Example: durationAnimation 70 gives 10 frames per period.
                                int timeAnim2 = Math.max(1, durationAnimation / 7);
                                float currentTimeAnim =
                                        (localFrame % timeAnim2);
                                float progress = Math.min(currentTimeAnim / timeAnim2, 1f);
                                
                                int timeLoop = localFrame / timeAnim2;
                                // Even periods pass 1 - progress and odd periods pass progress, so
                                // the value falls from 1 to 0 and then rises again; localFrame 5
                                // and localFrame 15 both pass 0.5. A span under 7 makes progress
                                // 0, so the value just alternates between 1 and 0.
                                if (timeLoop % 2 != 0)
                                {
                                    mojooStickerView.setPicAnimatePulse(progress);
                                }
                                else
                                {
                                    mojooStickerView.setPicAnimatePulse((1f - progress));
                                }
                            }
                            break;
                        }
                        // Float uses the same fade-in and the same seven-period back-and-forth
                        // timing as pulse, sent to the float setter.
                        case "ANIM_FLOAT":
                        {
                            // 1. Fade In
                            int localFrame = currentFrame - timeDelay;
                            if (localFrame >= 0 && localFrame <= durationAnimation / 3)
                            {
                                int timeAnim = durationAnimation / 3;
                                float progress = timeAnim > 0
                                        ? Math.min((float) (localFrame) / (timeAnim), 1f) : 1f;
                                mojooStickerView.setPicsAlpha(progress);
                            }
                            // 2. Float
                            localFrame = currentFrame - timeDelay;
                            if (localFrame >= 0 && localFrame <= durationAnimation)
                            {
                                int timeAnim2 = Math.max(1, durationAnimation / 7);
                                float currentTimeAnim =
                                        (localFrame % timeAnim2);
                                float progress = Math.min(currentTimeAnim / timeAnim2, 1f);
                                
                                int timeLoop = localFrame / timeAnim2;
                                if (timeLoop % 2 != 0)
                                {
                                    mojooStickerView.setPicAnimateFloat(progress);
                                }
                                else
                                {
                                    mojooStickerView.setPicAnimateFloat((1f - progress));
                                }
                            }
                            break;
                        }
                    }
                }
                
            }
        }
        
    }
    
    public void frameInTime(int frame)
    {
        overAllAnimation(frame);
    }
    
    public String getTypeAnimationOverAll()
    {
        return typeAnimationOverAll;
    }
    
    public void setDuration(int duration)
    {
        this.durationAnimation = duration;
    }
    public void setTimeDelay(int timeDelay)
    {
        this.timeDelay = timeDelay;
    }

    
    public void setTypeAnimationOverAll(String typeAnimationOverAll)
    {
        this.typeAnimationOverAll = typeAnimationOverAll;
    }
}
