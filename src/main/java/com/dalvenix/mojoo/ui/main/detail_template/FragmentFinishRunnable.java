/*
 * Runs one of two DetailTemplateFragment finish callbacks, chosen by the id given at construction.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

/**
 * Runs one of two fragment actions, chosen by the action id.
 */
public final class FragmentFinishRunnable implements Runnable {
    public final int actionId;
    public final DetailTemplateFragment fragment;

    public FragmentFinishRunnable(DetailTemplateFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                DetailTemplateFragment.onFinishPrepared(fragment);
                return;
            // Only id 0 runs the prepared step. Any other value runs the completed step.
            default:
                DetailTemplateFragment.onFinishCompleted(fragment);
                return;
        }
    }
}
