/*
 * Draws a timeline bar for an audio clip: a translucent rounded rectangle with a music icon and a
 * label to the icon's right. The width-and-height constructor sets the colours, the text size and
 * the icon. applyWidth and setText store their new value and then call onLayoutChanged.
 * onLayoutChanged rebuilds boundRect and clipPath and, on newer Android versions, records the
 * background, icon and label into picture. drawOverlay paints the background and label straight
 * onto a given canvas from the same boundRect and clipPath, so it draws nothing until
 * onLayoutChanged has run.
 */
package com.dalvenix.mojoo.ui.custom.timeline.view;

import android.content.Context;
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
import com.dalvenix.mojoo.ui.custom.timeline.base.ViewSticker;

public class ViewAudioThumb extends ViewSticker {
    public final Paint textPaint;
    public String text;

    /**
     * Only stored and returned by the accessors; nothing in this class uses it for drawing.
     */
    public int maxDuration;

    public ViewAudioThumb(Context context) {
        super(context);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        text="";
        maxDuration=0;
    }

    public ViewAudioThumb(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        text="";
        maxDuration=0;
    }

    public ViewAudioThumb(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        text="";
        maxDuration=0;
    }

    public ViewAudioThumb(Context context, int width, int height) {
        super(context);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.clipPath = new Path();
        this.useCustomDraw = true;
        this.text = "";
        this.maxDuration=0;
        this.height = height;
        this.width = width;

        // The background is the label colour AC7DFF with alpha 0x4D, about 30% opaque, in
        // #AARRGGBB form.
        this.bitmapPaint.setColor(Color.parseColor("#4DAC7DFF"));
        buildOutlinePath(this.width);

        this.textPaint.setColor(Color.parseColor("#AC7DFF"));
        this.textPaint.setTextSize(dpToPx(10));

        bitmapThumb= BitmapFactory.decodeResource(getResources(), R.drawable.ic_music);
    }

    @Override
    public final void onLayoutChanged(int viewWidth) {
        // Insets the bar by half a dp at top and bottom. With height 40 and dpToPx(0.5f) equal to
        // 1, the rect runs from y=1 to y=39 across the full width.
        boundRect = new RectF(0.0f,dpToPx(0.5f), viewWidth, height-dpToPx(0.5f));
        clipPath.reset();
        clipPath.addRect(boundRect, Path.Direction.CCW);

        // Recording is skipped below the version check, when there is no icon, or at zero size,
        // and picture then keeps its earlier content.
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
            // Centres the icon vertically: height 40 and an icon 24 high put its top at (40-24)/2
            // = 8.
            c.drawBitmap(bitmapThumb,padding,(height-bitmapThumb.getHeight())/2f,thumbPaint);
            // A baseline at (height + h)/2 roughly centres the glyphs. Height 40 and text bounds
            // 10 high give baseline 25, so the text spans about 15 to 25. The x position starts 8
            // dp past the icon's right edge.
            c.drawText(text,padding+bitmapThumb.getWidth()+dpToPx(8),(float) (height + h) / 2,textPaint);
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

            // This path draws no icon and starts the label at padding, unlike the recorded
            // picture.
            canvas.drawText(text,padding,(float) (height + h) / 2,textPaint);
            canvas.restore();
        }
    }

    @Override
    final public void applyWidth(int viewWidth,boolean isAnimate) {
        // The width is stored before the outline and the recording are rebuilt, so both use the
        // new size.
        this.width = viewWidth;
        buildOutlinePath(viewWidth);
        onLayoutChanged(viewWidth);
        invalidate();
    }

    public String getText() {
        return text;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setText(String text) {
        this.text = text;
        // Re-records with the current width so the new label shows after the invalidate.
        onLayoutChanged(width);
        invalidate();
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }
}
