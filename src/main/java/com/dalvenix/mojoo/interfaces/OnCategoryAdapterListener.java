/*
 * Single callback receiving the chosen CategoryMedia together with its position.
 */
package com.dalvenix.mojoo.interfaces;

import com.dalvenix.mojoo.common.models.CategoryMedia;

public interface OnCategoryAdapterListener {
    void onCategorySelect(CategoryMedia categorySelect, int pos);

}
