/*
 * Relays LiveData changes to one of three DetailTemplateFragment handlers, chosen by the id given
 * at construction. The id also fixes the type that the value is cast to before the hand-off.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import com.dalvenix.mojoo.common.models.Message;

import java.util.List;

/**
 * Forwards a changed value to one of the fragment's handlers, chosen by the action id.
 */
public final class FragmentBitmapObserver implements Observer {
    public final int actionId;
    public final DetailTemplateFragment fragment;

    public FragmentBitmapObserver(DetailTemplateFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Id 0 expects a List, id 1 expects a Bitmap, and every other id expects a Message. A
        // value of the wrong type throws ClassCastException, while null passes through to the
        // handler.
        switch (actionId) {
            case 0:
                DetailTemplateFragment.onPathsChanged(fragment, (List) value);
                return;
            case 1:
                DetailTemplateFragment.onBitmapChanged(fragment, (Bitmap) value);
                return;
            default:
                DetailTemplateFragment.onBitmapMessageChanged(fragment, (Message) value);
                return;
        }
    }
}
