/*
 * Cuts, loops, sets the volume of and re-encodes each selected audio clip into the app's cache
 * with FFmpeg, then reports the converted list. convertListAudio empties cacheDir/Audio and maps
 * relative "audio/" paths into filesDir/moart_audios. It then starts one asynchronous FFmpeg job
 * for each file that exists. Missing files lower sizeAudio, the number of jobs expected. Each
 * finished job passes through the synchronized onConvertSessionDone, which counts successes and
 * calls onConvertSuccess when that count equals sizeAudio; any failed job reports its output path.
 */
package com.js.mojoanimate.encodevideo;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.js.mojoanimate.model.AudioSelect;
import com.js.mojoanimate.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreateAudioManager {
    /**
     * Count of successful jobs, only changed inside the synchronized callback.
     */
    private int countConvert = 0;
    private final List<AudioSelect> audioTemplateListConvert = new ArrayList<>();
    private final OnConvertAudioListener onConvertAudioListener;
    private List<AudioSelect> audioTemplateList;
    /**
     * Number of jobs expected; it starts at the list size and drops by one for each missing source
     * file.
     */
    private int sizeAudio = 0;

    public CreateAudioManager(OnConvertAudioListener onConvertAudioListener) {
        this.onConvertAudioListener = onConvertAudioListener;
    }

    /**
     * Returns the container's duration in milliseconds, or 0 when the metadata is absent. The
     * retriever is released in finally, and any failure is rethrown unchecked.
     */
    public long getAudioDuration(String url) {
        long duration;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(url);
                String out = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = (out != null) ? Long.parseLong(out) : 0;
            } finally {
                retriever.release();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
        return duration;
    }

    // Rethrows the throwable as is, without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as it is, without
        // wrapping.
        throw (T) throwable;
    }

    /**
     * Joins the arguments with single spaces, so {"-y", "-i"} gives "-y -i"; a null array gives
     * the text "null".
     */
    public String argumentsToString(final String[] arguments) {
        if (arguments == null) {
            return "null";
        }
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < arguments.length; i++) {
            if (i > 0) {
                stringBuilder.append(" ");
            }

            stringBuilder.append(arguments[i]);
        }

        return stringBuilder.toString();
    }

    public void convertListAudio(Context context, List<AudioSelect> audioTemplateList) {
        this.audioTemplateList = audioTemplateList;
        File direction = new File(context.getCacheDir(), "Audio");

        // Earlier numbered outputs are deleted, so files from a previous run cannot be mixed with
        // new ones.
        if (!direction.exists()) {
            direction.mkdirs();
        } else {
            File[] files = direction.listFiles();
            if (files != null) {
                for (File f : files)
                    f.delete();
            }
        }

        // A null or empty list returns after the folder is cleared, without calling either
        // callback.
        if (this.audioTemplateList == null || this.audioTemplateList.isEmpty())
            return;
        sizeAudio =this.audioTemplateList.size();
        for (int i = 0; i < this.audioTemplateList.size(); i++) {
            AudioSelect selectOfTemplate = this.audioTemplateList.get(i);
            String path = selectOfTemplate.getPath();
            // Example: "audio/my song.mp3" becomes filesDir/moart_audios/my+song.mp3, with spaces
            // replaced by '+'.
            if (path.startsWith("audio/") && !path.contains("/storage/emulated/0/")) {
                String fileName = path.substring("audio/".length()).replaceAll(" ", "+");
                path = new File(context.getFilesDir() + File.separator + "moart_audios").getPath() + File.separator + fileName;
            }

            selectOfTemplate.setPath(path);
            if (new File(selectOfTemplate.getPath()).exists()) {
                // Outputs are named by list position starting at 1, so a skipped missing file
                // leaves a gap in the numbering.
                convertAudio(direction, selectOfTemplate, i + 1, context);
            }else {
                sizeAudio--;
            }
        }
        // When every source file is missing, no job runs, so success is reported here right away.
        if (sizeAudio == 0 && onConvertAudioListener != null)
            onConvertAudioListener.onConvertSuccess(audioTemplateListConvert);
    }

    private void convertAudio(File dirSave, AudioSelect source, int position, Context context) {
        File audioOutM4A;
        // Audio sources are written as .m4a and other sources as .aac.
        if (source.isAudio()){
            audioOutM4A = new File(dirSave,  position + ".m4a");
        }else {
            audioOutM4A = new File(dirSave,  position + ".aac");
        }


        String audioPath = source.getPath();

        long timeStart = source.getTimeStart();
        long timeDuration = source.getDurationAudio();

        float volume = source.getVolume();

        String arg1 = String.format("-y");
        // "-stream_loop -1" before the input repeats it without end, so a clip shorter than the
        // requested duration is looped until -t stops the output.
        String arg2 = String.format("-stream_loop -1");
        String arg3 = String.format("-i");

        String starttime = convertTime(timeStart);
        String endtime = convertTime(timeDuration);

        // Quotes keep a path with spaces as one argument when the command string is split; double
        // quotes are used when the path contains an apostrophe.
        String quote = audioPath.contains("'") ? "\"" : "'";
        String quotedAudioPath = quote.concat(audioPath).concat(quote);

        // The output entry keeps the source's delay and start time. It is added now, in call
        // order, not when its job finishes.
        AudioSelect audioFFmpegNew = new AudioSelect(audioOutM4A.getAbsolutePath());
        audioFFmpegNew.setTimeDelay(source.getTimeDelay());
        audioFFmpegNew.setTimeStart(source.getTimeStart());
        audioTemplateListConvert.add(audioFFmpegNew);
        // FFmpeg volume filter; 1.0 keeps the level and 0.5 halves it.
        String arg7 = "-af \"volume = " + volume + "\"";
        // "-ss" placed after the input seeks by decoding and discarding up to the start time, and
        // "-t" sets the length of the output from there.
        String arg8 = "-ss";
        String arg81 = starttime;
        String arg9 = "-t";
        String arg10 = endtime;
        String arg11 = "-b:a";
        String arg12 = "128k";
        String arg13 = "-maxrate";
        String arg14 = "128k";
        String arg15 = "-shortest";
        // Copies any video stream present in the input without re-encoding it.
        String arg21 = "-c:v";
        String arg22 = "copy";
        String arg23 = audioOutM4A.getAbsolutePath();

        final String[] command = new String[]{
                arg1, arg2, arg3, quotedAudioPath, arg7, arg8, arg81, arg9, arg10, arg11, arg12,
                arg13, arg14, arg15, arg21, arg22, arg23};
        // run ffmpeg
        FFmpegKit.executeAsync(Utils.argumentsToString(command), session -> onConvertSessionDone(audioOutM4A, session));
    }

    /**
     * Formats milliseconds as seconds with three decimals: 65007 gives "65.007" and 1500 gives
     * "1.500".
     */
    private String convertTime(long value) {
        int s = (int) (value / 1000);
        int mS = (int) (value % 1000);
        String mSS = "";
        if (mS < 10)
            mSS = ".00" + mS;
        else if (mS < 100)
            mSS = ".0" + mS;
        else
            mSS = "." + mS;
        return s + mSS;
    }

    /**
     * Synchronized because the async sessions can finish on different threads at once. A failed
     * job is not counted, so the success callback cannot fire for that run.
     */
    private synchronized void onConvertSessionDone(File file, FFmpegSession session) {
        if (ReturnCode.isSuccess(session.getReturnCode())) {
            countConvert++;
            if (audioTemplateList == null || audioTemplateList.isEmpty() || sizeAudio != countConvert)
                return;
            if (onConvertAudioListener != null)
                onConvertAudioListener.onConvertSuccess(audioTemplateListConvert);
        } else {
            if (onConvertAudioListener != null) {
                onConvertAudioListener.onConvertFailed(file.getAbsolutePath());
            }
        }
    }

    /**
     * onConvertFailed receives the output file's path, not the source path.
     */
    public interface OnConvertAudioListener {
        void onConvertFailed(String filepath);

        void onConvertSuccess(List<AudioSelect> audioTemplateListConvert);
    }

}
