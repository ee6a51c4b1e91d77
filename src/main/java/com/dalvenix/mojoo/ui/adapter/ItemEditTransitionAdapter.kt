/*
 * Lists transitions by name with a preview image fetched through Glide, and marks one selected row
 * with an extra view and a different label background. setData replaces the list contents and
 * stores the key that is sent with each preview request. The selection is a position held in
 * posSelect. A tap on an unselected row notifies the listener, then rebinds the old and new rows.
 * setPosSelect and setCurrentTran set the selection from code and redraw every row.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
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
import com.dalvenix.mojoo.data.model.Transition
import com.dalvenix.mojoo.databinding.ItemTransitionBinding
import com.zalribex.helper.MagicFilterType

@SuppressLint("NotifyDataSetChanged")
class ItemEditTransitionAdapter(val listener: OnClickSelectTransitionListener, val context: Context) :
    RecyclerView.Adapter<ItemEditTransitionAdapter.ViewHolder>() {
    private var listTransition = ArrayList<Transition>()
    /**
     * The value -1 means no row is selected.
     */
    private var posSelect = -1
    private var apiKey = ""
    inner class ViewHolder(val binding: ItemTransitionBinding) :
        RecyclerView.ViewHolder(binding.root){
        @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
        fun bindData(position: Int) {
            binding.tvNone.text = listTransition[position].name

            // Each preview request carries the stored key in an x-api-key header. Until setData
            // passes a key, the key is empty.
            val glideUrl = GlideUrl(listTransition[position].linkTransition,
                LazyHeaders.Builder()
                    .addHeader("x-api-key", apiKey)
                    .build())

            Glide.with(context)
                .load(glideUrl)
                .transform(CenterCrop(), RoundedCorners(8))
                .placeholder(R.drawable.img_placeholder_download)
                .error(R.drawable.img_placeholder_download)
                .into(binding.ivEffect)

            if (posSelect == position) {
                binding.view.visibility = View.VISIBLE

                binding.tvNone.setBackgroundResource(2131231110)
            } else {
                binding.view.visibility = View.GONE
                binding.tvNone.setBackgroundResource(R.drawable.bg_transition)
            }

            binding.root.setOnClickListener {
                // Tapping the row that is already selected does nothing. For example, with row 2
                // selected, tapping row 5 sends item 5 to the listener, then rebinds row 2 without
                // the mark and row 5 with it.
                if (posSelect != position) {
                    // The listener runs before posSelect changes, so getPosSelect inside the
                    // callback still returns the old row.
                    listener.onSelectTransition(listTransition[position], position)
                    notifyItemChanged(posSelect)
                    posSelect = position
                    notifyItemChanged(posSelect)
                }
            }
        }
    }

    fun getPosSelect(): Int = posSelect

    @SuppressLint("NotifyDataSetChanged")
    fun setData(transitions: ArrayList<Transition>, apiKey: String = "") {
        listTransition.clear()
        listTransition.addAll(transitions)
        notifyDataSetChanged()
        this.apiKey = apiKey
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPosSelect(pos: Int) {
        posSelect = pos
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = listTransition.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(position)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTransitionBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        return ViewHolder(binding)
    }

    fun setCurrentTran(name: MagicFilterType) {
        for (i in listTransition.indices){
            var type = MagicFilterType.NONE
            // valueOf throws for a name that is not in MagicFilterType, and runCatching swallows
            // that and leaves NONE. Such rows therefore match when name is NONE.
            runCatching { type = MagicFilterType.valueOf(listTransition[i].type) }
            if (type == name) {
                // The first matching row wins. If no row matches, the selection stays as it was.
                setPosSelect(i)
                break
            }
        }

    }

    interface OnClickSelectTransitionListener {
        fun onSelectTransition(
            itemTransition: Transition,
            position: Int
        )
    }
}
