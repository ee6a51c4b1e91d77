/*
 * Runnable bound to one MainFragment, where the caller picks the action at construction: kind 0
 * runs MainFragment.runQueuedTask on it, and any other kind runs MainFragment.runPostedTask.
 */
package com.dalvenix.mojoo.ui.main;

public final class MainFragmentAltJobRunner implements Runnable {
    public final int kind;
    public final MainFragment fragment;

    public MainFragmentAltJobRunner(MainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // kind selects which fragment task runs
        switch (kind) {
            case 0:
                MainFragment.runQueuedTask(fragment);
                return;
            default:
                MainFragment.runPostedTask(fragment);
        }
    }

}
