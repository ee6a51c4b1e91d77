/*
 * A LinearLayout that hosts the template editing toolbar: a RecyclerView of edit items backed by
 * ItemEditAdapter, a back button, play and mute buttons, and a time seekbar. A tapped item reaches
 * setOnTypeEdit through the adapter's mListener and is mostly forwarded to OnListenerTypeEdit.
 * Some items swap the adapter to a submenu, and backToMainEdit rebuilds the main list from the
 * flags stored by setListMainEdit. The buttons and seekbar do nothing for the template until
 * setTemplateView and setTypeEditListener are called, and setUpSeekbar needs the template to be
 * set first.
 */
package com.dalvenix.mojoo.ui.custom.edit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.common.models.ItemEdit
import com.dalvenix.mojoo.databinding.LayoutEditCustomViewBinding
import com.dalvenix.mojoo.feature.template.TemplateView
import com.dalvenix.mojoo.interfaces.OnListenerTypeEdit
import com.dalvenix.mojoo.ui.adapter.ItemEditAdapter
import com.dalvenix.mojoo.utils.TypeEdit
import com.dalvenix.mojoo.utils.TypeMainEdit

class EditCustomView : LinearLayout {
    /**
     * Guards the inflation and adapter setup in initView, so calling initView again does not
     * inflate the layout a second time.
     */
    private var isInit = false
    private var onListenerTypeEdit: OnListenerTypeEdit? = null
    private var templateView: TemplateView? = null
    private var isNoBackGr = false
    private var isPost = false
    private var isEffect = false
    /**
     * The main-list flags below are passed to TypeEdit.typeMainEdit; before setListMainEdit runs
     * they keep these defaults.
     */
    private var isOnePage = true
    private var isBlank = false
    private var isMirror = false
    private var isTrendingSound = false
    private var posS = -1
    lateinit var binding: LayoutEditCustomViewBinding
    private lateinit var itemEditAdapter: ItemEditAdapter

    /**
     * Every constructor calls initView, so the binding and adapter exist whichever constructor the
     * layout inflater uses.
     */
    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun onClickListener() {
        // The main list is restored before the listener is told, so the listener sees the toolbar
        // already back on the main menu.
        binding.backToMain.setOnClickListener {
            backToMainEdit()
            onListenerTypeEdit?.onBackToMainEdit()
        }
        binding.ivPlay.setOnClickListener {
            onListenerTypeEdit?.onPlayTemplate()
        }
        binding.ivMute.setOnClickListener {
            // The icon is chosen from isMuteAll as read before setMuteAllAudio is called. Playback
            // is stopped and the play icon is reset. Nothing happens if no template is set.
            templateView?.let { template ->
                if (template.isMuteAll) {
                    binding.ivMute.setImageResource(R.drawable.icon_unmute)
                } else {
                    binding.ivMute.setImageResource(R.drawable.icon_mute)
                }
                binding.ivPlay.setImageResource(R.drawable.play_ic)
                template.setMuteAllAudio()
                template.stopAnimation()
            }
        }
    }

    // typeE is the type of the tapped edit item
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setOnTypeEdit(typeE: Int, type: Int, pos: Int) {
        // Dispatches on the item's type code. Codes not listed, for example 7, are ignored. Only
        // code 3 swaps in the audio submenu and shows the back button. Codes 6 and 9 replace the
        // icon of the item at pos.
        when (typeE) {
            1 -> onListenerTypeEdit?.onAddPhoto()
            2 -> onListenerTypeEdit?.onAddPage()
            3 -> {
                onListenerTypeEdit?.onChangeAudio(false)
                itemEditAdapter.setListTypeEdit(TypeEdit.typeEditAudio(context))
                binding.backToMain.visibility = VISIBLE
            }
            4 -> onListenerTypeEdit?.onChangeText()
            5 -> onListenerTypeEdit?.onAddSticker()
            6 -> {
                val drawable: Drawable = context.resources.getDrawable(R.drawable.ic_edit_format, null)
                itemEditAdapter.setId(pos, drawable)
                onListenerTypeEdit?.onFormat()
            }
            9 -> {
                itemEditAdapter.setSelectTimeLine(pos)
                val drawable: Drawable =
                    context.resources.getDrawable(R.drawable.ic_edit_timeline, null)
                itemEditAdapter.setId(pos, drawable)
                onListenerTypeEdit?.onTimeLine(TypeMainEdit.EDIT_TIME_LINE)
                posS = pos
            }
            10 -> {
                onListenerTypeEdit?.onDeletePage()
            }
            8 -> {
                onListenerTypeEdit?.onAddBackground()
            }
            39 -> {
                onListenerTypeEdit?.onAddEffect()
            }
            38 -> {
                onListenerTypeEdit?.onAddFilter()
            }
            17 -> {
                onListenerTypeEdit?.onMusic()
            }
            18 -> {
                onListenerTypeEdit?.onFromDevice()
            }
            19 -> {
                onListenerTypeEdit?.onVoiceCover()
            }
        }
    }

    /**
     * Uses the effect list once the no-argument setListMainEdit has set isEffect, which this class
     * never clears. Otherwise it rebuilds the main list from the stored flags, then resets the
     * adapter selection.
     */
    fun backToMainEdit() {
        binding.backToMain.visibility = GONE
        if (isEffect) {
            itemEditAdapter.setListTypeEdit(TypeEdit.typeMainEditEffect(context))
        } else {
            itemEditAdapter.setListTypeEdit(
                TypeEdit.typeMainEdit(
                    context,
                    isPost,
                    isOnePage,
                    isBlank,
                    isMirror,
                    isTrendingSound
                )
            )
        }
        itemEditAdapter.setDefault()
    }

    fun changeTimeLineIcon(check: Boolean) {
        itemEditAdapter.setCheckTimeLineButton(check)
    }

    /**
     * false shows the unmute icon and true the mute icon.
     */
    fun checkIsMuteAll(isMute: Boolean) {
        if (!isMute) {
            binding.ivMute.setImageResource(R.drawable.icon_unmute)
        } else {
            binding.ivMute.setImageResource(R.drawable.icon_mute)
        }
    }

    fun initView() {
        if (!isInit) {
            // attachToRoot is true, so the layout's views become children of this LinearLayout.
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_edit_custom_view,
                this,
                true
            )
            itemEditAdapter = ItemEditAdapter(context)
            // During construction the flags still hold their defaults, so the first list is the
            // default main list.
            itemEditAdapter.setListTypeEdit(
                TypeEdit.typeMainEdit(
                    context,
                    isPost,
                    isOnePage,
                    isBlank,
                    isMirror,
                    isTrendingSound
                )
            )
            // Only the item's own type code is used for dispatch; the adapter's type argument and
            // position are passed through.
            itemEditAdapter.mListener = { t: ItemEdit, type: Int, pos: Int ->
                setOnTypeEdit(t.type, type, pos)
            }
            val recyclerView = binding.icMainEdit.rvEdit
            recyclerView.adapter = itemEditAdapter
        }
        isInit = true
        // During construction isPost is still false, so the controls stay visible until
        // setListMainEdit or setVisibilityLayoutControl hides them.
        if (isPost) binding.layoutControl.visibility = GONE
        // Runs on every initView call. setOnClickListener replaces any earlier listener, so the
        // listeners do not stack.
        onClickListener()
    }

    fun onEditAudio() {
        itemEditAdapter.setListTypeEdit(TypeEdit.typeEditAudio(context))
        binding.backToMain.visibility = VISIBLE
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun setDefaultMainEdit(isShow: Boolean) {
        // The controls are shown only when a template is attached and it is not a post. With
        // isShow false, visibility is left as it is.
        if (isShow) {
            if (templateView != null && !templateView!!.isPost) {
                binding.layoutControl.visibility = VISIBLE
            }
        }
        itemEditAdapter.setDefault()
    }

    fun setImagePlay(drawable: Int) {
        binding.ivPlay.setImageResource(drawable)
    }

    fun setListMainEdit() {
        isEffect = true
        itemEditAdapter.setListTypeEdit(TypeEdit.typeMainEditEffect(context))
    }

    /**
     * The flags are stored so that backToMainEdit can rebuild the same list later. isNoBackGr is
     * stored but is not passed to TypeEdit.typeMainEdit.
     */
    fun setListMainEdit(
        isPost: Boolean,
        isNoBackGr: Boolean,
        isOnePage: Boolean,
        isBlank: Boolean,
        isMirror: Boolean,
        isTrendingSound: Boolean
    ) {
        this.isPost = isPost
        this.isNoBackGr = isNoBackGr
        this.isOnePage = isOnePage
        this.isBlank = isBlank
        this.isMirror = isMirror
        this.isTrendingSound = isTrendingSound
        itemEditAdapter.setListTypeEdit(
            TypeEdit.typeMainEdit(
                context,
                isPost,
                isOnePage,
                isBlank,
                isMirror,
                isTrendingSound
            )
        )
        // isPost only hides the controls; false does not make them visible again.
        if (isPost) {
            binding.layoutControl.visibility = GONE
        }
    }

    fun setMaxToSeekbar(max: Int) {
        binding.sbTime.max = max
    }

    /**
     * A programmatic change also fires onProgressChanged, which seeks the template only while it
     * is not playing.
     */
    fun setSeekbarProgress(time: Int) {
        binding.sbTime.progress = time
    }

    fun setTemplateView(templateView: TemplateView) {
        this.templateView = templateView
    }

    fun setTypeEditListener(onListenerTypeEdit: OnListenerTypeEdit) {
        this.onListenerTypeEdit = onListenerTypeEdit
    }

    fun setUpSeekbar() {
        // Does nothing if setTemplateView has not been called. The seekbar range is 0 to the
        // template duration.
        templateView?.let {
            binding.sbTime.max = it.duration
            binding.sbTime.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progressInt: Int,
                    fromUser: Boolean
                ) {
                    // Skipping the seek while playing keeps playback-driven progress updates from
                    // seeking the template back into itself.
                    if (!it.isPlaying) {
                        it.setCurrentFrame(seekBar.progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Starting a drag stops playback, so the frame follows the thumb, and the icon
                    // switches to play.
                    it.stopAnimationOnTime()
                    binding.ivPlay.setImageResource(R.drawable.play_ic)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {

                }
            })

        }
    }

    /**
     * A post template overrides the requested visibility and always keeps the controls hidden.
     */
    fun setVisibilityLayoutControl(vs: Int) {
        binding.layoutControl.visibility = vs
        if (templateView != null && templateView!!.isPost) binding.layoutControl.visibility = GONE
    }
}
