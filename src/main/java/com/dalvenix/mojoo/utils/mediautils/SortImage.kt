package com.dalvenix.mojoo.utils.mediautils

import com.dalvenix.mojoo.data.model.media.Image

/**
 * Orders photos and videos newest first, by the date they were added.
 */
class SortImage : Comparator<Image> {
    override fun compare(first: Image, second: Image): Int = second.dateModifier.compareTo(first.dateModifier)
}
