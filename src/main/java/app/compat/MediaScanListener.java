package app.compat;

import android.media.MediaScannerConnection;

import com.dalvenix.mojoo.utils.MethodUtils;

/**
 * Forwards every scan completion, path and Uri unchanged, to MethodUtils.onExportScanned.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, android.net.Uri uri) {
        MethodUtils.onExportScanned(path, uri);
    }
}
