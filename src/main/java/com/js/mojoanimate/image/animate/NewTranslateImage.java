/*
 * Slides an image view along one axis by fractions of its own size, with easing, alpha, visibility
 * and scale effects picked by substrings of imageRule. animationPrepare caches the size, creates
 * the interpolators and applies the start offset and scale. getCurrentFrame, also reached through
 * frameInTime, sets the view's properties for a frame time measured against the inherited
 * timeDelay and timeAnimation. Template views get extra alpha and visibility windows, and
 * animationStop returns other views to rest.
 */
package com.js.mojoanimate.image.animate;

import app.animation.ExtractorDispatcher;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.Translation;

public class NewTranslateImage extends JSImageAnimate {

    private final Translation translation;
    private final float angle;
    private final String imageRule;
    /**
     * Cached view size; translation fractions are multiplied by these.
     */
    private int width, height;
    private RectF rectF;
    private final float from, to;
    private OvershootInterpolator overshootInterpolator;
    private AnticipateOvershootInterpolator anticipateOvershootInterpolator;
    private AccelerateInterpolator accelerateInterpolator;
    private BounceInterpolator bounceInterpolator;

    public NewTranslateImage(int delayTime, int animationTime, int durationVisible, Translation translation, float from, float to, float angle, String imageRule) {
        super(delayTime, animationTime, durationVisible);
        this.translation = translation;
        this.from = from;
        this.to = to;
        this.angle = angle;
        this.imageRule = imageRule;
    }

    private void getSize() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
    }

    /**
     * Each interpolator is created once and reused; getCurrentFrame needs them to exist before the
     * first frame past the delay.
     */
    private void initInterpolator() {
        if (overshootInterpolator == null) {
            overshootInterpolator = new OvershootInterpolator();
        }
        if (anticipateOvershootInterpolator == null) {
            anticipateOvershootInterpolator = new AnticipateOvershootInterpolator();
        }
        if (accelerateInterpolator == null) {
            accelerateInterpolator = new AccelerateInterpolator();
        }
        if (bounceInterpolator == null) {
            bounceInterpolator = new BounceInterpolator();
        }
    }

    private void setAlphaImageView(float value) {
        mojooImageView.setAlpha(value);
    }

    /**
     * Fraction to pixels on the chosen axis, e.g. 0.5 with width 200 shifts 100 px; any other
     * Translation value moves nothing.
     */
    private void translation(float value) {
        if(this.translation == Translation.X){
            mojooImageView.setTranslationX(value * width);
        }else if(this.translation == Translation.Y){
            mojooImageView.setTranslationY(value * height);
        }
    }

    @Override
    public void animationPrepare() {
        getSize();
        initInterpolator();
        if(angle != 0){
            mojooImageView.setRotation(angle);
        }
        if(this.translation == Translation.X){
            mojooImageView.setTranslationX(from * width);
        }else if(this.translation == Translation.Y){
            mojooImageView.setTranslationY(from * height);
        }

        // HAVE_SCALE must match exactly while OVER_SHOOT may appear anywhere; BOUNCE starts at 1.2
        // because its late grow phase adds onto 1.2.
        if (imageRule.equals("HAVE_SCALE") || imageRule.contains("OVER_SHOOT")) {
            mojooImageView.setScaleX(1);
            mojooImageView.setScaleY(1);
            mojooImageView.setRotation(0);
        }
        if (imageRule.contains("BOUNCE")) {
            mojooImageView.setScaleX(1.2f);
            mojooImageView.setScaleY(1.2f);
        }
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
        if (!mojooImageView.isTemplate) {
            mojooImageView.setScaleX(1);
            mojooImageView.setScaleY(1);
            mojooImageView.setTranslationX(0);
            mojooImageView.setTranslationY(0);
            mojooImageView.setRotation(0);
            mojooImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void frameInTime(int time) {
        getCurrentFrame(time);
    }

    @Override
    public void getCurrentFrame(int frame) {
        // Frame 0 restores the start scale, so replaying undoes an earlier run's grow phase.
        if (frame == 0) {
            if (imageRule.equals("HAVE_SCALE") || imageRule.contains("OVER_SHOOT")) {
                mojooImageView.setScaleX(1);
                mojooImageView.setScaleY(1);
                mojooImageView.setRotation(0);
            } else if (imageRule.contains("BOUNCE")) {
                mojooImageView.setScaleX(1.2f);
                mojooImageView.setScaleY(1.2f);
            }
        }
        if(mojooImageView.isTemplate){
            if(imageRule.equals("HAVE_ALPHA")){
                mojooImageView.setVisibility(View.VISIBLE);
            }
            // Opaque from the delay to the slide's end, or indefinitely for HAVE_STAY. Outside
            // that window, HAVE_DELAY rules change alpha only once the frame is more than 1000
            // past the end: with delay 1000 and animation 2000 that is after frame 4000.
            if (frame >= timeDelay && (frame <= timeAnimation + timeDelay || imageRule.equals("HAVE_STAY"))) {
                mojooImageView.setAlpha(1f);
            } else {
                if(imageRule.contains("HAVE_DELAY")){
                    if(frame > timeAnimation + timeDelay + 1000){
                        mojooImageView.setAlpha(0f);
                    }
                }else{
                    mojooImageView.setAlpha(0f);
                }
            }

            if (imageRule.equals("HAVE_STAY")) {
                if (frame >= timeDelay && frame <= timeAnimation + timeDelay + 1000) {
                    mojooImageView.setVisibility(View.VISIBLE);
                } else {
                    mojooImageView.setVisibility(View.GONE);
                }
            }

            if (imageRule.equals("HAVE_KEEP_OVER_SHOOT") || imageRule.equals("OVER_SHOOT_HAVE_KEEP")) {
                if (frame >= timeDelay && frame <= timeAnimation + timeDelay + 2000) {
                    mojooImageView.setVisibility(View.VISIBLE);
                } else {
                    mojooImageView.setVisibility(View.GONE);
                }
            }
            // Runs after the window above, so it overrides it: hidden before the delay, opaque
            // afterwards.
            if (imageRule.contains("HAVE_KEEP")) {
                if (frame < timeDelay) {
                    mojooImageView.setAlpha(0f);
                } else {
                    mojooImageView.setAlpha(1f);
                }
            }


        }
            // Skipped before the delay and when timeAnimation is 0, which avoids dividing by zero.
            // Example: delay 1000, animation 2000, frame 2000 gives percent 0.5, clamped to 1 from
            // frame 3000.
            int deltaTime = frame - timeDelay;
            if (deltaTime >= 0 && timeAnimation != 0) {
                float percent = (float) (deltaTime) / (float) (timeAnimation);
                percent = Math.min(percent, 1);
                float ipo;
                // OVER_SHOOT is tested first, so a rule with both uses the anticipate-overshoot
                // curve.
                if (imageRule.contains("OVER_SHOOT")) {
                    ipo = anticipateOvershootInterpolator.getInterpolation(percent);
                } else if (imageRule.contains("BOUNCE")) {
                    ipo = bounceInterpolator.getInterpolation(percent);
                } else {
                    ipo = accelerateInterpolator.getInterpolation(percent);
                }

                translation(ExtractorDispatcher.offsetScaleAdd(to, from, ipo, from));

                // Uses linear percent, not the eased value, and overrides the template alpha set
                // above.
                if (imageRule.contains("HAVE_ALPHA")) {
                    setAlphaImageView(percent);
                }
                mojooImageView.invalidate();
            }


        // Grows over the last 500 of the slide: with delay 1000 and animation 2000 it runs from
        // frame 2500 to 3000, ending at scale 1.2 + 2 = 3.2, which then holds.
        if (imageRule.contains("BOUNCE")) {
            int deltaUp = frame - timeDelay - (timeAnimation - 500);
            if (frame >= (timeDelay + timeAnimation - 500)) {
                float percent = (float) (deltaUp) / 500.0F;
                percent = Math.min(percent, 1);
                float ipo = overshootInterpolator.getInterpolation(percent);
                mojooImageView.setScaleX(1.2f + 2 * ipo);
                mojooImageView.setScaleY(1.2f + 2 * ipo);
            }
        }

        if (imageRule.contains("HAVE_SCALE")) {
            int deltaUp = frame - timeDelay - (timeAnimation - 500);
            if (frame >= (timeDelay + timeAnimation - 500)) {
                float percent = (float) (deltaUp) / 500.0F;
                percent = Math.min(percent, 1);
                mojooImageView.setScaleX(1 + 0.1f * percent);
                mojooImageView.setScaleY(1 + 0.1f * percent);
            }
        }

        // Uses the slide's deltaTime, so it starts 3000 after the delay, easing to scale 1.8 and
        // rotation -10 over 500. With delay 1000 and animation 2000 it applies on frames 4000 to
        // 6999.
        if (imageRule.contains("OVER_SHOOT")) {
            int t = deltaTime - 3000;
            if (t >= 0 && t < (timeDelay + timeAnimation)) {
                float percent = (float) (t) / 500;
                percent = Math.min(percent, 1);
                float ipo = anticipateOvershootInterpolator.getInterpolation(percent);
                mojooImageView.setScaleX(1 + 0.8f * ipo);
                mojooImageView.setScaleY(1 + 0.8f * ipo);
                mojooImageView.setRotation(ipo * -10f);
            }
        }

    }

    @Override
    public int getDurationVisible() {
        // Template HAVE_KEEP rules report a fixed 3000 instead of the base class value.
        if(mojooImageView.isTemplate && imageRule.contains("HAVE_KEEP")){
            return 3000;
        }
        return super.getDurationVisible();
    }

    @Override
    public void init() {
        initInterpolator();
    }


    @Override
    public void onDraw(Canvas canvas) {

        // Allocated once and reused; the clip keeps drawing within the view's own width and
        // height.
        if (rectF == null) {
            rectF = new RectF();
        }
        if (mojooImageView != null) {
            rectF.left = 0;
            rectF.top = 0;
            rectF.right = mojooImageView.getWidth();
            rectF.bottom = mojooImageView.getHeight();
            canvas.clipRect(rectF);
        }
    }
}
