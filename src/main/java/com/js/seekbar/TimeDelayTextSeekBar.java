/*
 * Draws a horizontal time track with two linked rounded thumbs, a highlighted span between them,
 * and start and total-duration labels underneath, and lets the user drag the pair along the track.
 * Positions are kept in pixels: process is the left thumb's x, and distance is the pixel width of
 * a second time span that the right thumb follows. The first onLayout fixes the track bounds and
 * builds the track path. After that, setup, updateDurationAnimation and drags all go through
 * updateProcess, which rebuilds the thumb and highlight paths, converts pixels back to
 * milliseconds and notifies the listener. onDraw only paints the prepared paths and labels, so
 * every state change is followed by invalidate.
 */
package com.js.seekbar;

import app.animation.CallbackDispatcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class TimeDelayTextSeekBar extends View {

    private float textSize;
    private int textColor;
    private String textLeft;
    private String textRight;
    private String textProcessRight;
    private String textProcessLeft;
    private float textMargin;
    /**
     * Baseline and x positions of the two corner labels, set during the first layout; setup also
     * moves xTextRight.
     */
    private int yTextBottom;
    private int xTextLeft;
    private int xTextRight;

    private int xTextProcessRight;
    private int yTextProcess;

    private float thumbRadius;
    private float thumbWidth;
    private float thumbHeight;


    private float seekbarHeight;
    private int thumbColor;
    private int seekbarColor;
    private int colorProcess;
    /**
     * Pixel top and bottom of the track band, shared by the track path and the highlighted span so
     * both sit at the same height.
     */
    private int topSeekbar, botSeekbar;

    private RectF rectThumbLeft, rectThumbRight;
    private Path pathThumbLeft, pathThumbRight;

    private Paint paintSeekBar, paintText, paintThumb, paintProcess;
    private int xTextProcessLeft;
    private boolean isSetup;
    private Path pathProcess, pathSeekBar;
    private int heightView;

    /**
     * dx is the finger x at ACTION_DOWN; process is the left thumb's x in view pixels, kept
     * between left and right.
     */
    private float dx, process = 0;


    /**
     * Track start and end x in pixels, taken from the padded content edges; both stay 0 until the
     * first layout.
     */
    private int left;
    private int right;

    private boolean isInThumb;

    /**
     * Pixel width of the second span on the track; 100 is used only until updateDurationAnimation
     * runs after layout.
     */
    private float distance = 100;
    private int durationAnimation;
    /**
     * Value of process at ACTION_DOWN, so a drag moves the thumbs by finger displacement rather
     * than jumping them to the finger.
     */
    private float tempProcess;


    private Rect rectText;
    private RectF rectTouch;
    /**
     * Total length in milliseconds that the track width represents, and the start time in
     * milliseconds placed on the first layout.
     */
    private long duration;
    private int timeDelay;

    public TimeDelayTextSeekBar(Context context) {
        super(context);
        init(null);
    }

    public TimeDelayTextSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TimeDelayTextSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Formats milliseconds as minutes and seconds, with an hour field only when at least one hour
     * is present. Example: 75500 gives h=0, m=1 and 15500 ms left, so sm is "01" and sms is "15",
     * joined around a colon. Any exception is printed and null is returned.
     */
    private String convertDuration(long duration) {
        String sToShow;
        String sm, sms;
        long h, m, tempDuration = duration;

        try {
            // hour
            h = tempDuration / (3600 * 1000);
            tempDuration -= h * 3600 * 1000;

            // minute
            m = tempDuration / (1000 * 60);
            tempDuration -= m * 1000 * 60;

            sm = String.valueOf(m);
            sms = String.valueOf(tempDuration);

            // Pads minutes to two digits; hours are never padded.
            if (sm.length() < 2) sm = "0" + sm;

            // the milliseconds left within the minute are cut down to two leading digits, i.e. the seconds
            if (sms.length() < 4) {
                sms = "00";
            } else if (sms.length() < 5) {
                sms = "0" + sms.substring(0, 1);
            } else {
                sms = sms.substring(0, 2);
            }

            if (h > 0) {
                sToShow = h + ":" + sm + ":" + sms;
            } else {
                sToShow = CallbackDispatcher.concat(sm, ":", sms);
            }

            return sToShow;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private void init(AttributeSet attrs) {
        // Reads each styled attribute with a fallback, so a view created from code with null attrs
        // gets the defaults shown. Recycling right after reading is required because the
        // TypedArray is pooled.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TimeStartAudioSeekBar);
        textSize = typedArray.getDimension(R.styleable.TimeStartAudioSeekBar_text_size, 10.0f);
        textColor = typedArray.getColor(R.styleable.TimeStartAudioSeekBar_text_color, Color.BLACK);
        textMargin = typedArray.getDimension(R.styleable.TimeStartAudioSeekBar_text_margin, 10.0f);
        seekbarHeight = typedArray.getDimension(R.styleable.TimeStartAudioSeekBar_seekbar_height, 10.0f);
        seekbarColor = typedArray.getColor(R.styleable.TimeStartAudioSeekBar_seekbar_color, Color.WHITE);
        colorProcess = typedArray.getColor(R.styleable.TimeStartAudioSeekBar_seekbar_process, Color.YELLOW);
        thumbHeight = typedArray.getDimension(R.styleable.TimeStartAudioSeekBar_thumb_height, 50.0f);
        thumbWidth = typedArray.getDimension(R.styleable.TimeStartAudioSeekBar_thumb_width, 50.0f);
        thumbColor = typedArray.getColor(R.styleable.TimeStartAudioSeekBar_thumb_color, Color.WHITE);
        thumbRadius = typedArray.getFloat(R.styleable.TimeStartAudioSeekBar_thumb_radius, 3.0f);
        typedArray.recycle();

        pathSeekBar = new Path();

        paintSeekBar = new Paint();
        paintSeekBar.setStrokeWidth((int) seekbarHeight);
        paintSeekBar.setStyle(Paint.Style.FILL);
        paintSeekBar.setStrokeCap(Paint.Cap.ROUND);
        paintSeekBar.setStrokeJoin(Paint.Join.ROUND);
        paintSeekBar.setColor(Color.parseColor("#8F90A6"));

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setTextSize(textSize);
        paintText.setColor(textColor);

        paintThumb = new Paint();
        paintThumb.setStyle(Paint.Style.FILL);
        paintThumb.setAntiAlias(true);
        paintThumb.setColor(thumbColor);

        pathThumbLeft = new Path();
        pathThumbRight = new Path();

        paintProcess = new Paint();
        paintProcess.setStyle(Paint.Style.FILL);
        paintProcess.setColor(colorProcess);

        pathProcess = new Path();

        rectText = new Rect();
        // Placeholder labels let text measurement in onLayout work before setup supplies the real
        // duration.
        textLeft = "00:00";
        textRight = "00:00";
        textProcessLeft = "00:00";
        textProcessRight = "00:00";
        rectTouch = new RectF();
    }

    /**
     * Hit test with 50 pixels of slack on every side of rectTouch, so a finger slightly off the
     * thumbs still grabs them. The negated expression is true only when both coordinates fall
     * inside the enlarged box, edges included.
     */
    private boolean isInThumb(MotionEvent motionEvent, RectF rectTouch) {
        float left = rectTouch.left - 50;
        float right = rectTouch.right + 50;
        float top = rectTouch.top - 50;
        float bottom = rectTouch.bottom + 50;

        return !(!(motionEvent.getX() >= left) || !(motionEvent.getX() <= right) ||
                !(motionEvent.getY() >= top) || !(motionEvent.getY() <= bottom));
    }

    private void updateProcess(boolean fromUser) {
        pathThumbLeft.reset();
        // The left thumb is centred vertically on the track band, which sits in the height left
        // over after reserving textSize for the labels. Horizontally it spans from half a thumb
        // width before process to a third of a thumb width after it.
        rectThumbLeft = new RectF(process - thumbWidth / 2, (heightView - textSize) / 2.0f - thumbHeight / 2, process + thumbWidth / 3, (heightView - textSize) / 2.0f + thumbHeight / 2);

        pathThumbLeft.addRoundRect(rectThumbLeft, 3, 3, Path.Direction.CCW);

        pathThumbRight.reset();
        rectThumbRight = new RectF();
        rectThumbRight.top = rectThumbLeft.top;
        rectThumbRight.bottom = rectThumbLeft.bottom;
        float rightProcess = rectThumbLeft.right;
        // The right thumb sits distance/1.3 pixels after the left one. Near the end it is pinned
        // to right with the same width, so it never leaves the track. Example: right=1020, a
        // left-thumb right edge of 990 and distance=100 give 1066.9, so the thumb is pinned to
        // 1020.
        if (rightProcess + distance / 1.3f > right) {
            rectThumbRight.right = right;
            rectThumbRight.left = (right - (rectThumbLeft.right - rectThumbLeft.left));
        } else {
            rectThumbRight.right = rightProcess + distance / 1.3f;
            rectThumbRight.left = rectThumbLeft.left + distance / 1.3f;
        }

        pathThumbRight.addRoundRect(rectThumbRight, 3, 3, Path.Direction.CCW);

        pathProcess.reset();
        RectF rectProcess = new RectF();
        // The highlight runs between the thumb centres and uses the track band's height, so it
        // lines up with the track drawn beneath it.
        rectProcess.left = rectThumbLeft.centerX();
        rectProcess.right = rectThumbRight.centerX();
        rectProcess.top = topSeekbar;
        rectProcess.bottom = botSeekbar;

        pathProcess.addRoundRect(rectProcess, 0, 0, Path.Direction.CCW);

        float curProcess = process;
        // Pixels are mapped back to time by their fraction of the track width. Example: left=20,
        // right=1020, duration=60000, process=270 and distance=100 give a start of 15000 ms and an
        // end of 21000 ms.
        long timeDelayStart = (long) (((curProcess - left) / (right - left)) * duration);
        long timeDelayEnd = (long) (((curProcess + distance - left) / (right - left)) * duration);

        textProcessLeft = convertDuration(timeDelayStart);
        textProcessRight = convertDuration(timeDelayEnd);


        paintText.getTextBounds(textProcessLeft, 0, textProcessLeft.length(), rectText);

        // The touch area spans from the left thumb's left edge to the right thumb's right edge, so
        // grabbing either thumb or the gap between them drags both.
        rectTouch.left = rectThumbLeft.left;

        rectTouch.top = rectThumbLeft.top;
        rectTouch.bottom = rectThumbLeft.bottom;
        rectTouch.right = rectThumbRight.right;


        // The listener receives the start time in milliseconds, not the pixel position.
        if (onSeekBarChangeListener != null) {
            onSeekBarChangeListener.onProgressChanged(timeDelayStart, fromUser);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Only the track, highlight and thumbs are squashed to 70 percent height about the view
        // centre. restore comes before the labels so the text keeps its size and baseline.
        canvas.scale(1, 0.7f, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
        canvas.drawPath(pathSeekBar, paintSeekBar);
        canvas.drawPath(pathProcess, paintProcess);
        canvas.drawPath(pathThumbLeft, paintThumb);
        canvas.drawPath(pathThumbRight, paintThumb);
        canvas.restore();

        canvas.drawText(textLeft, xTextLeft, yTextBottom, paintText);
        canvas.drawText(textRight, xTextRight, yTextBottom, paintText);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Geometry is fixed on the first layout only; later layout passes, even with a new size,
        // reuse these bounds.
        if (!isSetup) {
            isSetup = true;

            heightView = getHeight();

            this.left = getPaddingLeft();
            this.right = getWidth() - getPaddingRight();
            yTextBottom = heightView - getPaddingBottom();

            // A start time given by setup before this layout takes its place on the track now.
            process = duration > 0 ? ((float) timeDelay / duration) * (this.right - this.left) + this.left : this.left;

            paintText.getTextBounds(textLeft, 0, textLeft.length(), rectText);
            // The left label is nudged left by an eighth of its width; the right label ends at the
            // track's right edge.
            xTextLeft = this.left - rectText.width() / 8;

            paintText.getTextBounds(textRight, 0, textRight.length(), rectText);
            xTextRight = this.right - rectText.width();


            // The track band is centred in the height above the label row.
            topSeekbar = (int) ((heightView - textSize) / 2.0f - seekbarHeight / 2);
            botSeekbar = (int) (topSeekbar + seekbarHeight);
            pathSeekBar.reset();
            pathSeekBar.addRoundRect(this.left, topSeekbar, this.right, botSeekbar, 5.0f, 5.0f, Path.Direction.CCW);

            // isSetup is already true here, so this call really turns durationAnimation into a
            // pixel distance before updateProcess uses it.
            updateDurationAnimation(durationAnimation);

            updateProcess(false);

            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Height is the sum of label size, thumb height, margin and vertical padding, ignoring the
        // height spec; width takes whatever size the parent offers.
        int desiredHeight = (int) (textSize + thumbHeight + textMargin + getPaddingTop() + getPaddingBottom());

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int oldState = event.getAction();
        float eventX = event.getX();
        switch (oldState) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the thumbs still returns true, so the view keeps receiving the
                // gesture, but isInThumb false makes later moves return false.
                if (isInThumb(event, rectTouch)) {
                    isInThumb = true;
                    dx = eventX;
                    tempProcess = process;

                    if (onSeekBarChangeListener != null) {
                        onSeekBarChangeListener.onStartTrackingTouch();
                    }
                } else {
                    isInThumb = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isInThumb) {
                    return false;
                }
                // The new thumb position is the position at down plus the finger displacement.
                // Example: a down at x=300 with process=270, then a move to x=350, gives 320.
                float tEventX = (eventX - dx) + tempProcess;

                // A move that would push the span past the track end is consumed without moving,
                // so the thumbs stop short instead of being clamped at the edge.
                if (tEventX + distance > right) {
                    return true;
                }

                if (tEventX < left) {
                    process = left;
                } else if (tEventX >= right) {
                    process = right;
                } else {
                    process = tEventX;
                }

                updateProcess(true);

                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // Stop is reported on every up, even when the gesture did not start on the thumbs.
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStopTrackingTouch();
                }
                break;
        }
        return true;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    /**
     * Installs a touch listener with the same drag logic as onTouchEvent. When it returns true the
     * framework does not call onTouchEvent for that event, so the two handlers don't both move the
     * thumbs.
     */
    public void setOnTouchEvent() {
        setOnTouchListener((view, motionEvent) -> {
            int oldState = motionEvent.getAction();
            float eventX = motionEvent.getX();
            switch (oldState) {
                case MotionEvent.ACTION_DOWN:
                    if (isInThumb(motionEvent, rectTouch)) {
                        isInThumb = true;
                        dx = eventX;
                        tempProcess = process;

                        if (onSeekBarChangeListener != null) {
                            onSeekBarChangeListener.onStartTrackingTouch();
                        }
                    } else {
                        isInThumb = false;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (!isInThumb) {
                        return false;
                    }
                    float tEventX = (eventX - dx) + tempProcess;

                    if (tEventX + distance > right) {
                        return true;
                    }

                    if (tEventX < left) {
                        process = left;
                    } else if (tEventX >= right) {
                        process = right;
                    } else {
                        process = tEventX;
                    }

                    updateProcess(true);

                    invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    if (onSeekBarChangeListener != null) {
                        onSeekBarChangeListener.onStopTrackingTouch();
                    }
                    break;
            }

            return true;
        });
    }

    /**
     * Only stores the start time used by the first layout. It does not recompute process, so after
     * layout the thumbs stay put until setup or a drag moves them.
     */
    public void setTimeDelay(int timeDelay) {
        this.timeDelay = timeDelay;
        invalidate();
    }

    /**
     * Places the thumb at timeDelay's share of the track. Example: duration=60000,
     * timeDelay=15000, left=20, right=1020 gives process=270. If this runs before the first
     * layout, onLayout places the thumb from timeDelay once the track is known.
     */
    public void setup(long duration, int timeDelay) {
        this.duration = duration;
        this.timeDelay = timeDelay;
        // The right label becomes the formatted total; its x is recomputed below from the new text
        // width.
        this.textRight = convertDuration(duration);
        process = ((float) timeDelay / duration) * (right - left) + this.left;
        updateDurationAnimation(durationAnimation);
        updateProcess(false);

        paintText.getTextBounds(textRight, 0, textRight.length(), rectText);
        xTextRight = right - rectText.width() / 2;
        invalidate();
    }

    public void updateDurationAnimation(int durationAnimation) {
        this.durationAnimation = durationAnimation;
        // Recomputes only once the first layout has set left and right. Before it, distance keeps
        // its previous value, initially 100, and onLayout calls this again.
        if (isSetup) {
            // Converts the span length to pixels by its share of the total. Example:
            // durationAnimation=6000, duration=60000 and a 1000-pixel track give distance 100, so
            // the right thumb sits about 77 pixels after the left.
            distance = ((float) durationAnimation / duration) * (right - left);
            updateProcess(false);

            invalidate();
        }
    }

    private OnSeekBarChangeListener onSeekBarChangeListener;

    /**
     * Callbacks for drag start, for each position change with the start time in milliseconds, and
     * for drag end; the boolean is true only for changes caused by a move event.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(long timeDelay, boolean isTouchInThumb);

        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }
}
