/*
 * Click listener that forwards every click, with its view, to StickerFragment.ignoreClick.
 */
package com.dalvenix.mojoo.ui.main.sticker;

import android.view.View;

public final class StickerClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        StickerFragment.ignoreClick(view);
    }
}
