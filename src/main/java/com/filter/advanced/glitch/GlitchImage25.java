/*
 * Renders an RGB-split glitch: the fragment shader samples the red, green and blue channels at
 * different horizontal offsets driven by blocky noise, adds per-pixel darkening noise, and blends
 * the result with the untouched texture by intensity. Four block-grid sizes, rand1 to rand4, come
 * from the CPU side: calculate draws new random integers, and setGlitch uploads them through
 * setRand and re-posts the inherited handler runnable 20 ms later. Uniform locations must be
 * fetched in onInit before onInitialized or calculate uploads any value.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

import java.util.Random;

public class GlitchImage25 extends GPUImageFilter {

    /**
     * All noise is keyed to floor(iTime * 12.), so with the default time of 1.5 the seeds are
     * scaled by 18; any iTime below 1/12 makes every rng2 call return fract(sin(0.)) = 0, and the
     * channel offsets vanish. The noise vector is always negative: each component v lies in [0,
     * 1], so (v - 2.0) * 0.08 falls between -0.16 and -0.08, and the effect slightly darkens the
     * image.
     */
    public static final String FRAGMENT_SHADER = "\n" +
            "\n" +
            "precision highp float;\n" +
            "\n" +
            "uniform sampler2D iChannel0;\n" +
            "//necessary\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float  intensity;\n" +
            "uniform float  rand1;\n" +
            "uniform float  rand2;\n" +
            "uniform float  rand3;\n" +
            "uniform float  rand4;\n" +
            "uniform float iTime;\n" +
            "\n" +
            "// play around with xy for different sized effect, or pass in via GLES20.glUniform3f();\n" +
            "uniform vec3    iResolution;\n" +
            "\n" +
            "\n" +
            "float rng2(vec2 seed)\n" +
            "{\n" +
            "    return fract(sin(dot(seed * floor(iTime * 12.), vec2(127.1,311.7))) * 43758.5453123);\n" +
            "}\n" +
            "\n" +
            "float rng(float seed)\n" +
            "{\n" +
            "    return rng2(vec2(seed, 1.0));\n" +
            "}\n" +
            "\n" +
            "\n" +
            "void main ()\n" +
            "{\n" +
            "    vec2 uv = textureCoordinate;\n" +
            "    vec2 blockS = floor(uv * vec2(rand1, rand2));\n" +
            "    vec2 blockL = floor(uv * vec2(rand3, rand4));\n" +
            "\n" +
            "    float r = rng2(uv);\n" +
            "    vec3 noise = (vec3(r, 1. - r, r / 2. + 0.5) * 1.0 - 2.0) * 0.08;\n" +
            "\n" +
            "    float lineNoise = pow(rng2(blockS), 8.0) * pow(rng2(blockL), 3.0) - pow(rng(7.2341), 17.0) * 2.;\n" +
            "\n" +
            "    vec4 col1 = texture2D(iChannel0, uv);\n" +
            "    vec4 col2 = texture2D(iChannel0, uv + vec2(lineNoise * 0.05 * rng(5.0), 0));\n" +
            "    vec4 col3 = texture2D(iChannel0, uv - vec2(lineNoise * 0.05 * rng(31.0), 0));\n" +
            "\n" +
            "    gl_FragColor = vec4(vec3(col1.x, col2.y, col3.z) + noise, 1.0);\n" +
            "\n" +
            "    vec4 texori = texture2D(iChannel0, uv);\n" +
            "    gl_FragColor = vec4(texori.rgb*(1.0-intensity) + gl_FragColor.rgb*intensity,1.);\n" +
            "}\n";

    /**
     * Blend weight for the final mix: 0 shows the original texture, 1 shows only the glitched
     * colour, and values in between interpolate linearly.
     */
    private float intensity = 1f;
    private int intensityLocation;

    /**
     * Uploaded once in onInitialized; within this class only setTime changes it.
     */
    private float time = 1.5f;
    private int timeLocation;

    private Random random;

    /**
     * Grid sizes for the two noise layers: rand1 columns by rand2 rows for the small blocks, and
     * rand3 by rand4 for the large ones; every pixel in a cell shares one noise value.
     */
    private float rand1;
    private int rand1Location;

    private float rand2;
    private int rand2Location;

    private float rand3;
    private int rand3Location;

    private float rand4;
    private int rand4Location;

    public GlitchImage25() {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                FRAGMENT_SHADER);
        random=new Random();
        // Starting grid sizes used until the first calculate; each equals the exclusive upper
        // bound that calculate later draws below.
        rand1 = 24;
        rand2 = 9;
        rand3 = 8;
        rand4 = 4;
    }

    /**
     * Uploads all four grid sizes, then removes any pending post of the runnable before scheduling
     * it again, so repeated calls leave a single pending post.
     */
    private void setGlitch() {
        setRand(rand1Location, rand1);
        setRand(rand2Location, rand2);
        setRand(rand3Location, rand3);
        setRand(rand4Location, rand4);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 20);
    }

    /**
     * Draws fresh grid sizes on each call: nextInt(n) gives 0 to n-1, so rand1 ranges 0 to 23,
     * rand2 0 to 8, rand3 0 to 7 and rand4 0 to 3. A zero collapses that axis to one block,
     * because floor(uv * 0.) is 0 everywhere; for example, rand4 = 0 makes every row of the large
     * grid share one noise value.
     */
    @Override
    public void calculate() {
        super.calculate();
        rand1 = random.nextInt(24);
        rand2 = random.nextInt(9);
        rand3 = random.nextInt(8);
        rand4 = random.nextInt(4);

        setGlitch();
    }

    /**
     * The stored locations are what setFloat later writes to, so this must run before any setter
     * uploads a value.
     */
    @Override
    public void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(getProgram(), "iTime");
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        rand1Location = GLES20.glGetUniformLocation(getProgram(), "rand1");
        rand2Location = GLES20.glGetUniformLocation(getProgram(), "rand2");
        rand3Location = GLES20.glGetUniformLocation(getProgram(), "rand3");
        rand4Location = GLES20.glGetUniformLocation(getProgram(), "rand4");
    }

    /**
     * Pushes the current field values into the new program and starts the 20 ms repost through
     * setGlitch.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        setTime(time);
        setIntensity(intensity);
        setGlitch();
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        setFloat(intensityLocation, intensity);
    }

    /**
     * Only a location that matches rand1Location updates a field; the other three are uploaded
     * without touching rand2 to rand4, which calculate assigns itself before calling setGlitch.
     */
    public void setRand(int location, float rand) {
        if (location == rand1Location) {
            rand1 = rand;
        }
        setFloat(location, rand);
    }

    public void setTime(float _time) {
        time = _time;
        setFloat(timeLocation, _time);
    }

    /**
     * Cancels the pending runnable, so no further post is queued while saving; the last uploaded
     * grid sizes remain in the uniforms.
     */
    @Override
    public void stopForSave() {
        super.stopForSave();
        handler.removeCallbacks(runnable);
    }
}
