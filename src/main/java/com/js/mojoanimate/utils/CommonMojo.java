/*
 * Holds shared numeric and string constants, plus checkRepeat, the only mutable field, a static
 * flag that every reader sees as soon as it changes.
 */
package com.js.mojoanimate.utils;

public class CommonMojo {
    public static final float MAX_SCALE = 3f;
    public static final int MIN_TEXT_SIZE = 12;
    public static final int MIN_DURATION = 200;
    public static final int MIN_FRAME = 166;
    public static final int FRAME_RATE = 30;
    public static final int FRAME_RATE_GLITCH = 15;
    public static final int TIME_FRAME_GLITCH = 66;
    /**
     * 33 is 1000/30 truncated, matching FRAME_RATE, just as TIME_FRAME_GLITCH 66 is 1000/15
     * truncated, matching FRAME_RATE_GLITCH.
     */
    public static final int TIME_FRAME = 33;
    public static final int TIME_ALPHA = 500;
    public static final int TIME_DELAY_ALPHA = 1500;
    public static boolean checkRepeat = false;
    public static final String ACTION_TEXT_SIZE_CHANGE = "action_text_size_change";
    public static final String TEXT_SIZE_CHANGE = "text_size_change";
}
