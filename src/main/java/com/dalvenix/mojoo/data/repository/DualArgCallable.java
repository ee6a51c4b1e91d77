package com.dalvenix.mojoo.data.repository;

import com.dalvenix.mojoo.data.model.Audio;
import com.facebook.imagepipeline.cache.BufferedDiskCache;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.concurrent.Callable;

/**
 * One Callable shared by three unrelated jobs, chosen by kind; any kind other than 0 or 1 falls
 * through to the ConfigCacheClient branch.
 */
public final class DualArgCallable implements Callable<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public DualArgCallable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The casts run only when call executes, so a kind paired with the wrong argument types
        // throws ClassCastException here, not at construction.
        switch (this.kind) {
            case 0:
                return AudioRepository.downloadAudioFile((AudioRepository) this.first, (Audio) this.second);
            case 1:
                return BufferedDiskCache.e(this.first, (BufferedDiskCache) this.second);
            default:
                return ConfigCacheClient.b((ConfigCacheClient) this.first, (ConfigContainer) this.second);
        }
    }
}
