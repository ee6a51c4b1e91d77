/*
 * Callbacks a timeline editor raises while it is edited: changes to time, delay, duration and
 * size, touch and scroll events, and the selection of one kind of element. Edit callbacks carry a
 * TypeEditTimeLine naming the kind of element edited. Selections identify the element by a list
 * position, a Long id, or both.
 */
package com.dalvenix.mojoo.interfaces

import com.js.mojoanimate.utils.TypeEditTimeLine

interface TimeLineListener {

    fun onEditMediaDone(time: Int)
    fun onTimeViewChange(duration: Int)
    fun onTimeDelayChange(
        timeDelay: Int,
        duration: Int,
        id: Long,
        typeEditTimeLine: TypeEditTimeLine,
        durationTotal: Int
    )

    /**
     * Carries the old and the new width together with two durations and two totals, so a receiver
     * gets both values of each pair in one call.
     */
    fun onDurationChange(
        oldWidth: Int,
        newWidth: Int,
        duration1: Int,
        duration2: Int,
        timeTotal1: Int,
        timeTotal2: Int,
        timeDelay: Int,
        typeEditTimeLine: TypeEditTimeLine,
        pos: Int,
        id: Long
    )

    fun onSizeChange(
        minTime: Int,
        maxTime: Int,
        typeEditTimeLine: TypeEditTimeLine,
        typeResize: Int,
        typeDisplay: String,
        typeCrop: Long
    )

    fun onTimeChange(value: Float)
    fun onTouch()
    fun onScroll()
    fun onSelectNone(isSelect: Boolean)
    fun onSelectText(position: Long)
    fun onSelectImage(position: Int, id: Long)

    fun onSelectAudio(id: Long)
    fun onSelectTransition(idVideo: Int)
    fun onSelectFilter(position: Long)
    fun onSelectSticker(id: Long)
    fun onSelectTime()
    fun onSelectEffect(id: Long)

}
