package com.dalvenix.mojoo.data.repository;

import android.app.Activity;

import java.util.concurrent.Callable;

/**
 * Kind 0 needs an Activity and kind 1 a TemplateRepository; any other kind returns null. A
 * wrong pairing throws ClassCastException when call runs.
 */
public final class ObjectArgCallable implements Callable<Object> {
    public final Object value;
    public final int kind;

    public ObjectArgCallable(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return DesignRepository.loadMyStoryVideos((Activity) this.value);
            case 1:
                return TemplateRepository.listColorsOf((TemplateRepository) this.value);
            default:
                return null;
        }
    }
}
