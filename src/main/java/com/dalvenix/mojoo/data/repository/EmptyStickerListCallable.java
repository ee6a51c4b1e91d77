/*
 * Each call builds a new StickerList around a new empty ArrayList, so two results never share a
 * backing list.
 */
package com.dalvenix.mojoo.data.repository;

import com.dalvenix.mojoo.data.model.sticker.Sticker;
import com.dalvenix.mojoo.data.model.sticker.StickerList;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class EmptyStickerListCallable implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() {
        return new StickerList(new ArrayList<Sticker>());
    }
}
