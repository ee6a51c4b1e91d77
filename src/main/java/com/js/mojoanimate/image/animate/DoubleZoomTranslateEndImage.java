/*
 * Animates mojooImageView frame by frame in two zoom stages and then slides it off one edge.
 * frameInTime hands every frame to getCurrentFrame. That method scales from zoomFrom to zoomTo
 * over the first timeAnimation - timeAnim1 units after timeDelay, then from zoomTo to zoomTo2 over
 * the last timeAnim1 units, each with the ease-out 1-(1-t)^6. In the final 200 units the rule
 * string picks a horizontal or vertical slide. animationPrepare must run first so width and height
 * hold the view size and the scale starts at zoomFrom; animationStop puts translation, scale and
 * visibility back unless the view is a template.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class DoubleZoomTranslateEndImage extends JSImageAnimate {

    private RectF mRectF;

    private final float zoomFrom;

    private final float zoomTo;

    private final float zoomTo2;

    private float testValue = 0;

    private float width;

    private float height;

    private float value;

    private final int timeAnim1;

    private final String rule;

    public DoubleZoomTranslateEndImage(int timeDelay, int timeAnimation, int duration
            , float zoomFrom, float zoomTo, int timeAnim1, float zoomTo2, String rule) {
        super(timeDelay, timeAnimation, duration);
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
        this.timeAnim1 = timeAnim1;
        this.zoomTo2 = zoomTo2;
        this.rule = rule;
    }

    private void calculateRect() {
        if (mRectF == null)
            mRectF = new RectF();
        if (testValue != 0) {
            mRectF.left = 0;
            mRectF.right = width;
            mRectF.top = 0;
            mRectF.bottom = height;
        }
    }

    private void scaleImageView(float value) {
        imageView.setScaleX(value);
        imageView.setScaleY(value);
        imageView.invalidate();
    }

    /**
     * Skips NaN or infinite factors, such as the 0/0 fraction the second stage produces on its
     * first frame when timeAnim1 is 0, so the view never receives an invalid scale.
     */
    private void scaleMojooImage(float value) {
        if (!Float.isNaN(value) && !Float.isInfinite(value)) {
            mojooImageView.setScaleX(value);
            mojooImageView.setScaleY(value);
        }
    }

    @Override
    public void setMaxFrame() {

    }

    @Override
    public void init() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        value = 0;
        scaleMojooImage(zoomFrom);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        if (!mojooImageView.isTemplate) {
            mojooImageView.setTranslationX(0);
            mojooImageView.setTranslationY(0);
            scaleMojooImage(1);
            mojooImageView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mRectF != null) {
            canvas.clipRect(mRectF);
        }
    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void getCurrentFrame(int frame) {
        // Translation is only written inside the final slide window, so going back to frame 0
        // clears any offset left from a later frame.
        if (frame == 0) {
            mojooImageView.setTranslationX(0);
            mojooImageView.setTranslationY(0);
        }
        int realDelay = frame - timeDelay;
        if (realDelay >= 0) {
            imageView.setVisibility(View.VISIBLE);
        } else imageView.setVisibility(View.GONE);

        // Example: timeDelay 0, timeAnimation 1000 and timeAnim1 300 give stage one on frames 0 to
        // 700 with fraction frame/700; at frame 350 the ease is 1-0.5^6 = 0.984, so the scale is
        // already close to zoomTo.
        if (realDelay >= 0 && timeAnimation != 0 && frame <= (timeDelay + (timeAnimation - timeAnim1))) {
            float animationFraction = (float) (realDelay) / (timeAnimation - timeAnim1);
            if (animationFraction < zoomFrom) {
                imageView.setVisibility(View.VISIBLE);
            }
            double calInterpolation = 1.0 - Math.pow(1.0F - Math.min(animationFraction, 1), 6.0);
            float result = (float) (zoomFrom + (zoomTo - zoomFrom) * calInterpolation);
            value = result;
            scaleMojooImage(value);
            imageView.invalidate();
            mojooImageView.invalidate();
        }
        // Frame 700 in that example satisfies both stages; this block runs second and sets the
        // scale to zoomTo with fraction 0, so the two stages join without a jump.
        if (frame - (timeDelay + (timeAnimation - timeAnim1)) >= 0 && frame <= (timeDelay + timeAnimation)) {
            float animationFraction = (float) (frame - (timeDelay + (timeAnimation - timeAnim1))) / (timeAnim1);
            double calInterpolation = 1.0 - Math.pow(1.0F - Math.min(animationFraction, 1), 6.0);
            float result = (float) (zoomTo + (zoomTo2 - zoomTo) * calInterpolation);
            value = result;
            scaleMojooImage(value);
            imageView.invalidate();
            mojooImageView.invalidate();
        }
        // In the example the fraction falls from 1 to 0 as realDelay goes from 800 to 1000, so
        // (1-f)^6 grows from 0 to 1 with a slow start and the view ends a full width or height off
        // screen; other rule values leave translation untouched.
        if (realDelay > timeAnimation - 200 && realDelay <= timeAnimation) {
            float animationFraction = Math.min((float) (timeAnimation - realDelay) / 200, 1);
            if (rule.equals("TRANSLATE_LEFT")) {
                float end = -width;
                double calculateInterpolator = Math.pow(1.0F - animationFraction, 6.0);
                mojooImageView.setTranslationX((float) (calculateInterpolator * end));
            } else if (rule.equals("TRANSLATE_TOP")) {
                float end = -height;
                double calculateInterpolator = Math.pow(1.0F - animationFraction, 6.0);
                mojooImageView.setTranslationY((float) (calculateInterpolator * end));
            }
        }
    }
}
