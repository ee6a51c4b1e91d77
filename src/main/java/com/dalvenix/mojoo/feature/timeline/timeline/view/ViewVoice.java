/*
 * Draws a timeline element as a translucent green rounded block holding an icon bitmap and one
 * line of text, clipped to a rectangular path. drawTextThumb rebuilds the block's geometry in
 * rectF and path. On API levels above 23 it also records the same drawing into bitmapPicture,
 * while drawRealTime paints it directly on a live canvas. The width-and-height constructor sets
 * the size, creates the path and sets up the paints through initView before any drawing.
 */
package com.dalvenix.mojoo.feature.timeline.timeline.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.feature.timeline.timeline.base.ViewElement;

public class ViewVoice extends ViewElement {

    private Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty rather than null because text.length() is measured on every draw.
     */
    private String text = "";

    public ViewVoice(Context context) {
        super(context);
    }

    public ViewVoice(Context context, int width, int height) {
        super(context);
        this.path = new Path();
        this.height = height;
        this.width = width;
        initView();
    }

    public ViewVoice(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewVoice(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        drawElement = true;
        paintBitmap.setColor(Color.parseColor("#331ED291"));
        initPath(width);
        paintText.setColor(Color.parseColor("#1ED291"));
        paintText.setTextSize(convertToPx(10f));
        bitmapThumb = BitmapFactory.decodeResource(getResources(), R.drawable.bg_this_month);

    }

    @Override
    public void drawRealTime(Canvas canvas) {
        super.drawRealTime(canvas);
        // drawTextThumb builds rectF, so the live draw is skipped until it has run at least once.
        if (rectF != null) {
            canvas.save();

            if (path != null) {
                canvas.clipPath(path);
            }
            canvas.drawRoundRect(rectF, convertToPx(4f), convertToPx(4f), paintBitmap);
            // The local height below is the measured text height, not the view height; the
            // baseline (this.height + textHeight) / 2 centres the glyphs, e.g. a 40-high view and
            // 10-high text give a baseline of 25.
            Rect bounds = new Rect();
            paintText.getTextBounds(text, 0, text.length(), bounds);
            int height = bounds.height();
            // The icon sits at the left padding, centred vertically: a 40-high view and a 24-high
            // bitmap put its top at 8.
            canvas.drawBitmap(bitmapThumb, padding, (this.height - bitmapThumb.getHeight()) / 2f, paint);
            canvas.drawText(text, padding + bitmapThumb.getWidth() + convertToPx(6f), (this.height + height) / 2f, paintText);
            canvas.restore();
        }
    }

    @Override
    public void drawTextThumb(int widthBitmap) {
        // Insets top and bottom by half a converted unit so the block sits just inside the view
        // height.
        rectF = new RectF(0, convertToPx(0.5f), widthBitmap, height - convertToPx(0.5f));
        path.reset();
        path.addRect(rectF, Path.Direction.CCW);
        // Recording runs only above API 23, with a loaded thumb and positive sizes; rectF and path
        // are rebuilt either way.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && bitmapThumb != null && widthBitmap > 0 && height > 0) {
            Canvas canvasL = bitmapPicture.beginRecording(widthBitmap, height);
            canvasL.drawRoundRect(rectF, convertToPx(4f), convertToPx(4f), paintBitmap);
            // Here the clip comes after the background, so in the recording it bounds only the
            // icon and text.
            canvasL.clipPath(path);
            Rect bounds = new Rect();
            paintText.getTextBounds(text, 0, text.length(), bounds);
            int height = bounds.height();
            canvasL.drawBitmap(bitmapThumb, padding, (this.height - bitmapThumb.getHeight()) / 2f, paint);
            canvasL.drawText(text, padding + bitmapThumb.getWidth() + convertToPx(6f), (this.height + height) / 2f, paintText);
            bitmapPicture.endRecording();
        }
        this.path.close();
    }

    @Override
    public void refresh(int width, boolean isAnimation) {
        // Stores the width, rebuilds the path, re-records, then invalidates so drawRealTime uses
        // the new geometry.
        this.width = width;
        initPath(width);
        drawTextThumb(width);
        invalidate();
    }

    public void setText(String text) {
        // Re-records at the current width so the cached drawing matches the new label.
        this.text = text;
        drawTextThumb(width);
        invalidate();
    }
}
