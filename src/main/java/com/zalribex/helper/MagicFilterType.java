package com.zalribex.helper;

/**
 * Every filter, effect and transition an effect template can name. Templates and the catalogues
 * store the constant's name, so a constant must keep its name once published.
 */
public enum MagicFilterType {
    NONE,

    // Colour looks (ListEffectTransition ids 1001 to 1039).
    AFTERGLOW, ALICE_IN_WONDERLAND, AMBERS, AUGUST_MARCH, AURORA, BABY_FACE, BLOOD_ORANGE,
    BLUE_POPPIES, BLUE_YELLOW_FIELD, CAROUSEL, COLD_DESERT, COLD_HEART, COUNTRY, DIGITAL_FILM,
    DOCUMENTARY, FOGY_BLUE, FRESH_BLUE, GHOSTS_IN_YOUR_HEADY, GOLDEN_HOUR, GOOD_LUCK_CHARM,
    GREEN_ENVY, HUMMING_BIRDS, KISS_KISS, LEFT_HAND_BLUES, LIGHT_PARADES, LULLABYE, MOTH_WINGS,
    MYSTERY, OLD_POSTCARDS, PEACOCK_FEATHERS, PISTOL, RAGDOLL, ROSE_THORNS_TWO, SNOW_WHITE, SPARKS,
    TOES_IN_THE_OCEAN, TONE_LEMON, WILD_AT_HEART, WINDOW_WARMTH,

    // Image filters (ids 1040 to 1071).
    ACID, BLUR, BLUR_COLORFUL, CARTOON, DEFORM, FILL_COLOR, GRAY, GRAY_WAVES, HORROR, MORE_POINT,
    NEGATIVE, NOSTALGIC, ORANGE, OVERLAY, POST_GLOW, PREVIEW_SHADER, ROTATE_POINT, SKETCH_ONE,
    SLIM_BLUE, SLIM_SHADOW, VIGNETTER, VINTAGE, VSPISHKA, WHITE_BALANCER, BITMAP_ON_BITMAP,
    STORY_BOARD_EFFECTS, SLIM_REPEAT_4, SLIM_SPLIT_5, SLIM_SPLIT_3, SLIM_SPLIT_1, SLIM_SPLIT_2,
    REPEAT,

    // Effects (the effect catalogue): they change over their time on the timeline.
    SHAKE, FLASH, ZOOM_PULSE, RGB_SPLIT, SOUL_OUT,

    // Transitions (the transition catalogue): they lead from one scene into the next.
    FADE, SLIDE_LEFT, SLIDE_RIGHT, SLIDE_UP, SLIDE_DOWN, ZOOM_IN, CIRCLE_OPEN, WIPE_RIGHT;

    public boolean isTransition() {
        return ordinal() >= FADE.ordinal();
    }

    public boolean isEffect() {
        return ordinal() >= SHAKE.ordinal() && ordinal() < FADE.ordinal();
    }
}
