/*
 * Shows an effect picker with two sliders that edit a pair of effect values, and reports the
 * user's actions through the OnEffectSelected callback. initView must run first: it inflates the
 * layout into this view, creates the adapter and wires the clicks and sliders, and methods that
 * touch binding without an isInit check depend on it. Picking an item in the list shows the slider
 * group, while the delete entry hides it. The two value labels hold the current slider values, and
 * every callback that reports values reads both labels.
 */
package com.dalvenix.mojoo.ui.custom.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.data.model.Effect
import com.dalvenix.mojoo.databinding.LayoutEditEffectBinding
import com.dalvenix.mojoo.ui.adapter.ItemEditEffectAdapter
import com.zalribex.helper.MagicFilterType
import com.google.android.material.slider.Slider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.math.roundToInt

class EditEffectView : LinearLayout {
    private lateinit var binding: LayoutEditEffectBinding
    private var listEffect = ArrayList<Effect>()
    private var adapter: ItemEditEffectAdapter? = null
    private var listener: OnEffectSelected? = null
    private var effectSelected: Effect? = null
    private var type: MagicFilterType? = null
    private var isInit = false

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // Rounds to one decimal place
    private fun formatNumber(number: Float): Float {
        // For example, 2.46 becomes 24.6, rounds to 25, and 25 / 10.0 gives 2.5.
        return ((number * 10).roundToInt() / 10.0).toFloat()
    }

    private fun setSliderChange() {
        // Clearing first means a repeated initView call replaces these listeners rather than
        // stacking duplicates that would report each release more than once.
        binding.slider1.clearOnChangeListeners()
        binding.slider2.clearOnChangeListeners()
        binding.slider1.clearOnSliderTouchListeners()
        binding.slider2.clearOnSliderTouchListeners()
        // Only user drags update the label, so a value set from code does not overwrite it here;
        // setValueEffect writes the labels itself.
        binding.slider1.addOnChangeListener { slider, value, fromUser ->
            if (fromUser) {
                binding.tvValue.text = "$value"
            }
        }
        binding.slider2.addOnChangeListener { slider, value, fromUser ->
            if (fromUser) {
                binding.tvValue2.text = "$value"
            }
        }
        binding.slider1.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {

            }

            // Values are reported once, on release, not during the drag, and both labels are sent
            // so the callback always receives the pair.
            override fun onStopTrackingTouch(slider: Slider) {
                listener?.onChangeValue(
                    binding.tvValue.text.toString().toFloat(),
                    binding.tvValue2.text.toString().toFloat()
                )
            }
        })
        binding.slider2.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {

            }

            override fun onStopTrackingTouch(slider: Slider) {
                listener?.onChangeValue(
                    binding.tvValue.text.toString().toFloat(),
                    binding.tvValue2.text.toString().toFloat()
                )
            }
        })
    }

    private fun setOnClick() {
        binding.backToMain.setOnClickListener { listener?.onClickBack() }
    }

    fun hideProgressLoading() {
        binding.progressLoading.visibility = View.GONE
    }

    fun initView() {
        // Inflation is attached to this view, so doing it only once keeps a second copy of the
        // layout from being added.
        if (!isInit) {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_edit_effect,
                this,
                true
            )
            isInit = true
        }

        if (adapter == null) {
            // The adapter is created once; its click callback keeps the chosen effect, notifies
            // the listener and shows the slider group.
            adapter = ItemEditEffectAdapter(object :
                ItemEditEffectAdapter.OnClickEffectSelectListener {
                override fun onClickSelectEffectFilter(item: Effect, position: Int) {
                    effectSelected = item
                    listener?.onEffectSelected(item)
                    binding.group.visibility = View.VISIBLE
                }
            }, context)
        }
        binding.rvEdit.adapter = adapter
        binding.layoutDelete.tvNone.text = context.getString(R.string.delete)
        binding.layoutDelete.ivEffect.setImageResource(R.drawable.ic_effect_none)
        // The delete entry hides the sliders before notifying the listener.
        binding.layoutDelete.root.setOnClickListener {
            binding.group.visibility = View.GONE
            listener?.onDeleteEffect()
        }
        setOnClick()
        setSliderChange()
    }

    fun setDataAdapter(list: ArrayList<Effect>) {
        if (isInit) {
            // The remote config string is passed to the adapter along with the list, and the
            // adapter alone uses it.
            val key =
                FirebaseRemoteConfig.getInstance().getString("api_key_trans_effect")
            // An empty list counts as still loading, so the progress indicator stays visible until
            // items arrive.
            if (list.isEmpty()) {
                binding.progressLoading.visibility = View.VISIBLE
            } else {
                binding.progressLoading.visibility = View.GONE
            }
            // Copying into the view's own list means the adapter always receives the same list
            // instance.
            listEffect.clear()
            listEffect.addAll(list)
            adapter?.setData(listEffect, key)
        }
    }

    fun setEditEffectListener(listener: OnEffectSelected) {
        this.listener = listener
    }

    fun showProgressLoading() {
        binding.progressLoading.visibility = View.VISIBLE
    }

    /**
     * Hiding the group here means a cleared or reset selection also hides the sliders.
     */
    fun setPosSelect(pos: Int) {
        binding.group.visibility = View.GONE
        adapter?.setPosSelect(pos)
    }

    fun setSelect(name: MagicFilterType) {
        // NONE clears the selection through setPosSelect(-1). Any other type is selected by name,
        // and the list scrolls to the position the adapter reports.
        if (name != MagicFilterType.NONE) {
            adapter?.setNameSelect(name)
            binding.rvEdit.scrollToPosition(adapter?.getPosSelect()!!)
            binding.group.visibility = View.VISIBLE
            type = name
        } else {
            setPosSelect(-1)
        }
    }

    fun setValueEffect(from: Float, to: Float) {
        // Both values are rounded to one decimal so that the slider positions and the label texts
        // match.
        if (isInit) {
            val fromValue = formatNumber(from)
            val toValue = formatNumber(to)
            binding.slider1.value = fromValue
            binding.slider2.value = toValue
            binding.tvValue.text = fromValue.toString()
            binding.tvValue2.text = toValue.toString()
        }
    }

    interface OnEffectSelected {
        fun onEffectSelected(itemEffect: Effect)
        fun onChangeValue(from: Float, to: Float)
        fun onClickBack()
        fun onDeleteEffect()
    }
}
