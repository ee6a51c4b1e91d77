/*
 * Callbacks that an audio list raises when a track is chosen, downloaded, started or stopped, as
 * AudioAdapter does from its row controls.
 */
package com.dalvenix.mojoo.interfaces

import com.dalvenix.mojoo.data.model.Audio

interface AudioListener {
    fun onAudioSelect(audio: Audio)
    fun onAudioDownload(audio: Audio)
    fun onAudioPlay(audio: Audio)
    fun onAudioStop()
}
