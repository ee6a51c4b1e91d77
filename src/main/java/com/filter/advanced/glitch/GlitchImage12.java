/*
 * Shifts each color channel of the image sideways by a random amount per horizontal band, driven
 * by a single iTime uniform. onInit looks up the uniform, setTime stores and uploads a value, and
 * onInitialized re-sends the stored value once the program is ready. calculate and setFrameInTime
 * each pick a new iTime in tenths. The animation methods clear or repost the inherited handler's
 * runnable, and stopForSave pins iTime at 1.0.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage12 extends GPUImageFilter {
    private static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    /**
     * Per pixel, offset() hashes iTime with the band index floor(uv.y * blocks) into a value in
     * [-1, 1), so every row in a band moves by the same amount. Red uses 16 bands and shifts up to
     * ±0.03 of the width. Green and blue share one 8-band value: blue shifts up to ±0.03 and green
     * one sixth of that (±0.005). For uv.y = 0.3, red reads band 4 and green/blue read band 2.
     * Alpha comes from the unshifted sample.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D iChannel0;\n" +
            "\n" +
            "uniform float iTime;\n" +
            "\n" +
            "float rand(vec2 co){\n" +
            "    return fract(sin(dot(co.xy, vec2(12.9898, 78.233))) * 43758.5453) * 2.0 - 1.0;\n" +
            "}\n" +
            "\n" +
            "float offset(float blocks, vec2 uv) {\n" +
            "    return rand(vec2(iTime, floor(uv.y * blocks)));\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 uv = textureCoordinate;\n" +
            "\n" +
            "    gl_FragColor = texture2D(iChannel0, uv);\n" +
            "\n" +
            "    gl_FragColor.r = texture2D(iChannel0, uv + vec2(offset(16.0, uv) * 0.03, 0.0)).r;\n" +
            "    gl_FragColor.g = texture2D(iChannel0, uv + vec2(offset(8.0, uv) * 0.03 * 0.16666666, 0.0)).g;\n" +
            "    gl_FragColor.b = texture2D(iChannel0, uv + vec2(offset(8.0, uv) * 0.03, 0.0)).b;\n" +
            "\n" +
            "}";

    private int timeLocation;
    private float time;

    public GlitchImage12() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(getProgram(), "iTime");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setTime(time);
    }

    private void calculateRand() {
        if(random != null) {
            // nextInt(10) yields 0–9, so iTime is one of 0.0 … 0.9; a draw of 7 gives 0.7 and a
            // new band pattern.
            setTime(random.nextInt(10) / 10.0f);
        }
    }

    @Override
    public void setFrameInTime(int v) {
        super.setFrameInTime(v);
        handler.removeCallbacks(runnable);
        calculateRand();
    }

    @Override
    public void calculate() {
        super.calculate();
        calculateRand();
    }

    public void setTime(final float time) {
        this.time = time;
        setFloat(timeLocation, time);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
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
        // With iTime fixed, the saved frame's band pattern does not depend on the last random
        // draw.
        setTime(1.0f);
    }
}
