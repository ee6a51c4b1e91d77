/*
 * Rotates an image view from rotateFrom and slides it along one axis from transFrom over the same
 * delay and duration, with an extra zoom and a hide rule chosen by imageRule. init must run first,
 * because it creates the path that animationPrepare resets and onDraw clips to. animationPrepare
 * caches the size and applies the start angle and offset. getCurrentFrame computes both from the
 * frame time, and animationStop jumps to rotateTo and transTo.
 */
package com.js.mojoanimate.image.animate;

import app.animation.ExtractorDispatcher;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.Translation;

public class NewTranslateRotateImage extends JSImageAnimate {

    private final float rotateFrom;
    private final float rotateTo;
    private final Translation translation;
    private final float transFrom;
    private final float transTo;
    private final String imageRule;
    private int width, height;
    private Path path;

    public NewTranslateRotateImage(int delayTime, int animationTime, int durationVisible, float rotateFrom, float rotateTo,
                                   Translation translation, float transFrom, float transTo, String imageRule) {
        super(delayTime, animationTime, durationVisible);
        this.rotateFrom = rotateFrom;
        this.rotateTo = rotateTo;
        this.translation = translation;
        this.transFrom = transFrom;
        this.transTo = transTo;
        this.imageRule = imageRule;
    }

    private void translation(float value) {
        if(this.translation == Translation.X){
            mojooImageView.setTranslationX(value * width);
        }else if(this.translation == Translation.Y){
            mojooImageView.setTranslationY(value * height);
        }
    }

    /**
     * Progress 0 gives scale 2 and progress 1 gives scale 1, e.g. 0.5 gives 1.5.
     */
    private void zoomIn(float value){
        mojooImageView.setScaleX(1 + 1 * (1 - value));
        mojooImageView.setScaleY(1 + 1 * (1 - value));
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();

        // path comes from init; it is rebuilt as a plain rectangle of the current size, since both
        // radii are 0.
        path.reset();
        RectF rectF = new RectF(0, 0, width, height);
        path.addRoundRect(rectF, 0, 0, Path.Direction.CW);
        mojooImageView.invalidate();
        mojooImageView.setRotation(rotateFrom);
        translation(transFrom);
    }

    @Override
    public void animationStart() {
    }

    @Override
    public void animationStop() {
        mojooImageView.setRotation(rotateTo);
        mojooImageView.invalidate();
        translation(transTo);
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void frameInTime(int time) {
        getCurrentFrame(time);
    }

    @Override
    public void getCurrentFrame(int time) {
        if(time == 0){
            super.getCurrentFrame(time);
        }
            int deltaTime = time - timeDelay;
            // Rotation is skipped when timeAnimation is 0, unlike translation below. Example:
            // delay 500, animation 1000, time 1000 gives progress 0.5.
            if (deltaTime >= 0 && timeAnimation != 0) {
                float time_normalize = Math.min((float) deltaTime / timeAnimation, 1);
                float interpolation = ExtractorDispatcher.offsetScaleAdd(rotateTo, rotateFrom, time_normalize, rotateFrom);
                mojooImageView.setRotation(interpolation);
                mojooImageView.invalidate();
            }

        int deltaTrans = time - timeDelay;
        if (deltaTrans >= 0) {
            // With zero duration the offset uses progress 1 as soon as the delay has passed.
            float time_normalize = timeAnimation == 0 ? 1 : Math.min((float) deltaTrans / timeAnimation, 1);
            translation(ExtractorDispatcher.offsetScaleAdd(transTo,transFrom,time_normalize,transFrom));
            mojooImageView.invalidate();
        }

        if("FASHION_15".equals(imageRule)){
            int deltaTime1 = time - timeDelay;
            if (deltaTime1 >= 0 && timeAnimation != 0) {
                // timeAnimation / 2 is integer division, so the zoom ends at mid-animation;
                // animation 2000 and deltaTime 500 give progress 0.5.
                float time_normalize1 = Math.min((float) deltaTime1 / (timeAnimation / 2), 1);
                zoomIn(time_normalize1);
                mojooImageView.invalidate();
            }
        }

        // Gone after the end plus 4000, e.g. after 7000 for delay 1000 and animation 2000; visible
        // otherwise, including before the delay.
        if (imageRule.contains("NOT_KEEP")) {
            if(time > timeDelay + timeAnimation + 4000){
                mojooImageView.setVisibility(View.GONE);
            }else{
                mojooImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void init() {
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Before init, path is null and drawing is not clipped.
        if (path != null){
            canvas.clipPath(path);
        }
    }
}
