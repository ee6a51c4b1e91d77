package com.torvovex.trueads.admob.nativead

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.ads.nativetemplates.AdsLayoutWrap
import com.google.android.ads.nativetemplates.TemplateView
import com.torvovex.trueads.R
import com.torvovex.trueads.multiads.ShowNativeAdsListener
import java.lang.ref.WeakReference

/**
 * The exit panel with an AdMob native ad: "exit" finishes the activity, "no" and the backdrop hide
 * the panel. The AdMob twin of NativeAdApplovinExit.
 */
object NativeAdAdmobExit {

    /**
     * Held weakly so this singleton does not keep a finished activity alive.
     */
    var weakContext: WeakReference<AppCompatActivity>? = null

    fun showNativeAdAdmobExitApp(
        context: AppCompatActivity,
        typeAdsNative: Int,
        constraintLayoutBack: ConstraintLayout,
        idAdmobNative: String,
        priority: Int? = 1,
        isMediaView: Boolean,
        shimmerAnimation: Boolean = true,
        enableAutoRelease: Boolean,
        listener: ShowNativeAdsListener?,
    ) {
        weakContext = WeakReference(context)
        constraintLayoutBack.findViewById<Button>(R.id.btn_exit)?.setOnClickListener { view -> handleClick(view) }
        constraintLayoutBack.findViewById<Button>(R.id.btn_no_exit)?.setOnClickListener { view ->
            handleViewClick(constraintLayoutBack, view)
        }
        constraintLayoutBack.findViewById<View>(R.id.rl_transparent)?.setOnClickListener { view ->
            handleViewClick(constraintLayoutBack, view)
        }

        // Without the ad frame, the buttons stay wired but no ad is requested.
        val frame = constraintLayoutBack.findViewById<FrameLayout>(R.id.fr_ads_native_back) ?: return
        if (frame is TemplateView) {
            frame.shimmerAnimation = shimmerAnimation
            frame.autoRelease = enableAutoRelease
            NativeAdAdmob.showNativeAdAdmob(context, idAdmobNative, frame, isMediaView, listener)
        } else {
            if (frame is AdsLayoutWrap) {
                // A null priority falls back to 1, matching the parameter default.
                frame.priority = priority ?: 1
            }
            NativeAdAdmob.showNativeAdAdmob(
                context, idAdmobNative, frame, typeAdsNative, isMediaView,
                true, shimmerAnimation, enableAutoRelease, listener
            )
        }
    }

    /**
     * btn_exit: finishes the activity of the latest call, if it is still alive.
     */
    @JvmStatic
    fun handleClick(view: View) {
        weakContext?.get()?.finish()
    }

    /**
     * btn_no_exit and the backdrop: hide the exit panel.
     */
    @JvmStatic
    fun handleViewClick(constraintLayoutBack: ConstraintLayout, view: View) {
        constraintLayoutBack.visibility = View.GONE
    }
}
