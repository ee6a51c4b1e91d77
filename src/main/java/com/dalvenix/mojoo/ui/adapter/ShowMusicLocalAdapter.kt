/*
 * Lists local audio files with play and add buttons and tracks which file is playing. Each bind
 * wraps the AudioLocal in a fresh Audio. Add clicks pass it to clickOnAdd, and thumbnail clicks go
 * to the static onPlayClick. onPlayClick compares the tapped path with id, the path of the current
 * track, and either starts a new track or toggles the current one. posPlay is set from outside
 * through setPosPlay and decides which row shows the pause icon.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.common.models.AudioLocal
import com.dalvenix.mojoo.data.model.Audio
import com.dalvenix.mojoo.databinding.ItemSoundMusicBinding
import com.dalvenix.mojoo.interfaces.OnLocalMusicListener

class ShowMusicLocalAdapter(
    private val context: Context,
    private val onLocalMusicListener: OnLocalMusicListener
) : RecyclerView.Adapter<ShowMusicLocalAdapter.ViewHolder>() {
    private var listAudio: ArrayList<AudioLocal> = arrayListOf()
    /**
     * Path of the track last started from this list. It stays empty until the first play.
     */
    private var id: String = ""
    /**
     * The row drawn with the pause icon. -1 means no row.
     */
    private var posPlay = -1

    /**
     * Returns the index of the first entry whose path equals the given path, or -1 when none does.
     */
    private fun getPostByPath(path: String): Int {
        for (x in listAudio) {
            if (x.path == path) {
                return listAudio.indexOf(x)
            }
        }
        return -1
    }

    /**
     * Clears isSelected on the first entry with this path only. Later entries with the same path
     * keep their value.
     */
    private fun refreshSelect(path: String) {
        for (x in listAudio) {
            if (x.path == path) {
                x.isSelected = false
                break
            }

        }
    }


    override fun getItemCount(): Int {
        return listAudio.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(listAudio[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemSoundMusicBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class ViewHolder(itemView: ItemSoundMusicBinding) : RecyclerView.ViewHolder(itemView.root) {
        val binding = itemView

        private fun onAddClick(thiz: ShowMusicLocalAdapter, audio: Audio, it: View) {
            thiz.onLocalMusicListener.clickOnAdd(audio)
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        fun bindData(audioLocal: AudioLocal, position: Int) {
            // Built anew on each bind, so changes that onPlayClick makes to it do not reach the
            // AudioLocal in listAudio.
            val audio =
                Audio(
                    true, audioLocal.name, audioLocal.path, audioLocal.duration,
                    audioLocal.convertDuration, 0, audioLocal.isSelected, audioLocal.isFavorite
                )
            binding.ivThumb.setImageResource(R.drawable.ic_music_note_thumb)
            binding.tvName.text = audio.name
            binding.tvDuration.text = audio.convertDuration
            binding.ivFavorite.visibility = View.GONE
            binding.ivAddMusic.setOnClickListener {
                onAddClick(
                    this@ShowMusicLocalAdapter,
                    audio,
                    it
                )
            }

            // Compares against the bind-time position. After setPosPlay, the full rebind moves the
            // pause icon to the new row.
            if (posPlay == position) {
                binding.ivPlayPause.setImageDrawable(context.getDrawable(R.drawable.ic_pause_play))
            } else {
                binding.ivPlayPause.setImageDrawable(context.getDrawable(R.drawable.ic_play))
            }

            binding.ivThumb.setOnClickListener {
                onPlayClick(
                    this@ShowMusicLocalAdapter,
                    audio,
                    position,
                    it
                )
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setId(id: String) {
        this.id = id
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListAudio(list: ArrayList<AudioLocal>) {
        listAudio = list
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPosPlay(position: Int) {
        posPlay = position
        notifyDataSetChanged()
    }

    // Static form of the row's play click, as the shared click dispatcher calls it.
    companion object {
        @JvmStatic
        fun onPlayClick(thiz: ShowMusicLocalAdapter, audio: Audio, position: Int, it: View) {
            // Rebinds the row of the previous track so it redraws, before id may change below.
            if (thiz.id != "") {
                thiz.notifyItemChanged(thiz.getPostByPath(thiz.id))
            }

            // Example: with id "a.mp3", a tap on "b.mp3" clears a.mp3's selection, sets id to
            // "b.mp3" and calls onAudioPlay. A second tap on b.mp3 takes the else branch and calls
            // onAudioResume. An empty path also takes the else branch.
            if (thiz.id != audio.path && audio.path != "") {
                thiz.refreshSelect(thiz.id)
                thiz.id = audio.path
                audio.isAudio = true
                thiz.onLocalMusicListener.onAudioPlay(audio, position)
            } else {
                audio.isAudio = !audio.isAudio
                thiz.onLocalMusicListener.onAudioResume(audio, position)
            }
        }
    }

}
