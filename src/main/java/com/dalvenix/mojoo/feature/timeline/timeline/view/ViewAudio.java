/*
 * Draws one audio clip on the timeline as a tinted rounded bar holding an audio icon and a text
 * label, on top of what the ViewElement base draws. drawTextThumb rebuilds the bar rectangle and
 * clip path and, on SDKs above M, records the bar into bitmapPicture, while drawRealTime paints
 * the same content directly on each draw. setText and refresh both re-run drawTextThumb and then
 * invalidate, so a new label or width shows on the next frame.
 */
package com.dalvenix.mojoo.feature.timeline.timeline.view;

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
import com.dalvenix.mojoo.feature.timeline.timeline.base.ViewElement;

public class ViewAudio extends ViewElement {

    /**
     * Anti-aliased paint (flag 1) for the label; its colour and 10dp size are set in initView.
     */
    private Paint paintText = new Paint(1);
    private String text = "";

    public ViewAudio(Context context) {
        super(context);
    }

    /**
     * Only this constructor creates the clip path, sets drawElement and runs initView to set up
     * the paints and load the icon.
     */
    public ViewAudio(Context context, int width,  int height) {
        super(context);
        path = new Path();
        drawElement = true;
        this.height = height;
        this.width = width;
        initView();
    }

    public ViewAudio(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewAudio(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        paintBitmap.setColor(Color.parseColor("#4DAC7DFF"));
        initPath(width);
        paintText.setColor(Color.parseColor("#AC7DFF"));
        paintText.setTextSize(convertToPx(10));
        bitmapThumb = BitmapFactory.decodeResource(getResources(), R.drawable.audio_thumbs_opt);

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
            // The icon is centred vertically: with height 40 and a 24 px tall icon it is drawn at
            // top 8, and the label then starts 8dp past the icon's right edge.
            int heightText = bounds.height();
            float textX = padding;
            if (bitmapThumb != null) {
                canvas.drawBitmap(bitmapThumb, padding, (height - bitmapThumb.getHeight()) / 2f, paint);
                textX = padding + bitmapThumb.getWidth() + convertToPx(8);
            }
            // A baseline at (height + text height) / 2 centres the glyphs: height 40 and a bound
            // height of 10 give baseline 25, so the text spans about 15 to 25.
            canvas.drawText(text,textX,(height + heightText) / 2f,paintText);
            canvas.restore();
        }
    }

    @Override
    public void drawTextThumb(int width) {
        // The bar spans the full width and is inset 0.5dp at top and bottom; the same rectangle
        // becomes the clip path.
        rectF = new RectF(0,convertToPx(0.5f), width, height - convertToPx(0.5f));
        path.reset();
        path.addRect(rectF, Path.Direction.CCW);
        // Recording needs an SDK above M, a loaded icon and a positive size; otherwise
        // bitmapPicture keeps whatever it last recorded. The background is drawn before clipPath,
        // so only the icon and text are clipped.
        if (Build.VERSION.SDK_INT  > Build.VERSION_CODES.M && bitmapThumb != null && width > 0  && height > 0) {
            Canvas canvas = bitmapPicture.beginRecording(width,  height);
            canvas.drawRoundRect(rectF, convertToPx(4), convertToPx(4), paintBitmap);
            canvas.clipPath(path);
            Rect bounds =  new Rect();
            paintText.getTextBounds(text, 0, text.length(),bounds);
            int heightText = bounds.height();
            canvas.drawBitmap(bitmapThumb, padding, (height - bitmapThumb.getHeight()) / 2f, paint);
            canvas.drawText(text,padding + bitmapThumb.getWidth() + convertToPx(8),(height + heightText) / 2f,paintText);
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
