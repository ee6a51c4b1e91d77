/*
 * Runs one of four DetailTemplateFragment static callbacks, chosen by an int id fixed at
 * construction. This lets one class stand in for several separate tasks that are posted for the
 * same fragment.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

/**
 * Runs one of several fragment actions, chosen by the action id.
 */
public final class FragmentActionRunnable implements Runnable {
    public final int actionId;
    public final DetailTemplateFragment fragment;

    public FragmentActionRunnable(DetailTemplateFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                DetailTemplateFragment.onActionStarted(fragment);
                return;
            case 1:
                DetailTemplateFragment.onActionRefreshed(fragment);
                return;
            case 2:
                DetailTemplateFragment.onActionCompleted(fragment);
                return;
            // Any id other than 0, 1 or 2, including a negative one, reaches the dismissed
            // callback, so an out-of-range id never throws.
            default:
                DetailTemplateFragment.onActionDismissed(fragment);
                return;
        }
    }
}
