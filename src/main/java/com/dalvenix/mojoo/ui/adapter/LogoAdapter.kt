/*
 * Shows brand kit logos, each loaded by Glide from the item's content, and reports the content of
 * a tapped logo to LogoListener. setList swaps the whole list and redraws every row. Taps go
 * through the companion's onLogoClick, which reads mLogoListener at the moment of the tap.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalvenix.mojoo.data.model.BrandKit
import com.dalvenix.mojoo.databinding.ItemLogoBinding

@SuppressLint("NotifyDataSetChanged")
class LogoAdapter(var mLogoListener: LogoListener, private val context: Context) :
    RecyclerView.Adapter<LogoAdapter.ViewHolder>() {

    /**
     * Empty until setList is called, so no rows show before then.
     */
    private var list: List<BrandKit> = listOf()

    interface LogoListener {
        fun onClickLogo(logoPath: String)
    }

    inner class ViewHolder(itemView: ItemLogoBinding) : RecyclerView.ViewHolder(itemView.root) {
        val binding: ItemLogoBinding = itemView

        fun bindData(logo: BrandKit) {
            Glide.with(context).load(logo.content).into(binding.ivLogo)

            binding.ivLogo.setOnClickListener { onLogoClick(this@LogoAdapter, logo, it) }
        }
    }

    fun setList(list: List<BrandKit>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLogoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    companion object {
        @JvmStatic
        fun onLogoClick(adapter: LogoAdapter, logo: BrandKit, view: View) {
            // The same content string that Glide loads is the one passed on. The listener is read
            // from the adapter on each tap, so assigning a new mLogoListener also redirects taps
            // on rows that are already bound.
            adapter.mLogoListener.onClickLogo(logo.content)
        }
    }
}
