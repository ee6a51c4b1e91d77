/*
 * Applies an RGB-split glitch. The fragment shader samples the texture three times with separate
 * offsets for red, green and blue, then adds grain. The offsets come from two terms driven by
 * iTime: rare jumps in horizontal bands and a radial shift that grows toward the corners. iTime is
 * the only uniform the class sets, either from a random pick in tenths or as 1.0 when saving.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage20 extends GPUImageFilter {
    /**
     * noiseY is constant within each of 16 horizontal bands for each tenth of time. Only bands
     * where it reaches 0.98 move, by d1 = (noiseY−0.5)·0.5, about 0.24–0.25, which is added to
     * both x and y and scaled 0.15/0.1/0.08 per channel, so red moves about 0.037. The radial term
     * uses d, the squared distance from the centre: at a corner d = 0.5, so mult = 0.01·0.25 =
     * 0.0025, red moves by +0.0125 and blue by −0.005. When noiseT ≥ 0.8, the factor 1+4·d2 raises
     * this to nearly 3×. Grain adds −0.05 to +0.05 to each channel.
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
            "float random1d(float x) {\n" +
            "    return fract(sin(x)*100000.0);\n" +
            "}\n" +
            "\n" +
            "float noise1d(float x)\n" +
            "{\n" +
            "    float i = floor(x);\n" +
            "    float f = fract(x);\n" +
            "    return mix(random1d(i), random1d(i + 1.0), smoothstep(0., 1., f));\n" +
            "}\n" +
            "\n" +
            "float random2d (vec2 st) {\n" +
            "    return fract(sin(dot(st.xy,\n" +
            "    vec2(12.9898, 78.233)))*\n" +
            "    43758.5453123);\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 uv = textureCoordinate;\n" +
            "    vec2 block = floor(textureCoordinate * vec2(16));\n" +
            "    float s_time = iTime;\n" +
            "    float speed = 10.0;\n" +
            "\n" +
            "    float noiseT = noise1d(10.0 * floor(speed * s_time));\n" +
            "    float noiseY = random1d(floor(16.0 * uv.y) + 8.0 * floor(1.0 * speed * s_time));\n" +
            "\n" +
            "    vec2 c = vec2(0.5);\n" +
            "    vec2 uvC = uv - c;\n" +
            "    float d = dot(uvC, uvC);\n" +
            "\n" +
            "    vec2 uv_r = uv, uv_g = uv, uv_b = uv;\n" +
            "\n" +
            "    float grain = -0.5 + random2d(uv + 0.01 * s_time);\n" +
            "\n" +
            "    float t1 = 0.98;\n" +
            "    float d1 = (noiseY - 0.5) * 0.5 * step(t1, noiseY);\n" +
            "    uv_r += d1 * 0.15;\n" +
            "    uv_g += d1 * 0.1;\n" +
            "    uv_b += d1 * 0.08;\n" +
            "\n" +
            "    float t2 = 0.8;\n" +
            "    float d2 = (noiseT - 0.5) * step(t2, noiseT);\n" +
            "    float mult = 1e-2 * d * d * (1.0 + 4.0 * d2);\n" +
            "    uv_r += 5.0 * mult;\n" +
            "    uv_b -= 2.0 * mult;\n" +
            "\n" +
            "    vec4 colR = texture2D(iChannel0, uv_r);\n" +
            "    vec4 colG = texture2D(iChannel0, uv_g);\n" +
            "    vec4 colB = texture2D(iChannel0, uv_b);\n" +
            "\n" +
            "    vec3 col;\n" +
            "\n" +
            "    col.r = colR.r;\n" +
            "    col.g = colG.g;\n" +
            "    col.b = colB.b;\n" +
            "\n" +
            "    col += 0.1 * grain;\n" +
            "\n" +
            "    gl_FragColor = vec4(col, 1.0);\n" +
            "}\n";

    /**
     * Holds the last time passed to setTime so onInitialized can send it again.
     */
    private float time;
    /**
     * Location of iTime, read in onInit and 0 before that.
     */
    private int timeLocation;

    /**
     * Uses a pass-through vertex shader that copies position and the texture coordinate.
     */
    public GlitchImage20() {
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
        // Re-sends the stored time now that timeLocation points at iTime rather than 0.
        setTime(time);
    }

    @Override
    public void setFrameInTime(int frame) {
        super.setFrameInTime(frame);
        // Removes the queued runnable before a frame gets its own random time.
        handler.removeCallbacks(runnable);
        calculateRand();
    }

    public void setTime(float time) {
        this.time = time;
        setFloat(timeLocation, time);
    }

    private void calculateRand() {
        if (random != null) {
            // The time is a tenth from 0.0 to 0.9, e.g. nextInt 3 gives 0.3; it is left unchanged
            // when random is null.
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
        // dem is reset, and the runnable is removed and reposted with zero delay, so at most one
        // post is queued.
        dem = 0;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void stopAnimation() {
        super.stopAnimation();
        // Removes the queued runnable once the animation stops.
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
        // At 1.0, floor(10·1.0) = 10, so noiseY is random1d(floor(16·y) + 80) and the saved frame
        // is repeatable.
        setTime(1.0f);
    }
}
