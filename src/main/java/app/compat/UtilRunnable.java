package app.compat;

import android.content.Context;
import android.graphics.Bitmap;


import com.dalvenix.mojoo.utils.Utils;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs one of several deferred calls, chosen by {@code kind}, on the captured arguments.
 */
public final class UtilRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;
    public final int index;

    /**
     * Parameter order is index, target, payload, kind; kind comes last and selects the branch in
     * run().
     */
    public UtilRunnable(int index, Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    /**
     * Shortcut for kind 0, which hands the context, bitmap and index to saveBitmapToCache.
     */
    public UtilRunnable(Context target, Bitmap payload, int index) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                Utils.saveBitmapToCache((Context) target, (Bitmap) payload, index);
                break;
        }
    }
}
