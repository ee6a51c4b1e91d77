/*
 * Animates an image layer in three overlapping phases, all driven by the frame number passed to
 * getCurrentFrame: an eased slide along one axis, a clip that trims up to a tenth off the right or
 * bottom edge, and a final 10% scale change of imageView. The clip phase only records its progress
 * in value, and onDraw reads that field to narrow the clip rectangle. animationPrepare must run
 * first, because it caches the view size the slide multiplies by and sets the starting scale and
 * offset. For template views, imageRule also decides through alpha when the layer is shown.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;
import com.js.mojoanimate.utils.Translation;

public class TranslateAndClipImage extends JSImageAnimate {

    private RectF rectF;

    private final String imageRule;

    private final Translation translation;

    private final float from;

    private final float to;

    private final float angle;

    /**
     * Clip progress from 0 to 1, written by getCurrentFrame and read by onDraw; 0 means no extra
     * clipping.
     */
    private float value = 0;

    private final int timeClip;

    /**
     * Number of clip lengths reserved before the animation end: 3 for RIGHT, otherwise 2,
     * recomputed on every frame.
     */
    private int count = 1;

    /**
     * View size cached by getSize; translation multiplies by it, so slides have no effect until
     * animationPrepare runs.
     */
    private int width;

    private int height;


    public TranslateAndClipImage(int timeDelay, int timeAnimation, int currentFrame,
                                 Translation translation, float from, float to, float angle, String imageRule, int timeClip) {
        super(timeDelay, timeAnimation, currentFrame);
        this.translation = translation;
        this.from = from;
        this.to = to;
        this.angle = angle;
        this.imageRule = imageRule;
        this.timeClip = timeClip;
    }

    private void getSize() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
    }

    @Override
    public void init() {

    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void getCurrentFrame(int frame) {

        if (mojooImageView.isTemplate) {
            // A template layer is visible from timeDelay to the end of the animation. HAVE_DELAY
            // keeps the current alpha for another 500 frames past the end before hiding.
            if (frame >= timeDelay && (frame <= timeDelay + timeAnimation || imageRule.equals("HAVE_STAY"))) {
                mojooImageView.setAlpha(1f);
            } else {
                if (imageRule.equals("HAVE_DELAY")) {
                    if (frame > timeDelay + timeAnimation + 500) {
                        mojooImageView.setAlpha(0f);
                    }
                } else {
                    mojooImageView.setAlpha(0f);
                }
            }

            // HAVE_STAY overrides the result above and limits visibility to timeDelay through
            // timeDelay plus timeAnimation plus 500.
            if (imageRule.equals("HAVE_STAY")) {
                if ((frame >= timeDelay && frame <= timeDelay + 500 + timeAnimation)) {
                    mojooImageView.setAlpha(1f);
                } else {
                    mojooImageView.setAlpha(0f);
                }
            }
        }


        if (imageRule.equals("RIGHT")) {
            count = 3;
        } else {
            count = 2;
        }

        // The slide phase ends count*timeClip before the animation end. With delay 0,
        // timeAnimation 1000, timeClip 100 and count 2, it runs to frame 800. At frame 450,
        // progress is 450/900 = 0.5, which 1-(1-p)^5 eases to 0.96875 of the way from from to to.
        if (frame - timeDelay >= 0 && timeAnimation != 0 && frame <= timeDelay + timeAnimation - count * timeClip) {
            float progress = Math.min((frame - timeDelay) / (float) (timeAnimation - timeClip), 1);
            translation((to - from) * (float) (1 - Math.pow(1 - progress, 5)) + from);
            mojooImageView.invalidate();
        }

        // The clip phase starts where the slide ends and ramps value to 1 over one timeClip; in
        // the example above, value is 0 at frame 800 and 1 from frame 900.
        if (frame >= timeDelay + timeAnimation - count * timeClip) {
            value = Math.min((frame - timeDelay - (timeAnimation - count * timeClip)) / (float) timeClip, 1);
            mojooImageView.invalidate();
        }

        // The scale phase covers the last timeClip. RIGHT grows imageView from 1.0 to 1.1, and
        // other rules shrink it from 1.1 to 1.0, matching the start scales set in
        // animationPrepare.
        if (frame >= timeDelay + timeAnimation - timeClip) {
            float progress = Math.min((frame - timeDelay - (timeAnimation - timeClip)) / (float) timeClip, 1);
            if (imageRule.equals("RIGHT")) {
                imageView.setScaleX(1 + 0.1f * progress);
                imageView.setScaleY(1 + 0.1f * progress);
            } else {
                imageView.setScaleX(1.1f - 0.1f * progress);
                imageView.setScaleY(1.1f - 0.1f * progress);
            }
        }

    }


    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (rectF == null) {
            rectF = new RectF();
        }
        if (mojooImageView != null) {
            rectF.left = 0;
            rectF.top = 0;
            rectF.right = mojooImageView.getWidth();
            rectF.bottom = mojooImageView.getHeight();

            // Limits drawing to the view bounds first, so the second clipRect can only narrow it
            // further.
            canvas.clipRect(rectF);

            // Intersects with a rectangle shortened by up to 10%. For example, width 400 and value
            // 0.5 keep x from 0 to 380 for RIGHT; other rules cut the bottom the same way.
            if (value != 0) {
                if (imageRule.equals("RIGHT")) {
                    canvas.clipRect(0, 0, mojooImageView.getWidth() - mojooImageView.getWidth() * 0.1f * value, mojooImageView.getHeight());
                } else {
                    canvas.clipRect(0, 0, mojooImageView.getWidth(), mojooImageView.getHeight() - mojooImageView.getHeight() * 0.1f * value);
                }
            }

        }
    }

    @Override
    public void animationPrepare() {
        getSize();
        value = 0;
        if (angle != 0) {
            mojooImageView.setRotation(angle);
        }

        if (imageRule.equals("RIGHT")) {
            imageView.setScaleX(1.0f);
            imageView.setScaleY(1.0f);
        } else {
            imageView.setScaleX(1.1f);
            imageView.setScaleY(1.1f);
        }
        if (translation == Translation.X) {
            mojooImageView.setTranslationX(from * width);
        } else if (translation == Translation.Y) {
            mojooImageView.setTranslationY(from * height);
        }
        mojooImageView.invalidate();
    }

    /**
     * value is a fraction of the view size on the chosen axis, e.g. 0.5 with width 400 gives 200
     * px; any other Translation leaves the view where it is.
     */
    private void translation(float value) {
        if (translation == Translation.X) {
            mojooImageView.setTranslationX(value * width);
        } else if (translation == Translation.Y) {
            mojooImageView.setTranslationY(value * height);
        }
    }

}
