package com.ironsource;

import com.js.mojoanimate.overlay.animate.Overlay;

/** Posted by Overlay once its bitmap is decoded: scales the REAL_ESTATE_5_2 stroke shadow and places it. */
public final class StrokeShadowBitmapTask implements Runnable {
    private final Overlay target;
    private final int kind;

    public StrokeShadowBitmapTask(Overlay target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        target.runSetupRectShadowBitmapWithScale();
    }
}
