/*
 * Callback pair reporting whether loading media succeeded or failed.
 */
package com.js.mojoanimate.image.view;

public interface OnLoadMediaListener {
    void onLoadSuccess();

    void onLoadFailure();
}
