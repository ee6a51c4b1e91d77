/*
 * Overlays a moving diagonal wave band and fixed per-pixel noise on the input texture, brightening
 * pixels by amounts that depend on position and iTime. iTime only shifts the phase of the waves,
 * so each time value moves the band while the noise pattern stays put. The Java methods store the
 * time, send it to the iTime uniform and draw random tenths for it on calculate or frame set. They
 * also post the inherited runnable on start and cancel it on stop, save and destroy.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage23 extends GPUImageFilter {
    /**
     * waves depends on x + y, so the bands run diagonally. Each 0.1 step in iTime moves the base
     * cosine phase by 0.35 radians (speed 3.5 times 0.1). The noise is smoothstepped and then
     * cubed, so most pixels get small values. wHighPass adds extra brightness only where the wave
     * is high and the noise exceeds 0.4. A gradient from -0.1 at uv.y 0 to +0.1 at uv.y 1 is added
     * first, and both added terms are scaled by alpha.
     */
    private static final String FRAGMENT_SHADER =
            "precision highp float;\n\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "uniform sampler2D iChannel0;\n" +
                    "\n" +
                    "uniform float iTime;\n" +
                    "uniform float width;\n" +
                    "uniform float height;\n" +
                    "\n" +
                    "#define speed 3.5\n" +
                    "#define f 1.5\n" +
                    "\n" +
                    "float random (vec2 st) {\n" +
                    "    return fract(sin(dot(st.xy,\n" +
                    "    vec2(12.9898, 78.233)))*\n" +
                    "    43758.5453123);\n" +
                    "}\n" +
                    "\n" +
                    "float waves(float x, float y, float t)\n" +
                    "{\n" +
                    "    return 0.5 * (0.7 +\n" +
                    "    cos(1.0*f*x + 1.0*f*y - speed * t) +\n" +
                    "    cos(2.0*f*x + 2.0*f*y - 2.0 * speed * t) / 3.0 +\n" +
                    "    -cos(4.0*f*x + 4.0*f*y - 4.0 * speed * t) / 32.0 - 0.3);\n" +
                    "}\n" +
                    "\n" +
                    "void main()\n" +
                    "{\n" +
                    "    vec2 uv = textureCoordinate;\n" +
                    "    float s_time = iTime;\n" +
                    "\n" +
                    "    float w = waves(uv.x, uv.y, s_time);\n" +
                    "\n" +
                    "    float rnd = random(uv);\n" +
                    "    rnd = smoothstep(0.0, 1.0, rnd);\n" +
                    "    rnd = rnd * rnd * rnd;\n" +
                    "\n" +
                    "    float wHighPass = smoothstep(0.4, 1.0, 0.5 + 0.5 * w);\n" +
                    "    w += 1.0 * wHighPass * smoothstep(0.4, 0.8, rnd);\n" +
                    "\n" +
                    "    vec4 col = texture2D(iChannel0, uv);\n" +
                    "\n" +
                    "    col.rgb += col.a * 0.1 * (-1.0 + 2.0 * smoothstep(0.0, 1.0, uv.y));\n" +
                    "\n" +
                    "    col.rgb += col.a * 0.5 * (0.4 * w + 0.6 * rnd);\n" +
                    "\n" +
                    "    gl_FragColor = col;\n" +
                    "}\n" +
                    "\n";

    private int timeLocation;
    private float time;

    public GlitchImage23() {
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
        // Sends the stored time again so that a value set before the program existed reaches the
        // shader.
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
            // Picks one of ten wave phases, 0.0 to 0.9 in tenths; does nothing while random is
            // null.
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
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void stopForSave() {
        super.stopForSave();
        handler.removeCallbacks(runnable);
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
