/*
 * Shows a strip of up to ten thumbnails sampled from a video under a SelectTimeVideoView overlay,
 * and passes that overlay's trim callbacks on to an outside listener. setVideo stores the
 * requested selection and starts FrameExtractTask, which reads the duration and fills the shared
 * frames list off the main thread. Its onPostExecute then builds the RecyclerView adapter over
 * that list and hands the duration and selection to the overlay. Both child views stay invisible
 * until the overlay reports onReady, and init posts a runnable that resizes the strip once the
 * view has real dimensions.
 */
package com.lorviro.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorviro.video.adapter.FrameAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class TrimVideoView extends FrameLayout implements OnTrimVideoListener {
    /**
     * Writes duration and frames on the background thread; only onPostExecute touches views, on
     * the main thread.
     */
    public final class FrameExtractTask extends AsyncTask<String, Void, Void> {
        @Override
        public final Void doInBackground(String... params) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(params[0]);
                // The duration is in milliseconds. parseInt throws if the key is absent, and
                // rethrow$ passes that on unchanged.
                TrimVideoView.this.duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                TrimVideoView.this.frames.clear();
                // One frame per whole second, clamped to 1..10: 25000 ms gives 25, capped to 10,
                // so step is 2500 ms and frames are taken at 0, 2.5, ..., 22.5 s, while 500 ms
                // gives 0, raised to 1, with one frame at 0.
                int framesCount = TrimVideoView.this.duration / 1000;
                if (framesCount > 10) {
                    framesCount = 10;
                }
                if (framesCount < 1) {
                    // clips shorter than one second still get a single sampling step
                    framesCount = 1;
                }
                int step = TrimVideoView.this.duration / framesCount;
                // Keeps the loop advancing when duration is 0; the loop then runs once, at time 0.
                if (step < 1) {
                    step = 1;
                }
                // step is in milliseconds, frame times are in microseconds
                for (long time = 0; time < (long) framesCount * step * 1000; time += step * 1000L) {
                    // Asks for the sync frame closest to the time.
                    Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    // A missing or empty frame ends extraction early; frames keeps what was added
                    // so far, and onPostExecute still runs with that partial list.
                    if (bitmap == null || bitmap.getHeight() <= 0 || bitmap.getWidth() <= 0) {
                        return null;
                    }
                    // Scales to 200 px wide, keeping the aspect ratio with integer division: a
                    // 1920x1080 frame becomes 200x112.
                    TrimVideoView.this.frames.add(Bitmap.createScaledBitmap(bitmap, 200,
                            bitmap.getHeight() * 200 / bitmap.getWidth(), false));
                }
                return null;
            } catch (Throwable throwable) {
                throw rethrow$(throwable);
            } finally {
                releaseRetriever(mediaMetadataRetriever);
            }
        }

        /**
         * Swallows any exception from release so it cannot replace the result or exception leaving
         * the try block.
         */
        private void releaseRetriever(MediaMetadataRetriever retriever) {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground has finished filling frames; setTime
            // then gets the measured duration together with the values stored by setVideo.
            TrimVideoView.this.setupRecyclerView();
            TrimVideoView.this.selectTimeVideoView.setTime(TrimVideoView.this.durationSelected, TrimVideoView.this.timeStart, TrimVideoView.this.duration, TrimVideoView.this.maxTime);
        }

        /**
         * The cast to T is unchecked and erased, so the original throwable, checked or not, is
         * thrown unwrapped; the RuntimeException return type only lets callers write throw
         * rethrow$(...).
         */
        private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Video length in milliseconds, set by FrameExtractTask; 0 until an extraction reads it.
     */
    private int duration;
    private int durationSelected;
    /**
     * The same list object is handed to FrameAdapter, so clearing it in a later extraction also
     * empties the adapter's data.
     */
    private ArrayList<Bitmap> frames;
    private int maxTime;
    private OnTrimVideoListener onTrimVideoListener;
    private RecyclerView recyclerView;
    private SelectTimeVideoView selectTimeVideoView;
    /**
     * Handle width in pixels from the selectWidth attribute (default 20); the strip is inset by
     * this on each side.
     */
    private float selectedWidth;
    private int timeStart;

    public TrimVideoView(@NonNull Context context) {
        super(context);
        this.frames = new ArrayList();
        init(null);
    }

    public TrimVideoView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.frames = new ArrayList();
        init(attributeSet);
    }

    public TrimVideoView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.frames = new ArrayList();
        init(attributeSet);
    }

    // Entry point used by the runnable posted from init.
    public static void syncRecyclerLayout(TrimVideoView trimVideoView) {
        trimVideoView.layoutRecyclerView();
    }

    /**
     * True only for names of at least 8 characters containing one of the listed symbols; shorter
     * names never count as special.
     */
    private boolean checkStringHasSpecialChar(String name) {
        return name.length() >= 8 && Pattern.compile("[!@#$%&*()_+=|<>?{}\\[\\]~-]").matcher(name).find();
    }

    /**
     * Takes the last segment after splitting on the platform separator, which split treats as a
     * regex; for special names it uses the last segment of the file Uri string instead, with '%'
     * and '-' removed.
     */
    private String getNameVideo(String path) {
        String fileSeparator = File.separator;
        String[] parts = path.split(fileSeparator);
        String name = parts[parts.length - 1];
        if (checkStringHasSpecialChar(name)) {
            String[] uriParts = Uri.fromFile(new File(path)).toString().split(fileSeparator);
            name = uriParts[uriParts.length - 1].replaceAll("%", "").replace("-", "");
        }
        return name;
    }

    private void init(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.TrimVideoView);
        this.selectedWidth = typedArray.getDimension(R.styleable.TrimVideoView_selectWidth, 20.0f);
        int color = typedArray.getColor(R.styleable.TrimVideoView_selectColor, Color.BLACK);
        typedArray.recycle();
        this.recyclerView = new RecyclerView(getContext());
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Before the first layout getWidth and getHeight are 0, so these sizes are provisional;
        // the posted runnable recomputes them, e.g. a 1080x200 view with 20 px handles gives a
        // 1040x150 strip.
        LayoutParams layoutParams = new LayoutParams((int) (((float) getWidth()) - (this.selectedWidth * 2.0f)), (int) (((float) getHeight()) * 0.75f));
        layoutParams.gravity = Gravity.CENTER;
        addView(this.recyclerView, layoutParams);
        // Hidden until onReady.
        this.recyclerView.setVisibility(View.INVISIBLE);
        this.selectTimeVideoView = new SelectTimeVideoView(getContext());
        this.selectTimeVideoView.setOnTrimVideoListener(this);
        this.selectTimeVideoView.setSelectColor(color);
        this.selectTimeVideoView.setSelectedWidth(this.selectedWidth);
        // Added after the RecyclerView, so the overlay draws on top of the thumbnails and gets
        // touches first.
        addView(this.selectTimeVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.selectTimeVideoView.setVisibility(View.INVISIBLE);
        // resizes the frame list once the view has its real size
        post(() -> syncRecyclerLayout(this));
    }

    private void layoutRecyclerView() {
        // When the view is not attached, the resize is skipped and nothing retries it.
        if (isAttachedToWindow()) {
            LayoutParams layoutParams = (LayoutParams) this.recyclerView.getLayoutParams();
            layoutParams.width = (int) (((float) getWidth()) - (this.selectedWidth * 2.0f));
            layoutParams.height = (int) (((float) getHeight()) * 0.75f);
            layoutParams.gravity = Gravity.CENTER;
            this.recyclerView.setLayoutParams(layoutParams);
        }
    }

    private void setupRecyclerView() {
        // GridLayoutManager rejects a span count below 1, so an empty list leaves the strip
        // without an adapter; a span count equal to the frame count puts all thumbnails in one
        // row.
        if (this.frames.size() > 0) {
            this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), this.frames.size()));
            this.recyclerView.setAdapter(new FrameAdapter(this.frames));
        }
    }

    public void disableDrawProcess() {
        this.selectTimeVideoView.disableDrawProcess();
    }

    @Override
    public void onReady() {
        // Forwards before revealing the strip and overlay; with no listener set, only the views
        // become visible.
        if (this.onTrimVideoListener != null) {
            this.onTrimVideoListener.onReady();
        }
        this.recyclerView.setVisibility(View.VISIBLE);
        this.selectTimeVideoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTimeEndChanged(int timeEnd) {
        if (this.onTrimVideoListener != null) {
            this.onTrimVideoListener.onTimeEndChanged(timeEnd);
        }
    }

    @Override
    public void onTimeRun(int time) {
        if (this.onTrimVideoListener != null) {
            this.onTrimVideoListener.onTimeRun(time);
        }
    }

    @Override
    public void onTimeSelected(int timeStart, int timeEnd) {
        if (this.onTrimVideoListener != null) {
            this.onTrimVideoListener.onTimeSelected(timeStart, timeEnd);
        }
    }

    @Override
    public void onTimeStartChanged(int timeStart) {
        if (this.onTrimVideoListener != null) {
            this.onTrimVideoListener.onTimeStartChanged(timeStart);
        }
    }

    public void pauseDrawProcess() {
        this.selectTimeVideoView.pauseAnimator();
    }

    public void resumeDrawProcess() {
        this.selectTimeVideoView.resumeAnimator();
    }

    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        this.onTrimVideoListener = onTrimVideoListener;
    }

    /**
     * durationSelected, timeStart and maxTime reach selectTimeVideoView only after extraction
     * finishes, together with the measured duration.
     */
    public void setVideo(String path, int durationSelected, int timeStart, int maxTime) {
        // Stored before the task starts because onPostExecute reads them; each call starts a new
        // task, and overlapping tasks share duration and frames.
        this.maxTime = maxTime;
        this.durationSelected = durationSelected;
        this.timeStart = timeStart;
        new FrameExtractTask().execute(new String[]{path});
    }

    public void startDrawProcess() {
        this.selectTimeVideoView.startDrawProcess();
    }

    public void stopTimeAnimation() {
        this.selectTimeVideoView.stopTimeAnimation();
    }
}
