/*
 * Draws the timeline block for a picture element: a bar in a fixed fill color with a scaled copy
 * of the image placed near its left edge. setBitmapThumb scales the image and records the bar and
 * image into bitmapPicture. drawRealTime paints the same layers straight onto the canvas, and
 * refresh rebuilds the outline and the recording when the width changes.
 */
package com.dalvenix.mojoo.feature.timeline.timeline.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dalvenix.mojoo.feature.timeline.timeline.base.ViewElement;

public class ViewPics extends ViewElement {

    public ViewPics(Context context) {
        super(context);
    }

    /**
     * path is created here because drawBitmapThumb resets it and adds a rect to it.
     */
    public ViewPics(Context context, int width, int height) {
        super(context);
        this.path = new Path();
        this.drawElement = true;
        this.height = height;
        this.width = width;
        initView();
    }

    public ViewPics(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPics(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        paintBitmap.setColor(Color.parseColor("#AFFF9B"));
        initPath(width);
    }

    /**
     * The bitmap must be non-null because scaleBitmap reads its size; the new image is recorded at
     * the current width.
     */
    public void setBitmapThumb(Bitmap bitmap) {
        Bitmap src = scaleBitmap(bitmap);
        bitmapThumb = src;
        drawBitmapThumb(width);
        invalidate();
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        // Integer division runs first, then the result is scaled to 70% of the bar height. A
        // 400x300 image with height 60 gives 400*60/300 = 80, then 56x42.
        float widthInPx = bitmap.getWidth() * height / bitmap.getHeight() * 0.7f;
        return Bitmap.createScaledBitmap(bitmap, (int) widthInPx, (int) (height * 0.7F), true);
    }

    @Override
    public void drawBitmapThumb(int width) {
        // The bar spans the full width, inset by half a dp at the top and bottom; path holds the
        // same rect and is used as the clip.
        rectF = new RectF(0, convertToPx(0.5f), (width), height - convertToPx(0.5f));
        path.reset();
        path.addRect(rectF, Path.Direction.CCW);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (width > 0 && height > 0 && bitmapThumb != null) {
                Canvas canvas = bitmapPicture.beginRecording(width, height);
                canvas.drawRoundRect(rectF, convertToPx(4), convertToPx(4), paintBitmap);
                canvas.clipPath(path);
                // Centers the image vertically at x = padding; a 42 px image in a 60 px bar is
                // drawn at y = 9.
                canvas.drawBitmap(bitmapThumb, padding, (float) (height - bitmapThumb.getHeight()) / 2, paint);
                bitmapPicture.endRecording();
            }
        }
        path.close();
    }

    /**
     * Draws the same layers as the recording directly, inside save/restore so the clip does not
     * carry over to later drawing.
     */
    @Override
    public void drawRealTime(Canvas canvas) {
        super.drawRealTime(canvas);
        if (rectF != null) {
            canvas.save();
            if (path != null) {
                canvas.clipPath(path);
            }
            canvas.drawRoundRect(rectF, convertToPx(4), convertToPx(4), paintBitmap);
            canvas.drawBitmap(bitmapThumb, padding, (float) (height - bitmapThumb.getHeight()) / 2, paint);
            canvas.restore();
        }
    }

    /**
     * The base initPath runs before drawBitmapThumb, so both the outline and the recording match
     * the new width.
     */
    @Override
    public void refresh(int width, boolean loadAllFrames) {
        this.width = width;
        initPath(width);
        drawBitmapThumb(width);
        invalidate();
    }
}
