package ads.tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.room.QueryInterceptorDatabase;
import androidx.room.TransactionExecutor;

import com.applovin.impl.adview.g_2;
import com.applovin.impl.mg;
import com.applovin.impl.n5;
import com.applovin.impl.p9;
import com.applovin.impl.q1_2;
import com.applovin.impl.sdk.q;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.wq;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.feature.timeline.timeline.TimeLineView;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewText;
import com.dalvenix.mojoo.ui.main.sticker.StickerViewModel;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.appevents.gps.ara.GpsAraTriggersManager;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.torvovex.trueads.admob.open.AppOpenAdAdmob;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.store.core.api.Store;
import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;
import com.vungle.ads.internal.persistence.FilePreferences;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/** Runs one of several deferred two-argument callbacks, selected by {@code kind}. */
public final class AdDispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values outside 0..22 fall to the default branch,
     * LevelPlayNativeAd.e.
     */
    public final int kind;
    /**
     * Roles vary per kind. In kinds 1, 3, 13 and 19, payload is the first argument and target is
     * the String argument.
     */
    public final Object payload;
    public final Object target;

    /**
     * Takes any pair of objects. The casts in run() are the only type check.
     */
    public AdDispatchRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Overload resolution picks this constructor whenever the second argument is statically a
     * String. That String then becomes target, while the first argument becomes payload.
     */
    public AdDispatchRunnable(Object payload, String target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        // A mismatch between kind and the stored objects throws ClassCastException here, on
        // whichever thread runs this, not at construction.
        switch (this.kind) {
            case 0:
                GpsAraTriggersManager.a((String) this.target, (AppEvent) this.payload);
                return;
            case 1:
                Store.a((Integer) this.payload, (String) this.target);
                return;
            case 2:
                // Only the HashMap type is checked at runtime; the key and value types are not.
                HashMap hashMap = (HashMap) ((Serializable) this.payload);
                FilePreferences.a((FilePreferences) this.target, hashMap);
                return;
            case 3:
                QueryInterceptorDatabase.b((QueryInterceptorDatabase) this.payload, (String) this.target);
                return;
            case 4:
                // Here target is the task and payload the executor, the reverse of most branches.
                TransactionExecutor.a((Runnable) this.target, (TransactionExecutor) this.payload);
                return;
            case 5:
                com.applovin.impl.adview.a_2.a((com.applovin.impl.adview.a_2) this.target, (MotionEvent) this.payload);
                return;
            case 6:
                mg.f((mg) this.target, (WebView) this.payload);
                return;
            case 7:
                p9.i((g_2) this.target, (Runnable) this.payload);
                return;
            case 8:
                q1_2.a_2.g((q1_2.a_2) this.target, (Exception) this.payload);
                return;
            case 9:
                q.e((q) this.target, (List) this.payload);
                return;
            case 10:
                ImageViewUtils.b((ImageView) this.target, (Bitmap) this.payload);
                return;
            case 11:
                wq.a_2.g((wq.a_2) this.target, (n5) this.payload);
                return;
            case 12:
                TemplateView.checkTemplateTime((TemplateView) this.target, (Template) this.payload);
                return;
            case 13:
                StickerViewModel.postStickerAssets((StickerViewModel) this.payload, (String) this.target);
                return;
            case 14:
                ViewIndexer.a((String) this.target, (ViewIndexer) this.payload);
                return;
            case 15:
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) this.target, (Exception) this.payload);
                return;
            case 16:
                RemovalListeners.a((RemovalListener) this.target, (RemovalNotification) this.payload);
                return;
            case 17:
                // target must be an Activity for this branch, and payload the AppOpenAdAdmob
                // instance.
                AppOpenAdAdmob.runDelayedShowAdsSecond((Activity) this.target, (AppOpenAdAdmob) this.payload);
                return;
            case 18:
                BiddingBaseManager.a((BiddingBaseManager) this.target, (BiddingSignals) this.payload);
                return;
            case 19:
                ShowOperationState.b((ShowOperationState) this.payload, (String) this.target);
                return;
            case 20:
                BaseAd.a((BaseAd) this.target, (VungleError) this.payload);
                return;
            case 21:
                BaseAdLoader$assetDownloadListener$1.b((BaseAdLoader) this.target, (DownloadRequest) this.payload);
                return;
            case 22:
                TimeLineView.callAddText((TimeLineView) this.target, (ViewText) this.payload);
                return;
            // Catch-all: kind 23 and every unexpected value end up here.
            default:
                LevelPlayNativeAd.e((LevelPlayNativeAd) this.target, (IronSourceError) this.payload);
                return;
        }
    }
}
