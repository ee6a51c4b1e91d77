package com.js.mojoanimate.image.base;

import android.graphics.Canvas;
import android.widget.ImageView;

import com.js.mojoanimate.image.view.MojooImageView;

/**
 * Contract for one animation on one image view: bind views first, then prepare, start, stop or
 * seek by time.
 */
public interface IJSImageAnimate {
    //gán view
    void init(MojooImageView mvCurrent, ImageView imageView);

    //chuẩn bị cho view animation.
    void prepareAnimation();
    //start view animation
    void startAnimation();

    void stopAnimation();

    void getCurrentFrame(int currentFrame);

    void setFrameInTime(int current);



    void onDraw(Canvas canvas);

}
