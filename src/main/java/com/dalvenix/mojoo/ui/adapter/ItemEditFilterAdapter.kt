/*
 * Lists filters, each shown with a thumbnail made by applying that filter through GPUImage to one
 * shared 300 by 300 sample bitmap, and keeps one selected index, posSelect, for the highlight. The
 * GPUImage instance and the sample bitmap are created lazily on the first bind when the device
 * supports OpenGL ES 2. Later binds reuse them and cache each rendered thumbnail in listThumb by
 * position. setData resets that cache so its size matches the new list. The selection changes by
 * tap, by index or by MagicFilterType name, and each of these paths redraws the affected rows.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.data.model.Filter
import com.dalvenix.mojoo.databinding.ItemTransitionBinding
import com.dalvenix.mojoo.utils.BitmapUtils
import com.dalvenix.mojoo.utils.MethodUtils
import com.zalribex.helper.MagicFilterType
import jp.co.cyberagent.android.gpuimage.GPUImage
import com.soldarex.helper.FilterManager

class ItemEditFilterAdapter(
    private val filterManager: FilterManager,
    private val context: Context,
    val listener: OnClickFilterSelectListener,
) :
    RecyclerView.Adapter<ItemEditFilterAdapter.ViewHolder>() {
    /**
     * Sample image shared by every thumbnail, made once from the thumb_filter drawable.
     */
    private var bitmap: Bitmap? = null
    private var gpuImage: GPUImage? = null
    /**
     * Thumbnail cache that runs parallel to listFilter; a null slot means the thumbnail has not
     * been rendered yet. Its size must match listFilter before any bind, and setData ensures this
     * through getThumb.
     */
    private var listThumb = arrayListOf<Bitmap?>()
    private var posSelect: Int = -1
    /**
     * Last name passed to setNameSelect; it is read only by that method's comparison.
     */
    private var nameSelect = MagicFilterType.NONE
    private val listFilter: ArrayList<Filter> = ArrayList()
    val listSelect: MutableList<Filter> = mutableListOf()

    fun getPosSelect(): Int = posSelect


    interface OnClickFilterSelectListener {
        fun onClickSelectFilter(item: Filter, position: Int)
    }

    /**
     * Fills the cache with one null per filter, so every position is rendered on its next bind.
     */
    private fun getThumb() {
        listThumb.clear()
        for (i in listFilter.indices) {
            listThumb.add(null)
        }
    }

    override fun getItemCount(): Int {
        return listFilter.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(position)
    }

    inner class ViewHolder(val binding: ItemTransitionBinding) :
        RecyclerView.ViewHolder(binding.root) {


        @SuppressLint("UseCompatLoadingForDrawables")
        fun bindData(pos: Int) {
            val item = listFilter[pos]
            binding.tvNone.text = item.name
            // Once the GPU object exists, a thumbnail is rendered at most once per position and
            // reused after that.
            if (gpuImage != null) {
                if (listThumb[pos] == null) {
                    val nameFilter = runCatching {
                        MagicFilterType.valueOf(listFilter[pos].animation)
                    }.getOrDefault(MagicFilterType.NONE)

                    // Unknown animation names fall back to NONE, the same way as in setNameSelect.
                    gpuImage!!.setFilter(filterManager.getFilter(nameFilter, context))
                    val bitmapFilter: Bitmap = gpuImage!!.getBitmapWithFilterApplied()
                    binding.ivEffect.setImageBitmap(bitmapFilter)
                    listThumb[pos] = bitmapFilter
                } else {
                    binding.ivEffect.setImageBitmap(listThumb[pos])
                }
            } else {
                // On the first bind no GPU object exists yet. Without OpenGL ES 2 support none is
                // ever created, so this method sets no thumbnail, and every later bind also comes
                // down this branch.
                if (MethodUtils.isSupportOpenGLES2(context)) {
                    // Stored on the adapter, so that later binds take the cached path above.
                    val gpuImage = GPUImage(binding.root.context)
                    this@ItemEditFilterAdapter.gpuImage = gpuImage

                    if (bitmap == null) {
                        val drawable = context.getDrawable(R.drawable.thumb_filter)
                        val bitmapTmp = BitmapUtils.drawableToBitmap(drawable!!)
                        // Scaled to 300 by 300 without filtering, which fixes the size of every
                        // thumbnail rendered from it.
                        bitmap = Bitmap
                            .createScaledBitmap(bitmapTmp!!, 300, 300, false)
                    }
                    gpuImage.setImage(bitmap)
                    val nameFilter = runCatching {
                        MagicFilterType.valueOf(listFilter[pos].animation)
                    }.getOrDefault(MagicFilterType.NONE)
                    gpuImage.setFilter(filterManager.getFilter(nameFilter, context))
                    val bitmapFilter: Bitmap = gpuImage.getBitmapWithFilterApplied()
                    // This first thumbnail is shown but not stored in listThumb, so its position
                    // is rendered again on its next bind.
                    binding.ivEffect.setImageBitmap(bitmapFilter)
                }
            }
            if (posSelect == pos) {
                binding.view.visibility = View.VISIBLE
                binding.tvNone.setBackgroundResource(R.drawable.bg_item_text_selected)
                binding.tvNone.setTextColor(Color.WHITE)
            } else {
                binding.view.visibility = View.GONE
                binding.tvNone.setBackgroundResource(R.drawable.bg_item_text)
                binding.tvNone.setTextColor(Color.BLACK)
            }

            binding.root.setOnClickListener {
                if (posSelect != pos) {
                    // The listener is told before the rows are redrawn. A tap on the row that is
                    // already selected does nothing.
                    listener.onClickSelectFilter(item, pos)
                    notifyItemChanged(posSelect)
                    posSelect = pos
                    notifyItemChanged(posSelect)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemTransitionBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )

    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<Filter>) {
        listFilter.clear()
        listFilter.addAll(list)
        getThumb()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFilterSelectReward(filter: Filter) {
        // Returns right after clearing the reward flag of the matching filter
        listFilter.forEach {
            // Matching is by id, so the flag is cleared on the item held in this list, which may
            // be a different object from the one passed in.
            if (it.id == filter.id) {
                it.reward = false
                return
            }
        }
        notifyDataSetChanged()
    }

    fun setNameSelect(name: MagicFilterType) {
        nameSelect = name
        listFilter.forEachIndexed { index, item ->
            val filter = runCatching {
                MagicFilterType.valueOf(item.animation)
            }.getOrDefault(MagicFilterType.NONE)
            if (filter == nameSelect) {
                // A match that is already selected causes no redraw.
                if (index != posSelect) {
                    notifyItemChanged(posSelect)
                    posSelect = index
                    notifyItemChanged(posSelect)
                }
                // The first match ends the search. If nothing matches, posSelect keeps its old
                // value.
                return
            }
        }
    }

    fun setPosSelect(position: Int) {
        // Redraws the old row so its highlight is removed. Passing -1 leaves no row highlighted.
        notifyItemChanged(posSelect)
        posSelect = position
        notifyItemChanged(posSelect)
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setPosSelectAfterReward(position: Int) {
        // There is no per-row notify here; the full refresh redraws every row, including the one
        // that held the old highlight.
        posSelect = position
        notifyDataSetChanged()
    }
}
