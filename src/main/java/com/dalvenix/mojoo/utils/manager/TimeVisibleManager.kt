package com.dalvenix.mojoo.utils.manager

import com.js.mojoanimate.image.animate.TranslateScaleImage
import com.js.mojoanimate.image.view.MojooImageView
import com.js.mojoanimate.sticker.view.MojooStickerView
import com.js.mojoanimate.text.view.MojooTextView

/**
 * Stateless holder of per-template timing rules. Each call writes only the durationTemplate field
 * of the image, text and sticker views passed in, and picks the rule set through substring tests
 * on the asset name. The caller's views are mutated in place, so calling it twice applies the same
 * assignments again.
 */
object TimeVisibleManager {


    /**
     * Adjusts stickers first, in independent blocks, and then images in a chained loop. A name
     * containing several codes, for example both "07" and "15", gets every matching sticker block,
     * and later blocks overwrite earlier ones for the same index.
     */
    private fun checkTimeGoneBaby(
        nameAssets: String,
        listImage: List<MojooImageView>,
        list : List<MojooStickerView>,
        isDownload : Boolean
    ){
        // mListTimeline holds the timeDelay of each kept image, index-aligned with
        // mListImageViewNew, so mListTimeline[i] is always mListImageViewNew[i].timeDelay.
        val mListTimeline = arrayListOf<Int>()
        val mListImageViewNew = arrayListOf<MojooImageView>()
        // With isDownload false, the first image is skipped, as in every other helper. With it
        // true, the first image is kept, so the same index i points one image earlier in the
        // original list.
        val start = if (isDownload) 0 else 1
        for (i in start until  listImage.size){
            mListImageViewNew.add(listImage[i])
            mListTimeline.add(listImage[i].timeDelay)
        }
        // Each sticker is given a duration so that timeDelay plus durationTemplate equals 6500.
        // For example, a delay of 1200 gives 5300.
        if (nameAssets.contains("07")){
            for (i in list.indices){
                list[i].durationTemplate = 6500 - list[i].timeDelay
            }
        }
        if (nameAssets.contains("08")){
            for (i in list.indices){
                list[i].durationTemplate = 800
            }
        }
        if (nameAssets.contains("13")){
            // Only the second sticker is changed, and the size check keeps list[1] from being read
            // when there are fewer than two stickers.
            if (list.size >= 2){
                val stickerView = list[1]
                stickerView.durationTemplate = 15500 - list[1].timeDelay
            }
        }
        if (nameAssets.contains("15")){
            for (i in list.indices){
                // Indices 0..3 are made to end at 7000 and 7..8 at 10000. Stickers 4..6 and any
                // past 8 keep their existing durationTemplate.
                if (i in 0..3){
                    list[i].durationTemplate = 7000 - list[i].timeDelay
                }
                if (i in 7..8){
                    list[i].durationTemplate = 10000 - list[i].timeDelay
                }
            }
        }
        // The bound size - 1 keeps i + 1 inside the lists, so imageViewNext is always valid. With
        // zero or one kept image the range is empty and no image is touched.
        for (i in 0 until mListTimeline.size - 1){
            val imageView =  mListImageViewNew[i]
            val imageViewNext =  mListImageViewNew[i+1]
            // The branches are chained, so "11" wins over "14" and "15". A name with none of the
            // three breaks on the first pass, leaving every image as it was while the sticker
            // changes above still stand.
            if (nameAssets.contains("11")){
                if (i in 0..5){
                    imageView.durationTemplate = 4000 - imageView.timeDelay
                }
            }else{
                if (nameAssets.contains("14")){
                    if (i == 0){
                        // For "14", images 0..3 get fixed durations that ignore their own delay.
                        // Images 4 and 5 are made to end at 30000.
                        imageView.durationTemplate = 7500
                    }
                    if (i == 1){
                        imageView.durationTemplate = 12500
                    }
                    if (i == 2){
                        imageView.durationTemplate = 18000
                    }
                    if (i == 3){
                        imageView.durationTemplate = 24000
                    }
                    if (i in 4..5){
                        // Worked case: a timeline value of 21000 at this index gives 30000 - 21000
                        // = 9000.
                        imageView.durationTemplate = 30000 - mListTimeline[i]
                        if (i == 5){
                            // Image 6 is set from inside the i == 5 pass, because its own pass
                            // would only run if there were more images after it.
                            imageViewNext.durationTemplate = 30000 - mListTimeline[i+1]
                        }
                    }
                }else{
                    if (nameAssets.contains("15")){
                        if (i == 0){
                            imageView.durationTemplate = 7000
                            // Both assignments happen during the first pass only. Image 0 gets a
                            // flat 7000, and image 1 is made to end at 10000 measured from its own
                            // delay.
                            imageViewNext.durationTemplate = 10000 - mListTimeline[i+1]
                        }
                    }else{
                        break
                    }
                }
            }
        }
    }
    /**
     * Skips the first image and then sets each remaining image's duration from the following
     * image's timing. Codes "16" and "23" share one formula, and "17" and "19" share another. Any
     * other name returns before changing anything.
     */
    private fun checkTimeGoneBeauty(
        nameAssets: String,
        listImage: ArrayList<MojooImageView>
    ){
        val mListTimeline = arrayListOf<Int>()
        val mListImageViewNew = arrayListOf<MojooImageView>()
        for (i in 1 until listImage.size){
            mListImageViewNew.add(listImage[i])
            mListTimeline.add(listImage[i].timeDelay)
        }
        for (i in 0 until mListTimeline.size - 1){
            val imageView =  mListImageViewNew[i]
            val imageViewNext =  mListImageViewNew[i+1]
            if (nameAssets.contains("16")){
                // The image lasts until the next one starts plus that next image's animation. For
                // example, delays of 1000 and 3000 with a next timeAnimation of 800 give 3000 +
                // 800 - 1000 = 2800.
                imageView.durationTemplate = mListTimeline[i + 1] + imageViewNext.timeAnimation - mListTimeline[i]
            }else{
                if (nameAssets.contains("17")){
                    if (i == 0){
                        // For the first kept image, its own delay is not subtracted. With the same
                        // numbers as above, this gives 3000 + 800 = 3800.
                        imageView.durationTemplate = mListTimeline[1] + imageViewNext.timeAnimation
                    }else{
                        imageView.durationTemplate = mListTimeline[i + 1] + imageViewNext.timeAnimation - mListTimeline[i]
                    }
                }else{
                    if (nameAssets.contains("19")){
                        if (i == 0){
                            imageView.durationTemplate = mListTimeline[1] + imageViewNext.timeAnimation
                        }else{
                            imageView.durationTemplate = mListTimeline[i + 1] + imageViewNext.timeAnimation - mListTimeline[i]
                        }
                    }else{
                        if (nameAssets.contains("23")){
                            imageView.durationTemplate = mListTimeline[i + 1] + imageViewNext.timeAnimation - mListTimeline[i]
                        }else{
                            // Because the return is hit on the first pass, a name without any of
                            // these codes leaves every image unchanged.
                            return

                        }
                    }
                }
            }
        }
    }
    /**
     * Runs the image loop first and then the "21" text and sticker block, which applies whether or
     * not any image branch matched. An unmatched name makes the loop do nothing but does not stop
     * it.
     */
    private fun checkTimeGoneBusiness(
        nameAssets: String,
        listImage: ArrayList<MojooImageView>,
        list : List<MojooTextView>,
        listSticker : List<MojooStickerView>
    ){
        val mListTimeline = arrayListOf<Int>()
        val mListImageViewNew = arrayListOf<MojooImageView>()
        for (i in 1 until listImage.size){
            mListImageViewNew.add(listImage[i])
            mListTimeline.add(listImage[i].timeDelay)
        }
        for (i in 0 until mListTimeline.size - 1){
            val imageView =  mListImageViewNew[i]
            val imageViewNext =  mListImageViewNew[i+1]
            if (nameAssets.contains("07")){
                if (i == 2 || i == 3){
                    // For "07", images 2 and 3 are both made to last until image 4's delay plus
                    // 100, so the code needs at least five kept images.
                    imageView.durationTemplate = mListTimeline[4] + 100 - mListTimeline[i]
                }else{
                    // Other images last until the next start plus 500. For example, delays of 2000
                    // and 3500 give 3500 + 500 - 2000 = 2000.
                    imageView.durationTemplate = mListTimeline[i + 1] + 500 - mListTimeline[i]
                }
            }else{
                if (nameAssets.contains("08") || nameAssets.contains("11") || nameAssets.contains("12")){
                    imageView.durationTemplate = mListTimeline[i + 1] + imageViewNext.timeAnimation - mListTimeline[i]
                }else{
                    if (nameAssets.contains("14")){
                        // Only images whose animation is a TranslateScaleImage are changed, and
                        // their duration comes from their animation length, not from the timeline.
                        if (imageView.jsImageAnimate is TranslateScaleImage){
                            imageView.durationTemplate = imageView.timeAnimation + 500
                        }
                    }else{
                        if (nameAssets.contains("21")){
                            if (i == 2 || i == 4 || i==5 || i==7 || i==8 || i==9){
                                imageView.durationTemplate = 3000
                            }
                        }else{
                            if (nameAssets.contains("23")){
                                // The order of steps matters here. Every image first gets the
                                // next-start-plus-100 default, and then indices 2, 3 and 4 are
                                // overwritten, with 3 and 4 made to end at image 5's delay plus
                                // 100.
                                imageView.durationTemplate = mListTimeline[i + 1] + 100 - mListTimeline[i]
                                if (i == 2){
                                    imageView.durationTemplate = 3000
                                }
                                if (i == 3 || i == 4){
                                    imageView.durationTemplate = mListTimeline[5] + 100 - mListTimeline[i]
                                }
                            }else{
                                if (nameAssets.contains("24")){
                                    // On the i == 3 pass, image 3 gets 2000 and image 4 is also
                                    // set to 4500 through imageViewNext.
                                    if (i == 2 || i==3){
                                        imageView.durationTemplate = 2000
                                    }
                                    if (i == 3){
                                        imageViewNext.durationTemplate = 4500
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (nameAssets.contains("21")){
            // Only text indices 8, 9 and 10 are changed. A shorter list simply has fewer of them
            // set, and other indices fall through the when untouched.
            for (i in list.indices){
                when(i){
                    8 -> {
                        list[i].durationTemplate = 6000
                    }
                    9 -> {
                        list[i].durationTemplate = 6000
                    }
                    10 -> {
                        list[i].durationTemplate = 6000
                    }
                }
            }
            // The emptiness check keeps listSticker[0] from being read on an empty list.
            if (listSticker.isNotEmpty()){
                listSticker[0].durationTemplate = 6000
            }
        }

    }
    /**
     * Skips the first image and applies per-index rules for codes "21", "22", "24" and "27". Any
     * other name returns on the first pass without changes.
     */
    private fun checkTimeGoneFashion(
        nameAssets: String,
        listImage: List<MojooImageView>
    ){
        val mListTimeline = arrayListOf<Int>()
        val mListImageViewNew = arrayListOf<MojooImageView>()
        for (i in 1 until listImage.size){
            mListImageViewNew.add(listImage[i])
            mListTimeline.add(listImage[i].timeDelay)
        }
        for (i in 0 until mListTimeline.size - 1){
            val imageView =  mListImageViewNew[i]
            if (nameAssets.contains("21")){
                if (i == 0 || i == 1){
                    // Images 0 and 1 both get the raw delay of image 2 as their duration, not a
                    // difference between delays.
                    imageView.durationTemplate = mListTimeline[2]
                }
            }else{
                if (nameAssets.contains("22")){
                    if (i in 2..7){
                        // Images 2..7 are made to end at 6000 measured from their own delay. For
                        // example, a delay of 2500 gives 3500.
                        imageView.durationTemplate = 6000 - imageView.timeDelay
                    }
                    if (i ==  8){
                        imageView.durationTemplate = 9000
                    }
                    if (i ==  10){
                        imageView.durationTemplate = 3000
                    }
                }else{
                    if (nameAssets.contains("24")){
                        if (i in 4..6){
                            imageView.durationTemplate = 1500
                        }
                        if (i in 9..12){
                            imageView.durationTemplate = 1000
                        }
                    }else{
                        if (nameAssets.contains("27")){
                            // Each image lasts exactly until the next image's delay, so
                            // consecutive images do not overlap.
                            imageView.durationTemplate = mListTimeline[i+1] - imageView.timeDelay
                        }else{
                            return
                        }
                    }
                }
            }
        }
    }
    /**
     * Text changes for "07" happen before the image loop and regardless of the image count. The
     * image branches then chain "07", "11" and "18", returning on any other name.
     */
    private fun checkTimeGoneFitnessYoga(
        nameAssets: String,
        listImage: List<MojooImageView>,
        list : List<MojooTextView>
    ){
        val mListTimeline = arrayListOf<Int>()
        val mListImageViewNew = arrayListOf<MojooImageView>()
        for (i in 1 until listImage.size){
            mListImageViewNew.add(listImage[i])
            mListTimeline.add(listImage[i].timeDelay)
        }
        if (nameAssets.contains("07")){
            for (i in list.indices){
                // Every text is made to end at 17000. For example, a delay of 4000 gives 13000.
                list[i].durationTemplate = 17000 - list[i].timeDelay
            }
        }
        for (i in 0 until mListTimeline.size - 1){
            val imageView =  mListImageViewNew[i]
            if (nameAssets.contains("07")){
                // Each image lasts until the next image's delay, as in the gap rule used
                // elsewhere.
                imageView.durationTemplate = mListTimeline[i+1] - imageView.timeDelay
            }else{
                if (nameAssets.contains("11")){
                    if (i == 0){
                        imageView.durationTemplate = 1500
                    }
                }else{
                    if (nameAssets.contains("18")){
                        if (i == 0){
                            imageView.durationTemplate = 2000
                        }
                    }else{
                        return
                    }
                }
            }
        }
    }
    /**
     * Skips the first image and sets a few indexed durations for codes "10", "11" and "14". Other
     * names return on the first pass.
     */
    private fun checkTimeGoneFood(
        nameAssets: String,
        listImage: List<MojooImageView>
    ){
        val mListTimeline = arrayListOf<Int>()
        val mListImageViewNew = arrayListOf<MojooImageView>()
        for (i in 1 until listImage.size){
            mListImageViewNew.add(listImage[i])
            mListTimeline.add(listImage[i].timeDelay)
        }
        for (i in 0 until mListTimeline.size - 1){
            val imageView =  mListImageViewNew[i]
            if (nameAssets.contains("10")){
                if (i == 0){
                    // Image 0 takes the raw delay of image 1 as its duration.
                    imageView.durationTemplate = mListTimeline[1]
                }
            }else{
                if (nameAssets.contains("11")){
                    if (i == 0){
                        imageView.durationTemplate = mListTimeline[1]
                    }
                    if (i == 1){
                        // Image 1 runs to image 2's delay plus 500, measured as a raw value rather
                        // than from its own delay.
                        imageView.durationTemplate = mListTimeline[2] + 500
                    }
                }else{
                    if (nameAssets.contains("14")){
                        if (i == 3){
                            // Image 3 is made to end where image 4 starts, so at least five kept
                            // images are needed for this name.
                            imageView.durationTemplate = mListTimeline[4] - imageView.timeDelay
                        }
                        if (i == 5){
                            imageView.durationTemplate = 2500
                        }
                    }else{
                        return
                    }
                }
            }
        }
    }
    /**
     * Only code "04" changes anything. Each image lasts until the next image's delay, and image 5
     * is fitted so the sequence ends at 14000.
     */
    private fun checkTimeGoneMothersDay(
        nameAssets: String,
        listImage: List<MojooImageView>
    ){
        val mListTimeline = arrayListOf<Int>()
        val mListImageViewNew = arrayListOf<MojooImageView>()
        for (i in 1 until listImage.size){
            mListImageViewNew.add(listImage[i])
            mListTimeline.add(listImage[i].timeDelay)
        }
        for (i in 0 until mListTimeline.size - 1){
            val imageView =  mListImageViewNew[i]
            val imageViewNext =  mListImageViewNew[i+1]
            if (nameAssets.contains("04")){
                imageView.durationTemplate = mListTimeline[i+1] - mListTimeline[i]
                if (i == 4){
                    // This reads the current image's durationVisible, which this method never
                    // writes. For example, 14000 - 2000 visible - 5000 delay = 7000.
                    imageViewNext.durationTemplate = 14000 - imageView.durationVisible - imageView.timeDelay
                }
            }else{
                return
            }
        }
    }
    /**
     * Sets single indexed gaps or a flat value for codes "06", "11", "13" and "18". Any other name
     * returns on the first pass.
     */
    private fun checkTimeGoneParty(
        nameAssets: String,
        listImage: List<MojooImageView>
    ){
        val mListTimeline = arrayListOf<Int>()
        val mListImageViewNew = arrayListOf<MojooImageView>()
        for (i in 1 until listImage.size){
            mListImageViewNew.add(listImage[i])
            mListTimeline.add(listImage[i].timeDelay)
        }
        for (i in 0 until mListTimeline.size - 1){
            val imageView =  mListImageViewNew[i]
            if (nameAssets.contains("06")){
                if (i == 0){
                    imageView.durationTemplate = 3000
                }
            }else{
                if (nameAssets.contains("11")){
                    if (i == 1){
                        // Image 1 lasts exactly until image 2 starts. For example, delays of 1500
                        // and 4000 give 2500.
                        imageView.durationTemplate = mListTimeline[i+1] - mListTimeline[i]
                    }
                }else{
                    if (nameAssets.contains("13")){
                        if (i == 8){
                            // Only image 8 is changed, and the code reads the delay of image 9, so
                            // the name needs at least ten kept images.
                            imageView.durationTemplate = mListTimeline[i+1] - mListTimeline[i]
                        }
                    }else{
                        if (nameAssets.contains("18")){
                            if (i == 1 || i == 2){
                                imageView.durationTemplate = mListTimeline[i+1] - mListTimeline[i]
                            }
                        }else{
                            return
                        }
                    }
                }
            }
        }
    }
    /**
     * Text changes for "05" run before the image loop. The images are changed only for "06", and
     * any other name returns on the first pass.
     */
    private fun checkTimeGoneTravel(
        nameAssets: String,
        listImage: List<MojooImageView>,
        list : List<MojooTextView>
    ){
        val mListTimeline = arrayListOf<Int>()
        val mListImageViewNew = arrayListOf<MojooImageView>()
        for (i in 1 until listImage.size){
            mListImageViewNew.add(listImage[i])
            mListTimeline.add(listImage[i].timeDelay)
        }
        if (nameAssets.contains("05")){
            for (i in list.indices){
                // Each text is made to end at 11000 measured from its own delay.
                list[i].durationTemplate = 11000 - list[i].timeDelay
            }
        }
        for (i in 0 until mListTimeline.size - 1){
            val imageView =  mListImageViewNew[i]
            if (nameAssets.contains("06")){
                if (i == 0 || i == 1){
                    // Images 0 and 1 get a flat 2000. Later passes under "06" make no changes.
                    imageView.durationTemplate = 2000
                }
            }
            else{
                return
            }
        }
    }
    /**
     * Chooses a rule by single digits checked from "9" down to "1". Because the tests look for
     * substrings, the first digit found in that order decides the rule, so a name containing both
     * "2" and "1" takes the "2" branch. Most branches pad the timeline-derived duration by 100.
     */
    private fun checkTimeGoneTrendingSound(
        nameAssets: String,
        listImage: ArrayList<MojooImageView>
    ){
        val mListTimeline = arrayListOf<Int>()
        val mListImageViewNew = arrayListOf<MojooImageView>()
        for (i in 1 until listImage.size){
            mListImageViewNew.add(listImage[i])
            mListTimeline.add(listImage[i].timeDelay)
        }
        for (i in 0 until mListTimeline.size - 1){
            val imageView =  mListImageViewNew[i]
            val imageViewNext =  mListImageViewNew[i+1]
            if (nameAssets.contains("9")){
                // Shared rule: the image lasts until the next image's start plus its animation
                // plus 100. For example, delays of 1000 and 2000 with an animation of 600 give
                // 1700.
                imageView.durationTemplate = mListTimeline[i + 1] + imageViewNext.timeAnimation + 100 - mListTimeline[i]
            }else{
                if (nameAssets.contains("8")){
                    imageView.durationTemplate = mListTimeline[i + 1] + imageViewNext.timeAnimation + 100 - mListTimeline[i]
                }else{
                    if (nameAssets.contains("7")){
                        // The animation is identified by comparing its name string. Matching
                        // images all end at image 6's delay plus 200.
                        if (imageView.valueAnimation == "BounceUpDownImage"){
                            imageView.durationTemplate = mListTimeline[6] + 200 - mListTimeline[i]
                        }else{
                            imageView.durationTemplate = mListTimeline[i + 1] + imageViewNext.timeAnimation + 100 - mListTimeline[i]
                        }
                    }else{
                        if (nameAssets.contains("6")){
                            if (i < 9){
                                // The first nine kept images all end at image 9's delay plus 100,
                                // and later ones use the shared rule.
                                imageView.durationTemplate = mListTimeline[9] + 100 - mListTimeline[i]
                            }else{
                                imageView.durationTemplate = mListTimeline[i + 1] + imageViewNext.timeAnimation + 100 - mListTimeline[i]
                            }
                        }else{
                            if (nameAssets.contains("5")){
                                if (i < 4){
                                    // The first four images end when image 4's animation finishes,
                                    // plus 100.
                                    imageView.durationTemplate = mListTimeline[4] + mListImageViewNew[4].timeAnimation + 100 - mListTimeline[i]
                                }else{
                                    imageView.durationTemplate = mListTimeline[i + 1] + imageViewNext.timeAnimation + 100 - mListTimeline[i]
                                }
                            }else{
                                if (nameAssets.contains("4")){
                                    if (i < 9){
                                        imageView.durationTemplate = mListTimeline[i + 1] + imageViewNext.timeAnimation + 100 - mListTimeline[i]
                                    }else{
                                        // From index 9 on, the next image's animation length is
                                        // left out of the sum.
                                        imageView.durationTemplate = mListTimeline[i + 1] + 100 - mListTimeline[i]
                                    }
                                }else{
                                    if (nameAssets.contains("3")){
                                        if (i < 4){
                                            // Only images 0..3 are set, all ending at image 4's
                                            // delay plus 100. Later images keep their durations.
                                            imageView.durationTemplate = mListTimeline[4] + 100 - mListTimeline[i]
                                        }
                                    }else{
                                        if (nameAssets.contains("2")){
                                            if (i < 9){
                                                // The first nine images end when image 9's animation
                                                // finishes, plus 100.
                                                imageView.durationTemplate = mListTimeline[9] + mListImageViewNew[9].timeAnimation + 100 - mListTimeline[i]
                                            }else{
                                                imageView.durationTemplate = mListTimeline[i + 1] + imageViewNext.timeAnimation + 100 - mListTimeline[i]
                                            }
                                        }else{
                                            if (nameAssets.contains("1")){
                                                imageView.durationTemplate = mListTimeline[i + 1] + imageViewNext.timeAnimation + 100 - mListTimeline[i]
                                            }else{
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Dispatches on category words in a fixed order, and the first match runs its helper and
     * returns. The full name is passed on, so the helpers' code checks also search the category
     * words. A name matching no category changes nothing. isTemplate reaches only the baby rules,
     * where it decides whether the first image is kept.
     */
    fun checkTimeTemplate(
        name: String,
        listImage: ArrayList<MojooImageView>,
        listText: List<MojooTextView>,
        listSticker: List<MojooStickerView>,
        isTemplate: Boolean
    ){
        if (name.contains("trending sound")){
            checkTimeGoneTrendingSound(name,listImage)
            return
        }
        if (name.contains("beauty")){
            checkTimeGoneBeauty(name,listImage)
            return
        }
        if (name.contains("business")){
            checkTimeGoneBusiness(name,listImage,listText,listSticker)
            return
        }
        if (name.contains("mothersday")){
            checkTimeGoneMothersDay(name,listImage)
            return
        }
        if (name.contains("travel")){
            checkTimeGoneTravel(name,listImage,listText)
            return
        }
        if (name.contains("food")){
            checkTimeGoneFood(name,listImage)
            return
        }
        if (name.contains("fashion")){
            checkTimeGoneFashion(name,listImage)
            return
        }
        if (name.contains("baby")){
            checkTimeGoneBaby(name,listImage,listSticker,isTemplate)
            return
        }
        if (name.contains("fitnessyoga")){
            checkTimeGoneFitnessYoga(name,listImage,listText)
            return
        }
        if (name.contains("party")){
            checkTimeGoneParty(name,listImage)
            return
        }
    }
}
