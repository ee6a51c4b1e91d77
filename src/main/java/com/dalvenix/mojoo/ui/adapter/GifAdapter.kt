/*
 * Shows Giphy Media items in a RecyclerView, with AsyncListDiffer working out list changes off the
 * main thread. Rows match by id and count as changed only when the original GIF URL changes. Each
 * bind first shows the shimmer placeholder. When an original rendition exists, it posts
 * resizeShimmer to run after layout. That step sizes the placeholder to the row width and the
 * GIF's aspect ratio, then loads the GIF at that size. Clicks reach the listener only when the
 * connection check passes.
 */
package com.dalvenix.mojoo.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.App
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.data.network.InternetConnection
import com.dalvenix.mojoo.databinding.ItemGifBinding
import com.dalvenix.mojoo.interfaces.OnGifClickListener
import com.dalvenix.mojoo.utils.mediautils.GlideHelper
import com.giphy.sdk.core.models.Media

class GifAdapter(
    val context: Context, val listener: OnGifClickListener
) : RecyclerView.Adapter<GifAdapter.ViewHolder>() {

    /**
     * Two versions with the same id and the same original gifUrl count as unchanged and are not
     * rebound, even if other fields differ; two null originals also compare equal.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<Media>() {
        override fun areContentsTheSame(oldItem: Media, newItem: Media): Boolean {
            return oldItem.images.original?.gifUrl == newItem.images.original?.gifUrl
        }

        override fun areItemsTheSame(oldItem: Media, newItem: Media): Boolean {
            return oldItem.id == newItem.id
        }
    }
    /**
     * currentList drives getItemCount and binding; it changes only when the diff finishes, so
     * right after submit it may still hold the previous list.
     */
    private val mDiffer = AsyncListDiffer(this, diffCallback)
    fun submit(list: List<Media>) {
        // A copy: the fragment goes on changing its own list, which the differ must not hold.
        mDiffer.submitList(list.toList())
    }

    fun clearList() {
        mDiffer.submitList(listOf())
    }


    override fun getItemCount(): Int {
        return mDiffer.currentList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bindData(mDiffer.currentList[position])
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemGifBinding =
            ItemGifBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemGifBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(media: Media) {
            binding.shimmer.showShimmer(true)
            // Without an original no load is posted and the shimmer keeps running; this guard also
            // keeps resizeShimmer's !! reads from meeting null.
            if (media.images.original != null) {

                // Size the placeholder to the GIF's aspect ratio, then load the GIF into it
                binding.root.post { resizeShimmer(this, media) }
            }

            binding.gif.setOnClickListener {
                // Offline taps show a short toast and never call the listener.
                if (!InternetConnection.checkConnection(binding.root.context)) {
                    Toast.makeText(
                        binding.root.context, binding.root.context.getString(
                            R.string.msg_conection
                        ), Toast.LENGTH_SHORT
                    ).show()
                } else {
                    listener.onClick(media)
                }

            }
        }
    }

    // Static form of the posted sizing step, as the shared dispatchers of app.* call it.
    companion object {
        @JvmStatic
        fun resizeShimmer(holder: GifAdapter.ViewHolder, media: Media) {
            // This runs after layout so holder.binding.root.width is measured. Before the first
            // layout it would be 0.
            val layoutParams = holder.binding.shimmer.layoutParams

            // bindData posts this call only after checking that original is non-null.
            val originalWidth = media.images.original!!.width
            val originalHeight = media.images.original!!.height

            layoutParams.width = holder.binding.root.width
            // Multiplying before dividing keeps precision: a 1080 px wide row and a 480x270
            // original give 1080*270/480 = 607 px, with integer division truncating.
            layoutParams.height =
                holder.binding.root.width * originalHeight / originalWidth

            holder.binding.shimmer.layoutParams = layoutParams
            holder.binding.shimmer.requestLayout()
            // A second post lets requestLayout take effect, so the shimmer's width and height
            // passed to GlideHelper are the new size and not the old one.
            holder.binding.shimmer.post {
                GlideHelper.loadGif(
                    App.getInstance(),
                    media.images.original!!.gifUrl!!,
                    holder.binding.shimmer.width,
                    holder.binding.shimmer.height,
                    holder.binding.gif,
                    {
                        // The first callback stops the shimmer and hides the error icon; the
                        // second stops it and shows the icon.
                        holder.binding.shimmer.hideShimmer()
                        holder.binding.shimmer.stopShimmer()
                        holder.binding.ivError.visibility = View.GONE
                    },
                    {
                        holder.binding.shimmer.hideShimmer()
                        holder.binding.shimmer.stopShimmer()
                        holder.binding.ivError.visibility = View.VISIBLE
                    }
                )
            }
        }
    }
}
