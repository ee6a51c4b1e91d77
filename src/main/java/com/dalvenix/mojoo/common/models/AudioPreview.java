/*
 * Holds the settings for playing a piece of music as a preview: three time values, a volume and
 * the path of the music file. Each value can be read and replaced on its own, and none of them is
 * checked.
 */
package com.dalvenix.mojoo.common.models;

public class AudioPreview {
    private int timeStartMusic;
    private int timePlayMusic;
    private int timeStopMusic;
    private float volume;
    private String musicPath;
    /**
     * Stores each argument as given. Nothing keeps start, play and stop in any order, and nothing
     * keeps volume within a range, so a caller that needs these limits must check them before it
     * builds the object.
     */
    public AudioPreview(int timeStartMusic, int timePlayMusic, int timeStopMusic, float volume, String musicPath) {
        this.timeStartMusic = timeStartMusic;
        this.timePlayMusic = timePlayMusic;
        this.timeStopMusic = timeStopMusic;
        this.volume = volume;
        this.musicPath = musicPath;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public int getTimePlayMusic() {
        return timePlayMusic;
    }

    public int getTimeStartMusic() {
        return timeStartMusic;
    }

    public int getTimeStopMusic() {
        return timeStopMusic;
    }

    public float getVolume() {
        return volume;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public void setTimePlayMusic(int timePlayMusic) {
        this.timePlayMusic = timePlayMusic;
    }

    public void setTimeStartMusic(int timeStartMusic) {
        this.timeStartMusic = timeStartMusic;
    }

    public void setTimeStopMusic(int timeStopMusic) {
        this.timeStopMusic = timeStopMusic;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
