/*
 * Relays a changed list from LiveData to one of two DetailTemplateFragment template-list handlers,
 * chosen by the id given at construction.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Forwards a changed list to one of the fragment's handlers, chosen by the action id.
 */
public final class FragmentListUpdateObserver implements Observer {
    public final int actionId;
    public final DetailTemplateFragment fragment;

    public FragmentListUpdateObserver(DetailTemplateFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Both branches cast to List, so any non-list value throws ClassCastException. Only id 0
        // goes to the changed handler.
        switch (actionId) {
            case 0:
                DetailTemplateFragment.onTemplateListChanged(fragment, (List) value);
                return;
            default:
                DetailTemplateFragment.onTemplateListUpdated(fragment, (List) value);
                return;
        }
    }
}
