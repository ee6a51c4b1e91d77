/*
 * Single callback receiving the Giphy Media item that was clicked.
 */
package com.dalvenix.mojoo.interfaces;

import com.giphy.sdk.core.models.Media;

public interface OnGifClickListener {
    void onClick(Media media);
}
