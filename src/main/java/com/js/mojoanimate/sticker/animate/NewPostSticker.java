/*
 * Animates a post sticker by moving the whole MojooStickerView diagonally off screen or by fading
 * its image in, as chosen by the rule string. Each frame goes through frameInTime to
 * getCurrentFrame, which checks the rule and updates the view's translation or alpha. The view's
 * size is captured in animationPrepare and refreshed on frames up to timeDelay, so offsets use its
 * current dimensions. animationStop restores position, alpha and visibility unless the view is a
 * template.
 */
package com.js.mojoanimate.sticker.animate;

import app.animation.KindDispatcher;

import android.graphics.Canvas;
import android.view.View;

import com.js.mojoanimate.sticker.base.JSStickerAnimate;

public class NewPostSticker extends JSStickerAnimate
{
    private int width, height;
    /**
     * Matched by substring to pick the mode, then by exact value to pick the translate direction.
     */
    private String rule;
    
    public NewPostSticker(int timeAnim, int timeDelay, int duration, String rule)
    {
        super(timeAnim, timeDelay, duration);
        this.rule = rule;
    }
    
    @Override
    public void animationPrepare()
    {
        width = mojooStickerView.getWidth();
        height = mojooStickerView.getHeight();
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
    public void getCurrentFrame(int currentFrame)
    {
        // Size is refreshed while the animation has not started, so a layout change before then is
        // picked up.
        if (currentFrame <= timeDelay)
        {
            width = mojooStickerView.getWidth();
            height = mojooStickerView.getHeight();
        }
        // A rule containing both TRANSLATE_XY and ALPHA is handled as a translation.
        if (rule.contains("TRANSLATE_XY"))
        {
            // Translation starts 1000 frames after timeDelay; earlier frames return with no
            // change.
            int f = currentFrame - timeDelay - 1000;
            if (f < 0 || timeAnimation == 0) return;
            float timeScale = 1;
            float delta = KindDispatcher.subtractClamped(f, timeAnimation, timeScale, timeScale);
            float result = (float) (1 - Math.pow(delta, 3));
            // Result is 1 - delta cubed, so the offset scales with it and reaches 0 when delta is
            // 1.
            translationXY(result);
        }
        else if (rule.contains("ALPHA"))
        {
            int f = currentFrame - timeDelay;
            // Alpha stays 0 up to timeDelay and rises from the frame after. With timeAnimation 50,
            // frame timeDelay + 25 gives 0.5.
            if (timeAnimation == 0) return;
            float progress = (float)Math.max(f, 0)/ (float)timeAnimation;
            progress = Math.min(progress ,1);
            imageView.setAlpha(progress);
            mojooStickerView.invalidate();
        }
    }
    
    @Override
    public void frameInTime(int currentFrame)
    {
        getCurrentFrame(currentFrame);
    }
    
    private void translationXY(float f)
    {
        mojooStickerView.setAlpha(1);
        // Any other rule containing TRANSLATE_XY sets alpha to 1 but moves nothing.
        if (rule.equals("TRANSLATE_XY_TOP"))
        {
            // Horizontal shift is 1.5 times the width; with width 200 and f 1 the view moves 300
            // right and three heights up, and BOT mirrors both signs.
            mojooStickerView.setTranslationX(f * width * 2 - f * width / 2);
            mojooStickerView.setTranslationY(-f * height * 3);
        }
        else if (rule.equals("TRANSLATE_XY_BOT"))
        {
            mojooStickerView.setTranslationX(-f * width * 2 + f * width / 2);
            mojooStickerView.setTranslationY(f * height * 3);
        }
        mojooStickerView.invalidate();
    }
    
    @Override
    public void onDraw(Canvas canvas)
    {
    }
    
    @Override
    public void animationStop()
    {
        // Template views keep their animated position and alpha when stopped.
        if (mojooStickerView.isTemplate) return;
        mojooStickerView.setAlpha(1);
        mojooStickerView.setTranslationX(0);
        mojooStickerView.setTranslationY(0);
        mojooStickerView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public JSStickerAnimate duplicateAnimate()
    {
        return new NewPostSticker(timeAnimation, timeDelay, duration, rule);
    }
}
