/*
 * Relays LiveData changes to one of three DetailTemplateFragment handlers, chosen by the id given
 * at construction. The id also decides whether the value is cast to a Message or to a String.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import androidx.lifecycle.Observer;

import com.dalvenix.mojoo.common.models.Message;

/**
 * Forwards a changed value to one of the fragment's handlers, chosen by the action id.
 */
public final class FragmentMessageObserver implements Observer {
    public final int actionId;
    public final DetailTemplateFragment fragment;

    public FragmentMessageObserver(DetailTemplateFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Id 0 and every id above 1 expect a Message, while id 1 expects a String. A value of the
        // wrong type throws ClassCastException.
        switch (actionId) {
            case 0:
                DetailTemplateFragment.onMessageChanged(fragment, (Message) value);
                return;
            case 1:
                DetailTemplateFragment.onTextChanged(fragment, (String) value);
                return;
            default:
                DetailTemplateFragment.onMessageUpdated(fragment, (Message) value);
                return;
        }
    }
}
