/*
 * Draws a time-range selector: two thumbs bound a frame over an optional waveform, with coloured
 * handles, a moving play indicator and an arrow at each end. Nearly all state lives in the
 * TimeSelectInfo presenter, which initAttributes creates and fills with paints, rectangles and
 * limits, and which every method here reads or writes. onLayout hands the view size to the
 * presenter and, from the second layout on, asks it to recompute the range. onTouchEvent feeds the
 * presenter's gesture detector and swaps the frame colour between pressed and released. onDraw
 * rebuilds the frame and handle rectangles from the thumb rectangles on each pass.
 */
package com.dalvenix.mojoo.ui.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.shared.core.Styleables;
import app.shared.core.contract.SelectTimeContract;
import app.shared.core.ui.presenter.TimeSelectInfo;

public class SelectTimeView extends View implements SelectTimeContract {
    public TimeSelectInfo presenter;
    /**
     * Read from XML in initAttributes and copied into the presenter as sliderWidth and
     * cornerRadius; later writes to these fields are not copied again.
     */
    public float handleSize;
    public float cornerRadius;
    public boolean video;

    /**
     * Stored on the presenter; in this view onTouchReleased fires after a finger lift or cancel,
     * and onSelectTimeChanged fires from setDuration with the recomputed progress values.
     */
    public interface SelectTimeListener {
        void onTouchReleased();

        void onSelectTimeReset();

        void onSelectTimeChanged(int left, int right, TimeSelectInfo.TouchMode mode);
    }

    public SelectTimeView(Context context) {
        super(context);
        initAttributes(null);
    }

    public SelectTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public SelectTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Runs from every constructor. The presenter is created first because every later step writes
     * into it, so no rectangle, path or paint is null by the first layout or draw.
     */
    public final void initAttributes(AttributeSet attrs) {
        presenter = new TimeSelectInfo(this);
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.selectTimeViewAttrs);
        // Index 1 is read as the handle size and index 0 as the corner radius, each falling back
        // to 10 px when absent; recycle must come after both reads.
        handleSize = a.getDimension(1, 10.0F);
        cornerRadius = a.getDimension(0, 10.0F);
        a.recycle();
        Context context = getContext();
        presenter.wavePaint = new Paint();
        // -1 as an ARGB colour int is opaque white.
        presenter.wavePaint.setColor(-1);
        presenter.wavePaint.setAntiAlias(true);
        presenter.waveDensity = 50.0F;
        presenter.waveLinePaint = new Paint();
        presenter.waveLinePaint.setAntiAlias(true);
        presenter.waveLinePaint.setColor(-1);
        if (presenter.waveDensity > 180.0F) {
            presenter.waveLinePaint.setStrokeWidth(1.0F);
        }
        // a requested density of 300 is clamped to 250
        presenter.waveDensity = 300.0F;
        presenter.waveDensity = 250.0F;
        presenter.context = context;
        presenter.view = this;
        presenter.sliderWidth = handleSize;
        presenter.cornerRadius = cornerRadius;
        // onTouchEvent ignores every touch while duration is at or below minDuration, so media of
        // 7000 or less cannot be dragged.
        presenter.minDuration = 7000;
        presenter.maxDuration = 30000;
        presenter.frameStrokeWidth = g.a.b.b.a.k(8, context);
        presenter.indicatorWidth = g.a.b.b.a.k(2, context);
        presenter.framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // -16777216 is opaque black; the handle and fill paints below are copied from this paint,
        // so they start black with the frame stroke width.
        presenter.framePaint.setColor(-16777216);
        presenter.framePaint.setStyle(Paint.Style.FILL);
        presenter.framePaint.setStrokeWidth(presenter.frameStrokeWidth);
        presenter.leftHandlePaint = new Paint(presenter.framePaint);
        presenter.rightHandlePaint = new Paint(presenter.framePaint);
        presenter.leftHandlePaint.setStyle(Paint.Style.FILL);
        presenter.rightHandlePaint.setStyle(Paint.Style.FILL);
        presenter.fillPaint = new Paint(presenter.framePaint);
        presenter.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        presenter.arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        presenter.arrowPaint.setStyle(Paint.Style.STROKE);
        presenter.arrowPaint.setStrokeWidth(3.0F);
        presenter.arrowPaint.setColor(-1);
        presenter.arrowPaint.setStrokeJoin(Paint.Join.ROUND);
        presenter.arrowPaint.setStrokeCap(Paint.Cap.ROUND);
        presenter.dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        presenter.dimPaint.setStyle(Paint.Style.FILL);
        // Colour 0 is fully transparent, so the dim rectangles drawn in onDraw show nothing until
        // this colour is changed.
        presenter.dimPaint.setColor(0);
        presenter.indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        presenter.indicatorPaint.setDither(true);
        presenter.indicatorPaint.setColor(-1);
        presenter.indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        presenter.indicatorPaint.setStrokeWidth(presenter.dpToPx(10));
        presenter.indicatorPaint.setStrokeWidth(presenter.indicatorWidth);
        presenter.indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        presenter.frameRect = new RectF();
        presenter.rightHandleRect = new RectF();
        presenter.leftHandleRect = new RectF();
        presenter.leftThumbRect = new RectF();
        presenter.currentRect = new RectF();
        presenter.leftThumbPath = new Path();
        presenter.rightThumbRect = new RectF();
        presenter.rightThumbPath = new Path();
        presenter.leftDimRect = new RectF();
        presenter.rightDimRect = new RectF();
        // Path radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // the left thumb rounds only its left corners and the right thumb only its right ones.
        presenter.leftRadii = new float[]{cornerRadius, cornerRadius, 0.0F, 0.0F, 0.0F, 0.0F, cornerRadius, cornerRadius};
        presenter.rightRadii = new float[]{0.0F, 0.0F, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0F, 0.0F};
        presenter.gestureDetector = new GestureDetector(context, presenter.gestureListener);
        presenter.indicatorPath = new Path();
        // Colour the frame and both handles take while a finger is down; onTouchEvent puts them
        // back to black on release or cancel.
        presenter.activeColor = Color.parseColor("#FF7B52");
    }

    public float getMinDistance() {
        return presenter.minDistance;
    }

    public TimeSelectInfo getPresenter() {
        return presenter;
    }

    public int getProgressLeft() {
        return presenter.progressLeft;
    }

    public int getProgressRight() {
        return presenter.progressRight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TimeSelectInfo info = presenter;
        // The dim rectangles only get their inner edge from the thumbs here. Their other edges
        // keep whatever values they were last given.
        // Keeps the gap between the thumbs at no less than k(70, context) by pushing the right
        // thumb right.
        if (info.rightThumbRect.left - info.leftThumbRect.right < g.a.b.b.a.k(70, info.context)) {
            info.rightThumbRect.offsetTo(info.leftThumbRect.right + g.a.b.b.a.k(70, info.context), info.rightThumbRect.top);
        }
        RectF leftDim = info.leftDimRect;
        leftDim.right = info.leftThumbRect.right;
        canvas.drawRect(leftDim, info.dimPaint);
        RectF rightDim = info.rightDimRect;
        rightDim.left = info.rightThumbRect.left;
        canvas.drawRect(rightDim, info.dimPaint);
        // The frame spans the inner edges of the thumbs and each handle is a k(25, context)-wide
        // strip inside it: thumbs ending at 100 and starting at 600, with k(25) at 50, give
        // handles 100–150 and 550–600.
        float frameLeft = info.frameRect.left = info.leftThumbRect.right;
        info.leftHandleRect.left = frameLeft;
        info.rightHandleRect.left = info.rightThumbRect.left - g.a.b.b.a.k(25, info.context);
        float frameRight = info.frameRect.right = info.rightThumbRect.left;
        info.rightHandleRect.right = frameRight;
        info.leftHandleRect.right = info.leftThumbRect.right + g.a.b.b.a.k(25, info.context);
        canvas.drawRoundRect(info.frameRect, 10.0F, 10.0F, info.framePaint);
        byte[] waveform = info.waveform;
        if (waveform != null && waveform.length > 0) {
            // With a 1000 px canvas, waveDensity 250 and a 500-sample waveform, barWidth is 4 and
            // step is 2, so bar 3 reads sample ceil(6)=6 and is centred at x = 2 + 12 = 14.
            float barWidth = canvas.getWidth() / info.waveDensity;
            float step = info.waveform.length / info.waveDensity;
            info.wavePaint.setStrokeWidth(1.0F);
            canvas.save();
            // Bars are drawn at 80% size about the view centre; restore removes the scale before
            // the handles are drawn.
            canvas.scale(0.8F, 0.8F, info.width / 2.0F, info.height / 2.0F);
            for (int i = 0; i < info.waveDensity; i++) {
                int index = (int) Math.ceil(i * step);
                // Skips any bar whose rounded-up index falls past the end of the waveform.
                if (index >= 0 && index < info.waveform.length) {
                    int mid = canvas.getHeight() / 2;
                    // A larger sample magnitude gives shorter bars: on a 200 px canvas a sample of
                    // ±64 gives an offset of 100·64/128 = 50, so lines run from 50 to the centre
                    // 100 and from 150 to 100; 0 spans the full height and ±128 draws nothing.
                    int lower = canvas.getHeight() / 2 * (128 - Math.abs(info.waveform[index])) / 128 + mid;
                    int upper = canvas.getHeight() / 2 - canvas.getHeight() / 2 * (128 - Math.abs(info.waveform[index])) / 128;
                    float x = barWidth / 2.0F + i * barWidth;
                    canvas.drawLine(x, upper, x, canvas.getHeight() / 2.0F, info.wavePaint);
                    canvas.drawLine(x, lower, x, canvas.getHeight() / 2.0F, info.wavePaint);
                }
            }
            canvas.restore();
        }
        canvas.drawRoundRect(info.leftHandleRect, 10.0F, 10.0F, info.leftHandlePaint);
        canvas.drawRoundRect(info.rightHandleRect, 10.0F, 10.0F, info.rightHandlePaint);
        canvas.save();
        // The indicator shifts by the gap between the handles times playFraction: handles at
        // 100–150 and 550–600 with playFraction 0.5 move it 200 px right of currentPosition +
        // dpToPx(25).
        canvas.translate((info.rightHandleRect.left - info.leftHandleRect.right) * info.playFraction, 0.0F);
        info.indicatorPath.reset();
        info.indicatorPath.moveTo(info.currentPosition + info.dpToPx(25), g.a.b.b.a.k(8, info.context));
        info.indicatorPath.lineTo(info.currentPosition + info.dpToPx(25), info.height - g.a.b.b.a.k(8, info.context));
        canvas.drawPath(info.indicatorPath, info.indicatorPaint);
        canvas.restore();
        info.leftThumbPath.reset();
        info.leftThumbPath.addRoundRect(info.leftThumbRect, info.leftRadii, Path.Direction.CCW);
        canvas.save();
        // Shifted right by three corner radii so the arrow sits inside the frame; the right arrow
        // is shifted left by the same amount.
        canvas.translate(info.cornerRadius * 3.0F, 0.0F);
        // left-pointing arrow at the frame's left edge
        float left = info.frameRect.left;
        float leftBottom = info.frameRect.bottom;
        float leftCenterY = leftBottom / 2.0F;
        Path leftArrow = new Path();
        // Each arm is a fifth of frameRect.bottom: with bottom 100 the tip sits 20 px beyond the
        // edge at y 50, and the ends at y 30 and 70.
        float leftArm = leftBottom / 6.0F * 1.2F;
        leftArrow.moveTo(left, leftCenterY - leftArm);
        leftArrow.lineTo(left - leftArm, leftCenterY);
        leftArrow.lineTo(left, leftCenterY + leftArm);
        leftArrow.moveTo(left, leftCenterY + leftArm);
        leftArrow.close();
        canvas.drawPath(leftArrow, info.arrowPaint);
        canvas.restore();
        info.rightThumbPath.reset();
        info.rightThumbPath.addRoundRect(info.rightThumbRect, info.rightRadii, Path.Direction.CCW);
        canvas.save();
        canvas.translate(-info.cornerRadius * 3.0F, 0.0F);
        // right-pointing arrow at the frame's right edge
        float right = info.frameRect.right;
        float rightBottom = info.frameRect.bottom;
        float rightCenterY = rightBottom / 2.0F;
        Path rightArrow = new Path();
        float rightArm = rightBottom / 6.0F * 1.2F;
        rightArrow.moveTo(right, rightCenterY - rightArm);
        rightArrow.lineTo(right + rightArm, rightCenterY);
        rightArrow.lineTo(right, rightCenterY + rightArm);
        rightArrow.moveTo(right, rightCenterY + rightArm);
        rightArrow.close();
        canvas.drawPath(rightArrow, info.arrowPaint);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        presenter.width = getWidth();
        presenter.height = getHeight();
        if (presenter.laidOut) {
            presenter.updateRange();
        } else {
            presenter.laidOut = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TimeSelectInfo info = presenter;
        // Returning false declines the whole gesture, so the gesture detector is not fed either.
        if (info.duration <= info.minDuration) {
            return false;
        }
        // Every accepted event reaches the gesture detector before the pressed or released
        // handling below.
        info.gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Cancelling the play animation and zeroing playFraction drops the indicator's
            // animated offset while the user drags.
            ValueAnimator animator = info.animator;
            if (animator != null) {
                animator.cancel();
            }
            info.playFraction = 0.0F;
            info.framePaint.setColor(info.activeColor);
            info.leftHandlePaint.setColor(info.activeColor);
            info.rightHandlePaint.setColor(info.activeColor);
            info.view.invalidate();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            info.framePaint.setColor(-16777216);
            info.leftHandlePaint.setColor(-16777216);
            info.rightHandlePaint.setColor(-16777216);
            // On release the touch mode resets, playback restarts and the listener is told, in
            // that order, before a redraw with black paints.
            info.touchMode = TimeSelectInfo.TouchMode.NONE;
            info.startPlayAnimation();
            SelectTimeListener listener = info.listener;
            if (listener != null) {
                listener.onTouchReleased();
            }
            info.view.invalidate();
        }
        return true;
    }

    public void setDrawCurrent(boolean b) {
        // Intentionally does nothing.
    }

    /**
     * updateRange runs before the listener call, so the listener receives progressLeft and
     * progressRight as they stand after the range update.
     */
    public void setDuration(int duration) {
        presenter.duration = duration;
        if (duration >= 48000) {
            presenter.maxDuration = 30000;
        }
        presenter.updateRange();
        SelectTimeListener listener = presenter.listener;
        if (listener != null) {
            listener.onSelectTimeChanged(presenter.progressLeft, presenter.progressRight, presenter.touchMode);
        }
        presenter.view.invalidate();
    }

    /**
     * Only records the tab and raises durationTabChanged; nothing is recomputed or redrawn here.
     */
    public void setDurationTab(int durationTab) {
        presenter.durationTab = durationTab;
        presenter.durationTabChanged = true;
    }

    public void setOnSelectTimeListener(SelectTimeListener onSelectTimeListener) {
        presenter.listener = onSelectTimeListener;
    }

    /**
     * Video gets a stroked frame outline of frameStrokeWidth and other media a filled frame; no
     * invalidate is issued, so the change appears on the next draw.
     */
    public void setVideo(boolean video) {
        this.video = video;
        if (presenter != null) {
            presenter.video = video;
            if (!video) {
                presenter.framePaint.setStyle(Paint.Style.FILL);
            } else {
                presenter.framePaint.setStyle(Paint.Style.STROKE);
            }
        }
    }

}
