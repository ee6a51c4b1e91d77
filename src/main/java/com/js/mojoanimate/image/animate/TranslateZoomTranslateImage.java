/*
 * Animates an image view in three timed steps driven by a frame time in milliseconds. It slides in
 * from one side, or swings in from a 90-degree rotation when the rule has ROTATE, while growing to
 * 1.2x; it then settles back to normal size at zero offset, and finally slides or swings out. init
 * reads the side and rotation direction from the rule string, and animationPrepare puts the view
 * back at its off-screen start. getCurrentFrame sets the transform from the frame time rather than
 * from a running animator, and frameInTime just forwards to it. onDraw clips drawing to the view's
 * own bounds.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class TranslateZoomTranslateImage extends JSImageAnimate {

    /**
     * Matched by substring: FROM_LEFT picks the entry side, ROTATE switches from sliding to
     * rotating, and ROTATE_LEFT picks the rotation direction; ROTATE_LEFT also contains ROTATE, so
     * it enables rotation too.
     */
    private final String imageRule;
    /**
     * Offset in pixels for the off-screen start and end positions; one twentieth of it is how far
     * the entry step goes past zero.
     */
    private final int widthTemplate;

    private OvershootInterpolator overshootInterpolator;
    private AnticipateOvershootInterpolator anticipateOvershootInterpolator;
    private boolean checkLeft = false;
    private boolean checkRotateLeft = false;
    /**
     * Clip bounds, built once the view has a width and cleared in detach so a new size is picked
     * up.
     */
    private RectF mRectF;

    public TranslateZoomTranslateImage(int timeAnim, int textView, int textColor, String imageRule, int widthTemplate) {
        super(timeAnim,textView,textColor);
        this.imageRule = imageRule;
        this.widthTemplate = widthTemplate;
    }

    @Override
    public void init() {
        checkLeft = imageRule.contains("FROM_LEFT");
        initInterpolator();
        checkRotateLeft = imageRule.contains("ROTATE_LEFT");
        if(checkLeft){
            // A negative offset parks the view one template width to the left; a positive one
            // parks it to the right.
            mojooImageView.setTranslationX(-widthTemplate);
        }else{
            mojooImageView.setTranslationX(widthTemplate);
        }
    }

    private void initInterpolator(){
        if(overshootInterpolator == null){
            overshootInterpolator = new OvershootInterpolator();
        }
        if(anticipateOvershootInterpolator == null){
            anticipateOvershootInterpolator = new AnticipateOvershootInterpolator();
        }
    }

    @Override
    public void animationPrepare() {
        // Repeats the off-screen placement from init so a replay starts from the entry side, and
        // clears any rotation left over from the exit step.
        if(checkLeft){
            mojooImageView.setTranslationX(-widthTemplate);
        }else{
            mojooImageView.setTranslationX(widthTemplate);
        }
        initInterpolator();
        mojooImageView.setRotation(0f);
        imageView.invalidate();
        mojooImageView.invalidate();

    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        // Template views keep their current transform; other views go back to identity and are
        // shown.
        if(!mojooImageView.isTemplate) {
            mojooImageView.setScaleX(1f);
            mojooImageView.setScaleY(1f);
            mojooImageView.setTranslationX(0);
            mojooImageView.setTranslationY(0);
            mojooImageView.setRotation(0);
            mojooImageView.setVisibility(View.VISIBLE);
        }
    }

    private RectF rectF(){
        RectF mRectF = new RectF();
        mRectF.left = 0f;
        mRectF.top = 0f;
        mRectF.right = mojooImageView.getWidth();
        mRectF.bottom = mojooImageView.getHeight();
        return mRectF;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The width check waits until layout has sized the view, because a zero-size rect would
        // clip everything.
        if(mRectF == null && mojooImageView.getWidth() >0 ){
            mRectF = rectF();
        }
        if(mRectF != null) {
            canvas.clipRect(mRectF);
        }
    }

    @Override
    public void drawMore(Canvas canvas) {
        super.drawMore(canvas);
    }

    @Override
    public void getCurrentFrame(int duration) {
        // Frame zero clears the offset, then animationPrepare moves the view back off-screen, so
        // this block leaves the view at its start position.
        if(duration == 0){
            mojooImageView.setTranslationX(0);
            mojooImageView.setRotation(0f);
            imageView.invalidate();
            mojooImageView.invalidate();
            animationPrepare();
        }
        // For templates the view is hidden before the delay; with ROTATE it is also hidden after
        // delay plus duration, and that second check overrides the first.
        if(mojooImageView.isTemplate){
            if(duration < timeDelay) {
                mojooImageView.setVisibility(View.GONE);
            }else{
                mojooImageView.setVisibility(View.VISIBLE);
            }
            if(imageRule.contains("ROTATE")){
                if(duration > timeDelay + timeAnimation) {
                    mojooImageView.setVisibility(View.GONE);
                }else{
                    mojooImageView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Entry step: t spans 200 ms after the delay. The upper bound adds timeDelay again, so
        // with a delay the window stays open longer and keeps writing the end values once t is
        // clamped to 1.
        float delta = duration - timeDelay;
        int delay = 0;
        if (delta >= delay && timeAnimation != 0 && delta <= timeDelay + 200) {
            float t = Math.min((delta) / 200f, 1.0f);
            float rt = overshootInterpolator.getInterpolation(t);
            if(imageRule.contains("ROTATE")) {
                if (checkRotateLeft) {
                    mojooImageView.setRotation(90 - rt * 90);
                }else{
                    mojooImageView.setRotation(-90 + rt * 90);
                }
            }else {
                if (checkLeft) {
                    // Example with widthTemplate 1000 from the left: at rt = 1 the offset is -1000
                    // + 1000 + 50 = 50, just past zero.
                    mojooImageView.setTranslationX(-widthTemplate + rt * widthTemplate + widthTemplate / 20f);
                } else {
                    mojooImageView.setTranslationX(widthTemplate - rt * widthTemplate - widthTemplate / 20f);
                }
            }

            // Scale follows the raw t, not the overshoot value, so it grows linearly from 1 to
            // 1.2.
            mojooImageView.setScaleX(1f + t * 0.2f);
            mojooImageView.setScaleY(1f + t * 0.2f);
            mojooImageView.invalidate();
        }

        // Settle step: it starts 100 ms after the delay and lasts 500 ms. It runs after the entry
        // step, so between 100 and 200 ms its scale and offset overwrite the entry step's values,
        // even in rotate mode.
        delta = duration - timeDelay - 100;
        delay = 0;
        if (delta >= delay && timeAnimation != 0 && duration - timeDelay <= timeDelay + 700) {
            float t = Math.min((delta) / 500f, 1.0f);
            mojooImageView.setScaleX(1.2f -  t * 0.2f);
            mojooImageView.setScaleY(1.2f -  t * 0.2f);
            if(checkLeft){
                // Moves from the w/20 offset back to 0; for example, w = 1000 and t = 0.5 give 50
                // - 25 = 25.
                mojooImageView.setTranslationX(widthTemplate/20f - (widthTemplate/20f)*t);
            }else{
                mojooImageView.setTranslationX(-widthTemplate/20f + (widthTemplate/20f)*t);
            }
            mojooImageView.invalidate();
        }

        // This local shadows the field: below, timeDelay is the 600 ms offset of the exit step,
        // and this.timeDelay is the configured delay.
        int timeDelay = 600;
        delta = duration - this.timeDelay - timeDelay;
        delay = 0;
        if (delta >= delay && timeAnimation != 0 && delta <= this.timeDelay + 300 + timeDelay) {
            float t = Math.min((delta) / 200f, 1.0f);
            // AnticipateOvershoot returns values below 0 early on, so the slide-out first moves
            // slightly the opposite way before leaving toward the entry side.
            float rt = anticipateOvershootInterpolator.getInterpolation(t);
            if(imageRule.contains("ROTATE")) {
                if (checkRotateLeft) {
                    // The rotate branch uses linear t, not rt. Rotate-left turns to 90 degrees
                    // while moving 1.2 template widths to the left.
                    mojooImageView.setRotation(90*t);
                    mojooImageView.setTranslationX(-widthTemplate*1.2f*t);
                }else{
                    mojooImageView.setRotation(-90*t);
                    mojooImageView.setTranslationX(widthTemplate * 1.2f * t);
                }
            }else {
                if (checkLeft) {
                    mojooImageView.setTranslationX(-widthTemplate * rt);
                } else {
                    mojooImageView.setTranslationX(widthTemplate * rt);
                }
            }
            mojooImageView.invalidate();
        }
    }

    @Override
    public void frameInTime(int duration) {
        getCurrentFrame(duration);
    }

    @Override
    public void detach() {
        super.detach();
        // Dropping the rect makes onDraw rebuild it from the view's size on the next draw.
        mRectF = null;
    }
}
