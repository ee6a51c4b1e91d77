/*
 * Shows a list of animation choices in which row 0 is always drawn as a "none" entry and every
 * other row as an image thumbnail, and keeps one selected index in posSelect. setData replaces the
 * whole list, setPosSelect selects a row by its text from outside, and a tap on a row selects it
 * and then reports that row's text to the listener. Each selection path redraws only the previous
 * and the new row through notifyItemChanged. setData has to run before setPosSelect, because the
 * name is looked up in the current list.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.common.models.ItemEdit
import com.dalvenix.mojoo.databinding.ItemEditAnimBinding

class ItemEditAnimationAdapter(
    val context: Context,
    val listener: OnChooseAnimationText,
) : RecyclerView.Adapter<ItemEditAnimationAdapter.ViewHolder>() {

    /**
     * The adapter's own list: setData copies the caller's items into it, so later adds or removes
     * on the caller's list are not seen here.
     */
    private val listAnim: ArrayList<ItemEdit> = ArrayList()
    /**
     * Index of the selected row, or -1 before anything is chosen. bindData compares each position
     * with it to choose the highlighted or plain background.
     */
    private var posSelect = -1

    interface OnChooseAnimationText {
        fun onClickChooseAnimation(nameAnim: String)
    }

    override fun getItemCount(): Int {
        return listAnim.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(position)
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<ItemEdit>) {
        listAnim.clear()
        listAnim.addAll(list)
        notifyDataSetChanged()
    }

    fun setPosSelect(name: String) {
        // The scan does not stop at a match, so if two items share the text, the last one wins.
        // With matches at 2 and 5, posSelect ends as 5.
        listAnim.forEachIndexed { index, it ->
            if (it.text == name) {
                notifyItemChanged(posSelect)
                posSelect = index
                notifyItemChanged(posSelect)
            }
        }
    }

    inner class ViewHolder(val binding: ItemEditAnimBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(position: Int) {
            // Row 0 is always the "none" choice, whatever item sits at that index.
            if (position == 0) {
                binding.ivAnimation.visibility = View.GONE
                binding.tvNone.visibility = View.VISIBLE
                binding.view.visibility = View.GONE
                if (posSelect == 0) {
                    binding.tvNone.setBackgroundResource(R.drawable.bg_item_text_selected)
                    binding.ivNone.setBackgroundResource(R.drawable.ic_none)
                } else {
                    binding.tvNone.setBackgroundResource(R.drawable.bg_item_text)
                    binding.ivNone.setBackgroundResource(R.drawable.ic_none_gray)
                }

            } else {
                binding.ivAnimation.visibility = View.VISIBLE
                binding.tvNone.visibility = View.INVISIBLE
                binding.view.visibility = View.VISIBLE

                if (posSelect == position) {
                    binding.view.setBackgroundResource(R.drawable.bg_item_effect_select)
                } else {
                    binding.view.setBackgroundResource(R.drawable.bg_item_effect)
                }

            }
            // The image is also loaded for row 0, even though ivAnimation is hidden there.
            Glide.with(context).load(listAnim[position].type)
                .transform(CenterCrop(), RoundedCorners(8))
                .into(binding.ivAnimation)

            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                        // The position is captured when the row is bound. A tap on the row that is
                        // already selected does nothing, and the listener is called only after
                        // both rows have been redrawn.
                        if (posSelect != position) {
                        notifyItemChanged(posSelect)
                        posSelect = position
                        notifyItemChanged(posSelect)
                        listener.onClickChooseAnimation(listAnim[position].text)
                    }
                }

            })
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemEditAnimBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
