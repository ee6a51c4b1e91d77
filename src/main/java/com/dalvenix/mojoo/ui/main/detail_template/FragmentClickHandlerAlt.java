/*
 * Sends each click to one of two alternate DetailTemplateFragment handlers, chosen by the id given
 * at construction. The clicked view is passed on unchanged.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import android.view.View;

/**
 * Forwards a click to one of the fragment's handlers, chosen by the action id.
 */
public final class FragmentClickHandlerAlt implements View.OnClickListener {
    public final int actionId;
    public final DetailTemplateFragment fragment;

    public FragmentClickHandlerAlt(DetailTemplateFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                DetailTemplateFragment.onAltPrimaryViewClicked(fragment, view);
                return;
            // Only id 0 reaches the alternate primary handler. Any other id, including a negative
            // one, goes to the alternate secondary handler.
            default:
                DetailTemplateFragment.onAltSecondaryViewClicked(fragment, view);
                return;
        }
    }
}
