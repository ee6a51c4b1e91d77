/*
 * Gives a sticker the do-nothing animation: every hook is empty, so the view keeps whatever state
 * it already has.
 */
package com.js.mojoanimate.sticker.animate;

import android.graphics.Canvas;

import com.js.mojoanimate.sticker.base.JSStickerAnimate;

public class NoneAnimationSticker extends JSStickerAnimate
{
    public NoneAnimationSticker(int timeAnim, int timeDelay, int duration)
    {
        super(timeAnim, timeDelay, duration);
    }
    
    @Override
    public void animationPrepare()
    
    {
    }
    
    @Override
    public void init()
    {
    }
    
    @Override
    public void animationStart()
    {
    }
    
    @Override
    public void frameInTime(int currentFrame)
    { 
    }
    @Override
    public void onDraw(Canvas canvas)
    {
    }
    /**
     * Copies the timing so the copy keeps the same base values as the original.
     */
    @Override
    public JSStickerAnimate duplicateAnimate()
    {
        return new NoneAnimationSticker(timeAnimation, timeDelay, duration);
    }


    @Override
    public void animationStop()
    {
    }
}
