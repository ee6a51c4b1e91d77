/*
 * Shows a trim selection over a horizontal strip of frames and lets the user change it by touch. A
 * selection is set with setTime, which queues the layout work on the view's message queue; until
 * that runs, drawing and touches do nothing. Times in ms map to x positions on the strip between
 * the two side margins, and horizontal drags map back to ms. At the start of each drag the current
 * selection is saved, and every later move is clamped against the video length, the one-second
 * minimum and the optional maxTime before it is reported to the listener. A looping animator can
 * run a play line through the selection at real-time speed.
 */
package com.lorviro.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The selection drawn over the trimmer's frames: a window between two handles of selectedWidth
 * px, over a strip that leaves selectedWidth free on each side. Dragging a handle moves that end,
 * dragging inside moves the whole window; while it plays, a line runs through the window.
 */
public class SelectTimeVideoView extends View {

    /**
     * The shortest selection, in ms, unless the video is shorter.
     */
    private static final int MIN_DURATION = 1000;
    /**
     * Which part of the selection the current drag grabbed, chosen on ACTION_DOWN and cleared on
     * ACTION_UP or ACTION_CANCEL.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_START = 1;
    private static final int TOUCH_END = 2;
    private static final int TOUCH_MOVE = 3;

    private final Paint paintSelect = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintShade = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintProgress = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnTrimVideoListener onTrimVideoListener;
    /**
     * Width in px of each handle and of the free margin on each side of the strip; the window's
     * top and bottom edges are a quarter of it.
     */
    private float selectedWidth = 20f;
    private int duration;
    /**
     * Upper limit on the selection length in ms; 0 means no limit.
     */
    private int maxTime;
    private int timeStart;
    private int timeEnd;
    private int timeRun;
    private int touchMode = TOUCH_NONE;
    /**
     * The touch x and selection at ACTION_DOWN. Each move is worked out from these rather than
     * from the last move, so rounding in dxToTime never adds up over a drag.
     */
    private float downX;
    private int downStart;
    private int downEnd;
    private boolean isDrawProcess = true;
    private boolean isReady;
    private ValueAnimator progressAnimator;
    private ValueAnimator indicatorAnimator;

    public SelectTimeVideoView(Context context) {
        super(context);
        init();
    }

    public SelectTimeVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paintSelect.setStyle(Paint.Style.FILL);
        paintSelect.setColor(Color.BLACK);
        paintShade.setStyle(Paint.Style.FILL);
        paintShade.setColor(Color.argb(150, 0, 0, 0));
        paintProgress.setStyle(Paint.Style.FILL);
        paintProgress.setColor(Color.WHITE);
    }

    /**
     * Lays the selection out once the view has its width.
     */
    public static void updateSelection(SelectTimeVideoView view, int durationSelected, int timeStart, int duration) {
        view.applySelection(durationSelected, timeStart, duration);
    }

    private static void onProgressAnimationUpdate(SelectTimeVideoView view, ValueAnimator animation) {
        view.timeRun = (int) animation.getAnimatedValue();
        if (view.onTrimVideoListener != null) {
            view.onTrimVideoListener.onTimeRun(view.timeRun);
        }
        view.invalidate();
    }

    /**
     * Fades the handles in when the selection is ready.
     */
    private static void onIndicatorAnimationUpdate(SelectTimeVideoView view, ValueAnimator animation) {
        view.paintSelect.setAlpha((int) animation.getAnimatedValue());
        view.invalidate();
    }

    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        this.onTrimVideoListener = onTrimVideoListener;
    }

    public void setSelectColor(int color) {
        paintSelect.setColor(color);
    }

    public void setSelectedWidth(float selectedWidth) {
        this.selectedWidth = selectedWidth;
    }

    /**
     * The selection of durationSelected ms from timeStart in a video of duration ms; it may grow
     * to maxTime ms (no limit when 0).
     */
    public void setTime(int durationSelected, int timeStart, int duration, int maxTime) {
        this.maxTime = maxTime;
        // maxTime is stored at once so that applySelection, which runs later from the queue,
        // already clamps with it.
        post(() -> updateSelection(this, durationSelected, timeStart, duration));
    }

    private void applySelection(int durationSelected, int timeStart, int duration) {
        this.duration = duration;
        // 0 or less selects the whole video. In a 5000 ms video, asking for 8000 gives 5000, and a
        // maxTime of 3000 cuts that to 3000.
        int length = durationSelected <= 0 ? duration : Math.min(durationSelected, duration);
        if (maxTime > 0) {
            length = Math.min(length, maxTime);
        }
        // Keeps the window inside the video: with start 4000, length 3000 and duration 5000, the
        // start becomes min(4000, 2000) = 2000 and the end 5000.
        this.timeStart = Math.max(0, Math.min(timeStart, duration - length));
        this.timeEnd = this.timeStart + length;
        this.timeRun = this.timeStart;
        isReady = true;
        if (onTrimVideoListener != null) {
            onTrimVideoListener.onReady();
        }
        // Each call builds a new fade from alpha 0 to 255, so the handles fade in again whenever
        // the selection is reset.
        indicatorAnimator = ValueAnimator.ofInt(0, 255);
        indicatorAnimator.setDuration(300);
        indicatorAnimator.addUpdateListener(animation -> onIndicatorAnimationUpdate(this, animation));
        indicatorAnimator.start();
        invalidate();
    }

    public int getTimeStart() {
        return timeStart;
    }

    public int getTimeEnd() {
        return timeEnd;
    }

    /**
     * Zero or negative when the view is narrower than the two margins or has no width yet.
     */
    private float stripWidth() {
        return getWidth() - selectedWidth * 2f;
    }

    private float timeToX(int time) {
        // Width 440, selectedWidth 20 and duration 10000 give a 400 px strip, so 2500 ms maps to
        // 20 + 100 = 120. With no duration, every time maps to the left margin.
        return duration <= 0 ? selectedWidth : selectedWidth + stripWidth() * time / duration;
    }

    private int dxToTime(float dx) {
        float strip = stripWidth();
        // On a 400 px strip of a 10000 ms video, a 40 px drag is 1000 ms. The cast truncates
        // toward zero.
        return strip <= 0 ? 0 : (int) (dx / strip * duration);
    }

    /**
     * A video shorter than one second can only be selected whole.
     */
    private int minDuration() {
        return Math.min(MIN_DURATION, duration);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (!isReady) {
            return;
        }
        float left = timeToX(timeStart);
        float right = timeToX(timeEnd);
        float height = getHeight();
        // Shade the parts of the video left out.
        canvas.drawRect(selectedWidth, 0, left, height, paintShade);
        canvas.drawRect(right, 0, getWidth() - selectedWidth, height, paintShade);
        // The two handles and the window's top and bottom edges.
        rect.set(left - selectedWidth, 0, left, height);
        canvas.drawRect(rect, paintSelect);
        rect.set(right, 0, right + selectedWidth, height);
        canvas.drawRect(rect, paintSelect);
        float edge = selectedWidth / 4f;
        canvas.drawRect(left, 0, right, edge, paintSelect);
        canvas.drawRect(left, height - edge, right, height, paintSelect);
        // progressAnimator is non-null only between startDrawProcess and stopTimeAnimation, so the
        // line shows only while the selection plays.
        if (isDrawProcess && progressAnimator != null) {
            float x = timeToX(timeRun);
            canvas.drawRect(x - 2f, 0, x + 2f, height, paintProgress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here also refuses ACTION_DOWN, so the view gets no more events of that
        // gesture.
        if (!isReady || duration <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float left = timeToX(timeStart);
                float right = timeToX(timeEnd);
                // Each handle's hit zone reaches two handle widths outward and half a width
                // inward; with selectedWidth 20 and the start at x 120, that zone is 80 to 130.
                // The start handle is tested first, so it wins where the zones of a narrow window
                // overlap.
                if (x >= left - selectedWidth * 2f && x <= left + selectedWidth / 2f) {
                    touchMode = TOUCH_START;
                } else if (x >= right - selectedWidth / 2f && x <= right + selectedWidth * 2f) {
                    touchMode = TOUCH_END;
                } else if (x > left && x < right) {
                    touchMode = TOUCH_MOVE;
                } else {
                    touchMode = TOUCH_NONE;
                    return false;
                }
                downX = x;
                downStart = timeStart;
                downEnd = timeEnd;
                // The play line is stopped while the user drags.
                stopTimeAnimation();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                moveSelection(dxToTime(x - downX));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final selection is reported once per drag, when the finger lifts or the
                // gesture is cancelled.
                if (touchMode != TOUCH_NONE && onTrimVideoListener != null) {
                    onTrimVideoListener.onTimeSelected(timeStart, timeEnd);
                }
                touchMode = TOUCH_NONE;
                return true;
            default:
                return false;
        }
    }

    /**
     * Applies a drag of dt ms to the handle or window held, within the video and the length
     * limits.
     */
    private void moveSelection(int dt) {
        // Uses the length at ACTION_DOWN, so moving the window never changes its size.
        int length = downEnd - downStart;
        if (touchMode == TOUCH_MOVE) {
            // With duration 10000, length 3000, a start of 6000 and a drag of 2500 ms, the start
            // is capped at 7000 and the end lands at 10000.
            timeStart = Math.max(0, Math.min(downStart + dt, duration - length));
            timeEnd = timeStart + length;
            notifyStart();
            notifyEnd();
        } else if (touchMode == TOUCH_START) {
            // The start stays at least minDuration before the end and, with a maxTime, no more
            // than maxTime before it: an end of 5000 and maxTime 3000 keep the start at 2000 or
            // later.
            int start = Math.max(0, Math.min(downStart + dt, downEnd - minDuration()));
            if (maxTime > 0) {
                start = Math.max(start, downEnd - maxTime);
            }
            timeStart = start;
            notifyStart();
        } else if (touchMode == TOUCH_END) {
            // Mirrors the start rule: the end stays within the video, at least minDuration after
            // the start and at most maxTime after it.
            int end = Math.min(duration, Math.max(downEnd + dt, downStart + minDuration()));
            if (maxTime > 0) {
                end = Math.min(end, downStart + maxTime);
            }
            timeEnd = end;
            notifyEnd();
        }
    }

    private void notifyStart() {
        if (onTrimVideoListener != null) {
            onTrimVideoListener.onTimeStartChanged(timeStart);
        }
    }

    private void notifyEnd() {
        if (onTrimVideoListener != null) {
            onTrimVideoListener.onTimeEndChanged(timeEnd);
        }
    }

    /**
     * Runs the play line through the selection at the video's own pace, over and over.
     */
    public void startDrawProcess() {
        // Any earlier play line is cancelled first, so only one animator ever drives timeRun.
        stopTimeAnimation();
        if (!isReady || timeEnd <= timeStart) {
            return;
        }
        progressAnimator = ValueAnimator.ofInt(timeStart, timeEnd);
        // The duration equals the selection length, so the line moves one ms of video per ms of
        // real time, and each repeat starts again at timeStart.
        progressAnimator.setDuration(timeEnd - timeStart);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        progressAnimator.addUpdateListener(animation -> onProgressAnimationUpdate(this, animation));
        progressAnimator.start();
    }

    public void pauseAnimator() {
        if (progressAnimator != null) {
            progressAnimator.pause();
        }
    }

    public void resumeAnimator() {
        if (progressAnimator != null) {
            progressAnimator.resume();
        }
    }

    /**
     * Setting the animator to null is what onDraw checks, so the redraw that follows removes the
     * line. pauseAnimator and resumeAnimator do nothing after this until startDrawProcess runs
     * again.
     */
    public void stopTimeAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        invalidate();
    }

    /**
     * The play line is no longer drawn.
     */
    public void disableDrawProcess() {
        isDrawProcess = false;
        invalidate();
    }
}
