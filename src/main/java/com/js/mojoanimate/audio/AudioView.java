/*
 * Plays one audio clip as a view that follows a template's frame timeline, using timeline values
 * directly as MediaPlayer millisecond positions. A clip begins on the timeline at timeDelayStart,
 * lasts durationAudio, and plays the file from offset timeStart; frameInTime maps each frame into
 * a file position and starts or pauses the player. The state string stays MEDIA_RELEASE until a
 * prepared listener sets MEDIA_READY, and only releaseAudio sets it back. Pause, stop and resume
 * act only when READY, while new players are built only from RELEASE. The editing setters keep
 * timeStart, timeEnd and durationAudio consistent with the file length realDuration.
 */
package com.js.mojoanimate.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.model.AudioSelect;

import java.io.File;
import java.util.Objects;

@SuppressLint("AppCompatCustomView")
public class AudioView extends BaseMojooView {
    /**
     * The two values of state, compared by string equality; a new view starts in MEDIA_RELEASE, so
     * the first play call builds a player.
     */
    private final String MEDIA_READY = "MEDIA_READY";
    private final String MEDIA_RELEASE = "MEDIA_RELEASE";
    /**
     * Set once frameInTime has started playback inside the clip's window, so later frames in that
     * window do not seek again; pauseAudio, stopAudio and setPause clear it.
     */
    private boolean isAudioPlaying;
    private String path;
    private String state = MEDIA_RELEASE;
    private boolean isSaving = false;

    private boolean isHaveMusicTemplate = false;
    private AudioSelect audioSelect;
    /**
     * timeEnd is an end offset within the file, adjusted by setResizeEndAudio; durationAudio is
     * the clip's length on the timeline.
     */
    private int timeDelayStart = 0, timeEnd = 0, durationAudio = 0;
    private int timeStart = 0;

    private boolean isMute = false;
    private boolean isMuteAll = false;
    /**
     * Stays -1 until setTimeTotal is called; frameInTime compares frames and the clip end against
     * it.
     */
    private int timeTotal = -1;


    private MediaPlayer mMediaPlayer;
    private float volume = 1.0f;
    /**
     * Length of the source file; it bounds seeks in startAudio and the clamping in
     * setResizeEndAudio.
     */
    private int realDuration = 0;

    public AudioView(Context context) {
        super(context);
    }

    public AudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AudioView(Context context, AudioSelect audioSelect) {
        super(context);
        this.audioSelect = audioSelect;
    }

    /**
     * The chosen volume is applied first so that either mute flag, checked after it, wins and
     * leaves the player silent.
     */
    private void checkVolumeAudio(MediaPlayer mMediaPlayer) {
        mMediaPlayer.setVolume(volume, volume);
        if (isMute) mMediaPlayer.setVolume(0f, 0f);
        if (isMuteAll) mMediaPlayer.setVolume(0f, 0f);
    }

    private void setPause() {
        if (isAudioPlaying) {
            pauseAudio();
            isAudioPlaying = false;
        }
    }

    @Override
    public void setMaxFrame() {
        super.setMaxFrame();
    }

    @Override
    public void animationPrepare() {
        // stopAudio releases a ready player and sets it to null, so the following animationStart
        // builds a fresh one through playAudio.
        if (mMediaPlayer != null) stopAudio();
    }

    @Override
    public void animationStart() {
        // A player that exists but is still preparing is not READY, so resumeAudio does nothing;
        // its prepared listener starts it instead.
        if (mMediaPlayer != null) resumeAudio(0);
        else playAudio(0, false);
    }

    @Override
    public void animationStop() {
        stopAudio();
    }

    @Override
    public void frameInTime(int frame) {
        // Example: timeDelayStart 1000, durationAudio 3000, timeStart 500. Frame 1500 is in the
        // window [1000, 4000], so playback starts at file position 1500 - 1000 + 500 = 1000.
        // Frames above 4000 pause it, frames between 0 and 1000 pause it, and frame 0 changes
        // nothing.
        if (isTemplatePlaying) {
            if (frame >= timeDelayStart && frame <= timeDelayStart + durationAudio) {
                // When the clip ends exactly at the template's end, reaching its first frame again
                // while still marked as playing clears the flag, so the next check restarts audio
                // from timeStart on a replay.
                if (durationAudio + timeDelayStart == timeTotal) {
                    if (frame == timeDelayStart && isAudioPlaying) isAudioPlaying = false;
                }
                if (!isAudioPlaying) {
                    startAudio(frame - timeDelayStart + timeStart);
                    isAudioPlaying = true;
                }
            } else if (frame > durationAudio + timeDelayStart || frame == timeTotal) setPause();
            else if (frame > 0 && frame < timeDelayStart) setPause();
        } else setPause();
    }

    @Override
    public int totalTime() {
        // With isAlphaEnd set, 2000 is taken off the end, so a delay of 1000 and a duration of
        // 3000 give 2000 instead of 4000.
        if (isAlphaEnd) return durationAudio + timeDelayStart - 2000;
        return durationAudio + timeDelayStart;
    }

    @Override
    public void checkSavePic() {

    }

    @Override
    public void enableEdit() {

    }

    @Override
    public void disableEdit() {

    }

    @Override
    public void onDetachedFromWindow() {
        // stopAudio skips a player that is still preparing, so releaseAudio follows it to free
        // that player too.
        stopAudio();
        releaseAudio();
        super.onDetachedFromWindow();
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public void setDuration(int duration) {

    }

    public int getDurationAudio() {
        return durationAudio;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public AudioSelect getAudioSelect() {
        return audioSelect;
    }

    public void setAudioSelect(AudioSelect audioSelect) {
        this.audioSelect = audioSelect;
    }

    public int getTimeDelayStart() {
        return timeDelayStart;
    }

    public void setTimeDelayStart(int timeDelayStart) {
        this.timeDelayStart = timeDelayStart;
    }

    public boolean isSaving() {
        return isSaving;
    }

    public void setSaving(boolean saving) {
        isSaving = saving;
    }

    public boolean isHaveMusicTemplate() {
        return isHaveMusicTemplate;
    }

    public void setHaveMusicTemplate(boolean haveMusicTemplate) {
        isHaveMusicTemplate = haveMusicTemplate;
    }

    public int getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(int timeStart) {
        this.timeStart = timeStart;
    }

    public void setMute(boolean mute) {
        isMute = mute;
        // audioSelect must already be set, through the AudioSelect constructor or setAudioSelect,
        // because the flag is copied into it.
        audioSelect.setMute(mute);
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMuteAll(boolean muteAll) {
        isMuteAll = muteAll;
    }

    public void setDurationAudio(int durationAudio) {
        this.durationAudio = durationAudio;
    }

    public void setResizeEndAudio(int durationAudio) {
        // Example: realDuration 10000, timeStart 4000, timeEnd 9000, old duration 5000, new 7000.
        // resize is 2000 and 9000 < 10000, so timeEnd becomes 4000 + 7000 = 11000. The next check
        // then clamps timeEnd to 10000 and moves timeStart back to 10000 - 7000 = 3000.
        int resize = durationAudio - this.durationAudio;
        if (durationAudio < timeEnd && resize < 0) timeEnd = timeEnd - this.durationAudio + durationAudio;
        if (resize > 0 && timeEnd < realDuration) timeEnd = timeStart + durationAudio;
        // This check reads the timeEnd just updated above. When realDuration - durationAudio is
        // not between 0 and timeStart, timeStart is reset to 0.
        if (resize > 0 && timeEnd >= realDuration && timeStart > 0) {
            timeEnd = realDuration;
            if (realDuration - durationAudio < timeStart && realDuration - durationAudio > 0)
                timeStart = realDuration - durationAudio;
            else timeStart = 0;
        }
        this.durationAudio = durationAudio;
    }

    public void setChangeTimeDelay(int timeDelay, int durationChange) {
        if (durationChange != 0) {
            // Moving the delay shifts the file offset by the same amount, floored at 0. With
            // timeStart 500 and delay 1000, a new delay of 1500 gives 1000, and a new delay of 200
            // gives 0. A durationChange of 0 moves only the delay.
            timeStart = Math.max(0, timeStart + timeDelay - timeDelayStart);
            this.durationAudio = durationChange;
        }
        this.timeDelayStart = timeDelay;
    }

    public void setMediaPlayer(MediaPlayer mMediaPlayer) {
        this.mMediaPlayer = mMediaPlayer;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public int getRealDuration() {
        return realDuration;
    }

    public void setRealDuration(int realDuration) {
        this.realDuration = realDuration;
    }

    public void setTimeEnd(int timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeTotal(int timeTotal) {
        this.timeTotal = timeTotal;
        // The clip is never allowed to run longer than the template.
        if (durationAudio > this.timeTotal) durationAudio = this.timeTotal;
    }

    // Seeks and plays a ready player, otherwise creates and prepares a new one
    public void startAudio(int startTime) {
        if (this.mMediaPlayer != null && Objects.equals(state, MEDIA_READY)) {
            // Seeks past the end of the file are skipped, and the player keeps its current
            // position.
            if (startTime <= realDuration) {
                mMediaPlayer.seekTo(startTime);
            }
            checkVolumeAudio(mMediaPlayer);
            if (!mMediaPlayer.isPlaying() && isAttachedToWindow()) mMediaPlayer.start();
        } else {
            if (path != null && !path.isEmpty() && state.equals(MEDIA_RELEASE)) {
                // This branch also runs when a player exists but is not READY, so that player is
                // released before a new one replaces it.
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                mMediaPlayer = new MediaPlayer();
                try {
                    // A path starting with "audio/" outside shared storage has its first 6 characters
                    // dropped and spaces turned into '+', then it is resolved under
                    // filesDir/moart_audios. For example "audio/my song.mp3" becomes
                    // ".../moart_audios/my+song.mp3". The field is overwritten, so later calls use
                    // the resolved path.
                    if (path.startsWith("audio/") && !path.contains("/storage/emulated/0/")) {
                        path = path.substring(6);
                        path = path.replaceAll(" ", "+");
                        path = new File(getContext().getFilesDir() + File.separator + "moart_audios").getPath() + File.separator + path;
                    }
                    mMediaPlayer.setDataSource(path);
                    mMediaPlayer.prepare();
                    // The listener marks the player READY, applies volume and mute, and seeks and
                    // starts with the same rules as the ready branch above.
                    mMediaPlayer.setOnPreparedListener(mp -> {
                        state = MEDIA_READY;
                        checkVolumeAudio(mp);
                        if (startTime <= realDuration) {
                            mp.seekTo(startTime);
                        }
                        if (!mMediaPlayer.isPlaying() && isAttachedToWindow()) mp.start();
                    });
                } catch (Exception e) {
                    // On any failure, such as a missing file, the player is dropped and state
                    // stays MEDIA_RELEASE, so a later call can try again.
                    mMediaPlayer.release();
                    mMediaPlayer = null;

                }
            }
        }
    }

    // Restarts a ready player at the given time, otherwise prepares one and notifies the listener when it plays
    public void startAudio(int startTime, OnAudioListener onAudioListener){
        if (this.mMediaPlayer != null && Objects.equals(state, MEDIA_READY)) {
            // Pausing before the seek restarts a playing clip from startTime, and onReadyPlay runs
            // just before start.
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(startTime);
            mMediaPlayer.setVolume(volume, volume);
            if (onAudioListener != null){
                onAudioListener.onReadyPlay();
            }
            mMediaPlayer.start();
        } else {
            // Setting this flag makes the new player non-looping, since playAudioWithListener sets
            // looping to its negation.
            isHaveMusicTemplate = true;
            playAudioWithListener(startTime, true, onAudioListener);
        }
    }

    public void resumeAudio(int position) {
        if (mMediaPlayer != null && state.equals(MEDIA_READY)) {
            // position is relative to the clip, so the seek adds the timeStart offset into the
            // file.
            mMediaPlayer.seekTo(timeStart + position);
            mMediaPlayer.start();
        }
    }

    public void playAudio(int position, boolean isResume) {
        if (state.equals(MEDIA_RELEASE)) {
            if (path != null && !path.isEmpty()) {
                mMediaPlayer = new MediaPlayer();
                // Loops only when the audio is not a template's music.
                mMediaPlayer.setLooping(!isHaveMusicTemplate);
                try {
                    if (path.startsWith("audio/") && !path.contains("/storage/emulated/0/")) {
                        path = path.substring(6);
                        path = path.replaceAll(" ", "+");
                        path = new File(getContext().getFilesDir() + File.separator + "moart_audios").getPath() + File.separator + path;
                    }
                    mMediaPlayer.setDataSource(path);
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnPreparedListener(mp -> {
                        // While saving, the prepared player is left in MEDIA_RELEASE and is never
                        // started.
                        if (isSaving) return;
                        state = MEDIA_READY;
                        // Example: timeStart 500 and position 2000 seek to 2500 when resuming;
                        // otherwise position is ignored and the seek goes to 500.
                        if (isResume) {
                            mp.seekTo(position + timeStart);
                        } else {
                            mp.seekTo(timeStart);
                        }
                        mp.setVolume(volume, volume);
                        if (isAttachedToWindow()) mp.start();
                    });
                } catch (Exception e) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;

                }
            }
        }
    }

    public void playAudioWithListener(int position, boolean isResume, OnAudioListener onAudioListener) {
        if (state.equals(MEDIA_RELEASE)) {
            if (path != null && !path.isEmpty()) {
                // Any earlier player, even one still preparing, is freed before it is replaced.
                if (mMediaPlayer != null) mMediaPlayer.release();
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setLooping(!isHaveMusicTemplate);
                try {
                    if (path.startsWith("audio/") && !path.contains("/storage/emulated/0/")) {
                        path = path.substring(6);
                        path = path.replaceAll(" ", "+");
                        path = new File(getContext().getFilesDir() + File.separator + "moart_audios").getPath() + File.separator + path;
                    }
                    mMediaPlayer.setDataSource(path);
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnPreparedListener(mp -> {
                        if (isSaving) return;
                        state = MEDIA_READY;
                        if (isResume) {
                            mp.seekTo(position + timeStart);
                        } else {
                            mp.seekTo(timeStart);
                        }
                        mp.setVolume(volume, volume);
                        // A detached view neither notifies the listener nor starts playback.
                        if (isAttachedToWindow()) {
                            if (onAudioListener != null){
                                onAudioListener.onReadyPlay();
                            }
                            mp.start();
                        }
                    });
                } catch (Exception e) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;

                }
            }
        }
    }

    /**
     * Callback run just before playback starts, so a caller can sync with the moment audio begins.
     */
    public interface OnAudioListener {
        void onReadyPlay();
    }

    public void pauseAudio() {
        // A player that is not READY, or READY but not playing, is left alone and isAudioPlaying
        // is not changed.
        if (mMediaPlayer != null && state.equals(MEDIA_READY)) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                isAudioPlaying = false;
            }
        }
    }

    public void stopAudio() {
        try {
            // A ready player is released whether or not it was playing; one still preparing is
            // left for releaseAudio.
            if (mMediaPlayer != null && state.equals(MEDIA_READY)) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    isAudioPlaying = false;
                }
                releaseAudio();
            }
        } catch (IllegalStateException e) {

        }
    }

    public void releaseAudio() {
        try {
            // Any player is released here, including one still preparing.
            // isTemplatePlaying is cleared either way.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
                // Returning to MEDIA_RELEASE is what lets playAudio, startAudio and
                // setUpMediaPlayer build a new player later.
                state = MEDIA_RELEASE;
            }
            isTemplatePlaying = false;
        } catch (IllegalStateException e) {

        }
    }

    /**
     * Prepares a player without starting it; once READY, startAudio(int) takes its seek-and-start
     * branch instead of building another player.
     */
    public void setUpMediaPlayer() {
        if (state.equals(MEDIA_RELEASE)) {
            if (path != null && !path.isEmpty()) {
                mMediaPlayer = new MediaPlayer();
                try {
                    if (path.startsWith("audio/") && !path.contains("/storage/emulated/0/")) {
                        path = path.substring(6);
                        path = path.replaceAll(" ", "+");
                        path = new File(getContext().getFilesDir() + File.separator + "moart_audios").getPath() + File.separator + path;
                    }
                    mMediaPlayer.setDataSource(path);
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnPreparedListener(mp -> {
                        state = MEDIA_READY;
                        mp.setVolume(volume, volume);
                    });
                } catch (Exception e) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;

                }
            }
        }
    }
}
