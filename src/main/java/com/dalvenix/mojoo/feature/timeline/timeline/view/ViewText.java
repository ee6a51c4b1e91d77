/*
 * Draws the timeline block for a text element: a bar in a fixed fill color with the element's text
 * in white at 10dp. drawTextThumb records the bar and text into bitmapPicture, and drawRealTime
 * paints the same layers straight onto the canvas. setText and refresh both re-record, so the
 * picture always shows the latest text at the current width.
 */
package com.dalvenix.mojoo.feature.timeline.timeline.view;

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

import com.dalvenix.mojoo.feature.timeline.timeline.base.ViewElement;

public class ViewText extends ViewElement {

    /**
     * Text paint, antialiased, set to white at 10dp in initView.
     */
    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public ViewText(Context context) {
        super(context);
    }

    /**
     * Sets the sizes before initView so initPath gets the real width.
     */
    public ViewText(Context context, int width, int height) {
        super(context);
        this.drawElement = true;
        this.height = height;
        this.width = width;
        initView();
        this.path = new Path();
    }

    public ViewText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        paintBitmap.setColor(Color.parseColor("#FFB703"));
        initPath(width);

        paintText.setColor(Color.WHITE);
        paintText.setTextSize(convertToPx(10));

    }

    public String getText() {
        return text;
    }

    @Override
    public void drawRealTime(Canvas canvas) {
        super.drawRealTime(canvas);
        if (rectF != null) {
            canvas.save();
            if (path != null) {
                canvas.clipPath(path);
            }
            canvas.drawRoundRect(rectF, convertToPx(4), convertToPx(4), paintBitmap);

            Rect bounds = new Rect();
            // Measures the text so its vertical center lines up with the bar's center.
            paintText.getTextBounds(text, 0, text.length(), bounds);
            int textHeight = bounds.height();
            // The baseline is placed at (height + textHeight) / 2; a 60 px bar with 14 px text
            // puts it at 37.
            canvas.drawText(text, padding, (height + textHeight) / 2f, paintText);

            canvas.restore();
        }
    }

    /**
     * The base initPath runs before drawTextThumb, so both the outline and the recording match the
     * new width.
     */
    @Override
    public void refresh(int width, boolean loadAllFrames) {
        this.width = width;
        initPath(width);
        drawTextThumb(width);
        invalidate();
    }


    @Override
    public void drawTextThumb(int width) {
        // The bar spans the full width, inset by half a dp at the top and bottom; path holds the
        // same rect and clips the text so long text is cut at the bar edge.
        rectF = new RectF(0, convertToPx(0.5f), (width), height - convertToPx(0.5f));
        path.reset();
        path.addRect(rectF, Path.Direction.CCW);
        // Records only above API level M and at a positive size; otherwise bitmapPicture keeps its
        // old content.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (width > 0 && height > 0) {
                Canvas canvas = bitmapPicture.beginRecording(width, height);
                canvas.drawRoundRect(rectF, convertToPx(4), convertToPx(4), paintBitmap);
                canvas.clipPath(path);

                Rect bounds = new Rect();
                paintText.getTextBounds(text, 0, text.length(), bounds);
                int textHeight = bounds.height();
                canvas.drawText(text, padding, (height + textHeight) / 2f, paintText);

                bitmapPicture.endRecording();
            }
        }
        path.close();
    }

    /**
     * Re-records at the stored width, then invalidates so the new text shows on the next draw.
     */
    public void setText(String text) {
        this.text = text;
        drawTextThumb(width);
        invalidate();
    }
}
