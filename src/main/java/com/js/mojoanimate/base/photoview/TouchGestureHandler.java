/*
 * Turns raw touch events into scale, drag and fling callbacks on a PhotoGestureListener.
 * onTouchEvent must receive every event of a gesture in order: pinches go to the
 * ScaleGestureDetector's listener, which forwards valid factors with the focus point.
 * Single-pointer moves are measured against the last position in lastX and lastY, with a
 * VelocityTracker sampling them. On ACTION_UP that tracker decides whether a fling is reported.
 * The active pointer id and index stay in public fields between events.
 */
package com.js.mojoanimate.base.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public final class TouchGestureHandler {

    /**
     * Id of the pointer whose coordinates drive dragging; set to -1 on up or cancel and handed
     * over to another pointer when the active one lifts.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Recomputed at the end of every event, so each case reads the index found for the previous
     * event.
     */
    public int activePointerIndex = 0;
    public final ScaleGestureDetector scaleDetector;
    public final float minimumFlingVelocity;
    public final float touchSlop;
    public final PhotoGestureListener listener;
    public VelocityTracker velocityTracker;
    public boolean isDragging;
    public float lastX;
    public float lastY;

    public TouchGestureHandler(Context context, PhotoGestureListener photoGestureListener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        listener = photoGestureListener;
        final ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            public final boolean onScale(ScaleGestureDetector detector) {
                final float scaleFactor = detector.getScaleFactor();
                // Returning false tells the detector the event was not handled, so it keeps
                // measuring from the earlier span instead of reporting a broken factor.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;
                // A factor of exactly 0 still passes this check and is forwarded.
                if (scaleFactor >= 0) {
                    listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            // Returning true lets the detector go on with the gesture; returning false would make
            // it ignore the rest of the pinch.
            public final boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            public final void onScaleEnd(ScaleGestureDetector detector) {

            }
        };
        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    public final void onTouchEvent(MotionEvent ev) {
        // Masking removes the pointer-index bits, so multi-touch down and up events match their
        // base action constants.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }

                // The index from the previous event may not exist in this one, or may be -1, and
                // getX(int) then throws; the primary pointer's coordinate is used instead.
                try {
                    lastX = ev.getX(activePointerIndex);
                } catch (Exception e) {
                    lastX = ev.getX();
                }
                try {
                    lastY = ev.getY(activePointerIndex);
                } catch (Exception e) {
                    lastY = ev.getY();
                }
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x;
                float y;
                try {
                    x = ev.getX(activePointerIndex);
                } catch (Exception e) {
                    x = ev.getX();
                }
                try {
                    y = ev.getY(activePointerIndex);
                } catch (Exception e) {
                    y = ev.getY();
                }
                // Until a drag starts, lastX and lastY stay at the down position, so the slop is
                // measured from where the finger landed. For example, with touchSlop 24, a move of
                // dx 15 and dy 20 gives a distance of 25, which starts the drag, and onDrag(15,
                // 20) is sent.
                final float dx = x - lastX;
                final float dy = y - lastY;
                if (!isDragging) {
                    isDragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (isDragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                    // The tracker only samples moves once dragging has started, so slop movement
                    // does not count toward fling velocity.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            // On cancel the tracker is dropped without any fling check.
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                if (isDragging && velocityTracker != null) {
                    try {
                        lastX = ev.getX(activePointerIndex);
                    } catch (Exception e) {
                        lastX = ev.getX();
                    }
                    try {
                        lastY = ev.getY(activePointerIndex);
                    } catch (Exception e) {
                        lastY = ev.getY();
                    }
                    velocityTracker.addMovement(ev);
                    // Velocity is in pixels per second. For example, vX = -3000 and vY = 500 with
                    // a minimum of 150 gives a maximum of 3000, which passes, and onFling(3000,
                    // -500) is sent with both signs inverted.
                    velocityTracker.computeCurrentVelocity(1000);

                    final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                    if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity)) {
                        listener.onFling(-vX, -vY);
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Extracts the index of the pointer that went up from the action bits.
                final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // When the active pointer lifts, the other of the first two pointers takes
                    // over, and its position becomes the new drag origin so the next move does not
                    // jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
        }

        // findPointerIndex returns -1 when the id is not in this event, which the getX fallbacks
        // then absorb; with no active pointer, id 0 is looked up.
        activePointerIndex = ev.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
    }
}
