package com.google.firebase.remoteconfig;

/** Shared arithmetic of the staggered text animations (an outlined helper of the engine). */
public final class StaggerTiming {
    private StaggerTiming() {
    }

    /**
     * Value reached by one staggered item: item index times stagger, over mostCount, is its start
     * time; elapsed past that start, times rate. The first two factors can come in either order.
     */
    public static float staggeredValue(float index, float stagger, float mostCount, float elapsed, float rate) {
        return (elapsed - index * stagger / mostCount) * rate;
    }

    /**
     * Total time of count staggered items: (count + mostCount - one) * itemTime / divisor, which
     * with divisor mostCount is the last item's start plus one item's time.
     */
    public static float totalDuration(float count, float mostCount, float one, float itemTime, float divisor) {
        return (count + mostCount - one) * itemTime / divisor;
    }
}
