package com.applovin.impl;

/** value / divisor * scale + offset (an outlined helper of the engine and the timeline). */
public final class Y_2 {
    private Y_2() {
    }

    public static float b(float value, float divisor, float scale, float offset) {
        return value / divisor * scale + offset;
    }
}
