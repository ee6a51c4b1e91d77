package com.lorviro.video;

/**
 * Hears the trimmer: times are ms in the video.
 */
public interface OnTrimVideoListener {
    void onReady();

    void onTimeStartChanged(int timeStart);

    void onTimeEndChanged(int timeEnd);

    /**
     * The selection after a drag ends.
     */
    void onTimeSelected(int timeStart, int timeEnd);

    /**
     * Where the play line is while the selection plays.
     */
    void onTimeRun(int time);
}
