/*
 * Shows brand-kit colours as swatches, each with a delete button that passes its BrandKit to the
 * listener. setData swaps in the caller's list and rebinds all rows.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.data.model.BrandKit
import com.dalvenix.mojoo.databinding.ItemColorBrandKitBinding
import com.dalvenix.mojoo.interfaces.BrandKitListener

class SeeAllColorAdapter(private val deleteListener: BrandKitListener) :
    RecyclerView.Adapter<SeeAllColorAdapter.ViewHolder>() {
    private var listColor: ArrayList<BrandKit> = arrayListOf()

    override fun getItemCount(): Int {
        return listColor.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val brandKit = listColor[position]
        holder.bindData(brandKit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemColorBrandKitBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    inner class ViewHolder(itemView: ItemColorBrandKitBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val binding = itemView

        fun bindData(brandKit: BrandKit) {
            // content must be a colour string that Color.parseColor accepts, such as "#FF0000".
            // Any other value makes parseColor throw, and the row fails to bind.
            binding.cardColor.setCardBackgroundColor(Color.parseColor(brandKit.content))
            binding.ivDelete.setOnClickListener {
                deleteListener.deleteBrandKit(brandKit)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<BrandKit>) {
        // The adapter keeps the caller's list itself, not a copy, so later edits to that list
        // appear only after another notify.
        this.listColor = list
        notifyDataSetChanged()
    }
}
