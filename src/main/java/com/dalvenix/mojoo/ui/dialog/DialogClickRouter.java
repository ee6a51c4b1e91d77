/*
 * One listener class serves two click targets, chosen by the integer fixed at construction; every
 * kind other than 0, including negative values, falls through to NativeAdApplovinExit.onExitClick.
 */
package com.dalvenix.mojoo.ui.dialog;

import android.view.View;

import com.torvovex.trueads.applovin.nativead.NativeAdApplovinExit;

public final class DialogClickRouter implements View.OnClickListener {
    public final int kind;

    public DialogClickRouter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to GetTemplateProDialog.ignoreClick.
        switch (kind) {
            case 0:
                GetTemplateProDialog.ignoreClick(view);
                return;
            // Any value that is not 0 lands here.
            default:
                NativeAdApplovinExit.onExitClick(view);
                return;
        }
    }
}
