/*
 * Runnable that saves the given bitmap to the given file by handing both to
 * MethodUtils.saveBitmapToLocal, so the save can be scheduled on another thread.
 */
package com.dalvenix.mojoo.data.repository;

import android.graphics.Bitmap;

import com.dalvenix.mojoo.utils.MethodUtils;

import java.io.File;

public final class BitmapSaveTask implements Runnable {
    public final Bitmap bitmap;
    public final File file;

    public BitmapSaveTask(Bitmap bitmap, File file) {
        this.bitmap = bitmap;
        this.file = file;
    }

    @Override
    public final void run() {
        MethodUtils.saveBitmapToLocal(this.bitmap, this.file);
    }
}
