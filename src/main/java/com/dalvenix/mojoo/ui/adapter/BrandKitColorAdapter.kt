/*
 * Shows up to seven brand kit colors as swatches, each filled from the kit's content string and
 * each with a delete icon. A tap on the icon passes that BrandKit to the BrandKitListener. The
 * adapter does not remove the entry itself, so the host has to call setData with the updated list.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.data.model.BrandKit
import com.dalvenix.mojoo.databinding.LayoutItemColorBrandKitBinding
import com.dalvenix.mojoo.interfaces.BrandKitListener

class BrandKitColorAdapter(private val deleteListener: BrandKitListener) :
    RecyclerView.Adapter<BrandKitColorAdapter.ViewHolder>() {
    private var listColor = ArrayList<BrandKit>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LayoutItemColorBrandKitBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // For example, 10 colors show 7 swatches and 4 colors show 4; entries after the seventh
        // are never bound.
        return if (listColor.size <= 7) listColor.size else 7
    }

    override fun onBindViewHolder(holder: BrandKitColorAdapter.ViewHolder, position: Int) {
        holder.bindData(listColor[position])

    }

    inner class ViewHolder(val binding: LayoutItemColorBrandKitBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(brandKit: BrandKit) {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB or a named color and throws
            // IllegalArgumentException for anything else, so content must hold one of these.
            binding.cardColor.setCardBackgroundColor(Color.parseColor(brandKit.content))
            binding.ivDelete.setOnClickListener { onBrandKitDeleteClick(this@BrandKitColorAdapter, brandKit, it) }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<BrandKit>) {
        // The caller's list is kept by reference, so changes made to it later show only after the
        // next notify.
        listColor = list
        notifyDataSetChanged()
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    companion object {
        @JvmStatic
        fun onBrandKitDeleteClick(adapter: BrandKitColorAdapter, brandKit: BrandKit, view: View?) {
            // Only the listener is notified; the list and the rows stay as they are.
            adapter.deleteListener.deleteBrandKit(brandKit)
        }
    }
}
