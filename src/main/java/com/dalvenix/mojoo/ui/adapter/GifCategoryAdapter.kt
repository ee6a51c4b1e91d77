/*
 * Lists the category names from MethodUtils.getListGifCategory, with one selected row marked white
 * and the rest translucent gray. Selection starts on the first row. Tapping a different row
 * repaints the old and new rows and passes the category string to the listener. Tapping the
 * selected row does nothing.
 */
package com.dalvenix.mojoo.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.databinding.ItemGifCategoryBinding
import com.dalvenix.mojoo.interfaces.OnGifCategoryClickListener
import com.dalvenix.mojoo.utils.MethodUtils
import com.dalvenix.mojoo.utils.Utils

class GifCategoryAdapter(
    val context: Context, val listener: OnGifCategoryClickListener
) : RecyclerView.Adapter<GifCategoryAdapter.ViewHolder>() {
    private var posSelected = 0
    /**
     * Loaded once at construction and never refreshed, so the item count stays fixed.
     */
    private val listCategory = MethodUtils.getListGifCategory(context)


    override fun getItemCount(): Int {
        return listCategory.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(listCategory[position], position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemGifCategoryBinding =
            ItemGifCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemGifCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(category: String, pos: Int) {
            binding.tvGif.text = category
            if (pos == posSelected) {
                binding.viewChosen.setBackgroundColor(Color.WHITE)
            } else {
                binding.viewChosen.setBackgroundColor(Color.parseColor("#80A8A8A8"))
            }

            binding.root.setOnClickListener{
                Utils.checkClick(binding.root, 500)
                // Example: with row 0 selected, tapping row 2 notifies 0 (repaints gray), stores
                // 2, then notifies 2 (white); notifying before reassigning keeps the old index
                // reachable.
                if(pos != posSelected){
                    notifyItemChanged(posSelected)
                    posSelected = pos
                    notifyItemChanged(pos)
                    listener.clickGifCategory(category)
                }
            }
        }
    }
}
