// Stand-in for Google Mobile Ads (not served): what every load and show of the stand-ins shares.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * There is no ad service here: a load answers on the main thread with a blank ad (no headline,
 * body, media or reward), and a full-screen ad, having nothing to show, is shown and then closed.
 */
public final class StandInAds {
    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private StandInAds() {
    }

    public static void post(Runnable runnable) {
        main().post(runnable);
    }

    public static ResponseInfo blankResponse() {
        return new ResponseInfo(new AdapterResponseInfo("stand-in"));
    }

    /** Shows a full-screen ad that has no content: it is shown, counted and closed. */
    public static void showFullScreen(FullScreenContentCallback callback, Runnable onShown) {
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (onShown != null) onShown.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
