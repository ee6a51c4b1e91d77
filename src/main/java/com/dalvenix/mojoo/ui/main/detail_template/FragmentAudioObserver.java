/*
 * Relays LiveData changes to one of three DetailTemplateFragment handlers, chosen by the id given
 * at construction. The id also decides which type the incoming value is cast to.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import androidx.lifecycle.Observer;

import com.dalvenix.mojoo.data.model.Audio;

/**
 * Forwards a changed value to one of the fragment's handlers, chosen by the action id.
 */
public final class FragmentAudioObserver implements Observer {
    public final int actionId;
    public final DetailTemplateFragment fragment;

    public FragmentAudioObserver(DetailTemplateFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Id 0 casts the value to Audio, id 1 passes it on uncast, and any other id casts it to
        // Boolean. A value of the wrong type throws ClassCastException, but a null value passes
        // every cast.
        switch (actionId) {
            case 0:
                DetailTemplateFragment.onAudioChanged(fragment, (Audio) value);
                return;
            case 1:
                DetailTemplateFragment.onValueChanged(fragment, value);
                return;
            default:
                DetailTemplateFragment.onAudioFlagChanged(fragment, (Boolean) value);
                return;
        }
    }
}
