package app.dispatch.view;

import com.lorviro.video.SelectTimeVideoView;

/**
 * Runnable that passes three int values to a SelectTimeVideoView, chosen by a mode.
 */
public final class VideoFormatRunnable implements Runnable {

    /**
     * Mode 0 passes the three values straight to SelectTimeVideoView. Any other mode does
     * nothing.
     */
    public final int mode;
    public final Object target;
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;

    public VideoFormatRunnable(Object target, int firstValue, int secondValue, int thirdValue, int mode) {
        this.mode = mode;
        this.target = target;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> SelectTimeVideoView.updateSelection((SelectTimeVideoView) target, firstValue, secondValue, thirdValue);
        }
    }
}
