package androidx.room;

import com.dalvenix.mojoo.ui.main.sticker.StickerViewModel;

import java.io.File;


// Forwards a receiver and two values to a static callback, selected by kind.
public final class StickerUnzipTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Constructor order is target, kind, then the two arguments. This differs from
     * BrandKitTextTask and TemplateFilterTask in this package, where kind comes last.
     */
    public StickerUnzipTask(Object target, int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        // Only kind 7 has a callback; every other kind does nothing.
        switch (kind) {
            case 7:
                File zipFile = (File) firstArg;
                File destFile = (File) secondArg;
                StickerViewModel.postUnzipResult((StickerViewModel) this.target, zipFile, destFile);
                return;
        }
    }
}
