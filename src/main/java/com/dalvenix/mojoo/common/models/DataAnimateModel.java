/*
 * Holds four int values, width, height, duration and final height, set together by the constructor
 * and changeable one at a time through setters.
 */
package com.dalvenix.mojoo.common.models;

public class DataAnimateModel {
    private int width;
    private int height;
    private int duration;
    private int finalHeight;

    /**
     * No relation among the four values is enforced. For example, finalHeight may be smaller or
     * larger than height, and duration may be zero or negative.
     */
    public DataAnimateModel(int width, int height, int duration, int finalHeight) {
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.finalHeight = finalHeight;
    }

    public int getDuration() {
        return duration;
    }

    public int getFinalHeight() {
        return finalHeight;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFinalHeight(int finalHeight) {
        this.finalHeight = finalHeight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
