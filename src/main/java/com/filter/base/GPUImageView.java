package com.filter.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GPUImage's view that also remembers which glitch animation it shows, so a template can be saved
 * with it.
 */
public class GPUImageView extends jp.co.cyberagent.android.gpuimage.GPUImageView {

    private String valueAnimation = "";

    public GPUImageView(Context context) {
        super(context);
        // The glitch filters change their values every few ms, so the view draws continuously.
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }

    public String getValueAnimation() {
        return valueAnimation;
    }

    public void setValueAnimation(String valueAnimation) {
        this.valueAnimation = valueAnimation;
    }
}
