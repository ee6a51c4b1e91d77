package com.zalribex.media;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * The platform player for one scene's video, with the scene's place on the template's timeline:
 * the media plays from timeStart for timeEnd ms, starting timeDelay ms into the template.
 */
public class MediaPlayer {

    /**
     * Passed as the audio track index, the video plays without its sound.
     */
    public static final int TRACK_INDEX_NONE = -1;

    /**
     * Passed as the audio track index, the video plays with its sound, if it has any.
     */
    public static final int TRACK_INDEX_AUTO = -2;

    private android.media.MediaPlayer player;
    private long idMedia;
    private int timeStart;
    private int timeStartTrim;
    private int timeEnd;
    private int timeDelay;
    private boolean isMute;
    private boolean isMuteAll;
    private boolean isExistAudio;
    private boolean isPrepared;
    private boolean isScreenOnWhilePlaying;
    private boolean isPlaying;
    private boolean isAudioTrackOff;
    private boolean isReleased;

    /**
     * Opens the source; the audio track index TRACK_INDEX_NONE keeps the sound off. Whether the
     * video has sound at all is read from the file.
     */
    public synchronized void setDataSource(MediaSource source, int audioTrackIndex) throws IOException {
        if (isReleased) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            source.setDataSourceTo(retriever);
            isExistAudio = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
        } finally {
            retriever.release();
        }
        isAudioTrackOff = audioTrackIndex == TRACK_INDEX_NONE;
        player = new android.media.MediaPlayer();
        player.setScreenOnWhilePlaying(isScreenOnWhilePlaying);
        source.setDataSourceTo(player);
        checkVolume();
    }

    /**
     * Once prepared, the player waits at the scene's first frame; a start asked for before that
     * begins then.
     */
    public synchronized void prepareAsync() {
        if (player == null) {
            return;
        }
        player.setOnPreparedListener(mp -> onPrepared());
        player.prepareAsync();
    }

    private synchronized void onPrepared() {
        isPrepared = true;
        setTimeToDecoder();
        if (isPlaying) {
            player.start();
        }
    }

    public synchronized void start() {
        isPlaying = true;
        if (player != null && isPrepared) {
            player.start();
        }
    }

    public synchronized void pause() {
        isPlaying = false;
        if (player != null && isPrepared && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * ms in the media file.
     */
    public synchronized void seekTo(int time) {
        if (player != null && isPrepared) {
            player.seekTo(time);
        }
    }

    /**
     * Moves the media back to the scene's first frame, timeStartTrim when the scene was trimmed.
     */
    public synchronized void setTimeToDecoder() {
        seekTo(timeStartTrim != 0 ? timeStartTrim : timeStart);
    }

    /**
     * Silences the player when this video, every video or its sound track is off.
     */
    public synchronized void checkVolume() {
        if (player != null) {
            float volume = isMute || isMuteAll || isAudioTrackOff ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public synchronized void release() {
        isReleased = true;
        isPlaying = false;
        isPrepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        isScreenOnWhilePlaying = screenOn;
        if (player != null) {
            player.setScreenOnWhilePlaying(screenOn);
        }
    }

    /**
     * The media file's length, or 0 before it is prepared.
     */
    public synchronized int getDuration() {
        return player != null && isPrepared ? player.getDuration() : 0;
    }

    /**
     * Where the scene ends on the template's timeline.
     */
    public int getDurationEnd() {
        return timeDelay + timeEnd;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public long getIdMedia() {
        return idMedia;
    }

    public void setIdMedia(long idMedia) {
        this.idMedia = idMedia;
    }

    public int getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(int timeStart) {
        this.timeStart = timeStart;
    }

    public void setTimeStartTrim(int timeStartTrim) {
        this.timeStartTrim = timeStartTrim;
    }

    public int getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(int timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getTimeDelay() {
        return timeDelay;
    }

    public void setTimeDelay(int timeDelay) {
        this.timeDelay = timeDelay;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
        checkVolume();
    }

    public boolean isMuteAll() {
        return isMuteAll;
    }

    public void setMuteAll(boolean muteAll) {
        isMuteAll = muteAll;
        checkVolume();
    }

    public boolean isExistAudio() {
        return isExistAudio;
    }

    public void setExistAudio(boolean existAudio) {
        isExistAudio = existAudio;
    }
}
