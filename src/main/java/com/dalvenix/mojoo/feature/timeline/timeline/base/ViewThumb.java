/*
 * Base timeline item view that draws its content through its own Matrix and holds the timing
 * values (delay, start, trimmed end, maximum duration) and the widths the timeline reads and
 * writes. onDraw concatenates the matrix first, so the picture, the subclass hooks drawRealTime
 * and drawRectVideo, and the outline are all drawn in matrix space. Bound and point getters report
 * the view's rectangle in parent coordinates, and the mapped variants pass it through the same
 * matrix.
 */
package com.dalvenix.mojoo.feature.timeline.timeline.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalvenix.mojoo.common.models.PaintRect;
import com.dalvenix.mojoo.feature.timeline.timeline.TimeLineView;
import com.js.mojoanimate.utils.MatrixUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewThumb extends View {
    protected Bitmap bitmapThumb;
    protected Path path;
    protected RectF rectF;
    private long idView = 0;
    protected int width = 0;
    /**
     * 0 means unset; getOldWidth then adopts the current width.
     */
    protected int oldWidth = 0;
    protected int oldDelay = 0;
    protected int height = 0;
    protected ArrayList<Bitmap> listBitmapThump = new ArrayList<>();
    protected boolean drawElement = false;
    protected final Path pathBound = new Path();
    protected final Matrix matrix = new Matrix();
    protected boolean isSelect = false;
    protected final Paint paint = new Paint();
    protected final Paint paintBitmap = new Paint();
    protected final Paint paintBound = new Paint();
    protected Picture bitmapPicture = new Picture();
    /**
     * Horizontal offset that setMatrixView subtracts after copying a matrix; setMatrixView1
     * ignores it.
     */
    private float addTranslateXWhenZoom = 0.0f;
    protected final List<PaintRect> paintList = new ArrayList<>();
    protected final Path pathVideo = new Path();
    protected int timeDelay = 0;
    protected int maxDuration = 0;
    protected int timeStart = 0;
    protected int timeMinusEnd = 0;

    public void drawRealTime(Canvas canvas) {
    }

    public void drawRectVideo(Canvas canvas) {
    }

    public Bitmap getBitmapThumb() {
        return this.bitmapThumb;
    }

    public RectF getBound() {
        // Spans the parent's full height, so the parent must be a TimeLineView or the cast throws
        // ClassCastException. The top is 0 and the bottom is getTop() plus the parent height.
        return new RectF(getLeft(), 0.0f, getLeft() + getWidth(), getTop() + ((TimeLineView) getParent()).getHeight());
    }

    public RectF getBound(float extendHeight) {
        // Own rectangle in parent coordinates, grown by extendHeight above and below; for example,
        // top 40, height 20 and extend 5 give 35 to 65.
        return new RectF(getLeft(), getTop() - extendHeight, getLeft() + getWidth(), getTop() + getHeight() + extendHeight);
    }

    public float[] getBoundPoints() {
        // Four corners as x,y pairs, clockwise from the top-left, ready for Matrix.mapPoints.
        return new float[]{getLeft(), getTop(), getLeft() + getWidth(), getTop(), getLeft() + getWidth(), getTop() + getHeight(), getLeft(), getTop() + getHeight()};
    }

    public long getIdView() {
        return this.idView;
    }

    public ArrayList<Bitmap> getListBitmapThump() {
        return this.listBitmapThump;
    }

    public RectF getMappedBound() {
        RectF rectF = new RectF();
        this.matrix.mapRect(rectF, getBound(0.0f));
        return rectF;
    }

    public RectF getMappedBoundElement() {
        RectF rectF = new RectF();
        this.matrix.mapRect(rectF, getBound());
        return rectF;
    }

    public float[] getMappedPoints() {
        float[] fArr = new float[8];
        this.matrix.mapPoints(fArr, getBoundPoints());
        return fArr;
    }

    public Matrix getMatrixView() {
        return this.matrix;
    }

    public int getMaxDuration() {
        return this.maxDuration;
    }

    public int getOldDelay() {
        return this.oldDelay;
    }

    public int getOldWidth() {
        // If width is also still 0, this stays 0 and is retried on the next call.
        if (this.oldWidth == 0) {
            this.oldWidth = this.width;
        }
        return this.oldWidth;
    }

    public float[] getPosMatrix() {
        float[] fArr = new float[9];
        this.matrix.getValues(fArr);
        return fArr;
    }

    public int getTimeDelay() {
        return this.timeDelay;
    }

    public int getTimeMinusEnd() {
        return this.timeMinusEnd;
    }

    public int getTimeStart() {
        return this.timeStart;
    }

    public float[] getTranslate() {
        return MatrixUtils.getTranslate(this.matrix);
    }

    public int getWidthView() {
        return this.width;
    }

    public ViewThumb(Context context) {
        super(context);
        init();
    }

    public ViewThumb(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public ViewThumb(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    public void init() {
        this.paintBound.setAntiAlias(true);
        // -1 is opaque white as an ARGB int; the selection outline is a 1 dp anti-aliased stroke.
        this.paintBound.setColor(-1);
        this.paintBound.setStrokeWidth(convertToPx(1.0f));
        this.paintBound.setStyle(Paint.Style.STROKE);
    }

    public float convertToPx(float v) {
        // Unit 1 is dip, so the value is multiplied by the display density; at density 2.0, 10
        // becomes 20 px.
        return TypedValue.applyDimension(1, v, getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Concatenated before anything else, so every later draw call, including the selection
        // outline, is transformed by this view's matrix.
        canvas.concat(this.matrix);
        super.onDraw(canvas);
        // Above API level M only bitmapPicture is drawn, and drawElement and rectF are ignored.
        // Below it, element views draw live; others draw a 3 dp rounded rect when there are no
        // thumbnail bitmaps and the video rect otherwise.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            canvas.drawPicture(this.bitmapPicture);
        } else if (this.drawElement) {
            drawRealTime(canvas);
        } else {
            RectF rectF = this.rectF;
            if (rectF != null) {
                if (this.listBitmapThump.isEmpty()) {
                    float px = convertToPx(3.0f);
                    canvas.drawRoundRect(this.rectF, px, px, this.paint);
                } else {
                    drawRectVideo(canvas);
                }
            }
        }
        if (this.isSelect) {
            canvas.drawPath(this.pathBound, this.paintBound);
        }
    }

    public void refresh(int width, boolean fromZoom) {
    }

    public void resetOldWidth(float scale) {
        // Converts the current width back to its unscaled value; for example, width 300 at scale
        // 1.5 gives 200. A scale of 0 makes the division infinite, which the int cast turns into
        // Integer.MAX_VALUE.
        this.oldWidth = (int) (this.width / scale);
    }

    public void setAddTranslateXWhenZoom(float addTranslateXWhenZoom) {
        this.addTranslateXWhenZoom = addTranslateXWhenZoom;
    }

    public void setIdView(long idView) {
        this.idView = idView;
    }

    public void setMatrixView(Matrix matrix) {
        this.matrix.set(matrix);
        // After copying, shifts the matrix left by addTranslateXWhenZoom; for example, a translate
        // x of 100 with an offset of 12 becomes 88.
        this.matrix.postTranslate(-this.addTranslateXWhenZoom, 0.0f);
        invalidate();
    }

    public void setMatrixView1(Matrix matrix) {
        // Same copy without the zoom offset.
        this.matrix.set(matrix);
        invalidate();
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setOldDelay(int oldDelay) {
        this.oldDelay = oldDelay;
    }

    public void setOldWidth(int oldWidth) {
        this.oldWidth = oldWidth;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        invalidate();
    }

    public void setTimeDelay(int timeDelay) {
        this.timeDelay = timeDelay;
    }

    public void setTimeMinusEnd(int timeMinusEnd) {
        this.timeMinusEnd = timeMinusEnd;
    }

    public void setTimeStart(int timeStart) {
        this.timeStart = timeStart;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
