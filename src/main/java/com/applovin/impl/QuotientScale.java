package com.applovin.impl;

/** value / divisor * scale + offset (an outlined helper of the engine and the timeline). */
public final class QuotientScale {
    private QuotientScale() {
    }

    public static float apply(float value, float divisor, float scale, float offset) {
        return value / divisor * scale + offset;
    }
}
