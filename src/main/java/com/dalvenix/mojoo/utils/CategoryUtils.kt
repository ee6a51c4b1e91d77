/*
 * Maps category names to icon drawables and supplies a fixed list of 42 category names. Every name
 * in nameListCategory has its own branch in getDrawableCategory. The other two paths handle only
 * the caller's allStr and strings that are not on the list.
 */
package com.dalvenix.mojoo.utils

import com.dalvenix.mojoo.R

object CategoryUtils {
    /**
     * Matching is exact and case-sensitive. "fitness" misses "Fitness" and gets the fallback, and
     * "Fitness" never matches "Fitness & Yoga". Any unmatched name returns ic_category_trend, the
     * same icon as "Trending Sound".
     */
    fun getDrawableCategory(name: String, allStr: String): Int {
        return when (name) {
            // allStr is a runtime value checked before every literal. If it equalled a listed name
            // such as "Featured", the all icon would be returned for that name.
            allStr -> R.drawable.ic_category_all_drawable
            "Featured" -> R.drawable.ic_category_featured
            "Trending Sound" -> R.drawable.ic_category_trend
            "Beauty" -> R.drawable.ic_category_beauty
            "Birthday" -> R.drawable.ic_category_birthday
            "Blank" -> R.drawable.ic_category_blank
            "Business" -> R.drawable.ic_category_buisiness
            "Classic" -> R.drawable.ic_category_clasic
            "Digital" -> R.drawable.ic_category_digital
            "Film" -> R.drawable.ic_category_film
            "Fitness" -> R.drawable.ic_category_fitness
            "Food" -> R.drawable.ic_category_food
            "Landscape" -> R.drawable.ic_category_landscape
            "Marketing" -> R.drawable.ic_category_marketing
            "Minimal" -> R.drawable.ic_category_minimal
            "Minimalist" -> R.drawable.ic_category_minimalist
            "Mirror" -> R.drawable.ic_category_mirror
            "News" -> R.drawable.ic_category_news
            "Photography" -> R.drawable.ic_category_photo
            "RealEstate" -> R.drawable.ic_category_real_estate
            "Storytelling" -> R.drawable.ic_category_storytelling
            "Audio" -> R.drawable.ic_category_audio
            "Christmas" -> R.drawable.ic_category_christmas
            "Cinema" -> R.drawable.ic_category_cinema
            "Fashion" -> R.drawable.ic_category_fashion
            "Music Slide" -> R.drawable.ic_category_music_slide
            "New Year" -> R.drawable.ic_category_newyear
            "Opener" -> R.drawable.ic_category_opener
            "Paper Transitions" -> R.drawable.ic_category_paper_transitions
            "Reel Transitions" -> R.drawable.ic_category_reel_transitions
            "ScrapBooking" -> R.drawable.ic_category_scrapbook
            "Shop" -> R.drawable.ic_category_shop
            "ShowLight" -> R.drawable.ic_category_show_light
            "Social" -> R.drawable.ic_category_social
            "Sport" -> R.drawable.ic_category_sport
            "Typography" -> R.drawable.ic_category_typo
            "Glitch" -> R.drawable.ic_category_glitch
            "Party" -> R.drawable.ic_category_party
            "Baby" -> R.drawable.ic_category_baby
            "Travel" -> R.drawable.ic_category_travel
            "Mother's Day" -> R.drawable.ic_category_mother
            "Fitness & Yoga" -> R.drawable.ic_category_fitness_and_yoga
            "Moments" -> R.drawable.ic_category_moments
            else -> R.drawable.ic_category_trend
        }
    }

    /**
     * Builds a new list on each call, so a caller can change it without affecting later calls. The
     * returned order has nothing to do with the branch order above, and the list has no entry for
     * allStr.
     */
    fun nameListCategory(): ArrayList<String> {
        return arrayListOf(
            "Featured", "Party", "Fitness & Yoga", "Travel", "Mother's Day", "Baby",
            "Trending Sound", "Storytelling", "Social", "ShowLight", "Mirror",
            "Minimal", "Marketing", "Glitch", "Film", "Digital",
            "Classic", "Cinema", "Business", "Blank", "Typography",
            "Photography", "News", "Music Slide", "Food", "Fitness",
            "Birthday", "Reel Transitions", "Moments", "Paper Transitions", "Fashion",
            "New Year", "Christmas", "Sport", "RealEstate", "Opener",
            "Landscape", "Beauty", "Shop", "ScrapBooking", "Minimalist", "Audio"
        )
    }
}
