/*
 * Packs two untyped arguments and an int kind so that a repository call can run later through
 * Callable; kind 0 passes an AudioRepository and an Audio to downloadAudioFile.
 */
package com.dalvenix.mojoo.data.repository;

import com.dalvenix.mojoo.data.model.Audio;

import java.util.concurrent.Callable;

/**
 * Callable for the job chosen by kind; any kind other than 0 returns null.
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
        switch (this.kind) {
            case 0:
                // Both casts are checked only here, so a mismatched first or second argument
                // throws ClassCastException when call runs, not at construction.
                return AudioRepository.downloadAudioFile((AudioRepository) this.first, (Audio) this.second);
            default:
                return null;
        }
    }
}
