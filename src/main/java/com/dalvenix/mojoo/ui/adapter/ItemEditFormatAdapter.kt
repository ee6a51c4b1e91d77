/*
 * Shows format choices as tiles, each with a label and a drawable, and highlights every tile whose
 * type equals the one last passed to setSelect. setListFormat swaps in a new list by reference and
 * redraws all rows. A tap sends the tile's type, width, height and a saving flag to the
 * FormatListener and then redraws all rows. The highlight moves only when setSelect is called, so
 * the adapter stays unchanged after a tap unless the listener's side calls setSelect.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.common.models.ItemFormat
import com.dalvenix.mojoo.databinding.ItemFormatBinding

class ItemEditFormatAdapter(val context: Context) :
    RecyclerView.Adapter<ItemEditFormatAdapter.ViewHolder>() {
    /**
     * Held by reference, so later changes the caller makes to the passed list appear on the next
     * bind.
     */
    private var listItemFormat: ArrayList<ItemFormat> = ArrayList()
    /**
     * Reading this before setFormatListener has run throws, so a tap before that call crashes.
     */
    private lateinit var mFormatListener: FormatListener
    /**
     * Selected format type. The value -1 means none is selected, so no tile is highlighted until
     * setSelect runs.
     */
    private var type = -1

    @SuppressLint("NotifyDataSetChanged")
    fun setListFormat(list: ArrayList<ItemFormat>) {
        listItemFormat = list
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: ItemFormatBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val binding: ItemFormatBinding = itemView

        @SuppressLint("NotifyDataSetChanged")
        fun bindData(itemFormat: ItemFormat, position: Int) {
            binding.apply {
                tvFormat.text = itemFormat.text

                imgFormat.setImageDrawable(itemFormat.drawable)

                // Matching is by type, not by position, so every tile with the selected type is
                // highlighted.
                if (itemFormat.type == type) {
                    bg.setBackgroundResource(R.drawable.rectangr_r20_change_format_sellected)
                } else
                    bg.setBackgroundResource(R.drawable.rectangr_r20_gray)

                // Formats 3, 8, 9, 10 and 11 skip the saving calculation
                val isCalculateSaving =
                    !((itemFormat.type == 3) or (itemFormat.type == 8)) && (itemFormat.type != 9) && (itemFormat.type != 10) && (itemFormat.type != 11)

                root.setOnClickListener {
                    mFormatListener.onSelectFormat(
                        itemFormat.type,
                        itemFormat.width,
                        itemFormat.height,
                        isCalculateSaving
                    )
                    // Redraws using the current type, which the tap itself does not change.
                    notifyDataSetChanged()
                }
            }
        }
    }

    fun setFormatListener(mFormatListener: FormatListener) {
        this.mFormatListener = mFormatListener
    }

    override fun getItemCount(): Int = listItemFormat.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(listItemFormat[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFormatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    interface FormatListener {
        fun onSelectFormat(type: Int, w: Int, h: Int, calculateSaving: Boolean)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelect(type: Int) {
        this.type = type
        notifyDataSetChanged()
    }
}
