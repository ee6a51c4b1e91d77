/*
 * Lists audio tracks with name, duration, a use or download control and a play toggle, and
 * forwards each action to an AudioListener. Two fields drive the rows: used holds the path of the
 * chosen track, and currentPlay holds the index of the playing row, with -1 for none. The host
 * sets them through setItemUsed and setCurrentPlayMusic, and taps on a row update them directly.
 * setLimitItem caps the list at three rows.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.data.model.Audio
import com.dalvenix.mojoo.databinding.ItemAudioBinding
import com.dalvenix.mojoo.interfaces.AudioListener

class AudioAdapter(private val audioListener: AudioListener) : RecyclerView.Adapter<AudioAdapter.ViewHolder>() {
    private var listAudio: List<Audio> = ArrayList()
    /**
     * When true, getItemCount reports at most three rows.
     */
    private var limit = false
    private var currentPath = ""
    /**
     * Index of the playing row in listAudio, -1 when none; onBindViewHolder compares it with each
     * position to choose the icon.
     */
    var currentPlay = -1
    /**
     * Path of the chosen track; the row whose path matches reads as used.
     */
    var used = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemAudioBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_audio, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // For example, with the limit on, 10 tracks show 3 rows and 2 tracks show 2, so the count
        // never exceeds the list size.
        return if (limit && listAudio.size >= 3) {
            3
        } else listAudio.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val audio = listAudio[position]
        holder.binding.tvName.text = audio.name
        holder.binding.tvTime.text = audio.convertDuration

        // Downloaded tracks show the use button; other tracks show the download icon in its place.
        if (audio.downloaded) {
            holder.binding.tvUse.visibility = View.VISIBLE
            holder.binding.imgDownload.visibility = View.GONE
        } else {
            holder.binding.tvUse.visibility = View.GONE
            holder.binding.imgDownload.visibility = View.VISIBLE
        }

        if (used.isNotEmpty() && used == audio.path) {
            holder.binding.tvUse.text = holder.itemView.context.getString(R.string.used)
        } else {
            holder.binding.tvUse.text = holder.itemView.context.getString(R.string.use)
        }

        // Choosing an audio clears the playing row. A full refresh runs when a row was playing or
        // the used path actually changes.
        holder.binding.tvUse.setOnClickListener {
            audioListener.onAudioSelect(audio)
            resetCurrent()
            if (used != audio.path) {
                used = audio.path
                notifyDataSetChanged()
            }
        }

        holder.binding.imgDownload.setOnClickListener {
            audioListener.onAudioDownload(audio)
        }

        // The playing row shows imgPlay, which stops playback when tapped; every other row shows
        // imgPause, which starts it.
        if (currentPlay == position) {
            holder.binding.imgPlay.visibility = View.VISIBLE
            holder.binding.imgPause.visibility = View.INVISIBLE
        } else {
            holder.binding.imgPlay.visibility = View.INVISIBLE
            holder.binding.imgPause.visibility = View.VISIBLE
        }

        // Both handlers go through the companion functions and pass this adapter with the position
        // bound here.
        holder.binding.imgPlay.setOnClickListener { onAudioStopClick(this, position, it) }

        holder.binding.imgPause.setOnClickListener { onAudioPlayClick(this, position, audio, it) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListAudio(list: List<Audio>) {
        // The list is kept by reference and currentPlay is not changed, so the stored index now
        // refers to the same position in the new list.
        listAudio = list
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setLimitItem(isLimit: Boolean) {
        limit = isLimit
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItemUsed(used: String) {
        this.used = used
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCurrentPlayMusic(path: String) {
        currentPath = path
        // indexOfFirst returns -1 when no track has this path, so no row shows as playing. When
        // several tracks share the path, the first one is marked.
        currentPlay = listAudio.indexOfFirst { it.path == path }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetCurrent() {
        // The guard skips a full redraw when nothing is playing.
        if (currentPlay >= 0) {
            currentPlay = -1
            notifyDataSetChanged()
        }
    }

    class ViewHolder(val binding: ItemAudioBinding) : RecyclerView.ViewHolder(binding.root)

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    companion object {
        @JvmStatic
        fun onAudioStopClick(adapter: AudioAdapter, position: Int, view: View) {
            // Only the stopped row is redrawn, because it was the only row showing the playing
            // icon.
            adapter.audioListener.onAudioStop()
            adapter.currentPlay = -1
            adapter.notifyItemChanged(position)
        }

        @JvmStatic
        fun onAudioPlayClick(adapter: AudioAdapter, position: Int, audio: Audio, view: View) {
            // The row that was playing is redrawn first so its icon reverts. For example, with row
            // 2 playing, a tap on row 5 redraws row 2 and then row 5.
            if (adapter.currentPlay >= 0) adapter.notifyItemChanged(adapter.currentPlay)
            if (adapter.currentPlay != position) {
                adapter.currentPlay = position
            }
            adapter.audioListener.onAudioPlay(audio)
            adapter.currentPlay = position
            adapter.notifyItemChanged(position)
        }
    }
}
