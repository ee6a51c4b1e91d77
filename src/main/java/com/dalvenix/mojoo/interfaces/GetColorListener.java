/*
 * Single callback passing a position, page index, tab-animation flag and color.
 */
package com.dalvenix.mojoo.interfaces;

public interface GetColorListener {

    void getPosition(int position, int pageSelect, boolean isAnimateTab, int color);
}
