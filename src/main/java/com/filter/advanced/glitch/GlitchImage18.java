/*
 * Burns the input texture with noise-driven dark patches and an overlay tint, then frames it in a
 * rounded box edged by a red-to-yellow glow, all inside a GLSL fragment shader. The shader maps uv
 * through the width and height uniforms so that y spans -1 to 1 and x spans -ratio to ratio. On
 * the Java side, calculate and setFrameInTime write a random tenth to iTime through calculateRand.
 * startAnimation posts the inherited runnable, stop and destroy paths cancel it, and stopForSave
 * fixes iTime at 1.0. The time field lets onInitialized resend the last value once onInit has
 * found the uniform.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage18 extends GPUImageFilter {

    private int timeLocation;
    /**
     * Cached iTime value, read back in onInitialized.
     */
    private float time;

    public GlitchImage18() {
        // The vertex stage copies position as it is and hands the texture coordinate's xy to the
        // fragment shader as textureCoordinate.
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
        // nextInt(10) divided by 10f yields values such as 5 becoming 0.5. Without a random source
        // the old time stays.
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
        // Before this lookup, timeLocation is Java's default 0, and that is what any earlier
        // setTime call passes as the location.
        timeLocation = GLES20.glGetUniformLocation(getProgram(), "iTime");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Resends the cached time against the location just found, so a value chosen before
        // initialization still reaches the shader.
        setTime(time);
    }

    @Override
    public void setFrameInTime(int frameInTime) {
        super.setFrameInTime(frameInTime);
        // The posted runnable is cancelled, and the frame then gets a newly drawn random time
        // instead.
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
        // dem is reset to 0 first. The remove-then-post order leaves exactly one post of runnable
        // queued even if startAnimation is called twice.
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
        // At iTime 1.0 the shader's loop mapping gives s_time of about 21.57, so saved output is
        // one fixed frame.
        setTime(1f);
    }

    /**
     * l_time = 40·(0.5 + 0.5·sin(π·iTime/40)), so iTime 0 gives 20 and 1.0 gives about 21.57.
     * tBurn is nonzero only when fract(0.2·s_time) exceeds 0.8, so it stays 0 for every iTime from
     * 0 to 1, since fract runs from 0 to about 0.31. noiseXY sums two gradient-noise octaves at
     * frequencies 20 and 80 with weights 1 and 0.7, divides by 1.7 and cubes. The box half-size is
     * (ratio − 0.16, 0.84) with radius 0.1, so its edge sits 0.06 inside the frame. d2's slightly
     * larger box colours the glow band outside v1.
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
            "float sdRoundBox(vec2 p, vec2 b, float r)\n" +
            "{\n" +
            "    vec2 q = abs(p) - b;\n" +
            "    return min(max(q.x, q.y), 0.0) + length(max(q, 0.0)) - r;\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 u_size = vec2(width, height);\n" +
            "    vec2 uv = textureCoordinate;\n" +
            "    vec2 p = (2.0 * uv * u_size - u_size) / u_size.y;\n" +
            "\n" +
            "    float ratio = u_size.x / u_size.y;\n" +
            "\n" +
            "    float speed = 8.0;\n" +
            "    float loop_duration = 40.0;\n" +
            "    float l_time = loop_duration * (0.5 + 0.5 * sin(pi * iTime / loop_duration));\n" +
            "    float s_time = l_time;\n" +
            "\n" +
            "    float noiseT = noise1d(floor(speed * s_time));\n" +
            "\n" +
            "    vec3 col = texture2D(iChannel0, uv).rgb;\n" +
            "\n" +
            "    const int octaves = 2;\n" +
            "    float lacunarity = 4.0;\n" +
            "    float gain = 0.7;\n" +
            "    float amplitude = 1.0;\n" +
            "    float frequency = 20.0;\n" +
            "\n" +
            "    float offset1 = 10.0 * floor(speed * s_time);\n" +
            "\n" +
            "    float amplitudeMax = 0.0;\n" +
            "    float noiseXY = 0.0;\n" +
            "    for (int i = 0; i < octaves; i++) {\n" +
            "        noiseXY += amplitude * noise(offset1 + frequency * uv);\n" +
            "        amplitudeMax += amplitude;\n" +
            "        frequency *= lacunarity;\n" +
            "        amplitude *= gain;\n" +
            "    }\n" +
            "\n" +
            "    noiseXY /= amplitudeMax;\n" +
            "    noiseXY *= noiseXY * noiseXY;\n" +
            "\n" +
            "    float padding = 6e-2;\n" +
            "    float radius = 1e-1;\n" +
            "    vec2 size = vec2(ratio, 1.0) - radius - padding;\n" +
            "    float d1 = sdRoundBox(p, size, radius);\n" +
            "    float d2 = sdRoundBox(p, size + 5e-3, radius);\n" +
            "\n" +
            "    float v1 = 1.0 - smoothstep(0.0, 0.0 + 2e-2 + 1e-2 * noiseXY, d1 + 5e-2 * noiseXY);\n" +
            "    float v2 = 1.0 - smoothstep(0.0, 0.0 + 2e-2 + 1e-2 * noiseXY, d2 + 5e-2 * noiseXY);\n" +
            "\n" +
            "    float fT = noise1d(0.1 * speed * s_time);\n" +
            "\n" +
            "    vec3 black = vec3(0.0);\n" +
            "    vec3 red = vec3(0.6, 0.2, 0.1);\n" +
            "    vec3 yellow = vec3(0.6, 0.5, 0.1);\n" +
            "    vec3 white = vec3(1.0);\n" +
            "\n" +
            "    float n = noise(1.5 * uv + 1e-2 * speed * s_time);\n" +
            "    float noiseXY2 = 5.0 * n;\n" +
            "\n" +
            "    vec3 colBurn = mix(mix(mix(black, red, 0.5 + 0.5 * n), yellow, 0.5), white, 0.0);\n" +
            "\n" +
            "    col = mix(vec3(0.0), col, 1.0 - 10.0 * smoothstep(0.1 * noiseT, 1.0, noiseXY));\n" +
            "\n" +
            "    vec3 colMix = mix(2.0 * colBurn * col, 1.0 - 2.0 * (1.0 - colBurn) * (1.0 - col), step(vec3(0.5), col));\n" +
            "    col = mix(colMix, col, fT * noiseXY2);\n" +
            "\n" +
            "    float tBurn = 0.5 * smoothstep(0.8, 1.0, fract(0.2 * s_time));\n" +
            "    col += fract(6.0 * s_time) * red * (0.5 + n) * tBurn;\n" +
            "\n" +
            "    vec3 glowMix = mix(red, yellow, max(2.0 * (v2 - 0.5), 0.0));\n" +
            "    vec3 outerCol = mix(black, glowMix, min(2.0 * v2, 1.0));\n" +
            "    col = mix(outerCol, col, v1);\n" +
            "\n" +
            "    gl_FragColor = vec4(col, 1.0);\n" +
            "}\n" +
            "\n";

}
