/*
 * Carries one message's data between parts of the app: a type string, a list of template
 * categories, the paths of a media file and its thumbnail, timing values, a template and its id,
 * an Intent and flags for saved and purchased. Every field has its own getter and setter, and none
 * of them checks what it is given, so each sender decides which fields a message of its type
 * fills.
 */
package com.dalvenix.mojoo.common.models;

import android.content.Intent;

import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.media.Image;

import java.util.ArrayList;

public class Message {

    /**
     * Defaults to false until setSaved is called.
     */
    private boolean saved;
    /**
     * The only field that a constructor fills, which lets a message be built from its type alone.
     */
    private String typeMessage;

    /**
     * Null until set. The list reference is stored as given, not copied.
     */
    private ArrayList<CategoryTemplate> categoryTemplates;
    private String typeText;

    private String path;//Đường dẫn file image hoặc file video
    private String pathThumb;    //đường dẫn file ảnh thumb
    private boolean isVideo;//Là file ảnh hoặc file video
    /**
     * Stored separately from realDuration, and nothing keeps the two equal or related.
     */
    private int duration;
    private int realDuration;
    private int left;
    /**
     * The field has the same name as its type. The getter and setter reach it without an m prefix.
     */
    private Image Image;
    private Template mTemplateItem;
    /**
     * Kept apart from mTemplateItem. Setting one does not update the other, so a sender that needs
     * both must set both.
     */
    private int idTemplate;
    /**
     * Holds an Intent reference, such as one to be handed on to another screen or service.
     */
    private Intent mIntent;
    private int time;
    private boolean purchase;

    /**
     * Leaves every field at its default: null for references, 0 for numbers and false for flags.
     */
    public Message() {
    }

    public Message(String typeMessage) {
        this.typeMessage = typeMessage;
    }

    public ArrayList<CategoryTemplate> getCategoryTemplates() {
        return categoryTemplates;
    }

    public int getDuration() {
        return duration;
    }

    public int getIdTemplate() {
        return idTemplate;
    }

    public Image getImage() {
        return Image;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public int getLeft() {
        return left;
    }

    public String getPath() {
        return path;
    }

    public String getPathThumb() {
        return pathThumb;
    }

    public int getRealDuration() {
        return realDuration;
    }

    public Template getTemplateItem() {
        return mTemplateItem;
    }

    public int getTime() {
        return time;
    }

    public String getTypeMessage() {
        return typeMessage;
    }

    public String getTypeText() {
        return typeText;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public boolean isSaved() {
        return saved;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setCategoryTemplates(ArrayList<CategoryTemplate> categoryTemplates) {
        this.categoryTemplates = categoryTemplates;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIdTemplate(int idTemplate) {
        this.idTemplate = idTemplate;
    }

    public void setImage(com.dalvenix.mojoo.data.model.media.Image image) {
        Image = image;
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathThumb(String pathThumb) {
        this.pathThumb = pathThumb;
    }

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
    }

    public void setRealDuration(int realDuration) {
        this.realDuration = realDuration;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setTemplateItem(Template templateItem) {
        this.mTemplateItem = templateItem;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTypeMessage(String typeMessage) {
        this.typeMessage = typeMessage;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
