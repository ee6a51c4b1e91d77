/*
 * Receives MediaScannerConnection scan-completion callbacks and passes the scanned path and
 * content URI on to CreateVideoEffectManager.onScanCompleted.
 */
package com.dalvenix.mojoo.utils.manager;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class VideoEffectScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        CreateVideoEffectManager.onScanCompleted(path, uri);
    }
}
