/*
 * Adapts the AdMob native-ad loaded callback: the listener keeps a model and a Remote Config
 * instance and hands both, with each loaded ad, to NativeAdAdmob.handleNativeAdLoaded.
 */
package androidx.room.rxjava3;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torvovex.trueads.admob.nativead.NativeAdAdmob;
import com.torvovex.trueads.admob.nativead.NativeAdmobModel;

public final class NativeAdmobLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    /**
     * Both fields are stored as Object and cast only when an ad loads, so a wrong type fails then
     * with ClassCastException.
     */
    public final Object model;
    public final Object remoteConfig;

    public NativeAdmobLoadedListener(Object model, Object remoteConfig) {
        this.model = model;
        this.remoteConfig = remoteConfig;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdAdmob.handleNativeAdLoaded((NativeAdmobModel) this.model, (FirebaseRemoteConfig) this.remoteConfig, nativeAd);
    }
}
