package com.js.mojoanimate.base.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of an image or sticker element: while it is enabled, drag and pinch move the picture
 * inside the view and a tap reports to the click listener, and the element's frame can clip it to a
 * path and draw its decoration (strokes, circles, a shadowed border) over it.
 */
public class PhotoView extends AppCompatImageView implements PhotoGestureListener {
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 5f;

    private final boolean isTemplate;
    private final TouchGestureHandler gestureHandler;
    private final GestureDetector tapDetector;
    private final Matrix userMatrix = new Matrix();
    private final Paint decorationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPhotoViewClickListener onPhotoViewClickListener;
    private boolean enable;
    private boolean isEdit;
    private boolean touchEnabled = true;
    private boolean setBg;
    private Path clipPath;
    private Path clipHolePath;
    private int strokeColor = Color.TRANSPARENT;
    private int circleColor = Color.TRANSPARENT;
    private int circleRadius;
    private boolean circleFull;
    private int borderWidth;
    private int borderHeight;

    public PhotoView(Context context, boolean isTemplate) {
        this(context, null, isTemplate);
    }

    /** Inflated from a layout, as a picture that is not a template element's. */
    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    private PhotoView(Context context, AttributeSet attrs, boolean isTemplate) {
        super(context, attrs);
        this.isTemplate = isTemplate;
        setScaleType(ScaleType.CENTER_CROP);
        gestureHandler = new TouchGestureHandler(context, this);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoViewClickListener != null) {
                    onPhotoViewClickListener.onClick(e, isEdit);
                }
                return true;
            }
        });
    }

    public void setOnPhotoViewClickListener(OnPhotoViewClickListener listener) {
        this.onPhotoViewClickListener = listener;
    }

    /** While enabled, drag and pinch move the picture. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEdit(boolean isEdit, boolean redraw) {
        this.isEdit = isEdit;
        if (redraw) {
            invalidate();
        }
    }

    /** Marks a view with no background of its own, which then paints white under the picture. */
    public void setSetBg(boolean setBg) {
        this.setBg = setBg;
    }

    public void setTypeSoftWare() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void disableSetSoftWare() {
        setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /** Stops the view from taking touches at all. */
    public void removeOnTOuch() {
        touchEnabled = false;
        setOnTouchListener(null);
    }

    /** Shows a new bitmap while keeping where the user moved and zoomed the picture. */
    public void changeBitmap(Bitmap bitmap) {
        Matrix kept = new Matrix(userMatrix);
        setImageBitmap(bitmap);
        userMatrix.set(kept);
        invalidate();
    }

    public void clipPath(Path path) {
        this.clipPath = path;
        this.clipHolePath = null;
        invalidate();
    }

    /** Clips to path with a hole cut out where hole is. */
    public void clipSmallPath(Path path, Path hole) {
        this.clipPath = path;
        this.clipHolePath = hole;
        invalidate();
    }

    public void drawOrangeStroke() {
        strokeColor = Color.parseColor("#FF9800");
        invalidate();
    }

    public void drawWhiteStroke() {
        strokeColor = Color.WHITE;
        invalidate();
    }

    public void drawCircleWhite(int radius) {
        setCircle(Color.WHITE, radius, false);
    }

    public void drawCircleWhiteFull(int radius) {
        setCircle(Color.WHITE, radius, true);
    }

    public void drawCircleBlue(int radius) {
        setCircle(Color.parseColor("#2196F3"), radius, false);
    }

    private void setCircle(int color, int radius, boolean full) {
        circleColor = color;
        circleRadius = radius;
        circleFull = full;
        invalidate();
    }

    public void drawBorderWithShadow(int width, int height) {
        borderWidth = width;
        borderHeight = height;
        invalidate();
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float current = currentScale();
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, current * scaleFactor));
        userMatrix.postScale(target / current, target / current, focusX, focusY);
        invalidate();
    }

    @Override
    public void onDrag(float dx, float dy) {
        userMatrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public void onFling(float velocityX, float velocityY) {
    }

    /** The zoom the user has given the picture (1 = as loaded). */
    protected float currentScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled picture with no click listener (the slot's "add" placeholder) lets the touch
        // through to the views under it.
        if (!touchEnabled || !enable && onPhotoViewClickListener == null) {
            return false;
        }
        boolean moves = enable && !isTemplate || enable && isEdit;
        // Until it is enabled (its element in edit) the picture leaves the touch to its parents,
        // as a plain ImageView does: the page then picks the element under the finger.
        if (!moves) {
            return super.onTouchEvent(event);
        }
        tapDetector.onTouchEvent(event);
        gestureHandler.scaleDetector.onTouchEvent(event);
        gestureHandler.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        if (clipPath != null) {
            canvas.clipPath(clipPath);
            if (clipHolePath != null) {
                canvas.clipOutPath(clipHolePath);
            }
        }
        if (setBg) {
            canvas.drawColor(Color.WHITE);
        }
        canvas.concat(userMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            super.onDraw(canvas);
        }
        canvas.restoreToCount(save);
        drawDecoration(canvas);
    }

    private void drawDecoration(Canvas canvas) {
        if (strokeColor != Color.TRANSPARENT && clipPath != null) {
            decorationPaint.setStyle(Paint.Style.STROKE);
            decorationPaint.setStrokeWidth(6f);
            decorationPaint.setColor(strokeColor);
            canvas.drawPath(clipPath, decorationPaint);
        }
        if (circleColor != Color.TRANSPARENT && circleRadius > 0) {
            decorationPaint.setStyle(circleFull ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            decorationPaint.setStrokeWidth(circleFull ? 2f : 6f);
            decorationPaint.setColor(circleColor);
            if (circleFull) {
                decorationPaint.setAlpha(80);
            }
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, circleRadius, decorationPaint);
            decorationPaint.setAlpha(255);
        }
        if (borderWidth > 0 && borderHeight > 0) {
            decorationPaint.setStyle(Paint.Style.STROKE);
            decorationPaint.setStrokeWidth(8f);
            decorationPaint.setColor(Color.WHITE);
            decorationPaint.setShadowLayer(12f, 0f, 4f, Color.parseColor("#66000000"));
            canvas.drawRect(new RectF(4f, 4f, borderWidth - 4f, borderHeight - 4f), decorationPaint);
            decorationPaint.clearShadowLayer();
        }
    }
}
