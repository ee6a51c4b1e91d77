/*
 * Loads the device's images, and optionally its videos, from MediaStore as Image models behind an
 * RxJava Single. fetchImagesFromExternalStorage makes sure a context exists, then runs
 * getListImages on the io scheduler and delivers the result on the main thread. Images come first,
 * newest first by date added, followed by videos in the same order. The context is taken lazily
 * from the App instance and kept in a field.
 */
package com.dalvenix.mojoo.data.repository;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.data.model.media.Image;
import com.dalvenix.mojoo.utils.mediautils.ImageHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class MediaRepository {
    /**
     * Null until setContext first finds an App instance; once set, it is not replaced.
     */
    private Context context;

    /**
     * Reads every image row, then every video row when isImage is false; a null cursor skips that
     * kind, and a null context yields an empty list.
     */
    private ArrayList<Image> getListImages(boolean isImage) {
        setContext();
        ArrayList<Image> images = new ArrayList<>();
        // Rows are read by index into this array, so the order matters: 1 is the name, 2 the path,
        // 3 the bucket name, 4 the date and 5 the bucket id.
        String[] projectionImage = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.BUCKET_ID
        };
        String[] projectionVideo = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.BUCKET_ID
        };
        Uri queryImage = ImageHelper.INSTANCE.getImageCollectionUri();
        Uri queryVideo = ImageHelper.INSTANCE.getVideoCollectionUri();

        if (context != null) {
            ArrayList<Image> temp = new ArrayList<>();
            // No selection is given, so all images are returned, sorted by DATE_ADDED descending.
            Cursor cursor = context.getContentResolver().query(queryImage, projectionImage, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Image image = new Image();
                    image.setImage(true);
                    image.setPath(cursor.getString(cursor.getColumnIndexOrThrow(projectionImage[2])));
                    // Name and bucket name are set only when the column is non-null; otherwise the
                    // Image keeps whatever value it already had.
                    if (cursor.getString(cursor.getColumnIndexOrThrow(projectionImage[1])) != null) {
                        image.setName(cursor.getString(cursor.getColumnIndexOrThrow(projectionImage[1])));
                    }
                    image.setDuration(0);
                    image.setDateModifier(cursor.getLong(cursor.getColumnIndexOrThrow(projectionImage[4])));
                    if (cursor.getString(cursor.getColumnIndexOrThrow(projectionImage[3])) != null) {
                        image.setBucketName(cursor.getString(cursor.getColumnIndexOrThrow(projectionImage[3])));
                    }
                    if (image.getBucketName().isEmpty()) {
                        image.setBucketName("No Name");
                    }
                    image.setBucketId(cursor.getLong(cursor.getColumnIndexOrThrow(projectionImage[5])));
                    temp.add(image);
                }
                cursor.close();
                images.addAll(temp);
            }
        }
        // isImage true means images only; false appends videos after the images.
        if (context != null && !isImage) {
            ArrayList<Image> temp = new ArrayList<>();
            // The video projection adds DURATION at index 5, which moves BUCKET_ID to index 6.
            Cursor cursor1 = context.getContentResolver().query(queryVideo, projectionVideo, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            if (cursor1 != null) {
                while (cursor1.moveToNext()) {
                    Image image = new Image();
                    image.setImage(false);
                    image.setPath(cursor1.getString(cursor1.getColumnIndexOrThrow(projectionVideo[2])));
                    if (cursor1.getString(cursor1.getColumnIndexOrThrow(projectionVideo[1])) != null) {
                        image.setName(cursor1.getString(cursor1.getColumnIndexOrThrow(projectionVideo[1])));
                    }
                    // The long duration is narrowed to int, which holds values only up to
                    // 2147483647, about 24.8 days in milliseconds.
                    image.setDuration((int) cursor1.getLong(cursor1.getColumnIndexOrThrow(projectionVideo[5])));
                    image.setDateModifier(cursor1.getLong(cursor1.getColumnIndexOrThrow(projectionVideo[4])));
                    if (cursor1.getString(cursor1.getColumnIndexOrThrow(projectionVideo[3])) != null) {
                        image.setBucketName(cursor1.getString(cursor1.getColumnIndexOrThrow(projectionVideo[3])));
                    }
                    if (image.getBucketName().isEmpty()) {
                        image.setBucketName("No Name");
                    }
                    image.setBucketId(cursor1.getLong(cursor1.getColumnIndexOrThrow(projectionVideo[6])));
                    temp.add(image);
                }
                cursor1.close();
                images.addAll(temp);
            }
        }

        return images;
    }

    /**
     * Fills the field from App.getInstance only while it is still null.
     */
    private void setContext() {
        if (context == null) {
            context = App.getInstance();
        }
    }

    /**
     * When no context is available, returns an empty list at once, with no thread switch.
     */
    public Single<ArrayList<Image>> fetchImagesFromExternalStorage(boolean isImage) {
        setContext();
        if (context == null) {
            return Single.just(new ArrayList<>());
        }
        // fromCallable defers the queries until subscription; they run on io, and the results
        // arrive on the main thread.
        return Single.fromCallable(() -> getListImages(isImage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
