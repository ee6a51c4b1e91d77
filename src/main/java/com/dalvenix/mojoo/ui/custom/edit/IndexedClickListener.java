/*
 * Sends a click on to a handler chosen by its fixed type: 0 goes to
 * EditTrendingSoundView.onEmptyClick, and any other value goes to NativeAdAdmobExit.handleClick.
 */
package com.dalvenix.mojoo.ui.custom.edit;

import android.view.View;

import com.torvovex.trueads.admob.nativead.NativeAdAdmobExit;

public final class IndexedClickListener implements View.OnClickListener {

    /**
     * Final, so it is fixed at construction and the routing for this instance never changes.
     */
    public final int type;

    public IndexedClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                EditTrendingSoundView.onEmptyClick(view);
                break;
            default:
                NativeAdAdmobExit.handleClick(view);
        }
    }

}
