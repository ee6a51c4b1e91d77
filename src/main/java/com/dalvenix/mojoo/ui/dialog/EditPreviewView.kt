/*
 * Plays a sequence of TemplateViews against one clock. A thread running advance raises
 * currentTime, while progressRunnable, reposted on handler, finds the range holding currentTime,
 * starts that template, fills its progress bar, reports the page and stops earlier templates. Past
 * duration it rewinds to 0 and, if the clock thread has ended, starts a new one, so playback
 * loops. stop, detaching and going GONE end the templates, the reposting and the thread.
 */
package com.dalvenix.mojoo.ui.dialog

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.dalvenix.mojoo.databinding.LayoutEditPreviewViewBinding
import com.dalvenix.mojoo.feature.template.TemplateView
import listener.PageChangeListener
import model.TimeRange

class EditPreviewView : RelativeLayout {

    lateinit var binding: LayoutEditPreviewViewBinding
    var currentIndex = 0
    private val progressBars = ArrayList<ProgressBar>()
    val templateViews = ArrayList<TemplateView>()
    /**
     * Volatile because the clock thread writes it while the handler's runnable reads and resets
     * it.
     */
    @Volatile
    var currentTime : Int = 0
    private val timeRanges : ArrayList<TimeRange> = ArrayList()
    var duration = 0
    var autoPlay = false
   var listener : PageChangeListener? = null
    @JvmField
    var handler : Handler? = null
    /**
     * advance sets this false on each step and true when it exits. progressRunnable starts a new
     * clock thread only when it is true.
     */
    @Volatile
    var stopped = false
    private var playThread : Thread? = null

    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * Runs on playThread and adds 33 ms every 33 ms until duration. The loop ends when
         * currentTime reaches duration or the thread is interrupted.
         */
        fun advance(view: EditPreviewView) {
            while (view.currentTime < view.duration) {
                view.stopped = false
                // Stepping by 33 gives about 30 updates a second. With duration 1000, the loop
                // ends at 1023, which is past duration and triggers the rewind.
                view.currentTime += 33
                try {
                    Thread.sleep(33)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    break
                }
            }
            view.stopped = true
        }
    }


    private val playRunnable = Runnable {
        advance(this)
    }

    private val progressRunnable = object : Runnable {
        override fun run() {
            for (i in 0 until timeRanges.size){
                templateViews[i].visibility = VISIBLE
                // Ranges are checked in order and the first match wins.
                if (currentTime >= timeRanges[i].start && currentTime <= timeRanges[i].end){
                    if (!templateViews[i].isPlaying()){
                        templateViews[i].paused = false
                        templateViews[i].startJam()
                    }
                    // The bar shows the offset into the current range. A range of 2000 to 5000 at
                    // time 3500 sets 1500.
                    progressBars[i].progress = currentTime - timeRanges[i].start
                    currentIndex = i
                    if (listener != null){
                        listener!!.pageChange(i)
                    }
                    break
                }else{
                    templateViews[i].stopJam()
                }
            }
            if (handler != null){
                // Reposting keeps the check running until stop removes it or handler is null.
                handler!!.post(this)
            }
            if (currentTime > duration){
                if (currentIndex >= 0 && progressBars.size > 0){
                    for (j in 0 until timeRanges.size){
                        progressBars[j].progress = 0
                    }
                    progressBars[currentIndex].progress = 0
                }
                resetTemplates(true)
                currentTime = 0
                if (stopped){
                    playThread = Thread(playRunnable)
                    playThread!!.start()
                }
            }
        }
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )



    fun stop() {
        // Passes false so alphas are kept. onVisibilityChanged resets them after stop when the
        // view goes GONE.
        resetTemplates(false)
        handler?.removeCallbacks(progressRunnable)
        stopped = true
        if (playThread != null){
            playThread!!.interrupt()
        }
        // The interrupt ends advance(); currentTime is also set to duration so its loop check fails.
        currentTime = duration
        playThread = null
    }

    fun resetTemplates(isResetAlpha: Boolean){
        if (templateViews != null){
            for (i in 0 until templateViews.size){
                if (isResetAlpha){
                    templateViews[i].setAlpha()
                }
                templateViews[i].stopJam()
                if (templateViews[i].audioView != null){
                    templateViews[i].audioView!!.stop()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Stopping before super ends the handler callbacks and the thread before the view leaves
        // the window.
        stop()
        super.onDetachedFromWindow()
    }


    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (visibility == View.GONE) {
            stop()
            resetTemplates(true)
        }
        super.onVisibilityChanged(changedView, visibility)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.GONE){
            stop()
        }
    }


}
