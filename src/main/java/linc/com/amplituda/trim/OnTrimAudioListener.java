/*
 * Callbacks for a trim control: position range, time range, readiness, and touch start and stop.
 */
package linc.com.amplituda.trim;

public interface OnTrimAudioListener {
    void onTrimAudio(int startX, int endX);

    void onReady();

    void onTimeTrimChanged(int startTime,int endTime);

    void onStopTrackingTouch();

    void onStartTrackingTouch();
}
