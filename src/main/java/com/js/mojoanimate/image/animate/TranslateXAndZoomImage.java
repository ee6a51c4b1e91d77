/*
 * Slides an image view horizontally by widthT pixels and scales it, driven by frame time, with the
 * rule text choosing the variant. init places the view at translateX*widthT, translateY*heightT
 * and saves the resulting X as oriX, which every later slide and reset starts from, so init must
 * run before the frame methods. With FIRST_SCALE the view shrinks from 1.4 to 1.0 over 500 ms,
 * then slides on an anticipate-overshoot curve over the next 1000 ms, and grows to 1.2 between
 * 1000 and 1500 ms. Otherwise it slides on an accelerating curve over 1500 ms and grows to 1.3 in
 * the last 200 ms. RIGHT in the rule slides toward positive X; any other rule slides toward
 * negative X.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class TranslateXAndZoomImage extends JSImageAnimate {
    private final float translateX;
    private final float translateY;
    /**
     * widthT multiplies translateX for the start offset and is also the full slide distance;
     * heightT only multiplies translateY.
     */
    private final int widthT;
    private final int heightT;
    private AnticipateOvershootInterpolator interpolator;
    private AccelerateInterpolator accelerateInterpolator;
    private float oriX;
    private int count = 0;
    private String imageRule;
    private RectF rectF;

    public TranslateXAndZoomImage(int index, int type, int graphicIndex, float translateX, float translateY, int widthT, int heightT, String imageRule) {
        super(index, type, graphicIndex);
        this.translateX = translateX;
        this.translateY = translateY;
        this.widthT = widthT;
        this.heightT = heightT;
        this.imageRule = imageRule;
    }

    @Override
    public void animationPrepare() {
        mojooImageView.setScaleX(1.0f);
        mojooImageView.setScaleY(1.0f);
        // Returns to the start position saved by init, as frame 0 also does.
        mojooImageView.setTranslationX(oriX);
        if (interpolator == null) {
            interpolator = new AnticipateOvershootInterpolator();
        }
        if (accelerateInterpolator == null) {
            accelerateInterpolator = new AccelerateInterpolator();
        }
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        if (!mojooImageView.isTemplate) {
            mojooImageView.setVisibility(View.VISIBLE);
            mojooImageView.setScaleX(1.0f);
            mojooImageView.setScaleY(1.0f);
            mojooImageView.setTranslationX(0);
            mojooImageView.setTranslationY(0);
        }
    }

    @Override
    public void frameInTime(int inTime) {
        getCurrentFrame(inTime);
    }

    @Override
    public void getCurrentFrame(int inTime) {
        if (inTime == 0) {
            mojooImageView.setScaleX(1.0f);
            mojooImageView.setScaleY(1.0f);
            mojooImageView.setTranslationX(oriX);
            super.getCurrentFrame(inTime);
        }

        // Visibility window after the delay is 1300 ms with FIRST_SCALE and 1500 ms otherwise;
        // outside it the view is GONE.
        if (imageRule.contains("FIRST_SCALE")) {
            if (inTime >= timeDelay && inTime <= timeDelay + 1300) {
                mojooImageView.setVisibility(View.VISIBLE);
            } else {
                mojooImageView.setVisibility(View.GONE);
            }
        } else {
            if (inTime >= timeDelay && inTime <= timeDelay + 1500) {
                mojooImageView.setVisibility(View.VISIBLE);
            } else {
                mojooImageView.setVisibility(View.GONE);
            }
        }

        if (imageRule.contains("FIRST_SCALE")) {
            int time = inTime - timeDelay;
            // Example: time 250 gives progress 0.5 and scale 1.4 - 0.2 = 1.2.
            if (time >= 0 && time <= 500) {
                float progress = time / (float) 500;
                progress = Math.min(progress, 1);
                mojooImageView.setScaleX(1.4f - progress * 0.4f);
                mojooImageView.setScaleY(1.4f - progress * 0.4f);
                mojooImageView.invalidate();
            }
            time = inTime - timeDelay - 500;
            if (time >= 0 && time < 1000) {
                float progress = time / (float) 1000;
                progress = Math.min(progress, 1);
                if (imageRule.contains("RIGHT")) {
                    // Anticipate-overshoot first pulls slightly the other way and then passes
                    // widthT. It settles on exactly widthT at progress 1.
                    mojooImageView.setTranslationX(oriX + interpolator.getInterpolation(progress) * widthT);
                } else {
                    mojooImageView.setTranslationX(oriX - interpolator.getInterpolation(progress) * widthT);
                }
            }
        } else {
            int time = inTime - timeDelay;
            if (time >= 0 && time < 1500) {
                float progress = time / (float) 1500;
                progress = Math.min(progress, 1);
                if (imageRule.contains("RIGHT")) {
                    // Accelerate is t squared: time 750 gives progress 0.5, curved to 0.25, so the
                    // view sits a quarter of widthT from oriX.
                    mojooImageView.setTranslationX(oriX + accelerateInterpolator.getInterpolation(progress) * widthT);
                } else {
                    mojooImageView.setTranslationX(oriX - accelerateInterpolator.getInterpolation(progress) * widthT);
                }
            }
        }


        if (imageRule.contains("FIRST_SCALE")) {
            // This grow overlaps the second half of the slide; timeScale 250 gives scale 1.1.
            int timeScale = inTime - timeDelay - 1000;
            if (timeScale >= 0 && timeScale <= 500) {
                float process = timeScale / (float) 500;
                process = Math.min(process, 1);
                mojooImageView.setScaleX(1.0f + 0.2f * process);
                mojooImageView.setScaleY(1.0f + 0.2f * process);
            }
        } else {
            int timeScale = inTime - timeDelay - 1300;
            // Example: timeScale 100 gives progress 0.5 and scale 1.15.
            if (timeScale >= 0 && timeScale <= 200) {
                float process = timeScale / (float) 200;
                process = Math.min(process, 1);
                mojooImageView.setScaleX(1.0f + 0.3f * process);
                mojooImageView.setScaleY(1.0f + 0.3f * process);
            }
        }
    }

    @Override
    public void init() {
        mojooImageView.setTranslationX(translateX * widthT);
        mojooImageView.setTranslationY(translateY * heightT);
        oriX = mojooImageView.getTranslationX();
        if (interpolator == null) {
            interpolator = new AnticipateOvershootInterpolator();
        }
        if (accelerateInterpolator == null) {
            accelerateInterpolator = new AccelerateInterpolator();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The rect is built once, at the first draw where the view has a width. Before that
        // nothing is clipped, and later size changes are not picked up.
        if (rectF == null && mojooImageView.getWidth() > 0) {
            rectF = new RectF();
            rectF.left = 0;
            rectF.top = 0;
            rectF.right = mojooImageView.getWidth();
            rectF.bottom = mojooImageView.getHeight();
        }
        if (rectF != null) {
            canvas.clipRect(rectF);
        }
    }
}
