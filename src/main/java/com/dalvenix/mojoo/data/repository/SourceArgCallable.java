package com.dalvenix.mojoo.data.repository;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Kind 0 loads story images from an Activity, 1 takes a List, 2 an ArrayList of stickers; any
 * other kind returns null. Casts are checked only inside call.
 */
public final class SourceArgCallable implements Callable<Object> {
    public final int kind;
    public final Object value;

    public SourceArgCallable(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return DesignRepository.loadMyStoryImages((Activity) this.value);
            case 1:
                return EffectTransitionRepository.fromList((List) this.value);
            case 2:
                return StickerRepository.wrapStickerList((ArrayList) this.value);
            default:
                return null;
        }
    }
}
