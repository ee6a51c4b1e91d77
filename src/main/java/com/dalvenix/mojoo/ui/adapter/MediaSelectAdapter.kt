/*
 * Shows a row of selected media thumbnails and reports clicks on each cell's remove and trim
 * buttons to the listener by position. setData copies a new list into selectImages and rebinds
 * every row. bindData then reads the item at that position to choose the button visibility and the
 * thumbnail. An item with an empty path is drawn as an add placeholder with no close button.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.data.model.media.Image
import com.dalvenix.mojoo.databinding.ItemMediaSelectBinding
import com.dalvenix.mojoo.utils.mediautils.GlideHelper

class MediaSelectAdapter(
    private val listener: OnCLickRemoveListener,
    private val isAddMediaEffect: Boolean,
) :
    RecyclerView.Adapter<MediaSelectAdapter.ViewHolder>() {
    /**
     * The adapter's own copy of the caller's list. Only setData replaces its contents.
     */
    private val selectImages = ArrayList<Image>()

    interface OnCLickRemoveListener {
        fun onClickRemove(position: Int)
        fun onClickTrim(position: Int)
    }

    override fun getItemCount(): Int {
        return selectImages.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemMediaSelectBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class ViewHolder(itemView: ItemMediaSelectBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val binding = itemView
        fun bindData(position: Int) {
            val image: Image = selectImages[position]
            // Trim appears only when the adapter was built for media effects and the item is not a
            // still image. In every other case it is hidden and takes no space.
            if (isAddMediaEffect && !image.isImage) {
                binding.ivTrim.visibility = View.VISIBLE
            } else {
                binding.ivTrim.visibility = View.GONE
            }

            if (image.path.isEmpty()) {
                // INVISIBLE rather than GONE keeps the close button's space, so placeholder cells
                // and real cells share one layout.
                binding.ivClose.visibility = View.INVISIBLE
                GlideHelper.loadImageSelected(binding.ivThumbSelect, R.drawable.ic_add)
            } else {
                binding.ivClose.visibility = View.VISIBLE
                GlideHelper.loadImage(binding.ivThumbSelect, image.path)
            }

            // The position captured here comes from this bind. setData rebinds every row, so it
            // stays in step with selectImages after each list change.
            binding.ivClose.setOnClickListener {
                listener.onClickRemove(position)
            }

            binding.ivTrim.setOnClickListener {
                listener.onClickTrim(position)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(images: ArrayList<Image>) {
        selectImages.clear()
        selectImages.addAll(images)
        notifyDataSetChanged()
    }

}
