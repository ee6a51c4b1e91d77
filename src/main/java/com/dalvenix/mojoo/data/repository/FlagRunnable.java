package com.dalvenix.mojoo.data.repository;

import java.io.File;

/**
 * Runnable form of the kind dispatch: the flag is forwarded unchanged. Kind 0 writes an export
 * File; other kinds do nothing.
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
        }
    }
}
