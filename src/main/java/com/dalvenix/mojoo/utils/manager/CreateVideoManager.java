/*
 * Turns a list of TemplateView pages into one MP4 or a set of JPEG images. For video, the
 * constructor lays the pages end to end on one timeline and gathers their audio, and saveVideo
 * opens a VideoEncoder. The encoder's ready callback starts progressRunnable on the handler, which
 * steps through the timeline drawing the active page and queueing its frames until the total
 * duration is passed, then stops encoding. The encoder's callbacks and the image saves report
 * through the listener, and release aborts the encoder and stops the frame loop.
 */
package com.dalvenix.mojoo.utils.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.TimeSaveTemplate;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.interfaces.OnCreateVideoListener;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.js.mojoanimate.encodevideo.VideoEncoder;
import com.js.mojoanimate.model.AudioSelect;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

public class CreateVideoManager {

    public final Context context;
    public int videoHeight;
    public int videoWidth;
    public final List<TemplateView> templateViews;
    /**
     * One time window per page, at the same index as templateViews; each window ends where the
     * next one starts.
     */
    private final List<TimeSaveTemplate> mListTimeSaveTemplate;
    /**
     * Total timeline length in milliseconds, the sum of all page durations.
     */
    public final int duration;

    public final OnCreateVideoListener listener;
    public final Handler handler = new Handler();
    /**
     * Current timeline position in milliseconds, advanced by 33 for each frame.
     */
    public int progress;
    public VideoEncoder videoEncoder;
    /**
     * Audio of every unmuted page, handed to the encoder so it is mixed into the video.
     */
    public final List<AudioSelect> audioPaths = new ArrayList<>();

    /**
     * Each run renders one frame at progress, then re-posts itself until the whole duration
     * is covered.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The first run resets every page to its first frame.
            if (progress == 0) {
                for (TemplateView templateView : templateViews) {
                    templateView.setFrameInTime(0);
                }
            }
            // Wait while the encoder still has too many frames queued
            if (videoEncoder != null && videoEncoder.getSizeQueue() > 100) {
                // Retries in 20 ms without advancing progress, so no frame time is skipped
                // while the queue drains.
                handler.postDelayed(progressRunnable, 20);
                return;
            }
            Bitmap bitmap = null;

            // Picks the first page whose window holds progress, so on a shared boundary the
            // earlier page wins. With pages of 3000 and 2000 ms the windows are [0,3000] and
            // [3000,5000], and progress 3003 draws page 1 at local time 3.
            for (int i = 0; i < mListTimeSaveTemplate.size(); i++) {
                TemplateView templateView = templateViews.get(i);
                TimeSaveTemplate timeSaveTemplate = mListTimeSaveTemplate.get(i);
                if (progress >= timeSaveTemplate.getTimeStart() && progress <= timeSaveTemplate.getTimeEnd()) {
                    templateView.startGlitchWhenSave();
                    templateView.setFrameInTime(progress - timeSaveTemplate.getTimeStart());
                    bitmap = templateView.getBitmap(true);
                    // With several pages, the listener is told the active page index on every
                    // frame.
                    if (mListTimeSaveTemplate.size() > 1) {
                        listener.onNextPage(i);
                    }
                    break;
                }
            }

            // The frame drawn at time 0 is not queued, so the first queued frame is at 33 ms.
            if (progress > 0) {
                if(bitmap!=null){
                    videoEncoder.queueFrame(bitmap);
                }
            }
            if (listener != null) {
                // Percent done: progress 1650 of a 3300 ms duration reports 50.
                listener.onProgress((int) ((progress / (duration * 1f)) * 100));
            }
            // A 33 ms step gives about 30 frames per second.
            progress += 33;
            // The last frame drawn is the largest multiple of 33 not above duration; a duration of
            // 100 draws 0, 33, 66 and 99.
            if (progress <= duration) {
                // Posted with no delay; the only pacing is the queue-size check above.
                handler.post(this);
            } else {
                if (videoEncoder != null) {
                    videoEncoder.stopEncoding();
                }
                // Drops any post still pending so the loop cannot run again after encoding stops.
                handler.removeCallbacks(progressRunnable);
            }
        }
    };

    /**
     * Stops each page, puts it in saving mode at frame 0, hides it, and builds the time windows in
     * list order.
     */
    public CreateVideoManager(Context context, int width, int height, List<TemplateView> list, OnCreateVideoListener listener) {
        this.context = context;
        this.videoWidth = width;
        this.videoHeight = height;
        this.templateViews = list;

        List<TimeSaveTemplate> listTimeSaveTemplate = new ArrayList<>();
        int duration = 0;
        for (TemplateView templateView : list) {
            templateView.stopAnimation();
            templateView.setSavingVideo(true);
            templateView.setFrameInTime(0);
            templateView.setVisibility(View.GONE);

            templateView.prepareSave();
            // The window starts at the running total, so pages of 3000 and 2000 ms get [0,3000]
            // and [3000,5000].
            listTimeSaveTemplate.add(new TimeSaveTemplate(duration, duration + templateView.getDuration()));

            // A page muted as a whole adds no audio.
            if (!templateView.getIsMuteAll()) {
                audioPaths.addAll(templateView.getListAudio());
            }
            duration += templateView.getDuration();
        }
        this.duration = duration;
        Timber.e("JaneDoe CreateVideoManager: " + videoWidth + " " + videoHeight + " " + duration);
        this.mListTimeSaveTemplate = listTimeSaveTemplate;
        this.listener = listener;
    }

    /**
     * Writes to a file in the app's moart_save folder named with the current time in milliseconds,
     * and stores that path in TinyDB under PATH_VIDEO_SAVED.
     */
    private void createVideo() {
        File folder = new File(App.getInstance().getFilesDir() + File.separator + "moart_save");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String name = "MoArt" + Calendar.getInstance().getTimeInMillis();
        File captureVideoFile = new File(folder.getAbsolutePath() + File.separator + name + ".mp4");
        TinyDB tinyDB = new TinyDB(context);
        tinyDB.putString("PATH_VIDEO_SAVED", folder.getAbsolutePath() + File.separator + name + ".mp4");

        // Both sizes are rounded up to even numbers: 721 becomes 722.
        if (videoHeight % 2 != 0) {
            ++videoHeight;
        }
        if (videoWidth % 2 != 0) {
            ++videoWidth;
        }
        videoEncoder = new VideoEncoder();
        // The callback holds this manager, so the encoder's ready, success and failure events come
        // back here.
        videoEncoder.setupEncoder(captureVideoFile.getAbsolutePath(), videoWidth, videoHeight, videoWidth, videoHeight, new VideoEncodeCallback(this), context, duration, audioPaths);
        videoEncoder.startEncoding();
    }

    /**
     * Turns the files into paths, asks the media scanner to index them, then hands the paths to
     * the listener. For a video, only the first path is scanned. An empty list is still reported,
     * with no paths.
     */
    private void createVideoSuccess(List<File> listFile, boolean isVideo) {
        ArrayList<String> listPath = new ArrayList<>();
        if (!listFile.isEmpty()) {
            for (File file : listFile) {
                listPath.add(file.getAbsolutePath());
            }

            if (isVideo) {
                MediaScannerConnection.scanFile(context, new String[]{listPath.get(0)}, null, (scannedPath, uri) -> {
                });
            } else {
                for (String path : listPath) {
                    MediaScannerConnection.scanFile(context, new String[]{path}, null, (scannedPath, uri) -> {
                    });
                }
            }
        }

        if (listener != null) {
            listener.onCreateVideoSuccess(listPath, isVideo, duration);
        }
    }

    /**
     * Aborts encoding and removes any pending frame step.
     */
    public void release() {
        if (videoEncoder != null) {
            videoEncoder.abortEncoding();
        }

        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Walks the pages from last to first, writing each page's thumbnail as a JPEG at quality 100
     * into the public Pictures/MoArt folder.
     */
    public void saveImage(float bit, boolean isInstagram) {
        if (listener != null) {
            listener.onPreCreateVideo(false);
        }
        ArrayList<File> listFile = new ArrayList<>();
        for (int i = templateViews.size() - 1; i >= 0; i--) {
            TemplateView templateView = templateViews.get(i);
            templateView.setEnableEdit(false);
            templateView.removeFocus();
            int w = templateView.getWVideo();
            // Sets the height from the page width: a bit of 1 gives a square; otherwise width 1080
            // with bit 0.8 gives 1350. The Instagram branch divides the width by width/height,
            // which gives back about the current height, then rounds it up to even.
            if (bit == 1) {
                videoHeight = w;
            } else if (!isInstagram) {
                videoHeight = (int) (w / bit);
                if (videoHeight % 2 != 0) {
                    ++videoHeight;
                }
            } else {
                videoHeight = (int) (w / ((w * 1f) / videoHeight));
                if (videoHeight % 2 != 0) {
                    ++videoHeight;
                }
            }

            Bitmap bitmap = templateView.getBitmapThumb();
            if (bitmap != null) {
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                File folder = new File(path + File.separator + "MoArt");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                String name = "MoArt" + Calendar.getInstance().getTimeInMillis() + ".jpeg";
                File folderSaved = new File(folder.getAbsolutePath() + "/" + name);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(folderSaved);
                    boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.close();
                    // Only files that were fully compressed are kept; a page whose write throws is
                    // skipped without a report.
                    if (written) {
                        listFile.add(folderSaved);
                    }
                } catch (Exception ignored) {
                }
                // Success is reported once index 0, the first page, is reached, with all files
                // saved so far. If that page has no bitmap, no success is reported, and each page
                // without a bitmap reports a failure.
                if (i == 0) {
                    createVideoSuccess(listFile, false);
                }
            } else {
                if (listener != null) {
                    listener.onCreateVideoFailed("", false);
                }
            }

        }
    }

    public void saveVideo() {
        // With no duration to cover, only a toast is shown and nothing is encoded.
        if (duration <= 0) {
            Toast.makeText(context, context.getString(R.string.text_no_image_to_save), Toast.LENGTH_SHORT).show();
        } else {
            for (TemplateView templateView : templateViews) {
                templateView.setEnableEdit(false);
                templateView.removeFocus();
                templateView.setStateSaveForTextView();
                templateView.stopAnimation();
                templateView.stopAnimationForViewBackground();
            }
            if (listener != null) {
                listener.onPreCreateVideo(true);
            }
            // Progress is reset before the encoder is created, so the frame loop started by
            // onReadyDrawFrame begins at time 0.
            progress = 0;
            MethodUtils.deleteCacheFile(context);
            createVideo();
        }
    }

    /**
     * The encoder's callback: frames are drawn once the encoder is ready, and a finished file is
     * reported as a saved video.
     */
    public static class VideoEncodeCallback implements VideoEncoder.OnBitmapToVideoEncoderListener {
        private final CreateVideoManager manager;

        public VideoEncodeCallback(CreateVideoManager manager) {
            this.manager = manager;
        }

        @Override
        public void onSuccess(String path) {
            Timber.e("CreateVideoManage: onSuccess: path = %s", path);
            ArrayList<File> list = new ArrayList<>();
            list.add(new File(path));
            // The single output file is reported as a video.
            manager.createVideoSuccess(list, true);
        }

        @Override
        public void onFailure() {
            Timber.e("CreateVideoManage: onFailure");
            // Stops the frame loop before reporting the failure as a video failure.
            manager.handler.removeCallbacks(manager.progressRunnable);
            if (manager.listener != null) {
                manager.listener.onCreateVideoFailed("", true);
            }
        }

        @Override
        public void onStartEncoding() {

        }

        @Override
        public void onReadyDrawFrame() {
            // Starts the frame loop once the encoder can accept frames.
            manager.handler.postDelayed(manager.progressRunnable, 0);
        }
    }

    /**
     * Reports page images already written by the caller as the saved result.
     */
    public void saveImages(List<File> files) {
        createVideoSuccess(files, false);
    }
}
