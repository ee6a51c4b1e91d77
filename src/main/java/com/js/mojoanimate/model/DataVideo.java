/*
 * Plain holder for a video's width, height, rotation, ss and t values, duration and path, with no
 * serialization annotations or logic.
 */
package com.js.mojoanimate.model;

public class DataVideo {
    private int w;
    private int h;
    private int rotation;

    private int ss;
    private int t;
    /**
     * duration is a long while the other numbers are ints.
     */
    private long duration;
    /**
     * path is public and also has a getter and setter; it starts empty, not null.
     */
    public String path = "";

    public DataVideo() {
    }

    /**
     * Leaves ss, t and duration at 0 and path empty.
     */
    public DataVideo(int w, int h, int rotation) {
        this.w = w;
        this.h = h;
        this.rotation = rotation;
    }

    /**
     * Stores every argument as given, so a null path replaces the empty default.
     */
    public DataVideo(int w, int h, int rotation, int ss, int t, long duration, String path) {
        this.w = w;
        this.h = h;
        this.rotation = rotation;
        this.ss = ss;
        this.t = t;
        this.duration = duration;
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public int getH() {
        return h;
    }

    public String getPath() {
        return path;
    }

    public int getRotation() {
        return rotation;
    }

    public int getSs() {
        return ss;
    }

    public int getT() {
        return t;
    }

    public int getW() {
        return w;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setW(int w) {
        this.w = w;
    }
}
