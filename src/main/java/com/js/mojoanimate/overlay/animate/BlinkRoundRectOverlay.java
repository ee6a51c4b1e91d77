/*
 * Draws a glowing outline around the overlay: a full rounded rectangle, or for the LANDSCAPE_01
 * rule, two bracket shapes along the top and bottom edges. Each outline is stroked twice, once
 * with a thin sharp paint and once with a wider paint whose blur, shadow or alpha expand
 * re-randomizes to make it flicker. expand runs on every update of the ValueAnimator from
 * animationStart, or for each in-window timestamp given to frameInTime. init must run before
 * animationPrepare and onDraw, since both use the paints and paths it creates.
 */
package com.js.mojoanimate.overlay.animate;

import android.animation.ValueAnimator;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;

import app.animation.AnimatorUpdateDispatcherB;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

import java.util.Random;

public class BlinkRoundRectOverlay extends JSOverlayAnimate {

    private final String overlayRule;
    private final float corner;
    /**
     * Parsed once in the constructor; it colours the blur paint and its shadow.
     */
    private final int colorLine;
    private final boolean reverse;
    private final Random mRandom = new Random();
    private final int templateWidth;

    private Paint mPaint, mPaintBlur;
    private ValueAnimator valueAnimator;
    private Path landscapePathUp, landscapePathDown;
    /**
     * When false, the next onDraw rebuilds the landscape paths from the current size; when true,
     * they are kept as they are.
     */
    private boolean isSetupPath = false;

    /**
     * Starts at 1, so the first expand call already changes the blur paint; after that, every
     * second call does.
     */
    int count = 1;

    public static void forwardUpdate(BlinkRoundRectOverlay blinkRoundRectOverlay, ValueAnimator animation) {
        blinkRoundRectOverlay.updateExpansion(animation);
    }

    public BlinkRoundRectOverlay(int TimeAnimation, int TimeDelay, String colorLine, float corner, boolean reverse, String overlayRule, int templateWidth) {
        this.timeAnimation = TimeAnimation;
        this.timeDelay = TimeDelay;
        this.colorLine = Color.parseColor(colorLine);
        this.corner = corner;
        this.reverse = reverse;
        this.overlayRule = overlayRule;
        this.templateWidth = templateWidth;
    }

    @Override
    public void animationPrepare() {
        isSetupPath = false;
        // Stroke widths are fixed once per setUp cycle, and only after the overlay has been laid
        // out with a nonzero width.
        if (overlay.getWidth() > 0 && !setUp) {
            if (reverse) {
                mPaint.setColor(Color.WHITE);
                mPaint.setStrokeWidth((float) overlay.getWidth() / 100);
                mPaintBlur.setStrokeWidth((float) overlay.getWidth() / 50);
                // Diagonal gradient from the top-left to the bottom-right corner of the overlay,
                // replacing the flat colour of the blur stroke.
                mPaintBlur.setShader(new LinearGradient(0, 0, overlay.getWidth(), overlay.getHeight(),
                        new int[]{Color.parseColor("#00FFFF"), Color.parseColor("#00FFFF"), Color.parseColor("#FA00FF"), Color.parseColor("#FA00FF"), Color.parseColor("#FA00FF"),Color.parseColor("#FFB800")}, null, Shader.TileMode.CLAMP));
            } else {
                if (overlayRule.equals("LANDSCAPE_01")) {
                    if (Build.VERSION.SDK_INT > 22) {
                        // Landscape stroke widths scale with the template width rather than the
                        // overlay width; only the blur width depends on the SDK level.
                        mPaint.setStrokeWidth((float) (templateWidth) / 122.61905f);
                        mPaintBlur.setStrokeWidth((float) templateWidth / 103.0f);
                    } else {
                        mPaint.setStrokeWidth((float) (templateWidth) / 122.61905f);
                        mPaintBlur.setStrokeWidth((float) (templateWidth) / 20);
                    }
                } else {
                    mPaint.setStrokeWidth((float) overlay.getWidth() / 60.0f);
                    mPaintBlur.setStrokeWidth((float) overlay.getWidth() / 12.0f);
                }

            }
            setUp = true;
        }
    }

    @Override
    public void animationStart() {
        initAnimator();
    }

    @Override
    public void animationStop() {
        // end() runs only on a running animator, so stopping an idle overlay changes nothing but
        // the path flag.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.end();
        }
        isSetupPath = true;
    }

    @Override
    public void detach() {
        super.detach();
        valueAnimator = null;
        landscapePathUp = null;
        landscapePathDown = null;
    }

    @Override
    public void frameInTime(int timeCurrent) {
        if (timeCurrent == 0 && valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
        isSetupPath = false;
        int timeCreate = timeCurrent - timeDelay;
        // Work happens only for times inside [delay, delay + duration], inclusive at both ends,
        // and never with a zero duration.
        if (timeCreate < 0 || timeCreate > timeAnimation || timeAnimation == 0) return;
        expand();
    }

    @Override
    public void init() {
        drawBitmap = false;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The copy constructor carries over anti-aliasing, stroke style, cap and colour; the
        // colour is then replaced with colorLine.
        mPaintBlur = new Paint(mPaint);
        needStop = true;
        mPaintBlur.setColor(colorLine);
        landscapePathUp = new Path();
        landscapePathDown = new Path();
    }

    @Override
    public void maxFame() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Marks the landscape paths as final, so onDraw keeps the paths already built.
        isSetupPath = true;
        overlay.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlayRule.equals("LANDSCAPE_01")) {
            setupPath();
            canvas.drawPath(landscapePathUp, mPaint);
            // The sharp stroke is drawn first, and the blurred or translucent stroke is drawn over
            // it.
            canvas.drawPath(landscapePathUp, mPaintBlur);
            canvas.drawPath(landscapePathDown, mPaint);
            canvas.drawPath(landscapePathDown, mPaintBlur);
        } else {
            // In this mode the shared path is drawn, which expand fills with the rounded
            // rectangle.
            canvas.drawPath(path, mPaint);
            canvas.drawPath(path, mPaintBlur);
        }
    }

    private void expand() {
        if (width > 0) {
            // Random radius from width/8 up to width/8 + width/5 - 1, rounded down to an even
            // value; for example width 400 gives 50 to 129.
            int blurRadius = mRandom.nextInt(width / 5) + width / 8;
            if (blurRadius % 2 != 0) {
                blurRadius--;
            }
            count++;
            if (count >= 2) {
                count = 0;
                if (!reverse) {
                    if (blurRadius > 0) {
                        // Above SDK 26 the flicker comes from a blur mask; at or below it, from a
                        // random alpha of 50 to 199 plus a shadow layer.
                        if (Build.VERSION.SDK_INT > 26) {
                            mPaintBlur.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
                        } else {
                            int alpha = 50 + mRandom.nextInt(150);
                            mPaintBlur.setAlpha(alpha);
                            mPaintBlur.setStrokeWidth((float) width / 30.0f);
                            if (overlayRule.equals("LANDSCAPE_01")) {
                                mPaintBlur.setShadowLayer(10, 0, 0, colorLine);
                            } else
                                mPaintBlur.setShadowLayer((float) width / 10.0f, 0, 0, colorLine);
                        }
                    }
                } else {
                    // In reverse mode only the alpha flickers, between 50 and 149.
                    int alpha = 50 + mRandom.nextInt(100);
                    mPaintBlur.setAlpha(alpha);
                }
            }
            path.reset();
            // corner is a fraction of the overlay width; for example width 400 and corner 0.1 give
            // a 40-pixel radius.
            path.addRoundRect(0, 0, overlay.getWidth(), overlay.getHeight(), overlay.getWidth() * corner,
                    overlay.getWidth() * corner, Path.Direction.CCW);
            overlay.invalidate();
        }
    }

    /**
     * The animated value itself is unused; each tick only triggers another random flicker step.
     */
    private void updateExpansion(ValueAnimator valueAnimator) {
        expand();
    }

    private void initAnimator() {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.addUpdateListener(new AnimatorUpdateDispatcherB(this, 8));
        }
        valueAnimator.setDuration(timeAnimation);
        valueAnimator.setStartDelay(timeDelay);
        valueAnimator.start();

    }

    private void setupPath() {
        if (!isSetupPath) {
            isSetupPath = true;
            landscapePathUp.reset();
            // The top bracket runs from a fixed fraction of the height on the left edge, up to the
            // top with 7-pixel curved corners, across, and back down to the same height on the
            // right edge.
            landscapePathUp.moveTo(0, overlay.getHeight() / 2.9189017f);
            landscapePathUp.lineTo(0, 7);
            landscapePathUp.quadTo(1, 1, 7, 0);
            landscapePathUp.lineTo(overlay.getWidth() - 7, 0);
            landscapePathUp.quadTo(overlay.getWidth() - 1, 1, overlay.getWidth(), 7);
            landscapePathUp.lineTo(overlay.getWidth(), overlay.getHeight() / 2.9189017f);
            landscapePathDown.reset();
            // The bottom bracket mirrors the top one from a lower fraction of the height, leaving
            // the middle of both side edges undrawn.
            landscapePathDown.moveTo(0, overlay.getHeight() / 1.4437777f);
            landscapePathDown.lineTo(0, overlay.getHeight() - 7);
            landscapePathDown.quadTo(1, overlay.getHeight() - 1, 7, overlay.getHeight());
            landscapePathDown.lineTo(overlay.getWidth() - 7, overlay.getHeight());
            landscapePathDown.quadTo(overlay.getWidth() - 1, overlay.getHeight() - 1, overlay.getWidth(), overlay.getHeight() - 7);
            landscapePathDown.lineTo(overlay.getWidth(), overlay.getHeight() / 1.4437777f);

        }
    }

}
