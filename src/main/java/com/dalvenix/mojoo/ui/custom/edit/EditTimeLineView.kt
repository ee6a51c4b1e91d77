/*
 * A LinearLayout for a timeline editing panel that sets the edit text and the duration label
 * through its view binding. Each setter that writes through the binding does nothing until a
 * caller sets init to true. Selecting by position hides the duration label. Setting up a text or
 * sticker view, restoring the default, or this view or an ancestor going GONE shows the label
 * again.
 */
package com.dalvenix.mojoo.ui.custom.edit

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dalvenix.mojoo.databinding.LayoutEditTimeLineViewBinding
import com.dalvenix.mojoo.ui.dialog.BottomSheetRecord
import com.js.mojoanimate.base.BaseMojooView
import com.js.mojoanimate.sticker.view.MojooStickerView
import com.js.mojoanimate.text.view.MojooTextView
import com.dalvenix.mojoo.interfaces.TimeLineListener

class EditTimeLineView : LinearLayout{

    /**
     * Checked by each setter that writes through binding. It starts false and nothing in this
     * class sets it, so those setters do nothing until a caller sets it.
     */
    var init : Boolean = false
    /**
     * Read and written only through getBottomSheetRecord and setBottomSheetRecord. No other member
     * here uses it.
     */
    private var bottomSheetRecord : BottomSheetRecord? = null
    var initMusic : Boolean = false
    // never inflated, so every access fails as uninitialized
    private lateinit var binding: LayoutEditTimeLineViewBinding

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    fun getBottomSheetRecord(): BottomSheetRecord? {
        return bottomSheetRecord
    }

    fun setBottomSheetRecord(bottomSheetRecord: BottomSheetRecord) {
        this.bottomSheetRecord = bottomSheetRecord
    }

    fun setRunningListener(){

    }

    fun setCurrentViewThumb(view : BaseMojooView){

    }

    fun getCurrentViewThumbId(): Long{
        return 0
    }

    fun getChildList() {
        binding.timelineRv.invalidate()
    }

    fun setTextContent(text : String){
        if (init){
            binding.tvEditText.text = text
        }
    }

    @SuppressLint("SetTextI18n")
    fun setDefaultTvTimeDuration(){
        if (init){
            binding.tvEditTimeDuration.visibility = View.VISIBLE
        }
    }

    fun setDefaultImage(id: Long){

    }

    fun setSelectViewById(id : Long){
        if (init){
            binding.timelineRv.invalidate()
        }
    }

    fun setSelectViewByPos(pos : Int){
        if (init) {
            // INVISIBLE hides the duration label but keeps its space, so the panel does not
            // reflow. setDefaultTvTimeDuration, setUpText and setUpSticker make it visible again.
            binding.tvEditTimeDuration.visibility = View.INVISIBLE
        }
    }

    fun setSelectItemListener(onSelectItemTimLineListener: TimeLineListener){

    }

    fun setCurrentAudioThumb(){

    }

    fun getCurrentThumbImageViewId() : Long {
        return 0
    }

    fun setUpText(view: MojooTextView){
        if (init){
            binding.tvEditTimeDuration.visibility = View.VISIBLE
        }
    }

    fun setUpSticker(view: MojooStickerView){
        if (init){
            binding.tvEditTimeDuration.visibility = View.VISIBLE
        }
    }

    fun getTopLocationScreen(): Int {
        val location = IntArray(2)
        // getLocationOnScreen fills [x, y] in screen pixels, so index 1 is the root's top edge. A
        // root drawn 300 px below the screen top returns 300.
        binding.root.getLocationOnScreen(location)
        return location[1]
    }

    fun setCurrentTimeLineProgress(time: Float) {
        // The value is in milliseconds and is shown in seconds, e.g. 2500f shows "2.5". Like the
        // other setters, this one checks init.
        if (init) {
            binding.tvEditTimeDuration.text = "${time / 1000.0f}"
        }
    }

    fun getCurrentTimeDelay() :Int{
        return 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // changedView may be this view or an ancestor, so hiding either to GONE while init is set
        // makes the duration label visible again for the next time the panel appears.
        if (init && visibility == View.GONE) {
            setDefaultTvTimeDuration()
        }
    }

}
