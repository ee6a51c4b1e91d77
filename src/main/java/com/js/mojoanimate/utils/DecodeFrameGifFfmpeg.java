/*
 * Downloads a gif through Glide and has ffmpeg split it into numbered JPEG frames inside a
 * destination directory, reporting the result to an OnLoadMediaListener. A destination that
 * already exists counts as finished work: the download is deleted and success is reported without
 * running ffmpeg. Otherwise ffmpeg runs asynchronously and the downloaded file is deleted when it
 * ends. A cancel or error removes the directory, so a later call cannot take partial output for a
 * finished result.
 */
package com.js.mojoanimate.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.js.mojoanimate.image.view.OnLoadMediaListener;

import java.io.File;

public class DecodeFrameGifFfmpeg {

    /**
     * Each path ends in exactly one onLoadSuccess or onLoadFailure call, except onLoadCleared,
     * which calls neither.
     */
    public static void getAllFrameGiphy(Context context, String urlGiphy, File dest, OnLoadMediaListener listener) {
        Glide.with(context)
                .downloadOnly()
                .load(urlGiphy)
                .into(new CustomTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        if (dest.exists()) {
                            listener.onLoadSuccess();
                            resource.delete();
                        } else {
                            dest.mkdirs();
                            // ffmpeg writes frame_0001.jpeg, frame_0002.jpeg and so on; the
                            // command is one space-separated string with both absolute paths
                            // spliced in.
                            String cmd = "-i " + resource.getAbsolutePath() + " " + dest.getAbsolutePath() + "/frame_%04d.jpeg";
                            FFmpegKit.executeAsync(cmd, session -> {
                                // The downloaded gif is only needed until ffmpeg has finished reading it
                                resource.delete();
                                // The listener is called straight from FFmpegKit's completion
                                // callback, not posted to the main thread the way
                                // DecodeFrameVideoFfmpeg does it.
                                if (ReturnCode.isSuccess(session.getReturnCode())) {
                                    File[] filesList = dest.listFiles();
                                    // An ffmpeg success that wrote no files still counts as
                                    // failure; dest.delete is enough then because the directory is
                                    // empty.
                                    if (filesList != null && filesList.length > 0) {
                                        listener.onLoadSuccess();
                                    } else {
                                        dest.delete();
                                        listener.onLoadFailure();
                                    }
                                } else if (ReturnCode.isCancel(session.getReturnCode())) {
                                    // Cancel and error take the same steps: remove the partial
                                    // frames and the directory, then report failure.
                                    if (dest.exists()) {
                                        deleteDir(dest);
                                    }
                                    listener.onLoadFailure();
                                } else {
                                    if (dest.exists()) {
                                        deleteDir(dest);
                                    }
                                    listener.onLoadFailure();
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        listener.onLoadFailure();
                    }
                });

    }

    /**
     * Deletes only the files directly inside dir, which fits the flat frame layout ffmpeg writes
     * here, then deletes dir itself.
     */
    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }

}
