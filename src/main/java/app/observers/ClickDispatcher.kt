/*
 * Routes one click listener to many screens: action picks the screen type, target is cast to that
 * type, and that type's static click handler is called with the tapped view. Each listener
 * instance fixes its action and target at construction, so one class covers settings, share,
 * dialogs, ads and rating views.
 */
package app.observers

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalvenix.mojoo.ui.adapter.MediaAdapter
import com.dalvenix.mojoo.ui.dialog.BottomSheetColor
import com.dalvenix.mojoo.ui.dialog.DeleteStoryDialog
import com.dalvenix.mojoo.ui.dialog.GetTemplateProDialog
import com.dalvenix.mojoo.ui.dialog.MediaChosenPermissionDialog
import com.dalvenix.mojoo.ui.dialog.PurchaseProDialog
import com.dalvenix.mojoo.ui.dialog.ShareBottomDialog
import com.dalvenix.mojoo.ui.main.font.FontFragment
import com.dalvenix.mojoo.ui.main.setting.SettingFragment
import com.dalvenix.mojoo.ui.main.share.ShareFragment
import com.torvovex.trueads.admob.nativead.NativeAdAdmobExit
import com.torvovex.trueads.multiads.MultiAdsControl

import company.librate.RateView

import kotlin.jvm.internal.Ref

/**
 * Click listener that forwards to the handler selected by [action], passing [target] along.
 */
class ClickDispatcher (val target: Any, val action: Int): View.OnClickListener {
    /**
     * A target whose type does not match its action fails with ClassCastException only when the
     * click happens, not when the listener is created.
     */
    override fun onClick(v: View) {
        // Any action without a branch below falls to the FontFragment handler, so target must then be a
        // FontFragment.
        when (action) {
            0 -> SettingFragment.handleViewClick(target as SettingFragment, v)
            1 -> ShareFragment.handleViewClick(target as ShareFragment, v)
            // Any Context is accepted here, not a specific screen type.
            3 -> MediaAdapter.onLoadFailedClick(target as Context, v)
            4 -> BottomSheetColor.handleViewClick(target as BottomSheetColor, v)
            5 -> DeleteStoryDialog.handleViewClick(target as DeleteStoryDialog, v)
            6 -> GetTemplateProDialog.handleViewClick(target as GetTemplateProDialog, v)
            7 -> MediaChosenPermissionDialog.handleViewClick(target as MediaChosenPermissionDialog, v)
            8 -> PurchaseProDialog.handleViewClick(target as PurchaseProDialog, v)
            9 -> ShareBottomDialog.handleViewClick(target as ShareBottomDialog, v)
            18 -> NativeAdAdmobExit.handleViewClick(target as ConstraintLayout, v)
            // The target is the Kotlin box for a captured var, so the handler sees the current
            // value of that variable at click time.
            19 -> MultiAdsControl.handleViewClick(target as Ref.ObjectRef<*>, v)
            21 -> RateView.handleViewClick(target as RateView, v)
            else -> FontFragment.dispatchShowFavorites(target as FontFragment, v)
        }
    }
}
