package com.zalribex.model;

/**
 * When one effect or filter plays on the template's timeline, over [timeStart, timeEnd), and at
 * what strength (0 to 1).
 */
public class TimeFilter {
    private final AnimationType animationType;
    private final int timeStart;
    private final int timeEnd;
    private final float value;

    public TimeFilter(AnimationType animationType, float value) {
        this.animationType = animationType;
        this.timeStart = animationType.getTimeDelay();
        this.timeEnd = animationType.getTimeDelay() + animationType.getTimeAnimation();
        this.value = value;
    }

    public boolean contains(int time) {
        return time >= timeStart && time < timeEnd;
    }

    public float progressAt(int time) {
        return animationType.progressAt(time);
    }

    public AnimationType getAnimationType() {
        return animationType;
    }

    public float getValue() {
        return value;
    }
}
