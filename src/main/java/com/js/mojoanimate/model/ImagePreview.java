/*
 * Gson model of preview data: three strings and an int, read and written under keys equal to their
 * field names.
 */
package com.js.mojoanimate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImagePreview {
    /**
     * Strings default to empty and the int to 0; the no-arg constructor lets Gson keep these when
     * a key is missing.
     */
    @SerializedName("strPreview")
    @Expose
    private String strPreview = "";
    @SerializedName("bgPreview")
    @Expose
    private String bgPreview = "";
    @SerializedName("strPreviewRandom")
    @Expose
    private String strPreviewRandom = "";
    @SerializedName("imageViewPreview")
    @Expose
    private int imageViewPreview = 0;


    public ImagePreview() {
    }

    /**
     * Stores each argument as given, so null here replaces the empty default.
     */
    public ImagePreview(String strPreview, String bgPreview, String strPreviewRandom, int imageViewPreview) {
        this.strPreview = strPreview;
        this.bgPreview = bgPreview;
        this.strPreviewRandom = strPreviewRandom;
        this.imageViewPreview = imageViewPreview;
    }

    public String getBgPreview() {
        return bgPreview;
    }

    /**
     * Returns the stored int, 0 when never set.
     */
    public int getImageViewPreview() {
        return imageViewPreview;
    }

    public String getStrPreview() {
        return strPreview;
    }

    public String getStrPreviewRandom() {
        return strPreviewRandom;
    }

    /**
     * Setters do no checks and accept null.
     */
    public void setBgPreview(String bgPreview) {
        this.bgPreview = bgPreview;
    }

    public void setImageViewPreview(int imageViewPreview) {
        this.imageViewPreview = imageViewPreview;
    }

    public void setStrPreview(String strPreview) {
        this.strPreview = strPreview;
    }

    public void setStrPreviewRandom(String strPreviewRandom) {
        this.strPreviewRandom = strPreviewRandom;
    }
}
