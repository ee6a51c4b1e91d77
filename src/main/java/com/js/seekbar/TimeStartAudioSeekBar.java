/*
 * Draws a horizontal track with two rounded thumbs a fixed pixel gap apart, fills the span between
 * them, and labels the track ends and the left thumb with times. The left thumb's x position in
 * `process` is the only moving state; `updateProcess` rebuilds every thumb, fill, label and hit
 * rectangle from it and from the track ends that `onLayout` computes. A drag in `onTouchEvent`
 * shifts both thumbs together within the track and reports the left thumb's time to the listener.
 * `setup` and `updateDurationAnimation` supply the total duration and the span length, which
 * becomes the thumb gap in pixels once the view has a width.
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
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class TimeStartAudioSeekBar extends View {

    private GestureDetector gestureDetector;
    private Path pathSeekBar, pathProcess, pathThumbLeft, pathThumbRight;

    private Paint paintSeekBar, paintProcess, paintText, paintThumb;

    private Rect rectText;
    private String textLeft, textRight, textProcessLeft, textProcessRight;
    /**
     * `process` is the x pixel of the left thumb's centre, and `distance` is the pixel gap from it
     * to the right thumb's centre. `distance` stays 100 until `updateDurationAnimation` runs with
     * a known width. `tempProcess` keeps `process` as it was when the current drag began.
     */
    private float textSize, textMargin, seekbarHeight, thumbHeight, thumbWidth, process, distance = 100, tempProcess, thumbRadius;
    private int textColor, seekbarColor, thumbColor, colorProcess;
    /**
     * `left` and `right` are the track's ends in view pixels, inside the padding, and bound
     * `process`. Every other field here is a derived pixel position that the layout or
     * `updateProcess` refreshes.
     */
    private int left, right, xTextLeft, xTextRight, xTextProcessLeft, xTextProcessRight, yTextProcess, yTextBottom, topSeekbar, botSeekbar, heightView;

    /**
     * `rectTouch` runs from the left thumb's left edge to the right thumb's right edge, so a press
     * on either thumb or the filled span between them starts a drag.
     */
    private RectF rectThumbRight, rectThumbLeft, rectTouch;
    /**
     * Holds the x of the ACTION_DOWN that armed the drag, so each move is measured from the press
     * point and not from the previous move.
     */
    private float dx;
    private boolean isInThumb;

    /**
     * Total length in milliseconds, which is the unit `convertDuration` assumes when it turns a
     * track fraction of it into a label.
     */
    private long duration;
    private int durationAnimation;

    private OnSeekBarChangeListener onSeekBarChangeListener;

    public TimeStartAudioSeekBar(Context context) {
        super(context);
        init(null);
    }

    public TimeStartAudioSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TimeStartAudioSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Formats milliseconds as mm:ss, or h:mm:ss once there is a whole hour, and leaves the hours
     * unpadded. For example, 3723000 gives gio 1, a remainder of 123000, phut 2, then 3000 for the
     * seconds, so the result is "1:02:03".
     */
    private String convertDuration(long duration) {
        try {
            long tongcong = duration;
            long chia = (tongcong / 1000);
            long gio = (chia / 3600);
            // Removes the whole hours, in milliseconds, so that only minutes and seconds remain in
            // tongcong.
            tongcong = tongcong - (3600 * 1000) * (gio);
            long phut = (tongcong) / (60 * 1000);

            String strPhut = "00";
            String strPhut2 = String.valueOf(phut);
            if (strPhut2.length() < 2) {
                strPhut = "0" + strPhut2;
            } else {
                strPhut = strPhut2;
            }

            tongcong = tongcong - (phut * 60 * 1000);

            String giay = "00";
            String strGiay = String.valueOf(tongcong);
            // The remainder is now under 60000 ms, so its digit count gives its size. Below 1000
            // it shows as "00". From 1000 to 9999 the first digit is the seconds, so 5300 gives
            // "05". From 10000 up the first two digits are the seconds, so 23500 gives "23".
            if (strGiay.length() < 4) {
                giay = "00";
            } else if (strGiay.length() < 5) {
                giay = "0" + strGiay.substring(0, 1);
            } else {
                giay = strGiay.substring(0, 2);
            }

            if (gio > 0) {
                return gio + ":" + strPhut + ":" + giay;
            } else {
                return strPhut + ":" + giay;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void init(AttributeSet attrs) {
        // Dimension defaults here are raw pixels, not dp. `thumb_radius` is read as a plain float,
        // not as a dimension.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TimeStartAudioSeekBar);
        this.textSize = typedArray.getDimension(R.styleable.TimeStartAudioSeekBar_text_size, 10);
        this.textColor = typedArray.getColor(R.styleable.TimeStartAudioSeekBar_text_color, Color.BLACK);
        this.textMargin = typedArray.getDimension(R.styleable.TimeStartAudioSeekBar_text_margin, 10);

        this.seekbarHeight = typedArray.getDimension(R.styleable.TimeStartAudioSeekBar_seekbar_height, 10);
        this.seekbarColor = typedArray.getColor(R.styleable.TimeStartAudioSeekBar_seekbar_color, Color.BLACK);
        this.colorProcess = typedArray.getColor(R.styleable.TimeStartAudioSeekBar_seekbar_process, Color.YELLOW);

        this.thumbHeight = typedArray.getDimension(R.styleable.TimeStartAudioSeekBar_thumb_height, 50);
        this.thumbWidth = typedArray.getDimension(R.styleable.TimeStartAudioSeekBar_thumb_width, 50);
        this.thumbColor = typedArray.getColor(R.styleable.TimeStartAudioSeekBar_thumb_color, Color.WHITE);
        this.thumbRadius = typedArray.getFloat(R.styleable.TimeStartAudioSeekBar_thumb_radius, 10);

        // The TypedArray has to be recycled after the last read above and is not touched
        // afterwards.
        typedArray.recycle();

        //pathSeekBar
        pathSeekBar = new Path();
        paintSeekBar = new Paint();
        paintSeekBar.setStrokeWidth((int) seekbarHeight);
        paintSeekBar.setStyle(Paint.Style.FILL);
        paintSeekBar.setStrokeCap(Paint.Cap.ROUND);
        paintSeekBar.setStrokeJoin(Paint.Join.ROUND);
        paintSeekBar.setColor(seekbarColor);

        //paintText
        paintText = new Paint();
        paintText.setTextSize(textSize);
        paintText.setColor(textColor);

        //paintThumb
        paintThumb = new Paint();
        paintThumb.setStyle(Paint.Style.FILL);
        paintThumb.setColor(thumbColor);
        pathThumbLeft = new Path();
        pathThumbRight = new Path();

        //paintProcess
        paintProcess = new Paint();
        paintProcess.setStyle(Paint.Style.FILL);
        paintProcess.setColor(colorProcess);
        pathProcess = new Path();

        //init Text
        rectText = new Rect();
        // Placeholders keep text measuring in `onLayout` from working on null strings before
        // `setup` supplies real text.
        textLeft = "00:00";
        textRight = "00:00";
        textProcessLeft = "00:00";
        textProcessRight = "00:00";

        //init rect
        rectTouch = new RectF();

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (isInThumb(e, rectThumbLeft)) {
                    isInThumb = true;
                    tempProcess = process;
                    if (onSeekBarChangeListener != null) {
                        onSeekBarChangeListener.onStartTrackingTouch();
                    }
                } else {
                    isInThumb = false;
                }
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
                if (!isInThumb) {
                    return false;
                }
                float difX = e2.getX() - e1.getX();
                float tempPro = tempProcess + difX;
                if (tempPro < left) {
                    process = left;
                } else if (tempPro >= right) {
                    process = right;
                } else {
                    process = tempPro;
                }
                updateProcess();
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
    }

    /**
     * Widens the rectangle by 50 px on each side to make the target easier to hit. A thumb
     * spanning x 100 to 150 accepts touches from x 50 to 200.
     */
    private boolean isInThumb(MotionEvent e, RectF rectThumb) {
        float left = rectThumb.left - 50;
        float right = rectThumb.right + 50;
        float top = rectThumb.top - 50;
        float bot = rectThumb.bottom + 50;
        if (e.getX() >= left && e.getX() <= right) {
            if (e.getY() >= top && e.getY() <= bot) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds all geometry from `process`. This needs `heightView`, `topSeekbar` and `botSeekbar`
     * from `onLayout`, and before the first layout they are still 0.
     */
    private void updateProcess() {
        pathThumbLeft.reset();
        // The left thumb is centred on (`process`, middle of the view height). The right thumb is
        // the same rectangle shifted right by `distance`.
        rectThumbLeft = new RectF(process - thumbWidth / 2, heightView / 2 - thumbHeight / 2, process + thumbWidth / 2, heightView / 2 + thumbHeight / 2);
        pathThumbLeft.addRoundRect(rectThumbLeft, thumbRadius, thumbRadius, Path.Direction.CCW);

        pathThumbRight.reset();
        rectThumbRight = new RectF();
        rectThumbRight.left = rectThumbLeft.left + distance;
        rectThumbRight.top = rectThumbLeft.top;
        rectThumbRight.right = rectThumbLeft.right + distance;
        rectThumbRight.bottom = rectThumbLeft.bottom;
        pathThumbRight.addRoundRect(rectThumbRight, thumbRadius, thumbRadius, Path.Direction.CCW);

        pathProcess.reset();
        RectF rectProcess = new RectF();
        // The fill runs between the two thumb centres and takes the track's own top and bottom, so
        // it matches the track's thickness.
        rectProcess.left = rectThumbLeft.centerX();
        rectProcess.right = rectThumbRight.centerX();
        rectProcess.top = topSeekbar;
        rectProcess.bottom = botSeekbar;
        pathProcess.addRoundRect(rectProcess, 0, 0, Path.Direction.CCW);

        // Maps pixels to time as the share of the track times `duration`. With a track from 0 to
        // 1000, `process` at 250, `distance` 100 and `duration` 60000, the left time is 15000
        // ("00:15") and the right time is 21000 ("00:21").
        long timeProcessLeft = (long) ((process - left) / (right - left) * duration);
        long timeProcessRight = (long) ((process + distance - left) / (right - left) * duration);
        textProcessLeft = convertDuration(timeProcessLeft);
        textProcessRight = convertDuration(timeProcessRight);

        paintText.getTextBounds(textProcessLeft, 0, textProcessLeft.length(), rectText);
        // The text is drawn left-aligned from this x, so the left label ends at the left thumb's
        // centre.
        xTextProcessLeft = (int) (process - rectText.width());
        xTextProcessRight = (int) rectThumbRight.centerX();

        rectTouch.left = rectThumbLeft.left;
        rectTouch.top = rectThumbLeft.top;
        rectTouch.bottom = rectThumbLeft.bottom;
        rectTouch.right = rectThumbRight.right;

        // This fires on every rebuild, including those from layout and `setup`, and always passes
        // true as the second argument.
        if (onSeekBarChangeListener != null) {
            onSeekBarChangeListener.onProgressChanged(timeProcessLeft, true);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Later draws land on top, so the fill covers the track and the thumbs cover the fill.
        canvas.drawPath(pathSeekBar, paintSeekBar);
        canvas.drawPath(pathProcess, paintProcess);
        canvas.drawPath(pathThumbLeft, paintThumb);
        canvas.drawPath(pathThumbRight, paintThumb);
        canvas.drawText(textLeft, xTextLeft, yTextBottom, paintText);
        canvas.drawText(textRight, xTextRight, yTextBottom, paintText);
        canvas.drawText(textProcessLeft, xTextProcessLeft, yTextProcess, paintText);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The thumbs keep their share of the track; before the first layout they are at its start.
        float share = this.right > this.left ? (process - this.left) / (this.right - this.left) : 0;
        // Everything below depends on the new size, so the sizes are captured first.
        this.heightView = getHeight();
        this.left = this.getPaddingLeft();
        this.right = this.getWidth() - this.getPaddingRight();
        // This baseline puts the thumb label `textMargin` above the top edge of the thumbs.
        yTextProcess = (int) (heightView / 2 - thumbHeight / 2 - textMargin);
        yTextBottom = heightView - getPaddingBottom();

        // This restores the saved share on the new track. A share of 0.25 on a track from 0 to 800
        // puts the left thumb at 200.
        process = this.left + share * (this.right - this.left);

        //update text
        paintText.getTextBounds(textLeft, 0, textLeft.length(), rectText);
        // Each end label is centred under its track end.
        xTextLeft = this.left - rectText.width() / 2;
        paintText.getTextBounds(textRight, 0, textRight.length(), rectText);
        xTextRight = this.right - rectText.width() / 2;

        //pathSeekBar
        topSeekbar = (int) (heightView / 2 - seekbarHeight / 2);
        botSeekbar = (int) (topSeekbar + seekbarHeight);
        pathSeekBar.reset();
        RectF rectSeekBar = new RectF(this.left, topSeekbar, this.right, botSeekbar);
        pathSeekBar.addRoundRect(rectSeekBar, 10, 10, Path.Direction.CCW);

        // This turns the span into pixels for the new width before the thumbs are rebuilt. When
        // `right` is non-zero, this call already runs `updateProcess` once.
        updateDurationAnimation(durationAnimation);

        updateProcess();

        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is taken from the spec whatever its mode. The height fits the thumb, two text
        // heights, two margins and the vertical padding, so the defaults give 90 px plus padding.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float height = thumbHeight + textSize * 2;
        height = height + textMargin * 2;
        height = height + this.getPaddingTop() + this.getPaddingBottom();
        setMeasuredDimension(width, (int) height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Tests against the whole selected span, widened by 50 px, and saves the start x
                // and position that each later move is measured from.
                if (isInThumb(event, rectTouch)) {
                    isInThumb = true;
                    dx = x;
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

                // The new left position is the position at the press plus the total finger travel
                // since then.
                float difX = x - dx;
                float tempPro = tempProcess + difX;
                float tempProRight = tempPro + distance;
                // When the right thumb would pass the track end, the move is ignored and the pair
                // stays where it was last drawn; it does not snap to the end.
                if (tempProRight > this.right) {

                } else {
                    if (tempPro < left) {
                        process = this.left;
                    } else if (tempPro >= right) {
                        process = this.right;
                    } else {
                        process = tempPro;
                    }
                    updateProcess();
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                // This fires on every ACTION_UP, whether or not the press armed a drag.
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStopTrackingTouch();
                }
                break;

        }
        // Returns true for everything except moves that did not arm a drag, so the view keeps
        // getting the rest of the gesture.
        return true;
    }

    /**
     * Puts the thumbs back at the track start. The right label is drawn as given by the caller and
     * is not formatted from `duration`. Before the first layout `right` is 0, so the gap stays
     * unchanged until `onLayout` runs.
     */
    public void setup(long duration, String textRight) {
        this.duration = duration;
        this.textRight = textRight;
        this.process = this.left;
        //updateDistance
        updateDurationAnimation(durationAnimation);
        //updateThumb
        updateProcess();
        //updateTextRight
        paintText.getTextBounds(this.textRight, 0, this.textRight.length(), rectText);
        // Re-centres the right label under the track end because its width may have changed with
        // the new text.
        xTextRight = this.right - rectText.width() / 2;
        invalidate();
    }

    public void updateDurationAnimation(int durationAnimation) {
        this.durationAnimation = durationAnimation;
        // right stays 0 until the first layout, so nothing is rebuilt before sizes are known.
        // onLayout calls this again afterwards.
        if (this.right != 0) {
            // The gap is the span's share of `duration` times the track width: 5000 of 60000 on a
            // 1200 px track gives 100 px. The cast to float prevents integer division, which would
            // round any span shorter than `duration` down to 0.
            this.distance = (float) durationAnimation / duration * (this.right - this.left);
            updateProcess();
            invalidate();
        }
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    /**
     * Only the text paint changes here; label positions measured earlier are computed again at the
     * next layout, `setup` or thumb move.
     */
    public void setTypeFace(Typeface typeFace) {
        paintText.setTypeface(typeFace);
    }
}
