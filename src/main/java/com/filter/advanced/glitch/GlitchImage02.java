/*
 * Renders an RGB-split glitch. The fragment shader reads an offset from the input texture at a
 * time-dependent point, samples red, green and blue at differently displaced coordinates, then
 * blends the result halfway toward grey. A single iTime uniform drives it: onInit finds its
 * location, onInitialized uploads the cached value, and calculate or setFrameInTime replace it
 * with a random value. startAnimation, stopAnimation, stopForSave and onDestroy manage the
 * inherited handler callback, and stopForSave fixes iTime instead.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage02 extends GPUImageFilter {
    private int timeLocation;
    /**
     * Cached so onInitialized can re-send it after the program is built; zero until set.
     */
    private float time;

    /**
     * Same pass-through vertex shader as the other glitch filter; only the fragment stage differs.
     */
    public GlitchImage02() {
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
        setTime(time);
    }

    @Override
    public void setFrameInTime(int frameInTime) {
        super.setFrameInTime(frameInTime);
        // Cancels any queued callback before re-rolling iTime for the given frame.
        handler.removeCallbacks(runnable);
        calculateRand();
    }


    public void setTime(float time) {
        this.time = time;
        setFloat(timeLocation, time);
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
    public void startAnimation() {
        super.startAnimation();
        // Resets dem and clears any queued runnable before posting it with no delay.
        dem = 0;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0L);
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
        // fixed value for the saved frame
        setTime(1.0f);
    }


    private void calculateRand() {
        if (random != null) {
            // nextInt(10)/10 gives tenths from 0.0 to 0.9, so a draw of 7 sets iTime to 0.7;
            // nothing changes when random is null.
            setTime(random.nextInt(10) / 10.0f);
        }
    }


    /**
     * With iTime 0.7, the base offset is the red and green of the texel read at (3.5, 3.5), scaled
     * by 0.02 horizontally and 0.052 vertically. Red also moves left by 0.02 times a red value
     * read elsewhere, and vertically by tan(sin(iTime))*0.03. Blue is read 0.2 lower in y plus a
     * smaller horizontal shift, and green gets only the base offset. The final mix averages each
     * channel with 0.43 times the sum of the three channels.
     */
    private final static String FRAGMENT_SHADER =
            "precision highp float;\n" +
                    "\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "\n" +
                    "uniform sampler2D iChannel0;\n" +
                    "\n" +
                    "uniform float iTime;\n" +
                    "\n" +
                    "void main()\n" +
                    "{\n" +
                    "    vec2 uv = textureCoordinate;\n" +
                    "\n" +
                    "    vec4 moviecol;\n" +
                    "\n" +
                    "    vec2 uvOffset = texture2D(iChannel0, vec2(iTime*5.0)).rg;\n" +
                    "    uvOffset.x *= 0.02;\n" +
                    "    uvOffset.y *= 0.052;\n" +
                    "\n" +
                    "    moviecol.r = texture2D(iChannel0, uv + uvOffset + vec2(-0.02*texture2D(iChannel0, vec2(uv.x, uv.y/200.0 + iTime*5.0)).r, (tan(sin(iTime)) * 0.6) * 0.05)).r;\n" +
                    "    moviecol.g = vec4(texture2D(iChannel0, uv + uvOffset)).g;\n" +
                    "    moviecol.b = texture2D(iChannel0, uv + uvOffset + vec2(-0.01*texture2D(iChannel0, vec2(uv.x/2.0, uv.y + iTime*5.0)).r, -0.2)).b;\n" +
                    "\n" +
                    "\n" +
                    "    moviecol.rgb = mix(moviecol.rgb, vec3(dot(moviecol.rgb, vec3(.43))), 0.5);\n" +
                    "\n" +
                    "    gl_FragColor = vec4(moviecol);\n" +
                    "}";
}
