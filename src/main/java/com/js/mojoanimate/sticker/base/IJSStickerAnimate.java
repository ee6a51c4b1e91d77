/*
 * Sets out how a sticker animation is played: it is bound to a sticker view and an image, then
 * prepared, started, stopped, moved to a frame, drawn or copied.
 */
package com.js.mojoanimate.sticker.base;

import android.graphics.Canvas;
import android.widget.ImageView;

import com.js.mojoanimate.sticker.view.MojooStickerView;

public interface IJSStickerAnimate {
    void getCurrentFrame(int frame);

    void init(MojooStickerView mojooStickerView, ImageView imageView);

    void onDraw(Canvas canvas);

    void prepareAnimation();

    void setFrameInTime(int frame);

    void startAnimation();

    void stopAnimation();

    JSStickerAnimate duplicate();
}
