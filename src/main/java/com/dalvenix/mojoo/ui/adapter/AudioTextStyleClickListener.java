/*
 * Dispatches a click by type to one of four handlers, passing a receiver, a position, an item and
 * the clicked view. The two constructors differ only in parameter order and in typing the receiver
 * as an adapter; both fill the same fields. Types 0 to 2 call static audio play, local music play
 * and template item handlers, and any other type calls onTextStyleClicked directly on a
 * TextStyleAdapter receiver.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.common.models.TextStyleModel;
import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.data.model.Template;

public final class AudioTextStyleClickListener implements android.view.View.OnClickListener {
    // Selects which handler onClick dispatches to.
    public final int type;
    public final Object receiver;
    public final Object item;
    public final int position;

    /**
     * TextStyleAdapter uses this form with type 3 for each bound row.
     */
    public AudioTextStyleClickListener(RecyclerView.Adapter adapter, int position, Object item, int type) {
        this.type = type;
        this.receiver = adapter;
        this.position = position;
        this.item = item;
    }

    public AudioTextStyleClickListener(int position, Object receiver, Object item, int type) {
        this.type = type;
        this.receiver = receiver;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Audio audio = (Audio) this.item;
                AudioAdapter.onAudioPlayClick((AudioAdapter) this.receiver, this.position, audio, view);
                return;
            case 1:
                Audio localAudio = (Audio) this.item;
                ShowMusicLocalAdapter.onPlayClick((ShowMusicLocalAdapter) this.receiver, localAudio, this.position, view);
                return;
            case 2:
                Template template = (Template) this.item;
                TemplateAdapter.ItemTemplateHolder.handleItemClick((TemplateAdapter.ItemTemplateHolder) this.receiver, template, this.position, view);
                return;
            // Reached by type 3 and any other unlisted type; the receiver must be a
            // TextStyleAdapter.
            default:
                TextStyleModel textStyleModel = (TextStyleModel) this.item;
                ((TextStyleAdapter) this.receiver).onTextStyleClicked(this.position, textStyleModel, view);
                return;
        }
    }
}
