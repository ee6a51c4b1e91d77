/*
 * An abstract drawable item placed by a Matrix: subclasses provide drawing and intrinsic size, and
 * the base derives the mapped bounds, center, rotation and uniform scale from the matrix. mMatrix
 * is never created here, so a subclass must assign it before setMatrix, getMappedBound or the
 * angle and scale getters run. Only getMappedPoints tolerates a null matrix, returning zeros.
 */
package com.js.mojoanimate.base;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.js.mojoanimate.utils.MatrixUtils;

public abstract class Sticker {
    protected static final String TAG = "Sticker";
    protected Matrix mMatrix;
    private int progress;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    private float[] mMatrixValues = new float[9];
    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Integer division, so an odd size truncates. For example, width 101 gives center x 50.
     */
    public PointF getCenterPoint() {
        return new PointF(getWidth() / 2, getHeight() / 2);
    }

    public RectF getBound() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    public RectF getMappedBound() {
        final RectF dst = new RectF();
        mMatrix.mapRect(dst, getBound());
        return dst;
    }

    public PointF getMappedCenterPoint() {
        PointF point = getCenterPoint();
        float[] mappedPoints = getMappedPoints(new float[]{point.x, point.y});
        return new PointF(mappedPoints[0], mappedPoints[1]);
    }

    /**
     * With no matrix, the result is an all-zero array the same length as the input.
     */
    public float[] getMappedPoints(float[] points) {
        final float[] mappedPts = new float[points.length];
        if (mMatrix != null) {
            mMatrix.mapPoints(mappedPts, points);
        }
        return mappedPts;
    }

    public Matrix getMatrix() {
        return mMatrix;
    }

    /**
     * Copies values into the existing matrix; later changes to the argument don't carry over.
     */
    public void setMatrix(Matrix matrix) {
        mMatrix.set(matrix);

    }
    public float getCurrentAngle() {
        return getMatrixAngle(mMatrix);
    }


    public float getCurrentScale() {
        return getMatrixScale(mMatrix);
    }


    public float getCurrentWidth() {
        return getMatrixScale(mMatrix) * getWidth();
    }

    public float getCurrentHeight() {
        return getMatrixScale(mMatrix) * getHeight();
    }


    public void release() {
    }

    /**
     * Negates atan2(MSKEW_X, MSCALE_X) to recover the positive rotation. For example,
     * setRotate(30) gives atan2(-0.5, 0.866) = -30, which becomes 30.
     */
    private float getMatrixAngle(@NonNull Matrix matrix) {
        return (float) -(Math.atan2(getMatrixValue(matrix, 1), getMatrixValue(matrix, 0)) * (180 / Math.PI));
    }

    /**
     * Equals the uniform scale under rotation. For example, rotating 30 degrees at scale 2 gives
     * sqrt(1.732^2 + 1^2) = 2.
     */
    private float getMatrixScale(@NonNull Matrix matrix) {
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, 0), 2) + Math.pow(getMatrixValue(matrix, 3), 2));
    }

    /**
     * Reuses one shared buffer instead of allocating an array per call.
     */
    private float getMatrixValue(@NonNull Matrix matrix, @IntRange(from = 0, to = 9) int valueIndex) {
        matrix.getValues(mMatrixValues);
        return mMatrixValues[valueIndex];
    }

    public float getYMatrix() {
        float[] values = MatrixUtils.getTranslate(mMatrix);
        return values[1];
    }

}
