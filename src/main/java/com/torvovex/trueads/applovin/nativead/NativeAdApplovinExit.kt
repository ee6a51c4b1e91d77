/*
 * Sets up an exit-confirmation panel and fills its ad slot with an AppLovin native ad.
 * showNativeAdApplovinExitApp attaches the panel's click handlers and stores the activity in the
 * shared weakContext. It then picks how to call NativeAdApplovin.showNativeAdApplovin from the
 * type of the slot view. The @JvmStatic handlers do the same work for click bindings made
 * elsewhere. onExitClick reads weakContext, so it acts on whichever activity the last call stored.
 */
package com.torvovex.trueads.applovin.nativead

import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.ads.nativetemplates.AdsLayoutWrap
import com.google.android.ads.nativetemplates.TemplateViewApplovin
import com.torvovex.trueads.R
import com.torvovex.trueads.multiads.ShowNativeAdsListener

import java.lang.ref.WeakReference

object NativeAdApplovinExit {

    /**
     * Shared by all calls of this singleton. Because the reference is weak, holding it here does
     * not keep a finished activity alive.
     */
    var weakContext: WeakReference<AppCompatActivity>? = null

    fun showNativeAdApplovinExitApp(
        context: AppCompatActivity,
        typeAdsNative: Int,
        constraintLayoutBack: ConstraintLayout,
        idApplovinNative: String,
        priority: Int? = 1,
        isMediaView: Boolean,
        shimmerAnimation: Boolean = true,
        enableAutoRelease: Boolean,
        listener: ShowNativeAdsListener?,
    ) {
        // Replaced on every call, so onExitClick finishes the activity from the most recent
        // call; this panel's exit button keeps its own call's activity.
        val callContext = WeakReference(context)
        weakContext = callContext

        // A layout without this button is skipped through the safe call instead of failing, and
        // the same holds for the two views below.
        constraintLayoutBack.findViewById<Button>(R.id.btn_exit)?.setOnClickListener {
            callContext.get()?.finish()
        }

        constraintLayoutBack.findViewById<Button>(R.id.btn_no_exit)?.setOnClickListener {
            // Cancelling only hides the panel and does not finish the activity.
            constraintLayoutBack.visibility = View.GONE
        }

        constraintLayoutBack.findViewById<View>(R.id.rl_transparent)?.setOnClickListener {
            constraintLayoutBack.visibility = View.GONE
        }

        // A layout without the ad slot returns here, after the click handlers are already set, so
        // the panel still works without an ad.
        val templateView =
            constraintLayoutBack.findViewById<FrameLayout>(R.id.fr_ads_native_back) ?: return

        // This is the activity stored just above, held strongly by the context parameter for the
        // length of the call.
        weakContext?.get()?.also {

            // A TemplateViewApplovin takes shimmer and auto-release as view properties and uses
            // the shorter overload. Any other frame gets them as arguments, along with
            // typeAdsNative and enableAdsLocal = true.
            if (templateView is TemplateViewApplovin) {
                templateView.shimmerAnimation = shimmerAnimation
                templateView.autoRelease = enableAutoRelease
                NativeAdApplovin.showNativeAdApplovin(
                    activity = it,
                    idApplovinNative = idApplovinNative,
                    container = templateView,
                    isMediaView = isMediaView,
                    listener = listener
                )
            } else {
                if (templateView is AdsLayoutWrap){
                    // A null priority falls back to 1, the same value as the default.
                    templateView.priority = priority ?: 1
                }
                NativeAdApplovin.showNativeAdApplovin(
                    activity = it,
                    idApplovinNative = idApplovinNative,
                    container = templateView,
                    typeAdsNative = typeAdsNative,
                    isMediaView = isMediaView,
                    enableAdsLocal = true,
                    shimmerAnimation = shimmerAnimation,
                    enableAutoRelease = enableAutoRelease,
                    listener = listener
                )
            }

        }
    }

    /**
     * btn_exit: finishes the activity of the latest call, if it is still alive.
     */
    @JvmStatic
    fun onExitClick(view: View) {
        weakContext?.get()?.finish()
    }

    /**
     * btn_no_exit: hides the exit panel.
     */
    @JvmStatic
    fun onExitCancelClick(constraintLayoutBack: ConstraintLayout, view: View) {
        constraintLayoutBack.visibility = View.GONE
    }

    /**
     * rl_transparent, the backdrop: hides the exit panel like the "no" button.
     */
    @JvmStatic
    fun onExitConfirmClick(constraintLayoutBack: ConstraintLayout, view: View) {
        constraintLayoutBack.visibility = View.GONE
    }

}
