package com.js.mojoanimate.base.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * The picture of the edit-media screen: a PhotoView that, while cropping, shades everything outside
 * a crop frame; getBitmapFromView keeps what the frame holds.
 */
public class PhotoViewEffect extends PhotoView {
    private static final float CROP_INSET = 0.1f;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final RectF cropRect = new RectF();
    private boolean crop;

    public PhotoViewEffect(Context context) {
        this(context, null);
    }

    public PhotoViewEffect(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(Color.parseColor("#99000000"));
    }

    public float getScale() {
        return currentScale();
    }

    public boolean isCrop() {
        return crop;
    }

    /** Shows the crop frame, inset from the view's edges. */
    public void drawCrop() {
        crop = true;
        invalidate();
    }

    /** Hides the crop frame; drag and pinch stay on only when keepEdit is true. */
    public void removeCrop(boolean keepEdit) {
        crop = false;
        setEnable(keepEdit);
        invalidate();
    }

    public void setEnableEdit() {
        setEnable(true);
    }

    /** The picture as shown, cut to the crop frame while it is shown; null before layout. */
    public Bitmap getBitmapFromView() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        boolean framed = crop;
        crop = false;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        crop = framed;
        if (!framed) {
            return bitmap;
        }
        updateCropRect();
        return Bitmap.createBitmap(bitmap, (int) cropRect.left, (int) cropRect.top,
                (int) cropRect.width(), (int) cropRect.height());
    }

    private void updateCropRect() {
        float dx = getWidth() * CROP_INSET;
        float dy = getHeight() * CROP_INSET;
        cropRect.set(dx, dy, getWidth() - dx, getHeight() - dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (crop) {
            updateCropRect();
            Path outside = new Path();
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            outside.addRect(cropRect, Path.Direction.CW);
            canvas.drawPath(outside, shadePaint);
            canvas.drawRect(cropRect, framePaint);
        }
    }
}
