/*
 * Draws a filled circle in the selected color inside a white ring, both centered in the padded
 * content area. onLayout sets the center and radius, setColorSelect stores a color and redraws,
 * and onDraw reuses one paint, switching its color and style between the two circles.
 */
package com.dalvenix.mojoo.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ColorSelectedView extends View {
    public Paint paint;

    public float radius;

    public int color = 0xffffffff;

    public float centerY;

    public float centerX;

    public ColorSelectedView(Context context) {
        super(context);
        initPaint();
    }

    public ColorSelectedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ColorSelectedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Runs after the field initializers, so the paint starts white; the 3 px stroke width only
     * affects the ring.
     */
    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(3);
    }

    public int getColor() {
        return color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // Fill sits 7 px inside the ring. Example: a 100x100 view with 10 px padding gives center
        // (50, 50), ring radius 40, fill radius 33.
        canvas.drawCircle(centerX, centerY, radius-7, paint);
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerX = (this.getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        centerY = (this.getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        // Uses the smaller half of the content box, so the ring fits both ways.
        if (centerX - getPaddingLeft() < centerY - getPaddingTop()) {
            radius = centerX - getPaddingLeft();
        } else {
            radius = centerY - getPaddingTop();
        }
    }

    public void setColorSelect(int color) {
        this.color = color;
        paint.setColor(this.color);
        invalidate();
    }
}
