/*
 * Runs one of three delayed DetailTemplateFragment callbacks, chosen by the id given at
 * construction. No other state is kept.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

/**
 * Runs one of several fragment actions, chosen by the action id.
 */
public final class FragmentDelayRunnable implements Runnable {
    public final int actionId;
    public final DetailTemplateFragment fragment;

    public FragmentDelayRunnable(DetailTemplateFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                DetailTemplateFragment.onDelayElapsed(fragment);
                return;
            case 1:
                DetailTemplateFragment.onDelayedRefresh(fragment);
                return;
            // Every id other than 0 or 1 ends up here, so any unexpected id hides rather than
            // failing.
            default:
                DetailTemplateFragment.onDelayedHide(fragment);
                return;
        }
    }
}
