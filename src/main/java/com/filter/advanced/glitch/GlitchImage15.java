/*
 * Splits red and blue sideways in opposite directions by an amount that swings with iTime, leaving
 * green and alpha in place. onInit locates the iTime uniform, setTime stores and uploads a value,
 * and onInitialized re-sends it. calculate and setFrameInTime draw a new iTime in tenths, and
 * stopForSave fixes it at 1.0.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage15 extends GPUImageFilter {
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
     * The shift s = |sin(iTime × 4)| × 0.035 lies in [0, 0.035] of the width; red is read s to the
     * right and blue s to the left. For iTime 0.5, sin(2) ≈ 0.909 gives s ≈ 0.032, and iTime 0
     * gives no split.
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
            "const float amount = .035;\n" +
            "const float speed = 4.;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 uv = textureCoordinate;\n" +
            "    vec2 uvRed = uv;\n" +
            "    vec2 uvBlue = uv;\n" +
            "    float s = abs(sin(iTime * speed)) * amount;\n" +
            "    uvRed.x += s;\n" +
            "    uvBlue.x -= s;\n" +
            "\n" +
            "    gl_FragColor =  texture2D(iChannel0, uv);\n" +
            "\n" +
            "    gl_FragColor.r = texture2D(iChannel0, uvRed).r;\n" +
            "    gl_FragColor.b = texture2D(iChannel0, uvBlue).b;\n" +
            "}";

    private int timeLocation;
    private float time;

    public GlitchImage15() {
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
            // nextInt(10) gives 0–9, so iTime is a tenth from 0.0 to 0.9. Because sin is taken of
            // 4 × iTime, 0.8 gives |sin(3.2)| ≈ 0.058 and a split of only about 0.002.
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
        // At 1.0, |sin(4)| ≈ 0.757, so a saved frame has a split of about 0.026.
        setTime(1.0f);
    }
}
