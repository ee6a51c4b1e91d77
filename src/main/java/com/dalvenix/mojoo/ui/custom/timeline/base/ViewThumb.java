/*
 * Base view for a timeline item. All of its drawing goes through its own matrix, so whoever sets
 * that matrix controls where the item appears. onDraw is final: on newer API levels it replays a
 * recorded Picture, and on older ones it uses the drawOverlay and drawThumbs hooks or a plain
 * rounded rectangle. It then adds the white outlinePath stroke when the item is selected. The
 * bound and point getters report the layout rectangle, either raw or mapped through the matrix.
 */
package com.dalvenix.mojoo.ui.custom.timeline.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.js.mojoanimate.utils.MatrixUtils;

import com.dalvenix.mojoo.feature.timeline.timeline.TimeLineView;

import java.util.ArrayList;

import model.ThumbItem;

public class ViewThumb extends View {
    public Bitmap bitmapThumb;
    public RectF boundRect;
    /**
     * Identifier set from outside through setIdView; the view itself only stores and returns it.
     */
    public long idView = 0;
    public int width = 0;
    public int oldWidth = 0;
    public int height = 0;
    public Path clipPath;
    public ArrayList<Bitmap> thumbBitmaps = new ArrayList<>();
    /**
     * Used only on older API levels, where it makes onDraw call drawOverlay instead of the
     * thumbnail path.
     */
    public boolean useCustomDraw = false;
    public final Path outlinePath = new Path();
    public final Matrix matrix = new Matrix();
    public boolean selected = false;
    public int timeDelay = 0;

    public final Paint thumbPaint = new Paint();
    public final Paint bitmapPaint = new Paint();
    public final Paint strokePaint = new Paint();

    public final Picture picture = new Picture();

    /**
     * Horizontal offset subtracted by setMatrixView.
     */
    public float addTranslateX = 0;
    public final ArrayList<ThumbItem> listItems = new ArrayList<>();

    public final Path tempPath = new Path();

    public ViewThumb(Context context) {
        super(context);
        initPaints();
    }

    public ViewThumb(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ViewThumb(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    // Converts dp to px
    public final float dpToPx(float dp) {
        // Multiplies by the display density, so 10 dp gives 20 px at density 2.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getContext().getResources().getDisplayMetrics()
        );
    }

    public void drawOverlay(Canvas canvas) {

    }

    public void drawThumbs(Canvas canvas) {

    }

    public void applyWidth(int width, boolean forCalculateThumb) {

    }

    public Bitmap getBitmapThumb() {
        return bitmapThumb;
    }

    public RectF getBound() {
        // The bottom comes from the parent's height, so this requires the parent to be a
        // TimeLineView; the top is fixed at 0.
        return new RectF(
                getLeft(),
                0,
                getLeft() + getWidth(),
                getTop() + ((TimeLineView) getParent()).getHeight()
        );
    }

    public float[] getBoundPoints() {
        // Corners in order: top-left, top-right, bottom-right, bottom-left, as x,y pairs.
        return new float[]{getLeft(), getTop(),
                getLeft() + getWidth(), getTop(),
                getLeft() + getWidth(), getTop() + getHeight(),
                getLeft(), getTop() + getHeight()};
    }

    public long getIdView() {
        return idView;
    }

    public ArrayList<Bitmap> getListBitmapThump() {
        return thumbBitmaps;
    }

    public RectF getMappedBound() {
        RectF dst = new RectF();
        // Maps the layout rectangle through this view's matrix.
        matrix.mapRect(dst, new RectF(getLeft(), getTop() - 0, getLeft() + getWidth(), getTop() + getHeight() + 0));
        return dst;
    }

    public RectF getMappedBoundElement() {
        RectF dst = new RectF();
        matrix.mapRect(dst, getBound());
        return dst;
    }

    public float[] getMappedPoints() {

        // Eight floats hold the four mapped corners in the same order as getBoundPoints.
        float[] points = new float[8];
        float[] boundPoints = getBoundPoints();
        matrix.mapPoints(points, boundPoints);

        return points;
    }

    public Matrix getMatrixView() {
        return matrix;
    }

    public int getOldWidth() {
        // Lazily takes the current width when no old width was recorded, so it never returns 0
        // while width is nonzero.
        if (oldWidth == 0)
            oldWidth = width;
        return oldWidth;
    }

    public float[] getPosMatrix() {
        // The nine matrix values, in the order Matrix.getValues uses.
        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);
        return matrixValues;
    }

    public int getTimeDelay() {
        return timeDelay;
    }

    public float[] getTranslate() {
        return MatrixUtils.getTranslate(matrix);
    }

    public final void initPaints() {
        // The white 1 dp stroke used for the selection outline.
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(dpToPx(1));
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        // Concatenating first puts every later draw call, including the outline, into the matrix's
        // space.
        canvas.concat(matrix);
        super.onDraw(canvas);

        // Draw main content
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            canvas.drawPicture(picture);
        } else {
            if (useCustomDraw) {
                drawOverlay(canvas);
            } else if (boundRect != null) {
                // Without thumbnail bitmaps, a rounded rectangle with 3 dp corners is filled using
                // thumbPaint.
                if (thumbBitmaps.isEmpty()) {
                    canvas.drawRoundRect(boundRect, dpToPx(3), dpToPx(3), thumbPaint);
                } else {
                    drawThumbs(canvas);
                }
            }
        }

        // The outline is drawn on every API level, on top of the content.
        if (selected) {
            canvas.drawPath(outlinePath, strokePaint);
        }
    }

    public void setAddTranslateX(float addTranslateX) {
        this.addTranslateX = addTranslateX;
    }

    public void setIdView(long viewId) {
        this.idView = viewId;
    }

    public void setMatrixView(Matrix matrix) {
        this.matrix.set(matrix);
        // The offset is applied after the copy, so addTranslateX 20 shifts the item 20 px left of
        // the given matrix.
        this.matrix.postTranslate(-addTranslateX, 0);
        invalidate();
    }

    public void setMatrixView1(Matrix matrix) {
        // Same as setMatrixView, but without the addTranslateX offset.
        this.matrix.set(matrix);
        invalidate();
    }

    public void setOldWidth(int oldWidth) {
        this.oldWidth = oldWidth;
    }

    public void setSelect(boolean selected) {
        // Invalidates so the outline appears or disappears on the next frame.
        this.selected = selected;
        invalidate();
    }

    public void setTimeDelay(int timeDelay) {
        this.timeDelay = timeDelay;
    }

    public void setWidth(int width) {
        // Stores the value only; unlike applyWidth it neither rebuilds anything nor redraws.
        this.width = width;
    }
}
