/*
 * Shows an audio clip as a row of amplitude bars and lets the user drag the waveform under a
 * fixed, centered selection window. A playback marker sweeps across the window while the selected
 * span plays in a loop. Each setAudio* method clears the readiness state, builds a MediaPlayer and
 * posts an AsyncTask that extracts amplitudes with Amplituda. The handler waits for two signals,
 * player prepared and waveform loaded, then notifies the listener and starts playback. prepare()
 * derives the bar scale, the window rectangle and the animator from duration, durationSelected and
 * waveLength. Looping works as a cycle: the animator's natural end seeks the player to timeStart,
 * and seek completion restarts the animator.
 */
package linc.com.amplituda.trim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import linc.com.amplituda.Amplituda;
import linc.com.amplituda.AmplitudaResult;
import linc.com.amplituda.R;

public class TrimAudioView extends View {

    /**
     * Width in pixels of one amplitude bar, so waveLength is list.size() * scale; 300 amplitudes
     * give a 600 px waveform.
     */
    private static final int scale = 2;
    private int colorSelected;
    private int colorBackground;
    private int colorProcess;
    private int colorRectSelected;
    private Paint paint;
    private Paint paintSelected;
    private Paint paintProcess;
    private Rect rect;
    private RectF rectSelected;
    private RectF rectProcess;
    private float radius;
    /**
     * X offset of the first bar in view coordinates; dragging changes it and it never exceeds
     * rectSelected.left.
     */
    private float left = 0;
    /**
     * tempLeft and dx hold left and the touch x at ACTION_DOWN, so each move is computed from the
     * gesture start rather than accumulated.
     */
    private float tempLeft;
    private float dx;
    /**
     * Pixels per amplitude unit; stays 0 until prepare() runs with a nonzero view height and a
     * nonzero maximum amplitude.
     */
    private float heightScale = 0;
    private MediaPlayer mediaPlayer;
    private Amplituda amplituda;
    private List<Integer> list = new ArrayList<>();
    private boolean isTouch;
    private int duration = 0;
    /**
     * Length of the selected span in milliseconds; it is also the animator's duration and so one
     * loop's length.
     */
    private int durationSelected = 5000;
    private String pathAudio;
    private int rawAudio;
    /**
     * Millisecond position the player seeks to whenever playback or a loop starts.
     */
    private int timeStart = 0;
    private int waveLength = 0;
    private OnTrimAudioListener onTrimAudioListener;
    private String currentPath = "";
    private float processWidth;
    private ValueAnimator valueAnimator;

    // counts the two readiness signals: player prepared and waveform loaded
    private int count = 0;
    /**
     * Set only when both signals have arrived and the clip is longer than the selection; touches
     * are ignored while false.
     */
    private boolean ready;
    /**
     * Each message counts as one readiness signal, sent by handlePrepared or by a loader's
     * onPostExecute. Only the second message triggers the start, and further messages do nothing
     * until a setAudio* method resets count.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            count++;
            if (count == 2) {
                // For example, a 4000 ms clip with durationSelected 5000 leaves ready false, so
                // the waveform is drawn but cannot be dragged.
                ready = duration > durationSelected;
                if (onTrimAudioListener != null) {
                    onTrimAudioListener.onReady();
                    onTrimAudioListener.onTrimAudio(timeStart, timeStart + durationSelected);
                }
                playAudio();
                invalidate();
            }
        }
    };

    public TrimAudioView(Context context) {
        super(context);
        init(null);
    }

    public TrimAudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TrimAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Only colorSelected, radius and processWidth come from XML attributes; the other colors
        // are fixed. The getDimension defaults are raw pixels, not dp.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TrimAudioView);
        colorSelected = typedArray.getColor(R.styleable.TrimAudioView_colorSelected, Color.parseColor("#DC02FF"));
        colorBackground = Color.parseColor("#4D828282");
        colorRectSelected = Color.parseColor("#C5C5C5");
        colorProcess = Color.parseColor("#1E1B1B");
        radius = typedArray.getDimension(R.styleable.TrimAudioView_radiusRectSelected, 5);
        processWidth = typedArray.getDimension(R.styleable.TrimAudioView_processWidth, 5);
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintSelected.setStyle(Paint.Style.FILL);
        paintSelected.setColor(colorRectSelected);
        paintSelected.setShadowLayer(5f, 0f, 2f, Color.parseColor("#1A4E4E4E"));
        paintProcess = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintProcess.setStyle(Paint.Style.FILL);
        paintProcess.setColor(colorProcess);
        rectSelected = new RectF();
        rectProcess = new RectF();
        rect = new Rect();
        amplituda = new Amplituda(getContext());
    }

    /**
     * Largest amplitude, or 0 for an empty list or one with no positive values; prepare() uses it
     * to fit the tallest bar to the view height.
     */
    private int getMax() {
        int i = 0;
        for (int k : list) {
            if (k > i) {
                i = k;
            }
        }
        return i;
    }

    private void handlePrepared(MediaPlayer mp) {
        handler.sendEmptyMessage(0);
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public int getDuration() {
        return duration;
    }

    public int getEndSelected() {
        return getStartSelected() + durationSelected;
    }

    /**
     * Converts the window's distance from the waveform start into milliseconds. For example,
     * window left 200, left -100, waveLength 600 and duration 30000 give (300 / 600) * 30000 =
     * 15000. The result is then clamped so the span ends no later than duration.
     */
    public int getStartSelected() {
        int start = (int) (((rectSelected.left - left) / waveLength) * duration);
        if (start + durationSelected > duration) {
            start = duration - durationSelected;
        }
        return start;
    }

    public int getTimeStart() {
        return timeStart;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Draws the window first so the bars paint over it, then the bars shifted by left, then the
     * marker, which is hidden during a drag.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRoundRect(rectSelected, radius, radius, paintSelected);
        canvas.save();
        canvas.translate(left, 0);
        int height = getHeight();
        // Retried here because prepare() may run before layout, while getHeight() is still 0 and
        // heightScale stays 0.
        if (heightScale == 0 && !list.isEmpty()) {
            prepare();
        }
        int mRight = 0;
        for (int i = 0; i < list.size(); i++) {
            int st = list.get(i);
            //draw rect from start left position, top position, right position, bottom position
            rect.left = mRight;
            rect.top = 0;
            rect.right = mRight + scale;
            // A non-positive amplitude is drawn 1 px tall so silence stays visible; amplitude 40
            // with heightScale 2.5 gives a 100 px bar.
            rect.bottom = st <= 0 ? 1 : (int) (list.get(i) * heightScale);
            // A bar gets the highlight color only if it lies entirely inside the window, comparing
            // its view x (bar x plus left) against the window edges.
            if (rect.left + left >= rectSelected.left && rect.right + left <= rectSelected.right) {
                paint.setColor(colorSelected);
            } else {
                paint.setColor(colorBackground);
            }
            canvas.save();
            // Centers each bar vertically within the view height.
            canvas.translate(0, ((float) (height - rect.height())) / 2);
            canvas.drawRect(rect, paint);
            canvas.restore();
            mRight = rect.right;
        }
        canvas.restore();
        if (!isTouch) {
            canvas.drawRoundRect(rectProcess, radius, radius, paintProcess);
        }
    }

    private float dpToPx(float dps) {
        // Uses the system display density rather than the view's context.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return dps * density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before the view is ready leaves the gesture unconsumed, so no later
        // events of it arrive here.
        if (!ready) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dx = event.getX();
                tempLeft = left;
                isTouch = true;
                if (ready) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    // Cancelling marks the animator as cancelled, so its end listener does not
                    // seek and restart the loop mid-drag.
                    valueAnimator.cancel();
                }
                if (onTrimAudioListener != null) {
                    onTrimAudioListener.onStartTrackingTouch();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (onTrimAudioListener != null) {
                    onTrimAudioListener.onStopTrackingTouch();
                }
                if (onTrimAudioListener != null) {
                    onTrimAudioListener.onTrimAudio(getStartSelected(), getEndSelected());
                }
                // Stores the new start so the next playAudio or loop seeks to the dragged
                // position.
                if (ready) timeStart = getStartSelected();
                // Puts the marker back at the window's left edge, ready for the next sweep.
                rectProcess.left = rectSelected.left - (processWidth / 2);
                rectProcess.right = (int) (rectSelected.left + processWidth);
                isTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the drag distance to the left offset captured at ACTION_DOWN.
                float ss = event.getX() - dx;
                left = tempLeft + ss;
                // Two clamps apply: the waveform start cannot pass right of the window, and the
                // window cannot pass the waveform end. With window left 200, width 100 and
                // waveLength 600, left stays within [-300, 200].
                if (left > rectSelected.left) {
                    left = rectSelected.left;
                } else {
                    float r = (rectSelected.left - left) + rectSelected.width();
                    if (r > waveLength) {
                        left = rectSelected.left + rectSelected.width() - waveLength;
                    }
                }
                if (onTrimAudioListener != null) {
                    onTrimAudioListener.onTimeTrimChanged(getStartSelected(), getEndSelected());
                }
                invalidate();
                return true;
        }
        invalidate();
        return true;
    }

    /**
     * Must run after layout for getHeight() and getWidth() to be meaningful; onDraw calls it again
     * while heightScale is still 0. Each call builds a new animator.
     */
    private void prepare() {
        int max = getMax();
        if (max != 0) {
            heightScale = ((float) getHeight() / (float) max);
        }
        calculateRect();
        setupAnimator();
    }

    public void pauseMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * The seek completion, not this method, starts the animator through the listener set in
     * prepareMedia, keeping the marker in step with playback.
     */
    public void playAudio() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(timeStart);
            mediaPlayer.start();
        }
    }

    /**
     * Nulling the player turns later calls on it into no-ops. Every setAudio* method calls this
     * before creating a new player.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    public void reset() {
        if (valueAnimator != null) valueAnimator.resume();
    }

    /**
     * Prepared events feed the readiness count. Seek completion starts the current animator, which
     * is how each loop's marker sweep begins.
     */
    private void prepareMedia() {
        mediaPlayer.setOnPreparedListener(TrimAudioView.this::handlePrepared);
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (valueAnimator != null) {
                valueAnimator.start();
            }
        });
    }

    public void setAudioAssets(String pathAssets, int durationSelected, int timeStart) {
        // Counters are reset before release() so stale signals from a previous clip cannot
        // complete the new one.
        count = 0;
        ready = false;
        pathAudio = pathAssets;
        this.timeStart = timeStart;
        this.durationSelected = durationSelected;
        release();
        mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getResources().getAssets().openFd(pathAudio);
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // Preparation is asynchronous; its callback supplies one of the two readiness signals.
            mediaPlayer.prepareAsync();
            prepareMedia();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Posting runs the loader on the main thread after the current message, so the AsyncTask
        // is executed from the main thread.
        post(this::loadAssetsAudio);
    }

    public void setAudioPath(String pathAudio, int durationSelected, int timeStart) {
        // Null or empty paths are ignored and the current clip is kept.
        if (pathAudio == null || pathAudio.equals("")) return;
        currentPath = pathAudio;
        count = 0;
        ready = false;
        this.pathAudio = pathAudio;
        this.timeStart = timeStart;
        this.durationSelected = durationSelected;
        release();
        mediaPlayer = new MediaPlayer();
        invalidate();
        try {
            mediaPlayer.setDataSource(pathAudio);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnSeekCompleteListener(mp -> {
                if (valueAnimator != null) {
                    valueAnimator.start();
                }
            });
            prepareMedia();
        } catch (IOException e) {
            e.printStackTrace();
        }
        post(this::loadPathAudio);
    }

    public void setAudioRaw(int pathRaw, int durationSelected, int timeStart) {
        count = 0;
        ready = false;
        rawAudio = pathRaw;
        this.timeStart = timeStart;
        this.durationSelected = durationSelected;
        release();
        // MediaPlayer.create returns an already prepared player, so the prepared signal is sent
        // directly rather than awaited.
        mediaPlayer = MediaPlayer.create(getContext(), pathRaw);
        prepareMedia();
        handlePrepared(mediaPlayer);
        post(this::loadRawAudio);
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    /**
     * Clamps the span to the clip length. If ending the old animator makes its listener seek, the
     * seek-complete callback later starts whatever animator the field holds, which prepare() has
     * by then replaced with one of the new length.
     */
    public void setDurationSelected(int durationSelected) {
        this.durationSelected = durationSelected;
        if (this.durationSelected > duration) {
            this.durationSelected = duration;
        }
        if (valueAnimator != null) {
            valueAnimator.end();
        }
        prepare();
    }

    public void setOnTrimVideoListener(OnTrimAudioListener onTrimAudioListener) {
        this.onTrimAudioListener = onTrimAudioListener;
    }

    public void setTimeStart(int timeStart) {
        this.timeStart = timeStart;
    }

    /**
     * After stop() the MediaPlayer must be prepared again before it can restart, per the
     * MediaPlayer state rules.
     */
    public void stopMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    /**
     * Positions the waveform so that timeStart sits at the window's left edge. For example,
     * timeStart 15000, duration 30000 and waveLength 600 give x 300; with window left 200, left
     * becomes -100.
     */
    private void calculateLeft() {
        int x = (int) ((((float) timeStart) / ((float) duration)) * waveLength);
        left = rectSelected.left - x;
    }

    /**
     * Window width is durationSelected * waveLength / duration in integer math, capped at the view
     * width minus 10 dp, then centered. For example, 5000 * 600 / 30000 = 100 px in a 1080 px view
     * puts the left edge at 490.
     */
    private void calculateRect() {
        if (duration == 0) return;
        int r = (durationSelected * waveLength) / duration;
        float ww = getWidth() - dpToPx(10);
        r = r > ww ? (int) ww : r;
        rectSelected.top = 0;
        rectSelected.bottom = getHeight();
        rectSelected.left = (float) (getWidth() - r) / 2;
        rectSelected.right = rectSelected.left + r;
        calculateLeft();
        rectProcess.left = rectSelected.left - (processWidth / 2);
        rectProcess.right = (int) (rectSelected.left + processWidth);
        rectProcess.top = 0;
        rectProcess.bottom = getHeight();
    }

    private void loadAssetsAudio() {
        new LoadByteAudioAssets().execute(pathAudio);
    }

    private void loadPathAudio() {
        new LoadByteAudioPath().execute(pathAudio);
    }

    private void loadRawAudio() {
        new LoadByteAudioRaw().execute(rawAudio);
    }

    /**
     * Animates 0 to 1 over durationSelected ms, and a null interpolator makes ValueAnimator
     * linear. The update listener moves the marker across the window width, centered on its
     * position.
     */
    private void setupAnimator() {
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(valueAnimator -> {
            float value = (float) valueAnimator.getAnimatedValue();
            rectProcess.left = (int) (rectSelected.left + rectSelected.width() * value) - (processWidth / 2);
            rectProcess.right = rectProcess.left + processWidth;
            invalidate();
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            // cancel() also invokes onAnimationEnd, so this flag limits the loop seek to natural
            // completion.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mediaPlayer != null && !isTouch && !cancelled) {
                    mediaPlayer.seekTo(timeStart);
                }
                super.onAnimationEnd(animation);
            }
        });
        valueAnimator.setInterpolator(null);
        valueAnimator.setDuration(durationSelected);
    }

    /**
     * Extracts amplitudes from a raw resource off the main thread, then stores the results, runs
     * prepare() and sends the second readiness signal on the main thread.
     */
    public class LoadByteAudioRaw extends AsyncTask<Integer, Void, Void> {

        private AmplitudaResult<Integer> result;

        private LoadByteAudioRaw() {
        }

        @Override
        public Void doInBackground(Integer... uri) {
            // Runs off the main thread; duration, list and waveLength are written in onPostExecute.
            result = amplituda.processAudio(uri[0].intValue()).compress(10).get();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            duration = (int) result.getAudioDuration(AmplitudaResult.DurationUnit.MILLIS);
            list = result.amplitudesAsList();
            waveLength = list.size() * scale;
            prepare();
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Same flow as the raw loader, but it also clamps durationSelected to the clip length, so a
     * clip no longer than the window leaves ready false.
     */
    public class LoadByteAudioPath extends AsyncTask<String, Void, Void> {

        private AmplitudaResult<String> result;

        private LoadByteAudioPath() {
        }

        @Override
        public Void doInBackground(String... uri) {
            result = amplituda.processAudio(uri[0]).compress(10).get();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            duration = (int) result.getAudioDuration(AmplitudaResult.DurationUnit.MILLIS);
            if (durationSelected > duration) {
                durationSelected = duration;
            }
            list = result.amplitudesAsList();
            waveLength = list.size() * scale;
            prepare();
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Same flow as the raw loader for an asset path; durationSelected is not clamped here.
     */
    public class LoadByteAudioAssets extends AsyncTask<String, Void, Void> {

        private AmplitudaResult<String> result;

        private LoadByteAudioAssets() {
        }

        @Override
        public Void doInBackground(String... uri) {
            result = amplituda.processAudioAssets(uri[0]).compress(10).get();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            duration = (int) result.getAudioDuration(AmplitudaResult.DurationUnit.MILLIS);
            list = result.amplitudesAsList();
            waveLength = list.size() * scale;
            prepare();
            handler.sendEmptyMessage(0);
        }
    }
}
