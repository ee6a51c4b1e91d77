package com.ironsource;

import com.js.mojoanimate.overlay.animate.Overlay;

/** Posted by Overlay once its bitmap is decoded: scales the full-screen overlay bitmap to the template. */
public final class FullScreenOverlayBitmapTask implements Runnable {
    private final Overlay target;
    private final int kind;

    public FullScreenOverlayBitmapTask(Overlay target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        target.runSetupBitmapOverlayFullScreen();
    }
}
