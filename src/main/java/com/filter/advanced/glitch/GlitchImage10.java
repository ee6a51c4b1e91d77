/*
 * Distorts the input texture and adds grain, all from one uniform, iTime. The shader may ripple
 * rows, scatter blocks or switch to grayscale, and it always adds per-channel noise. calculate and
 * setFrameInTime set a random tenth, stopForSave pins 1.0 so the saved frame is fixed, and
 * onInitialized re-sends the stored value. The animation overrides only cancel or repost the base
 * class runnable.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage10 extends GPUImageFilter {
    /**
     * Each distortion is gated by iTime. The ripple needs mod(iTime, 2.0) above 1.9, for example
     * 1.95, and the block scatter needs mod(iTime, 5.0) above 3.75, for example 4.0. Grayscale,
     * with weights 0.25, 0.5 and 0.25, applies when rand(vec2(iTime)) exceeds 0.9, so the same
     * time always makes the same choice. The grain is 0.25 * rand - 0.125, an offset in [-0.125,
     * 0.125) per channel.
     */
    private static final String FRAGMENT_SHADER = "precision highp float;\n\nvarying vec2 textureCoordinate;\n\nuniform sampler2D iChannel0;\n\nuniform float iTime;\n\n\nfloat rand(vec2 co)\n{\n    return fract(sin(dot(co.xy, vec2(12.9898, 78.233))) * 43758.5453);\n}\n\n\nvoid main()\n{\n    vec2 uv = textureCoordinate;\n\n    if (mod(iTime, 2.0) > 1.9)\n    uv.x += cos(iTime * 10.0 + uv.y * 1000.0) * 0.01;\n\n    if (mod(iTime, 5.0) > 3.75)\n    uv += 1.0 / 64.0 * (2.0 * vec2(rand(floor(uv * 32.0) + vec2(32.05, 236.0)), rand(floor(uv.y * 32.0) + vec2(-62.05, -36.0))) - 1.0);\n\n    gl_FragColor = texture2D(iChannel0, uv);\n\n    if (rand(vec2(iTime)) > 0.90)\n    gl_FragColor = vec4(dot(gl_FragColor.rgb, vec3(0.25, 0.5, 0.25)));\n\n    gl_FragColor.rgb += 0.25 * vec3(rand(iTime + textureCoordinate / vec2(-213, 5.53)), rand(iTime - textureCoordinate / vec2(213, -5.53)), rand(iTime + textureCoordinate / vec2(213, 5.53))) - 0.125;\n}";
    /**
     * Holds the last time sent, for onInitialized to replay.
     */
    private float time;
    private int timeLocation;

    public GlitchImage10() {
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
        // Fixes iTime at 1.0 so the saved result does not depend on random.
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
        // Stops the posted runnable so the caller drives frames; a fresh random time follows.
        handler.removeCallbacks(runnable);
        calculateRand();
    }

    public void setTime(float f) {
        time = f;
        setFloat(timeLocation, f);
    }

    private void calculateRand() {
        if (random != null) {
            // nextInt(10) / 10 gives 0.0..0.9.
            setTime(((float) random.nextInt(10)) / 10f);
        }
    }

}
