package com.js.mojoanimate.encodevideo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.nio.FloatBuffer;

/**
 * Draws one frame bitmap into the encoder's frame: the part of the bitmap that the texture
 * coordinates select fills the quad that the vertex coordinates span, and the result is converted
 * to the YUV 4:2:0 layout the codec takes.
 */
public class RenderHelper {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap frame;
    private int[] argb;

    /**
     * Renders bitmap at width x height and writes it to out as YUV 4:2:0: semi-planar (Y, then
     * interleaved U and V) when semiPlanar, otherwise planar (Y, U, V). out holds
     * width * height * 3 / 2 bytes.
     */
    public void render(Bitmap bitmap, int width, int height, FloatBuffer vertexBuffer, FloatBuffer textureBuffer,
                       boolean semiPlanar, byte[] out) {
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            argb = new int[width * height];
        }
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(0xFF000000);
        canvas.drawBitmap(bitmap, sourceRect(bitmap, textureBuffer), destinationRect(width, height, vertexBuffer), paint);
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        toYuv420(argb, width, height, semiPlanar, out);
    }

    /** The bitmap pixels between the smallest and largest texture coordinates. */
    private static Rect sourceRect(Bitmap bitmap, FloatBuffer textureBuffer) {
        float[] range = range(textureBuffer, 0f, 1f);
        return new Rect(Math.round(range[0] * bitmap.getWidth()), Math.round(range[1] * bitmap.getHeight()),
                Math.round(range[2] * bitmap.getWidth()), Math.round(range[3] * bitmap.getHeight()));
    }

    /** The frame pixels the vertex quad covers; vertices run from -1 to 1, y upwards. */
    private static Rect destinationRect(int width, int height, FloatBuffer vertexBuffer) {
        float[] range = range(vertexBuffer, -1f, 1f);
        return new Rect(Math.round((range[0] + 1f) / 2f * width), Math.round((1f - range[3]) / 2f * height),
                Math.round((range[2] + 1f) / 2f * width), Math.round((1f - range[1]) / 2f * height));
    }

    /** min x, min y, max x, max y of the (x, y) pairs in buffer, or the default square. */
    private static float[] range(FloatBuffer buffer, float low, float high) {
        if (buffer == null || buffer.capacity() < 2) {
            return new float[]{low, low, high, high};
        }
        float[] range = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i + 1 < buffer.capacity(); i += 2) {
            float x = buffer.get(i);
            float y = buffer.get(i + 1);
            range[0] = Math.min(range[0], x);
            range[1] = Math.min(range[1], y);
            range[2] = Math.max(range[2], x);
            range[3] = Math.max(range[3], y);
        }
        return range;
    }

    /** BT.601 limited-range RGB to YUV 4:2:0, chroma taken from the top-left pixel of each 2x2. */
    static void toYuv420(int[] argb, int width, int height, boolean semiPlanar, byte[] out) {
        int frameSize = width * height;
        int uIndex = frameSize;
        int vIndex = frameSize + frameSize / 4;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int color = argb[index];
                int r = (color >> 16) & 0xFF;
                int g = (color >> 8) & 0xFF;
                int b = color & 0xFF;
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                out[index++] = (byte) clamp(y);
                if (j % 2 == 0 && i % 2 == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    if (semiPlanar) {
                        out[uIndex++] = (byte) clamp(u);
                        out[uIndex++] = (byte) clamp(v);
                    } else {
                        out[uIndex++] = (byte) clamp(u);
                        out[vIndex++] = (byte) clamp(v);
                    }
                }
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }
}
