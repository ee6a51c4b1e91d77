package com.ironsource;

import com.js.mojoanimate.overlay.animate.Overlay;

/** Posted by Overlay once its bitmap is decoded: scales the LANDSCAPE_15 bitmap and places it. */
public final class LandscapeBitmapPrepareTask implements Runnable {
    private final Overlay target;
    private final int kind;

    public LandscapeBitmapPrepareTask(Overlay target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        target.runAnimationPrepare();
    }
}
