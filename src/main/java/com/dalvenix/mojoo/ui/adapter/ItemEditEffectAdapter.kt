/*
 * Lists effects with remote thumbnails and keeps one selected index, posSelect, that decides which
 * row is highlighted. setData replaces the list and stores the key that is sent as an x-api-key
 * header with each thumbnail request. setDataWithSelect replaces the list and selects a row by
 * MagicFilterType. A selection can also come from setPosSelect by index, or from a tap, which
 * reports the effect and its index to the listener before redrawing. Every selection path redraws
 * only the old and new rows through notifyItemChanged.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.data.model.Effect
import com.dalvenix.mojoo.databinding.ItemTransitionBinding
import com.zalribex.helper.MagicFilterType

class ItemEditEffectAdapter(
    val listener: OnClickEffectSelectListener,
    val context: Context
) : RecyclerView.Adapter<ItemEditEffectAdapter.ViewHolder>() {
    private var listEffectFilter = ArrayList<Effect>()
    private var posSelect: Int = -1
    /**
     * Last type passed to setNameSelect; it is read only by that method's comparison.
     */
    private var nameSelect = MagicFilterType.NONE
    /**
     * Header value for thumbnail requests. setDataWithSelect leaves it unchanged, so it keeps the
     * key from the last setData call.
     */
    private var apiKey: String = ""

    fun getPosSelect(): Int = posSelect

    @SuppressLint("NotifyDataSetChanged")
    fun setData(effects: ArrayList<Effect>, apiKey: String = "") {
        listEffectFilter.clear()
        listEffectFilter.addAll(effects)
        notifyDataSetChanged()
        this.apiKey = apiKey
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDataWithSelect(effects: ArrayList<Effect>, name: MagicFilterType) {
        listEffectFilter.clear()
        listEffectFilter.addAll(effects)
        // The selection is resolved against the new list before the full refresh, so the highlight
        // is drawn in the same pass.
        setNameSelect(name)
        notifyDataSetChanged()
    }

    fun setNameSelect(name: MagicFilterType) {
        nameSelect = name
        listEffectFilter.forEachIndexed { index, item ->
            // Unknown type names are treated as NONE
            val filter = runCatching {
                MagicFilterType.valueOf(item.type)
            }.getOrDefault(MagicFilterType.NONE)
            // Only the first match is selected, because of the return. Several items with unknown
            // types all count as NONE, so selecting NONE lands on the earliest of them. If nothing
            // matches, posSelect keeps its old value.
            if (filter == nameSelect) {
                notifyItemChanged(posSelect)
                posSelect = index
                notifyItemChanged(posSelect)
                return
            }
        }
    }

    fun setPosSelect(position: Int) {
        // There is no bounds check. Passing -1 leaves no row highlighted, because no position
        // equals -1.
        notifyItemChanged(posSelect)
        posSelect = position
        notifyItemChanged(posSelect)
    }



    override fun getItemCount(): Int {
        return listEffectFilter.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(position)
    }


    inner class ViewHolder(val binding: ItemTransitionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(position: Int) {
            binding.tvNone.text = listEffectFilter[position].name
            // Each load wraps the link together with the current apiKey header, and the same
            // drawable serves as both the placeholder and the error image.
            Glide.with(context).load(GlideUrl(
                listEffectFilter[position].linkEffect, LazyHeaders.Builder()
                    .addHeader("x-api-key", apiKey)
                    .build()))
                .transform(CenterCrop(), RoundedCorners(8))
                .placeholder(R.drawable.bg_error).error(R.drawable.bg_error)
                .into(binding.ivEffect)
            if (posSelect == position) {
                binding.view.visibility = View.VISIBLE
                binding.tvNone.setBackgroundResource(R.drawable.bg_item_text_selected)
                binding.tvNone.setTextColor(Color.WHITE)
            } else {
                binding.view.visibility = View.GONE
                binding.tvNone.setBackgroundResource(R.drawable.bg_item_text)
                binding.tvNone.setTextColor(Color.BLACK)
            }
            binding.root.setOnClickListener {
                // A tap on the row that is already selected does nothing. Otherwise the listener
                // hears about the choice before the old and new rows are redrawn.
                if (posSelect != position) {
                    listener.onClickSelectEffectFilter(listEffectFilter[position], position)
                    notifyItemChanged(posSelect)
                    posSelect = position
                    notifyItemChanged(posSelect)
                }
            }
        }
    }

    interface OnClickEffectSelectListener {
        fun onClickSelectEffectFilter(item: Effect, position: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemTransitionBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )

    }

}
