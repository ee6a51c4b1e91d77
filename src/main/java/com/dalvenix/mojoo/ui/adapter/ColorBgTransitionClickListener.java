/*
 * Forwards a click, with the stored adapter, position and clicked view, to one of three static
 * handlers chosen by type: a color background extra option, a transition item, or removing a
 * selected media entry.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorBgTransitionClickListener implements android.view.View.OnClickListener {
    // Selects which handler onClick dispatches to.
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public ColorBgTransitionClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ColorBgAdapter.onExtraOptionClick((ColorBgAdapter) this.adapter, this.position, view);
                return;
            case 1:
                ItemEditTransitionAdapter.ViewHolder.onItemClick((ItemEditTransitionAdapter) this.adapter, this.position, view);
                return;
            // Type 2 and any unknown type reach the remove handler, so the adapter must be a
            // MediaSelectAdapter.
            default:
                MediaSelectAdapter.ViewHolder.onRemoveClick((MediaSelectAdapter) this.adapter, this.position, view);
                return;
        }
    }
}
