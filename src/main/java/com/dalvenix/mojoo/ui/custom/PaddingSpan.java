/*
 * Span that shifts its text right by a fixed pixel padding and reports the text width plus that
 * padding, so layout keeps the gap. For example, text 40 px wide with padding 8 takes 48 px.
 */
package com.dalvenix.mojoo.ui.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class PaddingSpan extends ReplacementSpan {

    private int padding;

    public PaddingSpan(int padding) {
        this.padding = padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(text, start, end, x+padding, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float textWidth = paint.measureText(text, start, end);
        return (int) (textWidth + padding);
    }
}
