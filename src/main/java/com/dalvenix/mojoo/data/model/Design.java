/*
 * Stores a saved template design both as a Room row in templateDesign, keyed by a boxed Long id,
 * and as a Gson-mapped object. The design content sits in strJson, with a thumbnail, an audio
 * selection, a total duration, a canvas size and a list of paths alongside it. Each constructor
 * fills a different subset of fields, and any field it skips keeps its initializer value. equals
 * and hashCode work over the same ten fields, which leave out currentPaths.
 */
package com.dalvenix.mojoo.data.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Entity(tableName = "templateDesign")
public class Design {

    @PrimaryKey
    private Long idDesign;
    private int idTemplate;
    @Expose
    @SerializedName("strJson")
    private String strJson = "";
    private String nameCategory = "";
    @Expose
    @SerializedName("imageThumb")
    private String imageThumb = "";
    @Expose
    @SerializedName("mAudioSelect")
    private String mAudioSelect;
    @Expose
    @SerializedName("totalDuration")
    private int totalDuration;
    /**
     * Starts as a fresh empty list, but the seven-argument constructor and setCurrentPaths replace
     * it with the caller's list reference, so later changes to that list show through here.
     */
    @Expose
    @SerializedName("currentPaths")
    private List<String> currentPaths = new ArrayList<>();
    @Expose
    @SerializedName("isPostType")
    private boolean isPostType = false;
    /**
     * Default canvas is 1080 by 1920; constructors that take no size keep it, and so does Gson,
     * which builds through the no-argument constructor, when the JSON lacks these keys.
     */
    @Expose
    @SerializedName("widthTemplate")
    private int widthTemplate = 1080;
    @Expose
    @SerializedName("heightTemplate")
    private int heightTemplate = 1920;

    public Design() {
    }

    public Design(Long idDesign, String strJson, int totalDuration, int widthTemplate, int heightTemplate, boolean isPostType, List<String> currentPaths){
        this.idDesign = idDesign;
       this.strJson = strJson;
       this.totalDuration = totalDuration;
       this.widthTemplate = widthTemplate;
       this.heightTemplate = heightTemplate;
       this.isPostType = isPostType;
       this.currentPaths = currentPaths;
    }

    /**
     * Same as the constructor above except that currentPaths stays the fresh empty list.
     */
    public Design(Long idDesign, String strJson, int totalDuration, int widthTemplate, int heightTemplate, boolean isPostType) {
        this.idDesign = idDesign;
        this.strJson = strJson;
        this.totalDuration = totalDuration;
        this.widthTemplate = widthTemplate;
        this.heightTemplate = heightTemplate;
        this.isPostType = isPostType;
    }

    /**
     * Leaves imageThumb empty, the canvas at 1080x1920 and isPostType false.
     */
    public Design(Long idDesign, int idTemplate, String strJson, String nameCategory, String mAudioSelect, int totalDuration) {
        this.idDesign = idDesign;
        this.idTemplate = idTemplate;
        this.strJson = strJson;
        this.nameCategory = nameCategory;
        this.mAudioSelect = mAudioSelect;
        this.totalDuration = totalDuration;
    }

    /**
     * Takes the thumbnail as mThumb and stores it in imageThumb; mAudioSelect stays null.
     */
    public Design(Long idDesign, int idTemplate, String strJson, String mThumb, int totalDuration, int widthTemplate, int heightTemplate) {
        this.idDesign = idDesign;
        this.idTemplate = idTemplate;
        this.strJson = strJson;
        this.imageThumb = mThumb;
        this.totalDuration = totalDuration;
        this.widthTemplate = widthTemplate;
        this.heightTemplate = heightTemplate;
    }

    /**
     * Sets only an id and a thumbnail, so strJson stays empty and totalDuration stays 0.
     */
    public Design(Long idDesign, String imageThumb) {
        this.idDesign = idDesign;
        this.imageThumb = imageThumb;
    }


    /**
     * Compares primitives with == and references with Objects.equals, so two designs with null ids
     * still match if the rest agree; currentPaths is not compared, so designs that differ only in
     * their paths are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Design design = (Design) o;
        return idTemplate == design.idTemplate &&
                totalDuration == design.totalDuration &&
                isPostType == design.isPostType &&
                widthTemplate == design.widthTemplate &&
                heightTemplate == design.heightTemplate &&
                Objects.equals(idDesign, design.idDesign) &&
                Objects.equals(strJson, design.strJson) &&
                Objects.equals(nameCategory, design.nameCategory) &&
                Objects.equals(imageThumb, design.imageThumb) &&
                Objects.equals(mAudioSelect, design.mAudioSelect);
    }

    /**
     * Hashes exactly the fields equals compares, keeping equal designs at equal hashes; since
     * setters change these fields, a design must not be mutated while it sits in a hash-based set
     * or map.
     */
    @Override
    public int hashCode() {
        return Objects.hash(idDesign, idTemplate, strJson, nameCategory, imageThumb, mAudioSelect, totalDuration, isPostType, widthTemplate, heightTemplate);
    }

    public String getAudioSelect() {
        return mAudioSelect;
    }

    public List<String> getCurrentPaths() {
        return currentPaths;
    }

    public int getHeightTemplate() {
        return heightTemplate;
    }

    public Long getIdDesign() {
        return idDesign;
    }

    public int getIdTemplate() {
        return idTemplate;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getNameCategory() {
        return nameCategory;
    }

    public String getStrJson() {
        return strJson;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public int getWidthTemplate() {
        return widthTemplate;
    }

    public boolean isPostType() {
        return isPostType;
    }

    public void setAudioSelect(String mAudioSelect) {
        this.mAudioSelect = mAudioSelect;
    }

    public void setCurrentPaths(List<String> currentPaths) {
        this.currentPaths = currentPaths;
    }

    public void setHeightTemplate(int heightTemplate) {
        this.heightTemplate = heightTemplate;
    }

    public void setIdDesign(Long idDesign) {
        this.idDesign = idDesign;
    }

    public void setIdTemplate(int idTemplate) {
        this.idTemplate = idTemplate;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setNameCategory(String nameCategory) {
        this.nameCategory = nameCategory;
    }

    public void setPostType(boolean postType) {
        isPostType = postType;
    }

    public void setStrJson(String strJson) {
        this.strJson = strJson;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setWidthTemplate(int widthTemplate) {
        this.widthTemplate = widthTemplate;
    }

    /**
     * Prints ids, texts and duration only; canvas size, isPostType and currentPaths are left out.
     */
    @Override
    public String toString() {
        return "Design{" +
                "idDesign=" + idDesign +
                ", idTemplate=" + idTemplate +
                ", strJson='" + strJson + '\'' +
                ", nameCategory='" + nameCategory + '\'' +
                ", imageThumb='" + imageThumb + '\'' +
                ", mAudioSelect='" + mAudioSelect + '\'' +
                ", totalDuration=" + totalDuration +
                '}';
    }
}
