package com.dalvenix.mojoo.ui.dialog;

import android.view.View;

import com.giphy.sdk.ui.views.dialogview.GiphyDialogViewExtVideoKt;
import com.torvovex.trueads.applovin.nativead.NativeAdApplovinExit;

public final class DialogClickRouter implements View.OnClickListener {
    public final int kind;

    public DialogClickRouter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to GetTemplateProDialog.ignoreClick, kind 1 to GiphyDialogViewExtVideoKt.c.
        switch (kind) {
            case 0:
                GetTemplateProDialog.ignoreClick(view);
                return;
            case 1:
                GiphyDialogViewExtVideoKt.c(view);
                return;
            // Every other value, negatives included, ends up here.
            default:
                NativeAdApplovinExit.c(view);
                return;
        }
    }
}
