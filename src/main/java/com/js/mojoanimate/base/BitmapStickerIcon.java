/*
 * Draws an icon drawable through the matrix inherited from Sticker, sized to the drawable's
 * intrinsic size. It keeps an x, y position beside the drawable that draw does not read.
 */
package com.js.mojoanimate.base;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/** A drawable icon (delete, swipe handles) drawn through its matrix, with the point it sits at. */
public class BitmapStickerIcon extends Sticker {
    private final Drawable drawable;
    private float x;
    private float y;

    public BitmapStickerIcon(Drawable drawable) {
        this.drawable = drawable;
        this.mMatrix = new Matrix();
    }

    @Override
    public void draw(Canvas canvas) {
        // With no drawable nothing is drawn, and width and height report 0.
        if (drawable == null) {
            return;
        }
        // save and restore keep the matrix from affecting whatever the canvas draws next.
        canvas.save();
        canvas.concat(mMatrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
