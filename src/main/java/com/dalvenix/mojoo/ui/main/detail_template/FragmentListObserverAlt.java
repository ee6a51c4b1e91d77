/*
 * Relays LiveData changes to one of three DetailTemplateFragment item handlers, chosen by the id
 * given at construction. The id also decides whether the value must be any List or specifically an
 * ArrayList.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards a changed value to one of the fragment's handlers, chosen by the action id.
 */
public final class FragmentListObserverAlt implements Observer {
    public final int actionId;
    public final DetailTemplateFragment fragment;

    public FragmentListObserverAlt(DetailTemplateFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Ids 0 and 1 take any List. Any other id casts to ArrayList and throws ClassCastException
        // for a List of a different class.
        switch (actionId) {
            case 0:
                DetailTemplateFragment.onItemsChanged(fragment, (List) value);
                return;
            case 1:
                DetailTemplateFragment.onItemsUpdated(fragment, (List) value);
                return;
            default:
                DetailTemplateFragment.onItemArrayChanged(fragment, (ArrayList) value);
                return;
        }
    }
}
