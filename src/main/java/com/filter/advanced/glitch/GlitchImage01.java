/*
 * Renders a glitch effect with a fragment shader that shifts horizontal bands of the input texture
 * sideways, sometimes flips the whole image vertically and skews its chroma, all driven by two
 * float uniforms, iTime and thh. onInit looks up the uniform locations, onInitialized pushes the
 * cached field values, and later setTime/setThh calls both cache and upload. Each calculate or
 * setFrameInTime call replaces both uniforms with new random values. startAnimation,
 * stopAnimation, stopForSave and onDestroy manage the handler callback inherited from
 * GPUImageFilter, and stopForSave pins the uniforms to fixed values instead.
 */
package com.filter.advanced.glitch;

import android.opengl.GLES20;

import com.filter.base.GPUImageFilter;

public class GlitchImage01 extends GPUImageFilter {
    private int timeLocation;
    private int thhLocation;
    /**
     * Cached so onInitialized can upload it once the program exists; zero until something sets it.
     */
    private float time;
    /**
     * Band threshold: the shader uses 1 - thh as its cutoff, so a larger thh lets more rows shift;
     * 0.1 until replaced.
     */
    private float thh=0.1f;

    /**
     * Pairs a pass-through vertex shader, which copies the position and the xy of the texture
     * coordinate, with FRAGMENT_SHADER, where the whole effect lives.
     */
    public GlitchImage01(){
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Must follow super.onInit so that getProgram returns the built program; setFloat uses
        // these locations later.
        timeLocation= GLES20.glGetUniformLocation(getProgram(),"iTime");
        thhLocation= GLES20.glGetUniformLocation(getProgram(),"thh");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Re-sends the cached fields so the new program starts with the current time and
        // threshold.
        setTime(time);
        setThh(thh);
    }

    @Override
    public void setFrameInTime(int frameInTime) {
        super.setFrameInTime(frameInTime);
        // An explicit frame time cancels any queued callback and re-rolls both uniforms directly.
        handler.removeCallbacks(runnable);
        calculateRand();
    }

    public void setTime(float time){
        this.time=time;
        setFloat(timeLocation,time);
    }
    /**
     * Private, so thh changes only through calculateRand and stopForSave.
     */
    private void setThh(float thh){
        this.thh=thh;
        setFloat(thhLocation,thh);
    }
    @Override
    public void calculate() {
        super.calculate();
        // Each call draws a fresh random pair, so consecutive calls give different glitch
        // patterns.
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
        // Resets the inherited counter dem and removes any queued runnable before posting it to
        // run at once.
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
        // fixed values for the saved frame
        setTime(1.0f);
        setThh(0.1f);
    }

    /**
     * Does nothing when the inherited random is null, leaving the last values. nextInt(10) yields
     * 0 to 9, so time is a whole number from 0 to 9 and thh runs from 0 to 0.36; a draw of 5 gives
     * thh 0.2.
     */
    private void calculateRand(){
        if(random!=null){
            setTime(random.nextInt(10));
            setThh(random.nextInt(10)/25.0f);
        }
    }

    /**
     * Per row band, two hashes give vt_rnd in -1..1; only the part beyond 1 - thh survives,
     * rescaled. With thh 0.2, a vt_rnd of 0.9 becomes (0.9-0.8)/0.2 = 0.5 and shifts the row by
     * 0.1*0.5 = 0.05 of the width. The image flips vertically when a hash exceeds mix(1.0, 0.975,
     * thh), which is 0.995 here. The sample goes to YUV, U is scaled and V offset by vt_rnd, then
     * it goes back to RGB with alpha kept.
     */
    public static final String FRAGMENT_SHADER =
            "\n" +
            "#define texture(a,b) texture2D(a,fract(b))\n" +
            "#define fragColor gl_FragColor\n" +
            "precision highp float;\n" +
            " varying vec2 textureCoordinate;\n" +
            "\n" +
            " uniform sampler2D iChannel0;\n" +
            "\n" +
            "uniform float iTime;\n" +
            "uniform float thh;\n" +
            "\n" +
            "float sat(float t) {\n" +
            "    return clamp(t, 0.0, 1.0);\n" +
            "}\n" +
            "vec2 sat(vec2 t) {\n" +
            "    return clamp(t, 0.0, 1.0);\n" +
            "}\n" +
            "\n" +
            "float remap(float t, float a, float b) {\n" +
            "    return sat((t - a) / (b - a));\n" +
            "}\n" +
            "\n" +
            "float linterp(float t) {\n" +
            "    return sat(1.0 - abs(2.0*t - 1.0));\n" +
            "}\n" +
            "\n" +
            "float rand(vec2 n) {\n" +
            "    return fract(sin(dot(n.xy, vec2(12.9898, 78.233)))* 43758.5453);\n" +
            "}\n" +
            "\n" +
            "float srand(vec2 n) {\n" +
            "    return rand(n) * 2.0 - 1.0;\n" +
            "}\n" +
            "\n" +
            "float mytrunc(float x, float num_levels)\n" +
            "{\n" +
            "    return floor(x*num_levels) / num_levels;\n" +
            "}\n" +
            "vec2 mytrunc(vec2 x, vec2 num_levels)\n" +
            "{\n" +
            "    return floor(x*num_levels) / num_levels;\n" +
            "}\n" +
            "\n" +
            "vec3 rgb2yuv(vec3 rgb)\n" +
            "{\n" +
            "    vec3 yuv;\n" +
            "    yuv.x = dot(rgb, vec3(0.299, 0.587, 0.114));\n" +
            "    yuv.y = dot(rgb, vec3(-0.14713, -0.28886, 0.436));\n" +
            "    yuv.z = dot(rgb, vec3(0.615, -0.51499, -0.10001));\n" +
            "    return yuv;\n" +
            "}\n" +
            "vec3 yuv2rgb(vec3 yuv)\n" +
            "{\n" +
            "    vec3 rgb;\n" +
            "    rgb.r = yuv.x + yuv.z * 1.13983;\n" +
            "    rgb.g = yuv.x + dot(vec2(-0.39465, -0.58060), yuv.yz);\n" +
            "    rgb.b = yuv.x + yuv.y * 2.03211;\n" +
            "    return rgb;\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    float THRESHOLD = thh;\n" +
            "    float time_s = mod(iTime, 32.0);\n" +
            "\n" +
            "    float glitch_threshold = 1.0 - THRESHOLD;\n" +
            "    const float max_ofs_siz = 0.1;//TOOD: input\n" +
            "    const float yuv_threshold = 0.5;//TODO: input, >1.0f == no distort\n" +
            "    const float time_frq = 16.0;\n" +
            "\n" +
            "    vec2 uv = textureCoordinate;\n" +
            "\n" +
            "    const float min_change_frq = 4.0;\n" +
            "    float ct = mytrunc(time_s, min_change_frq);\n" +
            "    float change_rnd = rand(mytrunc(uv.yy, vec2(16)) + 150.0 * ct);\n" +
            "\n" +
            "    float tf = time_frq*change_rnd;\n" +
            "\n" +
            "    float t = 5.0 * mytrunc(time_s, tf);\n" +
            "    float vt_rnd = 0.5*rand(mytrunc(uv.yy + t, vec2(11)));\n" +
            "    vt_rnd += 0.5 * rand(mytrunc(uv.yy + t, vec2(7)));\n" +
            "    vt_rnd = vt_rnd*2.0 - 1.0;\n" +
            "    vt_rnd = sign(vt_rnd) * sat((abs(vt_rnd) - glitch_threshold) / (1.0-glitch_threshold));\n" +
            "\n" +
            "    vec2 uv_nm = uv;\n" +
            "    uv_nm = sat(uv_nm + vec2(max_ofs_siz*vt_rnd, 0));\n" +
            "\n" +
            "    float rnd = rand(vec2(mytrunc(time_s, 8.0)));\n" +
            "    uv_nm.y = (rnd>mix(1.0, 0.975, sat(THRESHOLD))) ? 1.0-uv_nm.y : uv_nm.y;\n" +
            "\n" +
            "    vec4 smpl = texture2D(iChannel0, uv_nm, -10.0);\n" +
            "    vec3 smpl_yuv = rgb2yuv(smpl.rgb);\n" +
            "    smpl_yuv.y /= 1.0-3.0*abs(vt_rnd) * sat(yuv_threshold - vt_rnd);\n" +
            "    smpl_yuv.z += 0.125 * vt_rnd * sat(vt_rnd - yuv_threshold);\n" +
            "    gl_FragColor = vec4(yuv2rgb(smpl_yuv), smpl.a);\n" +
            "}\n";
}
