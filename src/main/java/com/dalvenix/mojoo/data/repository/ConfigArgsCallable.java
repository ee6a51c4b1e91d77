package com.dalvenix.mojoo.data.repository;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Kind 0 lists asset music for a Context and a String; any other kind returns null.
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
            default:
                return null;
        }
    }
}
