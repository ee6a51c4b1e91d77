/*
 * Lists Audio items as rows with name, duration, a favorite heart and a play/pause icon, and
 * reports taps to the OnFavoriteMusicListener given at construction. Two fields drive the rows: id
 * holds the path of the audio last started from a thumbnail, and pos is the row index that shows
 * ic_play. A thumbnail tap either starts a new audio, clearing isAudio on the previous one and
 * selecting the new path, or toggles the current one. The add icon goes through onAddClick, which
 * either downloads or adds the audio. setListAudio, setId and setPosPlay each redraw every row.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.data.model.Audio
import com.dalvenix.mojoo.data.network.InternetConnection
import com.dalvenix.mojoo.databinding.ItemSoundMusicBinding
import com.dalvenix.mojoo.interfaces.OnFavoriteMusicListener

class ShowMusicServerAdapter(
    private val onFavoriteMusicListener: OnFavoriteMusicListener
) : RecyclerView.Adapter<ShowMusicServerAdapter.ViewHolder>() {
    /**
     * Replaced by reference in setListAudio, so the favorite and isAudio flags set here change the
     * caller's Audio objects.
     */
    private var listAudio: ArrayList<Audio> = ArrayList()
    /**
     * Path of the selected audio; while it is empty, the thumbnail handler has no earlier row to
     * redraw.
     */
    private var id = ""
    /**
     * -1 matches no row, so every row shows ic_pause until setPosPlay is called.
     */
    private var pos = -1
    /**
     * Returns the index of the first audio whose path equals the given one, or -1 when none does.
     */
    private fun getPostByPath(path: String?): Int {
        for (audio in listAudio) {
            if (audio.path == path) {
                return listAudio.indexOf(audio)
            }
        }
        return -1
    }

    /**
     * reset boolean audio in Audio = false
     */
    private fun refreshSelect(path: String?) {
        // Stops at the first matching path, so only one audio loses its isAudio flag.
        for (audio in listAudio) {
            if (audio.path == path) {
                audio.isAudio = false
                break
            }
        }
    }

    override fun getItemCount(): Int {
        return listAudio.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val audio = listAudio[position]
        holder.bindData(audio, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSoundMusicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setId(id: String) {
        this.id = id
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListAudio(list: ArrayList<Audio>) {
        this.listAudio = list
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPosPlay(position: Int) {
        pos = position
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ItemSoundMusicBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("UseCompatLoadingForDrawables")
        fun bindData(audio: Audio, position: Int) {
            binding.ivThumb.setImageResource(R.drawable.img_music_reside)
            binding.tvName.text = audio.name
            binding.tvDuration.text = audio.convertDuration
            if (audio.isFavorite) binding.ivFavorite.setImageResource(R.drawable.ic_favorite)
            else binding.ivFavorite.setImageResource(R.drawable.ic_not_favorite)

            binding.ivAddMusic.setOnClickListener { onAddClick(audio, this@ShowMusicServerAdapter, it) }


            // The heart icon and isFavorite flip at once, before the listener is told, so the row
            // shows the new state without a redraw.
            binding.ivFavorite.setOnClickListener {
                if (audio.isFavorite) {
                    binding.ivFavorite.setImageResource(R.drawable.ic_not_favorite)
                    audio.isFavorite = false
                } else {
                    binding.ivFavorite.setImageResource(R.drawable.ic_favorite)
                    audio.isFavorite = true
                }
                onFavoriteMusicListener.clickOnHeart(audio)
            }
            // Only the row at pos shows ic_play; e.g. with pos 2, rows 0, 1 and 3 show ic_pause.
            if (pos == position) {
                binding.ivPlayPause.setImageResource(R.drawable.ic_play)
            } else {
                binding.ivPlayPause.setImageResource(R.drawable.ic_pause)

            }

            binding.ivThumb.setOnClickListener {
                // When offline, only audio not yet downloaded is refused; downloaded audio still
                // plays.
                if (!InternetConnection.checkConnection(itemView.context) && !audio.downloaded) {
                    onFavoriteMusicListener.onNoInternetResponse()
                } else {
                    // Redraws the previously selected row so it is rebound from its current state.
                    if (id != "") {
                        notifyItemChanged(getPostByPath(id))
                    }
                    // A different path switches the selection; the same path only toggles isAudio
                    // and asks the listener to resume.
                    if (id != audio.path) {
                        refreshSelect(id)
                        id = audio.path
                        audio.isAudio = true
                        binding.ivPlayPause.setImageDrawable(itemView.context.getDrawable(R.drawable.ic_play))
                        onFavoriteMusicListener.onAudioPlay(audio, position)
                    } else {
                        audio.isAudio = !audio.isAudio
                        onFavoriteMusicListener.onAudioResume(audio, position)
                    }
                }

            }
        }
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    companion object {
        @JvmStatic
        fun onAddClick(audio: Audio, adapter: ShowMusicServerAdapter, view: View?) {
            if (!audio.downloaded) {
                adapter.onFavoriteMusicListener.onDownloadMusic(audio)
            } else {
                adapter.onFavoriteMusicListener.clickOnAdd(audio)
            }
        }
    }
}
