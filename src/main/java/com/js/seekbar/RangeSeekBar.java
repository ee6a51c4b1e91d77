/*
 * Draws a horizontal slider with two thumbs and reports the interval between them. Each end is
 * kept in two forms: a value in user units (valueLeft/valueRight) and a pixel x position
 * (processLeft/processRight). onLayout and the setters turn values into pixels, and drags turn
 * pixels back into values through calculateValue. After any change, formatValue,
 * calculatePositionText and calculate run in that order to rebuild the labels and paths, and
 * invalidate then schedules onDraw. A GestureDetector handles touches: onDown picks a thumb,
 * onScroll moves it within the gap limits, and ACTION_UP notifies the listener.
 */
package com.js.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Locale;

public class RangeSeekBar extends View {
    private OnSeekBarChangeListener onSeekBarChangeListener;
    /**
     * Holds which thumb the current gesture drags. onDown sets it and onScroll reads it.
     */
    private Touch touch = Touch.NONE;

    // range
    private String textLeft, textRight;
    /**
     * The current ends in user units, rounded to one decimal by formatValue. The getters return
     * these.
     */
    private float valueRight, valueLeft;
    private float yText, xTextLeft, xTextRight;
    /**
     * left and right bound the pixel x of a thumb centre and are set in onLayout. min and max
     * bound the values.
     */
    private float left, right, min, max;
    private float topThumb;
    /**
     * thumbDistance is the minimum pixel gap between the thumbs. tempProcess holds the dragged
     * thumb's centre at touch-down, because onScroll measures movement from the gesture's first
     * event.
     */
    private float thumbDistance, distance, tempProcess;
    private float topSeekbar, botSeekbar;
    private float processLeft, processRight;
    /**
     * maxDistance is the widest allowed gap in user units. thumbDistanceMax is the same gap
     * converted to pixels in onLayout.
     */
    private float maxDistance, thumbDistanceMax;
    /**
     * Bounds of each thumb, also used as the base of its touch area in isInThumb.
     */
    private RectF rectThumbLeft, rectThumbRight;

    // thumb
    private float thumbWidth;
    private float thumbHeight;
    private int thumbColor;
    private float thumbRadius;
    private Path thumbLeft, thumbRight;

    // text
    private int textColor;
    private float textMargin; // the space between thumb and text
    private float textSize;
    private Rect rectText;

    // thumb & seekbar & process
    private float seekbarHeight;
    private int seekbarBackgroundColor;
    private int seekbarProcessColor;
    private Path seekbar;
    private Path pathProcess;

    private Paint paintProcess,
            paintBackground,
            paintText,
            paintThumb;

    public RangeSeekBar(Context context) {
        super(context);
        init(null);
    }

    public RangeSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RangeSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Rebuilds both thumb paths centred on processLeft/processRight and the filled segment between
     * them. onDraw only draws these cached paths, so this must run after either position changes.
     */
    private void calculate() {
        thumbLeft.reset();
        rectThumbLeft = new RectF(
                processLeft - thumbWidth / 2,
                topThumb,
                processLeft + thumbWidth / 2,
                topThumb + thumbHeight
        );

        thumbLeft.addRoundRect(rectThumbLeft, thumbRadius, thumbRadius, Path.Direction.CCW);

        // thumb right
        thumbRight.reset();
        rectThumbRight = new RectF(
                processRight - thumbWidth / 2,
                topThumb,
                processRight + thumbWidth / 2,
                topThumb + thumbHeight
        );

        thumbRight.addRoundRect(rectThumbRight, thumbRadius, thumbRadius, Path.Direction.CCW);

        // process
        pathProcess.reset();
        pathProcess.addRoundRect(new RectF(
                processLeft,
                topSeekbar,
                processRight,
                botSeekbar
        ), 10f, 10f, Path.Direction.CCW);

    }

    /**
     * Centres each label over its thumb by measuring the text width. rectText is reused as
     * scratch. Example: a label 20 px wide at processLeft 540 gives xTextLeft 530.
     */
    private void calculatePositionText() {
        // calculate position of text
        paintText.getTextBounds(textLeft, 0, textLeft.length(), rectText);
        xTextLeft = processLeft - rectText.width() / 2.0f;

        paintText.getTextBounds(textRight, 0, textRight.length(), rectText);
        xTextRight = processRight - rectText.width() / 2.0f;
    }

    /**
     * Maps pixels linearly back to values. Example: left 25, right 1055, min 0, max 10 and
     * processLeft 540 give 10 * 515 / 1030 = 5.0.
     */
    private void calculateValue() {
        valueLeft = min + (max - min) * ((processLeft - left) / (right - left));
        valueRight = min + (max - min) * ((processRight - left) / (right - left));
    }

    /**
     * Rounds by formatting and parsing back, so the stored value matches the drawn label exactly.
     * Locale.US forces a dot separator that Float.valueOf can parse. Example: 4.96 becomes "5.0",
     * which becomes 5.0.
     */
    private void formatValue() {
        // format number
        textLeft = String.format(Locale.US, "%.1f", valueLeft);
        valueLeft = Float.valueOf(textLeft);

        textRight = String.format(Locale.US, "%.1f", valueRight);
        valueRight = Float.valueOf(textRight);
    }

    private void init(AttributeSet attrs) {

        // The one-argument constructor passes a null attrs, so every lookup below then falls back
        // to its default.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);

        // text attr
        textSize = typedArray.getDimension(R.styleable.RangeSeekBar_text_size, 10f); // default 10px
        textColor = typedArray.getColor(R.styleable.RangeSeekBar_text_color, Color.BLACK); // default BLACK
        textMargin = typedArray.getDimension(R.styleable.RangeSeekBar_text_margin, 10f); // default 10px

        // thumb attr
        thumbHeight = typedArray.getDimension(R.styleable.RangeSeekBar_thumb_height, 50f); // default 50px
        thumbWidth = typedArray.getDimension(R.styleable.RangeSeekBar_thumb_width, 50f); // default 50px
        thumbColor = typedArray.getColor(R.styleable.RangeSeekBar_thumb_color, Color.WHITE); // default WHITE
        thumbRadius = typedArray.getFloat(R.styleable.RangeSeekBar_thumb_radius, 10f);// default 10px

        // seekbar
        seekbarHeight = typedArray.getDimension(R.styleable.RangeSeekBar_seekbar_height, 10f); // default 10px
        seekbarBackgroundColor = typedArray.getColor(R.styleable.RangeSeekBar_seekbar_background, Color.GRAY);// default GRAY
        seekbarProcessColor = typedArray.getColor(R.styleable.RangeSeekBar_seekbar_process, Color.YELLOW);// default YELLOW

        // value
        max = typedArray.getFloat(R.styleable.RangeSeekBar_max, 10f);// default 10
        min = typedArray.getFloat(R.styleable.RangeSeekBar_min, 0f);// default 0
        distance = typedArray.getFloat(R.styleable.RangeSeekBar_min_distance, 1f);// default 1
        // Defaults to max, so when min is 0 the pixel limit equals the whole track.
        maxDistance = typedArray.getFloat(R.styleable.RangeSeekBar_max_distance, max);// default max
        typedArray.recycle();

        // init objects
        rectText = new Rect();
        paintBackground = new Paint();
        paintBackground.setStrokeWidth((int) seekbarHeight);
        paintBackground.setStyle(Paint.Style.FILL);
        paintBackground.setStrokeCap(Paint.Cap.ROUND);
        paintBackground.setStrokeJoin(Paint.Join.ROUND);
        paintBackground.setColor(seekbarBackgroundColor);

        paintProcess = new Paint();
        paintProcess.setStrokeWidth((int) seekbarHeight);
        paintProcess.setStyle(Paint.Style.FILL);
        paintProcess.setStrokeCap(Paint.Cap.ROUND);
        paintProcess.setStrokeJoin(Paint.Join.ROUND);
        paintProcess.setColor(seekbarProcessColor);

        paintText = new Paint();
        paintText.setTextSize(textSize);
        paintText.setColor(textColor);

        paintThumb = new Paint();
        paintThumb.setStyle(Paint.Style.FILL);
        paintThumb.setColor(thumbColor);

        pathProcess = new Path();
        thumbLeft = new Path();
        thumbRight = new Path();
        seekbar = new Path();

        // calculate top of thumb and seekbar, botSeekbar
        topThumb = textSize + textMargin + getPaddingTop();
        topSeekbar = topThumb + thumbHeight / 2 - seekbarHeight / 2;
        botSeekbar = topThumb + thumbHeight / 2 + seekbarHeight / 2;

        // calculator positionY of text
        yText = topThumb - textMargin;
        rectThumbLeft = new RectF();
        rectThumbRight = new RectF();

        // Starts at the full range. Width is unknown until onLayout, so calculate here builds the
        // thumbs around x 0 until layout places them.
        valueLeft = min;
        valueRight = max;

        formatValue();

        calculatePositionText();

        calculate();
    }

    /**
     * check if click on thumb
     */
    private boolean isInThumb(MotionEvent event, RectF thumbLeft) {
        // Widens the hit zone by 50 px on each side, so a 50x50 thumb answers touches in a 150x150
        // area. The zones of close thumbs can overlap.
        float minX = thumbLeft.left - 50; // -50 to increase touch zone
        float maxX = thumbLeft.right + 50; // +50 to increase touch zone

        float minY = thumbLeft.top - 50; // -50 to increase touch zone
        float maxY = thumbLeft.bottom + 50; // +50 to increase touch zone

        return event.getX() >= minX && event.getX() <= maxX && event.getY() >= minY && event.getY() <= maxY;
    }

    /**
     * Returns the rounded left value in user units, not a pixel position.
     */
    public float getProcessLeft() {
        return valueLeft;
    }

    public float getProcessRight() {
        return valueRight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw seekbar
        canvas.drawPath(seekbar, paintBackground);

        // draw process
        canvas.drawPath(pathProcess, paintProcess);

        // draw thumb
        canvas.drawPath(thumbLeft, paintThumb);
        canvas.drawPath(thumbRight, paintThumb);

        // draw text
        canvas.drawText(textLeft, xTextLeft, yText, paintText);
        canvas.drawText(textRight, xTextRight, yText, paintText);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // calculate position of range and thumb
        this.left = thumbWidth / 2 + getPaddingLeft();
        this.right = getWidth() - thumbWidth / 2 - getPaddingRight();

        // Each layout pass places both thumbs from their current values.
        processLeft = (this.right - this.left) * (valueLeft - min) / (max - min) + this.left;
        processRight = (this.right - this.left) * (valueRight - min) / (max - min) + this.left;

        // reset seekbar
        seekbar.reset();
        seekbar.addRoundRect(
                new RectF(
                        this.left,
                        topSeekbar,
                        this.right,
                        botSeekbar
                ),
                10, 10,
                Path.Direction.CCW
        );

        // calculate distance & maxDistance
        thumbDistance = (this.right - this.left) * distance / (max - min);
        thumbDistanceMax = (this.right - this.left) * maxDistance / (max - min);

        // format value
        formatValue();

        // calculate position text
        calculatePositionText();

        // calculate
        calculate();

        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is the same stack used for topThumb, so the thumb bottom sits on the bottom
        // padding. Example: 10 + 50 + 10 gives 70 plus padding.
        int height = (int) (textSize + thumbHeight + textMargin + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector drives onDown and onScroll, and the end of the touch is reported here.
        // Returning true keeps the rest of the gesture's events coming to this view.
        gestureDetector.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (onSeekBarChangeListener != null)
                onSeekBarChangeListener.onStopTrackingTouch(this);
        }

        return true;
    }

    // Set distance between two thumbs
    public void setDistance(float distance) {
        // Converts using the current left and right, which are set only after layout. onLayout
        // converts distance again on each pass.
        this.distance = distance;
        thumbDistance = (right - left) * distance / (max - min);
    }

    // Set max value of seekbar
    public void setMax(float max) {
        // Only stores the new max. Thumb positions and pixel limits use it at the next onLayout.
        this.max = max;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    /**
     * Takes a value, not a pixel. It rounds the value, maps it to pixels, rebuilds the drawing and
     * reports fromUser as false.
     */
    public void setProcessLeft(float processLeft) {
        valueLeft = processLeft;

        formatValue();

        // show process left
        this.processLeft = (right - left) * (valueLeft - min) / (max - min) + left;

        calculatePositionText();
        calculate();

        // on Progress Changed
        if (onSeekBarChangeListener != null)
            onSeekBarChangeListener.onProgressChanged(this, valueLeft, valueRight, false);
        invalidate();
    }

    public void setProcessRight(float processRight) {
        valueRight = processRight;

        formatValue();

        // show process right
        this.processRight =  (this.right - this.left) * (valueRight - min) / (max - min) + left;

        calculatePositionText();
        calculate();

        // on Progress Changed
        if (onSeekBarChangeListener != null)
            onSeekBarChangeListener.onProgressChanged(this, valueLeft, valueRight, false);
        invalidate();
    }

    /**
     * Instance initializers run after the View constructor has stored the context, so getContext()
     * is usable here.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // The left thumb is tested first, so a touch in overlapping zones grabs the left one.
            if (isInThumb(e, rectThumbLeft)) {
                touch = Touch.LEFT;
                tempProcess = processLeft;
            } else if (isInThumb(e, rectThumbRight)) {
                touch = Touch.RIGHT;
                tempProcess = processRight;
            } else {
                touch = Touch.NONE;
                // Nothing is grabbed. onScroll then moves no thumb but still recomputes and
                // notifies.
                tempProcess = 0;
            }
            if (onSeekBarChangeListener != null)
                onSeekBarChangeListener.onStartTrackingTouch(RangeSeekBar.this);
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // dx is the total offset from the down event, not a per-step delta, so it is added to
            // the start position in tempProcess.
            float dx = e2.getX() - e1.getX();

            if (touch == Touch.LEFT) {
                // Checks in order: keep at least thumbDistance before the right thumb, then no
                // farther than thumbDistanceMax, then not before the track start. Example:
                // processRight 600, thumbDistance 103, tempProcess 400 and dx 150 give 653 ≥ 600,
                // so processLeft becomes 497.
                if (tempProcess + dx + thumbDistance >= processRight)
                    processLeft = processRight - thumbDistance;
                else if (tempProcess + dx < processRight - thumbDistanceMax)
                    processLeft = processRight - thumbDistanceMax;
                else if (tempProcess + dx < left)
                    processLeft = left;
                else
                    processLeft = tempProcess + dx;
            } else if (touch == Touch.RIGHT) {
                // Mirrors the left case. Example: processLeft 300, thumbDistance 103, tempProcess
                // 500 and dx -150 give 247 ≤ 300, so processRight becomes 403.
                if (tempProcess + dx - thumbDistance <= processLeft)
                    processRight = processLeft + thumbDistance;
                else if (tempProcess + dx > processLeft + thumbDistanceMax)
                    processRight = processLeft + thumbDistanceMax;
                else if (tempProcess + dx > right)
                    processRight = right;
                else
                    processRight = tempProcess + dx;
            }

            // Turns the moved pixel position into values, then rounds them, places the labels,
            // rebuilds the paths and reports fromUser as true.
            calculateValue();

            formatValue();

            calculatePositionText();

            calculate();

            if (onSeekBarChangeListener != null)
                onSeekBarChangeListener.onProgressChanged(RangeSeekBar.this, valueLeft, valueRight, true);

            invalidate();

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    });

    /**
     * Identifies the thumb captured at touch-down, or NONE if the touch missed both.
     */
    public enum Touch {
        NONE, LEFT, RIGHT;
    }

    /**
     * The two floats passed to onProgressChanged are the rounded values, not pixels. The start and
     * stop callbacks fire on every touch-down and every release, even when no thumb was grabbed.
     */
    public interface OnSeekBarChangeListener{
        void onProgressChanged(RangeSeekBar rangeSeekBar, float minProcess, float maxProcess, boolean fromUser);
        void onStartTrackingTouch(RangeSeekBar rangeSeekBar);
        void onStopTrackingTouch(RangeSeekBar rangeSeekBar);
    }
}
