/*
 * Draws the timeline block for a sticker element: a bar in a fixed fill color with the sticker
 * image shrunk more when it is wider than it is tall. setBitmapThumb scales the image and records
 * the bar and image into bitmapPicture. drawRealTime paints the same layers live and skips the
 * image while none is set, and refresh rebuilds the outline and the recording at a new width.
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

public class ViewSticker extends ViewElement {

    public ViewSticker(Context context) {
        super(context);
    }

    /**
     * path is created here because drawBitmapThumb resets it and adds a rect to it.
     */
    public ViewSticker(Context context, int width, int height) {
        super(context);
        this.path = new Path();
        this.drawElement = true;
        this.height = height;
        this.width = width;
        initView();
    }

    public ViewSticker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewSticker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        paintBitmap.setColor(Color.parseColor("#FF9B9B"));
        initPath(width);
    }

    /**
     * The bitmap must be non-null because scaleBitmap reads its size.
     */
    public void setBitmapThumb(Bitmap bitmap) {
        Bitmap src = scaleBitmap(bitmap);
        bitmapThumb = src;
        drawBitmapThumb(width);
        invalidate();
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        // Landscape images use 0.5 of the proportional width, while the height is always 70% of
        // the bar. A 600x300 image with height 60 gives 120*0.5 = 60 wide and 42 tall; a square or
        // portrait image uses 0.7 instead.
        float x = 0.7F;
        if (bitmap.getWidth() > bitmap.getHeight())
            x = 0.5f;
        float widthInPx = (float) (bitmap.getWidth() * height) / bitmap.getHeight() * x;
        return Bitmap.createScaledBitmap(bitmap, (int) widthInPx, (int) (height * 0.7F), true);
    }

    @Override
    public void drawBitmapThumb(int width) {
        // The bar spans the full width, inset by half a dp at the top and bottom; path holds the
        // same rect and clips the image.
        rectF = new RectF(0, convertToPx(0.5f), (width), height - convertToPx(0.5f));
        path.reset();
        path.addRect(rectF, Path.Direction.CCW);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Records only above API level M, at a positive size, and once an image is set;
            // otherwise the previous picture stays.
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
     * Live drawing inside save/restore so the clip stays local; the bar is still drawn when no
     * image has been set.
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
            if (bitmapThumb != null) {
                canvas.drawBitmap(bitmapThumb, padding, (float) (height - bitmapThumb.getHeight()) / 2, paint);
            }
            canvas.restore();
        }
    }

    @Override
    public void refresh(int width, boolean loadAllFrames) {
        this.width = width;
        initPath(width);
        drawBitmapThumb(width);
        invalidate();
    }
}
