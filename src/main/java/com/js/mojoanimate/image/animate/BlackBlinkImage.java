/*
 * Blinks a black overlay over the image: drawMore fills the view with blackPaint while value is
 * below a threshold, so the image is covered during each pass of value from 0 to 1 and shown again
 * once the pass ends. With any imageRule other than MULTI_BLINK, blackAppearAnimator runs three
 * passes; its end listener counts them in count and picks the gaps between them from the rule.
 * With MULTI_BLINK the image shrinks from 1.4 to 1 over 1.5 times timeAnimation while a partly
 * transparent overlay flashes in 21 short passes. frameInTime rebuilds the same timeline from a
 * timestamp.
 */
package com.js.mojoanimate.image.animate;

import app.animation.KindDispatcher;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class BlackBlinkImage extends JSImageAnimate {


    private RectF mRectF;

    private ValueAnimator blackAppearAnimator;

    private ValueAnimator zoomInAnimator;

    private int width;

    private int height;

    private float value = 0;

    /**
     * Number of finished passes of blackAppearAnimator in the three-pass mode; setting it to 3
     * keeps the end listener from starting another pass.
     */
    private int count = 0;

    private final int TIME_DELAY_800 = 800;
    private final int TIME_DELAY_400 = 400;
    private final int TIME_DELAY_1200 = 1200;

    private Paint blackPaint;

    private final String imageRule;

    public BlackBlinkImage(int imageWidth, int imageHeight, int mmVersionCode,String imageRule) {
        super(imageWidth, imageHeight, mmVersionCode);
        this.imageRule = imageRule;
    }

    @Override
    public void init() {
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // MULTI_BLINK uses a partly transparent black, so the zooming image stays visible under
        // the flashes; the other rules cover it completely.
        if(imageRule.equals("MULTI_BLINK")){
            blackPaint.setColor(Color.parseColor("#33000000"));
        }else{
            blackPaint.setColor(Color.BLACK);
        }
        blackPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void animationPrepare() {
        width = mojooImageView.getWidth();
        height = mojooImageView.getHeight();
        // value 1 means no overlay is drawn until a pass starts; MULTI_BLINK also starts at scale
        // 1.4, where the zoom begins.
        value = 1;
        if(imageRule.equals("MULTI_BLINK")){
            imageView.setScaleX(1.4f);
            imageView.setScaleY(1.4f);

            imageView.invalidate();
        }

        mojooImageView.invalidate();
    }

    @Override
    public void animationStart() {
        count = 0;
        if(!imageRule.equals("MULTI_BLINK")){
            if (blackAppearAnimator == null) {
                blackAppearAnimator = ValueAnimator.ofFloat(0, 1);

                blackAppearAnimator.addUpdateListener(this::updateProgress);
                blackAppearAnimator.addListener(
                        new Animator.AnimatorListener() {
                            @Override
                            public final void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public final void onAnimationEnd(Animator animation) {
                                if (blackAppearAnimator != null) {
                                    if (++count < 3) {
                                        switch (imageRule) {
                                            case "SECOND": {
                                                setupAnimatorStartDelayMultiBlink(TIME_DELAY_800, TIME_DELAY_400);
                                                break;
                                            }
                                            case "FIRST": {
                                                setupAnimatorStartDelayMultiBlink(TIME_DELAY_1200, 0);
                                                break;
                                            }
                                            case "THIRD": {
                                                setupAnimatorStartDelayMultiBlink(TIME_DELAY_400, TIME_DELAY_800);
                                                break;
                                            }
                                            case "FOURTH": {
                                                setupAnimatorStartDelayMultiBlink(0, TIME_DELAY_1200);
                                                break;
                                            }
                                            default:
                                                break;
                                        }
                                        blackAppearAnimator.start();
                                    }
                                }
                            }

                            @Override
                            public final void onAnimationRepeat(Animator animation) {
                            }

                            @Override
                            public final void onAnimationStart(Animator animation) {
                            }
                        });
            }

            blackAppearAnimator.setDuration(timeAnimation);
            blackAppearAnimator.setStartDelay(timeDelay);

            blackAppearAnimator.start();
        }else{
            if (zoomInAnimator == null) {
                zoomInAnimator = ValueAnimator.ofFloat(0, 1);

                zoomInAnimator.addUpdateListener(this::updateZoom);
            }
            // Long arithmetic keeps the product from overflowing an int; with timeAnimation 1000
            // the zoom takes 1500 ms.
            zoomInAnimator.setDuration(timeAnimation * 3L / 2L);
            zoomInAnimator.setStartDelay(timeDelay);

            zoomInAnimator.start();


            if (blackAppearAnimator == null) {
                blackAppearAnimator = ValueAnimator.ofFloat(0, 1);

                blackAppearAnimator.addUpdateListener(this::updateBlackAppear);
                KindDispatcher.useLinearTiming(blackAppearAnimator);
            }
            // Each flash lasts a tenth of timeAnimation, and 20 repeats give 21 passes, which
            // frameInTime mirrors with its loop of 21.
            blackAppearAnimator.setDuration(timeAnimation / 10);
            blackAppearAnimator.setStartDelay(timeDelay);
            blackAppearAnimator.setRepeatMode(ValueAnimator.RESTART);
            blackAppearAnimator.setRepeatCount(20);

            blackAppearAnimator.start();
        }
    }

    /**
     * count is 1 after the first pass and 2 after the second, so it selects which gap comes before
     * the next pass.
     */
    private void setupAnimatorStartDelayMultiBlink(int ttid1stBlinkDelay, int ttid2ndBlinkDelay) {
        if (count == 1) {
            blackAppearAnimator.setStartDelay(ttid1stBlinkDelay);
        } else {
            blackAppearAnimator.setStartDelay(ttid2ndBlinkDelay);
        }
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
    public void drawMore(Canvas canvas) {
        if(imageRule.equals("MULTI_BLINK")){
            // MULTI_BLINK shows the overlay for the first 90% of each flash; the other rules show
            // it for the whole pass, until value reaches 1.
            if (value < 0.9f) {
                canvas.drawRect(0, 0, width, height, blackPaint);
            }
        }else{
            if (value < 1) {
                canvas.drawRect(0, 0, width, height, blackPaint);
            }
        }
    }

    @Override
    public void animationStop() {
        if (zoomInAnimator != null) {
            zoomInAnimator.cancel();
        }
        if (blackAppearAnimator != null) {
            // count is set to 3 before end() because end() triggers the end listener, and this
            // keeps the listener from starting another pass.
            count = 3;
            blackAppearAnimator.end();
        }

        value = 1;

        if(imageRule.equals("MULTI_BLINK")){
            imageView.setScaleX(1.4f);
            imageView.setScaleY(1.4f);
            imageView.invalidate();
        }

        mojooImageView.invalidate();
    }

    @Override
    public void frameInTime(int currentTime) {

        int currDuration = currentTime - timeDelay;

        // Time zero stops both animators, with count at 3 so cancel() cannot chain a new pass, and
        // restores the starting state.
        if(currentTime==0){
            if(zoomInAnimator!=null){
                zoomInAnimator.cancel();
            }
            if(blackAppearAnimator!=null){
                count = 3;
                blackAppearAnimator.cancel();
            }
            value = 1;
            if(imageRule.equals("MULTI_BLINK")){
                imageView.setScaleX(1.4f);
                imageView.setScaleY(1.4f);
                imageView.invalidate();
            }

            mojooImageView.invalidate();
        }

        if(!imageRule.equals("MULTI_BLINK")){

            if (currDuration >= 0&&timeAnimation!=0) {
                value = Math.min(currDuration / (float)timeAnimation, 1f);
                mojooImageView.invalidate();
            }
            // These gaps match the ones the end listener uses, so a timestamp lands in the same
            // pass the live animators would show.
            String rule = imageRule;
            int timeLeftDelay = 0;
            int timeRightDelay = 0;
            switch (rule) {
                case "SECOND": {
                    timeLeftDelay = TIME_DELAY_800;
                    timeRightDelay = TIME_DELAY_400;
                    break;
                }
                case "FIRST": {
                    timeLeftDelay = TIME_DELAY_1200;
                    timeRightDelay = 0;
                    break;
                }
                case "THIRD": {
                    timeLeftDelay = TIME_DELAY_400;
                    timeRightDelay = TIME_DELAY_800;
                    break;
                }
                case "FOURTH": {
                    timeLeftDelay = 0;
                    timeRightDelay = TIME_DELAY_1200;
                    break;
                }
                default:
                    break;
            }

            // The three passes start at timeDelay, then timeAnimation plus the first gap later,
            // then timeAnimation plus the second gap after that; a later pass overwrites value
            // once it has begun, so the latest pass to start wins. Example with FIRST, timeDelay 0
            // and timeAnimation 500: passes start at 0, 1700 and 2200, and at currentTime 1800
            // value is 100/500 = 0.2, so the overlay shows.
            int currDuration1 = currentTime - (timeDelay + timeAnimation + timeLeftDelay);

            if (currDuration1 >= 0&&timeAnimation!=0) {
                value = Math.min(currDuration1 / (float)timeAnimation, 1f);
                mojooImageView.invalidate();
            }

            int currDuration2 = currentTime - (timeDelay + timeAnimation * 2 + timeLeftDelay + timeRightDelay);

            if (currDuration2 >= 0&&timeAnimation!=0) {
                value = Math.min(currDuration2 / (float)timeAnimation, 1f);
                mojooImageView.invalidate();
            }
        }else{
            if (currDuration >= 0&&timeAnimation!=0) {
                // This is the same shrink as in updateZoom: with timeAnimation 1000 and
                // currDuration 750, progress 0.5 gives scale 1.2.
                float value1 = Math.min(currDuration / (float) (timeAnimation * 3 / 2), 1.0f);
                float scaleValue = 1+(1-value1)* 0.4f;
                imageView.setScaleX(scaleValue);
                imageView.setScaleY(scaleValue);
                imageView.invalidate();
            }

            for(int j=0;j<21;j++){
                // Pass j starts j tenths of timeAnimation after timeDelay, and the highest pass
                // that has begun sets value last. Example with timeAnimation 1000: 250 ms after
                // the delay, pass 2 gives 50/100 = 0.5, which is below 0.9, so the overlay shows.
                int currDuration1 = currentTime-timeDelay-timeAnimation/10*j;
                if (currDuration1 >= 0&&timeAnimation!=0) {
                    value = Math.min(currDuration1 / (float)(timeAnimation/10), 1f);
                    mojooImageView.invalidate();
                }
            }
        }
    }

    @Override
    public void detach() {
        super.detach();
        zoomInAnimator = null;
        blackAppearAnimator = null;
        mRectF = null;
    }

    private void updateProgress(ValueAnimator animation) {
        value = (float) animation.getAnimatedValue();
        mojooImageView.invalidate();
    }

    private void updateZoom(ValueAnimator animation) {
        float value1 = (float) animation.getAnimatedValue();
        // Maps progress 0 to 1 onto scale 1.4 down to 1; halfway gives 1.2.
        float scaleValue = 1+(1-value1)* 0.4f;
        imageView.setScaleX(scaleValue);
        imageView.setScaleY(scaleValue);
        imageView.invalidate();
    }

    private void updateBlackAppear(ValueAnimator animation) {
        value = (float) animation.getAnimatedValue();
        mojooImageView.invalidate();
    }

    @Override
    public void showInHandling() {
        super.showInHandling();
    }

    @Override
    public void hideInHandling() {
        super.hideInHandling();
    }
}
