/*
 * Extracts the frames of a whole video, or of a trimmed span, as JPEGs into a thumbnail directory
 * through an asynchronous FFmpegKit run. getAllFrameVideo clears the directory, caps the longer
 * side at 720 pixels, builds the ffmpeg arguments and starts the run. onSessionComplete then posts
 * the listener call to the main thread, deleting the output on error but keeping it on cancel.
 * stop calls FFmpegKit.cancel, and a session ended that way takes the cancel branch.
 */
package com.js.mojoanimate.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.js.mojoanimate.image.view.OnLoadMediaListener;
import com.js.mojoanimate.model.DataVideo;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class DecodeFrameVideoFfmpeg {

    public static void getAllFrameVideo(DataVideo dataVideo, File thumbNail, OnLoadMediaListener listener) {
            int w = dataVideo.getW();
            int h = dataVideo.getH();
            String pathIn = dataVideo.getPath();
        int angle = dataVideo.getRotation();
            int ss = dataVideo.getSs();
            int t = dataVideo.getT();
            // duration is compared with t below to decide whether the request covers the whole
            // video.
            long duration = dataVideo.getDuration();
            // Clears earlier output, then recreates the directory so ffmpeg has a target.
            if (thumbNail.exists()) {
                deleteRecursive(thumbNail);
            }
            if (!thumbNail.exists()) {
                thumbNail.mkdirs();
            }
            try {
                String filterSize;
                // Scales the longer side down to 720 and the other by the same ratio using integer
                // division: 1920x1080 gives h = 1080*720/1920 = 405 and w = 720. Equal sides, or a
                // longer side of 720 or less, are left unchanged.
                if (w > h) {
                    if (w > 720) {
                        h = h * 720 / w;
                        w = 720;
                    }
                } else if (h > w) {
                    if (h > 720) {
                        w = w * 720 / h;
                        h = 720;
                    }
                }
                // For a quarter turn the two sides swap places in the scale filter, so a 720x405
                // video gets scale=405:720.
                if (angle == 90 || angle == 270) {
                    filterSize = h + ":" + w;
                } else {
                    filterSize = w + ":" + h;
                }
                // The path is wrapped in double quotes for the single command string that
                // Utils.argumentsToString builds from the array.
                String quotedPath = "\"" + pathIn + "\"";
                String[] arguments;
                // Trimming applies when the start is not zero or the length differs from the full
                // duration; -ss placed before -i seeks in the input, and -t gives how long to
                // read.
                if (ss != 0 || t != duration) {
                    String startTimeFormatted = formatTime(ss);
                    // Lengths under one second are raised to 1000 ms, so the -t value never
                    // formats as 00:00:00.
                    if (t < 1000) {
                        t = 1000;
                    }
                    String endTime = formatTime(t);
                    // fps=30 equals CommonMojo.FRAME_RATE, -q:v 2 asks for high JPEG quality, and
                    // files are named MOART_THUMB_0001.jpeg onward.
                    arguments = new String[]{"-ss", startTimeFormatted, "-i", quotedPath, "-t", endTime, "-vf",
                            "scale=" + filterSize + ",fps=30", "-q:v", "2", thumbNail.getAbsolutePath() + "/MOART_THUMB_%04d.jpeg"};
                } else {
                    arguments = new String[]{"-i", quotedPath, "-vf", "scale=" + filterSize + ",fps=30", "-q:v", "2",
                            thumbNail.getAbsolutePath() + "/MOART_THUMB_%04d.jpeg"};
                }
                FFmpegKit.executeAsync(Utils.argumentsToString(arguments), session -> onSessionComplete(listener, thumbNail, session));

            } catch (Exception e) {
                // An exception while building the command reports failure at once, on the caller's
                // thread, and ffmpeg never starts.
                listener.onLoadFailure();
            }
    }

    /** The end of getAllFrameVideo's ffmpeg run, posted to the main thread. */
    public static void onSessionComplete(OnLoadMediaListener listener, File thumbNail, FFmpegSession session) {
        if (ReturnCode.isSuccess(session.getReturnCode())) {
            new Handler(Looper.getMainLooper()).post(listener::onLoadSuccess);
        } else if (ReturnCode.isCancel(session.getReturnCode())) {
            new Handler(Looper.getMainLooper()).post(listener::onLoadFailure);
        } else {
            // Only a real error deletes the output; a cancelled run leaves whatever frames were
            // written.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (thumbNail.exists()) {
                    deleteRecursive(thumbNail);
                }
                listener.onLoadFailure();
            });
        }
    }

    /**
     * Depth-first, so each directory is already empty when File.delete reaches it, since that call
     * fails on a non-empty directory.
     */
    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    public static void stop() {
        FFmpegKit.cancel();
    }

    @SuppressLint("DefaultLocale")
    private static String formatTime(long milliseconds) {
        long hours = TimeUnit.MILLISECONDS.toHours(milliseconds);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
}
