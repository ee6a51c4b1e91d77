package androidx.room;

import android.adservices.topics.GetTopicsRequest;
import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.applovin.impl.sdk.i_2;
import com.applovin.impl.sdk.q;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.data.repository.BrandKitRepository;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.facebook.appevents.iap.InAppPurchaseAutoLogger;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.facebook.imagepipeline.core.PriorityThreadFactory;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.giphy.sdk.core.network.api.CompletionHandler;
import com.giphy.sdk.core.network.api.GPHApiClient;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.RemoteConfigKt$configUpdates$1$registration$1;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.ironsource.bg;
import com.ironsource.co;
import com.ironsource.io_2;
import com.ironsource.iq;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.mi;
import com.ironsource.oi;
import com.ironsource.qi;
import com.ironsource.qo;
import com.ironsource.rg;
import com.ironsource.ri;
import com.ironsource.sdk.controller.v;
import com.ironsource.ti;
import com.ironsource.zf;
import com.js.mojoanimate.text.view.JSTextView;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;
import com.vungle.ads.internal.util.ActivityManager;

import java.io.IOException;
import java.util.List;

import kotlinx.coroutines.channels.ProducerScope;

// Forwards two values to one of several static callbacks, selected by b.
public final class a_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    /**
     * Kind is the last argument and is stored in b. The names target and payload do not always
     * fit: several cases read the receiver from d or pass a plain value in c.
     */
    public a_2(Object target, Object payload, int kind) {
        this.b = kind;
        this.c = target;
        this.d = payload;
    }

    @Override
    public final void run() {
        // Each case casts c and d to the types its callback takes. A wrong type throws
        // ClassCastException only when run() executes, not when the task is created. Any b outside
        // 0 to 28 falls through to the default case.
        switch (b) {
            case 0:
                MultiInstanceInvalidationClient$callback$1.a((MultiInstanceInvalidationClient) this.c, (String[]) this.d);
                return;
            case 1:
                i_2.d((i_2) this.c, (Activity) this.d);
                return;
            case 2:
                q.a((q) this.c, (GetTopicsRequest) this.d);
                return;
            case 3:
                // The argument order is reversed here: d is passed first as the Uri and c second
                // as the ImageView.
                ImageViewUtils.e((Uri) this.d, (ImageView) this.c);
                return;
            case 4:
                BrandKitRepository.callDeleteBrandKit((BrandKitRepository) this.c, (BrandKit) this.d);
                return;
            case 5:
                DetailTemplateFragment.handleStringResult((DetailTemplateFragment) this.c, (String) this.d);
                return;
            case 6:
                FacebookSdk.d((Context) this.c, (String) this.d);
                return;
            case 7:
                AppEventQueue.d((AccessTokenAppIdPair) this.c, (AppEvent) this.d);
                return;
            case 8:
                // The arguments are swapped as in case 3: the Bundle comes from d and the String
                // from c.
                CodelessLoggingEventListener.a((Bundle) this.d, (String) this.c);
                return;
            case 9:
                // Here c holds the billing client version and d the Context, not a receiver
                // followed by a payload.
                InAppPurchaseAutoLogger.b((InAppPurchaseUtils.BillingClientVersion) this.c, (Context) this.d);
                return;
            case 10:
                PriorityThreadFactory.a((PriorityThreadFactory) this.c, (Runnable) this.d);
                return;
            case 11:
                FetchedAppSettingsManager.c((FetchedAppSettingsManager.FetchedAppSettingsCallback) this.c, (FetchedAppSettings) this.d);
                return;
            case 12:
                GPHApiClient.d((GPHApiClient) this.c, (CompletionHandler) this.d);
                return;
            case 13:
                JobInfoSchedulerService.a((JobInfoSchedulerService) this.c, (JobParameters) this.d);
                return;
            case 14:
                AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher) this.c, (String) this.d);
                return;
            case 15:
                DownloadHelper.a((DownloadHelper) this.c, (IOException) this.d);
                return;
            case 16:
                VideoRendererEventListener.EventDispatcher.f((VideoRendererEventListener.EventDispatcher) this.c, (VideoSize) this.d);
                return;
            case 17:
                RemoteConfigKt$configUpdates$1$registration$1.a((ProducerScope) this.c, (ConfigUpdate) this.d);
                return;
            case 18:
                RolloutsStateSubscriptionsHandler.c((RolloutsStateSubscriber) this.c, (RolloutsState) this.d);
                return;
            case 19:
                bg.c((bg) this.c, (InterstitialAd) this.d);
                return;
            case 20:
                iq.b((iq) this.c, (TestSuiteActivity) this.d);
                return;
            case 21:
                mi.i((mi) this.c, (oi) this.d);
                return;
            case 22:
                qi.l((qi) this.c, (ri) this.d);
                return;
            case 23:
                // Here c and d are swapped: d is cast to co and passed first, and c is cast to
                // io_2 and passed second.
                qo.f((co) this.d, (io_2) this.c);
                return;
            case 24:
                v.i((v) this.c, (String) this.d);
                return;
            case 25:
                ti.c((ti) this.c, (Runnable) this.d);
                return;
            case 26:
                zf.c((zf) this.c, (rg) this.d);
                return;
            case 27:
                JSTextView.applySmokes((JSTextView) this.c, (List) this.d);
                return;
            case 28:
                CommonInitAwaitingGetHeaderBiddingToken.a((CommonInitAwaitingGetHeaderBiddingToken) this.c, (String) this.d);
                return;
            default:
                // The default case expects c to be a Context and d an ActivityManager, reversed
                // from most cases above.
                ActivityManager.b((Context) this.c, (ActivityManager) this.d);
                return;
        }
    }
}
