/*
 * Helpers for a video trimmer: they format times, turn a path into a URI string and pull evenly
 * spaced thumbnail frames from a video on a background task. The thumbnail loop reads the shared
 * volatile flag needToStop before each frame. stopTask sets that flag from another thread, and the
 * next call to shootVideoThumbInBackground clears it. The width constants are computed once, when
 * the class loads, from the application's screen width, so the App instance must exist before this
 * class is first used.
 */
package com.dalvenix.mojoo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.interfaces.SingleCallback;
import com.dalvenix.mojoo.interfaces.VideoTrimListener;
import com.dalvenix.mojoo.ui.custom.videotrimmer.BackgroundExecutor;
import com.dalvenix.mojoo.ui.custom.videotrimmer.UnitConverter;

public class VideoTrimmerUtil {

    private static final String TAG = "VideoTrimmerUtil";

    public static final int MAX_COUNT_RANGE = 10;
    public static final long MIN_SHOOT_DURATION = 1000L;



    public static final int SCREEN_WIDTH_FULL = Utils.getScreenWidth(App.getInstance().getApplicationContext());
    public static final int RECYCLER_VIEW_PADDING = UnitConverter.dpToPx(35);
    /**
     * The frames strip spans the screen width minus the padding on both sides.
     */
    public static final int VIDEO_FRAMES_WIDTH = SCREEN_WIDTH_FULL - RECYCLER_VIEW_PADDING * 2;
    private static final int THUMB_HEIGHT = UnitConverter.dpToPx(50);

    public static volatile boolean needToStop = false;

    private static String convertSecondsToTime(long seconds) {
        String retVal;
        if (seconds <= 0) {
            retVal = "00:00";
        } else {
            // For 125 s, mins is 2 and secs is 5, giving "00:02:05". Times under an hour still
            // carry a zero hour field.
            int mins = (int) seconds / 60;
            if (mins < 60) {
                String timeStr;
                int secs;
                secs = (int) seconds % 60;
                timeStr = "00:" + unitFormat(mins) + ":" + unitFormat(secs);
                retVal = timeStr;
            } else {
                String timeStr;
                // For 3725 s, mins is 62, so hour is 1, mins becomes 2 and secs is 5, giving
                // "01:02:05". Above 99 hours the result is capped.
                int hour = mins / 60;
                if (hour > 99)
                    return "99:59:59";
                mins = mins % 60;
                int secs = (int) (seconds - hour * 3600 - mins * 60);
                timeStr = unitFormat(hour) + ":" + unitFormat(mins) + ":" + unitFormat(secs);
                retVal = timeStr;
            }
        }
        return retVal;
    }

    private static String unitFormat(int i) {
        String retStr;
        // Values 0 to 9 get a leading zero. Any other value, negatives included, is printed as it
        // is.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    public static String getVideoFilePath(String url) {
        String filepath = "";
        if (TextUtils.isEmpty(url))
            return filepath;
        if (url.length() >= 5) {
            filepath = url.substring(0, 4).equalsIgnoreCase("http") ? url : "file://" + url;

        }
        return filepath;
    }

    public static void trim(Context context, String inputFile, String outputFile, long startMs, long endMs, VideoTrimListener callback) {
    }

    public static void shootVideoThumbInBackground(final Context context, final Uri videoUri, final int totalThumbsCount, final long startPosition,
                                                   final long endPosition, final SingleCallback<Bitmap, Integer> callback, final int width) {
        // The flag is cleared before the task is queued, so an earlier stopTask does not cancel
        // this run.
        VideoTrimmerUtil.needToStop = false;
        final int THUMB_WIDTH = width;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("trim", 0L, "serial") {
            @Override
            public void execute() {
                try {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                    mediaMetadataRetriever.setDataSource(context, videoUri);
                    // Retrieve media data use microsecond


                      long interval = (endPosition - startPosition) / (totalThumbsCount - 1);
                    for (long i = 0; i < totalThumbsCount; ++i) {
                        if (needToStop)
                            break;

                        long frameTime = startPosition  +  interval * i;

                        // getFrameAtTime expects microseconds. OPTION_CLOSEST_SYNC picks the
                        // nearest sync frame.
                        Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);


                        // A frame the retriever cannot return is skipped without a callback, so
                        // the callback may run fewer times than totalThumbsCount.
                        if (bitmap != null) {
                            try {
                                // If scaling throws, the unscaled frame is passed on instead.
                                bitmap = Bitmap.createScaledBitmap(bitmap, THUMB_WIDTH, THUMB_HEIGHT, false);
                            } catch (Exception e) {

                            }
                            // The callback runs on the background thread and receives the frame
                            // and the interval in milliseconds.
                            callback.onSingleCallback(bitmap, (int) interval);
                        }

                    }
                    } finally {
                        // The retriever is released whether the loop finishes, stops early or
                        // throws.
                        mediaMetadataRetriever.release();
                    }
                } catch (final Exception e) {
                }
            }

        });
    }

    public static void stopTask(){
        // This only sets the flag. A running loop sees it before its next frame.
        if (!needToStop)
            needToStop = true;
    }


}
