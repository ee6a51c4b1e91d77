/*
 * Pairs an Item with a bounding Rect and a text size, so the three can be passed around together.
 */
package com.dalvenix.mojoo.common.models;

import android.graphics.Rect;

import com.dalvenix.mojoo.data.model.Item;

public class ItemCalculatedSize {
    private Item mItem;
    private Rect boundRect;
    private int textSize;

    /**
     * The Rect reference is kept, not copied, so later changes the caller makes to that Rect also
     * show through getBoundRect.
     */
    public ItemCalculatedSize(Item mItem, Rect boundRect, int textSize) {
        this.mItem = mItem;
        this.boundRect = boundRect;
        this.textSize = textSize;
    }

    public Rect getBoundRect() {
        return boundRect;
    }

    public Item getItem() {
        return mItem;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setBoundRect(Rect boundRect) {
        this.boundRect = boundRect;
    }

    public void setItem(Item mItem) {
        this.mItem = mItem;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
