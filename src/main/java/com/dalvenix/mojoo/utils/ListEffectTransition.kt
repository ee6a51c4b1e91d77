/*
 * Builds the fixed catalogue of filter choices offered to the user. Each Filter pairs a numeric
 * id, a display name and the string form of a MagicFilterType constant, which identifies the
 * effect to apply. Ids run consecutively from 1001 to 1071 in list order, so the nth entry has id
 * 1000 + n. There are 71 entries in all, and a fresh list is built on every call.
 */
package com.dalvenix.mojoo.utils

import com.dalvenix.mojoo.data.model.Filter
import com.zalribex.helper.MagicFilterType

/**
 * Holds no state, so calling listFilter repeatedly is cheap to reason about: each call allocates
 * new Filter objects. The caller may sort, filter or remove items from the returned list without
 * affecting later calls.
 */
object ListEffectTransition {
    /**
     * The return type is the mutable ArrayList, so screens can modify their own copy directly. Ids
     * are unique within the list, which makes the id usable as a stable key, for example a
     * selected id of 1046 always maps back to the entry named "Gray" built from
     * MagicFilterType.GRAY.
     */
    fun listFilter() : ArrayList<Filter>{
        // Display names are not always derived from the constant names. For example, "Good Luck"
        // maps to GOOD_LUCK_CHARM, "PeaCock" to PEACOCK_FEATHERS and "Lull A Bye" to LULLABYE, so
        // code that resolves an effect should read the third field, not the name. The alphabetical
        // order holds only within runs: entries 1001 to 1039 go from "Afterglow" to "Window
        // Warmth", entries 1040 to 1063 restart at "Acid", and 1064 to 1071 follow no alphabetical
        // order. Appending a filter at the end with id 1072 keeps the n to 1000 + n relation
        // intact, while inserting one in the middle would break it.
        val listFilter = arrayListOf<Filter>(
            Filter(1001, "Afterglow", MagicFilterType.AFTERGLOW.toString()),
            Filter(1002, "Alice", MagicFilterType.ALICE_IN_WONDERLAND.toString()),
            Filter(1003, "Amber", MagicFilterType.AMBERS.toString()),
            Filter(1004, "August March", MagicFilterType.AUGUST_MARCH.toString()),
            Filter(1005, "Aurora", MagicFilterType.AURORA.toString()),
            Filter(1006, "Baby Face", MagicFilterType.BABY_FACE.toString()),
            Filter(1007, "Blood Orange", MagicFilterType.BLOOD_ORANGE.toString()),
            Filter(1008, "Blue Poppies", MagicFilterType.BLUE_POPPIES.toString()),
            Filter(1009, "Blue Yellow Field", MagicFilterType.BLUE_YELLOW_FIELD.toString()),
            Filter(1010, "Carousel", MagicFilterType.CAROUSEL.toString()),
            Filter(1011, "Cold Desert", MagicFilterType.COLD_DESERT.toString()),
            Filter(1012, "Cold Heart", MagicFilterType.COLD_HEART.toString()),
            Filter(1013, "Country", MagicFilterType.COUNTRY.toString()),
            Filter(1014, "Digital Film", MagicFilterType.DIGITAL_FILM.toString()),
            Filter(1015, "Documentary", MagicFilterType.DOCUMENTARY.toString()),
            Filter(1016, "Fogy Blue", MagicFilterType.FOGY_BLUE.toString()),
            Filter(1017, "Fresh Blue", MagicFilterType.FRESH_BLUE.toString()),
            Filter(1018, "Ghost In Your Heady", MagicFilterType.GHOSTS_IN_YOUR_HEADY.toString()),
            Filter(1019, "Golden Hour", MagicFilterType.GOLDEN_HOUR.toString()),
            Filter(1020, "Good Luck", MagicFilterType.GOOD_LUCK_CHARM.toString()),
            Filter(1021, "Green Envy", MagicFilterType.GREEN_ENVY.toString()),
            Filter(1022, "Humming Birds", MagicFilterType.HUMMING_BIRDS.toString()),
            Filter(1023, "Kiss Kiss", MagicFilterType.KISS_KISS.toString()),
            Filter(1024, "Left Hand Blue", MagicFilterType.LEFT_HAND_BLUES.toString()),
            Filter(1025, "Light Parade", MagicFilterType.LIGHT_PARADES.toString()),
            Filter(1026, "Lull A Bye", MagicFilterType.LULLABYE.toString()),
            Filter(1027, "Moth Wings", MagicFilterType.MOTH_WINGS.toString()),
            Filter(1028, "Mystery", MagicFilterType.MYSTERY.toString()),
            Filter(1029, "Old Postcards", MagicFilterType.OLD_POSTCARDS.toString()),
            Filter(1030, "PeaCock", MagicFilterType.PEACOCK_FEATHERS.toString()),
            Filter(1031, "Pistol", MagicFilterType.PISTOL.toString()),
            Filter(1032, "Rag Doll", MagicFilterType.RAGDOLL.toString()),
            Filter(1033, "Rose Thorn Two", MagicFilterType.ROSE_THORNS_TWO.toString()),
            Filter(1034, "Snow White", MagicFilterType.SNOW_WHITE.toString()),
            Filter(1035, "Sparks", MagicFilterType.SPARKS.toString()),
            Filter(1036, "Toes In The Ocean", MagicFilterType.TOES_IN_THE_OCEAN.toString()),
            Filter(1037, "Tone Lemon", MagicFilterType.TONE_LEMON.toString()),
            Filter(1038, "Wild At Heart", MagicFilterType.WILD_AT_HEART.toString()),
            Filter(1039, "Window Warmth", MagicFilterType.WINDOW_WARMTH.toString()),
            Filter(1040, "Acid", MagicFilterType.ACID.toString()),
            Filter(1041, "Blur", MagicFilterType.BLUR.toString()),
            Filter(1042, "Blur Colorful", MagicFilterType.BLUR_COLORFUL.toString()),
            Filter(1043, "Cartoon", MagicFilterType.CARTOON.toString()),
            Filter(1044, "Deform", MagicFilterType.DEFORM.toString()),
            Filter(1045, "Fill Color", MagicFilterType.FILL_COLOR.toString()),
            Filter(1046, "Gray", MagicFilterType.GRAY.toString()),
            Filter(1047, "Gray Waves", MagicFilterType.GRAY_WAVES.toString()),
            Filter(1048, "Horror", MagicFilterType.HORROR.toString()),
            Filter(1049, "More Point", MagicFilterType.MORE_POINT.toString()),
            Filter(1050, "Negative", MagicFilterType.NEGATIVE.toString()),
            Filter(1051, "Nostalgic", MagicFilterType.NOSTALGIC.toString()),
            Filter(1052, "Orange", MagicFilterType.ORANGE.toString()),
            Filter(1053, "Overlay", MagicFilterType.OVERLAY.toString()),
            Filter(1054, "Post Glow", MagicFilterType.POST_GLOW.toString()),
            Filter(1055, "Preview Shader", MagicFilterType.PREVIEW_SHADER.toString()),
            Filter(1056, "Rotate Point", MagicFilterType.ROTATE_POINT.toString()),
            Filter(1057, "Sketch one", MagicFilterType.SKETCH_ONE.toString()),
            Filter(1058, "Slim Blue", MagicFilterType.SLIM_BLUE.toString()),
            Filter(1059, "Slim Shadow", MagicFilterType.SLIM_SHADOW.toString()),
            Filter(1060, "Vigneter", MagicFilterType.VIGNETTER.toString()),
            Filter(1061, "Vintage", MagicFilterType.VINTAGE.toString()),
            Filter(1062, "Vsphika", MagicFilterType.VSPISHKA.toString()),
            Filter(1063, "White Balancer", MagicFilterType.WHITE_BALANCER.toString()),
            Filter(1064, "Bitmap on Bitmap", MagicFilterType.BITMAP_ON_BITMAP.toString()),
            Filter(1065, "Story Board", MagicFilterType.STORY_BOARD_EFFECTS.toString()),
            Filter(1066, "Slim Repeat 4", MagicFilterType.SLIM_REPEAT_4.toString()),
            Filter(1067, "Slim split 5", MagicFilterType.SLIM_SPLIT_5.toString()),
            Filter(1068, "Slim split 3", MagicFilterType.SLIM_SPLIT_3.toString()),
            Filter(1069, "Slim split 1", MagicFilterType.SLIM_SPLIT_1.toString()),
            Filter(1070, "Slim split2", MagicFilterType.SLIM_SPLIT_2.toString()),
            Filter(1071, "Repeat", MagicFilterType.REPEAT.toString()),
        )
        // The list is returned as built, in declaration order, and no entry is added or removed
        // conditionally. Every caller therefore sees the same 71 filters in the same sequence,
        // ending with "Repeat" at id 1071.
        return listFilter
    }
}
