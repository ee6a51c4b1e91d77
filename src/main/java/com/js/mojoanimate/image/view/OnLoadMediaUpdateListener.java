/*
 * Load callbacks that also signal when loading begins, before success or failure.
 */
package com.js.mojoanimate.image.view;

public interface OnLoadMediaUpdateListener {
    void onStartLoad();

    void onLoadSuccess();

    void onLoadFailure();
}
