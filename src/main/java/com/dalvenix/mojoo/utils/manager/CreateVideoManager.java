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

/**
 * Renders the given TemplateViews into one video by stepping a shared timeline. Each view owns the
 * slice [timeStart, timeEnd] of the total duration, and its frames are handed to VideoEncoder in
 * list order.
 */
public class CreateVideoManager {

    private final Context mContext;
    private int videoHeight;
    private int videoWidth;
    private final List<TemplateView> mList;
    private final List<TimeSaveTemplate> mListTimeSaveTemplate;
    private final int duration;

    private final OnCreateVideoListener mListener;
    private final Handler handlerSaveFrame = new Handler();
    private int timeSaveFrame;
    private VideoEncoder videoEncoder;
    private final List<AudioSelect> mAudioSelects = new ArrayList<>();

    /**
     * Each run renders one frame at timeSaveFrame, then re-posts itself until the whole duration
     * is covered.
     */
    private final Runnable runnableSaveFrame = new Runnable() {
        @Override
        public void run() {
            if (timeSaveFrame == 0) {
                for (TemplateView templateView : mList) {
                    templateView.setFrameInTime(0);
                }
            }
            // Wait while the encoder still has too many frames queued
            if (videoEncoder != null && videoEncoder.getSizeQueue() > 100) {
                // Retries in 20 ms without advancing timeSaveFrame, so no frame time is skipped
                // while the queue drains.
                handlerSaveFrame.postDelayed(runnableSaveFrame, 20);
                return;
            }
            Bitmap bitmap = null;

            // Slices share their end points, so the first match wins. With views of 1000 and 2000
            // ms, the slices are [0,1000] and [1000,3000], and time 1000 is drawn by view 0.
            for (int i = 0; i < mListTimeSaveTemplate.size(); i++) {
                TemplateView templateView = mList.get(i);
                TimeSaveTemplate timeSaveTemplate = mListTimeSaveTemplate.get(i);
                if (timeSaveFrame >= timeSaveTemplate.getTimeStart() && timeSaveFrame <= timeSaveTemplate.getTimeEnd()) {
                    templateView.startGlitchWhenSave();
                    // Converts global time to the view's own time. For example, global 1500 in
                    // slice [1000,3000] is frame time 500.
                    templateView.setFrameInTime(timeSaveFrame - timeSaveTemplate.getTimeStart());
                    bitmap = templateView.getBitmap(true);
                    if (mListTimeSaveTemplate.size() > 1) {
                        mListener.onNextPage(i);
                    }
                    break;
                }
            }

            // The frame at time 0 is drawn but never queued, so the first encoded frame is at 33
            // ms.
            if (timeSaveFrame > 0) {
                if(bitmap!=null){
                    videoEncoder.queueFrame(bitmap);
                }
            }
            if (mListener != null) {
                // Progress in percent, e.g. 1650 of 3300 ms gives 50. The duration is non-zero
                // because saveVideo returns early when it is not positive.
                mListener.onProgress((int) ((timeSaveFrame / (duration * 1f)) * 100));
            }
            // 33 ms per step is roughly 30 fps. For a duration of 3000, runs happen at 0, 33, ...,
            // 2970, which queues 90 frames. The loop stops at 3003.
            timeSaveFrame += 33;
            if (timeSaveFrame <= duration) {
                handlerSaveFrame.post(this);
            } else {
                if (videoEncoder != null) {
                    videoEncoder.stopEncoding();
                }
                handlerSaveFrame.removeCallbacks(runnableSaveFrame);
            }
        }
    };

    /**
     * Freezes and hides every view in save mode and builds its time slice. Audio is collected only
     * from views that are not fully muted.
     */
    public CreateVideoManager(Context context, int width, int height, List<TemplateView> list, OnCreateVideoListener listener) {
        this.mContext = context;
        this.videoWidth = width;
        this.videoHeight = height;
        this.mList = list;

        List<TimeSaveTemplate> listTimeSaveTemplate = new ArrayList<>();
        int duration = 0;
        for (TemplateView templateView : list) {
            templateView.stopAnimation();
            templateView.setSavingVideo(true);
            templateView.setFrameInTime(0);
            templateView.setVisibility(View.GONE);

            templateView.prepareSave();
            // The slice starts where the previous view ended. Durations 1000 and 2000 give
            // [0,1000] and [1000,3000].
            listTimeSaveTemplate.add(new TimeSaveTemplate(duration, duration + templateView.getDuration()));

            if (!templateView.getIsMuteAll()) {
                mAudioSelects.addAll(templateView.getListAudio());
            }
            duration += templateView.getDuration();
        }
        this.duration = duration;
        Timber.e("JaneDoe CreateVideoManager: " + videoWidth + " " + videoHeight + " " + duration);
        this.mListTimeSaveTemplate = listTimeSaveTemplate;
        this.mListener = listener;
    }

    private void createVideo() {
        File folder = new File(App.getInstance().getFilesDir() + File.separator + "moart_save");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String name = "MoArt" + Calendar.getInstance().getTimeInMillis();
        File captureVideoFile = new File(folder.getAbsolutePath() + File.separator + name + ".mp4");
        TinyDB tinyDB = new TinyDB(mContext);
        tinyDB.putString("PATH_VIDEO_SAVED", folder.getAbsolutePath() + File.separator + name + ".mp4");

        // Odd sizes are rounded up to even, e.g. 1081 becomes 1082, because H.264/YUV 4:2:0
        // encoders need even frame dimensions.
        if (videoHeight % 2 != 0) {
            ++videoHeight;
        }
        if (videoWidth % 2 != 0) {
            ++videoWidth;
        }
        videoEncoder = new VideoEncoder();
        videoEncoder.setupEncoder(captureVideoFile.getAbsolutePath(), videoWidth, videoHeight, videoWidth, videoHeight, new VideoEncoder.OnBitmapToVideoEncoderListener() {
            @Override
            public void onSuccess(String path) {
                Timber.e("CreateVideoManage: onSuccess: path = %s", path);
                ArrayList<File> list = new ArrayList<>();
                list.add(new File(path));
                createVideoSuccess(list, true);
            }

            @Override
            public void onFailure() {
                Timber.e("CreateVideoManage: onFailure");
            }

            @Override
            public void onStartEncoding() {

            }

            @Override
            public void onReadyDrawFrame() {
                // Frame rendering starts only after the encoder reports it is ready to take
                // frames.
                handlerSaveFrame.postDelayed(runnableSaveFrame, 0);
            }
        }, mContext, duration, mAudioSelects);
        videoEncoder.startEncoding();
    }

    /**
     * Registers the saved files with the media scanner. For a video, only the first path is
     * scanned. The listener is notified even when the list is empty.
     */
    private void createVideoSuccess(List<File> listFile, boolean isVideo) {
        ArrayList<String> listPath = new ArrayList<>();
        if (!listFile.isEmpty()) {
            for (File file : listFile) {
                listPath.add(file.getAbsolutePath());
            }

            if (isVideo) {
                MediaScannerConnection.scanFile(mContext, new String[]{listPath.get(0)}, null, (scannedPath, uri) -> {
                });
            } else {
                for (String path : listPath) {
                    MediaScannerConnection.scanFile(mContext, new String[]{path}, null, (scannedPath, uri) -> {
                    });
                }
            }
        }

        if (mListener != null) {
            mListener.onCreateVideoSuccess(listPath, isVideo, duration);
        }
    }

    /**
     * Aborts encoding and drops any pending frame step, so no further frames are queued.
     */
    public void release() {
        if (videoEncoder != null) {
            videoEncoder.abortEncoding();
        }

        handlerSaveFrame.removeCallbacks(runnableSaveFrame);
    }

    /**
     * Walks the views from last to first, writing each thumbnail as a JPEG. Success is reported
     * once, after index 0 is written.
     */
    public void saveImage(float bit, boolean isInstagram) {
        if (mListener != null) {
            mListener.onPreCreateVideo(false);
        }
        ArrayList<File> listFile = new ArrayList<>();
        for (int i = mList.size() - 1; i >= 0; i--) {
            TemplateView templateView = mList.get(i);
            templateView.setEnableEdit(false);
            templateView.removeFocus();
            int w = templateView.getWVideo();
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
                listFile.add(folderSaved);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(folderSaved);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
                if (i == 0) {
                    createVideoSuccess(listFile, false);
                }
            } else {
                if (mListener != null) {
                    mListener.onCreateVideoFailed("", false);
                }
            }

        }
    }

    /**
     * A non-positive total duration only shows a toast. Otherwise, editing and animation are
     * stopped, and the timeline restarts from 0 so a repeated save encodes from the beginning.
     */
    public void saveVideo() {
        if (duration <= 0) {
            Toast.makeText(mContext, mContext.getString(R.string.text_no_image_to_save), Toast.LENGTH_SHORT).show();
        } else {
            for (TemplateView templateView : mList) {
                templateView.setEnableEdit(false);
                templateView.removeFocus();
                templateView.setStateSaveForTextView();
                templateView.stopAnimation();
                templateView.stopAnimationForViewBackground();
            }
            if (mListener != null) {
                mListener.onPreCreateVideo(true);
            }
            timeSaveFrame = 0;
            MethodUtils.deleteCacheFile(mContext);
            createVideo();
        }
    }
}
