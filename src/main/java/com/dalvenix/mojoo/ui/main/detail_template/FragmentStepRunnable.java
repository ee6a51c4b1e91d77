/*
 * Runs one of three DetailTemplateFragment step callbacks, chosen by the id given at construction.
 * No other state is kept.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

/**
 * Runs one of several fragment actions, chosen by the action id.
 */
public final class FragmentStepRunnable implements Runnable {
    public final int actionId;
    public final DetailTemplateFragment fragment;

    public FragmentStepRunnable(DetailTemplateFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                DetailTemplateFragment.onStepStarted(fragment);
                return;
            case 1:
                DetailTemplateFragment.onStepAdvanced(fragment);
                return;
            // Any id other than 0 or 1 runs the finished step, so an unexpected id never throws
            // here.
            default:
                DetailTemplateFragment.onStepFinished(fragment);
                return;
        }
    }
}
