/*
 * Draws a pink timeline bar for a sticker, with a scaled-down sticker image near its left edge.
 * The width-and-height constructor sets the colour and the outline but no image, so nothing is
 * recorded until setBitmapThumb supplies one. setBitmapThumb and applyWidth both end by calling
 * onWidthChanged. onWidthChanged rebuilds boundRect and clipPath and, on newer Android versions,
 * records the background and image into picture. drawOverlay paints the same content directly and
 * skips the image while it is null.
 */
package com.dalvenix.mojoo.ui.custom.timeline.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dalvenix.mojoo.ui.custom.timeline.base.ViewSticker;

public class ViewStickerThumb extends ViewSticker {
    public ViewStickerThumb(Context context) {
        super(context);
    }

    public ViewStickerThumb(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewStickerThumb(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewStickerThumb(Context context, int width, int height) {
        super(context);
        this.clipPath = new Path();
        this.useCustomDraw = true;
        this.height = height;
        this.width = width;

        this.bitmapPaint.setColor(Color.parseColor("#FF9B9B"));

        buildOutlinePath(this.width);
    }

    //rebuild the bounds and pre-record the thumb into the picture
    @Override
    public final void onWidthChanged(int viewWidth) {
        // Insets the top and bottom by half a dp. With height 40 and dpToPx(0.5f) equal to 1, the
        // rect runs from y=1 to y=39.
        boundRect = new RectF(0.0f,dpToPx(0.5f), viewWidth, height-dpToPx(0.5f));
        clipPath.reset();
        clipPath.addRect(boundRect, Path.Direction.CCW);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                && bitmapThumb!=null
                && viewWidth > 0
                && height > 0) {
            Canvas c = picture.beginRecording(viewWidth, height);
            c.drawRoundRect(boundRect, dpToPx(4), dpToPx(4), bitmapPaint);
            c.clipPath(clipPath);
            // Centres the image vertically: height 40 and an image 28 high give a top of 6.
            c.drawBitmap(bitmapThumb,padding,(height-bitmapThumb.getHeight())/2f,thumbPaint);
            picture.endRecording();
        }
        //calculate bound when width changed

        clipPath.close();
    }

    @Override
    public final void drawOverlay(Canvas canvas) {
        if(boundRect!=null) {
            canvas.save();
            if(clipPath!=null)
                canvas.clipPath(clipPath);
            canvas.drawRoundRect(boundRect, dpToPx(4), dpToPx(4), bitmapPaint);
            // The image is optional here because the width-and-height constructor leaves it unset.
            if(bitmapThumb!=null)
                canvas.drawBitmap(bitmapThumb,padding,(height-bitmapThumb.getHeight())/2f,thumbPaint);
            canvas.restore();
        }
    }

    @Override
    final public void applyWidth(int viewWidth,boolean isAnimate) {
        this.width = viewWidth;
        // The width is stored first so the outline and the recording use the new size.
        buildOutlinePath(viewWidth);
        onWidthChanged(viewWidth);
        invalidate();
    }

    //scale bitmap thumb from view height
    public void setBitmapThumb(Bitmap bitmapThumb) {
        // Scales the image to 70% of the view height and keeps its aspect ratio. The width is
        // computed in int arithmetic before the 0.7 factor: a 200x100 image at height 60 gives
        // 200*60/100 = 120, then 84, with a height of 42. The source height must be non-zero, and
        // the view must be tall enough that both results are at least one pixel, because
        // createScaledBitmap rejects zero sizes.
        bitmapThumb = Bitmap.createScaledBitmap(bitmapThumb,(int) (bitmapThumb.getWidth()*height/bitmapThumb.getHeight()*0.7f),(int)(height*0.7f), true);
        this.bitmapThumb = bitmapThumb;
        // Re-records with the current width so the new image shows after the invalidate.
        onWidthChanged(width);
        invalidate();
    }
}
