/*
 * Holds a type code, a width, a height, optional text and an optional Drawable, with one
 * constructor for each level of detail and setters for every field.
 */
package com.dalvenix.mojoo.common.models;

import android.graphics.drawable.Drawable;

public class ItemFormat {
    private int type;
    private int width;
    private int height;
    private String text;
    private Drawable mDrawable;
    /**
     * Leaves type, width and height at 0, and text and the Drawable null, until the setters fill
     * them in.
     */
    public ItemFormat(){}
    /**
     * Leaves text null. Callers of getText must handle null for objects built this way.
     */
    public ItemFormat(int type, int width, int height, Drawable mDrawable) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.mDrawable = mDrawable;
    }

    /**
     * The only constructor that sets every field, including the text.
     */
    public ItemFormat(int type, int width, int height, Drawable mDrawable, String text) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.mDrawable = mDrawable;
        this.text = text;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public int getHeight() {
        return height;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public void setDrawable(Drawable mDrawable) {
        this.mDrawable = mDrawable;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
