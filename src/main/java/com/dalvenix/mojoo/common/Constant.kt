/*
 * Holds compile-time keys and ids shared across the app: numeric edit-action types, animation
 * names, output format types, string keys, one day in milliseconds and asset paths. Being const,
 * each value is inlined at every use site, so changing one takes effect only where the callers are
 * recompiled.
 */
package com.dalvenix.mojoo.common

object Constant {

    /**
     * Edit-type ids are bare Ints running 0 to 42, so renumbering one changes what already stored
     * or passed values mean.
     */
    const val TYPE_EDIT_ELEMENT = 0
    const val TYPE_EDIT_MAIN_PHOTO = 1
    const val TYPE_EDIT_MAIN_PAGE = 2
    const val TYPE_EDIT_MAIN_AUDIO = 3
    const val TYPE_EDIT_MAIN_TEXT = 4
    const val TYPE_EDIT_MAIN_STICKER = 5
    const val TYPE_EDIT_MAIN_FORMAT = 6
    const val TYPE_EDIT_MAIN_MUSIC = 7
    const val TYPE_EDIT_MAIN_BACKGROUND = 8
    const val TYPE_EDIT_MAIN_TIME_LINE = 9
    const val TYPE_EDIT_MAIN_DELETE_PAGE = 10
    const val TYPE_EDIT_REPLACE = 11
    const val TYPE_EDIT_FIT = 12
    const val TYPE_EDIT_TIME_LINE = 13
    const val TYPE_EDIT_DELETE = 14
    const val TYPE_EDIT_TRIM = 15
    const val TYPE_EDIT_SOUND = 16
    const val TYPE_EDIT_MUSIC = 17
    const val TYPE_EDIT_FROM_DEVICE = 18

    /**
     * Declared out of order but valued 42, one past the last id below (41), so the 0 to 42 range
     * has no gap; a new edit type should take 43, not 19.
     */
    const val TYPE_EDIT_ALIGN = 42



    const val TYPE_EDIT_VOICE = 19
    const val TYPE_EDIT_VOLUME = 20
    const val TYPE_EDIT_COLOR = 21
    const val TYPE_EDIT_SIZE = 22
    const val TYPE_EDIT_STYLE = 23
    const val TYPE_EDIT_FONT = 24
    const val TYPE_EDIT_SPACING = 25
    const val TYPE_EDIT_SHADOW = 26
    const val TYPE_EDIT_DUPLICATE = 27
    const val TYPE_EDIT_IMAGE = 28
    const val TYPE_EDIT_ANIM = 29
    const val TYPE_EDIT_BG_FROM_DEVICE = 30
    const val TYPE_EDIT_BG_COLOR = 31
    const val TYPE_EDIT_TEXT = 32
    const val TYPE_EDIT_STICKER_ANIM = 33
    const val TYPE_EDIT_ANIM_IN = 34
    const val TYPE_EDIT_ANIM_OVERALL = 35
    const val TYPE_EDIT_ANIM_OUT = 36
    const val TYPE_EDIT_MUTE = 37
    const val TYPE_EDIT_FILTER = 38
    const val TYPE_EDIT_EFFECT = 39
    const val TYPE_EDIT_UN_MUTE = 40
    const val TYPE_EDIT_CROP = 41

    /**
     * Each animation value is its own name spelled as a string, so any stored or compared value
     * must match this exact spelling, such as "ANIM_FADE"; ANIMATION_NONE marks the case with no
     * animation.
     */
    const val ANIM_WIGGLE = "ANIM_WIGGLE"
    const val ANIM_BLINK = "ANIM_BLINK"
    const val ANIM_PULSE = "ANIM_PULSE"
    const val ANIM_FADE = "ANIM_FADE"
    const val ANIM_FLOAT = "ANIM_FLOAT"
    const val ANIM_SPIN_LEFT = "ANIM_SPIN_LEFT"
    const val ANIM_SPIN_RIGHT = "ANIM_SPIN_RIGHT"
    const val ANIM_FLICKER = "ANIM_FLICKER"
    const val ANIM_SCALE_BIG = "ANIM_SCALE_BIG"
    const val ANIM_SCALE_SMALL = "ANIM_SCALE_SMALL"
    const val ANIM_SLIDE_UP = "ANIM_SLIDE_UP"
    const val ANIM_SLIDE_DOWN = "ANIM_SLIDE_DOWN"
    const val ANIM_SLIDE_LEFT = "ANIM_SLIDE_LEFT"
    const val ANIM_SLIDE_RIGHT = "ANIM_SLIDE_RIGHT"
    const val ANIMATION_NONE = "ANIMATION_NONE"

    /**
     * Format type ids run 1 to 6 here and continue 7 to 11 below; TYPE_FORMAT, declared between
     * them, is a string key and not part of this numbering.
     */
    const val TYPE_POST = 1
    const val TYPE_SQUARE = 2
    const val TYPE_REEL = 3
    const val TYPE_TIKTOK = 4
    const val TYPE_VIDEO = 5
    const val TYPE_ADS = 6

    const val TYPE_FORMAT = "TYPE_FORMAT"
    const val TYPE_POST_FB = 7
    const val TYPE_YOUTUBE = 8
    const val TYPE_SHORT = 9
    const val TYPE_TWITTER = 10
    const val TYPE_PINTEREST = 11

    const val CATEGORY_AUDIO_SIZE = 8

    /**
     * Key strings equal to their own names, so no two keys here share a value and none matches an
     * animation name above.
     */
    const val ADD_PHOTO_FROM = "ADD_PHOTO_FROM"
    const val WIDTH_TEMPLATE = "WIDTH_TEMPLATE"
    const val HEIGHT_TEMPLATE = "HEIGHT_TEMPLATE"
    const val WIDTH_PHOTO = "WIDTH_PHOTO"
    const val HEIGHT_PHOTO = "HEIGHT_PHOTO"
    const val PATH_IMAGE = "PATH_IMAGE"

    const val COUNT_PAGE = "COUNT_PAGE"

    const val CHECK_IS_POST = "CHECK_IS_POST"

    const val FIRST_LOAD_MUSIC = "FIRST_LOAD_MUSIC"
    const val CHECK_TIME_LOAD = "CHECK_TIME_LOAD"
    const val COUNT_DURATION = "COUNT_DURATION"

    const val SAVE_AUDIO_SELECT = "SAVE_AUDIO_SELECT"

    const val ADD_BACKGROUND = 1

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in Int, but multiplying it by 25 or more
     * days overflows Int unless it is converted to Long first.
     */
    const val TIME_24H = 24 * 60 * 60 * 1000


    const val PATH_ASSETS = "file:///android_asset/"
    const val FOLDER_STICKER = "sticker"
    const val PATH_ICON_TITLE_STICKER = PATH_ASSETS + FOLDER_STICKER + "/a001.png"
    /**
     * Relative path ".mo_art/sticker" with no leading slash; it only locates a folder once a
     * caller joins it to a base directory.
     */
    const val FILE_STICKER = ".mo_art/" + FOLDER_STICKER
}
