/*
 * Draws a dark grey bar with white label text. The width-and-height constructor sets the colours,
 * the text size and an empty clip path. applyWidth and setText store their value and then call
 * onLayoutChanged. onLayoutChanged rebuilds boundRect and clipPath and, on newer Android versions,
 * records the rounded background and text into picture. drawOverlay draws the same background and
 * text directly onto a supplied canvas and does nothing until boundRect has been built.
 */
package com.dalvenix.mojoo.ui.custom.timeline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dalvenix.mojoo.ui.custom.timeline.base.ViewSticker;

public class ViewDurationThumb extends ViewSticker {
    public String text;
    public final Paint textPaint;

    public ViewDurationThumb(Context context) {
        super(context);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        text="";
    }

    public ViewDurationThumb(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        text="";
    }

    public ViewDurationThumb(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        text="";
    }

    public ViewDurationThumb(Context context, int width, int height) {
        super(context);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.useCustomDraw = true;
        this.text = "";
        this.height = height;
        this.width = width;

        this.bitmapPaint.setColor(Color.parseColor("#4F4F4F"));

        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(dpToPx(10));

        // onLayoutChanged resets this path, so it must exist before that method is called.
        this.clipPath = new Path();
    }

    @Override
    public final void onLayoutChanged(int viewWidth) {
        // The bar fills the whole height with no inset and uses corners with a 2 dp radius.
        boundRect = new RectF(0f,0f, viewWidth, height);
        clipPath.reset();
        clipPath.addRect(boundRect, Path.Direction.CCW);

        // No bitmap is drawn, so only the version check and a non-zero size gate the recording.
        // Otherwise picture keeps its previous content.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                && viewWidth > 0
                && height > 0) {
            Canvas c = picture.beginRecording(viewWidth, height);
            c.drawRoundRect(boundRect, dpToPx(2), dpToPx(2), bitmapPaint);
            Rect bounds = new Rect();
            textPaint.getTextBounds(text,0, text.length(), bounds);
            int h = bounds.height();
            // A baseline at (height + h)/2 centres the text: height 30 and bounds 10 high give
            // baseline 20. No clip is applied to the recording canvas before this draw.
            c.drawText(text,padding,(float) (height + h) / 2,textPaint);
            picture.endRecording();
        }

        clipPath.close();
    }

    @Override
    public final void drawOverlay(Canvas canvas) {
        if(boundRect!=null) {
            canvas.save();
            if(clipPath!=null)
                canvas.clipPath(clipPath);
            canvas.drawRoundRect(boundRect, dpToPx(2), dpToPx(2), bitmapPaint);

            Rect bounds = new Rect();
            // text.length() is read here, so text must never be set to null.
            textPaint.getTextBounds(text,0, text.length(), bounds);
            int h = bounds.height();

            canvas.drawText(text,padding,(float) (height + h) / 2,textPaint);
            canvas.restore();
        }
    }

    @Override
    final public void applyWidth(int viewWidth,boolean isAnimate) {
        // No outline path is rebuilt here; only the width, the recording and a redraw are updated.
        this.width = viewWidth;
        onLayoutChanged(viewWidth);
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // Re-records with the stored width so the new text shows after the invalidate.
        onLayoutChanged(width);
        invalidate();
    }
}
