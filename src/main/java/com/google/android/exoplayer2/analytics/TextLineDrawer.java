package com.google.android.exoplayer2.analytics;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws one line of an animated text and steps the line index (an outlined helper of the engine). */
public final class TextLineDrawer {
    private TextLineDrawer() {
    }

    public static int drawAndAdvance(Canvas canvas, String text, float x, float y, Paint paint, int index, int step) {
        canvas.drawText(text, x, y, paint);
        return index + step;
    }
}
