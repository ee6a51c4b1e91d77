/*
 * Builds the item lists that an editor's tool menus and animation pickers display, creating a new
 * ArrayList on each call. Edit-tool functions use the Context to load each drawable and label
 * string and pair them with an integer code in ItemEdit. Most of them build a fixed full list and
 * then remove or insert entries by position according to boolean flags, so the order of those add,
 * remove and insert calls decides which entry goes. The animation pickers instead pair private
 * parallel arrays index by index and pass a drawable resource id with a null first argument. The
 * other shared state is in those private arrays, which the code never writes to.
 */
package com.dalvenix.mojoo.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.common.models.ItemEdit

/**
 * Suppresses the compat lint check for every Context.getDrawable call in this object.
 */
@SuppressLint("UseCompatLoadingForDrawables")
object TypeEdit {

    /**
     * Icons for the entry-animation picker; slot i pairs with slot i of animTypes, and both hold
     * 11 entries, with slot 0 being the no-animation choice.
     */
    private val animDrawables = intArrayOf(
        R.drawable.ic_v2_none,
        R.drawable.ic_ani_fade,
        R.drawable.ic_ani_scale_small,
        R.drawable.ic_ani_scale_large,
        R.drawable.ic_ani_spin_right,
        R.drawable.ic_ani_spin_left,
        R.drawable.ic_ani_flicker,
        R.drawable.ic_ani_slide_left,
        R.drawable.ic_ani_slide_right,
        R.drawable.ic_ani_slidedown,
        R.drawable.ic_ani_slideup,
    )
    /**
     * Type keys for the entry-animation picker. listAnimationInPic iterates over
     * animDrawables.indices, so this array must be at least as long as animDrawables or the lookup
     * throws ArrayIndexOutOfBoundsException; any extra keys would be skipped.
     */
    private val animTypes = arrayOf(
        "ANIMATION_NONE",
        "ANIM_FADE",
        "ANIM_SCALE_SMALL",
        "ANIM_SCALE_BIG",
        "ANIM_SPIN_RIGHT",
        "ANIM_SPIN_LEFT",
        "ANIM_FLICKER",
        "ANIM_SLIDE_LEFT",
        "ANIM_SLIDE_RIGHT",
        "ANIM_SLIDE_DOWN",
        "ANIM_SLIDE_UP",
    )

    /**
     * Zips animDrawables with animTypes into 11 ItemEdit entries, passing null as the first
     * argument and the drawable resource id as the third. Example: i = 3 gives ItemEdit(null,
     * "ANIM_SCALE_BIG", R.drawable.ic_ani_scale_large).
     */
    fun listAnimationInPic(): ArrayList<ItemEdit> {
        val list = ArrayList<ItemEdit>()

        for (i in animDrawables.indices) {
            list.add(ItemEdit(null, animTypes[i], animDrawables[i]))
        }

        return list
    }

    /**
     * Exit-animation icons, kept in the same slot order as the entry list so the same index maps
     * to the same type key in both pickers.
     */
    private val animOutDrawables = intArrayOf(
        R.drawable.ic_v2_none,
        R.drawable.ic_ani_out_fade,
        R.drawable.ic_ani_out_scale_small,
        R.drawable.ic_ani_out_scale_large,
        R.drawable.ic_ani_out_spin_right,
        R.drawable.ic_ani_out_spin_left,
        R.drawable.ic_ani_out_flicker,
        R.drawable.ic_ani_out_slide_left,
        R.drawable.ic_ani_out_slide_right,
        R.drawable.ic_ani_out_slide_down,
        R.drawable.ic_ani_out_slide_up,
    )
    /**
     * Holds the same 11 keys in the same order as animTypes; only the paired icons differ.
     */
    private val animOutTypes = arrayOf(
        "ANIMATION_NONE",
        "ANIM_FADE",
        "ANIM_SCALE_SMALL",
        "ANIM_SCALE_BIG",
        "ANIM_SPIN_RIGHT",
        "ANIM_SPIN_LEFT",
        "ANIM_FLICKER",
        "ANIM_SLIDE_LEFT",
        "ANIM_SLIDE_RIGHT",
        "ANIM_SLIDE_DOWN",
        "ANIM_SLIDE_UP",
    )

    /**
     * Same zip as listAnimationInPic but over the exit arrays; the length rule between
     * animOutDrawables and animOutTypes applies the same way.
     */
    fun listAnimationOutPic(): ArrayList<ItemEdit> {
        val list = ArrayList<ItemEdit>()

        for (i in animOutDrawables.indices) {
            list.add(ItemEdit(null, animOutTypes[i], animOutDrawables[i]))
        }

        return list
    }

    /**
     * Seven overall-animation icons paired by index with animOverAllTypes; apart from slot 0 and
     * the two spin keys, this key set differs from the in/out lists.
     */
    private val animOverAllDrawables = intArrayOf(
        R.drawable.ic_v2_none,
        R.drawable.ic_ani_over_all_fade,
        R.drawable.ic_ani_over_all_pulse,
        R.drawable.ic_ani_over_all_float,
        R.drawable.ic_ani_over_all_spin_right,
        R.drawable.ic_ani_over_all_spin_left,
        R.drawable.ic_ani_over_all_wiggle,
    )
    /**
     * Index 1 here is the key "ANIM_BLINK", paired with the fade-named icon in slot 1 of
     * animOverAllDrawables.
     */
    private val animOverAllTypes = arrayOf(
        "ANIMATION_NONE",
        "ANIM_BLINK",
        "ANIM_PULSE",
        "ANIM_FLOAT",
        "ANIM_SPIN_RIGHT",
        "ANIM_SPIN_LEFT",
        "ANIM_WIGGLE",
    )

    /**
     * Produces seven entries by index pairing. Example: i = 2 gives ItemEdit(null, "ANIM_PULSE",
     * R.drawable.ic_ani_over_all_pulse).
     */
    fun listAnimationOverAllPic(): ArrayList<ItemEdit> {
        val list = ArrayList<ItemEdit>()

        for (i in animOverAllDrawables.indices) {
            list.add(ItemEdit(null, animOverAllTypes[i], animOverAllDrawables[i]))
        }

        return list
    }

    /**
     * Builds nine main-menu items with codes 9, 8, 1, 2, 3, 4, 5, 6, 10, in that order, then trims
     * the list by position according to the flags. With every flag false, all nine are returned.
     * With isPost and isOnePage set, the result is background, photos, add pages, text, sticker
     * and format.
     */
    fun typeMainEdit(
        context: Context,
        isPost: Boolean,
        isOnePage: Boolean,
        isBlank: Boolean,
        isMirror: Boolean,
        isTrendingSound: Boolean
    ): ArrayList<ItemEdit> {
        val listMain = ArrayList<ItemEdit>()

        val timeLine = ItemEdit(
            context.getDrawable(R.drawable.ic_time_line),
            context.getString(R.string.time_line),
            9
        )
        listMain.add(timeLine)
        val background = ItemEdit(
            context.getDrawable(R.drawable.ic_color),
            context.getString(R.string.background),
            8
        )
        listMain.add(background)
        val photoEdit = ItemEdit(
            context.getDrawable(R.drawable.ic_add_phto),
            context.getString(R.string.photos),
            1
        )
        listMain.add(photoEdit)
        val addPage = ItemEdit(
            context.getDrawable(R.drawable.ic_page),
            context.getString(R.string.add_pages),
            2
        )
        listMain.add(addPage)
        val audioEdit = ItemEdit(
            context.getDrawable(R.drawable.ic_music),
            context.getString(R.string.audio),
            3
        )
        listMain.add(audioEdit)
        val textEdit = ItemEdit(
            context.getDrawable(R.drawable.ic_add_text),
            context.getString(R.string.text),
            4
        )
        listMain.add(textEdit)
        val stickerEdit = ItemEdit(
            context.getDrawable(R.drawable.ic_sticker),
            context.getString(R.string.sticker),
            5
        )
        listMain.add(stickerEdit)
        val format = ItemEdit(
            context.getDrawable(R.drawable.ic_format),
            context.getString(R.string.format),
            6
        )
        listMain.add(format)
        val deletePage = ItemEdit(
            context.getDrawable(R.drawable.ic_delete),
            context.getString(R.string.delete_page),
            10
        )
        listMain.add(deletePage)

        // Index 4 (audio, code 3) is removed before index 0 (timeline, code 9). Removing 0 first
        // would shift audio to index 3, and removeAt(4) would then drop text instead.
        if (isPost) {
            listMain.removeAt(4)
            listMain.removeAt(0)
        }
        // Drops the final entry, which is delete page (code 10) whether or not the post removals
        // ran.
        if (isOnePage) {
            listMain.removeAt(listMain.size - 1)
        }
        // Positions here are counted after the earlier removals. Without isPost, index 2 is photos
        // (code 1). With isPost, index 2 is add pages (code 2), because timeline is already gone.
        if (isMirror || isBlank) {
            listMain.removeAt(2)
        }
        return listMain
    }

    /**
     * Returns a fixed seven-item menu with codes 9, 4, 39, 38, 3, 5, 6 and no conditional removal.
     * The shared codes carry the same labels as the matching items in typeMainEdit.
     */
    fun typeMainEditEffect(
        context: Context
    ): ArrayList<ItemEdit> {
        val effectTextMain = ArrayList<ItemEdit>()

        val timeLine = ItemEdit(
            context.getDrawable(R.drawable.ic_time_line),
            context.getString(R.string.time_line),
            9
        )
        effectTextMain.add(timeLine)
        val textEdit = ItemEdit(
            context.getDrawable(R.drawable.ic_add_text),
            context.getString(R.string.text),
            4
        )
        effectTextMain.add(textEdit)

        val effect = ItemEdit(
            context.getDrawable(R.drawable.ic_effect),
            context.getString(R.string.effect),
            39
        )
        effectTextMain.add(effect)
        val filter = ItemEdit(
            context.getDrawable(R.drawable.ic_filter),
            context.getString(R.string.filter),
            38
        )
        effectTextMain.add(filter)
        val audioEdit = ItemEdit(
            context.getDrawable(R.drawable.ic_music),
            context.getString(R.string.audio),
            3
        )
        effectTextMain.add(audioEdit)
        val stickerEdit = ItemEdit(
            context.getDrawable(R.drawable.ic_sticker),
            context.getString(R.string.sticker),
            5
        )
        effectTextMain.add(stickerEdit)
        val format = ItemEdit(
            context.getDrawable(R.drawable.ic_format),
            context.getString(R.string.format),
            6
        )
        effectTextMain.add(format)
        return effectTextMain
    }

    /**
     * Returns four background options in display order image, colors, from device and animation,
     * with codes 28, 31, 30, 29. The codes do not follow the display order.
     */
    fun typeEditBackground(
        context: Context
    ): ArrayList<ItemEdit> {
        val listBackGround = ArrayList<ItemEdit>()

        val addImg = ItemEdit(
            context.getDrawable(R.drawable.ic_add_img),
            context.getString(R.string.image),
            28
        )
        listBackGround.add(addImg)

        val bgColor = ItemEdit(
            context.getDrawable(R.drawable.ic_color3),
            context.getString(R.string.colors),
            31
        )
        listBackGround.add(bgColor)

        val fromDevice = ItemEdit(
            context.getDrawable(R.drawable.ic_optimized_phone_manager),
            context.getString(R.string.from_device),
            30
        )
        listBackGround.add(fromDevice)

        val animation = ItemEdit(
            context.getDrawable(R.drawable.ic_ani_from_library),
            context.getString(R.string.animation),
            29
        )
        listBackGround.add(animation)
        return listBackGround
    }

    /**
     * Returns eight raw drawable resource ids rather than ItemEdit objects, so it needs no
     * Context. The order of the adds is the order callers receive.
     */
    fun typeMusic(): ArrayList<Int> {
        val music = ArrayList<Int>()
        music.add(R.drawable.im1)
        music.add(R.drawable.im2)
        music.add(R.drawable.im3)
        music.add(R.drawable.im4)
        music.add(R.drawable.im5)
        music.add(R.drawable.im6)
        music.add(R.drawable.im9)
        music.add(R.drawable.im11)
        return music
    }

    /**
     * Starts from replace (11), fit (12), mute toggle (37) and delete (14), then removes and
     * inserts by position. Example with no flags: replace, fit, trim, mute, delete. With only
     * isEffect set: replace, fit, mute, trim, duplicate, delete.
     */
    fun typeEditPhoto(
        context: Context,
        isPost: Boolean,
        isMute: Boolean,
        isGrid: Boolean,
        isEffect: Boolean,
    ): ArrayList<ItemEdit> {
        val listPhotoEdit = ArrayList<ItemEdit>()
        val trimPhoto: ItemEdit
        val muteAudio: ItemEdit
        val muteText: String

        // A post gets crop (code 41) and anything else gets trim (code 15). The chosen item is
        // only added in the branches at the end; when isPost is set and isEffect is not, it is
        // never added.
        if (isPost) {
            trimPhoto = ItemEdit(
                context.getDrawable(R.drawable.ic_crop),
                context.getString(R.string.crop),
                41
            )
        } else {
            trimPhoto = ItemEdit(
                context.getDrawable(R.drawable.ic_trim),
                context.getString(R.string.trim),
                15
            )
        }

        // When isMute is true, the entry shows the "off" string with ic_auto_text; otherwise it
        // shows the "on" string with ic_mute_audio. The code stays 37 in both cases.
        var iconRes = R.drawable.ic_mute_audio
        if (isMute) {
            muteText = context.getString(R.string.off)
            iconRes = R.drawable.ic_auto_text
        } else {
            muteText = context.getString(R.string.on)
        }


        val replacePhoto = ItemEdit(
            context.getDrawable(R.drawable.ic_replace),
            context.getString(R.string.replace_image),
            11
        )
        listPhotoEdit.add(replacePhoto)

        val fitPhoto = ItemEdit(
            context.getDrawable(R.drawable.ic_fit),
            context.getString(R.string.fit),
            12
        )
        listPhotoEdit.add(fitPhoto)


        muteAudio = ItemEdit(
            context.getDrawable(iconRes),
            muteText,
            37
        )
        listPhotoEdit.add(muteAudio)


        val deleteAudio = ItemEdit(
            context.getDrawable(R.drawable.ic_delete),
            context.getString(R.string.delete),
            14
        )
        listPhotoEdit.add(deleteAudio)

        // Grid removal runs before post removal, so the post step's index 2 is measured on the
        // shortened list. With isGrid and isPost both set, the list after grid removal is replace,
        // mute, delete, and index 2 removes delete rather than mute.
        if (isGrid) {
            listPhotoEdit.removeAt(1)
        }
        if (isPost) {
            listPhotoEdit.removeAt(2)
        }
        if (isEffect) {
            // Trim/crop ends up right before duplicate at the same position
            val index = if (isPost) 2 else 3
            val duplicateAudio = ItemEdit(
                context.getDrawable(R.drawable.ic_duplicate),
                context.getString(R.string.duplicate),
                27
            )
            // Duplicate is inserted first so that inserting trimPhoto at the same index pushes it
            // one slot right. For a post with no grid, the list becomes replace, fit, crop,
            // duplicate.
            listPhotoEdit.add(index, duplicateAudio)
            listPhotoEdit.add(index, trimPhoto)
        } else if (!isPost) {
            // Without effects, trim is placed at index 2, between fit and the mute toggle, when no
            // grid removal has happened.
            listPhotoEdit.add(2, trimPhoto)
        }
        return listPhotoEdit
    }

    /**
     * Returns three audio-source items with codes 17, 18, 19. The single var is reassigned after
     * each add, but each add has already stored its own ItemEdit, so the entries are distinct
     * objects.
     */
    fun typeEditAudio(
        context: Context
    ): ArrayList<ItemEdit> {
        val listAudio = ArrayList<ItemEdit>()
        var music = ItemEdit(
            context.getDrawable(R.drawable.ic_v2_music),
            context.getString(R.string.music),
            17
        )
        listAudio.add(music)

        music = ItemEdit(
            context.getDrawable(R.drawable.ic_from_device),
            context.getString(R.string.from_device),
            18
        )
        listAudio.add(music)

        music = ItemEdit(
            context.getDrawable(R.drawable.ic_v2_voice),
            context.getString(R.string.voicecover),
            19
        )
        listAudio.add(music)
        return listAudio
    }

    /**
     * Builds replace (11), volume (20), mute toggle (37) and delete (14) in that fixed order. The
     * mute entry follows the same isMute icon and label choice as typeEditPhoto.
     */
    fun typeEditMusic(
        context: Context,
        isMute: Boolean
    ): ArrayList<ItemEdit> {
        val listMusic = ArrayList<ItemEdit>()
        val muteText: String

        var iconRes = R.drawable.ic_mute_audio
        if (isMute) {
            muteText = context.getString(R.string.off)
            iconRes = R.drawable.ic_auto_text
        } else {
            muteText = context.getString(R.string.on)
        }

        var event = ItemEdit(
            context.getDrawable(R.drawable.ic_replace_music),
            context.getString(R.string.replace_image),
            11
        )
        listMusic.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_volume),
            context.getString(R.string.volume),
            20
        )
        listMusic.add(event)
        event = ItemEdit(
            context.getDrawable(iconRes),
            muteText,
            37
        )
        listMusic.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_delete),
            context.getString(R.string.delete),
            14
        )
        listMusic.add(event)
        return listMusic
    }

    /**
     * Returns three scratch drawable ids in the order scratch1, scratch3, scratch2, as written.
     */
    fun typeScratch(): ArrayList<Int> {
        val listScratch = ArrayList<Int>()

        listScratch.add(R.drawable.scratch1)
        listScratch.add(R.drawable.scratch3)
        listScratch.add(R.drawable.scratch2)

        return listScratch
    }

    /**
     * Matches typeScratch except for the first id, which is scrath_black.
     */
    fun typeScratch2(): ArrayList<Int> {
        val listScratch = ArrayList<Int>()

        listScratch.add(R.drawable.scrath_black)
        listScratch.add(R.drawable.scratch3)
        listScratch.add(R.drawable.scratch2)

        return listScratch
    }

    /**
     * Builds replace (11), animation (33), duplicate (27) and delete (14). Only the animation
     * entry at index 1 is conditional: it is kept only when isAnim is true and isPost is false.
     * Example: isAnim = true, isPost = true gives replace, duplicate, delete.
     */
    fun typeEditSticker(
        context: Context,
        isAnim: Boolean,
        isPost: Boolean
    ): ArrayList<ItemEdit> {
        val listSticker = ArrayList<ItemEdit>()
        var event = ItemEdit(
            context.getDrawable(R.drawable.ic_replace_sticker),
            context.getString(R.string.replace_image),
            11
        )
        listSticker.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_anim),
            context.getString(R.string.animation),
            33
        )
        listSticker.add(event)

        event = ItemEdit(
            context.getDrawable(R.drawable.ic_duplicate),
            context.getString(R.string.duplicate),
            27
        )
        listSticker.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_delete),
            context.getString(R.string.delete),
            14
        )
        listSticker.add(event)
        if (!isAnim || isPost) {
            listSticker.removeAt(1)
        }
        return listSticker
    }

    /**
     * Returns the three sticker animation phases in, overall and out, with codes 34, 35, 36, in
     * that order and with no flags.
     */
    fun typeEditStickerAnim(
        context: Context
    ): ArrayList<ItemEdit> {
        val listAnim = ArrayList<ItemEdit>()
        var event = ItemEdit(
            context.getDrawable(R.drawable.ic_in_anim),
            context.getString(R.string.in_anim),
            34
        )
        listAnim.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_all_anim),
            context.getString(R.string.overall_anim),
            35
        )
        listAnim.add(event)

        event = ItemEdit(
            context.getDrawable(R.drawable.ic_out_anim),
            context.getString(R.string.out_anim),
            36
        )
        listAnim.add(event)

        return listAnim
    }

    /**
     * Builds nine text tools. Shadow (26) is placed before spacing (25), so list position does not
     * match code order. When isNoAdd is true, index 0 (replace, code 11) is dropped, leaving eight
     * entries.
     */
    fun typeEditText(
        context: Context,
        isNoAdd: Boolean
    ): ArrayList<ItemEdit> {
        val listText = ArrayList<ItemEdit>()
        var event = ItemEdit(
            context.getDrawable(R.drawable.ic_replace),
            context.getString(R.string.replace_image),
            11
        )
        listText.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_color2),
            context.getString(R.string.colors),
            21
        )
        listText.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_add_text),
            context.getString(R.string.size),
            22
        )
        listText.add(event)

        event = ItemEdit(
            context.getDrawable(R.drawable.ic_style2),
            context.getString(R.string.style),
            23
        )
        listText.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_font),
            context.getString(R.string.font),
            24
        )
        listText.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_shadow),
            context.getString(R.string.shadow),
            26
        )
        listText.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_spacing),
            context.getString(R.string.spacing),
            25
        )
        listText.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_duplicate),
            context.getString(R.string.duplicate),
            27
        )
        listText.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_delete),
            context.getString(R.string.delete),
            14
        )
        listText.add(event)
        if (isNoAdd) {
            listText.removeAt(0)
        }
        return listText
    }

    /**
     * Variant text menu that swaps the style item for an align item, whose icon reflects the
     * current gravity. Spacing (25) comes before shadow (26) here, the reverse of typeEditText.
     * The align entry uses code 33, the same value the sticker menu gives its animation item.
     */
    @SuppressLint("RtlHardcoded")
    fun typeEditText2(
        context: Context,
        isNoAdd: Boolean,
        gravity: Int
    ): ArrayList<ItemEdit> {
        val listText = ArrayList<ItemEdit>()
        var align = context.getDrawable(R.drawable.ic_align_left)
        // The gravity comparisons use exact equality. Only CENTER_VERTICAL or END picks the right
        // icon and only CENTER picks the center icon; any other value, including one with extra
        // flag bits, keeps the left icon.
        if (gravity == (Gravity.CENTER_VERTICAL or Gravity.END)) {
            align = context.getDrawable(R.drawable.ic_align_right)
        } else if (gravity == Gravity.CENTER) {
            align = context.getDrawable(R.drawable.ic_align_center)
        }
        var event = ItemEdit(
            context.getDrawable(R.drawable.ic_replace),
            context.getString(R.string.replace_image),
            11
        )
        listText.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_color2),
            context.getString(R.string.colors),
            21
        )
        listText.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_add_text),
            context.getString(R.string.size),
            22
        )
        listText.add(event)



        event = ItemEdit(
            align,
            context.getString(R.string.align),
            33
        )
        listText.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_font),
            context.getString(R.string.font),
            24
        )
        listText.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_spacing),
            context.getString(R.string.spacing),
            25
        )
        listText.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_shadow),
            context.getString(R.string.shadow),
            26
        )
        listText.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_duplicate),
            context.getString(R.string.duplicate),
            27
        )
        listText.add(event)
        event = ItemEdit(
            context.getDrawable(R.drawable.ic_delete),
            context.getString(R.string.delete),
            14
        )
        listText.add(event)
        // As in typeEditText, isNoAdd drops the replace entry at index 0, leaving the remaining
        // eight tools in their original order.
        if (isNoAdd) {
            listText.removeAt(0)
        }
        return listText
    }
}
