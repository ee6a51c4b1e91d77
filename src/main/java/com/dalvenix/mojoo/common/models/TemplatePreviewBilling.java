/*
 * Pairs a Drawable with a description string, both replaceable through setters.
 */
package com.dalvenix.mojoo.common.models;

import android.graphics.drawable.Drawable;

public class TemplatePreviewBilling {
    private Drawable mDrawable;
    private String description;

    /**
     * Stores both references as given, with no null checks.
     */
    public TemplatePreviewBilling(Drawable drawable, String description){
        mDrawable = drawable;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }
}
