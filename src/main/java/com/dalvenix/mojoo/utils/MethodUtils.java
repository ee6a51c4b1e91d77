/*
 * Static helpers for a story and template editor, with no fields of their own. They write bitmaps
 * as JPEG or PNG files into story, thumbnail and cache folders, and load template JSON from
 * assets. They rescale template items for a new canvas size, and find or delete story media
 * through MediaStore. When a direct delete throws SecurityException, they fall back to a system
 * delete request. They also share files through FileProvider URIs and chooser intents, and copy,
 * export and migrate files. The delete paths post "FINISH_SCANNER" on the default EventBus when no
 * consent prompt is needed, and the export and migrate paths hand each finished file to
 * MediaScannerConnection.
 */
package com.dalvenix.mojoo.utils;

import app.animation.TypedDispatcher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.common.Common;
import com.dalvenix.mojoo.common.models.DesignItem;
import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.data.model.FontModel;
import com.dalvenix.mojoo.data.model.Item;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.TemplateItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.js.mojoanimate.model.MediaMojoo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Every member is static and works only from its arguments, App.getInstance() and the folder
 * constants in Common, so calls can be made in any order.
 */
public class MethodUtils {

    /**
     * Writes bmp as a quality-100 JPEG named imageName + ".jpeg" inside Common.FOLDER_STORY,
     * creating the folder first. Returns the written file, or null when any exception is thrown
     * while opening, compressing or closing. An existing file with the same name is overwritten.
     */
    public static File saveImage(final Bitmap bmp, String imageName) {
        File file = null;
        File storagePath = new File(Common.FOLDER_STORY);
        if (!storagePath.exists()) {
            storagePath.mkdirs();
        }
        file = new File(storagePath, imageName + ".jpeg");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the "Image" folder under the app cache, named
     * after position, and returns its absolute path, or null when writing throws. The same
     * position always maps to the same file, so a later call overwrites an earlier frame.
     */
    public static String saveBitmapToCache(Context context, Bitmap bitmap, int position) {
        File mFolder = new File(context.getCacheDir(), "Image");
        if (!mFolder.exists()) {
            mFolder.mkdirs();
        }

        String nameImage;
        // Zero-pads position to three digits so names sort in numeric order: 7 gives "raw_007", 42
        // gives "raw_042", and 123 gives "raw_123". A negative value takes the first branch, so -3
        // gives "raw_00-3".
        if (position < 10) {
            nameImage = "raw_00" + position;
        } else if (position <= 99) {
            nameImage = "raw_0" + position;
        } else {
            nameImage = "raw_" + position;
        }

        File fImage = new File(mFolder, TypedDispatcher.concatStrings(nameImage, ".jpg"));
        try {
            FileOutputStream FO = new FileOutputStream(fImage);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, FO);
            FO.flush();
            FO.close();
        } catch (Exception e) {
            return null;
        }

        return fImage.getAbsolutePath();
    }

    /**
     * Worked example for rect left 100, right 300, top 400, bottom 600: rectXValue is 600 / 6 =
     * 100. Without isRatio, x from 0 to 400 is accepted; with isRatio, only x = 200 is. The
     * horizontal margin grows with the rect's bottom coordinate rather than its width. All four
     * bounds are inclusive, and y is never widened.
     */
    public static boolean isInRect(MotionEvent motionEvent, RectF rectF, boolean isRatio) {
        // The touch area is widened (or narrowed when isRatio) horizontally by a sixth of the bottom edge
        float rectXValue = rectF.bottom / 6;
        float x1 = rectF.left - rectXValue;
        float y1 = rectF.top;
        float x2 = rectF.right + rectXValue;
        float y2 = rectF.bottom;
        if (isRatio) {
            x1 = rectF.left + rectXValue;
            x2 = rectF.right - rectXValue;
        }

        return (motionEvent.getX() >= x1) && (motionEvent.getX() <= x2) && motionEvent.getY() >= y1 && motionEvent.getY() <= y2;
    }

    /**
     * Shifts the left edge by x and the right edge by y, while top and bottom stay as given. For
     * rect left 100, right 300, with x = -20 and y = 20, touches from 80 to 320 are accepted.
     * Bounds are inclusive.
     */
    public static boolean isInRect(MotionEvent motionEvent, RectF rectF, int x, int y) {
        float left = rectF.left + x;
        float right = rectF.right + y;
        float top = rectF.top;
        float bottom = rectF.bottom;
        return motionEvent.getX() >= left && motionEvent.getX() <= right && motionEvent.getY() >= top && motionEvent.getY() <= bottom;
    }

    /**
     * Writes a quality-100 JPEG to the given file and returns its absolute path, or null on
     * IOException. The parent folder is not created here, so a missing directory makes the
     * FileOutputStream fail and the method return null.
     */
    public static String saveBitmapToLocal(Bitmap bitmap, File file) {
        try {
            FileOutputStream FO = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, FO);
            FO.flush();
            FO.close();
        } catch (IOException e) {
            return null;
        }
        String path = file.getAbsoluteFile().toString();
        return path;
    }

    /**
     * Chooses PNG only when extension is exactly "png" (case-sensitive). "PNG", null or anything
     * else writes JPEG at quality 100. Every exception is swallowed, so the caller cannot tell
     * whether the file was written.
     */
    public static void saveBitmapToLocal(Bitmap bitmap, File file, String extension) {
        try {
            FileOutputStream FO = new FileOutputStream(file);
            if ("png".equals(extension)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, FO);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, FO);
            }

            FO.flush();
            FO.close();
        } catch (IOException e) {
            // ignore
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Pulls MediaMojoo entries out of a JSON string by scanning its text rather than parsing it.
     * Each occurrence of the key name "mMediaMojoo" marks an object, and each object is cut out,
     * rewritten and deserialized with the given Gson. Entries are returned in the order they
     * appear in the string.
     */
    public static List<MediaMojoo> getImagePathFromJson(Gson gson, String jsonString) {
        List<MediaMojoo> mediaMojoo = new ArrayList<>();
        Pattern pattern = Pattern.compile("mMediaMojoo");
        Matcher matcher = pattern.matcher(jsonString);
        // Counts occurrences by splitting on the key: "x mMediaMojoo y mMediaMojoo z" splits into
        // three pieces, giving a count of 2. The matcher is then advanced exactly that many times.
        int count = jsonString.split("mMediaMojoo").length - 1;

        List<Integer> listPosition = new ArrayList<>();
        for (int i = 0; i < count; ++i) {
            matcher.find();
            listPosition.add(matcher.start());
        }

        for (int i = 0; i < listPosition.size(); i++) {
            String str = getString(jsonString, listPosition, i);
            mediaMojoo.add(gson.fromJson(str, MediaMojoo.class));
        }

        return mediaMojoo;
    }

    /**
     * Cuts from the first "{" to the first "}" after the match offset, inclusive, so each media
     * object must be flat, with no nested braces. The one-letter quoted keys are then replaced by
     * the MediaMojoo field names. For example, {"a":"/x.jpg","d":3000} becomes
     * {path:"/x.jpg",duration:3000}. The replacement names carry no quotes, so the result depends
     * on Gson's lenient reading of unquoted names in fromJson(String).
     */
    @NonNull
    private static String getString(String jsonString, List<Integer> listPosition, int i) {
        int m = jsonString.substring(listPosition.get(i)).indexOf("{");
        int n = jsonString.substring(listPosition.get(i)).indexOf("}");
        return jsonString
                .substring(listPosition.get(i) + m, listPosition.get(i) + n + 1)
                .replace("\"a\"", "path")
                .replace("\"b\"", "ss")
                .replace("\"c\"", "to")
                .replace("\"d\"", "duration")
                .replace("\"e\"", "mType");
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to FOLDER_STORY_MOART/Mojo.thumb/<id>.jpeg, creating
     * both folder levels if they are missing. Failures are swallowed, and a thumbnail with the
     * same id is overwritten.
     */
    public static void saveThumb(Bitmap bitmap, String id, Context mContext) {
        File file = null;
        File storagePath = new File(Common.FOLDER_STORY_MOART);
        if (!storagePath.exists()) {
            storagePath.mkdirs();
        }
        storagePath = new File(storagePath.getAbsolutePath() + File.separator + "Mojo.thumb");
        if (!storagePath.exists()) {
            storagePath.mkdirs();
        }

        file = new File(storagePath.getAbsolutePath() + File.separator + id + ".jpeg");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Rescales a template's items in place for a canvas resized from oldWidth x oldHeight to
     * newWidth x newHeight. The same list is stored back on the TemplateItem. Every item must have
     * a non-null type, because getType().equals is called on it.
     */
    public static void changeTemplateInfo(TemplateItem templateItem, int newWidth, int newHeight, int oldWidth, int oldHeight) {
        List<Item> items = templateItem.getItems();
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (item.getType().equals("sticker")) {
                float w = item.getWidth();
                float h = item.getHeight();

                // Stickers scale width by the width ratio and height by the height ratio, and left
                // is shifted so the horizontal centre stays put. For example, width 200 at left
                // 50, going from 1000 to 500 wide, becomes width 100 at left 100, keeping the
                // centre at 150. Top is not changed. The arithmetic is in float, so an oldWidth of
                // zero yields Infinity or NaN rather than an exception.
                float newW = w * newWidth / oldWidth;
                float newH = h * newHeight / oldHeight;
                float newX = item.getLeft() + (item.getWidth() / 2) - (newW / 2);

                item.setWidth(newW);
                item.setHeight(newH);
                item.setLeft(newX);
            } else {
                if (item.getType().equals("text")) {
                    // Text scales by the width ratio alone, so a 40-unit text going from 1000 to
                    // 500 wide becomes 20, whatever the height change.
                    item.setTextSize((float) (item.getTextSize() * newWidth / oldWidth));
                }
            }
        }
        templateItem.setItems(items);
    }

    public static void deleteFileFromMediaStore(Activity context, String path) {
        ContentResolver mContentResolver = context.getContentResolver();
        // The path argument is matched exactly against DISPLAY_NAME, which holds a file name such
        // as "clip.mp4", so every video row with that exact display name is removed.
        mContentResolver.delete(MediaStore.Video.Media.getContentUri("external"), MediaStore.Video.Media.DISPLAY_NAME + "=?", new String[]{path});
    }

    public static void deleteImageFromMediaStore(Activity context, String path) {
        ContentResolver mContentResolver = context.getContentResolver();
        // Image rows are removed only on Android Q and later. On earlier versions this method does
        // nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            mContentResolver.delete(MediaStore.Images.Media.getContentUri("external"), MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[]{path});
        }
    }

    /**
     * Deletes one story media file and, where it appears in the same query, its companion JPEG
     * from MediaStore. MediaStore can refuse a direct delete with SecurityException. The URIs of
     * such files are gathered and passed to requestDeletePermission so the user can approve them.
     * Otherwise "FINISH_SCANNER" is posted. A null cursor ends the call with no event posted.
     */
    @SuppressLint("Range")
    public static void delete(Activity context, String path, String pathJpeg) {
        // Takes the last path segment up to its first dot as the search term. For example,
        // "/sdcard/Mojo/story_12.mp4" becomes "story_12", which the LIKE query then matches
        // anywhere in a row's DATA.
        String data = path.split(File.separator)[path.split(File.separator).length - 1].split("\\.")[0];
        ArrayList<Uri> list = new ArrayList<>();
        list.clear();
        ArrayList<String> listNeedDelete = new ArrayList<>();
        String selection = MediaStore.Files.FileColumns.DATA + " like ? ";
        String[] selectionArgs = new String[]{"%" + data + "%"};
        Cursor cursor = context
                .getContentResolver()
                .query(MediaStore.Files.getContentUri("external"), null, selection, selectionArgs, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                // MediaColumns._ID and Video.Media._ID name the same "_id" column, so both URIs
                // carry the same row id. Only the content collection differs.
                long idImage = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                Uri fileUriVideo = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                Uri fileUriImage = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, idImage);
                String s = cursor.getString(columnIndex);
                // Rows found by the loose LIKE search are acted on only when their DATA equals
                // path or pathJpeg exactly. Whether a path counts as video or image is decided by
                // whether it contains ".jpeg".
                if (s.equals(path)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        try {
                            if (!path.contains(".jpeg")) {
                                context.getContentResolver().delete(fileUriVideo, "_data =? ", new String[]{path});
                            } else {
                                context.getContentResolver().delete(fileUriImage, "_data =? ", new String[]{path});
                            }
                            listNeedDelete.add(path);
                        } catch (SecurityException e) {
                            if (!path.contains(".jpeg")) {
                                list.add(fileUriVideo);
                            } else {
                                list.add(fileUriImage);
                            }
                        }
                    }
                } else if (s.equals(pathJpeg) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    try {
                        context.getContentResolver().delete(fileUriImage, "_data =? ", new String[]{pathJpeg});
                        listNeedDelete.add(pathJpeg);
                    } catch (SecurityException e) {
                        list.add(fileUriImage);
                    }
                }
            }

            cursor.close();
            // URIs that need the user's consent go to the system delete request. Otherwise
            // "FINISH_SCANNER" is posted right away so listeners can refresh.
            if (!list.isEmpty()) {
                requestDeletePermission(list, context);
            } else {
                TypedDispatcher.postMessage("FINISH_SCANNER", EventBus.getDefault());
            }
        }
    }

    /**
     * Works like the two-path delete but handles only path. When isShared is true, no
     * "FINISH_SCANNER" event is posted even when nothing needed consent.
     */
    @SuppressLint("Range")
    public static void delete(Activity context, String path, boolean isShared) {
        String data = path.split(File.separator)[path.split(File.separator).length - 1].split("\\.")[0];
        ArrayList<Uri> list = new ArrayList<>();
        ArrayList<String> listNeedDelete = new ArrayList<>();
        String selection = MediaStore.Files.FileColumns.DATA + " like ? ";
        String[] selectionArgs = new String[]{"%" + data + "%"};
        Cursor cursor = context
                .getContentResolver()
                .query(MediaStore.Files.getContentUri("external"), null, selection, selectionArgs, null);

        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                long idImage = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                Uri fileUriVideo = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                Uri fileUriImage = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, idImage);
                String s = cursor.getString(columnIndex);
                if (s.equals(path)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        try {
                            if (!path.contains(".jpeg")) {
                                context.getContentResolver().delete(fileUriVideo, "_data =? ", new String[]{path});
                            } else {
                                context.getContentResolver().delete(fileUriImage, "_data =? ", new String[]{path});
                            }
                            listNeedDelete.add(path);
                        } catch (SecurityException e) {
                            if (!path.contains(".jpeg")) {
                                list.add(fileUriVideo);
                            } else {
                                list.add(fileUriImage);
                            }
                        }
                    }
                }
            }
            cursor.close();

            if (!list.isEmpty()) {
                requestDeletePermission(list, context);
            } else {
                if (!isShared) {
                    TypedDispatcher.postMessage("FINISH_SCANNER", EventBus.getDefault());
                }
            }
        }
    }

    /**
     * On Android R and later, builds a MediaStore delete request for the URIs and launches it from
     * the Activity. The user's answer comes back to that Activity's onActivityResult with request
     * code 1010. Below R nothing happens, so a SecurityException on Q leads neither to a prompt
     * nor to a "FINISH_SCANNER" event.
     */
    public static void requestDeletePermission(List<Uri> listPathAsUri, Activity context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(context.getContentResolver(), listPathAsUri);
            try {
                context.startIntentSenderForResult(pendingIntent.getIntentSender(), 1010, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                Timber.e("requestDeletePermission");
            }
        }
    }

    /**
     * Reads a whole asset into a UTF-8 string in one read sized by available(), so it relies on
     * available() reporting the full asset length. Any IOException, such as a missing asset,
     * yields "". Gson.fromJson then returns null for that empty string.
     */
    public static String loadJSONFromAsset(Context context, String path) {
        String json;
        try {
            InputStream inputStream = context.getAssets().open(path);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            // ignore
            json = "";
        }

        return json;
    }

    /**
     * Fills each Template in place with the TemplateItem parsed from its asset path, and returns
     * the same list object. A missing asset leaves that template's item null.
     */
    public static ArrayList<Template> loadTemplateItems(Context context, Gson gson, ArrayList<Template> listTemplate) {
        for (int i = 0; i < listTemplate.size(); i++) {
            String json = loadJSONFromAsset(context, listTemplate.get(i).getPath());
            TemplateItem templateItem = gson.fromJson(json, TemplateItem.class);
            listTemplate.get(i).setTemplateItem(templateItem);
        }

        return listTemplate;
    }

    /**
     * Lists the asset folder "audio/<path>" and returns each entry as a full asset path. For
     * example, path "pop" with file "a.mp3" gives "audio/pop/a.mp3". An IOException yields an
     * empty list.
     */
    public static List<String> getListFromAssets(Context context, String path) {
        List<String> files = new ArrayList<>();
        try {
            String[] fileNames = context.getAssets().list("audio" + File.separator + path);
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    files.add("audio" + File.separator + path + File.separator + fileName);
                }
            }
        } catch (IOException e) {
            // ignore
        }

        return files;
    }

    /**
     * Returns the bare entry names of an asset folder, not full paths, or an empty list on
     * failure.
     */
    public static ArrayList<String> getFilesFromAssets(Context context, String folderName) {
        ArrayList<String> nameList = new ArrayList<>();
        String[] listPathAssets;
        AssetManager assetManager = context.getAssets();
        try {
            listPathAssets = assetManager.list(folderName);
            if (listPathAssets != null) {
                nameList = new ArrayList<>(Arrays.asList(listPathAssets));
            } else {
                nameList = new ArrayList<>();
            }
        } catch (IOException e) {
            // ignore
        }
        return nameList;
    }

    /**
     * Wraps each asset name in the folder in a FontModel whose flag is false, keeping the order
     * AssetManager.list gives.
     */
    public static ArrayList<FontModel> getFontModelFromAssets(Context context, String folderName) {
        ArrayList<String> nameList = new ArrayList<>();
        ArrayList<FontModel> fontModels = new ArrayList<>();
        String[] listPathAssets;
        AssetManager assetManager = context.getAssets();
        try {
            listPathAssets = assetManager.list(folderName);
            if (listPathAssets != null) {
                nameList = new ArrayList<>(Arrays.asList(listPathAssets));
            } else {
                nameList = new ArrayList<>();
            }
        } catch (IOException e) {
            // ignore
        }

        for (int i = 0; i < nameList.size(); i++) {
            fontModels.add(new FontModel(nameList.get(i), false));
        }

        return fontModels;
    }

    public static boolean isSupportOpenGLES2(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion packs the major version in the upper 16 bits and the minor in the lower
        // 16. 0x20000 is 2.0, so 3.2 (0x30002) passes and 1.1 (0x10001) does not.
        return info.reqGlEsVersion >= 0x20000;
    }

    /**
     * Replaces dst with a byte-for-byte copy of src, streamed in 1 KB chunks. dst is deleted and
     * recreated before src is opened. If src cannot be read, dst is left as an empty file. Every
     * IOException is swallowed, including the one thrown when dst's parent folder is missing.
     */
    public static void copy(File src, File dst) {
        InputStream in;
        OutputStream out;
        try {
            if (dst.exists()) {
                dst.delete();
            }
            try {
                dst.createNewFile();
            } catch (IOException e) {
                // ignore
            }
            in = new FileInputStream(src);
            try {
                out = new FileOutputStream(dst);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Deletes the file if it exists and prints the outcome to standard output. A missing file is
     * skipped with no output.
     */
    public static void deleteFile(File myFile) {
        if (myFile.exists()) {
            boolean isDelete = myFile.delete();
            if (isDelete) {
                System.out.println("file Deleted :" + myFile);
            } else {
                System.out.println("file not Deleted :" + myFile);
            }
        }
    }

    /**
     * Has an empty body. The MediaScanner callback from exportFile ends here, and the scanned path
     * and URI are dropped.
     */
    private static void onExportScanComplete(String path, Uri uri) {
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public static List<DesignItem> getListDesignItem(Context context) {
        List<DesignItem> list = new ArrayList<>();
        list.add(new DesignItem("TYPE_DESIGN_REEL", context.getString(2132017953), context.getResources().getDrawable(2131231613)));
        list.add(new DesignItem("TYPE_DESIGN_STORY", context.getString(2132018040), context.getResources().getDrawable(2131231608)));
        list.add(new DesignItem("TYPE_DESIGN_TIKTOK", context.getString(2132018084), context.getResources().getDrawable(2131231704)));
        list.add(new DesignItem("TYPE_DESIGN_YOUTUBE", context.getString(2132018151), context.getResources().getDrawable(2131231729)));
        list.add(new DesignItem("TYPE_DESIGN_FACEBOOK", context.getString(2132017541), context.getResources().getDrawable(2131231582)));
        return list;
    }

    /**
     * Builds a content URI through the FileProvider whose authority is the package name plus
     * ".provider". Returns null when FileProvider throws, for example for a path outside the
     * provider's configured roots.
     */
    public static Uri getUriForFile(Context context, String file) {
        File imagePath = new File(file);
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imagePath);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Shares several videos through a chooser. A null URI from getUriForFile is still added to the
     * list, so the empty check only skips the share when listUrl itself is empty. An empty
     * sharePackage leaves the chooser open to every app, while a null one throws
     * NullPointerException.
     */
    public static void shareVideoMultiple(Context context, List<String> listUrl, String sharePackage) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String x : listUrl) {
            uris.add(getUriForFile(context, x));
        }

        if (!uris.isEmpty()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);

            intent.putExtra(Intent.EXTRA_STREAM, uris);

            if (!sharePackage.isEmpty()) {
                intent.setPackage(sharePackage);
            }

            intent.setType("video/*");
            context.startActivity(Intent.createChooser(intent, context.getString(2132017997)));
        }
    }

    /**
     * Shares one video. Nothing is launched when no FileProvider URI can be made for the path. The
     * chooser title here is a fixed English string, not a resource.
     */
    public static void shareVideo(Context context, String url, String sharePackage) {
        Uri uri = getUriForFile(context, url);
        if (uri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            if (!sharePackage.isEmpty()) {
                intent.setPackage(sharePackage);
            }

            intent.setType("video/*");
            context.startActivity(Intent.createChooser(intent, "Send video via:"));
        }
    }

    public static void shareVideo(Context context, List<String> listUrl, String sharePackage) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String x : listUrl) {
            uris.add(getUriForFile(context, x));
        }

        if (!uris.isEmpty()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);

            intent.putExtra(Intent.EXTRA_STREAM, uris);

            if (!sharePackage.isEmpty()) {
                intent.setPackage(sharePackage);
            }

            intent.setType("video/*");
            context.startActivity(Intent.createChooser(intent, context.getString(2132017997)));
        }
    }


    /**
     * The subject argument is sent as EXTRA_TEXT, the message body, and content is sent as
     * EXTRA_SUBJECT.
     */
    public static void shareText(Context context, String subject, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, subject);
        intent.putExtra(Intent.EXTRA_SUBJECT, content);
        context.startActivity(Intent.createChooser(intent, "Share..."));
    }

    public static void shareImages(Context context, List<String> listUrl, String sharePackage) {
        ArrayList<Uri> uris = new ArrayList<>();

        for (String x : listUrl) {
            uris.add(getUriForFile(context, x));
        }


        if (!uris.isEmpty()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);

            intent.putExtra(Intent.EXTRA_STREAM, uris);

            if (!sharePackage.isEmpty()) {
                intent.setPackage(sharePackage);
            }

            intent.setType("image/*");
            context.startActivity(Intent.createChooser(intent, context.getString(2132017997)));
        }
    }

    /**
     * Serializes any object to JSON with a fresh Gson. Declaring the type as Object makes Gson
     * look up the runtime class, so that class's fields are written. A null object gives "null".
     */
    public static String convertObjToString(Object modelObject) {
        Gson gson = new Gson();
        Type type = new TypeToken<Object>() {
        }.getType();
        return gson.toJson(modelObject, type);
    }

    /**
     * Parses JSON into the given class with a fresh Gson. Gson returns null for null or empty
     * input.
     */
    public static <T> T convertStringToObj(String str, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(str, (Type) clazz);
    }

    /**
     * Clears the subfolders of cache/Frame, one level deep. Loose files directly inside Frame are
     * kept. A frame folder that itself holds a folder stays non-empty, so its own delete fails and
     * it remains.
     */
    public static void deleteCacheFrameVideo(Context context) {
        File fileFrameVideo = new File(context.getCacheDir(), "Frame");
        if (fileFrameVideo.exists()) {
            File[] listFileFrame = fileFrameVideo.listFiles();
            if (listFileFrame != null) {
                for (File frame : listFileFrame) {
                    if (frame.isDirectory()) {
                        File[] fileInFrame = frame.listFiles();
                        if (fileInFrame != null) {
                            for (File image : fileInFrame) {
                                image.delete();
                            }
                        }
                        frame.delete();
                    }
                }
            }
        }

    }

    /**
     * Deletes the direct children of cache/ImageRaw. A non-empty subfolder cannot be deleted by
     * File.delete and is left in place.
     */
    public static void deleteCacheFile(Context context) {
        File fileFrameVideo = new File(context.getCacheDir() + "/ImageRaw/");
        if (fileFrameVideo.exists()) {
            File[] listFileFrame = fileFrameVideo.listFiles();
            if (listFileFrame != null) {
                for (File frame : listFileFrame) {
                    frame.delete();
                }
            }
        }
    }

    /**
     * Streams an OkHttp response body to the file in 4 KB chunks. Returns true once every byte is
     * written and flushed, and false on any failure, including errors thrown while closing. The
     * parent folder must already exist. Both streams are closed in finally whether or not the copy
     * succeeds.
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, File file) {
        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Saves a downloaded audio body as cache/moart_audios/<audio name>.m4a, creating the folder if
     * needed. Returns the absolute path, or "" on any failure. The name is used as given, so two
     * audios with the same name overwrite each other.
     */
    public static String writeResponseAudioBodyToDisk(ResponseBody body, Audio audio) {
        try {
            String pathAudioCache = App.getInstance().getCacheDir().toString() + File.separator + "moart_audios";
            File folderAudioCache = new File(pathAudioCache);

            if (!folderAudioCache.exists()) {
                folderAudioCache.mkdirs();
            }

            File file = new File(folderAudioCache.getPath() + File.separator + audio.getName() + ".m4a");

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                return file.getAbsoluteFile().toString();
            } catch (IOException e) {
                return "";
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Passes straight to compareMistoryVideoFiles so it can be used as a method reference in
     * Collections.sort.
     */
    public static int compareMistoryVideoPaths(File o1, File o2) {
        return compareMistoryVideoFiles(o1, o2);
    }

    public static int compareStoryVideoPaths(File o1, File o2) {
        return compareStoryVideoFiles(o1, o2);
    }

    public static int compareImageFileNames(File o1, File o2) {
        return compareImageNames(o1, o2);
    }

    /**
     * Dismisses the dialog when the user taps the negative button of the permission dialog.
     */
    public static void onCancelClick(DialogInterface dialog, int which) {
        dismissDialogAction(dialog, which);
    }

    public static void onExportScanned(String path, Uri uri) {
        onExportScanComplete(path, uri);
    }

    /**
     * Shows a dialog whose positive button records the low-open-count flag and opens this app's
     * settings page, and whose negative button only dismisses.
     */
    public static void showDialogPermission(final Context context, final SharedPreferences sharedPreferences) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(2132017153));
        builder.setPositiveButton(context.getResources().getString(2132017604),
                (dialog, which) -> onOpenSettingsClick(sharedPreferences, context, dialog, which));
        builder.setNegativeButton(context.getResources().getString(2132017601), MethodUtils::onCancelClick);
        builder.show();
    }

    private static void dismissDialogAction(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Forwards the positive-button click to markLessCountAndOpenSettings.
     */
    public static void onOpenSettingsClick(SharedPreferences sharedPreferences,
                                           Context context,
                                           DialogInterface dialog,
                                           int which) {
        markLessCountAndOpenSettings(sharedPreferences, context, dialog, which);
    }

    private static void markLessCountAndOpenSettings(SharedPreferences sharedPreferences, Context context,
                                                     DialogInterface dialog, int which) {
        // A missing "APP_OPEN_COUNT" reads as -1, so a first run also counts as below 2 and sets
        // "IS_LESS_COUNT". apply() writes in the background, and the settings screen opens
        // whatever the count is.
        int openCount = sharedPreferences.getInt("APP_OPEN_COUNT", -1);
        if (openCount < 2) {
            sharedPreferences.edit().putBoolean("IS_LESS_COUNT", true).apply();
        }

        MethodUtils.goToAppSettings(context);
    }

    /**
     * Opens the system details page for this package. No NEW_TASK flag is set, so the context
     * passed in needs to be an Activity.
     */
    public static void goToAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Copies a saved story into Pictures/MoArt under the name "MoArt" plus the current time in
     * milliseconds, then has the media scanner index it. Videos copy inputFile itself. Images are
     * read from filesDir/moart_save using inputFile's name with every "mp4" replaced by "jpeg", so
     * "story_1.mp4" becomes "story_1.jpeg". A missing input throws FileNotFoundException to the
     * caller.
     */
    public static void exportFile(File inputFile, boolean isVideo) throws IOException {
        FileChannel source = null;
        FileChannel destination = null;
        String extension = isVideo ? ".mp4" : ".jpeg";

        String rootFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        String filenameExport = "MoArt" + Calendar.getInstance().getTimeInMillis();
        File file = new File(rootFolder + File.separator + "MoArt");
        if (!file.exists()) {
            file.mkdirs();
        }

        File outputFile = new File(file.getAbsolutePath() + File.separator + filenameExport + extension);
        File inputMojoo;

        if (isVideo) {
            inputMojoo = new File(inputFile.getPath());
        } else {
            inputMojoo = new File(App.getInstance().getFilesDir() + File.separator + "moart_save", inputFile.getName().replace("mp4", "jpeg"));
        }

        try {
            // The input is opened first, so when it is missing the output file is never created
            // and the export fails.
            source = new FileInputStream(inputMojoo).getChannel();
            destination = new FileOutputStream(outputFile).getChannel();
        } catch (FileNotFoundException e) {
            // When the output cannot be opened, the already-open input channel is closed before
            // the exception is rethrown.
            if (source != null) {
                source.close();
            }
            throw e;
        }

        try {
            if (source != null) {
                // Copies the whole input in one channel transfer. Errors during the transfer are
                // caught and not rethrown, and the scan below still runs.
                source.transferTo(0, source.size(), destination);
            }
        } catch (Exception e) {
            source.close();

            if (destination != null) {
                destination.close();
            }
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }

        // Makes the new file visible to gallery apps. The scan result goes to onExportScanned.
        MediaScannerConnection.scanFile(App.getInstance(), new String[]{outputFile.getAbsolutePath()}, null, MethodUtils::onExportScanned);
    }

    /**
     * Returns seven values in a fixed order. checkTypeTemplate maps each index to a type code, so
     * any reorder or insertion changes that mapping.
     */
    public static List<Float> getListSize() {
        List<Float> list = new ArrayList<>();
        list.add(0.8f);
        list.add(1.0f);
        list.add(0.5625f);
        list.add(0.75f);
        list.add(1.5f);
        list.add(1.7777778f);
        list.add(0.6666667f);
        return list;
    }

    /**
     * Returns the index of the value nearest to targetValue. For 0.7, the nearest is 0.6666667
     * (difference about 0.033, against 0.05 for 0.75), so the result is 6. The strict comparison
     * keeps the earlier index on ties, and a NaN target matches nothing and returns -1.
     */
    public static int findClosestValueIndex(float targetValue) {
        List<Float> listSize = getListSize();
        float closestValue = Float.MAX_VALUE;
        int closestIndex = -1;

        for (int i = 0; i < listSize.size(); ++i) {
            float diff = Math.abs(listSize.get(i) - targetValue);
            if (diff < closestValue) {
                closestValue = diff;
                closestIndex = i;
            }
        }

        return closestIndex;
    }

    /**
     * Maps the nearest-value index to a template type: 0 to 1, 1 to 2, 2 to 3, 3 to 5, 4 to 7, 5
     * to 8 and 6 to 11. An index of -1, from a NaN ratio, leaves type 0. Each branch recomputes
     * the same index, so the result is the same as a single lookup. For example, ratio 0.7 gives
     * index 6 and type 11.
     */
    public static int checkTypeTemplate(float ratio) {
        int type = 0;
        if (findClosestValueIndex(ratio) == 0) {
            type = 1;
        } else if (findClosestValueIndex(ratio) == 1) {
            type = 2;
        } else if (findClosestValueIndex(ratio) == 2) {
            type = 3;
        } else if (findClosestValueIndex(ratio) == 3) {
            type = 5;
        } else if (findClosestValueIndex(ratio) == 4) {
            type = 7;
        } else if (findClosestValueIndex(ratio) == 5) {
            type = 8;
        } else if (findClosestValueIndex(ratio) == 6) {
            type = 11;
        }

        return type;
    }

    /**
     * Converts dp to pixels with the display density, adding 0.5 before truncating so positive
     * values round to nearest. For 10 dp at density 2.625, 26.25 + 0.5 truncates to 26.
     */
    public static int convertToPx(int dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns true when PackageManager finds package info for the name, and false on
     * NameNotFoundException.
     */
    private static boolean checkAppInstall(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static File getCacheFile(Context context) {
        return context.getCacheDir();
    }

    /**
     * Orders files by their last path segment, descending. "raw_010" sorts before "raw_002". Equal
     * names return -1, never 0.
     */
    private static int compareImageNames(File o1, File o2) {
        String[] names01 = o1.getAbsolutePath().split(File.separator);
        String name1 = names01[names01.length - 1];
        String[] names02 = o2.getAbsolutePath().split(File.separator);
        String name2 = names02[names02.length - 1];
        return name1.compareTo(name2) >= 0 ? -1 : 1;
    }

    /**
     * Orders files by full absolute path, descending. Equal paths return -1.
     */
    private static int compareMistoryVideoFiles(File o1, File o2) {
        return o1.getAbsolutePath().compareTo(o2.getAbsolutePath()) >= 0 ? -1 : 1;
    }

    /**
     * Orders by full absolute path, descending, the same way as compareMistoryVideoFiles.
     */
    private static int compareStoryVideoFiles(File o1, File o2) {
        return o1.getAbsolutePath().compareTo(o2.getAbsolutePath()) >= 0 ? -1 : 1;
    }

    /**
     * Finds videos through MediaStore rows whose DATA contains "Mojo". SQLite LIKE ignores ASCII
     * case, so "mojo" matches too. Only paths containing ".mp4" whose file length is above zero
     * are kept, and File.length is also zero for a missing file. Without read permission an empty
     * list is returned. The order is whatever the provider returns.
     */
    public static ArrayList<File> getMyStoryVideos(Activity context) {
        ArrayList<File> list = new ArrayList<>();
        if (checkPermissionREAD_EXTERNAL_STORAGE(context)) {
            String selection = MediaStore.Files.FileColumns.DATA + " like ? ";
            String[] selectionArgs = new String[]{"%Mojo%"};
            Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, selection, selectionArgs, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    String s = cursor.getString(columnIndex);
                    if (s.contains(".mp4")) {
                        File f = new File(s);
                        if (f.length() > 0) {
                            list.add(f);
                        }
                    }
                }
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Uses the same "Mojo" MediaStore search but keeps non-empty ".jpeg" paths that do not contain
     * ".thumb/Mojo". Any exception ends the scan and returns the files gathered so far.
     */
    public static ArrayList<File> getMyStoryImages(Activity context) {
        ArrayList<File> list = new ArrayList<>();
        if (checkPermissionREAD_EXTERNAL_STORAGE(context)) {
            String mojoThumbs = ".thumb" + File.separator + "Mojo";
            String selection = MediaStore.Files.FileColumns.DATA + " like ? ";
            String[] selectionArgs = new String[]{"%Mojo%"};
            Cursor cursor;
            try {
                cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, selection, selectionArgs, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                    while (cursor.moveToNext()) {
                        String s = cursor.getString(columnIndex);
                        if (s.contains(".jpeg") && !s.contains(mojoThumbs)) {
                            File f = new File(s);
                            if (f.length() > 0) {
                                list.add(f);
                            }
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return list;
    }


    /**
     * Lists Common.FOLDER_STORY directly, creating it if missing. Only entries whose path contains
     * ".mp4" are kept, and they are sorted by full path, descending.
     */
    public static ArrayList<File> getMyStoryVideo() {
        File file = new File(Common.FOLDER_STORY);
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] list = file.listFiles();
        ArrayList<File> fileList = new ArrayList<>();
        if (list != null && list.length > 0) {
            fileList = new ArrayList<>(Arrays.asList(list));
            // Walks backwards so removing an entry does not shift the indexes still to be visited.
            for (int i = fileList.size() - 1; i >= 0; i--) {
                if (!fileList.get(i).getAbsolutePath().contains(".mp4")) {
                    fileList.remove(fileList.get(i));
                }
            }
            Collections.sort(fileList, MethodUtils::compareStoryVideoPaths);
        }

        return fileList;
    }

    /**
     * Same folder listing, but keeps ".jpeg" entries and sorts them by file name, descending.
     */
    public static ArrayList<File> getMyStoryImage() {
        File file = new File(Common.FOLDER_STORY);
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] list = file.listFiles();
        ArrayList<File> fileList = new ArrayList<>();
        if (list != null && list.length > 0) {
            fileList = new ArrayList<>(Arrays.asList(list));
            for (int i = fileList.size() - 1; i >= 0; i--) {
                if (!fileList.get(i).getAbsolutePath().contains(".jpeg")) {
                    fileList.remove(fileList.get(i));
                }
            }
            Collections.sort(fileList, MethodUtils::compareImageFileNames);
        }
        return fileList;
    }

    /**
     * getRealSize includes the area under system bars.
     */
    public static int getScreenHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return size.y;
    }

    /**
     * Display.getWidth reports the app's usable width, so it can differ from the real-size measure
     * that getScreenHeight uses.
     */
    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static boolean checkPermissionREAD_EXTERNAL_STORAGE(final Activity context) {
        // Before Android M, permissions are granted at install time, so the check always passes
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int res = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        return res == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads gif/gif_category.json from assets as a JSON array of strings. If the asset cannot be
     * read, the empty string makes Gson return null, and copying that into a new ArrayList throws
     * NullPointerException.
     */
    public static ArrayList<String> getListGifCategory(Context context) {
        String strJson = MethodUtils.loadJSONFromAsset(context, "gif/gif_category.json");
        Gson gson = new Gson();
        return new ArrayList<>((Collection<String>) gson.fromJson(strJson, new TypeToken<ArrayList<String>>() {
        }.getType()));
    }

    /**
     * Returns the paths of files directly in folderPath ending in .png, .jpg, .jpeg or .gif, in
     * listing order. The folder is created if missing. The suffix match is case-sensitive, so
     * "A.PNG" is skipped.
     */
    public static List<String> getPathFromDir(String folderPath) {
        List<String> imageList = new ArrayList<>();
        try {
            File targetDirectory = new File(folderPath);
            if (!targetDirectory.exists()) {
                targetDirectory.mkdirs();
            }
            File[] files = targetDirectory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getPath().endsWith(".png")
                            || file.getPath().endsWith(".jpg")
                            || file.getPath().endsWith(".jpeg")
                            || file.getPath().endsWith(".gif")) {
                        imageList.add(file.getPath());
                    }
                }
            }
        } catch (Exception ignored) {

        }

        return imageList;
    }

    /**
     * Copies an asset into cache/music_moart under the asset's last path segment and returns the
     * copy's path. getSelectMusic builds the same path from that name. If the asset cannot be
     * opened, fileFinal is still null and the return line throws NullPointerException. A failure
     * after that point returns the path of a partial file.
     */
    public static String saveMusicToCache(Context context, String pathAssets) {
        File fileFinal = null;
        try {
            String nameFileMusic;
            String[] list = pathAssets.split(File.separator);
            nameFileMusic = list[list.length - 1];

            String pathFolderMusic = context.getCacheDir() + File.separator + "music_moart";
            File fileFolderMusic = new File(pathFolderMusic);
            if (!fileFolderMusic.exists()) {
                fileFolderMusic.mkdirs();
            }

            AssetManager assetManager = context.getAssets();
            InputStream in = assetManager.open(pathAssets);

            fileFinal = new File(fileFolderMusic, nameFileMusic);

            OutputStream out = new FileOutputStream(fileFinal);
            out.flush();
            copyFile(in, out);
            out.close();
            in.close();
        } catch (Exception e) {
            // ignore
        }

        return fileFinal.getAbsolutePath();
    }

    /**
     * Copies the input to the output in 1 KB chunks until read returns -1. The caller closes both
     * streams.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;

        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Builds cache/music_moart/<nameMusic>, the same place saveMusicToCache writes to, without
     * checking that the file exists.
     */
    public static String getSelectMusic(Context context, String nameMusic) {
        StringBuilder pathMusic = new StringBuilder();
        pathMusic.append(context.getCacheDir()).append(File.separator).append("music_moart").append(File.separator).append(nameMusic);
        return pathMusic.toString();
    }

    /**
     * Loads a single template's item from its asset JSON and returns the same Template, now filled
     * in.
     */
    public static Template loadTemplateItem(Context context, Gson gson, Template template) {
        String json = MethodUtils.loadJSONFromAsset(context, template.getPath());
        TemplateItem templateItem = gson.fromJson(json, TemplateItem.class);
        template.setTemplateItem(templateItem);
        return template;
    }

    /**
     * Fills the template from the JSON it already holds instead of reading an asset. Empty or null
     * JSON leaves the item null.
     */
    public static Template loadTemplateItemFromString(Template template) {
        TemplateItem templateItem = convertStringToObj(template.getStrJson(), TemplateItem.class);
        template.setTemplateItem(templateItem);
        return template;
    }

    /*
     * Copies the .mp4 files of the old story folder into the current story folder.
     * */

    public static void migrateMistoryVideos(Context context) {
        File oldFolderMojo = new File(Common.OLD_FOLDER_STORY);
        // listFiles returns null when the old folder is missing or unreadable, and in that case
        // nothing is copied.
        File[] list = oldFolderMojo.listFiles();

        ArrayList<File> fileList = new ArrayList<>();
        if (list != null && list.length > 0) {
            fileList = new ArrayList<>(Arrays.asList(list));
            for (int i = fileList.size() - 1; i >= 0; i--) {
                if (!fileList.get(i).getAbsolutePath().contains(".mp4")) {
                    fileList.remove(fileList.get(i));
                }
            }
            Collections.sort(fileList, MethodUtils::compareMistoryVideoPaths);
        }

        for (int i = 0; i < fileList.size(); i++) {
            // Drops the last four characters (".mp4") and keeps the last segment. For example,
            // "/old/Mojo/clip.mp4" gives "clip", which is written to FOLDER_STORY/clip.mp4. That
            // folder must already exist, because copy swallows the error otherwise.
            String nameVideo = fileList.get(i).getAbsolutePath().substring(0, fileList.get(i).getAbsolutePath().length() - 4);
            String in = nameVideo.split(File.separator)[nameVideo.split(File.separator).length - 1];
            final File newFileVideo = new File(Common.FOLDER_STORY + File.separator + in + ".mp4");
            copy(fileList.get(i), newFileVideo);

            // Once the copy is indexed, a media-scan broadcast is also sent for the new file.
            MediaScannerConnection.scanFile(context, new String[]{newFileVideo.getAbsolutePath()}, null, (path, uri) -> context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFileVideo))));
        }
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void migrateMistoryThumbs(Context context) {
    }
}
