/*
 * Dispatches a click by type to one of three static handlers with an untyped receiver and argument
 * cast in onClick: a category's show-all action, font selection, or adding a local audio track.
 * Type 2 and any unknown type take the last route.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.view.View;

import com.dalvenix.mojoo.common.models.CategoryTemplate;
import com.dalvenix.mojoo.data.model.Audio;

public final class CategoryFontAudioClickListener implements android.view.View.OnClickListener {
    // Selects which handler onClick dispatches to.
    public final int type;
    public final Object receiver;
    public final Object argument;

    public CategoryFontAudioClickListener(Object receiver, Object argument, int type) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CategoryTemplateAdapter.CategoryTemplateViewHolder.onBindShowAllClick((CategoryTemplateAdapter.CategoryTemplateViewHolder) this.receiver, (CategoryTemplate) this.argument, view);
                return;
            case 1:
                // Here the receiver is the FontSelectAdapter itself, not a holder, and the
                // argument a String.
                FontSelectAdapter.ViewHolder.selectFont((FontSelectAdapter) this.receiver, (String) this.argument, view);
                return;
            default:
                ShowMusicLocalAdapter.ViewHolder.onAddClick((ShowMusicLocalAdapter) this.receiver, (Audio) this.argument, view);
                return;
        }
    }
}
