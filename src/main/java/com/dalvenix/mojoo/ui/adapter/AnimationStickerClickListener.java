/*
 * Forwards a click to a static handler with the stored adapter, position and clicked view; the
 * constructor used fixes the type, so the adapter's class always matches the cast in onClick.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AnimationStickerClickListener implements android.view.View.OnClickListener {
    // Selects which handler onClick dispatches to.
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final int position;

    /**
     * Sets type 1, which onClick routes to the sticker title handler.
     */
    public AnimationStickerClickListener(int position, StickerTitleAdapter stickerTitleAdapter) {
        this.type = 1;
        this.position = position;
        this.adapter = stickerTitleAdapter;
    }

    /**
     * Sets type 0, which routes clicks to the edit animation item handler.
     */
    public AnimationStickerClickListener(ItemEditAnimationAdapter itemEditAnimationAdapter, int position) {
        this.type = 0;
        this.adapter = itemEditAnimationAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ItemEditAnimationAdapter.ViewHolder.onItemClick((ItemEditAnimationAdapter) this.adapter, this.position, view);
                return;
            default:
                StickerTitleAdapter.onTitleClick(this.position, (StickerTitleAdapter) this.adapter, view);
                return;
        }
    }
}
