/*
 * Draws random floats between two bounds from one shared Random instance.
 */
package com.js.mojoanimate.utils;

import java.util.Random;

public final class RandomUtil {
    public static final Random random = new Random();
    public static float randomBetween(float a, float b) {
        float min = Math.min(a, b);
        float max = Math.max(a, b);
        float diff = max - min;
        // nextFloat is in [0, 1), so randomBetween(5, 2) scales it by 3 and adds 2, giving values
        // from 2 toward 5.
        return random.nextFloat() * diff + min;
    }
}
