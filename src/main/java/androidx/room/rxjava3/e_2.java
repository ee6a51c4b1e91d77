package androidx.room.rxjava3;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torvovex.trueads.admob.nativead.NativeAdAdmob;
import com.torvovex.trueads.admob.nativead.NativeAdmobModel;

/**
 * Holds two captured values whose required types depend on which callback method is used. Each
 * method casts both, so a pair of the wrong types throws ClassCastException.
 */
public final class e_2 implements NativeAd.OnNativeAdLoadedListener {
    public final Object b;
    public final Object c;

    public e_2(Object obj, Object obj2) {
        this.b = obj;
        this.c = obj2;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The first value must be a NativeAdmobModel and the second a FirebaseRemoteConfig.
        NativeAdAdmob.handleNativeAdLoaded((NativeAdmobModel) this.b, (FirebaseRemoteConfig) this.c, nativeAd);
    }
}
