/*
 * Dispatches a click by type to one of three static handlers, each taking a receiver, two extra
 * arguments and the clicked view. All three are stored as Object and cast in onClick, and their
 * roles differ per type, so the constructor call must order them for the handler that the type
 * selects.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.ui.dialog.PurchaseProDialog;
import com.giphy.sdk.core.models.Media;

public final class GifPurchaseClickListener implements android.view.View.OnClickListener {
    // Selects which handler onClick dispatches to.
    public final int type;
    public final Object receiver;
    public final Object firstArgument;
    public final Object secondArgument;

    public GifPurchaseClickListener(Object receiver, int type, Object firstArgument, Object secondArgument) {
        this.type = type;
        this.receiver = receiver;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GifAdapter gifAdapter = (GifAdapter) this.firstArgument;
                Media media = (Media) this.secondArgument;
                GifAdapter.ViewHolder.onGifClick((GifAdapter.ViewHolder) this.receiver, gifAdapter, media, view);
                return;
            // For type 1 the receiver slot holds the Audio item, while the two arguments hold the
            // holder and its adapter.
            case 1:
                ShowMusicServerAdapter.ViewHolder viewHolder = (ShowMusicServerAdapter.ViewHolder) this.firstArgument;
                ShowMusicServerAdapter showMusicServerAdapter = (ShowMusicServerAdapter) this.secondArgument;
                ShowMusicServerAdapter.ViewHolder.onFavoriteClick((Audio) this.receiver, viewHolder, showMusicServerAdapter, view);
                return;
            // Type 2 and any unknown type reach the lifetime SKU handler with two drawables.
            default:
                Drawable firstDrawable = (Drawable) this.firstArgument;
                Drawable secondDrawable = (Drawable) this.secondArgument;
                PurchaseProDialog.handleLifetimeSkuClick((PurchaseProDialog) this.receiver, firstDrawable, secondDrawable, view);
                return;
        }
    }
}
