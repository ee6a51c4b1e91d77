/*
 * Produces a blocky slice glitch. The shader copies the input, replaces a few horizontal bands
 * with horizontally shifted samples, then shifts one whole colour channel, all driven by hash
 * values seeded with a floored iTime. The Java side stores the time, writes it to the iTime
 * uniform and draws a new random tenth on each calculate or frame set. startAnimation resets dem
 * and posts the inherited runnable, while stop, save and destroy cancel it, with stopForSave
 * pinning time to 1.0.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage24 extends GPUImageFilter {
    /**
     * time is iTime * 36 rounded down, so iTime 0.1 seeds 3 and 0.3 seeds 10, and each seed gives
     * a fixed pattern. With AMT 0.2 the loop runs for i = 0 and 1. Each slice starts at a hashed
     * y, is up to 0.25 tall and shifts by up to ±0.1. If start plus height passes 1, fract wraps
     * the top below the start, so insideRange gives 0 or -1 and that slice changes nothing.
     * Channel choice and the x colour offset share seed 9545, so red needs rnd < 0.33, that is an
     * x offset under about -0.011.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "\n" +
            "varying mediump vec2 textureCoordinate;\n" +
            "uniform sampler2D iChannel0;\n" +
            "uniform float iTime;\n" +
            "\n" +
            "vec3 iResolution = vec3(1.0);\n" +
            "\n" +
            "\n" +
            "float random2d(vec2 n) {\n" +
            "    return fract(sin(dot(n, vec2(12.9898, 4.1414))) * 45.5453);\n" +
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
            "//inputs\n" +
            "float AMT = 0.2; //0 - 1 glitch amount\n" +
            "float SPEED = 0.6; //0 - 1 speed\n" +
            "\n" +
            "void mainImage( out vec4 fragColor, in vec2 fragCoord )\n" +
            "{\n" +
            "\n" +
            "    float time = floor(iTime * SPEED * 60.0);\n" +
            "    //    vec2 uv = fragCoord.xy / iResolution.xy;\n" +
            "    vec2 uv = fragCoord.xy ;\n" +
            "\n" +
            "    //copy orig\n" +
            "    vec3 outCol = texture2D(iChannel0, uv).rgb;\n" +
            "\n" +
            "    //randomly offset slices horizontally\n" +
            "    float maxOffset = AMT/2.0;\n" +
            "    for (float i = 0.0; i < 10.0 * AMT; i += 1.0) {\n" +
            "        float sliceY = random2d(vec2(time , 2345.0 + float(i)));\n" +
            "        float sliceH = random2d(vec2(time , 9035.0 + float(i))) * 0.25;\n" +
            "        float hOffset = randomRange(vec2(time , 9625.0 + float(i)), -maxOffset, maxOffset);\n" +
            "        vec2 uvOff = uv;\n" +
            "        uvOff.x += hOffset;\n" +
            "        if (insideRange(uv.y, sliceY, fract(sliceY+sliceH)) == 1.0 ){\n" +
            "            outCol = texture2D(iChannel0, uvOff).rgb;\n" +
            "        }\n" +
            "    }\n" +
            "\n" +
            "    //do slight offset on one entire channel\n" +
            "    float maxColOffset = AMT/6.0;\n" +
            "    float rnd = random2d(vec2(time , 9545.0));\n" +
            "    vec2 colOffset = vec2(randomRange(vec2(time , 9545.0),-maxColOffset,maxColOffset),\n" +
            "    randomRange(vec2(time , 7205.0),-maxColOffset,maxColOffset));\n" +
            "    if (rnd < 0.33){\n" +
            "        outCol.r = texture2D(iChannel0, uv + colOffset).r;\n" +
            "\n" +
            "    }else if (rnd < 0.66){\n" +
            "        outCol.g = texture2D(iChannel0, uv + colOffset).g;\n" +
            "\n" +
            "    } else{\n" +
            "        outCol.b = texture2D(iChannel0, uv + colOffset).b;\n" +
            "    }\n" +
            "\n" +
            "    fragColor = vec4(outCol,1.0);\n" +
            "}\n" +
            "\n" +
            "void main() {\n" +
            "    mainImage(gl_FragColor, textureCoordinate);\n" +
            "}";

    private int timeLocation;
    private float time;

    public GlitchImage24() {
        // The vertex shader passes position through and copies inputTextureCoordinate.xy into
        // textureCoordinate, which the fragment shader uses directly as uv.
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
            // Draws 0.0 to 0.9 in tenths, each mapping to a different floored seed in the shader;
            // a null random leaves the time as is.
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
        // Cleared before posting with zero delay so that repeated starts leave one pending
        // runnable.
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void stopForSave() {
        super.stopForSave();
        handler.removeCallbacks(runnable);
        // Pins the seed to the one from iTime 1.0, so every save renders the same slice pattern.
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
