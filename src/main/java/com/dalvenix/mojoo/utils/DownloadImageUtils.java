/*
 * Fetches a template's thumbnail images into the template_thumb folder under the app's files
 * directory and saves bitmaps. Thumbnails are fetched with blocking HttpURLConnection calls on the
 * calling thread. saveBitmap calls MethodUtils.saveBitmapToLocal directly, while saveBitmapToLocal
 * runs a CallbackRunnable through ExtractorDispatcher.subscribeOnIo.
 */
package com.dalvenix.mojoo.utils;

import app.animation.ExtractorDispatcher;

import app.compat.CallbackRunnable;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvenix.mojoo.data.model.Template;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.rxjava3.core.Completable;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.List;

public class DownloadImageUtils {
    public static void saveBitmap(Bitmap bitmap, File pictureFile, String extension){
        saveBitmapInternal(bitmap,pictureFile,extension);
    }

    public static void downloadImage(Template model,Context context) { // downloads the template's thumbnails that are not stored locally yet
        String api_key = FirebaseRemoteConfig.getInstance().getString("api_key_moart");
        List<String> data = model.getThumbs();
        if (data != null) {
            File musicFile = new File(context.getFilesDir() + File.separator + "template_thumb");
            if (!musicFile.exists()) {
                musicFile.mkdirs();
            }
            for (int i = 0; i < data.size(); i++) {
                // The local name comes from the text before the last dot, cut after the last "/".
                // For example, "a/b/photo.webp" gives the name "photo" and the type "webp", and is
                // stored as "photo.png". Any type other than png or webp is stored with a ".jpeg"
                // extension.
                String[] name = data.get(i).split("\\.");
                String[] nameBf = name[name.length - 2].split(File.separator);
                String fileName = nameBf[nameBf.length - 1];
                String fileType = name[name.length - 1];
                File file;
                if ("png".equals(fileType) || "webp".equals(fileType)) {
                    file = new File(musicFile.getPath() + File.separator + fileName + ".png");
                }else {
                    file = new File(musicFile.getPath() + File.separator + fileName + ".jpeg");
                }
                // Only missing files are fetched, so calling again is cheap once every thumbnail
                // is stored.
                if (!file.exists()) {
                    try {
                        URL url = new URL(data.get(i));
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        // The Remote Config key read above is sent as the x-api-key header.
                        conn.setRequestProperty("x-api-key", api_key);
                        try (ReadableByteChannel rbc = Channels.newChannel(conn.getInputStream());
                             FileOutputStream fos = new FileOutputStream(file)) {
                            // Long.MAX_VALUE as the count means the copy runs until the stream
                            // ends.
                            fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
                        } finally {
                            conn.disconnect();
                        }

                    } catch (Exception e) {
                        // A partly written file is removed so the exists check above fetches it
                        // again next time.
                        file.delete();
                        System.out.println(e.getMessage());
                    }
                }
            }
        }
    }
    private static void saveBitmapInternal(Bitmap bitmap, File pictureFile, String extension){
        MethodUtils.saveBitmapToLocal(bitmap,pictureFile,extension);
    }
    /**
     * Unlike saveBitmap, this queues the save on the IO scheduler and returns at once.
     */
    public static void saveBitmapToLocal(Bitmap bitmap, File pictureFile, String extension) {
        ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(new CallbackRunnable(bitmap, 0, pictureFile, extension)));
    }
}
