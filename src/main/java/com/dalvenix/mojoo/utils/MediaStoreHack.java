package com.dalvenix.mojoo.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the media-store entry of a file path, so a file the app cannot delete directly can be
 * deleted through the content resolver.
 */
public final class MediaStoreHack {
    private MediaStoreHack() {
    }

    /**
     * The content uri of the file's media-store row, or null when the store has no row for it.
     */
    public static Uri getUriFromFile(String path, Context context) {
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = context.getContentResolver().query(files, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + " = ?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(files, cursor.getLong(0));
            }
        }
        return null;
    }
}
