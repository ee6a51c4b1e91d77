/*
 * Draws an array of SnowFlake objects onto the overlay canvas, redrawing them from a Runnable
 * posted to a Handler rather than from a ValueAnimator. During init, createBitmapStar uses the
 * typeSnow string to pick a configuration: flake count, stagger step, paint alpha and an optional
 * bitmap. animationPrepare then sizes the bitmap or the flake size from the view's dimensions,
 * once, and builds the flakes in resize. The Runnable reposts itself every timeDelay ms only while
 * there is no bitmap, so snow1 and snow2 loop and the bitmap types draw once per post.
 * frameInTime, checkSavePic and maxFame restart, stop or freeze that loop.
 */
package com.js.mojoanimate.overlay.animate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Handler;

import com.js.mojoanimate.R;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.utils.SnowFlake;

public class SnowOverlay extends JSOverlayAnimate {
    private final Context mContext;
    /**
     * Step between the flakes' staggered values in draw; createBitmapStar and every time-zero
     * frame change it.
     */
    private int delayStar = 100;
    /**
     * Size handed to SnowFlake.create; set only for snow1 and snow2, and left at 0 for the bitmap
     * types.
     */
    private float fakeSize;
    private boolean getMaxTime;
    private final Handler mHandler = new Handler();
    private final Runnable mRunnable = new Runnable() {
        @Override
        public final void run() {
            if (SnowOverlay.this.canvas != null && SnowOverlay.this.snowflakes != null) {
                SnowOverlay.this.draw();
                // Bitmap types stop after one draw; another pass needs a new post from
                // animationStart or frameInTime.
                if (SnowOverlay.this.mBitmapStar == null) {
                    SnowOverlay.this.mHandler.postDelayed(SnowOverlay.this.mRunnable, (long) SnowOverlay.this.timeDelay);
                }
            }
        }
    };
    private Bitmap mBitmapStar;
    private Paint mPaint;
    private int maxTime;
    private int number_snows = 150;
    private SnowFlake[] snowflakes;
    private final String typeSnow;

    private boolean check = false;
    /**
     * Declared in this class, so the Runnable and animationStart read this value. The default
     * branch of createBitmapStar replaces the constructor's value with 4000.
     */
    private int timeDelay;

    public SnowOverlay(int nTimeAnimation, int nTimeDelay, String type, Context context) {
        timeAnimation = nTimeAnimation;
        timeDelay = nTimeDelay;
        typeSnow = type;
        mContext = context;
    }

    /**
     * Needs mPaint to exist, which init creates just before the call. Decoding is skipped when a
     * bitmap is already held, so a repeated init keeps the earlier, possibly rescaled, bitmap.
     */
    private void createBitmapStar() {
        switch (this.typeSnow) {
            case "snow1":
                this.mPaint.setColor(Color.WHITE);
                this.mPaint.setAlpha(204);
                return;
            case "snow2":
                this.number_snows = 25;
                this.mPaint.setAlpha(102);
                return;
            case "plus":
                this.number_snows = 8;
                this.delayStar = 200;
                if (this.mBitmapStar == null) {
                    this.mBitmapStar = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.plus);
                    return;
                }
                return;
            case "plus_transparent":
                this.number_snows = 8;
                this.delayStar = 200;
                if (this.mBitmapStar == null) {
                    this.mBitmapStar = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.plus_transparent);
                    return;
                }
                return;
            case "plus_group":
                this.number_snows = 8;
                this.delayStar = 200;
                if (this.mBitmapStar == null) {
                    this.mBitmapStar = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ground_plus);
                    return;
                }
                return;
            // Any other type gets 10 flakes and the super_star bitmap, and timeDelay is set to
            // 4000.
            default:
                this.timeDelay = 4000;
                this.number_snows = 10;
                if (this.mBitmapStar == null) {
                    this.mBitmapStar = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.super_star);
                }
        }
    }
    /**
     * Builds a fresh array of number_snows flakes for the given size. number_snows and fakeSize
     * must already be settled, which is why animationPrepare calls this last.
     */
    private void resize(int w, int h) {
        this.snowflakes = new SnowFlake[this.number_snows];
        int i = 0;
        while (i < this.number_snows) {
            this.snowflakes[i] = SnowFlake.create(w, h, this.mPaint, this.fakeSize);
            i++;
        }
    }

    private void draw() {
        if (this.canvas != null && this.snowflakes != null) {
            this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            int i = 0;
            while (i < this.snowflakes.length) {
                // Each flake gets delayStar * i as its stagger, so with delayStar 200 the fourth
                // flake (i = 3) gets 600. The last argument is true only for the three plus types.
                this.snowflakes[i].draw(this.canvas, this.mBitmapStar, this.delayStar * i, this.typeSnow.equals("plus_group") || this.typeSnow.equals("plus") || this.typeSnow.equals("plus_transparent"));
                i++;
            }
            this.overlay.invalidate();
        }
    }

    @Override
    public void animationPrepare() {
        // Runs once, on the first call after the view has a width; setUp then blocks later calls,
        // so bitmaps are not rescaled twice.
        if (width > 0 && !setUp) {
            setUp = true;
            switch (this.typeSnow) {
                case "plus":
                case "plus_transparent":
                    // Scales to a square of height/20, e.g. 50 px on a 1000 px overlay. plus_group
                    // has no case here and falls to default, which gives height/5.
                    this.mBitmapStar = Bitmap.createScaledBitmap(this.mBitmapStar, this.height / 20, this.height / 20, true);
                    break;
                case "snow1":
                    this.fakeSize = ((float) this.width) / 100.0f;
                    break;
                case "snow2":
                    // The gradient is centred on the overlay with a radius of half the height;
                    // with null positions the four colours are spread evenly along that radius.
                    this.mPaint.setShader(new RadialGradient(((float) this.width) / 2.0f, ((float) this.height) / 2.0f, ((float) this.height) / 2.0f, new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#FD3535"), Color.parseColor("#FEF394")}, null, Shader.TileMode.CLAMP));
                    this.fakeSize = ((float) this.width) / 12.0f;
                    break;
                default:
                    this.mBitmapStar = Bitmap.createScaledBitmap(this.mBitmapStar, this.height / 5, this.height / 5, true);
                    break;
            }
            resize(this.width, this.height);
        }
    }

    @Override
    public void animationStart() {
        // Removing first keeps a second start from leaving two posted runnables.
        this.mHandler.removeCallbacks(this.mRunnable);
        // The plus types start after timeDelay; all other types draw at once.
        if (this.typeSnow.equals("plus_group") || this.typeSnow.equals("plus") || this.typeSnow.equals("plus_transparent")) {
            this.mHandler.postDelayed(this.mRunnable, (long) this.timeDelay);
        } else {
            this.mHandler.postDelayed(this.mRunnable, 0);
        }
    }

    @Override
    public void animationStop() {
        this.mHandler.removeCallbacks(this.mRunnable);
    }

    @Override
    public void checkSavePic() {
        super.checkSavePic();
        this.mHandler.removeCallbacks(this.mRunnable);
        // Stops the loop and draws one still frame with draw1 for every flake.
        if (!(this.canvas == null || this.snowflakes == null)) {
            this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            for (SnowFlake snow : this.snowflakes) {
                snow.draw1(this.canvas);
            }
            this.overlay.invalidate();
        }
    }

    @Override
    public void frameInTime(int nTime) {
        // The first non-zero time is kept as maxTime; getMaxTime guards it until the check at the
        // end clears it.
        if (!(this.getMaxTime || nTime == 0)) {
            this.maxTime = nTime;
            this.getMaxTime = true;
        }
        // A time-zero frame resets the stagger step, ending at 200 for snow1, 500 for the plus
        // types and 100 for the rest. Every type except snow1 also sets each flake's alpha to 100,
        // and then the Runnable restarts.
        if (nTime == 0 && this.snowflakes != null) {
            this.delayStar = 200;
            if (!this.typeSnow.equals("snow1")) {
                this.delayStar = 100;
                for (SnowFlake snow : this.snowflakes) {
                    snow.setAlpha(100);
                }
            }
            if (this.typeSnow.equals("plus_group") || this.typeSnow.equals("plus") || this.typeSnow.equals("plus_transparent")) {
                this.delayStar = 500;
            }
            this.mHandler.removeCallbacks(this.mRunnable);
            this.mHandler.postDelayed(this.mRunnable, 0);
        }
        // check makes the first positive time restart the Runnable, once for this object.
        if (!this.check && nTime > 0) {
            this.mHandler.removeCallbacks(this.mRunnable);
            this.mHandler.postDelayed(this.mRunnable, 0);
            this.check = true;
        }
        // Draws on every frame for a non-snow1 type that holds no bitmap, which among the
        // configured types is snow2.
        if (this.mBitmapStar == null && !this.typeSnow.equals("snow1")) {
            draw();
        }
        // Past the recorded maxTime, and except for snow1, the loop stops and getMaxTime is
        // cleared, so the next non-zero time becomes the new maxTime. With a first frame at 40, a
        // frame at 80 stops the loop and re-arms the record.
        if (!(this.maxTime == 0 || nTime <= this.maxTime || this.typeSnow.equals("snow1"))) {
            this.getMaxTime = false;
            this.mHandler.removeCallbacks(this.mRunnable);
        }
    }

    @Override
    public void init() {
        this.needStop = true;
        this.mPaint = new Paint();
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mPaint.setAntiAlias(true);
        createBitmapStar();
    }

    /**
     * Draws the same still frame as checkSavePic, without calling the base class.
     */
    @Override
    public void maxFame() {
        this.mHandler.removeCallbacks(this.mRunnable);
        if (!(this.canvas == null || this.snowflakes == null)) {
            this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            for (SnowFlake snow : this.snowflakes) {
                snow.draw1(this.canvas);
            }
            this.overlay.invalidate();
        }
    }
}
