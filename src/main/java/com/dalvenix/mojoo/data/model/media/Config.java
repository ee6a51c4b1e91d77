/*
 * Holds the options and state of a media picker screen. Intent extra keys and request codes are
 * constants. Each instance carries the available and selected image lists, button and message
 * texts, a selection limit, and flags for video, multiple selection and media effects, plus a
 * running total of media duration. Instances are plain mutable holders: every getter returns its
 * field, except the two list getters, which fall back to an empty list when nothing has been set.
 */
package com.dalvenix.mojoo.data.model.media;

import java.util.ArrayList;

public class Config {

    public static final String EXTRA_IMAGES = "ImagePickerImages";

    public static final String EXTRA_CONFIG = "ImagePickerConfig";

    @SuppressWarnings("unused")
    public static final int RC_PICK_IMAGES = 100;

    @SuppressWarnings("unused")
    public static final int RC_CAPTURE_IMAGE = 101;

    public static final int RC_WRITE_EXTERNAL_STORAGE_PERMISSION = 102;

    @SuppressWarnings("unused")
    public static final int RC_CAMERA_PERMISSION = 103;



    public static final int MAX_SIZE = Integer.MAX_VALUE;
    private ArrayList<Image> listImage;
    private ArrayList<Image> selectedImages;
    private String doneTitle;
    private String errorMessage;
    private String limitMessage;
    /**
     * Defaults to 0 until setMaxSize is called; MAX_SIZE holds Integer.MAX_VALUE as a separate
     * constant.
     */
    private int maxSize;
    private boolean isLoadVideo;
    private boolean isMultipleMode;

    private boolean isAddMediaEffect = false;

    private int totalDurationMedia = 0;


    public String getDoneTitle() {
        return doneTitle;
    }

    public void setDoneTitle(String doneTitle) {
        this.doneTitle = doneTitle;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getLimitMessage() {
        return limitMessage;
    }

    public void setLimitMessage(String limitMessage) {
        this.limitMessage = limitMessage;
    }



    public boolean isLoadVideo() {
        return isLoadVideo;
    }

    /**
     * With no list set, this returns a new empty list on every call and does not store it, so
     * items added to it are lost; call setListImage first to keep additions.
     */
    public ArrayList<Image> getListImage() {
        if (listImage != null) {
            return listImage;
        }
        return new ArrayList<>();
    }

    public void setListImage(ArrayList<Image> listImage) {
        this.listImage = listImage;
    }

    public void setLoadVideo(boolean loadVideo) {
        isLoadVideo = loadVideo;
    }

    public boolean isMultipleMode() {
        return isMultipleMode;
    }

    public void setMultipleMode(boolean multipleMode) {
        isMultipleMode = multipleMode;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Uses the same null fallback as getListImage: an unset selection reads as a fresh, unstored
     * empty list.
     */
    public ArrayList<Image> getSelectedImages() {
        if (selectedImages != null) {
            return selectedImages;
        } else {
            return new ArrayList<>();
        }
    }

    public void setSelectedImages(ArrayList<Image> selectedImages) {
        this.selectedImages = selectedImages;
    }

    public boolean isAddMediaEffect() {
        return isAddMediaEffect;
    }

    public void setAddMediaEffect(boolean addMediaEffect) {
        this.isAddMediaEffect = addMediaEffect;
    }

    public int getTotalDurationMedia() {
        return totalDurationMedia;
    }

    public void setTotalDurationMedia(int totalDurationMedia) {
        this.totalDurationMedia = totalDurationMedia;
    }
}
