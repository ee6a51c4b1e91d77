/*
 * Serializable record of a chosen audio track: its file path, the start offset and length taken
 * from it, volume, mute flag and name. Identity rests on id alone: equals and hashCode compare
 * only id, so collections treat two selections with the same id as one whatever their path. Fields
 * without @Expose also keep list positions, a default flag, a delay and a view id.
 */
package com.js.mojoanimate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AudioSelect {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("timeStart")
    @Expose
    private int timeStart;//thoi gian bat dau lay nhac
    @SerializedName("durationAudio")
    @Expose
    private int durationAudio;
    /**
     * Defaults are volume 1, isAudio true, realDuration 0, not muted and an empty name; the no-arg
     * constructor lets Gson keep them when keys are missing.
     */
    @SerializedName("volume")
    @Expose
    private float volume = 1f;
    @Expose
    @SerializedName("isAudio")
    private boolean isAudio = true;
    @Expose
    @SerializedName("realDuration")
    private int realDuration = 0;
    @Expose
    @SerializedName("isMute")
    private boolean isMute = false;
    @Expose
    @SerializedName("audio_name")
    private String name = "";

    private boolean isAudioDefault;
    private int currentPosCategory;
    private int currentPosMusic;

    private int timeDelay;


    //để biết đối tượng nào đang click.
    private long idView = 0;


    /**
     * No constructor sets id, so it stays 0 until setId, and all such instances are equal to one
     * another.
     */
    public AudioSelect() {
    }

    public AudioSelect(String path) {
        this.path = path;
    }

    /**
     * durationAudio is stored as given, with no check against timeStart or the file length.
     */
    public AudioSelect(String path, int timeStart, int durationAudio) {
        this.path = path;
        this.timeStart = timeStart;
        this.durationAudio = durationAudio;
    }

    public AudioSelect(String path, int timeStart, int durationAudio, boolean isAudioDefault, int currentPosCategory, int currentPosMusic) {
        this.path = path;
        this.timeStart = timeStart;
        this.durationAudio = durationAudio;
        this.isAudioDefault = isAudioDefault;
        this.currentPosCategory = currentPosCategory;
        this.currentPosMusic = currentPosMusic;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass() rather than instanceof, so a subclass instance never equals a plain
        // AudioSelect.
        if (o == null || getClass() != o.getClass()) return false;
        AudioSelect audioSelect = (AudioSelect) o;
        return id == audioSelect.id;
    }

    public int getCurrentPosCategory() {
        return currentPosCategory;
    }

    public int getCurrentPosMusic() {
        return currentPosMusic;
    }

    public int getDurationAudio() {
        return durationAudio;
    }

    public int getId() {
        return id;
    }

    public long getIdView() {
        return idView;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getRealDuration() {
        return realDuration;
    }

    public int getTimeDelay() {
        return timeDelay;
    }

    public int getTimeStart() {
        return timeStart;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public int hashCode() {
        // Hashes only id, matching equals.
        return Objects.hash(id);
    }

    public boolean isAudio() {
        return isAudio;
    }

    public boolean isAudioDefault() {
        return isAudioDefault;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    public void setAudioDefault(boolean audioDefault) {
        isAudioDefault = audioDefault;
    }

    public void setCurrentPosCategory(int currentPosCategory) {
        this.currentPosCategory = currentPosCategory;
    }

    public void setCurrentPosMusic(int currentPosMusic) {
        this.currentPosMusic = currentPosMusic;
    }

    public void setDurationAudio(int durationAudio) {
        this.durationAudio = durationAudio;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdView(long idView) {
        this.idView = idView;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRealDuration(int realDuration) {
        this.realDuration = realDuration;
    }

    public void setTimeDelay(int timeDelay) {
        this.timeDelay = timeDelay;
    }

    public void setTimeStart(int timeStart) {
        this.timeStart = timeStart;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        // Lists only id, path, timeStart, durationAudio and volume; name, mute and the other
        // fields are left out.
        return "AudioSelect{" +
               "id=" + id +
               ", path='" + path + '\'' +
               ", timeStart=" + timeStart +
               ", durationAudio=" + durationAudio +
               ", volume=" + volume +
               '}';
    }
}
