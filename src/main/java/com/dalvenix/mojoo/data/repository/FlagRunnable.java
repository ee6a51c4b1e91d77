package com.dalvenix.mojoo.data.repository;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.firebase.installations.FirebaseInstallations;

import java.io.File;

/**
 * Runnable form of the kind dispatch: the flag is forwarded unchanged. Kind 0 writes an export
 * File; kinds other than 0 and 1 go to FirebaseInstallations.
 */
public final class FlagRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    /**
     * Unlike the callables, kind is the first argument here, so their argument order does not
     * carry over.
     */
    public FlagRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                TemplateRepository.writeExportFile((File) this.target, this.flag);
                return;
            case 1:
                AudioRendererEventListener.EventDispatcher.g((AudioRendererEventListener.EventDispatcher) this.target, this.flag);
                return;
            default:
                FirebaseInstallations.c((FirebaseInstallations) this.target, this.flag);
                return;
        }
    }
}
