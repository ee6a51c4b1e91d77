/*
 * Draws a green timeline bar for a voice recording: a translucent rounded background with an icon
 * and a label beside it. The width-and-height constructor sets the colours and the text size but
 * assigns no icon. applyWidth and setText store their value and then call onLayoutChanged.
 * onLayoutChanged rebuilds boundRect and clipPath and, on newer Android versions, records the
 * background, icon and label into picture when the icon exists. drawOverlay paints the same
 * content directly on a supplied canvas once boundRect has been built.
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

public class ViewVoiceThumb extends ViewSticker {
    public final Paint textPaint;
    public String text;
    /**
     * Only stored and returned by the accessors; nothing in this class uses it for drawing.
     */
    public int maxDuration;

    public ViewVoiceThumb(Context context) {
        super(context);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        text="";
        maxDuration=0;
    }

    public ViewVoiceThumb(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        text="";
        maxDuration=0;
    }

    public ViewVoiceThumb(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        text="";
        maxDuration=0;
    }

    public ViewVoiceThumb(Context context, int width, int height) {
        super(context);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.clipPath = new Path();
        this.height = height;
        this.width = width;
        this.useCustomDraw = true;
        this.text = "";
        this.maxDuration=0;

        // The background is the text colour 1ED291 with alpha 0x33, about 20% opaque, in #AARRGGBB
        // form.
        this.bitmapPaint.setColor(Color.parseColor("#331ED291"));

        buildOutlinePath(this.width);

        this.textPaint.setColor(Color.parseColor("#1ED291"));
        this.textPaint.setTextSize(dpToPx(10));
    }

    @Override
    public final void onLayoutChanged(int viewWidth) {
        // Insets the top and bottom by half a dp. With height 40 and dpToPx(0.5f) equal to 1, the
        // rect runs from y=1 to y=39.
        boundRect = new RectF(0.0f, dpToPx(0.5f),  viewWidth, height-dpToPx(0.5f));
        clipPath.reset();
        clipPath.addRect(boundRect, Path.Direction.CCW);

        // Without an icon the recording is skipped, and picture keeps its earlier content.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                && bitmapThumb!=null
                && viewWidth > 0
                && height > 0) {
            Canvas c = picture.beginRecording(viewWidth, height);
            c.drawRoundRect(boundRect, dpToPx(4), dpToPx(4), bitmapPaint);
            c.clipPath(clipPath);
            Rect bounds = new Rect();
            textPaint.getTextBounds(text,0, text.length(), bounds);
            int h = bounds.height();
            // Centres the icon vertically: height 40 and an icon 24 high give a top of 8.
            c.drawBitmap(bitmapThumb,padding,(height-bitmapThumb.getHeight())/2f,thumbPaint);
            // The label starts 6 dp past the icon's right edge. Its baseline sits at (height +
            // h)/2, so height 40 and bounds 10 high give 25.
            c.drawText(text,padding+bitmapThumb.getWidth()+dpToPx(6),(float) (height + h) / 2,textPaint);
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
            textPaint.getTextBounds(text,0, text.length(), bounds);
            int h = bounds.height();

            // bitmapThumb is read here without a null check, so it must be set before this method
            // draws.
            canvas.drawBitmap(bitmapThumb,padding,(height-bitmapThumb.getHeight())/2f,thumbPaint);
            canvas.drawText(text,padding+bitmapThumb.getWidth()+dpToPx(6),(float) (height + h) / 2,textPaint);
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


    public  int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setText(String text) {
        this.text = text;
        // Re-records with the stored width so the new label shows after the invalidate.
        onLayoutChanged(width);
        invalidate();
    }
}
