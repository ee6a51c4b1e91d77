/*
 * Shifts red and blue apart, may jitter a horizontal band, and darkens the image with scanlines
 * and a vignette, all driven by one uniform, iTime. The shader's rand() depends only on iTime, so
 * each frame uses a single random value for every pixel. calculate and setFrameInTime choose a
 * whole number for iTime, stopForSave uses 1.0, and onInitialized resends the stored value.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage09 extends GPUImageFilter {
    /**
     * rand() is fract(sin(iTime) * 1e4); at iTime 0 it is 0, leaving the channels aligned and the
     * scanlines flat. The band shift needs sin(iTime) < 0, which among 0..9 holds only for 4, 5
     * and 6, and not for 1.0. At a corner, about 0.707 from the centre, the vignette factor drops
     * to about 0.58.
     */
    private static final String FRAGMENT_SHADER = "precision highp float;\n\nvarying vec2 textureCoordinate;\n\nuniform sampler2D iChannel0;\n\nuniform float iTime;\n\nfloat rand () {\n    return fract(sin(iTime)*1e4);\n}\nvoid main()\n{\n    vec2 uv = textureCoordinate;\n\n    vec2 uvR = uv;\n    vec2 uvB = uv;\n\n    uvR.x = uv.x * 1.0 - rand() * 0.02 * 0.8;\n    uvB.y = uv.y * 1.0 + rand() * 0.02 * 0.8;\n\n    if (uv.y < rand() && uv.y > rand() -0.1 && sin(iTime) < 0.0)\n    {\n        uv.x = (uv + 0.02 * rand()).x;\n    }\n\n    vec4 c;\n    c.r = texture2D(iChannel0, uvR).r;\n    c.g = texture2D(iChannel0, uv).g;\n    c.b = texture2D(iChannel0, uvB).b;\n\n    //\n    float scanline = sin(uv.y * 800.0 * rand())/30.0;\n    c *= 1.0 - scanline;\n\n    float vegDist = length((0.5, 0.5) - uv);\n    c *= 1.0 - vegDist * 0.6;\n\n    gl_FragColor = c;\n}\n";
    private float time;
    private int timeLocation;

    public GlitchImage09() {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", FRAGMENT_SHADER);
    }

    @Override
    public void calculate() {
        super.calculate();
        calculateRand();
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        dem = 0;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void stopAnimation() {
        super.stopAnimation();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void stopForSave() {
        super.stopForSave();
        handler.removeCallbacks(runnable);
        // 1.0 gives a fixed rand() and, since sin(1.0) > 0, no band jitter in the saved frame.
        setTime(1.0f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Fetched once the base onInit has linked the program.
        timeLocation = GLES20.glGetUniformLocation(getProgram(), "iTime");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Resends the stored time so the new program starts from the last value chosen.
        setTime(this.time);
    }

    @Override
    public void setFrameInTime(int frame) {
        super.setFrameInTime(frame);
        handler.removeCallbacks(runnable);
        calculateRand();
    }


    public void setTime(float f) {
        time = f;
        setFloat(timeLocation, f);
    }

    private void calculateRand() {
        if (random != null) {
            // The whole number 0..9 is passed undivided, unlike the tenths used in calculateRand
            // of the other filters here.
            setTime(random.nextInt(10));
        }
    }

}
