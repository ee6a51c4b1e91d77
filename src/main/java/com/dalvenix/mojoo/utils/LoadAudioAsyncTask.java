/*
 * Collects the audio files listed in the device's external MediaStore on a background thread and
 * reports them to a listener. onPreExecute tells the listener that loading started. doInBackground
 * queries path and duration, newest modified first, and builds AudioLocal entries with readable
 * text from convertDuration. onPostExecute then hands over the filled list. The two callbacks run
 * on the main thread, as AsyncTask defines.
 */
package com.dalvenix.mojoo.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.dalvenix.mojoo.common.models.AudioLocal;

import java.util.ArrayList;

public class LoadAudioAsyncTask extends AsyncTask<Void, Void, Void> {
    /**
     * Filled only by doInBackground and passed as-is to onLoadSuccess. It is created once in the
     * constructor, which fits AsyncTask's single-execution rule.
     */
    private ArrayList<AudioLocal> audios;
    private Context context;
    private OnLoadAudioListener onLoadAudioListener;

    public LoadAudioAsyncTask(Context context, OnLoadAudioListener onLoadAudioListener) {
        this.context = context;
        this.onLoadAudioListener = onLoadAudioListener;
        audios = new ArrayList<>();
    }

    /**
     * Formats milliseconds as text, taking the seconds part from the leading digits of the
     * leftover milliseconds. For example, 3725000 gives 1 hour, 02 minutes and 5000 ms left, so
     * "1:02:05". 45230 ms gives "00:45".
     */
    private String convertDuration(long duration) {
        String out = null;
        long hours = 0;
        try {
            hours = (duration / 3600000);
        } catch (Exception e) {
            return out;
        }
        long remainingMinutes = (duration - (hours * 3600000)) / 60000;
        String minutes = String.valueOf(remainingMinutes);
        if (minutes.length() < 2) {
            minutes = "0" + minutes;
        }
        long remainingSeconds = (duration - (hours * 3600000) - (remainingMinutes * 60000));
        String seconds = String.valueOf(remainingSeconds);
        // Leftovers under 1000 ms show 00, 1000 to 9999 ms show 0 plus the first digit, and larger
        // values show the first two digits.
        if (seconds.length() < 4) {
            seconds = "00";
        }else if(seconds.length() < 5) {
            seconds = "0" + seconds.charAt(0);
        }else {
            seconds = seconds.substring(0,2);
        }

        if (hours > 0) {
            out = hours + ":" + minutes + ":" + seconds;
        } else {
            out = minutes + ":" + seconds;
        }

        return out;

    }

    @Override
    public Void doInBackground(Void... voids) {
        Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION
        };
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, MediaStore.Audio.Media.DATE_MODIFIED + " DESC");

        // A null cursor skips the scan, so the listener receives an empty list.
        if (cursor != null) {
            try {
            int colIndex_path = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            int colIndex_duration = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
            while (cursor.moveToNext()) {
                String path = cursor.getString(colIndex_path);
                if (path != null) {
                    long duration = cursor.getLong(colIndex_duration);
                    // The name is the text after the last slash. With no slash, lastIndexOf
                    // returns -1 and the whole path is used.
                    String nameAudio = path.substring(path.lastIndexOf("/") + 1);
                    String durationString = convertDuration(duration);
                    AudioLocal al = new AudioLocal(nameAudio, path, duration, durationString);
                    audios.add(al);
                }
            }
            } finally {
                // Closing in finally releases the cursor even when a column lookup throws.
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (onLoadAudioListener != null) {
            onLoadAudioListener.onLoadSuccess(audios);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (onLoadAudioListener != null) {
            onLoadAudioListener.onStartLoad();
        }
    }

    public interface OnLoadAudioListener {
        void onStartLoad();

        void onLoadSuccess(ArrayList<AudioLocal> audioLocalAll);
    }
}
