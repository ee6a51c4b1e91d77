/*
 * Defers a call that takes a target and a String: kind 0 asks an AudioRepository for music by
 * type, and every other kind passes a Context and the text to TemplateRepository.cacheMusicFile.
 */
package com.dalvenix.mojoo.data.repository;

import android.content.Context;

import java.util.concurrent.Callable;

public final class StringArgCallable implements Callable<Object> {
    public final String text;
    public final int kind;
    public final Object target;

    public StringArgCallable(Object target, String text, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return AudioRepository.getMusicByTypeSync((AudioRepository) this.target, this.text);
            default:
                // Any kind but 0 reaches here, so target must then be a Context.
                return TemplateRepository.cacheMusicFile((Context) this.target, this.text);
        }
    }
}
