/*
 * Each instance compiles one fragment shader: a shared header, followed by the main function that
 * body picks for the type. The header declares both textures, the progress uniform and the from/to
 * helpers. The progress value is kept in a field and sent to the uniform on each set.
 * onInitialized sends the stored value again once the program exists. The two-input base class
 * supplies the second texture and its coordinates.
 */
package com.soldarex.transition;

import android.opengl.GLES20;

import com.zalribex.helper.MagicFilterType;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

/**
 * The shader of one transition or effect, driven by progress from 0 to 1. A transition blends the
 * scene it leaves (the first input) into the next scene (the second input, set with setBitmap);
 * an effect changes the first input only.
 */
public class GLFilter extends GPUImageTwoInputFilter {

    /**
     * from() reads the first input and to() reads the second; textureCoordinate2 comes from the
     * two-input vertex shader.
     */
    private static final String HEADER = "precision highp float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "varying vec2 textureCoordinate2;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "uniform float progress;\n"
            + "vec4 from(vec2 uv) { return texture2D(inputImageTexture, uv); }\n"
            + "vec4 to(vec2 uv) { return texture2D(inputImageTexture2, uv); }\n";

    private final MagicFilterType type;
    /**
     * Stays 0 until set.
     */
    private float progress;
    /**
     * Valid only after onInit.
     */
    private int progressLocation;

    public GLFilter(MagicFilterType type) {
        super(HEADER + body(type));
        this.type = type;
    }

    /**
     * The main function for each type; an unknown type shows the first input unchanged.
     */
    static String body(MagicFilterType type) {
        switch (type) {
            case FADE:
                // At progress 0.25, the result is 75% of the first scene and 25% of the second.
                return "void main() { gl_FragColor = mix(from(textureCoordinate), to(textureCoordinate2), progress); }";
            case SLIDE_LEFT:
                // Example at p = 0.25: pixels with x < 0.75 show the first scene read 0.25 further
                // right, and the right quarter shows the start of the second scene, so both move
                // left together.
                return "void main() { vec2 uv = textureCoordinate; float p = progress;\n"
                        + " gl_FragColor = uv.x < 1.0 - p ? from(vec2(uv.x + p, uv.y)) : to(vec2(uv.x - 1.0 + p, uv.y)); }";
            case SLIDE_RIGHT:
                // The mirror image: the second scene enters from the left while the first is
                // pushed right.
                return "void main() { vec2 uv = textureCoordinate; float p = progress;\n"
                        + " gl_FragColor = uv.x >= p ? from(vec2(uv.x - p, uv.y)) : to(vec2(uv.x + 1.0 - p, uv.y)); }";
            case SLIDE_UP:
                // The same slide along y.
                return "void main() { vec2 uv = textureCoordinate; float p = progress;\n"
                        + " gl_FragColor = uv.y < 1.0 - p ? from(vec2(uv.x, uv.y + p)) : to(vec2(uv.x, uv.y - 1.0 + p)); }";
            case SLIDE_DOWN:
                return "void main() { vec2 uv = textureCoordinate; float p = progress;\n"
                        + " gl_FragColor = uv.y >= p ? from(vec2(uv.x, uv.y - p)) : to(vec2(uv.x, uv.y + 1.0 - p)); }";
            case ZOOM_IN:
                // Dividing by 1 + progress samples the central half at progress 1, a twofold zoom,
                // while crossfading to the second scene.
                return "void main() { vec2 uv = textureCoordinate;\n"
                        + " vec2 zoomed = (uv - 0.5) / (1.0 + progress) + 0.5;\n"
                        + " gl_FragColor = mix(from(zoomed), to(textureCoordinate2), progress); }";
            case CIRCLE_OPEN:
                // The radius grows to 0.75, larger than the corner distance of about 0.707, so the
                // second scene fills the frame by progress 1.
                return "void main() { float d = distance(textureCoordinate, vec2(0.5));\n"
                        + " gl_FragColor = d < progress * 0.75 ? to(textureCoordinate2) : from(textureCoordinate); }";
            case WIPE_RIGHT:
                // The second scene covers the region left of x = progress.
                return "void main() { gl_FragColor = textureCoordinate.x < progress ? to(textureCoordinate2) : from(textureCoordinate); }";
            case SHAKE:
                // About ten horizontal oscillations over progress 0 to 1, each moving by up to 2%
                // of the width.
                return "void main() { float dx = sin(progress * 62.83) * 0.02;\n"
                        + " gl_FragColor = from(vec2(textureCoordinate.x + dx, textureCoordinate.y)); }";
            case FLASH:
                // f rises from 0 to 1 and falls back four times; at each peak the colour is 60%
                // white, and alpha is kept.
                return "void main() { vec4 c = from(textureCoordinate); float f = 1.0 - abs(fract(progress * 4.0) * 2.0 - 1.0);\n"
                        + " gl_FragColor = vec4(mix(c.rgb, vec3(1.0), f * 0.6), c.a); }";
            case ZOOM_PULSE:
                // s swings between 0.9 and 1.1 over about two cycles; values above 1 magnify.
                return "void main() { float s = 1.0 + 0.1 * sin(progress * 12.566);\n"
                        + " gl_FragColor = from((textureCoordinate - 0.5) / s + 0.5); }";
            case RGB_SPLIT:
                // Red is read shifted right and blue shifted left by up to 0.015, while green and
                // alpha come from the unshifted pixel.
                return "void main() { float o = 0.015 * sin(progress * 31.4); vec2 uv = textureCoordinate;\n"
                        + " vec4 c = from(uv); gl_FragColor = vec4(from(uv + vec2(o, 0.0)).r, c.g, from(uv - vec2(o, 0.0)).b, c.a); }";
            case SOUL_OUT:
                // p runs from 0 to 1 twice; an enlarged copy, up to 1.3×, is blended in with a
                // weight falling from 0.4 to 0 as p grows.
                return "void main() { float p = fract(progress * 2.0); vec2 uv = textureCoordinate;\n"
                        + " vec4 c = from(uv); vec4 soul = from((uv - 0.5) / (1.0 + p * 0.3) + 0.5);\n"
                        + " gl_FragColor = mix(c, soul, (1.0 - p) * 0.4); }";
            default:
                return "void main() { gl_FragColor = from(textureCoordinate); }";
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // Looked up after super.onInit has linked the program.
        progressLocation = GLES20.glGetUniformLocation(getProgram(), "progress");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Sends the stored value again now that the program and the location exist.
        setProgress(progress);
    }

    public MagicFilterType getType() {
        return type;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // GPUImage queues the uniform write until the next draw.
        setFloat(progressLocation, progress);
    }
}
