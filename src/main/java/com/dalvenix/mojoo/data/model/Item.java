/*
 * Describes one element of a design as Gson reads and writes it: its kind, position and size,
 * rotation and translation, text styling, image and colour settings, animation timing, and
 * attached media, audio and scene data. It has no logic beyond accessors, and some JSON keys
 * differ from the Java names, such as key_font for typeFont and zoom_way for wayZoom. Gson builds
 * it through the implicit no-argument constructor, so keys missing from the JSON leave field
 * initializers in place. Fields without @Expose are dropped whenever Gson handles only exposed
 * fields.
 */
package com.dalvenix.mojoo.data.model;

import com.zalribex.model.AnimationType;
import com.zalribex.model.Scene;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.js.mojoanimate.model.AnimationData;
import com.js.mojoanimate.model.AudioSelect;
import com.js.mojoanimate.model.ImagePreview;
import com.js.mojoanimate.model.MediaMojoo;

import java.util.List;

public class Item {

    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("animation")
    private String animation;
    @Expose
    @SerializedName("left")
    private float left;
    @Expose
    @SerializedName("top")
    private float top;
    @Expose
    @SerializedName("corner")
    private float corner;
    @Expose
    @SerializedName("gravity")
    private String gravity;
    @Expose
    @SerializedName("type_line")
    private String typeLine;
    /**
     * Starts true, so an element whose JSON lacks default_image reports true from isDefaultImage
     * until setDefaultImage(false) is called.
     */
    @Expose
    @SerializedName("default_image")
    private boolean isDefaultImage = true;
    @Expose
    @SerializedName("imageChanged")
    private String imageChanged;
    /**
     * Timing values are plain ints with no unit or bound checked here; timeAnimation, timeDelay,
     * timeDelayTranslate, durationVisible and timeVisible are all 0 when the JSON omits them.
     */
    @Expose
    @SerializedName("time_animation")
    private int timeAnimation;
    /**
     * film, oval, reverse and translate are plain booleans that start false when their keys are
     * absent.
     */
    @Expose
    @SerializedName("film")
    private boolean film;
    @Expose
    @SerializedName("oval")
    private boolean oval;
    @Expose
    @SerializedName("time_delay")
    private int timeDelay;
    @Expose
    @SerializedName("time_delay_translate")
    private int timeDelayTranslate;
    /**
     * scale has no initializer, so it is 0f, not 1f, when the JSON omits it.
     */
    @Expose
    @SerializedName("scale")
    private float scale;
    private boolean isGif = false;
    @Expose
    @SerializedName("durationVisible")
    private int durationVisible = 0;
    /**
     * Empty-string defaults here and on align and matrix make these getters return "" rather than
     * null when the JSON omits the key.
     */
    @Expose
    @SerializedName("rule")
    private String rule = "";
    /**
     * Object fields such as mAnimationData, mMediaMojoo, mAudioSelect and mPreview stay null
     * unless the JSON or a setter supplies them, so readers must allow for null.
     */
    @Expose
    @SerializedName("animation_data")
    private AnimationData mAnimationData;
    /**
     * width and height default to 0f; moreW and moreH are separate fields, set independently of
     * them.
     */
    @Expose
    @SerializedName("width")
    private float width;
    @Expose
    @SerializedName("height")
    private float height;
    @Expose
    @SerializedName("color_filter")
    private String colorFilter;
    @Expose
    @SerializedName("border")
    private String border;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * bg_color and background_color are separate keys held in separate fields, so setting one
     * leaves the other unchanged.
     */
    @Expose
    @SerializedName("bg_color")
    private String bgColor;

    /**
     * Held as a double, unlike the float sizes around it.
     */
    @Expose
    @SerializedName("text_size")
    private double textSize;
    /**
     * Starts at 1f, so spacing is 1 rather than 0 when text_spacing is absent; textShadow starts
     * at 0f.
     */
    @Expose
    @SerializedName("text_spacing")
    private float textSpacing = 1f;
    @Expose
    @SerializedName("text_shadow")
    private float textShadow = 0f;

    @Expose
    @SerializedName("font")
    private String font;
    /**
     * Not exposed; it stays false until setSetTypeFace changes it.
     */
    private boolean isSetTypeFace;

    /**
     * angle, translateX and translateY are 0 when absent.
     */
    @Expose
    @SerializedName("angle")
    private float angle;
    @Expose
    @SerializedName("translateX")
    private float translateX;
    @Expose
    @SerializedName("moreW")
    private float moreW;
    @Expose
    @SerializedName("moreH")
    private float moreH;
    @Expose
    @SerializedName("reverse")
    private boolean reverse;
    @Expose
    @SerializedName("translateY")
    private float translateY;
    /**
     * Read from the JSON key key_font; renaming the field keeps that key, while editing the
     * annotation changes it.
     */
    @Expose
    @SerializedName("key_font")
    private int typeFont;
    @Expose
    @SerializedName("translate")
    private boolean translate;
    @Expose
    @SerializedName("text_color")
    private String textColor;

    @Expose
    @SerializedName("zoom_way")
    private String wayZoom;
    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("tag_view")
    private int tagView = 0;

    @Expose
    @SerializedName("align")
    private String align = "";
    /**
     * isFit and isCenter are independent flags, and nothing here stops both from being true.
     */
    @Expose
    @SerializedName("isFit")
    private boolean isFit;
    @Expose
    @SerializedName("isCenter")
    private boolean isCenter;

    /**
     * Kept as a raw String, with no parsing or format check here.
     */
    @Expose
    @SerializedName("matrix")
    private String matrix = "";
    @Expose
    @SerializedName("mMediaMojoo")
    private MediaMojoo mMediaMojoo;

    @Expose
    @SerializedName("background_color")
    private String backgroundColor;
    @Expose
    @SerializedName("text_align")
    private String textAlign;
    /**
     * Serialized under Scene with a capital S, unlike the snake_case keys around it; scene and
     * listEffect start null, so getScene and getListEffect return null until they are set.
     */
    @Expose
    @SerializedName("Scene")
    private Scene scene = null;

    @Expose
    @SerializedName("listEffect")
    private List<AnimationType> listEffect = null;
    @Expose
    @SerializedName("audioSelect")
    private AudioSelect mAudioSelect;

    /**
     * timeVisible and durationVisible are separate keys, both starting at 0.
     */
    @Expose
    @SerializedName("timeVisible")
    private int timeVisible = 0;
    @Expose
    @SerializedName("mPreview")
    private ImagePreview mPreview;

    /**
     * isCanEditText starts true and isMute false, so an element loaded without those keys reads as
     * editable and unmuted.
     */
    @Expose
    @SerializedName("isCanEditText")
    private boolean isCanEditText = true;
    @Expose
    @SerializedName("isMute")
    private boolean isMute = false;

    private String uriImageText = "";
    private String listColorGradient;

    public String getAlign() {
        return align;
    }

    public float getAngle() {
        return angle;
    }

    public String getAnimation() {
        return animation;
    }

    /**
     * Getter names drop the m prefix of their fields, as with getAudioSelect, getMediaMojoo and
     * getPreview.
     */
    public AnimationData getAnimationData() {
        return mAnimationData;
    }

    public AudioSelect getAudioSelect() {
        return mAudioSelect;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBorder() {
        return border;
    }

    public String getColorFilter() {
        return colorFilter;
    }

    public float getCorner() {
        return corner;
    }

    public int getDurationVisible() {
        return durationVisible;
    }

    public String getFont() {
        return font;
    }

    public String getGravity() {
        return gravity;
    }

    public float getHeight() {
        return height;
    }

    public String getImage() {
        return image;
    }

    public String getImageChanged() {
        return imageChanged;
    }

    public float getLeft() {
        return left;
    }

    public String getListColorGradient() {
        return listColorGradient;
    }

    /**
     * Returns the stored list itself, null unless set, so changes made through it affect this
     * item.
     */
    public List<AnimationType> getListEffect() {
        return listEffect;
    }

    public String getMatrix() {
        return matrix;
    }

    public MediaMojoo getMediaMojoo() {
        return mMediaMojoo;
    }

    public float getMoreH() {
        return moreH;
    }

    public float getMoreW() {
        return moreW;
    }

    public ImagePreview getPreview() {
        return mPreview;
    }

    public String getRule() {
        return rule;
    }

    public float getScale() {
        return scale;
    }

    public Scene getScene() {
        return scene;
    }

    public int getTagView() {
        return tagView;
    }

    public String getText() {
        return text;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public String getTextColor() {
        return textColor;
    }

    public float getTextShadow() {
        return textShadow;
    }

    public double getTextSize() {
        return textSize;
    }

    public float getTextSpacing() {
        return textSpacing;
    }

    public int getTimeAnimation() {
        return timeAnimation;
    }

    public int getTimeDelay() {
        return timeDelay;
    }

    public int getTimeDelayTranslate() {
        return timeDelayTranslate;
    }

    public int getTimeVisible() {
        return timeVisible;
    }

    public float getTop() {
        return top;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public String getType() {
        return type;
    }

    public int getTypeFont() {
        return typeFont;
    }

    public String getTypeLine() {
        return typeLine;
    }

    public String getUriImageText() {
        return uriImageText;
    }

    public String getWayZoom() {
        return wayZoom;
    }

    public float getWidth() {
        return width;
    }

    public boolean isCanEditText() {
        return isCanEditText;
    }

    public boolean isCenter() {
        return isCenter;
    }

    public boolean isDefaultImage() {
        return isDefaultImage;
    }

    /**
     * Boolean getters use is names even where the field has no such prefix, as with isFilm for
     * film and isOval for oval.
     */
    public boolean isFilm() {
        return film;
    }

    public boolean isFit() {
        return isFit;
    }

    public boolean isGif() {
        return isGif;
    }

    public boolean isMute() {
        return isMute;
    }

    public boolean isOval() {
        return oval;
    }

    public boolean isReverse() {
        return reverse;
    }

    /**
     * Reports only the flag stored by setSetTypeFace and does not check that any font was loaded.
     */
    public boolean isSetTypeFace() {
        return isSetTypeFace;
    }

    public boolean isTranslate() {
        return translate;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setAnimationData(AnimationData animationData) {
        mAnimationData = animationData;
    }

    public void setAudioSelect(AudioSelect audioSelect) {
        mAudioSelect = audioSelect;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBorder(String border) {
        this.border = border;
    }

    public void setCanEditText(boolean canEditText) {
        isCanEditText = canEditText;
    }

    public void setCenter(boolean center) {
        isCenter = center;
    }

    public void setColorFilter(String colorFilter) {
        this.colorFilter = colorFilter;
    }

    public void setCorner(float corner) {
        this.corner = corner;
    }

    public void setDefaultImage(boolean defaultImage) {
        isDefaultImage = defaultImage;
    }

    public void setDurationVisible(int durationVisible) {
        this.durationVisible = durationVisible;
    }

    public void setFilm(boolean film) {
        this.film = film;
    }

    public void setFit(boolean fit) {
        isFit = fit;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public void setGravity(String gravity) {
        this.gravity = gravity;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageChanged(String imageChanged) {
        this.imageChanged = imageChanged;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setListColorGradient(String listColorGradient) {
        this.listColorGradient = listColorGradient;
    }

    /**
     * Stores the given list reference without copying it; passing null restores the starting
     * state.
     */
    public void setListEffect(List<AnimationType> listEffect) {
        this.listEffect = listEffect;
    }

    public void setMatrix(String matrix) {
        this.matrix = matrix;
    }

    public void setMediaMojoo(MediaMojoo mediaMojoo) {
        mMediaMojoo = mediaMojoo;
    }

    public void setMoreH(float moreH) {
        this.moreH = moreH;
    }

    public void setMoreW(float moreW) {
        this.moreW = moreW;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public void setOval(boolean oval) {
        this.oval = oval;
    }

    public void setPreview(ImagePreview preview) {
        mPreview = preview;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Accepts null, which matches the field's starting value.
     */
    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public void setSetTypeFace(boolean setTypeFace) {
        isSetTypeFace = setTypeFace;
    }

    public void setTagView(int tagView) {
        this.tagView = tagView;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextShadow(float textShadow) {
        this.textShadow = textShadow;
    }

    public void setTextSize(double textSize) {
        this.textSize = textSize;
    }

    public void setTextSpacing(float textSpacing) {
        this.textSpacing = textSpacing;
    }

    public void setTimeAnimation(int timeAnimation) {
        this.timeAnimation = timeAnimation;
    }

    public void setTimeDelay(int timeDelay) {
        this.timeDelay = timeDelay;
    }

    public void setTimeDelayTranslate(int timeDelayTranslate) {
        this.timeDelayTranslate = timeDelayTranslate;
    }

    public void setTimeVisible(int timeVisible) {
        this.timeVisible = timeVisible;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setTranslate(boolean translate) {
        this.translate = translate;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeFont(int typeFont) {
        this.typeFont = typeFont;
    }

    public void setTypeLine(String typeLine) {
        this.typeLine = typeLine;
    }

    /**
     * uriImageText is not exposed, so a value set here is lost on a Gson round trip when only
     * exposed fields are handled.
     */
    public void setUriImageText(String uriImageText) {
        this.uriImageText = uriImageText;
    }

    public void setWayZoom(String wayZoom) {
        this.wayZoom = wayZoom;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Prints most fields but leaves out isGif, durationVisible, textSpacing, textShadow, tagView,
     * isFit, listEffect, mAudioSelect, mPreview and isMute; scene, timeVisible and isCanEditText
     * are printed inside quotes.
     */
    @Override
    public String toString() {
        return "Item{" +
                "type='" + type + '\'' +
                ", animation='" + animation + '\'' +
                ", left=" + left +
                ", top=" + top +
                ", corner=" + corner +
                ", gravity='" + gravity + '\'' +
                ", typeLine='" + typeLine + '\'' +
                ", isDefaultImage=" + isDefaultImage +
                ", imageChanged='" + imageChanged + '\'' +
                ", timeAnimation=" + timeAnimation +
                ", film=" + film +
                ", oval=" + oval +
                ", timeDelay=" + timeDelay +
                ", timeDelayTranslate=" + timeDelayTranslate +
                ", scale=" + scale +
                ", rule='" + rule + '\'' +
                ", mAnimationData=" + mAnimationData +
                ", width=" + width +
                ", height=" + height +
                ", colorFilter='" + colorFilter + '\'' +
                ", border='" + border + '\'' +
                ", image='" + image + '\'' +
                ", bgColor='" + bgColor + '\'' +
                ", textSize=" + textSize +
                ", font='" + font + '\'' +
                ", isSetTypeFace=" + isSetTypeFace +
                ", angle=" + angle +
                ", translateX=" + translateX +
                ", moreW=" + moreW +
                ", moreH=" + moreH +
                ", reverse=" + reverse +
                ", translateY=" + translateY +
                ", typeFont=" + typeFont +
                ", translate=" + translate +
                ", textColor='" + textColor + '\'' +
                ", text='" + text + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", textAlign='" + textAlign + '\'' +
                ", align='" + align + '\'' +
                ", wayZoom='" + wayZoom + '\'' +
                ", isCenter=" + isCenter +
                ", listColorGradient='" + listColorGradient + '\'' +
                ", matrix='" + matrix + '\'' +
                ", mMediaMojoo=" + mMediaMojoo +
                ", uriImageText='" + uriImageText + '\'' +
                ", scene='" + scene + '\'' +
                ", timeVisible='" + timeVisible + '\'' +
                ", isCanEditText='" + isCanEditText + '\'' +
                '}';
    }
}
