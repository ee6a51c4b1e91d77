/*
 * Draws a blue timeline bar that carries a single line of white text. applyWidth and setText store
 * their value and then call onLayoutChanged. onLayoutChanged rebuilds boundRect and clipPath and,
 * on newer Android versions, records the rounded background and the text into picture, clipped to
 * the bar. drawOverlay repeats the same drawing directly on a supplied canvas and does nothing
 * until boundRect exists.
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

public class ViewTextThumb extends ViewSticker {
    public String text;
    public final Paint textPaint;

    public ViewTextThumb(Context context) {
        super(context);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        text="";
    }

    public ViewTextThumb(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        text="";
    }

    public ViewTextThumb(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        text="";
    }

    public ViewTextThumb(Context context, int width, int height) {
        super(context);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.useCustomDraw = true;
        this.text = "";
        this.height = height;
        this.width = width;

        this.bitmapPaint.setColor(Color.parseColor("#69BFFE"));
        buildOutlinePath(this.width);

        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(dpToPx(10));

        // onLayoutChanged resets this path, so it must exist before that method is called.
        this.clipPath = new Path();
    }

    @Override
    public final void onLayoutChanged(int viewWidth) {
        // Insets the top and bottom by half a dp. With height 40 and dpToPx(0.5f) equal to 1, the
        // rect runs from y=1 to y=39.
        boundRect = new RectF(0f,dpToPx(0.5f), viewWidth, height-dpToPx(0.5f));
        clipPath.reset();
        clipPath.addRect(boundRect, Path.Direction.CCW);

        // Only the version check and a non-zero size decide whether picture is re-recorded;
        // otherwise it keeps its previous content.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                && viewWidth > 0
                && height > 0) {
            Canvas c = picture.beginRecording(viewWidth, height);
            c.drawRoundRect(boundRect, dpToPx(4), dpToPx(4), bitmapPaint);
            // Clipping after the background keeps any text wider than the bar inside it.
            c.clipPath(clipPath);
            Rect bounds = new Rect();
            textPaint.getTextBounds(text,0, text.length(), bounds);
            int h = bounds.height();
            // A baseline at (height + h)/2 centres the glyphs: height 40 and bounds 12 high give
            // baseline 26, so the text spans about 14 to 26.
            c.drawText(text,padding,(float) (height + h) / 2,textPaint);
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

            Rect bounds = new Rect();
            // text.length() is read here, so text must not be null.
            textPaint.getTextBounds(text,0, text.length(), bounds);
            int h = bounds.height();

            canvas.drawText(text,padding,(float) (height + h) / 2,textPaint);
            canvas.restore();
        }
    }

    @Override
    final public void applyWidth(int viewWidth,boolean isAnimate) {
        // The width is stored first so the outline and the recording use the new size.
        this.width = viewWidth;
        buildOutlinePath(viewWidth);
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
