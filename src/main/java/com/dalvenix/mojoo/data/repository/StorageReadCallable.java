package com.dalvenix.mojoo.data.repository;

import com.google.firebase.remoteconfig.internal.ConfigStorageClient;
import com.vungle.ads.internal.VungleInternal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Lazy;

/**
 * The only variant here that declares IOException, because kind 1 reads ConfigStorageClient;
 * through a Future it arrives wrapped in ExecutionException.
 */
public final class StorageReadCallable implements Callable {
    public final int kind;
    public final Object value;

    public StorageReadCallable(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0:
                return StickerRepository.wrapStickerListAgain((ArrayList) this.value);
            case 1:
                return ((ConfigStorageClient) this.value).read();
            default:
                return VungleInternal.a((Lazy) this.value);
        }
    }
}
