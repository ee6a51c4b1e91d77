/*
 * Adapts one StickerFragment to two listener interfaces, passing a GIF category click to
 * selectGifCategory and a logo click's string to onStickerPathSelected, each along with the held
 * fragment.
 */
package com.dalvenix.mojoo.ui.main.sticker;

import com.dalvenix.mojoo.interfaces.OnGifCategoryClickListener;
import com.dalvenix.mojoo.ui.adapter.LogoAdapter;

public final class StickerFragmentCallbacks implements OnGifCategoryClickListener, LogoAdapter.LogoListener {
    public final StickerFragment fragment;

    public StickerFragmentCallbacks(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void clickGifCategory(String str) {
        StickerFragment.selectGifCategory(this.fragment, str);
    }

    @Override
    public void onClickLogo(String str) {
        StickerFragment.onStickerPathSelected(this.fragment, str);
    }
}
