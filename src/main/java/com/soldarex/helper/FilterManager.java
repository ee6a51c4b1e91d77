/*
 * Builds a new GPUImage filter for a filter type on each request. Colour looks come from a static
 * table filled once at class load with four numbers per type; lookMatrix turns those numbers into
 * a 4×4 colour matrix, and the strength value sets how much of it the colour-matrix filter
 * applies. Types without a look go through a switch to GPUImage's own filters, to pairs of them
 * grouped, or to RepeatFilter, a small shader that tiles the picture. Any other type gets a plain
 * pass-through filter. init must run before getInstance returns anything other than null.
 */
package com.soldarex.helper;

import android.content.Context;

import com.zalribex.helper.MagicFilterType;

import java.util.EnumMap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Makes the GPUImage filter for each filter type of the filter catalogue. The colour looks are
 * colour matrices made from a tint and a saturation; the other filters are GPUImage's own.
 */
public class FilterManager {

    /**
     * Set once by init and not cleared in this class.
     */
    private static FilterManager instance;

    /**
     * Red, green and blue gain, then saturation (1 keeps it), for each colour look.
     */
    private static final EnumMap<MagicFilterType, float[]> LOOKS = new EnumMap<>(MagicFilterType.class);

    static {
        // Example: a red gain of 1.12 and a blue gain of 0.9 warm the picture, and a saturation of
        // 1.1 makes its colours slightly stronger.
        look(MagicFilterType.AFTERGLOW, 1.12f, 1.0f, 0.9f, 1.1f);
        look(MagicFilterType.ALICE_IN_WONDERLAND, 1.0f, 0.95f, 1.12f, 1.2f);
        look(MagicFilterType.AMBERS, 1.15f, 1.0f, 0.75f, 1.0f);
        look(MagicFilterType.AUGUST_MARCH, 1.05f, 1.02f, 0.85f, 0.85f);
        look(MagicFilterType.AURORA, 0.9f, 1.1f, 1.1f, 1.15f);
        look(MagicFilterType.BABY_FACE, 1.08f, 1.0f, 1.0f, 0.8f);
        look(MagicFilterType.BLOOD_ORANGE, 1.2f, 0.9f, 0.8f, 1.2f);
        look(MagicFilterType.BLUE_POPPIES, 0.9f, 0.95f, 1.2f, 1.1f);
        look(MagicFilterType.BLUE_YELLOW_FIELD, 1.05f, 1.05f, 1.1f, 1.25f);
        look(MagicFilterType.CAROUSEL, 1.1f, 0.95f, 1.05f, 1.3f);
        look(MagicFilterType.COLD_DESERT, 0.95f, 1.0f, 1.08f, 0.7f);
        look(MagicFilterType.COLD_HEART, 0.85f, 0.95f, 1.15f, 0.9f);
        look(MagicFilterType.COUNTRY, 1.05f, 1.05f, 0.9f, 0.9f);
        look(MagicFilterType.DIGITAL_FILM, 1.0f, 1.05f, 0.95f, 1.1f);
        // All gains are 1, so this look only halves the saturation.
        look(MagicFilterType.DOCUMENTARY, 1.0f, 1.0f, 1.0f, 0.5f);
        look(MagicFilterType.FOGY_BLUE, 0.9f, 1.0f, 1.1f, 0.6f);
        look(MagicFilterType.FRESH_BLUE, 0.9f, 1.05f, 1.2f, 1.2f);
        look(MagicFilterType.GHOSTS_IN_YOUR_HEADY, 0.95f, 1.0f, 1.0f, 0.4f);
        look(MagicFilterType.GOLDEN_HOUR, 1.2f, 1.05f, 0.8f, 1.15f);
        look(MagicFilterType.GOOD_LUCK_CHARM, 1.0f, 1.12f, 0.95f, 1.1f);
        look(MagicFilterType.GREEN_ENVY, 0.9f, 1.2f, 0.9f, 1.1f);
        look(MagicFilterType.HUMMING_BIRDS, 1.05f, 1.1f, 1.0f, 1.2f);
        look(MagicFilterType.KISS_KISS, 1.15f, 0.95f, 1.05f, 1.1f);
        look(MagicFilterType.LEFT_HAND_BLUES, 0.85f, 0.9f, 1.15f, 0.8f);
        look(MagicFilterType.LIGHT_PARADES, 1.1f, 1.1f, 1.1f, 1.3f);
        look(MagicFilterType.LULLABYE, 1.05f, 1.0f, 1.05f, 0.7f);
        look(MagicFilterType.MOTH_WINGS, 1.0f, 0.98f, 0.92f, 0.6f);
        look(MagicFilterType.MYSTERY, 0.85f, 0.9f, 1.0f, 0.8f);
        look(MagicFilterType.OLD_POSTCARDS, 1.1f, 1.0f, 0.8f, 0.6f);
        look(MagicFilterType.PEACOCK_FEATHERS, 0.9f, 1.1f, 1.1f, 1.3f);
        look(MagicFilterType.PISTOL, 1.05f, 1.0f, 0.95f, 0.75f);
        look(MagicFilterType.RAGDOLL, 1.1f, 1.0f, 1.0f, 0.85f);
        look(MagicFilterType.ROSE_THORNS_TWO, 1.15f, 0.9f, 1.0f, 1.0f);
        look(MagicFilterType.SNOW_WHITE, 1.1f, 1.1f, 1.15f, 0.7f);
        look(MagicFilterType.SPARKS, 1.15f, 1.1f, 0.9f, 1.25f);
        look(MagicFilterType.TOES_IN_THE_OCEAN, 0.9f, 1.05f, 1.15f, 1.05f);
        look(MagicFilterType.TONE_LEMON, 1.05f, 1.12f, 0.8f, 1.1f);
        look(MagicFilterType.WILD_AT_HEART, 1.2f, 0.95f, 0.95f, 1.3f);
        look(MagicFilterType.WINDOW_WARMTH, 1.12f, 1.05f, 0.9f, 1.0f);
        // Red is boosted while green and blue drop to 70%, and saturation is halved, giving a
        // washed-out red cast.
        look(MagicFilterType.HORROR, 1.25f, 0.7f, 0.7f, 0.5f);
        look(MagicFilterType.ORANGE, 1.2f, 0.95f, 0.65f, 1.1f);
        look(MagicFilterType.SLIM_BLUE, 0.8f, 0.9f, 1.2f, 1.0f);
    }

    /**
     * A second put for the same type would replace the first; each type is listed once above.
     */
    private static void look(MagicFilterType type, float r, float g, float b, float saturation) {
        LOOKS.put(type, new float[]{r, g, b, saturation});
    }

    /**
     * Instances come only from init.
     */
    private FilterManager() {
    }

    /**
     * The filters need no context of their own; the first call makes the one instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new FilterManager();
        }
    }

    /**
     * Null before init.
     */
    public static FilterManager getInstance() {
        return instance;
    }

    /**
     * The filter at full strength; NONE and every type that is no filter pass the image through.
     */
    public GPUImageFilter getFilter(MagicFilterType type, Context context) {
        // The context is not used; this is the same filter as strength 1.
        return getFilter(type, 1f);
    }

    /**
     * The filter at strength value, from 0 (no change) to 1; only the colour looks and the
     * adjustable filters follow it.
     */
    public GPUImageFilter getFilter(MagicFilterType type, float value) {
        // Checked before the switch, so the switch only handles types with no look.
        float[] look = LOOKS.get(type);
        if (look != null) {
            // The colour-matrix filter blends the original with the matrix result by this
            // intensity: 0 leaves the picture unchanged and 1 applies the full look.
            return new GPUImageColorMatrixFilter(value, lookMatrix(look));
        }
        switch (type) {
            case ACID:
                // Hue turns 180° at full strength and 90° at 0.5.
                return new GPUImageHueFilter(180f * value);
            case BLUR:
                return new GPUImageGaussianBlurFilter(2f * value);
            case BLUR_COLORFUL:
                // Runs the blur, then the saturation; at strength 1 the saturation is doubled.
                return group(new GPUImageGaussianBlurFilter(1.5f * value), new GPUImageSaturationFilter(1f + value));
            case CARTOON:
                // This and the other filters built without value ignore the strength.
                return new GPUImageToonFilter();
            case DEFORM:
                // A swirl of radius 0.5 around the centre, whose angle grows with the strength.
                return new GPUImageSwirlFilter(0.5f, value, new android.graphics.PointF(0.5f, 0.5f));
            case FILL_COLOR:
                return new GPUImageFalseColorFilter();
            case GRAY:
                return new GPUImageGrayscaleFilter();
            case GRAY_WAVES:
                // Tints toward the colour (0.6, 0.45, 0.3) with the strength as intensity.
                return new GPUImageMonochromeFilter(value, new float[]{0.6f, 0.45f, 0.3f, 1f});
            case MORE_POINT:
                return new GPUImageHalftoneFilter(0.01f);
            case NEGATIVE:
                return new GPUImageColorInvertFilter();
            case NOSTALGIC:
                return new GPUImageSepiaToneFilter(value);
            case OVERLAY:
                // Haze distance reaches 0.2 at full strength, with a slope of 0.
                return new GPUImageHazeFilter(0.2f * value, 0f);
            case POST_GLOW:
                // A fixed blur, then brightness raised by up to 0.15.
                return group(new GPUImageGaussianBlurFilter(1f), new GPUImageBrightnessFilter(0.15f * value));
            case ROTATE_POINT:
                // A bulge of radius 0.25 at the centre, scaled by up to 0.5.
                return new GPUImageBulgeDistortionFilter(0.25f, 0.5f * value, new android.graphics.PointF(0.5f, 0.5f));
            case SKETCH_ONE:
                return new GPUImageSketchFilter();
            case SLIM_SHADOW:
                // Shadows lift by up to 0.5 while highlights stay at 1.
                return new GPUImageHighlightShadowFilter(0.5f * value, 1f);
            case VIGNETTER:
                // A black vignette fading from 0.3 to 0.75 of the distance from the centre; the
                // strength is ignored.
                return new GPUImageVignetteFilter(new android.graphics.PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f);
            case VINTAGE:
                // A sepia tone of up to 0.6, then a wider fixed vignette.
                return group(new GPUImageSepiaToneFilter(0.6f * value), new GPUImageVignetteFilter(
                        new android.graphics.PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.4f, 0.8f));
            case VSPISHKA:
                // GPUImage scales colours by 2 to the power of the exposure, so strength 1 doubles
                // the brightness.
                return new GPUImageExposureFilter(value);
            case WHITE_BALANCER:
                // Temperature runs from 5000 at strength 0 to 6500 at strength 1, with no tint.
                return new GPUImageWhiteBalanceFilter(5000f + 1500f * value, 0f);
            case BITMAP_ON_BITMAP:
                return new GPUImagePixelationFilter();
            case STORY_BOARD_EFFECTS:
                // Six levels per colour channel.
                return new GPUImagePosterizeFilter(6);
            case SLIM_REPEAT_4:
                // Columns by rows: 2 × 2 gives four copies.
                return new RepeatFilter(2f, 2f);
            case SLIM_SPLIT_5:
                // One column and five rows: the picture repeats five times along the texture's y
                // axis.
                return new RepeatFilter(1f, 5f);
            case SLIM_SPLIT_3:
                return new RepeatFilter(1f, 3f);
            case SLIM_SPLIT_1:
                return new RepeatFilter(2f, 1f);
            case SLIM_SPLIT_2:
                return new RepeatFilter(1f, 2f);
            case REPEAT:
                // 3 × 3 gives nine copies.
                return new RepeatFilter(3f, 3f);
            case PREVIEW_SHADER:
            default:
                // PREVIEW_SHADER and every type not handled above get the pass-through filter.
                return new GPUImageFilter();
        }
    }

    /**
     * The filters run in argument order; each call builds a new group.
     */
    private static GPUImageFilter group(GPUImageFilter... filters) {
        GPUImageFilterGroup group = new GPUImageFilterGroup();
        for (GPUImageFilter filter : filters) {
            group.addFilter(filter);
        }
        return group;
    }

    /**
     * Gains the channels, then moves each pixel away from (or toward) its grey by the saturation.
     */
    static float[] lookMatrix(float[] look) {
        float s = look[3];
        // These weights sum to 1, so each row of sat sums to 1 and a grey pixel keeps its value
        // before the gains.
        float lr = 0.299f * (1 - s);
        float lg = 0.587f * (1 - s);
        float lb = 0.114f * (1 - s);
        // With s = 1, sat is the identity and only the gains act; with s = 0, every row is (0.299,
        // 0.587, 0.114), giving grey.
        float[][] sat = {
                {lr + s, lg, lb},
                {lr, lg + s, lb},
                {lr, lg, lb + s}};
        // A 4×4 matrix whose fourth row and column stay zero, except [15].
        float[] matrix = new float[16];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // The shader computes colour * matrix, so matrix[row * 4 + col] is output row's
                // share of input col.
                matrix[row * 4 + col] = sat[row][col] * look[col];
            }
        }
        // Passes alpha through; left at zero, the output would be fully transparent.
        matrix[15] = 1f;
        return matrix;
    }

    /**
     * Tiles the picture columns by rows times.
     */
    static class RepeatFilter extends GPUImageFilter {
        /**
         * fract wraps the scaled coordinate: with tiles (2, 2), x = 0.75 becomes 1.5 and then 0.5,
         * so the second tile repeats the first.
         */
        private static final String SHADER = "precision highp float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform vec2 tiles;\n"
                + "void main() { gl_FragColor = texture2D(inputImageTexture, fract(textureCoordinate * tiles)); }";
        /**
         * Columns along x, rows along y.
         */
        private final float[] tiles;
        private int tilesLocation;

        RepeatFilter(float columns, float rows) {
            super(NO_FILTER_VERTEX_SHADER, SHADER);
            tiles = new float[]{columns, rows};
        }

        @Override
        public void onInit() {
            super.onInit();
            // Looked up after super.onInit has built the program.
            tilesLocation = android.opengl.GLES20.glGetUniformLocation(getProgram(), "tiles");
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            // GPUImage queues the setter to run before the next draw, once the location is known.
            setFloatVec2(tilesLocation, tiles);
        }
    }
}
