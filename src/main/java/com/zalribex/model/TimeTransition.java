package com.zalribex.model;

/**
 * When one transition plays: from scene posScene into the next one, over [timeStart, timeEnd) on
 * the template's timeline.
 */
public class TimeTransition {
    private final int posScene;
    private final int timeStart;
    private final int timeEnd;
    private final AnimationType animationType;

    public TimeTransition(int posScene, int timeStart, int timeEnd, AnimationType animationType) {
        this.posScene = posScene;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.animationType = animationType;
    }

    public boolean contains(int time) {
        return time >= timeStart && time < timeEnd;
    }

    /**
     * 0 at timeStart, rising to 1 at timeEnd; for example 0.5 at 2500 for [2000, 3000).
     */
    public float progressAt(int time) {
        if (timeEnd <= timeStart) {
            return 1f;
        }
        return Math.max(0f, Math.min(1f, (time - timeStart) / (float) (timeEnd - timeStart)));
    }

    public int getPosScene() {
        return posScene;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }
}
