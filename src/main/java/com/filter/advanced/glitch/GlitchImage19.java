/*
 * Applies an animated glitch filter. The fragment shader bends the image outward toward the
 * corners and turns it almost grayscale. It then adds a warm burn tint from 2D noise, sometimes
 * jumps the picture vertically, and adds grain. The only input the class drives is the iTime
 * uniform: onInit looks up its location, setTime stores and sends a value, and onInitialized sends
 * the stored value again. calculate and setFrameInTime pick a random time in tenths, while
 * stopForSave fixes it at 1.0; the animation methods add or remove posts of the inherited runnable
 * on the inherited handler.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage19 extends GPUImageFilter {
    /**
     * 10·floor(speed·s_time) is always an integer, so noise1d gets f = 0 and returns random1d of
     * that integer unblended. screenDistort scales each centred coordinate by 1 + 1.5·x²·y², so
     * corner (1,1) becomes 0.5·1.09375 + 0.5 = 1.046875, past the edge. Burn ramps from 0 to 1 as
     * n crosses t−0.05..t, where t is 0.7 or 0.8 by noiseT2, and doubles when noiseT ≥ 0.8. The
     * vertical jump 0.2·(1+3·(noiseT2−0.95)) applies only when noiseT2 ≥ 0.95, and a y past 1.0
     * wraps down by 1.0.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D iChannel0;\n" +
            "\n" +
            "uniform float iTime;\n" +
            "\n" +
            "#define pi 3.14159265\n" +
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
            "float random2d(vec2 st) {\n" +
            "    return fract(sin(dot(st.xy,\n" +
            "    vec2(12.9898, 78.233)))*\n" +
            "    43758.5453123);\n" +
            "}\n" +
            "\n" +
            "vec2 random2(vec2 st){\n" +
            "    st = vec2(dot(st, vec2(127.1, 311.7)),\n" +
            "    dot(st, vec2(269.5, 183.3)));\n" +
            "    return -1.0 + 2.0 * fract(sin(st)*43758.5453123);\n" +
            "}\n" +
            "\n" +
            "float noise(vec2 st) {\n" +
            "    vec2 i = floor(st);\n" +
            "    vec2 f = fract(st);\n" +
            "\n" +
            "    vec2 u = f*f*(3.0-2.0*f);\n" +
            "\n" +
            "    return mix(mix(dot(random2(i + vec2(0.0, 0.0)), f - vec2(0.0, 0.0)),\n" +
            "    dot(random2(i + vec2(1.0, 0.0)), f - vec2(1.0, 0.0)), u.x),\n" +
            "    mix(dot(random2(i + vec2(0.0, 1.0)), f - vec2(0.0, 1.0)),\n" +
            "    dot(random2(i + vec2(1.0, 1.0)), f - vec2(1.0, 1.0)), u.x), u.y);\n" +
            "}\n" +
            "\n" +
            "mat2 rotate2d(float _angle){\n" +
            "    return mat2(cos(_angle), -sin(_angle),\n" +
            "    sin(_angle), cos(_angle));\n" +
            "}\n" +
            "\n" +
            "vec2 screenDistort(vec2 uv)\n" +
            "{\n" +
            "    uv -= vec2(0.5);\n" +
            "    return uv * (1.0 + 1.5 * uv.x * uv.x * uv.y * uv.y) + vec2(0.5);\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 uv = textureCoordinate;\n" +
            "    uv = screenDistort(uv);\n" +
            "    float s_time = iTime;\n" +
            "\n" +
            "    float speed = 10.0;\n" +
            "\n" +
            "    float noiseT = noise1d(10.0 * floor(speed * s_time));\n" +
            "    float noiseT2 = noise1d(0.25 * floor(0.5 * speed * s_time));\n" +
            "\n" +
            "    vec2 uvTexture = uv;\n" +
            "    uv.y += 1e-3 * step(0.5, noiseT);\n" +
            "\n" +
            "    vec2 uvR = rotate2d((pi / 8.0) * noiseT) * uv;\n" +
            "\n" +
            "    float grain = -0.5 + random2d(uv + 0.01 * s_time);\n" +
            "\n" +
            "    float n = 0.5 + 0.5 * noise(0.5 * vec2(4.0, 1.0) * uvR + 10.0 * floor(speed * s_time));\n" +
            "\n" +
            "    float t = 0.7 + 0.1 * step(0.5, noiseT2);\n" +
            "    float burn = smoothstep(t - 5e-2, t, n) * (1.0 + step(0.8, noiseT));\n" +
            "\n" +
            "    float d = (n - t);\n" +
            "\n" +
            "    float t2 = 0.95;\n" +
            "    float d2 = (noiseT2 - t2);\n" +
            "    uv.y += 2e-1 * (1.0 + 3.0 * d2) * step(t2, noiseT2);\n" +
            "    if (uv.y > 1.0) {\n" +
            "        uv.y -= 1.0;\n" +
            "    }\n" +
            "\n" +
            "    vec3 col = texture2D(iChannel0, uv).rgb;\n" +
            "\n" +
            "    float avg = 0.6 * col.r + 0.3 * col.g + 0.1 * col.b;\n" +
            "    col = mix(col, vec3(avg), 0.9);\n" +
            "\n" +
            "    vec3 b = vec3(0.0);\n" +
            "    float a = 1.0;\n" +
            "    b.r = a * 0.3 * burn;\n" +
            "    b.g = a * 0.1 * (1.0 + 0.0 * d) * burn * noiseT * noiseT;\n" +
            "\n" +
            "    col = 1.0 - (1.0 - col) * (1.0 - b);\n" +
            "\n" +
            "    col *= 1.0 + 0.15 * grain;\n" +
            "\n" +
            "    gl_FragColor = vec4(col, 1.0);\n" +
            "}\n" +
            "\n" +
            "\n";

    /**
     * Last value given to setTime, kept so onInitialized can send it again.
     */
    private float time;
    /**
     * Location of iTime in the program; it stays 0 until onInit reads it.
     */
    private int timeLocation;

    /**
     * Pairs a pass-through vertex shader, which copies position and the texture coordinate, with
     * the glitch fragment shader.
     */
    public GlitchImage19() {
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
        // Before onInit, timeLocation was 0, so a time stored earlier is re-sent here to the real
        // location.
        setTime(time);
    }

    @Override
    public void setFrameInTime(int frame) {
        super.setFrameInTime(frame);
        // For a frame-specific render the posted runnable is removed, then a random time is chosen
        // for that frame.
        handler.removeCallbacks(runnable);
        calculateRand();
    }

    /**
     * Stores the value for onInitialized and sends it to iTime through the base class setFloat.
     */
    public void setTime(float time) {
        this.time = time;
        setFloat(timeLocation, time);
    }

    private void calculateRand() {
        if (random != null) {
            // nextInt(10) yields 0..9, so the time is one of 0.0, 0.1 … 0.9; for example, 7 gives
            // 0.7. With no random source the time stays as it was.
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
        // Removing before posting leaves at most one queued post of runnable, which is posted with
        // no delay.
        dem = 0;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void stopAnimation() {
        super.stopAnimation();
        // Stopping removes the queued runnable so it does not keep running after the animation
        // ends.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the queued runnable so it does not outlive the destroyed filter.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void stopForSave() {
        super.stopForSave();
        handler.removeCallbacks(runnable);
        // 1.0 lies just above the random range; floor(10·1.0) = 10, so noiseT is random1d(100) and
        // the saved frame is repeatable.
        setTime(1.0f);
    }
}
