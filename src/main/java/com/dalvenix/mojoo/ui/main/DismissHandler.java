package com.dalvenix.mojoo.ui.main;

import android.content.DialogInterface;

/**
 * target must match kind. Kind 0 needs a MainActivity, or the cast throws on dismiss; other
 * kinds do nothing.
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
        }
    }
}
