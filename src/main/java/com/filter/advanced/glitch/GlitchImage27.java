/*
 * Renders a wave-and-static glitch: the shader bends a narrow horizontal band centred on the rand1
 * uniform, then either replaces pixels with grey dots or adds a small sine-shaped sideways shift,
 * and blends the result with the original by intensity. calculateRand feeds rand1 from the
 * shuffled rands table, one entry per step. Steps come from this class's own handler runnable,
 * which startAnimation launches and which reposts itself every timeFrame milliseconds, or from
 * setFrameInTime, which cancels that loop and advances once per frame.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;
import android.os.Handler;

import com.filter.base.GPUImageFilter;

public class GlitchImage27 extends GPUImageFilter {
    private float intensity;
    private float time;
    private float rand;
    /**
     * 120 entries between 1 and 120 in shuffled order; calculateRand divides each by 120, so rand1
     * ranges from 1/120 to 1.0.
     */
    private int[] rands = new int[]{52, 120, 67, 14, 112, 113, 70, 104, 58, 30, 115, 16, 54, 34, 11, 22, 80, 18, 95,
                                    50, 17, 45, 109, 77, 90, 65, 100, 47, 28, 1, 114, 62, 39, 21, 87, 82, 78, 12,
                                    119, 35, 27, 10, 31, 63, 88, 24, 40, 98, 48, 85, 41, 2, 19, 42, 91, 73, 20, 13,
                                    116, 26, 79, 83, 107, 68, 118, 66, 5, 55, 23, 44, 7, 103, 99, 110, 32, 89, 106,
                                    64, 61, 51, 93, 36, 38, 97, 75, 15, 59, 46, 33, 25, 74, 102, 49, 84, 57, 56, 92,
                                    8, 60, 43, 29, 86, 71, 108, 76, 69, 101, 4, 96, 94, 37, 105, 53, 117, 81, 9, 72,
                                    111, 3, 6};

    /**
     * iTime enters only through mod(iTime, 360.) as a seed for rand2; with the default time of 2.0
     * it stays fixed, so the variation comes from rand1. The wave shift is rand1 * rand2 * 0.01 *
     * exp(-((y - rand1) * 100)^2 / 50): it is largest at y = rand1, and 0.1 away it is scaled by
     * e^-2, about 0.135. When rand2y / 100. > rand1y the grey-dot branch runs; otherwise the row
     * is nudged by up to 0.5 / 115 * sin(y * 3.141), which is near 0 at both edges. The alpha of 0
     * on the dots is replaced by 1 in the final mix.
     */
    public static final String GRAYSCALE_FRAGMENT_SHADER = "\n" +
            "#define texture(a,b) texture2D(a,fract(b))\n" +
            "#define fragColor gl_FragColor\n" +
            "precision highp float;\n" +
            " varying vec2 textureCoordinate;\n" +
            "\n" +
            " uniform sampler2D iChannel0;\n" +
            "\n" +
            " uniform float iTime;\n" +
            "uniform float intensity;\n" +
            "uniform float rand1;" +
            "uniform float rand2y; float rand(vec2 co)\n" +
            "{\n" +
            "    return fract(sin(dot(co.xy ,vec2(12.9898,78.233)*3.141)) * 43758.5453);\n" +
            "}\n" +
            "\n" +
            " void main() {\n" +
            "\n" +
            "     float horz_wav_strength = 0.01;\n" +
            "     float horz_wav_screen_size = 50.0;\n" +
            "     float horz_wav_vert_size = 100.0;\n" +
            "     float dotted_noise_strength = 0.5;\n" +
            "     float horz_dist_strength = 0.5 / 115.0;\n" +
            "\n" +
            "     vec2 uv = textureCoordinate.xy;\n" +
            "     vec2 uv_org = vec2(uv);\n" +
            "\n" +
            "     float x=uv.x;\n" +
            "     float y=uv.y;\n" +
            "\n" +
            "     // float iTime = 1.0;\n" +
            "\n" +
            "     float time360 = mod(iTime, 360.0);\n" +
            "     float time216 = floor(time360*0.6);\n" +
            "\n" +
            "     float rand2 = rand(vec2(time360,rand1));\n" +
            "\n" +
            "     float rand1xy = rand(vec2(rand1*x,rand2*y)); \n" +
            "     float rand2xy = rand(vec2(rand1*y,rand2*x));\n" +
            "\n" +
            "     float rand1x = rand(vec2(rand1*x,rand2));\n" +
            "     float rand1y = rand(vec2(rand1*y,rand2));\n" +
            "     float rand2y = rand(vec2(rand1y,rand1y));\n" +
            "\n" +
            "     x=uv.x-rand1*rand2*horz_wav_strength*exp(-pow((y-rand1)*horz_wav_vert_size,2.0)/horz_wav_screen_size);\n" +
            "     y=uv.y;\n" +
            "\n" +
            "     uv.x=x;\n" +
            "     uv.y=y;\n" +
            "\n" +
            "     gl_FragColor = texture2D(iChannel0, uv);\n" +
            "     if (((rand2y/100.0>rand1y))) {\n" +
            "         if ((rand2xy<dotted_noise_strength)) {\n" +
            "             gl_FragColor = vec4(rand1xy, rand1xy, rand1xy,0.0);\n" +
            "         }\n" +
            "     }\n" +
            "     else {\n" +
            "         uv.x = uv.x + rand1y * horz_dist_strength * sin(y*3.141);\n" +
            "         gl_FragColor = texture2D(iChannel0, uv);\n" +
            "     }\n" +
            "\n" +
            "        vec2 uvori = textureCoordinate.xy;\n" +
            "    vec4 texori = texture2D(iChannel0, uvori);\n" +
            "    gl_FragColor = vec4(texori.rgb*(1.-intensity) + gl_FragColor.rgb*intensity,1.);\n" +
            " }";

    private int intensityLocation;
    private int timeLocation;
    /**
     * randLocation points at the shader's rand1 uniform, not at a uniform named rand.
     */
    private int randLocation;


    /**
     * Defaults to full glitch strength.
     */
    public GlitchImage27() {
        this(1.0f);
    }

    public GlitchImage27(float intensity) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                GRAYSCALE_FRAGMENT_SHADER);
        this.intensity = intensity;
        // Starting values uploaded by onInitialized; time stays 2.0 unless setTime is called.
        time = 2.0f;
        rand = 0.1f;
    }

    /**
     * Uploads the current table entry scaled into (0, 1], so entry 52 gives about 0.433. It then
     * advances dem and wraps at 120, the table length, so the sequence repeats.
     */
    private void calculateRand() {
        setRand(rands[dem] / 120.0f);
        dem++;
        if (dem >= 120) dem = 0;
    }

    /**
     * Stops the repost loop, so the runnable no longer fires after the filter is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(this.getProgram(), "iTime");
        intensityLocation = GLES20.glGetUniformLocation(this.getProgram(), "intensity");
        randLocation = GLES20.glGetUniformLocation(this.getProgram(), "rand1");
    }

    /**
     * This does not post the runnable, so no automatic stepping happens until startAnimation is
     * called.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        setTime(time);
        setIntensity(intensity);
        setRand(rand);
    }

    /**
     * Frame-driven stepping: frame 0 restarts the table, and cancelling the runnable keeps the
     * timer loop from advancing dem alongside the frame calls.
     */
    @Override
    public void setFrameInTime(int currentFrame) {
        super.setFrameInTime(currentFrame);
        if (currentFrame == 0) dem = 0;
        handler.removeCallbacks(runnable);
        calculateRand();
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        setFloat(intensityLocation, intensity);
    }

    public void setRand(float rand) {
        this.rand = rand;
        setFloat(randLocation, rand);
    }

    public void setTime(float time) {
        this.time = time;
        setFloat(timeLocation, time);
    }

    /**
     * Restarts at the first table entry; removing before posting keeps a single loop running if
     * startAnimation is called twice.
     */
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

    /**
     * Halts automatic stepping, so the saved output keeps the current rand1.
     */
    @Override
    public void stopForSave() {
        super.stopForSave();
        handler.removeCallbacks(runnable);
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the filter; the runnable and every removeCallbacks call in this class go through
     * this handler.
     */
    private Handler handler = new Handler();

    /**
     * Advances one table step, then schedules itself again after timeFrame milliseconds, forming a
     * loop that only removeCallbacks ends.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            calculateRand();
            handler.postDelayed(this, timeFrame);
        }
    };
}
