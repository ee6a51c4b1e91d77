package com.js.seekbar;

/**
 * Unlike the platform listener, callbacks receive no seek bar argument, and progress is a long
 * rather than an int.
 */
public interface OnSeekBarChangeListener {

    /**
     * Notification that the progress level has changed. Clients can use the
     * fromUser parameter to distinguish user-initiated changes from those that
     * occurred programmatically.
     *
     * @param progress The current progress level.
     * @param fromUser True if the progress change was initiated by the user.
     */
    void onProgressChanged(long progress, boolean fromUser);

    /**
     * Notification that the user has started a touch gesture.
     */
    void onStartTrackingTouch();

    /**
     * Notification that the user has finished a touch gesture.
     */
    void onStopTrackingTouch();
}
