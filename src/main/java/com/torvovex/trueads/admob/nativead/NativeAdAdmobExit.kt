package com.torvovex.trueads.admob.nativead

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The click handlers of the AdMob exit panel, as the shared click dispatchers call them.
 */
object NativeAdAdmobExit {

    /**
     * Consumes the click and does nothing: IndexedClickListener groups it with other empty click
     * handlers.
     */
    @JvmStatic
    fun handleClick(view: View) {
    }

    /**
     * btn_no_exit and the backdrop: hide the exit panel.
     */
    @JvmStatic
    fun handleViewClick(constraintLayoutBack: ConstraintLayout, view: View) {
        constraintLayoutBack.visibility = View.GONE
    }
}
