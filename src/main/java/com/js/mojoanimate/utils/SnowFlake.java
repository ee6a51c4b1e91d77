package com.js.mojoanimate.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

/**
 * One flake of the snow overlays: a dot that drifts down and wraps to the top, or, for the star
 * types, a bitmap that fades in after its delay.
 */
public class SnowFlake {
    private static final float ANGLE_RANGE = 0.1f;
    private static final float HALF_PI = (float) Math.PI / 2f;
    private static final float ANGLE_SEED = 25f;
    private static final float ANGLE_DIVISOR = 10000f;

    private final int width;
    private final int height;
    private final Paint paint;
    private final float size;
    private final RectF bitmapRect = new RectF();
    private float x;
    private float y;
    private float angle;
    private final float speed;
    private int alpha = 255;
    private long firstDrawTime = -1;

    private SnowFlake(int width, int height, Paint paint, float size) {
        this.width = width;
        this.height = height;
        this.paint = paint;
        this.size = size;
        this.speed = RandomUtil.randomBetween(2f, 6f);
        reset(RandomUtil.randomBetween(0, height));
    }

    /** A flake at a random place in a width x height area, size from half to full fakeSize. */
    public static SnowFlake create(int width, int height, Paint paint, float fakeSize) {
        float size = fakeSize > 0 ? RandomUtil.randomBetween(fakeSize / 2f, fakeSize) : RandomUtil.randomBetween(2f, 8f);
        return new SnowFlake(width, height, paint, size);
    }

    private void reset(float startY) {
        x = RandomUtil.randomBetween(0, width);
        y = startY;
        angle = RandomUtil.randomBetween(-ANGLE_RANGE, ANGLE_RANGE) + HALF_PI;
    }

    /** Moves the flake one step down its drifting path, wrapping at the bottom, and draws it. */
    public void draw(Canvas canvas) {
        angle += RandomUtil.randomBetween(-ANGLE_SEED, ANGLE_SEED) / ANGLE_DIVISOR;
        x += (float) (speed * Math.cos(angle));
        y += (float) (speed * Math.sin(angle));
        if (x < -size || x > width + size || y > height + size) {
            reset(-size);
        }
        draw1(canvas);
    }

    /**
     * Star types: draws the bitmap centred on the flake once delay ms have passed since its first
     * draw, fading in over the next 500 ms; plus types also grow while they fade in.
     */
    public void draw(Canvas canvas, Bitmap bitmap, int delay, boolean plus) {
        if (bitmap == null) {
            draw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (firstDrawTime < 0) {
            firstDrawTime = now;
        }
        float shown = Math.min(1f, Math.max(0f, (now - firstDrawTime - delay) / 500f));
        float half = plus ? size * (0.5f + shown / 2f) : size;
        bitmapRect.set(x - half, y - half, x + half, y + half);
        int oldAlpha = paint.getAlpha();
        paint.setAlpha((int) (alpha * shown));
        canvas.drawBitmap(bitmap, null, bitmapRect, paint);
        paint.setAlpha(oldAlpha);
    }

    /** Draws the flake where it is, without moving it. */
    public void draw1(Canvas canvas) {
        int oldAlpha = paint.getAlpha();
        paint.setAlpha(alpha);
        canvas.drawCircle(x, y, size / 2f, paint);
        paint.setAlpha(oldAlpha);
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
