/*
 * Multiplies the input texture by a moving band of brightness in a GLSL fragment shader driven
 * only by the iTime uniform. The Java side only chooses that time. calculate and setFrameInTime
 * pick a random tenth through calculateRand. startAnimation posts the inherited runnable on the
 * inherited handler, and the stop and destroy paths cancel that post. The time field keeps the
 * last value so onInitialized can resend it after onInit finds the uniform, and stopForSave pins
 * it at 1.0.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage16 extends GPUImageFilter {

    private int timeLocation;
    private float time;

    public GlitchImage16() {
        // The vertex stage passes position through unchanged and hands the xy of the texture
        // coordinate to the fragment shader.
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
        // A draw of 7 gives iTime 0.7. The early return above leaves the previous time in place
        // when there is no random source.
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
        setTime(1f);
    }

    /**
     * scan returns |sin(...)| + 1, so every texel is scaled by a factor from 1 to 2. The stripe
     * frequency is 10 + 5·sin(iTime), which is 10 at iTime 0. The whole pattern slides vertically
     * by cos(0.4·iTime), and bulge grows with distance from the centre at rate 0.5.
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
            "vec4 scan(vec2 uv, float _ScanSize, float _ScanBend){\n" +
            "\n" +
            "    float bulge = 1.0 +  length(uv - vec2(.5, .5)) * _ScanBend;\n" +
            "\n" +
            "    float lum = abs(sin(bulge * (uv.y + uv.x*.1)*_ScanSize + iTime))+1.0;\n" +
            "    return vec4(lum, lum, lum, lum);\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 uv = textureCoordinate;\n" +
            "    gl_FragColor = scan(uv + vec2(0, cos(.4*iTime)), 10.0  + 5.0 * sin(iTime), .50) *texture2D(iChannel0, uv);\n" +
            "}";

}
