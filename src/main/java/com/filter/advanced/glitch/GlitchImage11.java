/*
 * Splits the color channels of the input texture along the diagonal by an amount that swings with
 * iTime; the shader itself holds no randomness. The Java code feeds iTime: calculate and
 * setFrameInTime pick a random tenth, stopForSave fixes 1.0, and onInitialized re-sends the stored
 * value after the program exists.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage11 extends GPUImageFilter {
    /**
     * The offset is 0.01 * sin(iTime * 10). Red is sampled at uv minus the offset, and green and
     * blue at uv plus it, in both axes. iTime 0 shows no split, 0.5 gives about -0.0096 and 1.0
     * about -0.0054, and the sign decides which side red moves to.
     */
    private static final String FRAGMENT_SHADER = "precision highp float;\n\nvarying vec2 textureCoordinate;\n\nuniform sampler2D iChannel0;\n\nuniform float iTime;\n\nvoid main()\n{\n    vec2 position = textureCoordinate;\n\n    float temp = 0.01;\n    float temp2 = 0.01;\n    temp *= sin(iTime*10.0)*1.0;\n    temp2 *= sin(iTime*10.0)*1.0;\n    vec4 col =\n    vec4\n    (\n    texture2D(iChannel0, vec2(position.x-temp, position.y-temp)).r,\n    texture2D(iChannel0, vec2(position.x+temp2, position.y+temp2)).g,\n    texture2D(iChannel0, vec2(position.x+temp, position.y+temp)).b,\n    1.0\n    );\n\n    gl_FragColor = col;\n}";
    private float time;
    private int timeLocation;

    public GlitchImage11() {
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
        // Clearing before posting keeps at most this one post of runnable pending from a restart.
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
        // 1.0 yields a fixed split of about -0.0054 for the saved image.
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
        // Needs the program built by the base onInit.
        timeLocation = GLES20.glGetUniformLocation(getProgram(), "iTime");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Replays the stored time into the fresh program.
        setTime(this.time);
    }

    @Override
    public void setFrameInTime(int frame) {
        super.setFrameInTime(frame);
        // Cancels runnable so frame changes come from the caller, then rerolls the split amount.
        handler.removeCallbacks(runnable);
        calculateRand();
    }

    public void setTime(float f) {
        time = f;
        setFloat(timeLocation, f);
    }

    private void calculateRand() {
        if (random != null) {
            // Tenths 0.0..0.9, skipped while random is null.
            setTime(((float) random.nextInt(10)) / 10f);
        }
    }

}
