/*
 * Applies a two-step horizontal tear. During two short windows of iTime, the fragment shader
 * shifts three horizontal bands of the sample coordinate by different amounts; outside those
 * windows it passes the texture through unchanged. The class only drives iTime, using random
 * tenths for frames and 1.0 when saving.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage21 extends GPUImageFilter {
    /**
     * tStep1 is 1 for a time of 0.33..0.497 and tStep2 for 0.831..0.998, so among the random times
     * 0.0–0.9 only 0.4 and 0.9 tear the image. In the first window, rows with y ≤ 0.35 shift by o
     * = 0.03, rows with y ≥ 0.58 by 0.0099, and the band between by −0.0201. The second window
     * flips these signs and moves the bounds to 0.45 and 0.68.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D iChannel0;\n" +
            "\n" +
            "uniform float iTime;\n" +
            "uniform float width;\n" +
            "uniform float height;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 uv = textureCoordinate;\n" +
            "    float s_time = iTime;\n" +
            "\n" +
            "    float start = 0.33;\n" +
            "    float stepDuration = 0.167;\n" +
            "    float tStep1 = step(start, s_time) * step(s_time, start + stepDuration);\n" +
            "    float tStep2 = step(start + 3.0 * stepDuration, s_time) * step(s_time, start + 4.0 * stepDuration);\n" +
            "\n" +
            "    float t1 = 0.35; float t2 = 0.58; float t3 = 0.45; float t4 = 0.68;\n" +
            "    float o = 3e-2;\n" +
            "    uv.x += tStep1 * (o * (step(uv.y, t1) + 0.33 * step(t2, uv.y)) - 0.67 * o * step(t1, uv.y) * step(uv.y, t2));\n" +
            "    uv.x += tStep2 * (-o * (step(uv.y, t3) + 0.33 * step(t4, uv.y)) + 0.67 * o * step(t3, uv.y) * step(uv.y, t4));\n" +
            "\n" +
            "    vec4 col = texture2D(iChannel0, uv);\n" +
            "\n" +
            "    gl_FragColor = col;\n" +
            "}\n";

    /**
     * Last time set, kept so onInitialized can send it again.
     */
    private float time;
    /**
     * Location of iTime, 0 until onInit looks it up.
     */
    private int timeLocation;

    /**
     * Uses a pass-through vertex shader that copies position and the texture coordinate.
     */
    public GlitchImage21() {
        super("" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Runs after super.onInit() so the lookup targets the program the base class sets up.
        timeLocation = GLES20.glGetUniformLocation(getProgram(), "iTime");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Re-sends the stored time to the location found in onInit.
        setTime(time);
    }

    @Override
    public void setFrameInTime(int frame) {
        super.setFrameInTime(frame);
        // Removes the queued runnable, then picks this frame's random time.
        handler.removeCallbacks(runnable);
        calculateRand();
    }

    public void setTime(float time) {
        this.time = time;
        setFloat(timeLocation, time);
    }

    private void calculateRand() {
        if (random != null) {
            // A time of 0.4 or 0.9 from this pick falls inside a tear window; the other eight
            // values leave the image unshifted.
            setTime(random.nextInt(10) / 10F);
        }
    }

    @Override
    public void calculate() {
        super.calculate();
        calculateRand();
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        // The runnable is removed before being posted with zero delay, so at most one post is
        // queued.
        dem = 0;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void stopAnimation() {
        super.stopAnimation();
        // Removes the queued runnable when the animation stops.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the queued runnable when the filter is destroyed.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void stopForSave() {
        super.stopForSave();
        handler.removeCallbacks(runnable);
        // At 1.0 both windows are closed, because tStep2 needs a time ≤ 0.998, so the saved frame
        // is the untorn texture.
        setTime(1.0f);
    }
}
