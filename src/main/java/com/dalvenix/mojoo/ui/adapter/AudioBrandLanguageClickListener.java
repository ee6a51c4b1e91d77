/*
 * Dispatches a click by type to one of three static handlers, each taking a receiver, an item and
 * the clicked view: audio download, brand kit delete, or language item selection. Receiver and
 * argument are held as Object and cast in onClick, so the caller must pass types that match the
 * chosen handler.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.view.View;

import com.dalvenix.mojoo.common.models.Language;
import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.ui.main.languages.LanguagesFragment;

public final class AudioBrandLanguageClickListener implements android.view.View.OnClickListener {
    // Selects which handler onClick dispatches to.
    public final int type;
    public final Object receiver;
    public final Object argument;

    public AudioBrandLanguageClickListener(Object receiver, Object argument, int type) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AudioAdapter.onAudioDownloadClick((AudioAdapter) this.receiver, (Audio) this.argument, view);
                return;
            case 1:
                SeeAllColorAdapter.ViewHolder.onDeleteClick((SeeAllColorAdapter) this.receiver, (BrandKit) this.argument, view);
                return;
            // Type 2 and any unknown type both end up at the language handler.
            default:
                LanguagesFragment.onLanguageItemClick((LanguagesFragment) this.receiver, (Language) this.argument, view);
                return;
        }
    }
}
