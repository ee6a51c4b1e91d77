/*
 * Defers one call on one value chosen by kind: 0 reads all audio from an AudioDao, 1 loads
 * effects, 2 passes a Context to fetchBitmapAvils, and any other kind reads a
 * RemoteConfigComponent default.
 */
package com.dalvenix.mojoo.data.repository;

import android.content.Context;

import com.dalvenix.mojoo.data.local.dao.AudioDao;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.concurrent.Callable;

public final class SingleArgCallable implements Callable<Object> {
    public final Object value;
    public final int kind;

    public SingleArgCallable(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return ((AudioDao) this.value).getAllAudio();
            case 1:
                return EffectTransitionRepository.loadEffects((EffectTransitionRepository) this.value);
            case 2:
                return TemplateRepository.fetchBitmapAvils((Context) this.value);
            default:
                // Every kind outside 0 to 2 lands here, so value must then be a
                // RemoteConfigComponent or the cast throws.
                return ((RemoteConfigComponent) this.value).getDefault();
        }
    }
}
