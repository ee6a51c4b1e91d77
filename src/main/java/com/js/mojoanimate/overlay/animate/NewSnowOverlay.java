/*
 * Draws a field of snowflakes onto the overlay's canvas and redraws it on a Handler loop. init
 * builds the shared Paint and picks a per-type colour, alpha and flake count. It must run before
 * animationPrepare, which sizes the flakes from the view width and creates them with this Paint.
 * animationStart kicks off the repeating Runnable, and animationStop and maxFame cancel it.
 * getCurrentFrame also redraws on every frame and switches the overlay's alpha by the timing
 * window.
 */
package com.js.mojoanimate.overlay.animate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Handler;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.utils.SnowFlake;

public class NewSnowOverlay extends JSOverlayAnimate {

    /**
     * Shared by every flake created in resize; for "snow2" it also carries the radial gradient set
     * in animationPrepare.
     */
    private Paint mPaint;

    /**
     * Flake size passed to SnowFlake.create: width / 100 for "snow1" and width / 12 for "snow2",
     * so a 1080-wide view gives 10.8 or 90.
     */
    private float fakeSize;

    /**
     * Flake count; init lowers it to 25 for "snow2", so init must run before resize reads it.
     */
    private int number_snows = 150;
    private SnowFlake[] snowflakes;
    private int timeDelay;


    private final Handler mHandler = new Handler();
    /**
     * Redraws and reposts itself every timeDelay ms; the chain ends once canvas or snowflakes is
     * null or a caller removes the callback.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public final void run() {
            if (canvas != null && snowflakes != null) {
                draw();
                mHandler.postDelayed(mRunnable, timeDelay);
            }
        }
    };
    private int maxTime;
    private boolean getMaxTime;
    /**
     * Makes animationPrepare build the flakes and shader only once, on the first call with a
     * positive width.
     */
    private boolean setUp;
    private final String typeSnow;
    private final Context mContext;

    public NewSnowOverlay(int timeAnimation, int timeDelay, String typeSnow, Context mContext) {
        this.timeAnimation = timeAnimation;
        this.timeDelay = timeDelay;
        this.typeSnow = typeSnow;
        this.mContext = mContext;
    }

    private void createBitmapStar() {
        switch (typeSnow) {
            case "snow1": {
                mPaint.setColor(Color.WHITE);
                mPaint.setAlpha(204);
                break;
            }
            case "snow2": {
                number_snows = 25;
                mPaint.setAlpha(102);
                break;
            }

        }


    }

    private void draw() {
        if (canvas != null && snowflakes != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            for (SnowFlake snowflake : snowflakes) {
                snowflake.draw(canvas);
            }
            overlay.invalidate();
        }

    }

    private void resize(int width, int height) {
        // Replaces any earlier array, so every flake is regenerated for the given size.
        snowflakes = new SnowFlake[number_snows];

        for (int i = 0; i < number_snows; i++) {
            snowflakes[i] = SnowFlake.create(width, height, mPaint, fakeSize);
        }
    }

    @Override
    public void animationPrepare() {
        if (width > 0 && !setUp) {
            setUp = true;
            switch (typeSnow) {
                case "snow1": {
                    fakeSize = width / 100f;
                    break;
                }
                case "snow2": {
                    // Gradient centred on the view with a radius of half the height, applied to
                    // every flake drawn with mPaint.
                    Shader sweep = new RadialGradient(width / 2f, height / 2f, height / 2f,
                            new int[]{
                                    Color.parseColor("#FFFFFF"),
                                    Color.parseColor("#FFFFFF"),
                                    Color.parseColor("#FD3535"),
                                    Color.parseColor("#FEF394")},
                            null, Shader.TileMode.CLAMP);
                    mPaint.setShader(sweep);

                    fakeSize = width / 12f;
                    break;
                }


            }
            resize(width, height);
        }
    }

    @Override
    public void animationStart() {
        // Removing first keeps repeated starts from stacking several loops on the Handler.
        mHandler.removeCallbacks(mRunnable);
        // These types wait timeDelay ms before the first draw; every other type draws at once.
        if (typeSnow.equals("plus_group") || typeSnow.equals("plus") || typeSnow.equals("plus_transparent")) {
            mHandler.postDelayed(mRunnable, timeDelay);
        } else {
            mHandler.postDelayed(mRunnable, 0);
        }

    }

    @Override
    public void animationStop() {
        mHandler.removeCallbacks(mRunnable);


    }

    @Override
    public void frameInTime(int frame) {
        getCurrentFrame(frame);
    }

    @Override
    public void getCurrentFrame(int frame) {
        // The first non-zero frame becomes maxTime, and a later, larger frame cancels the loop and
        // clears the flag. For example, frame 40 records 40, frame 80 stops the loop, and frame
        // 120 records 120 again.
        if (!getMaxTime) {
            if (frame != 0) {
                maxTime = frame;
                getMaxTime = true;
            }
        }

        if (!setUp) {
            if (snowflakes != null) {
                setUp = true;
                for (SnowFlake snowflake : snowflakes) {
                    snowflake.setAlpha(100);
                }
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 0);
            }
        }

        draw();

        if (maxTime != 0) {
            if (frame > maxTime) {
                getMaxTime = false;
                mHandler.removeCallbacks(mRunnable);
            }
        }

        // With timeAnimation 0 the alpha is left alone. Otherwise, with timeDelay 500 and
        // timeAnimation 1000, the overlay is opaque for frames 500–1500 and transparent elsewhere.
        if (timeAnimation != 0) {
            if (frame >= timeDelay && frame <= (timeDelay + timeAnimation)) {
                overlay.setAlpha(1f);
            } else {
                overlay.setAlpha(0f);
            }
        }
    }

    @Override
    public void init() {
        needStop = true;
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        createBitmapStar();

    }

    @Override
    public void maxFame() {
        // Stops the loop first so it cannot overwrite the final picture drawn with draw1.
        mHandler.removeCallbacks(mRunnable);
        if (canvas != null && snowflakes != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            for (SnowFlake snowflake : snowflakes) {
                snowflake.draw1(canvas);
            }
            overlay.invalidate();
        }
    }
}
