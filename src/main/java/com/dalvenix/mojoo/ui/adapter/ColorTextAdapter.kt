/*
 * Lists text colors as swatches built from a list of color ints and reports taps by index to
 * ChangeGradientTextColor, whose implementer can read the color back through listColor.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.databinding.ItemColorTextBinding
import java.util.ArrayList

class ColorTextAdapter(val listener: ChangeGradientTextColor): RecyclerView.Adapter<ColorTextAdapter.ViewHolder>() {

    /**
     * Replaced only through setListColor, which keeps the caller's list itself rather than a copy.
     */
    var listColor = ArrayList<Int>()
        private set

    override fun getItemCount(): Int {
        return listColor.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemColorTextBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        )
    }




    inner class ViewHolder(val binding: ItemColorTextBinding):RecyclerView.ViewHolder(binding.root) {
            fun bindData(position:Int){
               // Each entry is used directly as an ARGB color int.
               binding.cardView.setCardBackgroundColor(listColor[position])
                // Captures the position at bind time, and the listener gets the index, not the
                // color value.
                binding.cardView.setOnClickListener {
                    listener.changeColorText(position)
                }
            }
    }

    interface ChangeGradientTextColor {
        fun changeColorText(position : Int)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListColor(list: ArrayList<Int>) {
        listColor = list
        notifyDataSetChanged()
    }
}
