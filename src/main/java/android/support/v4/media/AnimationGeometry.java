package android.support.v4.media;

import android.graphics.Path;

/** Outlined arithmetic of the image and overlay animations. */
public final class AnimationGeometry {
    private AnimationGeometry() {
    }

    /** Half of a cell's extent: (end - size * startFraction) / divisor. */
    public static float extentPart(float size, float startFraction, float end, float divisor) {
        return (end - size * startFraction) / divisor;
    }

    /** Lines the path to x at baseY + numerator / denominator. */
    public static void lineToBelow(float numerator, float denominator, float baseY, Path path, float x) {
        path.lineTo(x, baseY + numerator / denominator);
    }
}
