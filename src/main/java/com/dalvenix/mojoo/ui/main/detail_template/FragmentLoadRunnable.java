/*
 * Runs one of three DetailTemplateFragment loading callbacks, chosen by the id given at
 * construction. No other state is kept.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

/**
 * Runs one of several fragment actions, chosen by the action id.
 */
public final class FragmentLoadRunnable implements Runnable {
    public final int actionId;
    public final DetailTemplateFragment fragment;

    public FragmentLoadRunnable(DetailTemplateFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                DetailTemplateFragment.onLoadStarted(fragment);
                return;
            case 1:
                DetailTemplateFragment.onLoadProgress(fragment);
                return;
            // Any id other than 0 or 1 runs the finished callback, so an unexpected id never
            // throws here.
            default:
                DetailTemplateFragment.onLoadFinished(fragment);
                return;
        }
    }
}
