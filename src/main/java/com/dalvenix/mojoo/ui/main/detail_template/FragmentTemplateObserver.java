/*
 * Relays LiveData changes to one of three DetailTemplateFragment template handlers, chosen by the
 * id given at construction. The id also decides whether the value is treated as a Message, a
 * Boolean or a Template.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import androidx.lifecycle.Observer;

import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.data.model.Template;

/**
 * Forwards a changed value to one of the fragment's handlers, chosen by the action id.
 */
public final class FragmentTemplateObserver implements Observer {
    public final int actionId;
    public final DetailTemplateFragment fragment;

    public FragmentTemplateObserver(DetailTemplateFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Id 0 casts to Message, id 1 to Boolean, and any other id to Template. A value of the
        // wrong type throws ClassCastException, while null passes every cast to the handler.
        switch (actionId) {
            case 0:
                DetailTemplateFragment.onTemplateMessageChanged(fragment, (Message) value);
                return;
            case 1:
                DetailTemplateFragment.onTemplateFlagChanged(fragment, (Boolean) value);
                return;
            default:
                DetailTemplateFragment.onTemplateChanged(fragment, (Template) value);
                return;
        }
    }
}
