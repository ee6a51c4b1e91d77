/*
 * Shows a list of editing filters with a percentage slider and sends the user's choices to one
 * registered OnFilterSelected listener. initView must run before any other member touches the
 * views: it inflates the layout once, gets the shared FilterManager and builds the adapter, whose
 * item clicks update the selected filter, the slider and the listener. Slider moves are reported
 * live as a 0–1 fraction and once more when the drag ends. Callers such as setSelect, setPosSelect
 * and setPosSelectDone set the selection and slider from outside.
 */
package com.dalvenix.mojoo.ui.custom.edit

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.data.model.Filter
import com.dalvenix.mojoo.databinding.LayoutEditFilterBinding
import com.dalvenix.mojoo.ui.adapter.ItemEditFilterAdapter
import com.zalribex.helper.MagicFilterType
import com.soldarex.helper.FilterManager
import java.util.ArrayList

class EditFilterView : LinearLayout {

    /**
     * Receives every user action from this view; while it is null, clicks and slider moves change
     * only the UI.
     */
    private var listener: OnFilterSelected? = null
    /**
     * Adapter position of the last filter clicked; -1 until a filter is clicked, and then passed
     * to the adapter by setPosSelectDone.
     */
    private var posSelected = -1
    private var filterSelected: Filter? = null
    private var adapter: ItemEditFilterAdapter? = null
    private var filterManager: FilterManager? = null
    private lateinit var binding: LayoutEditFilterBinding
    /**
     * Raw slider progress captured when a drag starts, so the drag's end can report the value from
     * before the drag.
     */
    private var oldValue = 0f
    /**
     * Guards the inflation so calling initView again reuses the same binding instead of inflating
     * a second layout into this view.
     */
    private var isInit = false

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    private fun setOnClick() {
        binding.backToMain.setOnClickListener {
            listener?.onClickBack()
        }

        binding.sbSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is divided by 100, so progress 75 is sent as 0.75. A programmatic
                // setProgress that changes the value also fires this with fromUser false, so code
                // that sets the slider also notifies the listener.
                listener?.onChangeValueFilter(binding.sbSize.progress.toFloat() / 100)
                binding.tvValue.text = binding.sbSize.progress.toString() + " %"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                oldValue = seekBar?.progress!!.toFloat()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Sends the progress from before the drag: dragging from 30 to 70 reports 0.3,
                // while the live updates have already sent 0.7.
                listener?.onChangeValueFilterDone(oldValue / 100)
            }
        })

    }

    fun initView() {
        // The binding is lateinit, so every member that touches it fails until this first call has
        // run.
        if (!isInit) {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_edit_filter, this, true
            )
            isInit = true
        }
        if (filterManager == null) {
            // init runs before getInstance so the shared manager is set up with this context
            // before it is used.
            FilterManager.init(context)
            filterManager = FilterManager.getInstance()
        }
        if (adapter == null) {
            adapter = ItemEditFilterAdapter(filterManager!!, context,
                object : ItemEditFilterAdapter.OnClickFilterSelectListener {
                    @SuppressLint("SetTextI18n")
                    override fun onClickSelectFilter(item: Filter, position: Int) {
                        // The "none" entry is found by its localized label, not by type, so it
                        // must carry exactly the R.string.none text.
                        val isNoneFilter = item.name == context.getString(R.string.none)
                        filterSelected = item
                        posSelected = position
                        binding.run {
                            if (!isNoneFilter) {
                                sbSize.visibility = View.VISIBLE
                                tvValue.visibility = View.VISIBLE
                                // Shows the filter's stored fraction as a whole percent,
                                // truncated: 0.456 gives progress 45 and "45 %".
                                sbSize.progress =
                                    (item.value * 100).toInt()
                                tvValue.text =
                                    (item.value * 100).toInt().toString() + " %"
                            } else {
                                sbSize.visibility = View.GONE
                                tvValue.visibility = View.GONE
                            }
                        }
                        listener?.onFilterSelected(item)
                    }
                })
        }

        binding.layoutDelete.run {
            tvNone.text = context.getString(R.string.none)
            ivEffect.setImageResource(R.drawable.round_block_24)
        }

        // Deleting hides the slider but leaves filterSelected and posSelected as they were.
        binding.layoutDelete.root.setOnClickListener {
            binding.run {
                sbSize.visibility = View.GONE
                tvValue.visibility = View.GONE
            }
            listener?.onDeleteFilter()
        }

        binding.rvEdit.adapter = adapter

        // Listeners are bound again on each call, replacing the previous ones rather than adding
        // to them.
        setOnClick()
    }

    fun setBackAction() {
        listener?.onClickBack()
    }

    fun setPosSelect(pos: Int) {
        adapter?.setPosSelect(pos)
        // -1 clears the selection, and the slider is hidden because no filter is left to adjust.
        if (pos == -1) {
            binding.sbSize.visibility = View.GONE
            binding.tvValue.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    fun setPosSelectDone() {
        binding.run {
            sbSize.visibility = View.VISIBLE
            tvValue.visibility = View.VISIBLE
            // Resets the strength to 50 %, which also sends 0.5 to onChangeValueFilter if the
            // slider held another value.
            sbSize.progress = 50
            tvValue.text = "50 %"
        }
        adapter?.setPosSelectAfterReward(posSelected)
    }

    fun setEditFilterListener(listener: OnFilterSelected) {
        this.listener = listener
    }

    fun setDataAdapter(list: ArrayList<Filter>) {
        // Before initView there is no adapter, so the list is dropped and must be passed again
        // after init.
        if (isInit) {
            adapter?.setData(list)
        }
    }

    fun getFilterSelect(): Filter? {
        return filterSelected
    }

    /**
     * Returns the same value as getFilterSelect.
     */
    fun getFilterSelected(): Filter? {
        return filterSelected
    }

    @SuppressLint("SetTextI18n")
    fun setSelect(name: MagicFilterType, value: Float) {
        // NONE clears the selection through setPosSelect(-1). Any other type selects the matching
        // adapter row, scrolls to it and shows its value, e.g. 0.8 as 80 %.
        if (name != MagicFilterType.NONE) {
            binding.sbSize.visibility = View.VISIBLE
            binding.tvValue.visibility = View.VISIBLE
            adapter?.setNameSelect(name)
            binding.rvEdit.scrollToPosition(adapter?.getPosSelect()!!)
            binding.sbSize.progress =(value * 100).toInt()
            binding.tvValue.text = "${(value * 100).toInt()} %"

        } else {
            setPosSelect(-1)
            binding.sbSize.visibility = View.GONE
            binding.tvValue.visibility = View.GONE
        }
    }

    interface OnFilterSelected {
        fun onFilterSelected(itemEffect: Filter)
        fun onChangeValueFilter(value: Float)
        fun onChangeValueFilterDone(value: Float)
        fun onDeleteFilter()
        fun onClickBack()
    }

    fun setSelectFilterReward() {
        // Does nothing until a filter has been clicked.
        filterSelected?.let {
            adapter?.setFilterSelectReward(it)
        }
    }
}
