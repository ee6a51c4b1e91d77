// Stand-in for Google Mobile Ads (not served): an app-open ad; a load gives a blank ad, which is shown and closed at once.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInAds;

/**
 * Unlike the real SDK, this app-open ad ignores the context and request: any non-empty unit id
 * loads a blank ad. show ignores the activity and opens no screen, reporting shown, impression and
 * dismissed in one posted step. The paid-event listener is never called.
 */
public class AppOpenAd {
    private final ResponseInfo responseInfo = StandInAds.blankResponse();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, final AppOpenAd.AppOpenAdLoadCallback loadCallback) {
        StandInAds.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads", null));
            } else {
                loadCallback.onAdLoaded(new AppOpenAd());
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /** An ad object shows once; a second show fails, as a used ad cannot be shown again. */
    public void show(Activity activity) {
        if (shown) {
            StandInAds.post(() -> {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdFailedToShowFullScreenContent(new com.google.android.gms.ads.AdError(3, "The ad has already been shown", "com.google.android.gms.ads"));
                }
            });
            return;
        }
        shown = true;
        StandInAds.showFullScreen(fullScreenContentCallback, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
