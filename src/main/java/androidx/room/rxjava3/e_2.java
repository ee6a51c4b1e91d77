package androidx.room.rxjava3;

import android.os.Bundle;

import androidx.room.RoomDatabase;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.facebook.internal.PlatformServiceClient;
import com.facebook.login.GetTokenLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torvovex.trueads.admob.nativead.NativeAdAdmob;
import com.torvovex.trueads.admob.nativead.NativeAdmobModel;
import com.js.mojoanimate.encodevideo.VideoEncoder;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.HashMap;
import java.util.List;

/**
 * Holds two captured values whose required types depend on which callback method is used. Each
 * method casts both, so a pair of the wrong types throws ClassCastException.
 */
public final class e_2 implements FlowableOnSubscribe, PlatformServiceClient.CompletedListener, SynchronizationGuard.CriticalSection, ListenerSet.Event, NativeAd.OnNativeAdLoadedListener, FFmpegSessionCompleteCallback {
    public final Object b;
    public final Object c;

    public e_2(Object obj, Object obj2) {
        this.b = obj;
        this.c = obj2;
    }

    @Override // io.reactivex.rxjava3.core.FlowableOnSubscribe
    public void subscribe(FlowableEmitter flowableEmitter) {
        // Here the first value must be a String[] and the second a RoomDatabase.
        RxRoom.a((String[]) this.b, (RoomDatabase) this.c, flowableEmitter);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object obj) {
        // The argument is the listener that the ListenerSet hands over on each delivery. The
        // stored pair stays the same across every listener.
        AnalyticsCollector.U((AnalyticsListener.EventTime) this.b, (MediaLoadData) this.c, (AnalyticsListener) obj);
    }

    @Override // com.facebook.internal.PlatformServiceClient.CompletedListener
    public void completed(Bundle bundle) {
        GetTokenLoginMethodHandler.a((GetTokenLoginMethodHandler) this.b, (LoginClient.Request) this.c, bundle);
    }

    @Override // com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback
    public void apply(FFmpegSession fFmpegSession) {
        VideoEncoder.handleSessionComplete((VideoEncoder) this.b, (List) this.c, fFmpegSession);
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The first value must be a NativeAdmobModel and the second a FirebaseRemoteConfig.
        NativeAdAdmob.handleNativeAdLoaded((NativeAdmobModel) this.b, (FirebaseRemoteConfig) this.c, nativeAd);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
        return Uploader.h((Uploader) this.b, (HashMap) this.c);
    }
}
