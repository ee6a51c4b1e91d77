/*
 * Draws one effect clip on the timeline as a blue rounded bar with a white text label, over the
 * ViewElement base drawing. drawTextThumb rebuilds the bar rectangle and clip path and, on SDKs
 * above M, records the bar into bitmapPicture; drawRealTime paints the same content live on each
 * draw. setText and refresh re-run drawTextThumb and then invalidate.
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

public class ViewEffect extends ViewElement {

    private final Paint paintText = new Paint(1);
    private String text = "";

    public ViewEffect(Context context) {
        super(context);
    }

    public ViewEffect(Context context, int width,  int height) {
        super(context);
        drawElement = true;
        this.height = height;
        this.width = width;
        initView();
        // The path is created here, after initView has run; drawTextThumb resets it, so it has to
        // exist before any setText or refresh call.
        path = new Path();
    }

    public ViewEffect(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewEffect(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        paintBitmap.setColor(Color.parseColor("#38B7D3"));
        initPath(width);
        paintText.setColor(Color.WHITE);
        paintText.setTextSize(convertToPx(10));

    }

    @Override
    public void drawRealTime(Canvas canvas) {
        super.drawRealTime(canvas);
        if (rectF != null) {
            canvas.save();
            if(path != null){
                canvas.clipPath(path);
            }
            canvas.drawRoundRect(rectF,convertToPx(4), convertToPx(4) , paintBitmap);
            Rect bounds =  new Rect();
            paintText.getTextBounds(text, 0, text.length(),bounds);
            int heightText = bounds.height();
            // The label starts at the left padding with its baseline at (height + text height) /
            // 2, which centres it vertically: height 40 and a bound height of 10 give baseline 25.
            canvas.drawText(text,padding,(height + heightText) / 2f,paintText);
            canvas.restore();
        }
    }

    @Override
    public void drawTextThumb(int width) {
        // The bar covers the full width, inset 0.5dp at top and bottom, and the clip path is
        // rebuilt from this same rectangle.
        rectF = new RectF(0,convertToPx(0.5f), width, height - convertToPx(0.5f));
        path.reset();
        path.addRect(rectF, Path.Direction.CCW);
        // Recording needs only an SDK above M and a positive size, since no icon is drawn; the
        // background is drawn before clipPath, so only the text is clipped.
        if (Build.VERSION.SDK_INT  > Build.VERSION_CODES.M && width > 0  && height > 0) {
            Canvas canvas = bitmapPicture.beginRecording(width,  height);
            canvas.drawRoundRect(rectF, convertToPx(4), convertToPx(4), paintBitmap);
            canvas.clipPath(path);
            Rect bounds =  new Rect();
            paintText.getTextBounds(text, 0, text.length(),bounds);
            int heightText = bounds.height();
            canvas.drawText(text,padding,(height + heightText) / 2f,paintText);
            bitmapPicture.endRecording();
        }
        path.close();
    }


    public String getText() {
        return text;
    }

    @Override
    public void refresh(int width, boolean reload) {
        this.width = width;
        initPath(width);
        drawTextThumb(width);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        drawTextThumb(this.width);
        invalidate();
    }
}
