package com.dalvenix.mojoo.data.repository;

import android.content.Context;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.Callable;

/**
 * Kind 0 lists asset music for a Context and a String; kind 1 passes a Supplier and a Callable to
 * Callables.c; any other kind applies settings to FirebaseRemoteConfig.
 */
public final class ConfigArgsCallable implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ConfigArgsCallable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return TemplateRepository.listMusicFromAssets((Context) this.first, (String) this.second);
            case 1:
                return Callables.c((Supplier) this.first, (Callable) this.second);
            default:
                return FirebaseRemoteConfig.a((FirebaseRemoteConfig) this.first, (FirebaseRemoteConfigSettings) this.second);
        }
    }
}
