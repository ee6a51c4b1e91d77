/*
 * Draws a timeline block that shows a duration: a grey bar with the time in seconds on the left
 * and an icon bitmap against the right edge. The icon is decoded from a resource and scaled once
 * during construction. Text comes from setText, setDuration or setTextDuration; of these, only
 * setDuration leaves the recording unchanged. getBoundViewTime gives a touch area around the icon,
 * and getMappedBoundViewTime maps it through the shared matrix.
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

import com.dalvenix.mojoo.feature.timeline.timeline.base.ViewElement;

import java.text.DecimalFormat;

public class ViewTime extends ViewElement {

    /**
     * White, antialiased paint at 10dp for the duration text.
     */
    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String text = "";
    /**
     * Last value passed to setDuration, in milliseconds.
     */
    private int duration = 0;

    public ViewTime(Context context) {
        super(context);
    }

    /**
     * path must exist before initView, because initView ends by calling drawTextThumb, which
     * resets it.
     */
    public ViewTime(Context context, int width, int height) {
        super(context);
        this.path = new Path();
        this.height = height;
        this.width = width;
        initView();
    }

    public ViewTime(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewTime(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initPaint() {
        paint.setColor(Color.parseColor("#4f4f4f"));

        paintText.setColor(Color.parseColor("#ffffff"));
        paintText.setTextSize(convertToPx(10));
    }

    /**
     * Order matters: the paints are set before loadBitmapThumb records the first picture with
     * them.
     */
    private void initView() {
        this.drawElement = true;
        initPath(width);
        initPaint();
        loadBitmapThumb();
    }

    /**
     * Decodes the icon by its numeric resource id, scales it to the view height, then records the
     * block at the current width.
     */
    private void loadBitmapThumb() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2131231753);
        bitmapThumb = scaleBitmap(bitmap);
        drawTextThumb(width);
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        // Integer arithmetic keeps the aspect ratio at full height; a 48x64 icon in a 60 px view
        // becomes 45x60.
        int widthInPx = bitmap.getWidth() * height / bitmap.getHeight();
        return Bitmap.createScaledBitmap(bitmap, widthInPx, height, true);
    }

    /**
     * Draws the same layers as the recording directly, inside save/restore so the clip stays
     * local.
     */
    @Override
    public void drawRealTime(Canvas canvas) {
        super.drawRealTime(canvas);
        if (rectF != null) {
            canvas.save();
            if (path != null) {
                canvas.clipPath(path);
            }
            canvas.drawRoundRect(rectF, convertToPx(4), convertToPx(4), paint);

            Rect bounds = new Rect();
            paintText.getTextBounds(text, 0, text.length(), bounds);

            int textHeight = bounds.height();
            // The baseline is placed at (height + textHeight) / 2, which centers the text; for
            // example, 60 and 14 give 37.
            canvas.drawText(text, padding, (height + textHeight) / 2f, paintText);

            if (bitmapThumb != null)
                canvas.drawBitmap(bitmapThumb, width - bitmapThumb.getWidth(), 0, paint);
            canvas.restore();
        }
    }

    @Override
    public void refresh(int width, boolean loadAllFrames) {
        this.width = width;
        initPath(width);
        drawTextThumb(width);
        invalidate();
    }


    /**
     * The bar spans the full width, inset by half a dp at the top and bottom; path holds the same
     * rect and is used as the clip.
     */
    @Override
    public void drawTextThumb(int width) {
        rectF = new RectF(0, convertToPx(0.5f), (width), height - convertToPx(0.5f));
        path.reset();
        path.addRect(rectF, Path.Direction.CCW);
        // Records only above API level M and at a positive size; otherwise bitmapPicture keeps its
        // old content.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (width > 0 && height > 0) {
                Canvas canvas = bitmapPicture.beginRecording(width, height);
                canvas.drawRoundRect(rectF, convertToPx(4), convertToPx(4), paint);

                Rect bounds = new Rect();
                paintText.getTextBounds(text, 0, text.length(), bounds);
                int textHeight = bounds.height();
                canvas.drawText(text, padding, (height + textHeight) / 2f, paintText);

                if (bitmapThumb != null)
                    canvas.drawBitmap(bitmapThumb, width - bitmapThumb.getWidth(), 0, paint);
                bitmapPicture.endRecording();
            }
        }
        path.close();
    }

    /**
     * The touch area runs from two icon widths left of the view's right edge to one icon width
     * past it, over the full height, so the handle is easier to hit than the icon alone; the icon
     * must be loaded.
     */
    public RectF getBoundViewTime() {
        return new RectF(getLeft() + getWidth() - bitmapThumb.getWidth() * 2, getTop(),
                getLeft() + getWidth() + bitmapThumb.getWidth(), getTop() + getHeight());
    }

    public RectF getMappedBoundViewTime() {
        RectF rect = new RectF();
        matrix.mapRect(rect, getBoundViewTime());
        return rect;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * The format gives two decimals and at least one integer digit, so 1500 becomes "1.50" and 250
     * becomes "0.25". The recording is not redrawn here, so the new text shows only after
     * drawTextThumb or refresh runs.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        text = new DecimalFormat("#0.00").format(duration / 1000F);
    }

    /**
     * Re-records with the new text but does not invalidate.
     */
    public void setText(String text) {
        this.text = text;
        drawTextThumb(width);
    }

    /**
     * Formats and re-records the text without storing the value, so getDuration still returns the
     * last setDuration value.
     */
    public void setTextDuration(int durationNormal) {
        text = new DecimalFormat("#0.00").format(durationNormal / 1000F);
        drawTextThumb(width);
    }
}
