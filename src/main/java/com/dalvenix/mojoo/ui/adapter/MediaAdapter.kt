/*
 * Shows a list of Media thumbnails and outlines the ones whose path is in mListSelect. Each bind
 * loads the thumbnail with Glide as a 300x300 bitmap. The row's click handler is set only when
 * Glide reports back: a successful load forwards the media to onCLickItemListener, and a failed
 * load shows a toast. setList and setListSelect replace their list's contents and then redraw
 * every row.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.common.models.Media
import com.dalvenix.mojoo.databinding.ItemMediaBinding

class MediaAdapter(
    val onCLickItemListener: OnCLickItemListener,
    val context: Context,
) : RecyclerView.Adapter<MediaAdapter.ViewHolder>() {

    /**
     * This is the adapter's own list; setList copies items into it, so later changes to the
     * caller's list have no effect here.
     */
    private var mListMedia = ArrayList<Media>()
    /**
     * Selection is matched by path string. Because this is a public var, outside code can edit or
     * replace it without a redraw; only setListSelect notifies the view.
     */
    var mListSelect = ArrayList<String>()

    @RequiresApi(23)
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val media = mListMedia[position]
        holder.bindData(media, context)
    }

    override fun getItemCount(): Int {
        return mListMedia.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * The whole list is replaced and every row is redrawn, so there are no per-item change
     * animations.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: ArrayList<Media>) {
        mListMedia.clear()
        mListMedia.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListSelect(list: ArrayList<String>) {
        mListSelect.clear()
        mListSelect.addAll(list)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: ItemMediaBinding) : RecyclerView.ViewHolder(itemView.root) {
        val binding = itemView
        fun bindData(media: Media, context: Context) {
            // The check uses equals on the path, so two Media with the same path both show as
            // selected.
            if (mListSelect.contains(media.path)) {
                binding.cardV.strokeColor = Color.parseColor("#D38D5A")
                binding.view.visibility = View.VISIBLE
            } else {
                // The colour string has zero alpha, so the stroke is invisible when the item is
                // not selected.
                binding.cardV.strokeColor = Color.parseColor("#00000000")
                binding.view.visibility = View.GONE
            }

            // This clears the listener left by the previous bind of this recycled holder. Until
            // Glide calls back, a tap does nothing, so it cannot act on the old media.
            binding.root.setOnClickListener(null)
            // Both listener callbacks return false, so Glide still puts the bitmap, or the
            // ic_thumbnail error drawable, into ivThumb.
            Glide.with(context).asBitmap().load(media.path).error(R.drawable.ic_thumbnail)
                .override(300,300)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.root.setOnClickListener { onLoadFailedClick(context, it) }
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.root.setOnClickListener {
                            onCLickItemListener.onClickItem(media)
                        }
                        return false
                    }
                }).into(binding.ivThumb)
        }
    }

    interface OnCLickItemListener {
        fun onClickItem(media: Media)
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    companion object {
        @JvmStatic
        fun onLoadFailedClick(context: Context, view: View?) {
            Toast.makeText(
                context,
                context.getString(R.string.video_is_failed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
