/*
 * One click listener class serves two screens: the index chosen at construction picks which static
 * handler receives the click.
 */
package com.dalvenix.mojoo.ui.main.sticker;

import android.view.View;

import com.dalvenix.mojoo.ui.main.font.FontFragment;

public final class IndexedClickListener implements View.OnClickListener {
    // Selects which fragment's handler receives the click
    public final int index;

    public IndexedClickListener(int i) {
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 reaches StickerFragment.onEmptyClick; any other value, negatives included, goes
        // to FontFragment.dispatchIgnoreClick.
        switch (this.index) {
            case 0:
                StickerFragment.onEmptyClick(view);
                return;
            default:
                FontFragment.dispatchIgnoreClick(view);
                return;
        }
    }
}
