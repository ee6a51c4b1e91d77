/*
 * Shows a panel where the user picks a transition effect and its duration for one scene of a
 * template, and reports each choice to a host listener. The host is expected to call initView
 * first, then setTemplateView and setPosEdit, then setDataAdapter and setCurrentTransition.
 * initView inflates the layout once, builds the adapter and wires the clicks. Picks in the list, a
 * tap on the "none" row and releases of the seek bar are each reported through
 * OnClickTransitionListener together with posEdit. Several setters return without doing anything
 * until initView has run, because binding is only assigned there.
 */
package com.dalvenix.mojoo.ui.custom.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.data.model.Transition
import com.dalvenix.mojoo.databinding.LayoutEditTransitionBinding
import com.dalvenix.mojoo.feature.template.TemplateView
import com.dalvenix.mojoo.ui.adapter.ItemEditTransitionAdapter
import com.dalvenix.mojoo.utils.ext.formatInterval4
import com.zalribex.helper.MagicFilterType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class EditTransitionView: LinearLayout {

    constructor(context: Context?): super(context)
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    private lateinit var binding: LayoutEditTransitionBinding
    private var isInit = false
    /**
     * The last transition picked in the list, paired with posSelected, its adapter position.
     */
    private var tranSelected: Transition? = null
    /**
     * Index into templateView.listScene of the scene being edited; -1 means no scene is set, and
     * list taps are ignored in that state.
     */
    private var posEdit = -1
    private var listTransition = arrayListOf<Transition>()
    private var adapter: ItemEditTransitionAdapter? = null
    private var listener: OnClickTransitionListener? = null
    private var maxDurationTran = 0
    /**
     * Seek bar progress captured when a drag starts, so that it can be sent together with the new
     * value on release.
     */
    private var oldValue = 0
    private var templateView: TemplateView? = null
    private var posSelected = -1

    interface OnClickTransitionListener {
        fun onClickBack()
        fun onChangeTimeTransition(oldValue: Int, value: Int, pos: Int)
        fun onTransitionSelect(transition: Transition, pos: Int)
    }

    /**
     * Inflates and creates the adapter only on the first call, but sets the click and seek bar
     * listeners again on every call, replacing the earlier ones.
     */
    fun initView() {
        if (!isInit) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_edit_transition, this, true)
            isInit = true
        }
        if (adapter == null) {
            adapter = ItemEditTransitionAdapter(object: ItemEditTransitionAdapter.OnClickSelectTransitionListener {
                override fun onSelectTransition(itemTransition: Transition, position: Int) {
                    // The listener receives posEdit, the scene index, while the adapter position
                    // is kept in posSelected for getTransitionSelected.
                    if (posEdit != -1) {
                        binding.sbSize.visibility = VISIBLE
                        binding.tvTime.visibility = VISIBLE
                        tranSelected = itemTransition
                        posSelected = position
                        listener?.onTransitionSelect(itemTransition, posEdit)
                        setNoneTransition(false)
                    }
                }
            }, context)
        }
        binding.rvEdit.adapter = adapter
        binding.layoutDelete.tvNone.text = context.getString(R.string.none)
        binding.layoutDelete.root.setOnClickListener {
            // "None" is applied only when the template view allows it for this scene; with no
            // template view set, the safe call gives null and the toast is shown.
            if (templateView?.checkSetNoneTransition(posEdit) == true) {
                binding.sbSize.visibility = GONE
                binding.tvTime.visibility = GONE
                // A Transition with type "NONE" stands for removing the effect, so the duration
                // bar and label are hidden.
                val trans = Transition().apply {
                    this.idTransition = 1
                    this.linkTransition = ""
                    this.type = "NONE"
                }
                listener?.onTransitionSelect(trans, posEdit)
                setNoneTransition(true)
                adapter?.setPosSelect(-1)
            } else {
                Toast.makeText(context, context.getString(R.string.cannot_set_transition), Toast.LENGTH_SHORT).show()
            }
        }
        setOnEdit()
    }

    /**
     * Passing true highlights the "none" row and shows its view; passing false hides the view and
     * clears the highlight.
     */
    private fun setNoneTransition(boolean: Boolean) {
        if (boolean) {
            binding.layoutDelete.view.visibility = View.VISIBLE
            binding.layoutDelete.tvNone.setBackgroundResource(R.drawable.bg_btn_select_pick_image)
        } else {
            binding.layoutDelete.view.visibility = View.GONE
            binding.layoutDelete.tvNone.setBackgroundResource(R.drawable.bg_transparent)
        }
    }

    fun setPosEdit(pos: Int) {
        posEdit = pos
    }

    fun getPosSelected(): Int {
        return posEdit
    }

    fun getTransitionSelected(): Transition? {
        // Returns null until a list item has been picked; otherwise it also marks posSelected in
        // the adapter again as a side effect.
        return if (tranSelected != null) { adapter?.setPosSelect(posSelected); tranSelected!! } else null
    }

    fun setTemplateView(templateView: TemplateView) {
        this.templateView = templateView
    }

    /**
     * Shows the scene at posEdit in the panel, either its effect and time or the "none" state; it
     * does nothing before initView, without a template view, or when posEdit is out of range.
     */
    fun setCurrentTransition() {
        if (!isInit) return
        val listScene = templateView?.listScene ?: return
        if (posEdit != -1 && posEdit < listScene.size) {
            val scene = listScene[posEdit]
            val anim = scene?.animationTransition
            if (anim != null && anim.effect != MagicFilterType.NONE) {
                binding.sbSize.visibility = View.VISIBLE
                binding.tvTime.visibility = View.VISIBLE
                adapter?.setCurrentTran(anim.effect)
                // Scrolls to whatever position the adapter marked for anim.effect in the line
                // above.
                binding.rvEdit.scrollToPosition(adapter!!.getPosSelect())
                binding.sbSize.progress = anim.timeTransition
                setNoneTransition(false)
            } else {
                adapter?.setPosSelect(-1)
                binding.sbSize.visibility = View.GONE
                binding.tvTime.visibility = View.GONE
                setNoneTransition(true)
            }
        }
    }

    /**
     * Ignored before initView, so the maximum is lost if it is set too early.
     */
    fun setMaxDurationTran(maxTran: Int) {
        if (isInit) {
            maxDurationTran = maxTran
            binding.sbSize.max = maxTran
        }
    }

    fun setProgressToSeekbar(progress: Int) {
        if (isInit) {
            binding.sbSize.progress = progress
            // Formats the raw progress with no lower limit, unlike the drag handlers below.
            binding.tvTime.text = progress.toLong().formatInterval4()
        }
    }

    private fun setOnEdit() {
        binding.backToMain.setOnClickListener {
            listener?.onClickBack()
        }
        binding.sbSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label never shows less than 50; for example, progress 20 is shown as 50.
                binding.tvTime.text = binding.sbSize.progress.coerceAtLeast(50).toLong().formatInterval4()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                oldValue = seekBar!!.progress
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The same floor applies to the reported value: a drag from 300 down to 10 reports
                // (300, 50, posEdit).
                val newValue = binding.sbSize.progress.coerceAtLeast(50)
                listener?.onChangeTimeTransition(oldValue, newValue, posEdit)
            }
        })
    }

    fun setOnClickEditTransitionListener(listener: OnClickTransitionListener) {
        this.listener = listener
    }

    fun setDataAdapter(list: ArrayList<Transition>) {
        if (!isInit) return
        // Reads the remote config string on each call and passes it unchanged to the adapter.
        val packageTransiton = FirebaseRemoteConfig.getInstance().getString("api_key_trans_effect")

        // An empty list is treated as still loading, so the spinner stays visible.
        if (list.isEmpty()) {
            binding.progressLoading.visibility = View.VISIBLE
        } else {
            binding.progressLoading.visibility = View.GONE
        }
        // Copies the items into this view's own list, so later changes to the caller's list do not
        // reach the adapter.
        this.listTransition.clear()
        this.listTransition.addAll(list)
        adapter?.setData(this.listTransition, packageTransiton)
    }

    fun showProgressLoading() {
        binding.progressLoading.visibility = View.VISIBLE
    }

    fun hideProgressLoading() {
        binding.progressLoading.visibility = View.GONE
    }

    /**
     * Lets the host fire the same callback as the back button.
     */
    fun setBackAction() {
        listener?.onClickBack()
    }
}
