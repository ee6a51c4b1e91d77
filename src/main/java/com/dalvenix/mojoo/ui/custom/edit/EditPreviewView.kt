/*
 * Plays a list of TemplateView pages one after another as a timed preview, with one progress bar
 * per page and back and next taps to jump between pages. initView inflates the layout once and
 * hands the list to init, which lays the pages end to end on a shared clock, timeSaveFrame. A
 * worker thread advances that clock in steps of 33. A main-looper runnable keeps re-posting itself
 * and reads the clock to pick the active page, drive that page's bar and animation, and wrap
 * playback back to zero. pausePreview runs on detach and on GONE visibility; it removes the
 * runnable and ends the worker, and calling initView again restarts playback.
 */
package com.dalvenix.mojoo.ui.custom.edit

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.common.models.TimeSaveTemplate
import com.dalvenix.mojoo.databinding.LayoutEditPreviewViewBinding
import com.dalvenix.mojoo.feature.template.TemplateView
import com.dalvenix.mojoo.interfaces.OnEditPreviewListener
import com.dalvenix.mojoo.utils.Utils
import com.google.android.material.progressindicator.LinearProgressIndicator

class EditPreviewView : RelativeLayout {
    private lateinit var binding: LayoutEditPreviewViewBinding
    private var isInit = false
    /**
     * One bar per page, in the same order as templateViews and mListTimeSaveTemplate, so the
     * runnable and the click handlers use one page number for all three lists.
     */
    private val progressBars = mutableListOf<ProgressBar>()
    private var currentPage = 0
    private var duration = 0
    private var handlerSaveFrame: Handler? = null

    @Volatile
    private var timeSaveFrame = 0
    private var thread: Thread? = null
    private var listener: OnEditPreviewListener? = null

    @Volatile
    private var stopThread = false

    private val mListTimeSaveTemplate = mutableListOf<TimeSaveTemplate>()
    private val templateViews = mutableListOf<TemplateView>()

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Only the first call inflates the layout and wires the buttons, so the listener from that
     * call is the one kept. Every call, later ones included, rebuilds the pages and restarts
     * playback through init.
     */
    fun initView(list: List<TemplateView>, listener: OnEditPreviewListener) {
        if (!isInit) {
            this.listener = listener
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_edit_preview_view, this, true
            )


            binding.imgCancel.setOnClickListener {
                for (template in templateViews) {
                    template.stopAnimationEffectPreview()
                }
                listener.closePreview()
            }

            binding.viewBack.setOnClickListener {
                handleBackClick(it)
            }

            binding.viewNext.setOnClickListener {
                handleNextClick(it)
            }

            handlerSaveFrame = Handler(Looper.getMainLooper())
        }

        init(list)
    }


    fun pausePreview() {
        stopAllAnimation()
        handlerSaveFrame?.removeCallbacks(runnableSaveFrame)
        releaseThread()
    }

    private fun stopAllAnimation() {
        templateViews.forEach {
            it.stopAnimationEffectPreview()
        }
    }

    private fun releaseThread() {
        stopThread = true
        thread?.interrupt()
        // The interrupt ends runTimeLoop; the clock is also set to the end so its while condition
        // fails.
        timeSaveFrame = duration
        thread = null
    }

    private fun runTimeLoop() {
        // Each pass adds 33 and sleeps 33 ms, so durations act as milliseconds. The loop ends once
        // the clock reaches duration, or at once when interrupted.
        while (timeSaveFrame < duration) {
            stopThread = false
            try {
                timeSaveFrame += 33
                Thread.sleep(33)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                break
            }
        }
        stopThread = true
    }

    private fun startThread() {
        // Each call creates a new thread and keeps only the latest one, which is the one
        // releaseThread interrupts.
        thread = Thread(runnableTime).also { it.start() }
    }

    /**
     * Needs binding to exist, so initView must have inflated the layout first.
     */
    private fun init(listTemplate: List<TemplateView>) {
        templateViews.clear()
        templateViews.addAll(listTemplate)
        progressBars.clear()
        mListTimeSaveTemplate.clear()
        binding.llProgressPreview.removeAllViews()

        // Windows are laid end to end: durations 3000 and 2000 give [0,3000) and [3000,5000), for
        // a total duration of 5000.
        var time = 0
        templateViews.forEachIndexed { _, template ->
            mListTimeSaveTemplate.add(TimeSaveTemplate(time, time + template.duration))
            time += template.duration
            addFragmentProgress(template.duration)
        }
        duration = time

        isInit = true

        timeSaveFrame = 0
        handlerSaveFrame?.postDelayed(runnableSaveFrame, 0)
        startThread()
    }

    private fun addFragmentProgress(duration: Int) {
        val margin = Utils.dpToPx(1f)
        val progressBar = LinearProgressIndicator(context, null)
        // Weight 1 gives every page an equal share of the row whatever its duration. The bar's max
        // is the page's own duration, so its progress is an offset within that page.
        val param = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT, 1f
        )
        param.setMargins(margin, 0, margin, 0)
        progressBar.isIndeterminate = false
        progressBar.max = duration
        progressBar.scaleY = 0.5f
        progressBar.progress = 0
        progressBar.trackCornerRadius = 100
        progressBar.setIndicatorColor(Color.WHITE)
        progressBar.trackColor = ContextCompat.getColor(context, R.color.progress_color_unselect_9)
        binding.llProgressPreview.addView(progressBar, param)
        progressBars.add(progressBar)
    }

    private val runnableTime = Runnable { runTimeLoop() }
    private val runnableSaveFrame: Runnable = object : Runnable {
        override fun run() {
            // Scans pages in order and makes each one it visits visible. Earlier pages have their
            // animation stopped, the page whose window holds the clock starts and ends the scan,
            // and later pages are not touched.
            for (i in mListTimeSaveTemplate.indices) {
                val item = mListTimeSaveTemplate[i]
                val template = templateViews[i]
                template.visibility = View.VISIBLE
                if (timeSaveFrame in item.timeStart until item.timeEnd) {
                    template.startAnimationPreview()
                    // With windows [0,3000) and [3000,5000), a clock of 3300 selects page 1 and
                    // sets its bar to 300.
                    progressBars[i].progress = timeSaveFrame - item.timeStart
                    this@EditPreviewView.currentPage = i
                    listener?.onNextPage(i)
                    break
                } else {
                    template.stopAnimationEffectPreview()
                }
            }
            // Re-posts with no delay, so this pass repeats on every main-loop turn until
            // pausePreview removes it.
            handlerSaveFrame?.post(this)

            // Only a clock past duration wraps playback around. A new worker is started only if
            // the old one has finished.
            if (timeSaveFrame > duration) {
                clearAllProgress()
                stopAllAnimation()
                timeSaveFrame = 0
                if (stopThread) {
                    startThread()
                }
            }
        }
    }

    private fun clearAllProgress() {
        // The size check keeps an empty page list from indexing progressBars.
        if (currentPage >= 0 && progressBars.size > 0) {

            for (item in 0 until mListTimeSaveTemplate.size) {
                progressBars[item].progress = 0
            }
            progressBars[currentPage].progress = 0
        }
    }

    private fun setMaxCurrentProgress() {
        // timeEnd is cumulative, so for any page after the first it is larger than the bar's max.
        // The bar shows full in either case.
        progressBars[currentPage].progress = mListTimeSaveTemplate[currentPage].timeEnd
    }

    private fun clearCurrentProgress() {
        progressBars[currentPage].progress = 0
    }

    private fun handleBackClick(view: View) {
        Utils.checkClick(binding.viewBack, 500)
        //back page
        if (currentPage > 0) {
            stopAllAnimation()
            clearCurrentProgress()
            // Moving the clock back to the previous page's start lets the next frame pass select
            // that page and fill its bar again from zero.
            timeSaveFrame = mListTimeSaveTemplate[currentPage - 1].timeStart
        }
    }


    private fun handleNextClick(view: View) {
        Utils.checkClick(binding.viewNext, 500)
        //next page
        if (currentPage < mListTimeSaveTemplate.size - 1) {
            stopAllAnimation()
            setMaxCurrentProgress()
            // The current page's end is the next page's start, so the next frame pass moves to
            // that page.
            timeSaveFrame = mListTimeSaveTemplate[currentPage].timeEnd
        }
    }

    override fun onDetachedFromWindow() {
        pausePreview()
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == GONE) {
            pausePreview()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (visibility == GONE) {
            pausePreview()
            stopAllAnimation()
        }
        super.onVisibilityChanged(changedView, visibility)
    }

    companion object {
        @JvmStatic
        fun handleNextClick(view: EditPreviewView, v: View) = view.handleNextClick(v)

        @JvmStatic
        fun handleBackClick(view: EditPreviewView, v: View) = view.handleBackClick(v)

        @JvmStatic
        fun runTimeLoop(view: EditPreviewView) = view.runTimeLoop()

        @JvmStatic
        fun handleCloseClick(view: EditPreviewView, listener: OnEditPreviewListener, v: View) {
            for (template in view.templateViews) {
                template.stopAnimationEffectPreview()
            }
            listener.closePreview()
        }
    }
}
