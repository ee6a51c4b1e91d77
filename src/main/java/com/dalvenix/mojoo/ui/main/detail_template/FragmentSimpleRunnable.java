/*
 * Runs one of two simple DetailTemplateFragment tasks, chosen by the id given at construction.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

/**
 * Runs one of two fragment actions, chosen by the action id.
 */
public final class FragmentSimpleRunnable implements Runnable {
    public final int actionId;
    public final DetailTemplateFragment fragment;

    public FragmentSimpleRunnable(DetailTemplateFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                DetailTemplateFragment.onSimpleTaskRun(fragment);
                return;
            // Only id 0 runs the task itself. Any other value runs the done callback.
            default:
                DetailTemplateFragment.onSimpleTaskDone(fragment);
                return;
        }
    }
}
