/*
 * Runnable bound to one MainActivity: kind 0 calls its loadData, and any other kind passes it to
 * MainActivity.enableTouchAfterDelay. The activity reference is held until the task runs.
 */
package com.dalvenix.mojoo.ui.main;

public final class MainActivityTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // kind selects which activity action this task runs
        switch (kind) {
            case 0:
                activity.loadData();
                return;
            default:
                MainActivity.enableTouchAfterDelay(activity);
        }
    }
}
