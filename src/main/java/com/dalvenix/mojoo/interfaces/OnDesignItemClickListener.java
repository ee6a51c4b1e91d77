/*
 * Single callback receiving a position, an ads type integer and a DesignItem.
 */
package com.dalvenix.mojoo.interfaces;

import com.dalvenix.mojoo.common.models.DesignItem;

public interface OnDesignItemClickListener {
    void onDesignSelectedListener(int pos, int typeAds , DesignItem designItem);
}
