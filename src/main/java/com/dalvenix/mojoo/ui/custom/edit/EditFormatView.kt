/*
 * Offers a fixed list of output-format presets, each pairing a type id and two numbers with a
 * platform icon and label. initView inflates the layout once, creates the adapter, fills it and
 * attaches the adapter listener, in that order. A tap in the adapter is forwarded to the
 * OnEditFormat listener and then marked as selected. setSelectFormat lets other code change the
 * highlighted format.
 */
package com.dalvenix.mojoo.ui.custom.edit

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.common.models.ItemFormat
import com.dalvenix.mojoo.databinding.LayoutFormatBinding
import com.dalvenix.mojoo.ui.adapter.ItemEditFormatAdapter

/**
 * The primary constructor takes all three arguments, and the shorter ones delegate to it with null
 * attrs and a zero style.
 */
class EditFormatView constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Gets format taps. It is read only when a tap happens, so it may be set before or after
     * initView.
     */
    private var mOnEditFormat: OnEditFormat? = null
    private var adapter: ItemEditFormatAdapter? = null
    private lateinit var binding: LayoutFormatBinding
    private var isInit = false

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )


    private fun setEditFormatListener() {
        adapter?.setFormatListener(object : ItemEditFormatAdapter.FormatListener {
            override fun onSelectFormat(type: Int, w: Int, h: Int, calculateSaving: Boolean) {
                // The outer listener is told first, and then the adapter highlights the same type,
                // so the highlight follows every tap.
                mOnEditFormat?.onSelectFormat(type, w, h, calculateSaving)
                adapter?.setSelect(type)
            }
        })
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setListAdapter() {
        // The entries show in this order. Each passes a type id, two numbers, an icon and a label
        // to ItemFormat. Several entries use 0, 0 for the two numbers.
        val list = arrayListOf(
            ItemFormat(
                6, 4, 5,
                context.getDrawable(R.drawable.ic_facebook_logo_24), context.getString(R.string.facebook)
            ),
            ItemFormat(
                3, 0, 0,
                context.getDrawable(R.drawable.ic_instagram_1_24), context.getString(R.string.history_ig)
            ),
            ItemFormat(
                14, 9, 16,
                context.getDrawable(R.drawable.ic_instagram_24),
                context.getString(R.string.reels_app)
            ),
            ItemFormat(
                15, 9, 16,
                context.getDrawable(R.drawable.ic_youtube_24),
                context.getString(R.string.youtube_shorts)
            ),
            ItemFormat(
                5, 3, 4,
                context.getDrawable(R.drawable.ic_pinterest),
                context.getString(R.string.pinterest)
            ),
            ItemFormat(
                12, 0, 0,
                context.getDrawable(R.drawable.ic_facebook_1_24), context.getString(R.string.history_fb)
            ),
            ItemFormat(
                8, 3, 2,
                context.getDrawable(R.drawable.ic_instagram_logo), context.getString(R.string.facebook)
            ),
            ItemFormat(
                11, 16, 9,
                context.getDrawable(R.drawable.ic_pinterest_movie),
                context.getString(R.string.pinterest_movie)
            ),
            ItemFormat(
                7, 9, 16,
                context.getDrawable(R.drawable.ic_tiktok_logo),
                context.getString(R.string.tiktok)
            ),
            ItemFormat(
                13, 0, 0,
                context.getDrawable(R.drawable.ic_tiktok_1_24), context.getString(R.string.history_tiktok)
            ),
            ItemFormat(
                4, 2, 3,
                context.getDrawable(R.drawable.ic_twitter_logo),
                context.getString(R.string.twitter)
            )
        )
        adapter?.setListFormat(list)
        // The listener is attached after the list is in place, and runs only once because initView
        // calls this only on first init.
        setEditFormatListener()
    }

    fun getTopLocationScreen(): Int {
        // Gives the inflated root's height in pixels, not a screen coordinate, so it is 0 until
        // the view has been laid out.
        return binding.root.height
    }

    fun initView() {
        // Runs its body only once; later calls keep the existing adapter and its selection.
        if (!isInit) {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_format, this, true
            )
            adapter = ItemEditFormatAdapter(context)
            binding.rvFormat.adapter = adapter
            setListAdapter()
        }
        isInit = true
    }

    fun setListener(listener: OnEditFormat) {
        mOnEditFormat = listener
    }

    fun setSelectFormat(type: Int) {
        // Before initView there is no adapter, so this call does nothing.
        adapter?.setSelect(type)
    }

    interface OnEditFormat {
        fun onSelectFormat(type: Int, w: Int, h: Int, calculateViewSaving: Boolean)
    }
}
