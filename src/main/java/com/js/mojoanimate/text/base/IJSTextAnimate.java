/*
 * Defines what any text animation must offer: being bound to a JSTextView, run or seeked by frame,
 * drawn onto a Canvas and copied into a new JSTextAnimate.
 */
package com.js.mojoanimate.text.base;

import android.content.Context;
import android.graphics.Canvas;

import com.js.mojoanimate.text.view.JSTextView;

public interface IJSTextAnimate {
    JSTextAnimate duplicate();

    void getCurrentFrame(int frame);

    void init(JSTextView jsTextView, boolean repeat, Context context);

    void onDraw(Canvas canvas);

    void prepare();

    void setFrameInTime(int frame);

    void startAnimation();

    void stopAnimation();
}
