/*
 * Sends each click to one of two DetailTemplateFragment listener handlers, chosen by the id given
 * at construction. The clicked view is passed on unchanged.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import android.view.View;

/**
 * Forwards a click to one of the fragment's handlers, chosen by the action id.
 */
public final class FragmentViewClickListener implements View.OnClickListener {
    public final int actionId;
    public final DetailTemplateFragment fragment;

    public FragmentViewClickListener(DetailTemplateFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                DetailTemplateFragment.onListenerPrimaryClicked(fragment, view);
                return;
            // Only id 0 reaches the primary handler. Every other value, including negative ones,
            // goes to the secondary handler.
            default:
                DetailTemplateFragment.onListenerSecondaryClicked(fragment, view);
                return;
        }
    }
}
