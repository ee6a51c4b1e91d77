package com.soldarex.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers of the transition engine.
 */
public class BitmapUtils {

    /**
     * The bitmap turned upside down, as a GL texture expects its rows (bottom row first).
     */
    public static Bitmap createFlippedBitmap(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postScale(1f, -1f, source.getWidth() / 2f, source.getHeight() / 2f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * The bitmap scaled to width x height; filter smooths it while scaling.
     */
    public static Bitmap resizedBitmap(Bitmap source, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(source, width, height, filter);
    }
}
