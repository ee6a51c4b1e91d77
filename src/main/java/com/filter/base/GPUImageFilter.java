package com.filter.base;

import android.os.Handler;
import android.os.Looper;

import java.util.Random;

/**
 * GPUImage's filter with the timing the glitch filters share. While the preview plays,
 * startAnimation posts runnable, which calls calculate every timeFrame ms; when a video is saved,
 * setFrameInTime gives each frame its own random source, so a frame looks the same every time it
 * is rendered.
 */
public class GPUImageFilter extends jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter {

    /**
     * ms between two steps of the preview; 33 gives about 30 steps a second.
     */
    protected int timeFrame = 33;
    /**
     * Steps taken since the animation last started.
     */
    protected int dem;
    /**
     * Null until startAnimation or setFrameInTime; the filters keep their values while it is null.
     */
    protected Random random;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            dem++;
            calculate();
            handler.postDelayed(this, timeFrame);
        }
    };

    public GPUImageFilter() {
        super();
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public void setTimeFrame(int timeFrame) {
        this.timeFrame = timeFrame;
    }

    /**
     * One step of the animation; the filters pick their next values here.
     */
    public void calculate() {
    }

    public void startAnimation() {
        random = new Random();
    }

    public void stopAnimation() {
    }

    /**
     * Seeds the random source with the frame's time, so a saved frame at 1000 ms always gets the
     * same values.
     */
    public void setFrameInTime(int frameInTime) {
        random = new Random(frameInTime);
    }

    /**
     * The filters pin their values for a still image here.
     */
    public void stopForSave() {
    }
}
