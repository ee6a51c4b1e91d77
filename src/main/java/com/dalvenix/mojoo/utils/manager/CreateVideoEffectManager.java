/*
 * Renders a TemplateView into an MP4 file through VideoEncoderEffect and reports progress and the
 * result to an OnCreateVideoListener. saveVideo notifies the listener and calls createVideo, which
 * sets up the encoder with the template's scenes, transitions, filters and audio, then starts it.
 * When checkNotEffect holds, runnableSaveFrame advances the shared timeSaveFrame counter by 33 ms
 * per step on the handler, captures and queues each frame, and stops the encoder past the
 * duration. When checkQueBitmapEffect holds, each onProcess callback renders and queues the next
 * frame. release aborts the encoder and cancels the capture loop.
 */
package com.dalvenix.mojoo.utils.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Handler;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.interfaces.OnCreateVideoListener;
import com.js.mojoanimate.model.AudioSelect;
import com.soldarex.transition.encoder.VideoEncoderEffect;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CreateVideoEffectManager {

    private final Activity mContext;
    private final int videoWidth;
    private final int videoHeight;
    private final int duration;
    private final boolean checkQueBitmapEffect;
    private final OnCreateVideoListener mListener;
    private final TemplateView templateView;

    private VideoEncoderEffect videoEncoderEffect;
    private int timeSaveFrame;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object. Capture
     * steps run on that thread, and they touch the template views there.
     */
    private final Handler handlerSaveFrame = new Handler();
    /**
     * This list stays empty when the template is muted, so no audio reaches the encoder.
     */
    private List<AudioSelect> listAudioSelect = new ArrayList<>();

    public CreateVideoEffectManager(Activity context , TemplateView templateView , OnCreateVideoListener videoListener) {
        mContext = context;
        this.templateView = templateView;
        videoWidth = templateView.getVideoWidth();
        videoHeight = templateView.getVideoHeight();
        duration = templateView.getDuration();
        // The flag is read once here. Both the encoder's queue mode and the onProcess capture
        // branch use this value.
        checkQueBitmapEffect = templateView.checkForQueBitmapEffect();
        if (!templateView.getIsMuteAll()) {
            listAudioSelect = templateView.getListAudio();
        }
        mListener = videoListener;
        // The template starts at its first frame before any capture.
        templateView.setCurrentFrame(0);
    }

    private void createVideo(){
        // Output goes to a folder under the app's private files directory, which is created if it
        // is missing.
        File folder = new File(App.getInstance().getFilesDir()+ File.separator + "moart_save");
        if(!folder.exists())
            folder.mkdirs();
        String videoFileName = "MoArt" + Calendar.getInstance().getTimeInMillis();
        File videoFile = new File(folder.getAbsolutePath()+File.separator + videoFileName +".mp4");

        videoEncoderEffect = new VideoEncoderEffect(mContext,templateView.checkNotEffect(),true, templateView.getListAnimationTypes() , templateView.getListProgressFilterEffect() , templateView.getDurationMedia());
        ArrayList<AudioSelect> tmpListAudio = new ArrayList<>();
        // Copies the first listAudioSelect.size() entries of the template's audio list. When the
        // template is muted, that size is 0 and the copy stays empty.
        for (int i = 0; i < listAudioSelect.size(); i++) {
            if (!templateView.getListAudio().isEmpty()) {
                tmpListAudio.add(templateView.getListAudio().get(i));
            }
        }

        videoEncoderEffect.setupEncoder(templateView.getTimeTransitions() ,
                                        templateView.getTimeTimeFilters(),
                                        templateView.getListScene(),
                templateView.getTransitionFilterGroup(),
                videoFile.getAbsolutePath(),
                videoWidth,
                videoHeight,
                duration,
                tmpListAudio, new VideoEncoderEffect.OnBitmapToVideoEncoderListener() {
                    @Override
                    public void onStartEncoding() {

                    }

                    @Override
                    public void onReadyDrawFrame() {
                        if(templateView.checkNotEffect()) {
                            // Only the no-effect path starts the capture loop, and it posts the
                            // first step with no delay.
                            handlerSaveFrame.postDelayed(runnableSaveFrame, 0L);
                        }
                        templateView.prepareSave();
                    }

                    @Override
                    public void onProcess(int process) {
                        if(checkQueBitmapEffect){
                            // Each call is the next frame, 33 ms on. The page's texts and stickers
                            // are moved to its time on the main thread, whose views they are.
                            int time = timeSaveFrame;
                            timeSaveFrame += 33;
                            handlerSaveFrame.post(() -> {
                                templateView.setCurrentFrameSave(time);
                                Bitmap bitmap =   templateView.createBitmapSaveTransition();
                                if(bitmap != null)
                                    videoEncoderEffect.queueFrame(bitmap);
                            });
                        }
                        // Progress is posted to the UI thread before it reaches the listener.
                        mContext.runOnUiThread(() -> {
                            if (mListener != null)
                                mListener.onProgress(process);
                        });

                    }

                    @Override
                    public void onSuccess(String path) {
                        createVideoSuccess(path);
                    }

                    @Override
                    public void onFailure() {
                        if(mListener != null)
                            mListener.onCreateVideoFailed(mContext.getString(R.string.failure_save_video), true);
                    }
                });

        // Passes the same flag that selects the onProcess capture branch.
        videoEncoderEffect.setNeedQueue(checkQueBitmapEffect);
        videoEncoderEffect.startEncoding();
    }

    private void createVideoSuccess(String path) {
        // The saved file is handed to the media scanner so it shows up in the media store. The
        // scan result is not used.
        MediaScannerConnection.scanFile(mContext, new String[]{path},null,(scannedPath, uri) -> {
        });
        if(mListener != null){
            ArrayList<String> listVideoPathSave = new ArrayList<>();
            listVideoPathSave.add(path);
            mListener.onCreateVideoSuccess(listVideoPathSave,true,duration);
        }
    }

    private final Runnable runnableSaveFrame = new Runnable() {
        @Override
        public void run() {
            // With more than 100 frames waiting in the encoder, the step retries after 20 ms
            // without advancing the time.
            if(videoEncoderEffect != null && videoEncoderEffect.getSizeQueue() > 100){
                handlerSaveFrame.postDelayed(this,20L);
                return;
            }

            templateView.setCurrentFrameSave(timeSaveFrame);
            Bitmap bitmap =  templateView.getBitmap(true);
            // The frame at time 0 is captured but not queued.
            if(timeSaveFrame > 0 && bitmap != null)
                videoEncoderEffect.queueFrame(bitmap);
            if(mListener != null){
                // Reports the percent of the duration reached: at 1500 ms of 3000 ms this gives
                // 50.
                mListener.onProgress((int) (timeSaveFrame/(duration * 1.0f) * 100));
            }
            timeSaveFrame+=33;
            // With a duration of 100 ms, frames are taken at 0, 33, 66 and 99 ms. The counter then
            // reaches 132, so the encoder is stopped.
            if(timeSaveFrame <= duration) {
                handlerSaveFrame.post(this);
            } else {
                if(videoEncoderEffect != null)
                    videoEncoderEffect.stopEncoding();
                handlerSaveFrame.removeCallbacks(runnableSaveFrame);
            }
        }
    };

    public void release(){
        // Aborting stops the encoder, and removing the callbacks ends any pending capture step.
        if(videoEncoderEffect != null)
            videoEncoderEffect.abortEncoding();
        handlerSaveFrame.removeCallbacks(runnableSaveFrame);
    }

    public void saveVideo(){
        // The listener hears of the save before the encoder is set up.
        if(mListener != null){
            mListener.onPreCreateVideo(true);
        }
        createVideo();
    }
}
