package com.js.mojoanimate.base.photoview;

/**
 * onFling receives the negated tracker velocities in pixels per second, and onScale never receives
 * a negative factor.
 */
public interface PhotoGestureListener {

    /**
     * Callback while a scale gesture is in progress
     *
     * @param scaleFactor Scale factor
     * @param focusX      Focus X pos
     * @param focusY      Focus Y pos
     */
    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * Callback while dragging. Receives drag offset in x and y axis.
     *
     * @param dx Offset in X axis
     * @param dy Offset in Y axis
     */
    void onDrag(float dx, float dy);

    /**
     * Notify listener about Fling gesture with related values (Velocity).
     *
     * @param velocityX Fling velocity in X axis
     * @param velocityY Fling velocity in Y axis
     */
    void onFling(float velocityX, float velocityY);
}
