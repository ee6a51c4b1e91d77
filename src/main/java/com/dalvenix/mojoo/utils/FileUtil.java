/*
 * Static helpers for local files. They check whether an audio path points to a non-empty readable
 * file, read a version number from a database file, find whether a file sits on removable storage,
 * and delete files and folders. Deletion tries java.io.File first, then a Storage Access Framework
 * DocumentFile, and last a ContentResolver delete on a URI from MediaStoreHack. The DocumentFile
 * is built from a tree URI saved in default shared preferences under PREFERENCE_URI. Finding
 * removable storage relies on getExtSdCardFolder, which compares a file's canonical path with
 * volume roots taken from getExternalFilesDirs.
 */
package com.dalvenix.mojoo.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.documentfile.provider.DocumentFile;

import io.reactivex.rxjava3.annotations.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class FileUtil {

    /**
     * Paths starting with "audio/" that are not under "/storage/emulated/0/" are resolved inside
     * the moart_audios folder. For example, "audio/my song.mp3" becomes
     * filesDir/moart_audios/my+song.mp3. The method returns true only for an existing file of at
     * least 1024 bytes.
     */
    public static boolean checkExistAudio(String path, Context context){
        if (path.startsWith("audio/") && !path.contains("/storage/emulated/0/")){
            // substring(6) drops the six-character "audio/" prefix. The plus signs match the
            // space-to-plus naming DownloadData uses for stored files.
            String audioName = path.substring(6).replaceAll(" ", "+");
            File musicFile = new File(context.getFilesDir() + File.separator + "moart_audios");
            path = musicFile.getPath() + File.separator + audioName;
        }
        File file = new File(path);
        int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
        return file.exists() && file_size != 0;
    }
    public static boolean checkCanReadAudio(String path){
        // Any path containing "audio/" outside "/storage/emulated/0/" counts as readable without
        // touching the file system; other paths are checked with canRead.
        if (path.contains("audio/") && !path.contains("/storage/emulated/0/")){
            return true;
        }else {
            return new File(path).canRead();
        }
    }

    /**
     * Reads four bytes after skipping the first 60 bytes of the named database file and returns
     * them as a big-endian int. It returns -1 when the file cannot be opened or read.
     */
    public static int getStoredVersion(String dbName, Context context) {
        int version = -1;
        try {
            InputStream myInput = new FileInputStream(context.getDatabasePath(dbName));
            byte[] buffer = new byte[4];
            myInput.skip(60);
            myInput.read(buffer);
            ByteBuffer wrapper = ByteBuffer.wrap(buffer);
            // the integer is in big endian byte order
            version = wrapper.getInt();
            myInput.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return version;
    }
    public static boolean isOnExtSdCard(final File file, Context c) {
        return getExtSdCardFolder(file, c) != null;
    }
    /**
     * Returns the first removable volume root that prefixes the file's canonical path, or null
     * when none matches or the path cannot be resolved.
     */
    private static String getExtSdCardFolder(final File file, Context c) {
        String[] extSdPaths = getExtSdCardPaths(c);
        try {
            for (int i = 0; i < extSdPaths.length; i++) {
                if (file.getCanonicalPath().startsWith(extSdPaths[i])) {
                    return extSdPaths[i];
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }
    /**
     * Each external files directory except the primary one is cut at "/Android/data" to get its
     * volume root. For example, "/storage/XXXX-XXXX/Android/data/pkg/files/external" gives
     * "/storage/XXXX-XXXX". Directories without that segment are skipped.
     */
    private static String[] getExtSdCardPaths(Context c) {
        List<String> paths = new ArrayList<>();
        for (File file : c.getExternalFilesDirs("external")) {
            if (file != null && !file.equals(c.getExternalFilesDir("external"))) {
                int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) {
                    continue;
                }
                String path = file.getAbsolutePath().substring(0, index);
                try {
                    path = new File(path).getCanonicalPath();
                } catch (IOException ignored) {
                }
                paths.add(path);
            }
        }
        // With no volume found, a fixed fallback root is used, so the returned array is never
        // empty.
        if (paths.isEmpty()) paths.add("/storage/sdcard1");
        return paths.toArray(new String[0]);
    }
    /**
     * Deletes children depth-first and ignores their results, then tries the folder itself, first
     * as a plain File and then through its DocumentFile. The final exists check means a file that
     * is already gone counts as deleted.
     */
    private static boolean rmdir(@NonNull final File file, Context context) {
        if (!file.exists()) return true;
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File child : files) {
                rmdir(child, context);
            }
        }
        if (file.delete()) return true;
        //The plain delete failed.
        //Try StorageAccessFramework approach.
        DocumentFile document = getDocumentFile(file, true, context);
        if (document != null && document.delete()) {
            return true;
        }
        //In other cases, just return whether the File#exists.
        return !file.exists();
    }
    /**
     * Walks the saved document tree from the volume root along the file's relative path. For
     * example, root "/storage/X" and file "/storage/X/Pics/a.jpg" give the steps "Pics" and
     * "a.jpg". Missing steps are created: middle steps as folders, and the last step as a folder
     * when isDirectory is true or otherwise as a file with MIME type "image". It returns null when
     * the file is off removable storage, the path cannot be resolved or no tree URI is saved.
     */
    public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context) {
        String baseFolder = getExtSdCardFolder(file, context);
        boolean originalDirectory = false;
        if (baseFolder == null) {
            return null;
        }
        String relativePath = null;
        try {
            String fullPath = file.getCanonicalPath();
            if (!baseFolder.equals(fullPath))
                relativePath = fullPath.substring(baseFolder.length() + 1);
            else originalDirectory = true;
        } catch (IOException e) {
            return null;
        } catch (Exception f) {
            // Any other error while working out the relative path is treated as if the file were
            // the volume root itself.
            originalDirectory = true;
        }
        String as = PreferenceManager.getDefaultSharedPreferences(context).getString("PREFERENCE_URI", null);
        Uri treeUri = null;
        if (as != null) treeUri = Uri.parse(as);
        if (treeUri == null) {
            return null;
        }

        // start with root of SD card and then parse through document tree.
        DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
        if (originalDirectory) return document;
        // When the walk reaches a null document, every later step stays null and the method
        // returns null.
        String[] parts = relativePath.split("/");
        for (int i = 0; i < parts.length; i++) {
            DocumentFile nextDocument = document != null ? document.findFile(parts[i]) : null;

            if (nextDocument == null) {
                if ((i < parts.length - 1) || isDirectory) {
                    if (document != null) {
                        nextDocument = document.createDirectory(parts[i]);
                    }
                } else {
                    if (document != null) {
                        nextDocument = document.createFile("image", parts[i]);
                    }
                }
            }
            document = nextDocument;
        }
        return document;
    }
    /**
     * Tries rmdir first. The fallbacks run only when both rmdir and a second plain delete report
     * failure, since after a successful rmdir the second delete returns false.
     */
    public static void deleteFile(@NonNull File file, Activity activity) {
        if (file == null) return;
        boolean fileDelete = rmdir(file, activity);
        //If it fails to delete file..
        if (!file.delete() && !fileDelete) {
            if (isOnExtSdCard(file, activity)) {
                //Target file is on the SD card.
                //Delete it through its DocumentFile.
                DocumentFile document = getDocumentFile(file, false, activity);
                if (document != null) {
                    document.delete();
                }
                return;
            }
            // Files not on removable storage fall back to deleting their MediaStore entry; any
            // exception from that is ignored.
            ContentResolver resolver = activity.getContentResolver();
            try {
                resolver.delete(MediaStoreHack.getUriFromFile(file.getAbsolutePath(), activity), null, null);
            } catch (Exception e) {
            }
        }
    }
}
