package com.google.firebase.remoteconfig;

/** The staggered text timing of {@link StaggerTiming} under the names that SwipeOverlayText calls. */
public final class TextTiming {
    private TextTiming() {
    }

    public static float totalDuration(float count, float mostCount, float one, float itemTime, float divisor) {
        return StaggerTiming.totalDuration(count, mostCount, one, itemTime, divisor);
    }

    public static float clipWidth(float index, float stagger, float mostCount, float elapsed, float rate) {
        return StaggerTiming.staggeredValue(index, stagger, mostCount, elapsed, rate);
    }
}
