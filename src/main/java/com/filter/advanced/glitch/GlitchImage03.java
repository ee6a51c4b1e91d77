package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

/**
 * Red and blue are read a little to each side of green; the distance and side change with iTime.
 */
public class GlitchImage03 extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = "precision highp float;\nvarying vec2 textureCoordinate;\nuniform sampler2D iChannel0;\nuniform float iTime;\n\nfloat rand(float n) {\n    return fract(sin(n * 91.3458) * 47453.5453);\n}\n\nvoid main()\n{\n    vec2 uv = textureCoordinate;\n    float shift = (rand(floor(iTime * 10.0)) - 0.5) * 0.04;\n    vec4 col = texture2D(iChannel0, uv);\n    col.r = texture2D(iChannel0, vec2(uv.x + shift, uv.y)).r;\n    col.b = texture2D(iChannel0, vec2(uv.x - shift, uv.y)).b;\n    gl_FragColor = col;\n}";
    private float time;
    private int timeLocation;

    public GlitchImage03() {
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
        handler.removeCallbacks(runnable);
        calculateRand();
    }

    public void setTime(float time) {
        this.time = time;
        setFloat(timeLocation, time);
    }

    private void calculateRand() {
        if (random != null) {
            // 0.0 to 0.9 in steps of 0.1.
            setTime(random.nextInt(10) / 10f);
        }
    }
}
