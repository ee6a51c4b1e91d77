/*
 * Shows brand kit colors as round swatches and tracks one selected color. Each item's content is
 * parsed as a color string. Tapping a swatch stores that color, tells the GetColorListener and
 * rebinds every row, so only matching swatches show the selected style. The selection can also be
 * set from outside through setSelectColor.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.data.model.BrandKit
import com.dalvenix.mojoo.databinding.ItemColorRoundBinding
import com.dalvenix.mojoo.interfaces.GetColorListener
import java.util.ArrayList

class ColorBrandKAdapter : RecyclerView.Adapter<ColorBrandKAdapter.ViewHolder>() {
    private var mGetPositionListener: GetColorListener? = null
    private var listBKColor = ArrayList<BrandKit>()
    /**
     * Holds the selected color value, not a position. It only counts while hasSelection is true.
     */
    private var select: Int = -1
    /**
     * Guards select, so a stored color counts only after a tap, or after a setSelectColor call
     * with a value other than -1.
     */
    private var hasSelection = false

    override fun getItemCount(): Int {
        return listBKColor.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(listBKColor[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemColorRoundBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }


    inner class ViewHolder(val binding: ItemColorRoundBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("NotifyDataSetChanged")
        fun bindData(brandKit: BrandKit) {
            // Content that Color.parseColor rejects, such as an empty or malformed string, falls
            // back to white, while '#FF0000' gives opaque red.
            var color = Color.WHITE
            try {
                 color = Color.parseColor(brandKit.content)
            } catch (e: IllegalArgumentException) {
            }
            binding.cardView.setCardBackgroundColor(color)
            binding.cardB.setCardBackgroundColor(color)
            // Matches on the color value, so every swatch whose content parses to the selected
            // color shows as selected.
            if (hasSelection && select == color) {
                binding.cardView.setCardBackgroundColor(Color.TRANSPARENT)
                binding.cardB.visibility = View.VISIBLE
                binding.cardView.strokeColor = color
            } else {
                binding.cardB.visibility = View.GONE
                binding.cardView.strokeColor = Color.TRANSPARENT
                binding.cardView.setCardBackgroundColor(color)
            }
            binding.cardView.setOnClickListener{

                select = color
                hasSelection = true

                // The listener runs before the rebind and receives the row position, the color,
                // true and the item's alpha.
                mGetPositionListener?.getPosition(adapterPosition, select, true,  brandKit.alpha)
                notifyDataSetChanged()
            }
        }
    }


    fun setGetColorListener(getColorListener: GetColorListener) {
        mGetPositionListener = getColorListener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: ArrayList<BrandKit>) {
        listBKColor = list
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectColor(color: Int){
        select = color
        // Passing -1 clears the selection, and any other value selects the swatches of that color.
        hasSelection = color != -1
        notifyDataSetChanged()
    }
}
