/*
 * String keys for animation phases (none, in, out, overall) and for single effects: four slides,
 * blink, fade, pulse, float, flicker, wiggle, two spins and two scales.
 */
package com.js.mojoanimate.common;

public class AnimationType {
    /**
     * Phase keys; each value is the same text as its constant name, so they can be compared as
     * plain strings.
     */
    public static final String ANIMATION_NONE = "ANIMATION_NONE";
    public static final String ANIMATION_IN = "ANIMATION_IN";
    public static final String ANIMATION_OUT = "ANIMATION_OUT";
    public static final String ANIMATION_OVERALL = "ANIMATION_OVERALL";

    /**
     * Effect keys, grouped as slides, attention effects, and rotation or scale effects.
     */
    public static final String ANIM_SLIDE_LEFT = "ANIM_SLIDE_LEFT";
    public static final String ANIM_SLIDE_RIGHT = "ANIM_SLIDE_RIGHT";
    public static final String ANIM_SLIDE_UP = "ANIM_SLIDE_UP";
    public static final String ANIM_SLIDE_DOWN = "ANIM_SLIDE_DOWN";

    public static final String ANIM_BLINK = "ANIM_BLINK";
    public static final String ANIM_FADE = "ANIM_FADE";
    public static final String ANIM_PULSE = "ANIM_PULSE";
    public static final String ANIM_FLOAT = "ANIM_FLOAT";
    public static final String ANIM_FLICKER = "ANIM_FLICKER";

    public static final String ANIM_WIGGLE = "ANIM_WIGGLE";
    public static final String ANIM_SPIN_LEFT = "ANIM_SPIN_LEFT";
    public static final String ANIM_SPIN_RIGHT = "ANIM_SPIN_RIGHT";
    public static final String ANIM_SCALE_SMALL = "ANIM_SCALE_SMALL";
    public static final String ANIM_SCALE_BIG = "ANIM_SCALE_BIG";

}
