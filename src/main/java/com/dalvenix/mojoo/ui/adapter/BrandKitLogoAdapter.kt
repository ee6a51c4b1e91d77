/*
 * Shows brand kit logos in a RecyclerView, loading each item's content through Glide and passing
 * delete taps to the BrandKitListener. The list is replaced as a whole through setList, and
 * isSeeAll decides whether the whole list is shown or only its first seven items.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalvenix.mojoo.data.model.BrandKit
import com.dalvenix.mojoo.databinding.LayoutItemLogoBrandKitBinding
import com.dalvenix.mojoo.interfaces.BrandKitListener
import java.util.ArrayList

class BrandKitLogoAdapter(private val deleteListener: BrandKitListener, private val context: Context) : RecyclerView.Adapter<BrandKitLogoAdapter.ViewHolder>() {

    private var listLogo = ArrayList<BrandKit>()
    /**
     * Read only in getItemCount, and changing it redraws nothing by itself, so the adapter has to
     * be notified afterwards.
     */
    var isSeeAll = false
    override fun getItemCount(): Int {
        return if (isSeeAll) {
            listLogo.size
        } else {
            // The collapsed view is capped at seven rows: 10 logos give 7 rows, and 5 logos give
            // 5.
            if (listLogo.size > 7) {
                7
            } else {
                listLogo.size
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(listLogo[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutItemLogoBrandKitBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }


    inner class ViewHolder(val binding: LayoutItemLogoBrandKitBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(
            brandKit: BrandKit
        ) {
            binding.ivDelete.setOnClickListener {
                deleteListener.deleteBrandKit(brandKit)
            }
            // Decodes the content as a bitmap sized to 300 pixels, using the context given to the
            // constructor rather than the view's own.
            Glide.with(context)
                .asBitmap()
                .override(300)
                .load(brandKit.content)
                .into(binding.ivLogo)

        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: ArrayList<BrandKit>) {
        listLogo = list
        notifyDataSetChanged()
    }
}
