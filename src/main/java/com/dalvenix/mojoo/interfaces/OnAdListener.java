/*
 * Single argument-less callback invoked when an ad is closed.
 */
package com.dalvenix.mojoo.interfaces;

public interface OnAdListener {
    void onAdClosed();
}
