/*
 * Single callback; CategoryMiniAdapter calls it with the tapped row's index.
 */
package com.dalvenix.mojoo.interfaces;

public interface OnCategoryMiniClickListener {
    void onCategoryMiniClick(int newPosition);

}
