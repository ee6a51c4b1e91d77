/*
 * Draws a strip of sticker package tabs. Adapter position 0 is a fixed default tab shown from a
 * bundled asset, and each later position shows mListSticker[position - 1], using a thumbnail
 * string decoded by BitmapUtils. The field id holds the idSticker of the highlighted package, with
 * 0 standing for the default tab. The highlighted tab gets bg_choice_sticker and the rest get a
 * white_40 background. Tapping a tab moves the highlight and calls onCLickDefault or onClickApi on
 * the StickerListener.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.data.model.sticker.Sticker
import com.dalvenix.mojoo.databinding.ItemTitleStickerBinding
import com.dalvenix.mojoo.interfaces.StickerListener
import com.dalvenix.mojoo.utils.BitmapUtils

class StickerTitleAdapter(var context: Context, var mListener: StickerListener) :
    RecyclerView.Adapter<StickerTitleAdapter.StickerTitleViewHolder>() {
    var mListSticker: List<Sticker> = ArrayList()
    /**
     * Starts at 0, so the default tab is highlighted until a package is chosen.
     */
    private var id = 0
    /**
     * Returns the list index, which is one less than the adapter position; callers add 1.
     */
    private fun getPositionById(id: Int): Int {
        for (sticker in mListSticker) {
            if (sticker.idSticker == id) {
                return mListSticker.indexOf(sticker)
            }
        }
        return -1
    }

    val list: List<Sticker>
        get() = mListSticker

    override fun getItemCount(): Int {
        // One extra item for the default tab; e.g. 3 packages give 4 items, and position 2 shows
        // mListSticker[1].
        return mListSticker.size + 1
    }

    override fun onBindViewHolder(
        holder: StickerTitleViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        if (position == 0) {
            Glide.with(context).load("file:///android_asset/sticker/a001.png")
                .into(holder.binding.imTitleSticker)
        } else {
            if (mListSticker.isNotEmpty()) {
                val sticker = mListSticker[position - 1]
                holder.binding.imTitleSticker.setImageBitmap(
                    BitmapUtils.stringToBitMap(
                        sticker.thumbPackageSticker
                    )
                )
            }
        }
        if (position == 0) {
            if (id == 0) holder.binding.imTitleSticker.setBackgroundResource(R.drawable.bg_choice_sticker) else holder.binding.imTitleSticker.setBackgroundColor(
                context.resources.getColor(R.color.white_40)
            )
        } else {
            if (mListSticker.isNotEmpty()) {
                if (id == mListSticker[position - 1].idSticker) holder.binding.imTitleSticker.setBackgroundResource(
                    R.drawable.bg_choice_sticker
                ) else holder.binding.imTitleSticker.setBackgroundColor(context.resources.getColor(R.color.white_40))
            }
        }
        // The listener keeps the position it was bound with, which is why the lint check on
        // position is suppressed.
        holder.itemView.setOnClickListener {
            if (position == 0) {
                mListener.onCLickDefault()
                setId(0)
            } else {
                // Redraws the tab that held the highlight before: position 0 for the default tab,
                // otherwise the package's list index plus 1.
                if (id == 0) {
                    notifyItemChanged(0)
                } else if (getPositionById(id) >= 0) {
                    notifyItemChanged(getPositionById(id) + 1)
                }
                if (mListSticker.isNotEmpty()) {
                    val sticker = mListSticker[position - 1]
                    if (id != sticker.idSticker) {
                        this@StickerTitleAdapter.id = sticker.idSticker
                    }
                    // Redraws the newly chosen tab; a package at list index 1 is redrawn at
                    // position 2.
                    notifyItemChanged(mListSticker.indexOf(sticker) + 1)
                }
                val sticker = mListSticker[position - 1]
                mListener.onClickApi(sticker)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerTitleViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_title_sticker, parent, false
        ) as ItemTitleStickerBinding
        return StickerTitleViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setId(id: Int) {
        this.id = id
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<Sticker>) {
        mListSticker = list
        notifyDataSetChanged()
    }

    class StickerTitleViewHolder internal constructor(var binding: ItemTitleStickerBinding) :
        RecyclerView.ViewHolder(binding.root)
}
