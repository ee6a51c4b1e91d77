/*
 * Holds a background paint, a white line paint and a density value kept within bounds. onDraw
 * draws nothing, so the view shows only what View itself draws.
 */
package com.dalvenix.mojoo.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class WaveformView extends View {
    public Paint bgPaint;
    public float density;
    public Paint linePaint;

    public WaveformView(Context context) {
        super(context);
        initPaints();
    }

    public WaveformView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WaveformView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);

        density = 50;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(-1);

        // Runs after density is set to 50, so the stroke-width check in setDensity sees 50; the
        // stored density ends up 250.
        setDensity(300);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Reset on every layout pass, not only the first.
        bgPaint.setColor(Color.WHITE);
    }

    public void setDensity(float density) {
        // Tests the previous density, before the new value is stored.
        if (this.density > 180.0f) {
            linePaint.setStrokeWidth(1.0f);
        }
        this.density = density;
        // Values above 256 become 250 and values at or below 10 become 10: 300 gives 250, 5 gives
        // 10, and 200 or 255 are kept.
        if (density > 256.0f) {
            this.density = 250.0f;
        } else if (density <= 10.0f) {
            this.density = 10.0f;
        }
    }
}
