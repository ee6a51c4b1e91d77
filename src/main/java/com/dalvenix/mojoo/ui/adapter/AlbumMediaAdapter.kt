/*
 * Shows media folders as album rows, each with its name and a thumbnail of the folder's first
 * image, and paints the selected album's name white. The host passes folders through setData and
 * the highlighted name through setSelectAlbum, and each call redraws every row. A tapped row hands
 * its Folder back through OnClickAlbumListener; the adapter does not move the highlight itself, so
 * the host must call setSelectAlbum.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.data.model.media.Folder
import com.dalvenix.mojoo.databinding.ItemAlbumMediaBinding
import com.dalvenix.mojoo.utils.mediautils.GlideHelper

class AlbumMediaAdapter(val listener: OnClickAlbumListener) : RecyclerView.Adapter<AlbumMediaAdapter.ViewHolder>() {
    private val folders = ArrayList<Folder>()
    /**
     * Name of the highlighted album, compared with each folder name by equality, so every folder
     * with that name is highlighted.
     */
    private var albumSelect = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAlbumMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return folders.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(position)
    }

    inner class ViewHolder(val binding: ItemAlbumMediaBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(position: Int) {
            binding.tvNameAlbum.text = folders[position].name
            if (albumSelect == folders[position].name) {
                binding.tvNameAlbum.setTextColor(ContextCompat.getColor(binding.tvNameAlbum.context, R.color.white))
            } else {
                binding.tvNameAlbum.setTextColor(ContextCompat.getColor(binding.tvNameAlbum.context, R.color.color_8088A0))
            }
            // A folder with no images shows a fixed drawable, because the thumbnail path is taken
            // from images[0].
            if (folders[position].images.isEmpty()) {
                GlideHelper.loadImageSelected(binding.thumb, R.drawable.app_ic_image_selected)
            } else {
                GlideHelper.loadImageThumb(binding.thumb, folders[position].images[0].path)
            }

            // The click reads folders[position] when it fires; setData redraws every row, so a
            // bound position stays valid after the list is replaced.
            binding.container.setOnClickListener {
                listener.onClickSelectAlbum(folders[position])
            }
        }
    }

    interface OnClickAlbumListener {
        fun onClickSelectAlbum(folder: Folder)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<Folder>) {
        // The folders are copied into this adapter's own list, so later changes to the caller's
        // list do not reach the rows until setData runs again.
        folders.clear()
        folders.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectAlbum(name: String) {
        // Every row is redrawn because the row that was highlighted before is not tracked by
        // position.
        albumSelect = name
        notifyDataSetChanged()
    }
}
