/*
 * Applies a timed RGB split glitch. The fragment shader samples the input texture three times with
 * horizontally offset coordinates and takes red, green and blue from separate samples, but offsets
 * only while iTime falls inside one of two windows. The Java side keeps the last time in a field
 * and writes it to the iTime uniform. It draws a new random tenth on each calculate or frame set.
 * startAnimation posts the inherited runnable, and the stop, save and destroy paths cancel it,
 * with stopForSave fixing time at 1.0.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage22 extends GPUImageFilter {
    /**
     * tStep1 is 1 for iTime in [0.33, 0.497] and tStep2 for [0.831, 0.998]. Of the tenths that
     * calculateRand produces, only 0.4 opens the first window and only 0.9 the second. The save
     * value 1.0 opens neither, so the image stays unshifted. In the first window, rows up to 0.35
     * move by the full offset, rows between 0.35 and 0.58 by -0.67 of it, and rows from 0.58 up by
     * 0.33 of it. The second window uses 0.45 and 0.68 with the sign reversed. Red moves opposite
     * to green and blue, and alpha comes from the blue sample.
     */
    private static final String FRAGMENT_SHADER =
            "precision highp float;\n\n" +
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
                    "\n" +
                    "    vec3 o = vec3(1.5e-2, -1.5e-2, -1.5e-2);\n" +
                    "    vec2 uv_r = uv; vec2 uv_g = uv; vec2 uv_b = uv;\n" +
                    "\n" +
                    "    uv_r.x += tStep1 * (o.r * (step(uv.y, t1) + 0.33 * step(t2, uv.y)) - 0.67 * o.r * step(t1, uv.y) * step(uv.y, t2));\n" +
                    "    uv_r.x += tStep2 * (-o.r * (step(uv.y, t3) + 0.33 * step(t4, uv.y)) + 0.67 * o.r * step(t3, uv.y) * step(uv.y, t4));\n" +
                    "\n" +
                    "    uv_g.x += tStep1 * (o.g * (step(uv.y, t1) + 0.33 * step(t2, uv.y)) - 0.67 * o.g * step(t1, uv.y) * step(uv.y, t2));\n" +
                    "    uv_g.x += tStep2 * (-o.g * (step(uv.y, t3) + 0.33 * step(t4, uv.y)) + 0.67 * o.g * step(t3, uv.y) * step(uv.y, t4));\n" +
                    "\n" +
                    "    uv_b.x += tStep1 * (o.b * (step(uv.y, t1) + 0.33 * step(t2, uv.y)) - 0.67 * o.b * step(t1, uv.y) * step(uv.y, t2));\n" +
                    "    uv_b.x += tStep2 * (-o.b * (step(uv.y, t3) + 0.33 * step(t4, uv.y)) + 0.67 * o.b * step(t3, uv.y) * step(uv.y, t4));\n" +
                    "\n" +
                    "    vec4 col_r = texture2D(iChannel0, uv_r);\n" +
                    "    vec4 col_g = texture2D(iChannel0, uv_g);\n" +
                    "    vec4 col_b = texture2D(iChannel0, uv_b);\n" +
                    "\n" +
                    "    vec4 col = col_b;\n" +
                    "\n" +
                    "    col.r = col_r.r;\n" +
                    "    col.g = col_g.g;\n" +
                    "    col.b = col_b.b;\n" +
                    "\n" +
                    "    gl_FragColor = col;\n" +
                    "}\n";

    /**
     * Uniform handle for iTime, looked up in onInit and used by every setTime call.
     */
    private int timeLocation;
    /**
     * Last value passed to setTime, kept so onInitialized can send it again.
     */
    private float time;

    public GlitchImage22() {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", FRAGMENT_SHADER);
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

    public void setTime(final float time) {
        this.time = time;
        setFloat(timeLocation, time);
    }

    @Override
    public void setFrameInTime(int frame) {
        super.setFrameInTime(frame);
        handler.removeCallbacks(runnable);
        calculateRand();
    }

    private void calculateRand() {
        if (random != null) {
            // nextInt(10) / 10.0f gives 0.0 to 0.9 in steps of 0.1; while random is null the time
            // stays unchanged.
            setTime(random.nextInt(10) / 10.0f);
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
        dem = 0;
        handler.removeCallbacks(runnable);
        // Removing first and then posting with zero delay keeps a single pending runnable.
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void stopForSave() {
        super.stopForSave();
        handler.removeCallbacks(runnable);
        // 1.0 lies past both glitch windows, so the saved frame is drawn without channel offsets.
        setTime(1f);
    }

    @Override
    public void stopAnimation() {
        super.stopAnimation();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }
}
