package androidx.room;

import com.dalvenix.mojoo.ui.main.sticker.StickerViewModel;

import java.io.File;


// Forwards a receiver and two values to a static callback, selected by b.
public final class c_2 implements Runnable {
    public final int b;
    public final Object c_4;
    public final Object d;
    public final Object f;

    /**
     * Constructor order is target, kind, then the two arguments. This differs from a_2 and b in
     * this package, where kind comes last.
     */
    public c_2(Object target, int kind, Object firstArg, Object secondArg) {
        this.b = kind;
        this.c_4 = target;
        this.d = firstArg;
        this.f = secondArg;
    }

    @Override
    public final void run() {
        // Only b 7 has a callback; every other b does nothing.
        switch (b) {
            case 7:
                File zipFile = (File) d;
                File destFile = (File) f;
                Object viewModel = this.c_4;
                StickerViewModel.postUnzipResult((StickerViewModel) viewModel, zipFile, destFile);
                return;
        }
    }
}
