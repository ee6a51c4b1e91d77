/*
 * Produces a slice-shift glitch: the shader moves one horizontal band of the image sideways and
 * offsets a single colour channel, then blends with the original by intensity. The band's lower
 * edge comes from the rand uniform and the seed time from iTime, both taken from one entry of the
 * fixed times table; calculateRand walks that table in order and wraps. Stepping is driven either
 * by the inherited handler runnable, posted in onInitialized and startAnimation, or frame by frame
 * through setFrameInTime, which cancels the runnable first.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage26 extends GPUImageFilter {

    /**
     * AMT = 0.01 makes the loop bound 0.1, so the body runs once, with i = 0. time = floor(iTime *
     * 6.), so iTime 14 gives 84, which seeds the band height (up to 0.25), the shift (within ±0.3)
     * and the channel offset. insideRange returns 1 only when the band does not wrap: for sliceY
     * 0.9 and sliceH 0.2 the top becomes fract(1.1) = 0.1, and no row is shifted. rnd also seeds
     * the x offset, so a red shift (rnd < 0.33) always samples from the left, with x in [-0.01,
     * -0.0034).
     */
    private static final String FRAGMENT_SHADER = "precision highp float;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D iChannel0;\n" +
            "\n" +
            "uniform float iTime;\n" +
            "uniform float intensity;\n" +
            "uniform float rand;\n" +
            "\n" +
            "//2D (returns 0 - 1)\n" +
            "float random2d(vec2 n) {\n" +
            "    return fract(sin(dot(n, vec2(12.9898, 4.1414))) * 43758.5453);\n" +
            "}\n" +
            "\n" +
            "float randomRange (in vec2 seed, in float min, in float max) {\n" +
            "    return min + random2d(seed) * (max - min);\n" +
            "}\n" +
            "\n" +
            "// return 1 if v inside 1d range\n" +
            "float insideRange(float v, float bottom, float top) {\n" +
            "    return step(bottom, v) - step(top, v);\n" +
            "}\n" +
            "\n" +
            "void main() {\n" +
            "\n" +
            "    float AMT = 0.01;//0 - 1 glitch amount\n" +
            "    float SPEED = 0.1;//0 - 1 speed\n" +
            "    float time = floor(iTime * SPEED * 60.0);\n" +
            "    vec2 uv = textureCoordinate;\n" +
            "\n" +
            "    vec3 outCol = texture2D(iChannel0, uv).rgb;\n" +
            "\n" +
            "    float maxOffset = 0.3;\n" +
            "    for (float i = 0.0; i < 10.0 * AMT; i += 1.0) {\n" +
            "        float sliceY = rand;// random2d(vec2(time, 2345.0 + float(i)));\n" +
            "        float sliceH = random2d(vec2(time, 9035.0 + float(i))) * 0.25;\n" +
            "        float hOffset = randomRange(vec2(time, 9625.0 + float(i)), -maxOffset, maxOffset);\n" +
            "        vec2 uvOff = uv;\n" +
            "        uvOff.x += hOffset;\n" +
            "        if (insideRange(uv.y, sliceY, fract(sliceY+sliceH)) == 1.0){\n" +
            "            outCol = texture2D(iChannel0, uvOff).rgb;\n" +
            "        }\n" +
            "    }\n" +
            "\n" +
            "    float maxColOffset = 0.01;\n" +
            "    float rnd = random2d(vec2(time, 9545.0));\n" +
            "    vec2 colOffset = vec2(randomRange(vec2(time, 9545.0), -maxColOffset, maxColOffset), randomRange(vec2(time, 7205.0), -maxColOffset, maxColOffset));\n" +
            "\n" +
            "    if (rnd < 0.33){\n" +
            "        outCol.r = texture2D(iChannel0, uv + colOffset).r;\n" +
            "\n" +
            "    } else if (rnd < 0.66){\n" +
            "        outCol.g = texture2D(iChannel0, uv + colOffset).g;\n" +
            "\n" +
            "    } else {\n" +
            "        outCol.b = texture2D(iChannel0, uv + colOffset).b;\n" +
            "    }\n" +
            "\n" +
            "    gl_FragColor = vec4(outCol, 1.0);\n" +
            "    vec4 texori = texture2D(iChannel0, uv);\n" +
            "    gl_FragColor = vec4(texori.rgb*(1.0 - intensity) + gl_FragColor.rgb * intensity, 1.);\n" +
            "}\n";

    /**
     * Band start in texture space; calculateRand sets it to a table value divided by 20, which
     * gives 0.05 to 1.0.
     */
    private float rand = 0.1f;
    private int randLocation;

    /**
     * Defaults to an equal mix of original and glitched colour.
     */
    private float intensity = 0.5f;
    private int intensityLocation;

    private float time = 1f;
    private int timeLocation;

    /**
     * Index of the next times entry to apply; startAnimation resets it to 0, and so does
     * setFrameInTime on frame 0.
     */
    private int countTime = 0;

    /**
     * Applies one table entry to both uniforms, so entry 14 gives rand 0.7 and iTime 14. It then
     * advances the index and wraps to 0 after the last entry, so the sequence repeats.
     */
    private void calculateRand() {
        setRand(times[countTime] / 20f);
        setTime(times[countTime]);
        countTime++;
        if (countTime >= times.length) {
            countTime = 0;
        }
    }

    public GlitchImage26() {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                FRAGMENT_SHADER);
    }

    /**
     * Each call advances the glitch by exactly one table step.
     */
    @Override
    public void calculate() {
        super.calculate();
        calculateRand();
    }

    @Override
    public void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(getProgram(), "iTime");
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        // The setters write to these locations, so this lookup must precede any upload.
        randLocation = GLES20.glGetUniformLocation(getProgram(), "rand");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setTime(time);
        setIntensity(intensity);
        setRand(rand);
        // Uploads the starting values, then posts the inherited runnable with no delay.
        handler.postDelayed(runnable, 0);
    }

    /**
     * Frame-driven stepping: frame 0 restarts the table, so replaying from frame 0 repeats the
     * same sequence. Cancelling the runnable stops the timer from also advancing countTime between
     * frame calls.
     */
    @Override
    public void setFrameInTime(int currentFrame) {
        super.setFrameInTime(currentFrame);
        if (currentFrame == 0) countTime = 0;
        handler.removeCallbacks(runnable);
        calculateRand();
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        setFloat(intensityLocation, intensity);
    }

    public void setRand(float _rand) {
        rand = _rand;
        setFloat(randLocation, _rand);
    }

    public void setTime(float _time) {
        time = _time;
        setFloat(timeLocation, _time);
    }

    /**
     * Restarts from the first entry; removing before posting keeps a second copy from being queued
     * if one is already pending.
     */
    @Override
    public void startAnimation() {
        super.startAnimation();
        countTime = 0;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void stopAnimation() {
        super.stopAnimation();
        handler.removeCallbacks(runnable);
    }

    /**
     * Freezes the glitch in a fixed state for saving. rand 1 puts the band start at the top edge,
     * where insideRange is never 1 for uv.y below 1, so no slice is shifted; iTime is set to the
     * first table entry, 14.
     */
    @Override
    public void stopForSave() {
        super.stopForSave();
        handler.removeCallbacks(runnable);
        setRand(1);
        setTime(times[0]);
    }

    /**
     * Step values from 1 to 20, consumed in order by calculateRand.
     */
    private final int[]times = {14,19,13,17,7,3,15,16,2,20,11,6,10,5,1,8,9,4,18,12,10,5,13,20,
                                11,17,14,6,9,4,3,18,2,12,16,19,1,15,7,8,14,6,5,8,3,2,18,16,
                                13,12,10,4,7,9,17,20,19,15,11,1,11,13,6,20,16,14,15,3,4,19,
                                2,8,17,5,10,9,7,1,18,12,3,14,20,5,15,13,11,9,19,16,12,1,18,6,
                                17,10,2,8,4,7,8,1,10,6,14,17,19,9,18,11,4,2,5,12,16,7,20,13,15,3};
}
