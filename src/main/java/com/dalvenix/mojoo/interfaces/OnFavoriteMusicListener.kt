/*
 * Callbacks from a favorite-music list: toggling the heart, adding, downloading, playing or
 * resuming a track at a list position, and reporting that no connection was available.
 */
package com.dalvenix.mojoo.interfaces

import com.dalvenix.mojoo.data.model.Audio

interface OnFavoriteMusicListener {
    fun clickOnHeart(audio: Audio)
    fun clickOnAdd(audio: Audio)
    fun onAudioPlay(audio: Audio, pos: Int)
    fun onDownloadMusic(audio: Audio)
    fun onAudioResume(audio: Audio, pos: Int)
    fun onNoInternetResponse()
}
