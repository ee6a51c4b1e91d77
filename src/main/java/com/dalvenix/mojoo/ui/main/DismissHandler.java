package com.dalvenix.mojoo.ui.main;

import android.content.DialogInterface;

import com.vungle.ads.internal.presenter.NativeAdPresenter;

/**
 * target must match kind. Kind 0 needs a MainActivity and any other kind a NativeAdPresenter, or
 * the cast throws on dismiss.
 */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface di) {
        // kind tells which type target holds
        switch (kind) {
            case 0:
                MainActivity.onPurchaseDialogDismissed((MainActivity) target, di);
                return;
            default:
                NativeAdPresenter.b((NativeAdPresenter) target, di);
        }
    }


}
