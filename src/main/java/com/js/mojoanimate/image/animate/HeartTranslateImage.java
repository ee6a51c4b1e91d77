/*
 * Animates an image view by clipping its drawing to a heart that grows, hops around the view,
 * swells and collapses, after which the whole image fades back in with a slow turn and zoom and a
 * flickering dark overlay. getCurrentFrame turns play time into a step index (count), a 0–1 step
 * progress (value) and a blink level, and sets view transforms directly. onDraw and drawMore read
 * that shared state to clip and tint the canvas. init must run first, since it creates the matrix,
 * paths and paint that most methods use without null checks.
 */
package com.js.mojoanimate.image.animate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.js.mojoanimate.image.base.JSImageAnimate;

public class HeartTranslateImage extends JSImageAnimate {
    private Matrix matrix;
    private Path showPath;
    private Path path;
    private int widthImage;
    private int heightImage;
    /**
     * Set by animationStop so onDraw clips to the whole view; every getCurrentFrame call clears it
     * again.
     */
    private boolean isStop = false;
    /**
     * Set by setMaxFrame and cleared by animationPrepare; while set, onDraw applies no clip at
     * all.
     */
    private boolean isMaxFrame = false;
    /**
     * Progress 0–1 of the current step, read by onDraw to place or size the heart.
     */
    private float value = 0;
    /**
     * Current step: 0–13 select a heart matrix in onDraw, 14 and above switch to a full-view clip.
     */
    private int count = 0;
    private Paint blackPaint;
    /**
     * Recomputed every frame; drawMore darkens the view while it is above 0.6.
     */
    private float valueBlink;

    public HeartTranslateImage(int type , int timeDelay, int timeAnimation) {
        super(type , timeDelay, timeAnimation);
    }

    @Override
    public void init() {
        path = new Path();
        path.addRect(0 , 0 , 0, 0, Path.Direction.CCW);
        showPath = new Path();
        matrix = new Matrix();
        mojooImageView.invalidate();
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Fill used by drawMore for the flicker overlay.
        blackPaint.setColor(Color.parseColor("#33000000"));
        blackPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void frameInTime(int currentPlayTime) {
        getCurrentFrame(currentPlayTime);

    }

    @Override
    public void getCurrentFrame(int currentPlayTime) {
        // Play time zero restarts the sequence: view transforms, step state and matrix are reset
        // so seeking back to the start shows the untouched image.
        if (currentPlayTime == 0) {
            super.getCurrentFrame(currentPlayTime);
            mojooImageView.setScaleX(1f);
            mojooImageView.setScaleY(1f);
            mojooImageView.setTranslationY(0f);
            mojooImageView.setTranslationX(0f);
            mojooImageView.setRotation(0);
            value = 0;
            count = 0;
            matrix.reset();
            mojooImageView.invalidate();
        }
        isStop = false;
        // pt is time since the delay; heart step k starts at pt = k*400 and, through getValue,
        // ramps value over 300 ms, then holds 100 ms until the next step. The blocks run in order
        // and each one that passes overwrites count and value, so the last passing one decides the
        // frame; e.g. pt = 950 leaves count 2 with value 150/300 = 0.5.
        int pt = currentPlayTime - timeDelay;
        int dp = 400;
        if ((pt >= 0) && timeAnimation != 0 && pt < timeDelay + dp) {
            getValue(0, pt);
        }
        if (((pt - dp) >= 0) && timeAnimation != 0 && pt - dp < timeDelay + dp + 300) {
            getValue(1, pt - dp);
        }
        if (((pt - (2 * dp)) >= 0) && timeAnimation != 0 && pt - (2 * dp) < timeDelay + (2 * dp) + 300) {
            getValue(2, pt - (2 * dp));
        }
        if (((pt - (3 * dp)) >= 0) && timeAnimation != 0 && pt - (3 * dp) < timeDelay + (3 * dp) + 300) {
            getValue(3, pt - (3 * dp));
        }
        if (((pt - (4 * dp)) >= 0) && timeAnimation != 0 && pt - (4 * dp) < timeDelay + (4 * dp) + 300) {
            getValue(4, pt - (4 * dp));
        }
        if (((pt - (5 * dp)) >= 0) && timeAnimation != 0 && pt - (5 * dp) < timeDelay + (5 * dp) + 300) {
            getValue(5, pt - (5 * dp));
        }
        if (((pt - (6 * dp)) >= 0) && timeAnimation != 0 && pt - (6 * dp) < timeDelay + (6 * dp) + 300) {
            getValue(6, pt - (6 * dp));
        }
        if (((pt - (7 * dp)) >= 0) && timeAnimation != 0 && pt - (7 * dp) < timeDelay + (7 * dp) + 300) {
            getValue(7, pt - (7 * dp));
        }
        if (((pt - (8 * dp)) >= 0) && timeAnimation != 0 && pt - (8 * dp) < timeDelay + (8 * dp) + 300) {
            getValue(8, pt - (8 * dp));
        }
        if (((pt - (9 * dp)) >= 0) && timeAnimation != 0 && pt - (9 * dp) < timeDelay + (9 * dp) + 300) {
            getValue(9, pt - (9 * dp));
        }
        if (((pt - (10 * dp)) >= 0) && timeAnimation != 0 && pt - (10 * dp) < timeDelay + (10 * dp) + 300) {
            getValue(10, pt - (10 * dp));
        }
        if (((pt - (11 * dp)) >= 0) && timeAnimation != 0 && pt - (11 * dp) < timeDelay + (11 * dp) + 300) {
            getValue(11, pt - (11 * dp));
        }
        // From pt = 4800 the heart swells about the view centre for 500 ms (count 12), then from
        // 5300 shrinks for 500 ms (count 13).
        if (((pt - (12 * dp)) >= 0) && timeAnimation != 0 && pt - (12 * dp) < timeDelay + (12 * dp) + 500) {
            count = 12;
            value = Math.min((((float) pt - (float) (12 * dp)) / (float) 500), 1f);
            mojooImageView.invalidate();
        }
        if (((pt - (12 * dp) - 500) >= 0) && timeAnimation != 0 && (pt - (12 * dp) - 500) < timeDelay + (12 * dp) + 500 + 500) {
            count = 13;
            value = Math.min((((float) pt - (float) (12 * dp) - (float) (500)) / (float) 500), 1f);
            mojooImageView.invalidate();
        }
        // From pt = 5800 the image alpha restarts at 0 and rises to 1 over 500 ms; the next block
        // starts at the same time and sets count 15, which onDraw still treats as the full-view
        // clip.
        if (((pt - (12 * dp) - 1000) >= 0) && timeAnimation != 0 && (pt - (12 * dp) - 1000) < timeDelay + (12 * dp) + 500 + 500 + 500) {
            count = 14;
            float alpha = Math.min((((float) pt - (float) (12 * dp) - (float) 1000) / (float) 500), 1f);
            mojooImageView.setAlpha(alpha);
            mojooImageView.invalidate();
        }
        if (((pt - (12 * dp) - 1000) >= 0) && timeAnimation != 0 && (pt - (12 * dp) - 1000) < timeDelay + 11000) {
            count = 15;
            // Over 4700 ms the view turns up to 6 degrees and grows to 1.2x; e.g. pt = 5800 + 2350
            // gives value2 = 0.5, 3 degrees and scale 1.1.
            float value2 = Math.min((((float) pt - (float) (12 * dp) - (float) 1000) / (float) 4700), 1f);
            mojooImageView.setRotation(6f * value2);
            mojooImageView.setScaleX(1f + 0.2f * value2);
            mojooImageView.setScaleY(1f + 0.2f * value2);
            mojooImageView.invalidate();
        }
        // Between 7300 and 11000 ms after the delay time is cut into 200 ms slots; the last slot
        // already started wins the loop, so valueBlink rises from 0 to 1 within each slot. E.g. at
        // delay + 7450 only slot 0 has started, ptt = 150, valueBlink = 0.75, and drawMore draws
        // the overlay.
        valueBlink = 0;
        if (currentPlayTime > timeDelay + 7300 && currentPlayTime <= timeDelay + 11000) {
            for (int m = 0; m < 20; m++) {
                int ptt = currentPlayTime - timeDelay - 7300 - m * 200;
                if ((ptt >= 0) && timeAnimation != 0) {
                    valueBlink = Math.min((((float) ptt) / (float) (200)), 1f);
                    mojooImageView.invalidate();
                }
            }
        }
    }

    /**
     * Stores the step index and turns elapsed ms into a 300 ms progress capped at 1; e.g. ptt = 90
     * gives 0.3.
     */
    private void getValue(int count, float ptt) {
        this.count = count;
        int time = 300;
        value = Math.min((ptt / (float) time), 1f);
        mojooImageView.invalidate();
    }

    @Override
    public void setMaxFrame() {
        mojooImageView.setScaleX(1f);
        mojooImageView.setScaleY(1f);
        isMaxFrame = true;
        mojooImageView.invalidate();

    }

    @Override
    public void animationStart() {

    }

    @Override
    public void animationStop() {
        isStop = true;
    }

    @Override
    public void animationPrepare() {
        path.reset();
        path.addRoundRect(0, 0, 0, 0, 0, 0, Path.Direction.CW);
        isStop = false;
        isMaxFrame = false;
        getSize();
        mojooImageView.invalidate();
    }

    private void getSize() {
        widthImage = mojooImageView.getWidth();
        heightImage = mojooImageView.getHeight();
    }

    @Override
    public void drawMore(Canvas canvas) {
            if (valueBlink > 0.6f) {
                canvas.drawRect(0, 0, widthImage, heightImage, blackPaint);
            }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A stopped animation shows the full view: unit scale and a clip equal to the view bounds.
        if (isStop) {
            mojooImageView.setScaleX(1f);
            mojooImageView.setScaleY(1f);
            if (showPath != null) {
                showPath.reset();
                showPath.moveTo(0f, 0f);
                showPath.lineTo(mojooImageView.getWidth(), 0);
                showPath.lineTo(mojooImageView.getWidth(), mojooImageView.getHeight());
                showPath.lineTo(0, mojooImageView.getHeight());
                showPath.lineTo(0, 0);
                showPath.close();
                canvas.clipPath(showPath);
            }
        } else {
            if (!isMaxFrame) {
                // The heart is rebuilt at view size every frame because transform changes showPath
                // in place; without the rebuild the matrices would compound.
                setUpHeartPath();
                switch (count) {
                    case 0:
                        // setScale with a pivot keeps that pivot fixed, so steps 1–11 keep the
                        // heart at 0.5 x 0.3 and move it by moving the pivot; step 0 grows it from
                        // nothing about the centre.
                        matrix.setScale(0.5f * value, 0.3f * value, widthImage / 2f, heightImage / 2f);
                        break;
                    case 1:
                        // E.g. with a 1200 x 900 view and value 0.5 the pivot is (600 - 150, 450 -
                        // 150) = (450, 300), halfway along this step's move up and left.
                        matrix.setScale(0.5f, 0.3f, widthImage / 2f - widthImage / 4f * value, heightImage / 2f - heightImage / 3f * value);
                        break;
                    case 2:
                        matrix.setScale(0.5f, 0.3f, widthImage / 2f - widthImage / 4f + widthImage / 1.5f * value, heightImage / 2f - heightImage / 3f + heightImage / 4f * value);
                        break;
                    case 3:
                        matrix.setScale(0.5f, 0.3f, widthImage / 1.5f + widthImage / 4f - widthImage / 1.5f * value, heightImage / 4f + heightImage / 6f + heightImage / 4f * value);
                        break;
                    case 4:
                        matrix.setScale(0.5f, 0.3f, widthImage / 4f + widthImage / 1.5f * value, heightImage * 2 / 3f + heightImage / 4f * value);
                        break;
                    case 5:
                        matrix.setScale(0.5f, 0.3f, widthImage * 11 / 12f, heightImage * 11 / 12f - heightImage / 1.5f * value);
                        break;
                    case 6:
                        matrix.setScale(0.5f, 0.3f, widthImage * 11 / 12f - widthImage / 2f * value, heightImage / 4f - heightImage / 4f * value);
                        break;
                    case 7:
                        matrix.setScale(0.5f, 0.3f, widthImage * 5 / 12f - widthImage / 3f * value, 0 + 0 + heightImage / 2f * value);
                        break;
                    case 8:
                        matrix.setScale(0.5f, 0.3f, widthImage / 12f + widthImage * 5 / 12f * value, heightImage / 2f);
                        break;
                    case 9:
                        matrix.setScale(0.5f, 0.3f, widthImage / 2f, heightImage / 2f + heightImage / 3f * value);
                        break;
                    case 10:
                        matrix.setScale(0.5f, 0.3f, widthImage / 2f, heightImage / 6f + (heightImage / 6f + heightImage / 2f) - heightImage / 1.5f * value);
                        break;
                    case 11:
                        matrix.setScale(0.5f, 0.3f, widthImage / 2f, heightImage / 6f + heightImage / 3f * value);
                        break;
                    case 12:
                        // Steps 12 and 13 swell the heart to 3.5 x 2.3 about the centre and then
                        // shrink it to zero, leaving no visible area at the end of step 13.
                        matrix.setScale(0.5f + 3 * value, 0.3f + 2 * value, widthImage / 2f, heightImage / 2f);
                        break;
                    case 13:
                        matrix.setScale(3.5f - 3.5f * value, 2.3f - 2.3f * value, widthImage / 2f, heightImage / 2f);
                        break;
                }
                // Steps below 14 clip to the transformed heart; from 14 on the clip is the whole
                // view rectangle.
                if (count < 14) {
                    showPath.transform(matrix);
                    canvas.clipPath(showPath);
                } else {
                    if (showPath != null) {
                        showPath.reset();
                        showPath.moveTo(0f, 0f);
                        showPath.lineTo(mojooImageView.getWidth(), 0);
                        showPath.lineTo(mojooImageView.getWidth(), mojooImageView.getHeight());
                        showPath.lineTo(0, mojooImageView.getHeight());
                        showPath.lineTo(0, 0);
                        showPath.close();
                        canvas.clipPath(showPath);
                    }
                }
            }
        }
    }

    private void setUpHeartPath() {
        // A zero width means the size was never cached, e.g. before layout, so it is read from the
        // view again.
        if (widthImage <= 0) {
            getSize();
        }
        showPath.reset();
        // The outline starts at the top notch (half width, a fifth of the height), curves down the
        // left lobe to the bottom point at full height and back up the right lobe, all in
        // fractions of the cached size.
        showPath.moveTo(widthImage / 2f, heightImage / 5f);
        showPath.cubicTo(widthImage * 5 / 14f, 0, 0, heightImage / 15f, widthImage / 28f, heightImage * 2 / 5f);
        showPath.cubicTo(widthImage / 14f, heightImage * 2 / 3f, widthImage * 3 / 7f, heightImage * 5 / 6f, widthImage / 2f, heightImage);
        showPath.cubicTo(widthImage * 4 / 7f, heightImage * 5 / 6f, widthImage * 13 / 14f, heightImage * 2 / 3f, widthImage * 27 / 28f, heightImage * 2 / 5f);
        showPath.cubicTo(widthImage, heightImage / 15f, widthImage * 9 / 14f, 0, widthImage / 2f, heightImage / 5f);
        showPath.close();
    }

}
