package com.js.mojoanimate.overlay.animate;

import com.dalvenix.mojoo.ui.main.eidtmedia.EditMediaFragment;
import com.js.mojoanimate.text.view.JSTextView;

/**
 * Runs one action chosen by kind on the target. Kinds 2 to 8 call into ad SDK classes, and any
 * value outside 0 to 8 goes to EditMediaFragment.dispatchLayoutPosted. The cast happens in run(), so a
 * mismatched target fails on whichever thread runs it.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                JSTextView.beginAnimation((JSTextView) this.target);
                return;
            default:
                EditMediaFragment.dispatchLayoutPosted((EditMediaFragment) this.target);
                return;
        }
    }
}
