/*
 * Lays moving grey static over the picture on the GPU, with a fresh grain each time iTime takes a
 * new value. In preview, the base class's runnable calls calculate every timeFrame ms, and
 * calculate draws iTime from random. For saving, setFrameInTime halts the loop and seeds random by
 * frame time, so a frame repeats its grain. stopForSave pins iTime at 1.0.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

/**
 * Grey static is laid over the picture, at a fifth of its strength, with a new grain for each value of iTime.
 */
public class GlitchImage14 extends GPUImageFilter {
    /**
     * The result is 0.8 of the pixel plus 0.2 of the grain, so a channel of 0.5 with grain 1.0
     * becomes 0.6. Scaling uv by 512 spreads the rand inputs, so neighbouring pixels get different
     * grain.
     */
    private static final String FRAGMENT_SHADER = "precision highp float;\nvarying vec2 textureCoordinate;\nuniform sampler2D iChannel0;\nuniform float iTime;\n\nfloat rand(vec2 n) {\n    return fract(sin(dot(n, vec2(12.9898, 78.233))) * 43758.5453);\n}\n\nvoid main()\n{\n    vec2 uv = textureCoordinate;\n    vec4 col = texture2D(iChannel0, uv);\n    float grain = rand(uv * 512.0 + floor(iTime * 10.0));\n    gl_FragColor = vec4(mix(col.rgb, vec3(grain), 0.2), col.a);\n}";
    private float time;
    private int timeLocation;

    public GlitchImage14() {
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
        // 1.0 gives floor(iTime * 10.0) = 10, a grain no preview step reaches, because nextInt(10)
        // / 10f stays below 1.0.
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
        // Sends the stored value once the uniform location exists.
        setTime(time);
    }

    @Override
    public void setFrameInTime(int frameInTime) {
        super.setFrameInTime(frameInTime);
        handler.removeCallbacks(runnable);
        calculateRand();
    }

    public void setTime(float time) {
        this.time = time;
        setFloat(timeLocation, time);
    }

    private void calculateRand() {
        // Null until startAnimation or setFrameInTime, and then iTime is left unchanged.
        if (random != null) {
            // 0.0 to 0.9 in steps of 0.1.
            setTime(random.nextInt(10) / 10f);
        }
    }
}
