/*
 * Runs one of three DetailTemplateFragment callbacks for posted view work, chosen by the id given
 * at construction. No other state is kept.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

/**
 * Runs one of several fragment actions, chosen by the action id.
 */
public final class FragmentRunnable implements Runnable {
    public final int actionId;
    public final DetailTemplateFragment fragment;

    public FragmentRunnable(DetailTemplateFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                DetailTemplateFragment.onPostedViewReady(fragment);
                return;
            case 1:
                DetailTemplateFragment.onPostedViewUpdate(fragment);
                return;
            // Any id other than 0 or 1, including negatives, runs the reset callback rather than
            // failing.
            default:
                DetailTemplateFragment.onPostedViewReset(fragment);
                return;
        }
    }
}
