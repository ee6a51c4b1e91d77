package androidx.room;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.applovin.impl.mediation.g_2;
import com.applovin.impl.sdk.NativeCrashReporter;
import com.applovin.impl.sdk.e_2;
import com.applovin.impl.sdk.j_2;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.repository.DataServerRepository;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.main.sticker.StickerViewModel;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.giphy.sdk.analytics.batching.PingbackSubmissionQueue;
import com.giphy.sdk.analytics.models.Session;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.ServerSideInsertedAdsMediaSource;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.ImageDownload;
import com.torvovex.trueads.applovin.open.AppOpenApplovin;
import com.ironsource.co;
import com.ironsource.di;
import com.ironsource.eo;
import com.ironsource.hi;
import com.ironsource.io_2;
import com.ironsource.jr;
import com.ironsource.k5;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mi;
import com.ironsource.qi;
import com.ironsource.qo$a;
import com.ironsource.rg;
import com.ironsource.tr;
import com.ironsource.ug;
import com.ironsource.wl;
import com.ironsource.xm;
import com.js.mojoanimate.base.BaseMojooView;
import com.soldarex.transition.GLFilter;
import com.soldarex.transition.TransitionFilterGroup;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

// Forwards two values to one of several static callbacks, selected by b.
public final class b implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    /**
     * Same layout as a_2 in this package: kind is the last argument and is stored in b.
     */
    public b(Object target, Object payload, int kind) {
        this.b = kind;
        this.c = target;
        this.d = payload;
    }

    @Override
    public final void run() {
        // Cases 0 to 28 are explicit. Every other value, negative included, runs the filter-bitmap
        // call, so c and d must then hold a GLFilter and a Bitmap.
        switch (b) {
            case 0:
                QueryInterceptorDatabase.i((QueryInterceptorDatabase) this.c, (String) this.d);
                return;
            case 1:
                g_2.r((g_2) this.c, (Runnable) this.d);
                return;
            case 2:
                g_2.v((g_2) this.c, (Activity) this.d);
                return;
            case 3:
                NativeCrashReporter.a((NativeCrashReporter) this.c, (e_2.b) this.d);
                return;
            case 4:
                j_2.s((j_2) this.c, (AppLovinSdk.SdkInitializationListener) this.d);
                return;
            case 5:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) this.c, (AppLovinAd) this.d);
                return;
            case 6:
                DataServerRepository.deleteTemplateFromDb((DataServerRepository) this.c, (Template) this.d);
                return;
            case 7:
                TemplateView.setCurrentViewAfterReplace2((TemplateView) this.c, (BaseMojooView) this.d);
                return;
            case 8:
                StickerViewModel.postPathStickers((StickerViewModel) this.c, (String) this.d);
                return;
            case 9:
                // Here c is the Context, not the logger. The logger instance is in d.
                AppEventsLoggerImpl.Companion.b((Context) this.c, (AppEventsLoggerImpl) this.d);
                return;
            case 10:
                PingbackSubmissionQueue.a((PingbackSubmissionQueue) this.c, (Session) this.d);
                return;
            case 11:
                DrmSessionEventListener.EventDispatcher.b((DrmSessionEventListener.EventDispatcher) this.c, (DrmSessionEventListener) this.d);
                return;
            case 12:
                ServerSideInsertedAdsMediaSource.a((ServerSideInsertedAdsMediaSource) this.c, (AdPlaybackState) this.d);
                return;
            case 13:
                NetworkTypeObserver.a((NetworkTypeObserver) this.c, (NetworkTypeObserver.Listener) this.d);
                return;
            case 14:
                VideoRendererEventListener.EventDispatcher.j((VideoRendererEventListener.EventDispatcher) this.c, (String) this.d);
                return;
            case 15:
                Callables.a((Supplier) this.c, (Runnable) this.d);
                return;
            case 16:
                FirebaseMessaging.e((FirebaseMessaging) this.c, (TaskCompletionSource) this.d);
                return;
            case 17:
                ImageDownload.a((ImageDownload) this.c, (TaskCompletionSource) this.d);
                return;
            case 18:
                // Here c holds the Activity and d the ad object, the reverse of the receiver-first
                // order.
                AppOpenApplovin.showAdOnActivity((Activity) this.c, (AppOpenApplovin) this.d);
                return;
            case 19:
                di.s((di) this.c, (LevelPlayAdInfo) this.d);
                return;
            case 20:
                di.i((di) this.c, (LevelPlayAdError) this.d);
                return;
            case 21:
                // Here c holds the AdInfo and d the hi instance. Case 25 uses the same order with
                // qi.
                hi.i((AdInfo) this.c, (hi) this.d);
                return;
            case 22:
                jr.d((jr) this.c, (wl) this.d);
                return;
            case 23:
                k5.G((k5) this.c, (tr) this.d);
                return;
            case 24:
                mi.j((mi) this.c, (String) this.d);
                return;
            case 25:
                qi.f((AdInfo) this.c, (qi) this.d);
                return;
            case 26:
                qo$a.c((co) this.c, (io_2) this.d);
                return;
            case 27:
                ug.c((InitListener) this.c, (eo) this.d);
                return;
            case 28:
                xm.c((xm) this.c, (rg) this.d);
                return;
            default:
                TransitionFilterGroup.applyBitmapToFilter((GLFilter) this.c, (Bitmap) this.d);
                return;
        }
    }
}
