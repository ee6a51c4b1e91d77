// Stand-in for Google Mobile Ads (not served): SDK start; there is no ad service here, so it reports at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        StandInAds.post(() -> {
            if (listener != null) listener.onInitializationComplete(new InitializationStatus());
        });
    }
}
