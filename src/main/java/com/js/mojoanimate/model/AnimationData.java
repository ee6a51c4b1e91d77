/*
 * Gson model of one animation setting: each field maps by its @SerializedName key, and the class
 * adds no logic beyond getters and setters. Because a public no-arg constructor exists, Gson keeps
 * the field initializers, so the three animation type keys read as ANIMATION_NONE when absent,
 * other strings read as null and numbers as 0. Values are stored as given with no range or format
 * check, so callers parse the color strings and interpret the from/to pairs.
 */
package com.js.mojoanimate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnimationData {
    /**
     * The JSON keys, not the Java names, are the stored format; renaming a field is safe, but
     * changing a key breaks reading existing data.
     */
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * The three type_animation keys default to ANIMATION_NONE, but JSON may still set them to any
     * string.
     */
    @SerializedName("type_animation_overall")
    @Expose
    private String typeAnimationOverAll = "ANIMATION_NONE";
    @SerializedName("type_animation_in")
    @Expose
    private String typeAnimationIn = "ANIMATION_NONE";
    @SerializedName("type_animation_out")
    @Expose
    private String typeAnimationOut = "ANIMATION_NONE";

    /**
     * Colors stay strings; color, color1, color2 and color3 are separate keys with no fallback
     * between them.
     */
    @SerializedName("color1")
    @Expose
    private String color1;
    @SerializedName("color2")
    @Expose
    private String color2;
    @SerializedName("type_text_sticker")
    @Expose
    private String typeTextSticker;
    /**
     * time_animation1/2, the two delays and rotate_from/rotate_to are ints, so Gson rejects a
     * fractional JSON value for them.
     */
    @SerializedName("time_animation1")
    @Expose
    private int timeAnimation1;
    @SerializedName("time_animation2")
    @Expose
    private int timeAnimation2;

    /**
     * translation is a string while translation_from and translation_to are floats; this pair is
     * kept apart from the generic from/to pair below.
     */
    @SerializedName("translation")
    @Expose
    private String translation;
    @SerializedName("translation_from")
    @Expose
    private float translationFrom;
    @SerializedName("translation_to")
    @Expose
    private float translationTo;
    /**
     * Each from/to pair is read as is; nothing checks order, so from may exceed to.
     */
    @SerializedName("from")
    @Expose
    private float from;
    @SerializedName("to")
    @Expose
    private float to;
    @SerializedName("zoom_from")
    @Expose
    private float zoomFrom;
    @SerializedName("zoom_to")
    @Expose
    private float zoomTo;
    /**
     * Rotation is stored as whole int values, unlike the float zoom and translation pairs.
     */
    @SerializedName("rotate_from")
    @Expose
    private int rotateFrom;
    @SerializedName("rotate_to")
    @Expose
    private int rotateTo;

    /**
     * These delays sit beside time_animation1/2 only by name; this class never combines them.
     */
    @SerializedName("time_delay_animation1")
    @Expose
    private int timeDelayAnimation1;
    @SerializedName("time_delay_animation2")
    @Expose
    private int timeDelayAnimation2;
    @SerializedName("type_expand")
    @Expose
    private String typeExpand;
    @SerializedName("type_circle")
    @Expose
    private String typeCircle;
    /**
     * These four keys are camelCase, unlike most keys here, so the JSON must use fromX, fromY, toX
     * and toY exactly.
     */
    @SerializedName("fromX")
    @Expose
    private float fromX;
    @SerializedName("fromY")
    @Expose
    private float fromY;
    @SerializedName("toX")
    @Expose
    private float toX;
    @SerializedName("toY")
    @Expose
    private float toY;

    /**
     * colorLine is also camelCase in JSON, while color3 uses the numbered form.
     */
    @SerializedName("colorLine")
    @Expose
    private String colorLine;
    @SerializedName("color3")
    @Expose
    private String color3;


    @SerializedName("color")
    @Expose
    private String color;

    /**
     * A float, so a whole-number size in JSON reads fine; it is 0 when absent.
     */
    @SerializedName("size_sticker")
    @Expose
    private float sizeSticker;


    /**
     * Keep this no-arg constructor if others are added: Gson uses it to run the field
     * initializers, otherwise the ANIMATION_NONE defaults are lost.
     */
    public AnimationData() {
    }

    /**
     * Getters return fields as stored, so unset strings come back null except the three animation
     * types.
     */
    public String getColor() {
        return color;
    }

    public String getColor1() {
        return color1;
    }

    public String getColor2() {
        return color2;
    }

    public String getColor3() {
        return color3;
    }

    public String getColorLine() {
        return colorLine;
    }

    public float getFrom() {
        return from;
    }

    public float getFromX() {
        return fromX;
    }

    public float getFromY() {
        return fromY;
    }

    public int getRotateFrom() {
        return rotateFrom;
    }

    public int getRotateTo() {
        return rotateTo;
    }

    public float getSizeSticker() {
        return sizeSticker;
    }

    public int getTimeAnimation1() {
        return timeAnimation1;
    }

    public int getTimeAnimation2() {
        return timeAnimation2;
    }

    public int getTimeDelayAnimation1() {
        return timeDelayAnimation1;
    }

    public int getTimeDelayAnimation2() {
        return timeDelayAnimation2;
    }

    public float getTo() {
        return to;
    }

    public float getToX() {
        return toX;
    }

    public float getToY() {
        return toY;
    }

    public String getTranslation() {
        return translation;
    }

    public float getTranslationFrom() {
        return translationFrom;
    }

    public float getTranslationTo() {
        return translationTo;
    }

    public String getType() {
        return type;
    }

    public String getTypeAnimationIn() {
        return typeAnimationIn;
    }

    public String getTypeAnimationOut() {
        return typeAnimationOut;
    }

    public String getTypeAnimationOverAll() {
        return typeAnimationOverAll;
    }

    public String getTypeCircle() {
        return typeCircle;
    }

    public String getTypeExpand() {
        return typeExpand;
    }

    public String getTypeTextSticker() {
        return typeTextSticker;
    }

    public float getZoomFrom() {
        return zoomFrom;
    }

    public float getZoomTo() {
        return zoomTo;
    }

    /**
     * Setters store any value without checks.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public void setColor1(String color1) {
        this.color1 = color1;
    }

    public void setColor2(String color2) {
        this.color2 = color2;
    }

    public void setColor3(String color3) {
        this.color3 = color3;
    }

    public void setColorLine(String colorLine) {
        this.colorLine = colorLine;
    }

    public void setFrom(float from) {
        this.from = from;
    }

    public void setFromX(float fromX) {
        this.fromX = fromX;
    }

    public void setFromY(float fromY) {
        this.fromY = fromY;
    }

    public void setRotateFrom(int rotateFrom) {
        this.rotateFrom = rotateFrom;
    }

    public void setRotateTo(int rotateTo) {
        this.rotateTo = rotateTo;
    }

    public void setSizeSticker(float sizeSticker) {
        this.sizeSticker = sizeSticker;
    }

    public void setTimeAnimation1(int timeAnimation1) {
        this.timeAnimation1 = timeAnimation1;
    }

    public void setTimeAnimation2(int timeAnimation2) {
        this.timeAnimation2 = timeAnimation2;
    }

    public void setTimeDelayAnimation1(int timeDelayAnimation1) {
        this.timeDelayAnimation1 = timeDelayAnimation1;
    }

    public void setTimeDelayAnimation2(int timeDelayAnimation2) {
        this.timeDelayAnimation2 = timeDelayAnimation2;
    }

    public void setTo(float to) {
        this.to = to;
    }

    public void setToX(float toX) {
        this.toX = toX;
    }

    public void setToY(float toY) {
        this.toY = toY;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setTranslationFrom(float translationFrom) {
        this.translationFrom = translationFrom;
    }

    public void setTranslationTo(float translationTo) {
        this.translationTo = translationTo;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A null here replaces the ANIMATION_NONE default, and getTypeAnimationIn then returns null.
     */
    public void setTypeAnimationIn(String typeAnimationIn) {
        this.typeAnimationIn = typeAnimationIn;
    }

    public void setTypeAnimationOut(String typeAnimationOut) {
        this.typeAnimationOut = typeAnimationOut;
    }

    public void setTypeAnimationOverAll(String typeAnimationOverAll) {
        this.typeAnimationOverAll = typeAnimationOverAll;
    }

    public void setTypeCircle(String typeCircle) {
        this.typeCircle = typeCircle;
    }

    public void setTypeExpand(String typeExpand) {
        this.typeExpand = typeExpand;
    }

    public void setTypeTextSticker(String typeTextSticker) {
        this.typeTextSticker = typeTextSticker;
    }

    public void setZoomFrom(float zoomFrom) {
        this.zoomFrom = zoomFrom;
    }

    public void setZoomTo(float zoomTo) {
        this.zoomTo = zoomTo;
    }
}
