/*
 * Describes one template both as a Gson-parsed JSON record and as a Room row in templateTable
 * keyed by idTemplate. Fields marked @Expose carry the server's snake_case names. Fields such as
 * purchase, isDownloaded, newTemplate, path, isAds and imageRandom have no @Expose and are filled
 * through setters or constructors. The @Ignore fields (the parsed TemplateItem and the multi-play
 * flag) live only in memory. Equality and hashing use the same eight values.
 */
package com.dalvenix.mojoo.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Because idTemplate is the primary key, two records with the same id_template map to a single
 * row.
 */
@Entity(tableName = "templateTable")
public class Template {
    @Expose
    @SerializedName("template_name")
    private String templateName = "";
    @Expose
    @SerializedName("reward")
    private boolean reward;
    @Expose
    @SerializedName("is_feature")
    private boolean isFeatured;
    @Expose
    @SerializedName("pro")
    private boolean pro;
    @Expose
    @SerializedName("update_version")
    private int updateVersion;
    @Expose
    @SerializedName("id_template")
    @PrimaryKey
    private int idTemplate;
    @Expose
    @SerializedName("json_template")
    private String strJson;
    @Expose
    @SerializedName("fonts")
    private List<String> fonts;
    @Expose
    @SerializedName("category_name")
    private String nameCategory;
    @Expose
    @SerializedName("thumbs")

    private List<String> thumbs;
    @Expose
    @SerializedName("id_category")
    private int idCategory;
    @Expose
    @SerializedName("sort_key")
    private int sortKey;
    /**
     * Reads purchase, which has no JSON annotations, so its value comes from the five-argument
     * constructors or from setPurchase.
     */
    public boolean isPurchase() {
        return purchase;
    }

    private boolean purchase;

    @Expose
    @SerializedName("audio_link")
    private List<String> audios;

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    @Expose
    @SerializedName("total_duration")
    private int totalDuration;

    private boolean isDownloaded;

    private boolean newTemplate = false;

    /**
     * Not stored by Room, so after a row is loaded this is null until setTemplateItem runs, and
     * isPlayMulti is back to false.
     */
    @Ignore
    private TemplateItem mTemplateItem;
    @Ignore
    private boolean isPlayMulti = false;

    @ColumnInfo(name = "path")
    private String path;
    @ColumnInfo(name = "isAds")
    private boolean isAds;

    @ColumnInfo(name = "imageRandom")
    private String imageRandom;

    /**
     * Builds a template from local values; both ids stay 0 and every list stays null.
     */
    public Template(String templateName, String path, boolean pro, boolean reward, boolean purchase) {
        this.templateName = templateName;
        this.path = path;
        this.pro = pro;
        this.reward = reward;
        this.purchase = purchase;
    }

    public Template() {
    }

    /**
     * Sets only the ads flag, leaving templateName "" and idTemplate 0.
     */
    public Template(boolean isAds) {
        this.isAds = isAds;
    }

    /**
     * Sets ids and access flags but leaves templateName "" and path null, and equals compares both
     * of these.
     */
    public Template(int idTemplate, int idCategory, boolean pro, boolean reward, boolean purchase) {
        this.pro = pro;
        this.reward = reward;
        this.purchase = purchase;
        this.idTemplate = idTemplate;
        this.idCategory = idCategory;
    }

    public List<String> getAudios() {
        return audios;
    }

    public void setAudios(List<String> audios) {
        this.audios = audios;
    }

    public boolean isAds() {
        return isAds;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public boolean isReward() {
        return reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    public boolean isPro() {
        return pro;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }

    public int getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public int getIdTemplate() {
        return idTemplate;
    }

    public void setIdTemplate(int idTemplate) {
        this.idTemplate = idTemplate;
    }

    public String getStrJson() {
        return strJson;
    }

    public void setStrJson(String strJson) {
        this.strJson = strJson;
    }

    public List<String> getFonts() {
        return fonts;
    }

    public void setFonts(List<String> fonts) {
        this.fonts = fonts;
    }

    public String getNameCategory() {
        return nameCategory;
    }

    public void setNameCategory(String nameCategory) {
        this.nameCategory = nameCategory;
    }

    /**
     * Alias of getNameCategory; this pair and the other pair both read and write nameCategory.
     */
    public String getCategoryName() {
        return nameCategory;
    }

    public void setCategoryName(String nameCategory) {
        this.nameCategory = nameCategory;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }

    public int getIdCategory() {
        return idCategory;
    }

    public void setIdCategory(int idCategory) {
        this.idCategory = idCategory;
    }

    public int getSortKey() {
        return sortKey;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public TemplateItem getTemplateItem() {
        return mTemplateItem;
    }

    public void setTemplateItem(TemplateItem templateItem) {
        mTemplateItem = templateItem;
    }

    public boolean isNewTemplate() {
        return newTemplate;
    }

    public void setNewTemplate(boolean newTemplate) {
        this.newTemplate = newTemplate;
    }

    public boolean isPlayMulti() {
        return isPlayMulti;
    }

    public void setPlayMulti(boolean playMulti) {
        isPlayMulti = playMulti;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setAds(boolean ads) {
        isAds = ads;
    }

    public void setImageRandom(String imageRandom) {
        this.imageRandom = imageRandom;
    }

    public String getImageRandom() {
        return imageRandom;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    /**
     * Leaves out audios, totalDuration and isPlayMulti; mTemplateItem is printed through
     * TemplateItem.toString.
     */
    @Override
    public String toString() {
        return "Template{" +
                "templateName='" + templateName + '\'' +
                ", reward=" + reward +
                ", isFeatured=" + isFeatured +
                ", pro=" + pro +
                ", updateVersion=" + updateVersion +
                ", idTemplate=" + idTemplate +
                ", strJson='" + strJson + '\'' +
                ", fonts=" + fonts +
                ", nameCategory='" + nameCategory + '\'' +
                ", thumbs=" + thumbs +
                ", idCategory=" + idCategory +
                ", sortKey=" + sortKey +
                ", purchase=" + purchase +
                ", isDownloaded=" + isDownloaded +
                ", newTemplate=" + newTemplate +
                ", mTemplateItem=" + mTemplateItem +
                ", path='" + path + '\'' +
                ", isAds=" + isAds +
                ", imageRandom='" + imageRandom + '\'' +
                '}';
    }

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
    }

    /**
     * Compares the three access flags, both ids, name, path and the in-memory TemplateItem, and
     * ignores strJson, fonts, thumbs, sortKey and the rest, so two records that differ only in
     * thumbs are equal. TemplateItem does not override equals, so that term holds only for the
     * same instance or for two nulls.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Template)) return false;
        Template temp = (Template) o;
        return this.isPro() == temp.isPro() &&
                this.isReward() == temp.isReward() &&
                this.isPurchase() == temp.isPurchase() &&
                this.getIdTemplate() == temp.getIdTemplate() &&
                this.getIdCategory() == temp.getIdCategory() &&
                Objects.equals(this.getTemplateName(), temp.getTemplateName()) &&
                Objects.equals(this.getPath(), temp.getPath()) &&
                Objects.equals(this.getTemplateItem(), temp.getTemplateItem());
    }

    /**
     * Hashes exactly the values equals compares, so equal templates share a hash. Because
     * TemplateItem hashes by identity, calling setTemplateItem changes the hash of a template
     * already held in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getTemplateName(), getPath(), isPro(), isReward(), isPurchase(),
                getIdTemplate(), getIdCategory(), getTemplateItem());
    }
}
