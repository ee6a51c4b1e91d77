/*
 * Relays LiveData changes to one of two DetailTemplateFragment handlers, chosen by the id given at
 * construction. The id also decides the cast applied to the value.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Forwards a changed value to one of the fragment's handlers, chosen by the action id.
 */
public final class FragmentFlagObserver implements Observer {
    public final int actionId;
    public final DetailTemplateFragment fragment;

    public FragmentFlagObserver(DetailTemplateFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Id 0 casts the value to Boolean and any other id casts it to List. A value of the other
        // type throws ClassCastException, while null passes either cast.
        switch (actionId) {
            case 0:
                DetailTemplateFragment.onFlagChanged(fragment, (Boolean) value);
                return;
            default:
                DetailTemplateFragment.onFlagListChanged(fragment, (List) value);
                return;
        }
    }
}
