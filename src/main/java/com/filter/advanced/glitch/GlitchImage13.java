/*
 * Gives the image a worn CRT look. main() bows the coordinates like a curved screen and keeps that
 * as ouv, then jitters, rolls vertically (wrapping mod 1) and tears horizontal strips. ghost()
 * then samples red, green and blue at separately offset points, and color() pulls each 95% toward
 * gray and applies a power curve. Scanlines, flicker, vignette and dirt scale the result, and
 * points bowed outside the unit square are painted gray 0.4. Everything depends on iTime, which
 * onInit locates, setTime uploads, onInitialized re-sends, calculate and setFrameInTime redraw in
 * tenths, and stopForSave fixes at 1.0.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage13 extends GPUImageFilter {
    /**
     * Passes the position through and hands the texture coordinate to the fragment stage
     * unchanged; all distortion happens per pixel.
     */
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
     * noise() blends rand() at floor(p) and floor(p)+1 by fract(p), giving [0,1), and snoise()
     * stretches that to [-1,1]. threshold() zeroes anything within ±cut and rescales the rest
     * toward ±1, so small noise causes no shift: 0.9 with cut 0.85 becomes 0.05 × 6.67 ≈ 0.33. t
     * is iTime × 11 truncated (iTime 0.7 gives 7) and seeds the grain, dirt and vignette
     * randomness. The vignette term 44·x(1−x)·y(1−y) is 2.75 at the center and 0 at the edges, so
     * brightness runs from 0.6 to about 1.7.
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
            "\n" +
            "float rand2d(vec2 co) {\n" +
            "    return fract(sin(dot(co.xy, vec2(12.9898, 78.233))) * 43758.5453);\n" +
            "}\n" +
            "\n" +
            "float rand(float n) {\n" +
            "    return fract(sin(n) * 43758.5453123);\n" +
            "}\n" +
            "\n" +
            "float noise(float p) {\n" +
            "    float fl = floor(p);\n" +
            "    float fc = fract(p);\n" +
            "    return mix(rand(fl), rand(fl + 1.0), fc);\n" +
            "}\n" +
            "\n" +
            "float map(float val, float amin, float amax, float bmin, float bmax) {\n" +
            "    float n = (val - amin) / (amax-amin);\n" +
            "    float m = bmin + n * (bmax-bmin);\n" +
            "    return m;\n" +
            "}\n" +
            "\n" +
            "float snoise(float p){\n" +
            "    return map(noise(p), 0.0, 1.0, -1.0, 1.0);\n" +
            "}\n" +
            "\n" +
            "float threshold(float val, float cut){\n" +
            "    float v = clamp(abs(val)-cut, 0.0, 1.0);\n" +
            "    v = sign(val) * v;\n" +
            "    float scale = 1.0 / (1.0 - cut);\n" +
            "    return v * scale;\n" +
            "}\n" +
            "\n" +
            "    #define CURVE\n" +
            "    #define SCANS\n" +
            "    #define FLICKS\n" +
            "    #define GRAINS\n" +
            "    #define YBUG\n" +
            "    #define DIRTY\n" +
            "    #define STRIP\n" +
            "    #define COLOR\n" +
            "    #define BLINK\n" +
            "    #define VIG\n" +
            "\n" +
            "float FREQUENCY = 11.0;\n" +
            "\n" +
            "vec2 uv_curve(vec2 uv) {\n" +
            "    uv = (uv - 0.5) * 2.0;\n" +
            "    uv *= 1.2;\n" +
            "    uv.x *= 1.0 + pow((abs(uv.y) / 5.0), 2.0);\n" +
            "    uv.y *= 1.0 + pow((abs(uv.x) / 4.0), 2.0);\n" +
            "    uv /= 1.15;\n" +
            "    uv  = (uv / 2.0) + 0.5;\n" +
            "    return uv;\n" +
            "}\n" +
            "\n" +
            "vec3 color(sampler2D tex, vec2 uv){\n" +
            "    vec3 color = texture2D(iChannel0, uv).rgb;\n" +
            "    #ifdef COLOR\n" +
            "    float bw = (color.r + color.g + color.b) / 3.0;\n" +
            "    color = mix(color, vec3(bw, bw, bw), .95);\n" +
            "    float p = 1.5;\n" +
            "    color.r = pow(color.r, p);\n" +
            "    color.g = pow(color.g, p-0.1);\n" +
            "    color.b = pow(color.b, p);\n" +
            "    #endif\n" +
            "    return color;\n" +
            "}\n" +
            "\n" +
            "vec3 ghost(sampler2D tex, vec2 uv){\n" +
            "    #ifdef FLICKS\n" +
            "\n" +
            "    float n1 = threshold(snoise(iTime*10.), .85);\n" +
            "    float n2 = threshold(snoise(2000.0+iTime*10.), .85);\n" +
            "    float n3 = threshold(snoise(3000.0+iTime*10.), .85);\n" +
            "\n" +
            "    vec2 or = vec2(0., 0.);\n" +
            "    vec2 og = vec2(0, 0.);\n" +
            "    vec2 ob = vec2(0., 0);\n" +
            "\n" +
            "    float os = .05;\n" +
            "    or += vec2(n1*os, 0.);\n" +
            "    og += vec2(n2*os, 0.);\n" +
            "    ob += vec2(0., n3*os);\n" +
            "\n" +
            "    float r = color(iChannel0, uv + or).r;\n" +
            "    float g = color(iChannel0, uv + og).g;\n" +
            "    float b = color(iChannel0, uv + ob).b;\n" +
            "    vec3 color = vec3(r, g, b);\n" +
            "    return color;\n" +
            "    #else\n" +
            "    return texture2D(iChannel0, uv).rgb;\n" +
            "    #endif\n" +
            "}\n" +
            "\n" +
            "vec2 uv_ybug(vec2 uv){\n" +
            "    float n4 = clamp(noise(200.0+iTime*2.)*14., 0., 2.);\n" +
            "    uv.y += n4;\n" +
            "    uv.y = mod(uv.y, 1.);\n" +
            "    return uv;\n" +
            "}\n" +
            "\n" +
            "vec2 uv_hstrip(vec2 uv){\n" +
            "    float vnoise = snoise(iTime*6.);\n" +
            "    float hnoise = threshold(snoise(iTime*10.), .5);\n" +
            "\n" +
            "    float line = (sin(uv.y*10.+vnoise)+1.)/2.;\n" +
            "    line = (clamp(line, .9, 1.)-.9)*10.;\n" +
            "\n" +
            "    uv.x += line * 0.03 * hnoise;\n" +
            "    uv.x = mod(uv.x, 1.);\n" +
            "    return uv;\n" +
            "}\n" +
            "\n" +
            "\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    float t = float(int(iTime * FREQUENCY));\n" +
            "\n" +
            "    vec2 uv = textureCoordinate;\n" +
            "\n" +
            "    #ifdef CURVE\n" +
            "    uv = uv_curve(uv);\n" +
            "    #endif\n" +
            "\n" +
            "    vec2 ouv = uv;\n" +
            "\n" +
            "    #ifdef GRAINS\n" +
            "    float xn = threshold(snoise(iTime*10.), .7) * 0.05;\n" +
            "    float yn = threshold(snoise((500.0+iTime)*10.), .7) * 0.05;\n" +
            "\n" +
            "    float r = rand2d(uv+(t+100.0)*.01);\n" +
            "    uv = uv + vec2(xn, yn) * r;\n" +
            "    #endif\n" +
            "\n" +
            "\n" +
            "    #ifdef YBUG\n" +
            "    uv = uv_ybug(uv);\n" +
            "    #endif\n" +
            "\n" +
            "    #ifdef STRIP\n" +
            "    uv = uv_hstrip(uv);\n" +
            "    #endif\n" +
            "\n" +
            "\n" +
            "    vec2 onePixel = vec2(0.0, 1.0) * 3.;\n" +
            "    #ifdef BLUR\n" +
            "    vec3 colorA = ghost(iChannel0, uv + onePixel, or, og, ob);\n" +
            "    vec3 colorB = ghost(iChannel0, uv - onePixel, or, og, ob);\n" +
            "    vec3 colorC = ghost(iChannel0, uv, or, og, ob);\n" +
            "    vec3 color = (colorA+colorB+colorC)/3.0;\n" +
            "    #else\n" +
            "    vec3 color = ghost(iChannel0, uv);\n" +
            "    #endif\n" +
            "\n" +
            "    float scanA = (sin(uv.y*3.1415/2.7)+1.)/2.;\n" +
            "    float scanB = (sin(uv.y*3.1415*1.)+1.)/2.;\n" +
            "    #ifdef SCANS\n" +
            "    color *= .75 + scanA * .25;\n" +
            "    #endif\n" +
            "\n" +
            "    #ifdef BLINK\n" +
            "    float blink = .96 + .04*(sin(iTime*100.)+1.)/2.;\n" +
            "    color *= blink;\n" +
            "    #endif\n" +
            "\n" +
            "    #ifdef VIG\n" +
            "    float vig = 44.0 * (ouv.x * (1.0-ouv.x) * ouv.y * (1.0-ouv.y));\n" +
            "    vig *= mix(0.7, 1.0, rand(t + 0.5));\n" +
            "    color *= .6 + .4*vig;\n" +
            "    #endif\n" +
            "\n" +
            "    #ifdef DIRTY\n" +
            "    color *= 1.0 + rand2d(uv+t*.01) * 0.2;\n" +
            "    #endif\n" +
            "\n" +
            "    vec3 backColor = vec3(.4, .4, .4);\n" +
            "    if (ouv.x < 0.0 || ouv.x > 1.0)\n" +
            "    color = backColor;\n" +
            "    if (ouv.y < 0.0 || ouv.y > 1.0)\n" +
            "    color = backColor;\n" +
            "\n" +
            "    gl_FragColor = vec4(color, 1.0);\n" +
            "}";

    /**
     * Location of iTime in the linked program, set in onInit; setTime needs it to reach the
     * shader.
     */
    private int timeLocation;
    /**
     * Last value given to setTime, kept so onInitialized can upload it again once the program
     * exists.
     */
    private float time;

    public GlitchImage13() {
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
        // Applies whatever time an earlier setTime stored, now that the uniform location is known.
        setTime(time);
    }

    private void calculateRand() {
        // random is inherited; when it is null the current time is left unchanged.
        if(random != null) {
            // For a draw of 3, iTime is 0.3: t = int(3.3) = 3 and the vertical roll reads
            // noise(200.6). Each tenth therefore gives a distinct but repeatable distortion.
            setTime(random.nextInt(10) / 10.0f);
        }
    }

    @Override
    public void setFrameInTime(int v) {
        super.setFrameInTime(v);
        // Drops any pending post of the inherited runnable before choosing a new time for the
        // requested frame.
        handler.removeCallbacks(runnable);
        calculateRand();
    }

    @Override
    public void calculate() {
        super.calculate();
        // Each calculate pass draws a fresh iTime, so the distortion changes between calls.
        calculateRand();
    }

    public void setTime(final float time) {
        this.time = time;
        setFloat(timeLocation, time);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending posts of the runnable once the filter is torn down.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        dem = 0;
        // Removing first leaves at most one posting queued; the zero-delay post restarts the
        // runnable at once.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void stopAnimation() {
        super.stopAnimation();
        // Only the scheduled runs stop; the last uploaded iTime stays in effect.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void stopForSave() {
        super.stopForSave();
        handler.removeCallbacks(runnable);
        // iTime 1.0 makes t = 11, so every noise-driven offset and the grain, dirt and vignette
        // randomness are the same for each saved frame.
        setTime(1.0f);
    }
}
