/*
 * Captures one picker row's image, adapter, selected flag and position at bind time and hands them
 * all to the thumbnail handler on click.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.view.View;

import com.dalvenix.mojoo.data.model.media.Image;

public final class MediaPickerClickListener implements android.view.View.OnClickListener {
    public final MediaPickerAdapter adapter;
    /**
     * Fixed at construction, so the handler sees the selection state from when this listener was
     * made.
     */
    public final boolean selected;
    public final Image image;
    public final int position;

    public MediaPickerClickListener(MediaPickerAdapter mediaPickerAdapter, boolean selected, Image image, int position) {
        this.image = image;
        this.adapter = mediaPickerAdapter;
        this.selected = selected;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MediaPickerAdapter.ViewHolder.onThumbClick(this.image, this.adapter, this.selected, this.position, view);
    }
}
