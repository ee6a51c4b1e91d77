/*
 * Shows an overlay for a trending sound template, with a back button and a "use" button that are
 * forwarded to EditTrendingSoundListener. Every constructor calls initView, so the layout is
 * inflated and the clicks are wired as soon as the view is built. The "use" tap is refused with a
 * toast while progressAudio is visible, and setVisibleProgress switches that state together with
 * the audio icon. The listener is lateinit, so setListenerEdit has to be called before the user
 * can tap back or use.
 */
package com.dalvenix.mojoo.ui.custom.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.databinding.LayoutEditTrendingSoundBinding

class EditTrendingSoundView: RelativeLayout {

    constructor(context: Context?): super(context) {
        initView()
    }
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        initView()
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initView()
    }

    private lateinit var binding: LayoutEditTrendingSoundBinding
    private lateinit var listener: EditTrendingSoundListener
    private var isInit = false

    interface EditTrendingSoundListener {
        fun onClickUseTemplate()
        fun onClickBack()
    }

    private fun onClickListener() {
        binding.ivBack.setOnClickListener {
            listener.onClickBack()
        }

        binding.tvUse.setOnClickListener {
            // While the audio progress bar is showing, "use" is refused with a toast.
            if (binding.progressAudio.visibility != View.VISIBLE) {
                listener.onClickUseTemplate()
            } else {
                Toast.makeText(context, context.getString(R.string.init_data), Toast.LENGTH_SHORT).show()
            }
        }

        binding.viewClick.setOnClickListener {
            // Swallows clicks so they do not pass through
        }
    }

    fun setListenerEdit(editTrendingSoundListener: EditTrendingSoundListener) {
        listener = editTrendingSoundListener
    }

    /**
     * Inflates only on the first call, but sets the click listeners again on each call, replacing
     * the earlier ones.
     */
    fun initView() {
        if (!isInit) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_edit_trending_sound, this, true)
        }
        isInit = true
        onClickListener()
    }

    fun setTvNumber(number: Int) {
        // Shows the count as plain digits in tvMultiImage.
        binding.tvMultiImage.text = number.toString()
    }

    /**
     * Any value other than VISIBLE, including INVISIBLE, hides both views with GONE.
     */
    fun setVisibleProgress(visible: Int) {
        if (visible == VISIBLE) {
            binding.progressAudio.visibility = VISIBLE
            binding.ivAudio.visibility = VISIBLE
        } else {
            binding.progressAudio.visibility = GONE
            binding.ivAudio.visibility = GONE
        }
    }
}
