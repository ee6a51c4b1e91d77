package app.observers

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalvenix.mojoo.ui.adapter.`MediaAdapter$ViewHolder$bindData$1`
import com.dalvenix.mojoo.ui.dialog.BottomSheetColor
import com.dalvenix.mojoo.ui.dialog.DeleteStoryDialog
import com.dalvenix.mojoo.ui.dialog.GetTemplateProDialog
import com.dalvenix.mojoo.ui.dialog.MediaChosenPermissionDialog
import com.dalvenix.mojoo.ui.dialog.PurchaseProDialog
import com.dalvenix.mojoo.ui.dialog.ShareBottomDialog
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment
import com.dalvenix.mojoo.ui.main.font.FontFragment
import com.dalvenix.mojoo.ui.main.setting.SettingFragment
import com.dalvenix.mojoo.ui.main.share.ShareFragment
import com.facebook.login.widget.ToolTipPopup
import com.giphy.sdk.ui.views.GPHMediaActionsView
import com.giphy.sdk.ui.views.GPHMediaPreview
import com.giphy.sdk.ui.views.GPHVideoControls
import com.giphy.sdk.ui.views.GiphyDialogFragment
import com.giphy.sdk.ui.views.UserProfileInfoLoader
import com.giphy.sdk.ui.views.dialogview.GiphyDialogView
import com.giphy.sdk.ui.views.dialogview.GiphyDialogViewExtSetupKt
import com.torvovex.trueads.admob.nativead.NativeAdAdmobExit
import com.torvovex.trueads.multiads.MultiAdsControl
import com.vungle.ads.NativeAd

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
        // Any action outside 0 to 21 falls to the FontFragment handler, so target must then be a
        // FontFragment.
        when (action) {
            0 -> SettingFragment.handleViewClick(target as SettingFragment, v)
            1 -> ShareFragment.handleViewClick(target as ShareFragment, v)
            2 -> com.applovin.impl.mediation.debugger.ui.testmode.a_2.c(
                target as com.applovin.impl.mediation.debugger.ui.testmode.a_2, v)
            // This action takes a plain Context rather than the owning adapter.
            3 -> `MediaAdapter$ViewHolder$bindData$1`.onLoadFailedClick(target as Context, v)
            4 -> BottomSheetColor.handleViewClick(target as BottomSheetColor, v)
            5 -> DeleteStoryDialog.handleViewClick(target as DeleteStoryDialog, v)
            6 -> GetTemplateProDialog.handleViewClick(target as GetTemplateProDialog, v)
            7 -> MediaChosenPermissionDialog.handleViewClick(target as MediaChosenPermissionDialog, v)
            8 -> PurchaseProDialog.handleViewClick(target as PurchaseProDialog, v)
            9 -> ShareBottomDialog.handleViewClick(target as ShareBottomDialog, v)
            10 -> DetailTemplateFragment.handleViewClick(target as DetailTemplateFragment, v)
            11 -> ToolTipPopup.b(target as ToolTipPopup, v)
            12 -> GPHMediaActionsView.d(target as GPHMediaActionsView, v)
            13 -> GPHMediaPreview.d(target as GPHMediaPreview, v)
            14 -> GPHVideoControls.e(target as GPHVideoControls, v)
            15 -> GiphyDialogFragment.b(target as GiphyDialogFragment, v)
            16 -> UserProfileInfoLoader.e(target as UserProfileInfoLoader, v)
            // The handler lives in GiphyDialogViewExtSetupKt, but target must be the
            // GiphyDialogView.
            17 -> GiphyDialogViewExtSetupKt.c(target as GiphyDialogView, v)
            // target must be a ConstraintLayout, not the ad object.
            18 -> NativeAdAdmobExit.handleViewClick(target as ConstraintLayout, v)
            // Only the ObjectRef type is checked; its element type is not.
            19 -> MultiAdsControl.handleViewClick(target as Ref.ObjectRef<*>, v)
            20 -> NativeAd.e(target as NativeAd, v)
            21 -> RateView.handleViewClick(target as RateView, v)
            else -> FontFragment.handleViewClick(target as FontFragment, v)
        }
    }
}
