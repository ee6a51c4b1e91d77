/*
 * Draws the input texture as a curved CRT screen with split colour channels, faint scanlines,
 * value noise and a rounded vignette, all keyed by the iTime uniform. calculate and setFrameInTime
 * give that uniform a random tenth through calculateRand. startAnimation posts the inherited
 * runnable, the stop and destroy paths cancel it, and stopForSave fixes the time at 1.0. The time
 * field caches the last value for onInitialized to resend once onInit has found the uniform
 * location.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage17 extends GPUImageFilter {

    private int timeLocation;
    /**
     * Last value passed to setTime, kept so it can be reapplied after the shader program is set
     * up.
     */
    private float time;

    public GlitchImage17() {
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

    private void calculateRand() {
        // calculate glitch randomly :)
        if (random == null) {
            return;
        }
        // rand / 10f turns the integer draw into a tenth, so a draw of 3 gives iTime 0.3.
        int rand = random.nextInt(10);
        setTime(rand / 10f);
    }

    @Override
    public void calculate() {
        super.calculate();
        calculateRand();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Until this runs, timeLocation holds Java's default 0, so earlier setTime calls pass 0 as
        // the location.
        timeLocation = GLES20.glGetUniformLocation(getProgram(), "iTime");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setTime(time);
    }

    @Override
    public void setFrameInTime(int frameInTime) {
        super.setFrameInTime(frameInTime);
        // The posted runnable is cancelled before a fresh random time is drawn for the frame that
        // was set.
        handler.removeCallbacks(runnable);
        calculateRand();
    }

    public void setTime(float time) {
        this.time = time;
        setFloat(timeLocation, time);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        dem = 0;
        // Removing first means repeated starts leave a single queued post of runnable.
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
        setTime(1f);
    }

    /**
     * With bend 4, crt_coords maps corner uv (1,1) to about (0.925, 0.928) and uv 0.75 on one axis
     * to 0.7, so the picture is zoomed in and bowed. Red and blue are read 0.01 above and below
     * green. Scanlines at 200 and 20 per unit and noise on a 75-cell grid each blend in at only
     * 5%. The vignette is 1 at the centre, about 0.45 at an edge midpoint and 0 at the corners.
     * Because random scales by sin(0.03·time), the noise is 0 everywhere at iTime 0.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D iChannel0;\n" +
            "\n" +
            "uniform float iTime;\n" +
            "\n" +
            "vec2 crt_coords(vec2 uv, float bend)\n" +
            "{\n" +
            "    uv -= 0.5;\n" +
            "    uv *= 2.;\n" +
            "    uv.x *= 1. + pow(abs(uv.y)/bend, 2.);\n" +
            "    uv.y *= 1. + pow(abs(uv.x)/bend, 2.);\n" +
            "\n" +
            "    uv /= 2.5;\n" +
            "    return uv + .5;\n" +
            "}\n" +
            "\n" +
            "float vignette(vec2 uv, float size, float smoothness, float edgeRounding)\n" +
            "{\n" +
            "    uv -= .5;\n" +
            "    uv *= size;\n" +
            "    float amount = sqrt(pow(abs(uv.x), edgeRounding) + pow(abs(uv.y), edgeRounding));\n" +
            "    amount = 1. - amount;\n" +
            "    return smoothstep(0., smoothness, amount);\n" +
            "}\n" +
            "\n" +
            "float scanline(vec2 uv, float lines, float speed, float time)\n" +
            "{\n" +
            "    return sin(uv.y * lines + time * speed);\n" +
            "}\n" +
            "\n" +
            "float random(vec2 uv, float time)\n" +
            "{\n" +
            "    return fract(sin(dot(uv, vec2(15.5151, 42.2561))) * 12341.14122 * sin(time * 0.03));\n" +
            "}\n" +
            "\n" +
            "float noise(vec2 uv, float time)\n" +
            "{\n" +
            "    vec2 i = floor(uv);\n" +
            "    vec2 f = fract(uv);\n" +
            "\n" +
            "    float a = random(i, time);\n" +
            "    float b = random(i + vec2(1., 0.), time);\n" +
            "    float c = random(i + vec2(0., 1.), time);\n" +
            "    float d = random(i + vec2(1.), time);\n" +
            "\n" +
            "    vec2 u = smoothstep(0., 1., f);\n" +
            "\n" +
            "    return mix(a, b, u.x) + (c - a) * u.y * (1. - u.x) + (d - b) * u.x * u.y;\n" +
            "}\n" +
            "\n" +
            "void main ()\n" +
            "{\n" +
            "    vec2 uv = textureCoordinate;\n" +
            "    float s_time = iTime;\n" +
            "\n" +
            "    vec2 crt_uv = crt_coords(uv, 4.);\n" +
            "\n" +
            "    float s1 = scanline(uv, 200., -10., s_time);\n" +
            "    float s2 = scanline(uv, 20., -3., s_time);\n" +
            "\n" +
            "    vec4 col;\n" +
            "    col.r = texture2D(iChannel0, crt_uv + vec2(0., 0.01)).r;\n" +
            "    col.g = texture2D(iChannel0, crt_uv).g;\n" +
            "    col.b = texture2D(iChannel0, crt_uv + vec2(0., -0.01)).b;\n" +
            "    col.a = texture2D(iChannel0, crt_uv).a;\n" +
            "\n" +
            "    col = mix(col, vec4(s1 + s2), 0.05);\n" +
            "    gl_FragColor = mix(col, vec4(noise(uv * 75., s_time)), 0.05) * vignette(uv, 1.9, .4, 8.);\n" +
            "}\n";

}
