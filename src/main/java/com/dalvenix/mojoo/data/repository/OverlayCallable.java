/*
 * Defers one call on a single value chosen by kind: 0 loads transitions from an
 * EffectTransitionRepository, and every other kind hands the value to
 * JSOverlayAnimate.createBitmapFor.
 */
package com.dalvenix.mojoo.data.repository;

import com.js.mojoanimate.overlay.base.JSOverlayAnimate;

import java.util.concurrent.Callable;

public final class OverlayCallable implements Callable<Object> {
    public final Object value;
    public final int kind;

    public OverlayCallable(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return EffectTransitionRepository.loadTransitions((EffectTransitionRepository) this.value);
            default:
                // The default branch does real work, so an unknown kind still casts value to
                // JSOverlayAnimate and can throw ClassCastException.
                return JSOverlayAnimate.createBitmapFor((JSOverlayAnimate) this.value);
        }
    }
}
