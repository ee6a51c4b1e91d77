/*
 * Shows sticker images that Glide loads from string sources at 300 by 300 pixels, and reports the
 * tapped row's string to the StickerListeners passed in. setList replaces the whole list and
 * redraws every row. Each row's click goes through onStickerClick in the companion object.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.databinding.ItemStickerBinding

class StickerAdapter(var mListener: StickerListeners) :
    RecyclerView.Adapter<StickerAdapter.StickerViewHolder>() {


    /**
     * Starts empty, so no rows exist before setList is called.
     */
    private var mList: List<String> = ArrayList()

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        val item: String = mList[position]
        if (mList.isNotEmpty()) {
            Glide.with(holder.itemView.context).load(item).override(300, 300)
                .into(holder.binding.ivSticker)
            holder.itemView.setOnClickListener { onStickerClick(this, item, it) }
            // Non-empty items get a second request into the same view with RoundedCorners(3);
            // Glide replaces the earlier request on that target, so the rounded image is the one
            // that shows.
            if (item != "") Glide.with(holder.itemView.context).load(item)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(3))).override(300, 300)
                .into(holder.binding.ivSticker)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        // The cast holds only while item_sticker produces an ItemStickerBinding.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_sticker, parent, false
        ) as ItemStickerBinding
        return StickerViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<String>) {
        mList = list
        notifyDataSetChanged()
    }

    class StickerViewHolder internal constructor(var binding: ItemStickerBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Receives the string of the tapped sticker, the same value Glide loaded for that row.
     */
    interface StickerListeners {
        fun onClickSticker(sticker: String)
    }

    // Static form of the row click, as the shared click dispatcher calls it.
    companion object {
        @JvmStatic
        fun onStickerClick(adapter: StickerAdapter, sticker: String, view: View?) {
            adapter.mListener.onClickSticker(sticker)
        }
    }
}
