/*
 * Reveals the image with a fade, a shrink from 1.4 to 1 and a bouncing swing of up to 10 degrees,
 * tilted one way when imageRule is FROM_LEFT and the other way otherwise. There is no live
 * animator because animationStart is empty; frameInTime calls getCurrentFrame, which computes
 * scale, rotation and alpha from the time since timeDelay. animationPrepare and the time-zero
 * branch set the same starting pose, and animationStop restores scale 1 and rotation 0. The
 * flicker in setAlpha uses random, so init must have run before frames reach it.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.animation.BounceInterpolator;

import com.js.mojoanimate.image.base.JSImageAnimate;

import java.util.Random;

public class AlphaRotateImage extends JSImageAnimate {

    private RectF mRectF;

    private int width;

    private int height;

    private BounceInterpolator bounceInterpolator;

    private float value = 0;

    private final String imageRule;

    private Random random;

    public AlphaRotateImage(int imageWidth, int imageHeight, int mmVersionCode, String imageRule) {
        super(imageWidth, imageHeight, mmVersionCode);
        this.imageRule = imageRule;
    }


    @Override
    public void init() {
        random = new Random();
        initBounceInterpolator();
    }

    private void initBounceInterpolator(){
        if(bounceInterpolator==null){
            bounceInterpolator = new BounceInterpolator();
        }
    }

    @Override
    public void animationPrepare() {
        initBounceInterpolator();
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();

        value = 0;
        imageView.setScaleX(1.3f);
        imageView.setScaleY(1.3f);
        if(imageRule.equals("FROM_LEFT")){
            imageView.setRotation(10);
        }else{
            imageView.setRotation(-10);
        }
        // The scale set here replaces the one set just above, so the view starts at 1.4, the value
        // the shrink in getCurrentFrame begins from.
        imageView.setScaleX(1.4f);
        imageView.setScaleY(1.4f);
        mojooImageView.setAlpha(0);
        imageView.invalidate();
        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {

    }

    @Override
    public void onDraw(Canvas canvas) {
        if(mRectF==null){
            mRectF = new RectF();
        }

        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = width;
        mRectF.bottom = height;

        canvas.clipRect(mRectF);
    }

    @Override
    public void animationStop() {
        value = 1;
        imageView.setScaleX(1f);
        imageView.setScaleY(1f);
        imageView.setRotation(0);
        imageView.invalidate();

        mojooImageView.invalidate();
    }

    @Override
    public void frameInTime(int currentTime) {
        getCurrentFrame(currentTime);
    }

    @Override
    public void getCurrentFrame(int currentTime) {
        // Time zero restores the starting pose, so seeking back to the beginning does not keep the
        // scale, rotation or alpha of a later frame.
        if(currentTime==0){
            super.getCurrentFrame(currentTime);
            value = 0;
            imageView.setScaleX(1.4f);
            imageView.setScaleY(1.4f);
            if(imageRule.equals("FROM_LEFT")){
                imageView.setRotation(10);
            }else{
                imageView.setRotation(-10);
            }
            mojooImageView.setAlpha(0);
            imageView.invalidate();
            mojooImageView.invalidate();
        }

        int currDuration = currentTime - timeDelay;
        if (currDuration >= 0&&timeAnimation!=0) {
            // The shrink runs over 1.5 times timeAnimation, with the span computed in integer
            // arithmetic: timeAnimation 1000 and currDuration 750 give 750/1500 = 0.5 and scale
            // 1.2, reaching 1 at 1500 ms.
            float value1 = Math.min(currDuration / (float) (timeAnimation * 3 / 2), 1.0f) - 0;
            float scaleValue = 1+(1-value1)* 0.4f;
            imageView.setScaleX(scaleValue);
            imageView.setScaleY(scaleValue);
            imageView.invalidate();
        }

        int currDuration1 = currentTime - timeDelay;
        if (currDuration1 >= 0&&timeAnimation!=0) {
            value = Math.min(currDuration1 / (float) (timeAnimation), 1.0f) - 0;

            // Below progress 0.2 the rotation keeps its starting tilt; above it each fifth flips
            // the sign of the formula, and because the bounce output ends near 1, the last band
            // brings the rotation to about 0.
            float value8 = bounceInterpolator.getInterpolation(value);
            // Swing back and forth in steps as the progress passes each fifth
            if (value >= 0.8f) {
                imageView.setRotation( 10- 10 * value8);
            }else if (value >= 0.6f) {
                imageView.setRotation(-10 + 10 * value8);
            }else if (value >= 0.4f) {
                imageView.setRotation( 10- 10 * value8);
            }else if (value >= 0.2f) {
                imageView.setRotation(-10 + 10 * value8);
            }

            // The fade uses a fixed 1000 ms whatever timeAnimation is: 400 ms after the delay the
            // alpha is 0.4.
            float alpha = Math.min(currDuration1 / (float)1000, 1) - 0;
            mojooImageView.setAlpha(alpha);
            imageView.invalidate();
            mojooImageView.invalidate();
        }

        // This uses the time after the delay. In the last 1000 ms it runs after the fade
        // above and overrides that alpha.
        if(currDuration1>timeAnimation-1000&&currDuration1<timeAnimation){
            setAlpha(value);
        }
    }
    /**
     * At progress 0.95 or more the view is fully opaque; below that it gets a random alpha from 0
     * to 254/255 on each frame, which makes it flicker. Example with timeAnimation 2000: the
     * window is 1000 to 2000 ms after the delay, progress 0.5 to 1, so it flickers until 1900 ms.
     */
    private void setAlpha(float value1){
        float alpha = 0;
        if(value1>=0.95){
            alpha = 1;
        }else{
            alpha = random.nextInt(255)/(float)255;
        }

        mojooImageView.setAlpha(alpha);
    }
    @Override
    public void detach() {
        super.detach();
        mRectF = null;
    }
}
