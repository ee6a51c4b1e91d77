/*
 * Applies a glitch to the input texture. The fragment shader splits red, green and blue into
 * horizontally offset samples driven by block noise, then adds a faint color noise. The Java side
 * owns one float, iTime, which seeds every random value in the shader. calculate and
 * setFrameInTime pick a fresh tenth, and the animation methods only cancel or repost the base
 * class runnable.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage07 extends GPUImageFilter {
    /**
     * rng2 multiplies its seed by floor(iTime * 12), so iTime 0.5 gives factor 6 and 1.0 gives 12.
     * At iTime 0 every rng2 returns 0, lineNoise becomes 0, and only the constant tint (-0.16,
     * -0.08, -0.12) is added.
     */
    private static final String FRAGMENT_SHADER = "\n\nprecision highp float;\n\nuniform sampler2D iChannel0;\n//necessary\n\nvarying vec2 textureCoordinate;\nuniform float  intensity;\nuniform float iTime;\n\n// play around with xy for different sized effect, or pass in via GLES20.glUniform3f();\nuniform vec3    iResolution;\n\n\nfloat rng2(vec2 seed)\n{\n    return fract(sin(dot(seed * floor(iTime * 12.), vec2(127.1,311.7))) * 43758.5453123);\n}\n\nfloat rng(float seed)\n{\n    return rng2(vec2(seed, 1.0));\n}\n\n\nvoid main ()\n{\n    vec2 uv = textureCoordinate;\n    vec2 blockS = floor(uv * vec2(24., 9.));\n    vec2 blockL = floor(uv * vec2(8., 4.));\n\n    float r = rng2(uv);\n    vec3 noise = (vec3(r, 1. - r, r / 2. + 0.5) * 1.0 - 2.0) * 0.08;\n\n    float lineNoise = pow(rng2(blockS), 8.0) * pow(rng2(blockL), 3.0) - pow(rng(7.2341), 17.0) * 2.;\n\n    vec4 col1 = texture2D(iChannel0, uv);\n    vec4 col2 = texture2D(iChannel0, uv + vec2(lineNoise * 0.05 * rng(5.0), 0));\n    vec4 col3 = texture2D(iChannel0, uv - vec2(lineNoise * 0.05 * rng(31.0), 0));\n\n    gl_FragColor = vec4(vec3(col1.x, col2.y, col3.z) + noise, 1.0);\n\n}\n";
    /**
     * Last value sent to iTime, kept so onInitialized can send it again once the program exists.
     */
    private float time;
    private int timeLocation;

    public GlitchImage07() {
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
        // Drops any pending post of runnable before reposting it with no delay, so restarting does
        // not queue it twice.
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
        // Pins iTime at 1.0 so the saved image gets one repeatable pattern instead of a random
        // one.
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
        // Valid only after the base onInit has built the program; until then timeLocation holds
        // its default 0.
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
        handler.removeCallbacks(runnable);
        calculateRand();
    }


    public void setTime(float f) {
        time = f;
        setFloat(timeLocation, f);
    }

    private void calculateRand() {
        if (random != null) {
            // nextInt(10) yields 0..9, so iTime becomes one of 0.0, 0.1, ... 0.9.
            setTime(((float) random.nextInt(10)) / 10f);
        }
    }

}
