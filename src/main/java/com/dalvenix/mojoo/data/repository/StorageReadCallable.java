/*
 * Holds one value and a kind so that StickerRepository.wrapStickerListAgain can run later through
 * Callable.
 */
package com.dalvenix.mojoo.data.repository;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Kind 0 wraps an ArrayList of stickers; any other kind returns null.
 */
public final class StorageReadCallable implements Callable {
    public final int kind;
    public final Object value;

    public StorageReadCallable(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                // The raw ArrayList cast checks only the container class, not its elements, so a
                // list holding other objects passes this line.
                return StickerRepository.wrapStickerListAgain((ArrayList) this.value);
            default:
                return null;
        }
    }
}
