/*
 * Forwards a click to a static adapter handler along with the stored adapter, position and clicked
 * view, choosing the handler by type.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AlbumColorClickListener implements android.view.View.OnClickListener {
    // Selects which handler onClick dispatches to.
    public final int type;
    public final int position;
    public final RecyclerView.Adapter adapter;

    public AlbumColorClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AlbumMediaAdapter.ViewHolder.onAlbumItemClick((AlbumMediaAdapter) this.adapter, this.position, view);
                return;
            // Any type other than 0 lands here, so the adapter must then be a ColorTextAdapter or
            // the cast throws ClassCastException.
            default:
                ColorTextAdapter.ViewHolder.onColorCardClick((ColorTextAdapter) this.adapter, this.position, view);
                return;
        }
    }
}
