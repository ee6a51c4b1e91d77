package com.js.mojoanimate.overlay.base;

import android.graphics.Canvas;

public interface IJSOverlayAnimate {
    void prepareAnimation(); // Khởi tạo các tài nguyên cần thiết
    void startAnimation();   // Bắt đầu hiệu ứng
    void stopAnimation();    // Dừng hiệu ứng
    void onDraw(Canvas canvas); // Vẽ lên canvas
    /**
     * Seeks to the given time; in the base class, 0 also re-runs prepareAnimation.
     */
    void setFrameInTime(int time);
    void getCurrentFrame(int time);
}
