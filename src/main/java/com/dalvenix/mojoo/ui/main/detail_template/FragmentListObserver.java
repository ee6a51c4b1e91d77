/*
 * Relays LiveData changes to one of three DetailTemplateFragment list handlers, chosen by the id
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
public final class FragmentListObserver implements Observer {
    public final int actionId;
    public final DetailTemplateFragment fragment;

    public FragmentListObserver(DetailTemplateFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Ids 0 and 1 accept any List. Other ids cast to ArrayList, so a List of another class,
        // such as an immutable one, throws ClassCastException there.
        switch (actionId) {
            case 0:
                DetailTemplateFragment.onListChanged(fragment, (List) value);
                return;
            case 1:
                DetailTemplateFragment.onListUpdated(fragment, (List) value);
                return;
            default:
                DetailTemplateFragment.onArrayListChanged(fragment, (ArrayList) value);
                return;
        }
    }
}
