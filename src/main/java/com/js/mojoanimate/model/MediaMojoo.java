/*
 * Holder for one media item: path, ss and to values, a BaseMojooView.Type and a duration, with no
 * logic.
 */
package com.js.mojoanimate.model;

import com.js.mojoanimate.base.BaseMojooView;

public class MediaMojoo {
    private String path = "";
    private int ss = 0;
    private int to = 0;
    /**
     * Defaults are an empty path, zeros and Type.DEFAULT, so a bare instance returns no null path
     * or type until a setter or the constructor stores null.
     */
    private BaseMojooView.Type mType = BaseMojooView.Type.DEFAULT;
    private int duration = 0;

    public MediaMojoo() {
    }

    public MediaMojoo(String path, int ss, int to, BaseMojooView.Type mType, int duration) {
        this.path = path;
        this.ss = ss;
        this.to = to;
        this.mType = mType;
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public int getSs() {
        return ss;
    }

    public int getTo() {
        return to;
    }

    /**
     * Returns mType; setType accepts any value, including null.
     */
    public BaseMojooView.Type getType() {
        return mType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSs(int ss) {
        this.ss = ss;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setType(BaseMojooView.Type mType) {
        this.mType = mType;
    }
}
