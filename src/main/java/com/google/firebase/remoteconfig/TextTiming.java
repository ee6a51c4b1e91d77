package com.google.firebase.remoteconfig;

/** The staggered text timing of {@link a_2} under the names that SwipeOverlayText calls. */
public final class TextTiming {
    private TextTiming() {
    }

    public static float totalDuration(float count, float mostCount, float one, float itemTime, float divisor) {
        return a_2.e(count, mostCount, one, itemTime, divisor);
    }

    public static float clipWidth(float index, float stagger, float mostCount, float elapsed, float rate) {
        return a_2.a(index, stagger, mostCount, elapsed, rate);
    }
}
