/*
 * Callbacks from a local-music list: toggling the heart, adding, and playing or resuming a track
 * at a list position.
 */
package com.dalvenix.mojoo.interfaces

import com.dalvenix.mojoo.data.model.Audio

interface OnLocalMusicListener {
    fun clickOnHeart(audio: Audio)
    fun clickOnAdd(audio: Audio)
    fun onAudioPlay(audio: Audio, pos: Int)
    fun onAudioResume(audio: Audio, pos: Int)
}
