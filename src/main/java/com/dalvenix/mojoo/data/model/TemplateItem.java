/*
 * Holds the parsed contents of a template's JSON: the background, angle, mirror and scale range,
 * timing values, the list of Item elements, the canvas size and several mode flags. Several fields
 * start with non-zero defaults: a 1080 by 1920 canvas, and isFirstUse and isSetDuration set to
 * true. Gson calls the no-arg constructor, so these defaults survive for any key absent from the
 * JSON. A Template holds this object only in memory through setTemplateItem, because that field is
 * not stored in the Room row.
 */
package com.dalvenix.mojoo.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TemplateItem {

    @Expose
    @SerializedName("background")
    private String background;
    @Expose
    @SerializedName("angle")
    private float angle;
    @Expose
    @SerializedName("noSetBg")
    private boolean noSetBg;

    @Expose
    @SerializedName("mirror")
    private boolean mirror;

    @Expose
    @SerializedName("scale_from")
    private int scaleFrom;
    @Expose
    @SerializedName("scale_to")
    private int scaleTo;
    /**
     * Plain ints with no unit stated here; both are 0 when the keys are missing.
     */
    @Expose
    @SerializedName("timeDelay")
    private int timeDelay;
    @Expose
    @SerializedName("timeDuration")
    private int timeDuration;

    /**
     * Stays null, not empty, when the items key is missing, so callers of getItems must handle
     * null.
     */
    @Expose
    @SerializedName("items")
    private List<Item> mItems;
    @Expose
    @SerializedName("isPostType")
    private boolean isPostType = false;
    @Expose
    @SerializedName("oldTemplateId")
    private int oldTemplateId = 0;

    /**
     * A JSON with only "background" yields a 1080x1920 item, while one with "width":720 alone
     * gives 720x1920.
     */
    @Expose
    @SerializedName("width")
    private int width = 1080;

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Expose
    @SerializedName("height")
    private int height = 1920;

    /**
     * Stored in typeFormat but read from and printed under the key format; it defaults to 0.
     */
    @Expose
    @SerializedName("format")
    private int typeFormat = 0;

    @Expose
    @SerializedName("minDurationDefault")
    private int minDurationDefault = 0;
    /**
     * Separate counts, each defaulting to 0; nothing here keeps them in step with each other or
     * with the items list.
     */
    @Expose
    @SerializedName("numberMultiImage")
    private int numberMultiImage = 0;
    @Expose
    @SerializedName("realNumberImage")
    private int realNumberImage = 0;
    @Expose
    @SerializedName("effect")
    private boolean isEffect = false;
    @SerializedName("timeFullFrame")
    private int timeFullFrame = 0;
    @SerializedName("frameInTime")
    private boolean frameInTime = false;
    @SerializedName("checkEditText")
    private boolean checkEditText = false;

    @SerializedName("isFirstUse")
    private boolean isFirstUse = true;

    /**
     * Starts true, so a JSON without isSetDuration leaves it true; its setter is setIsSetDuration.
     */
    @Expose
    @SerializedName("isSetDuration")
    private boolean isSetDuration = true;


    /**
     * Gson runs this constructor to apply the field initializers above; without a no-arg
     * constructor it would allocate the object without them, and width, height, isFirstUse and
     * isSetDuration would be 0 or false.
     */
    public TemplateItem(){
    }

    /**
     * Sets only the background; every other field keeps its default, including a null items list.
     */
    public TemplateItem(String background) {
        this.background = background;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getHeight() {
        return height;
    }

    public boolean isFrameInTime() {
        return frameInTime;
    }

    public void setFrameInTime(boolean frameInTime) {
        this.frameInTime = frameInTime;
    }

    public int getTimeFullFrame() {
        return timeFullFrame;
    }

    public void setTimeFullFrame(int timeFullFrame) {
        this.timeFullFrame = timeFullFrame;
    }

    public boolean isEffect() {
        return isEffect;
    }

    public void setEffect(boolean effect) {
        isEffect = effect;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public int getWidth() {
        return width;
    }

    public List<Item> getItems() {
        return mItems;
    }

    public void setItems(List<Item> items) {
        mItems = items;
    }

    public boolean isNoSetBg() {
        return noSetBg;
    }

    public void setNoSetBg(boolean noSetBg) {
        this.noSetBg = noSetBg;
    }

    public int getScaleFrom() {
        return scaleFrom;
    }

    public void setScaleFrom(int scaleFrom) {
        this.scaleFrom = scaleFrom;
    }

    public int getScaleTo() {
        return scaleTo;
    }

    public void setScaleTo(int scaleTo) {
        this.scaleTo = scaleTo;
    }

    public int getTimeDelay() {
        return timeDelay;
    }

    public boolean isPostType() {
        return isPostType;
    }

    public void setPostType(boolean postType) {
        isPostType = postType;
    }

    public void setTimeDelay(int timeDelay) {
        this.timeDelay = timeDelay;
    }

    public int getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(int timeDuration) {
        this.timeDuration = timeDuration;
    }

    public int getOldTemplateId() {
        return oldTemplateId;
    }

    public void setOldTemplateId(int oldTemplateId) {
        this.oldTemplateId = oldTemplateId;
    }

    public int getTypeFormat() {
        return typeFormat;
    }

    public void setTypeFormat(int typeFormat) {
        this.typeFormat = typeFormat;
    }

    public int getMinDurationDefault() {
        return minDurationDefault;
    }

    public int getNumberMultiImage() {
        return numberMultiImage;
    }

    public void setNumberMultiImage(int numberMultiImage) {
        this.numberMultiImage = numberMultiImage;
    }

    public int getRealNumberImage() {
        return realNumberImage;
    }

    public void setRealNumberImage(int realNumberImage) {
        this.realNumberImage = realNumberImage;
    }

    public void setMinDurationDefault(int minDurationDefault) {
        this.minDurationDefault = minDurationDefault;
    }

    public boolean isCheckEditText() {
        return checkEditText;
    }

    public void setCheckEditText(boolean checkEditText) {
        this.checkEditText = checkEditText;
    }

    public boolean isSetDuration() {
        return isSetDuration;
    }

    public void setIsSetDuration(boolean setDuration) {
        isSetDuration = setDuration;
    }

    public boolean isFirstUse() {
        return isFirstUse;
    }

    public void setFirstUse(boolean firstUse) {
        isFirstUse = firstUse;
    }

    /**
     * The typeFormat value is printed under its JSON name, format; isSetDuration, oldTemplateId
     * and frameInTime are not printed.
     */
    @Override
    public String toString() {
        return "TemplateItem{" +
                "background='" + background + '\'' +
                ", angle=" + angle +
                ", noSetBg=" + noSetBg +
                ", mirror=" + mirror +
                ", scaleFrom=" + scaleFrom +
                ", scaleTo=" + scaleTo +
                ", timeDelay=" + timeDelay +
                ", timeDuration=" + timeDuration +
                ", mItems=" + mItems +
                ", isPostType=" + isPostType +
                ", width=" + width +
                ", height=" + height +
                ", format=" + typeFormat +
                ", minDurationDefault=" + minDurationDefault +
                ", numberMultiImage=" + numberMultiImage +
                ", realNumberImage=" + realNumberImage +
                ", isEffect=" + isEffect +
                ", timeFullFrame=" + timeFullFrame +
                ", checkEditText=" + checkEditText +
                ", checkEditText=" + checkEditText +
                ", isFirstUse=" + isFirstUse +
                '}';
    }
}
