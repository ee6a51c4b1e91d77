/*
 * Plays one template's audio at a time through a single MediaPlayer, with mStateMedia tracking
 * whether that player is released or ready. playAudio and playAudioOnlyPos act only while the
 * state is MEDIA_RELEASE. They resolve bundled "audio/" paths into the app's moart_audios folder,
 * prepare the player, and register a prepared callback that seeks to the view's current time,
 * starts unless paused, and marks the state ready. stopAudio, checkAudioWhenScroll and a failed
 * setup release the player and return to MEDIA_RELEASE, so the next play call can start again.
 */
package com.dalvenix.mojoo.utils.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.utils.StateMedia;

import java.io.File;

public class MediaPlayerManager {
    private MediaPlayer mMediaPlayer;
    private Template currentTemplate;

    /**
     * MEDIA_RELEASE means the next play call may load a new source; MEDIA_READY is set only by the
     * prepared callback.
     */
    private StateMedia mStateMedia = StateMedia.MEDIA_RELEASE;
    /**
     * Category and position of the last play request, read back by callers through the getters.
     */
    private int oldCate = 0;
    private int oldPos = 0;
    /**
     * When set, a prepared player is not started, though its state still becomes ready.
     */
    private boolean isPause = false;

    /**
     * Only a ready player that is actually playing is stopped; its template's playing flag is
     * cleared first.
     */
    public void checkAudioWhenScroll() {
        if (mMediaPlayer != null) {
            if (mStateMedia == StateMedia.MEDIA_READY) {
                if (mMediaPlayer.isPlaying()) {
                    setPlayMulti();
                    stopAudio();
                }
            }
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public int getOldCate() {
        return oldCate;
    }

    public int getOldPos() {
        return oldPos;
    }

    public void playAudio(String path, Context context, Template template, int pos, int cat, TemplateView templateView) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        try {
            // While a source is loaded and not yet released, play requests are ignored.
            if (mStateMedia == StateMedia.MEDIA_RELEASE) {
                // A bundled path drops its "audio/" prefix and has spaces turned into '+':
                // "audio/my song.mp3" becomes moart_audios/my+song.mp3 under the app's files
                // folder.
                if (path.startsWith("audio/") && !path.contains("/storage/emulated/0/")) {
                    path = path.substring(6);
                    path = path.replaceAll(" ", "+");
                    path = new File(context.getFilesDir() + File.separator + "moart_audios").getPath() + File.separator + path;
                }

                template.setPlayMulti(true);
                oldCate = cat;
                oldPos = pos;
                mMediaPlayer.setDataSource(path);
                mMediaPlayer.prepare();
                // When this callback runs, it seeks so the sound lines up with the animation's
                // current time, and it records the template so setPlayMulti can clear its flag
                // later.
                mMediaPlayer.setOnPreparedListener(mp -> {
                    if (!isPause) {
                        mp.seekTo(templateView.getCurrentTime());
                        mp.start();
                        currentTemplate = template;
                    }
                    mStateMedia = StateMedia.MEDIA_READY;
                });
            }
        } catch (Exception e) {
            releaseAfterFailure(template, "playAudio", e);
        }
    }

    /**
     * Same steps as playAudio, but it updates only the position and leaves the category as it was.
     */
    public void playAudioOnlyPos(TemplateView templateView, Template template, String path, int pos, Context context) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        try {
            if (mStateMedia == StateMedia.MEDIA_RELEASE) {
                if (path.startsWith("audio/") && !path.contains("/storage/emulated/0/")) {
                    path = path.substring(6);
                    path = path.replaceAll(" ", "+");
                    path = new File(context.getFilesDir() + File.separator + "moart_audios").getPath() + File.separator + path;
                }

                template.setPlayMulti(true);
                oldPos = pos;
                mMediaPlayer.setDataSource(path);
                mMediaPlayer.prepare();
                mMediaPlayer.setOnPreparedListener(mp -> {
                    if (!isPause) {
                        mp.seekTo((templateView.getCurrentTime()));
                        mp.start();
                        currentTemplate = template;
                    }
                    mStateMedia = StateMedia.MEDIA_READY;
                });
            }
        } catch (Exception e) {
            releaseAfterFailure(template, "playAudioOnlyPos", e);
        }
    }

    /**
     * A player that failed to set up is released, and the template no longer counts as playing.
     */
    private void releaseAfterFailure(Template template, String method, Exception e) {
        Log.e("MediaPlayerManager", method + " failed", e);
        template.setPlayMulti(false);
        // Both callers create the player before their try block, so it is set when this runs.
        mMediaPlayer.release();
        mMediaPlayer = null;
        mStateMedia = StateMedia.MEDIA_RELEASE;
    }

    /**
     * Restarts from the beginning, but only after the prepared callback has marked the player
     * ready.
     */
    public void repeatAudio() {
        if (mMediaPlayer != null && mStateMedia == StateMedia.MEDIA_READY) {
            mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
        }
    }

    public void setIsPause(boolean isPause) {
        this.isPause = isPause;
    }

    /**
     * Clears the playing flag of the last template that started; the player itself is left alone.
     */
    public void setPlayMulti() {
        if (currentTemplate != null) {
            currentTemplate.setPlayMulti(false);
        }

    }

    /**
     * After release the player is dropped, and the next play call creates a new one.
     */
    public void stopAudio() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
                mStateMedia = StateMedia.MEDIA_RELEASE;
            }
        } catch (Exception ignored) {
        }
    }
}
