/*
 * Plain dialog base that adds a one-second click debounce and a native ad helper. The helper shows
 * an AdMob or AppLovin native ad in a template and recolors its view with a color resource taken
 * from the given activity.
 */
package com.dalvenix.mojoo.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.ads.nativetemplates.TemplateViewMultiAds;
import com.torvovex.trueads.common.Common;
import com.torvovex.trueads.multiads.MultiAdsControl;

public class BaseDialog extends Dialog {
    /**
     * Epoch milliseconds of the last click accepted by checkDoubleClick; 0 lets the first click
     * pass.
     */
    protected long lastClickTime = 0;


    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Static, so the ad callback keeps only the template and activity it needs. Does nothing when
     * no view exists for the id.
     */
    private static void applyCustomNative(TemplateViewMultiAds viewMultiAds, AppCompatActivity activity, String idAdsNative) {
        if (viewMultiAds.getNativeAdView(idAdsNative) != null) {
            viewMultiAds.getNativeAdView(idAdsNative).setBackgroundColor(ContextCompat.getColor(activity, 2131099820));
        }
    }

    /**
     * Returns false within 1000 ms of the last accepted call, without resetting the mark.
     */
    public boolean checkDoubleClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    /**
     * Unlike BaseBindingFragment.showAdsNative, this never checks premium status, so callers must
     * decide whether to show ads.
     */
    public void showAdsNative(AppCompatActivity activity, TemplateViewMultiAds viewMultiAds, int keyResAdmob, int keyResAppLovin) {
        MultiAdsControl.INSTANCE.showNativeAd(activity, Common.INSTANCE.getMapIdAdmobApplovin(activity, keyResAdmob, keyResAppLovin),
                viewMultiAds, true, null, null, idAdsNative -> applyCustomNative(viewMultiAds, activity, idAdsNative));
    }


}
