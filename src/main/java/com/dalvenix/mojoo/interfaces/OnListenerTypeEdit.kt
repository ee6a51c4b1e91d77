/*
 * Callbacks for the tools of a main edit screen, one method per action: adding effects, filters,
 * stickers, pages, backgrounds or photos, music and voice, playing, deleting, formatting, changing
 * text or audio, and opening the timeline with a TypeMainEdit.
 */
package com.dalvenix.mojoo.interfaces

import com.dalvenix.mojoo.utils.TypeMainEdit

interface OnListenerTypeEdit {
    fun onBackToMainEdit()
    fun onAddEffect()
    fun onAddFilter()
    fun onAddSticker()
    fun onAddPage()
    fun onAddBackground()
    fun onPlayTemplate()
    fun onDelete()
    fun onFormat()
    fun onAddPhoto()
    fun onTimeLine(typeMainEdit: TypeMainEdit)
    fun onFromDevice()
    fun onMusic()
    fun onVoiceCover()
    fun onDeletePage()
    fun onChangeText()
    fun onChangeAudio(isReplace: Boolean)
}
