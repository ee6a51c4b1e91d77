package app.observers

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalvenix.mojoo.ui.adapter.MediaAdapter
import com.dalvenix.mojoo.ui.dialog.BottomSheetColor
import com.torvovex.trueads.admob.nativead.NativeAdAdmobExit
import com.torvovex.trueads.multiads.MultiAdsControl

import company.librate.RateView

import kotlin.jvm.internal.Ref

/**
 * Click listener that forwards to the handler selected by [action], passing [target] along.
 */
class ClickDispatcher (val target: Any, val action: Int): View.OnClickListener {
    /**
     * target is cast only when a click arrives, so a target that does not match action throws
     * ClassCastException at click time, not at construction.
     */
    override fun onClick(v: View) {
        // Any action without a branch below falls to the FontFragment handler, so target must then be a
        // FontFragment.
        when (action) {
            // This action takes a plain Context rather than the owning adapter.
            3 -> MediaAdapter.onLoadFailedClick(target as Context, v)
            4 -> BottomSheetColor.handleViewClick(target as BottomSheetColor, v)
            // target must be a ConstraintLayout, not the ad object.
            18 -> NativeAdAdmobExit.handleViewClick(target as ConstraintLayout, v)
            // Only the ObjectRef type is checked; its element type is not.
            19 -> MultiAdsControl.handleViewClick(target as Ref.ObjectRef<*>, v)
            21 -> RateView.handleViewClick(target as RateView, v)
        }
    }
}
