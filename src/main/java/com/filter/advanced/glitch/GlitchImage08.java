/*
 * Shifts random horizontal bands of the input image sideways and moves one color channel. Every
 * random choice is seeded from iTime, so a given time value always yields the same pattern. The
 * Java code chooses that time: calculate and setFrameInTime pick a random tenth, stopForSave pins
 * it at 1.0, and onInitialized re-sends the stored value.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage08 extends GPUImageFilter {
    /**
     * The shader quantizes time as floor(iTime * 0.6 * 60), so tenths 0.0..0.9 map to 0, 3, 7, 10,
     * 14, 18, 21, 25, 28, 32, and 1.0 maps to 36. The slice loop runs while i < 10 * AMT, which
     * with AMT 0.1 is one pass. If a band's top wraps past 1 through fract, insideRange gives 0 or
     * -1, never 1, and nothing is shifted. One channel, chosen by rnd in thirds, is resampled at
     * an offset of at most AMT/6 per axis.
     */
    private static final String FRAGMENT_SHADER = "precision highp float;\n\nvarying vec2 textureCoordinate;\n\nuniform sampler2D iChannel0;\n\nuniform float iTime;\n\nfloat random2d(vec2 n) {\n    return fract(sin(dot(n, vec2(12.9898, 4.1414))) * 43758.5453);\n}\n\nfloat randomRange (in vec2 seed, in float min, in float max) {\n    return min + random2d(seed) * (max - min);\n}\n\nfloat insideRange(float v, float bottom, float top) {\n    return step(bottom, v) - step(top, v);\n}\n\nfloat AMT = 0.1;\nfloat SPEED = 0.6;\n\nvoid main()\n{\n\n    float time = floor(iTime * SPEED * 60.0);\n    vec2 uv = textureCoordinate;\n\n    vec3 outCol = texture2D(iChannel0, uv).rgb;\n\n    float maxOffset = AMT/2.0;\n    for (float i = 0.0; i < 10.0 * AMT; i += 1.0) {\n        float sliceY = random2d(vec2(time, 2345.0 + float(i)));\n        float sliceH = random2d(vec2(time, 9035.0 + float(i))) * 0.25;\n        float hOffset = randomRange(vec2(time, 9625.0 + float(i)), -maxOffset, maxOffset);\n        vec2 uvOff = uv;\n        uvOff.x += hOffset;\n        if (insideRange(uv.y, sliceY, fract(sliceY+sliceH)) == 1.0){\n            outCol = texture2D(iChannel0, uvOff).rgb;\n        }\n    }\n\n    float maxColOffset = AMT/6.0;\n    float rnd = random2d(vec2(time, 9545.0));\n    vec2 colOffset = vec2(randomRange(vec2(time, 9545.0), -maxColOffset, maxColOffset),\n    randomRange(vec2(time, 7205.0), -maxColOffset, maxColOffset));\n    if (rnd < 0.33){\n        outCol.r = texture2D(iChannel0, uv + colOffset).r;\n\n    } else if (rnd < 0.66){\n        outCol.g = texture2D(iChannel0, uv + colOffset).g;\n\n    } else {\n        outCol.b = texture2D(iChannel0, uv + colOffset).b;\n    }\n\n    gl_FragColor = vec4(outCol, 1.0);\n}";
    /**
     * Mirrors the uniform so onInitialized can restore the last chosen time.
     */
    private float time;
    private int timeLocation;

    public GlitchImage08() {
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
        // Clearing first keeps a restart from leaving an extra pending post of runnable.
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
        // A fixed 1.0, which quantizes to time 36, gives the save a deterministic glitch.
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
        // Must run after the base onInit, since getProgram is only meaningful once the program is
        // built.
        timeLocation = GLES20.glGetUniformLocation(getProgram(), "iTime");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setTime(this.time);
    }

    @Override
    public void setFrameInTime(int frame) {
        super.setFrameInTime(frame);
        // Cancelling runnable leaves frame stepping to the caller; a new random time then reseeds
        // the slices.
        handler.removeCallbacks(runnable);
        calculateRand();
    }

    public void setTime(float f) {
        time = f;
        setFloat(timeLocation, f);
    }

    private void calculateRand() {
        if (random != null) {
            // Skipped while random is null; otherwise one of 0.0..0.9.
            setTime(((float) random.nextInt(10)) / 10f);
        }
    }

}
