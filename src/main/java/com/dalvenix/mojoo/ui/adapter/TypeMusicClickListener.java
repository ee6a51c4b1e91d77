/*
 * Delegates every click to TypeMusicAdapter.ViewHolder.showUnavailableToast, passing the clicked
 * view.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.view.View;

public final class TypeMusicClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        TypeMusicAdapter.ViewHolder.showUnavailableToast(v);
    }
}
