/*
 * Span that replaces its text run with a rounded rectangle in a chosen color, with white text
 * drawn on top and padding added on both sides. getSize reports the text width plus twice the
 * padding so layout reserves that room. draw fills a rectangle of the same width, running from the
 * paint's ascent to its descent around the baseline, then draws the text shifted right by one
 * padding.
 */
package com.dalvenix.mojoo.ui.custom;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BackgroundColorSpan extends ReplacementSpan {

    private RectF rect = new RectF();
    int backgroundColor = Color.RED;

    private Paint paintStroke = new Paint();


    private float padding;
    private float radius;

    public BackgroundColorSpan(int backgroundColor, float padding, float radius, float textSize) {
        this.padding = padding;
        this.radius = radius;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        //get text width
        float textWidth = paint.measureText(text, start, end);

        //draw a rect that has the size of textWidth+(2*padding)
        paint.setColor(backgroundColor);
        rect.set(x, y + paint.ascent(), x + textWidth + 2 * padding, y + paint.descent());
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The paint passed in is recolored in place and left white after drawing.
        paint.setColor(Color.WHITE);

        // Draw the text with an offset corresponding to the padding
        canvas.drawText(text, start, end, x + padding, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        float textWidth = paint.measureText(text, start, end);
        return (int) (textWidth + 2 * padding);
    }
}
