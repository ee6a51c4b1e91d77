package app.callbacks3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.core.content.res.ResourcesCompat;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.q;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.repository.DesignRepository;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.dialog.GetTemplateProDialog;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment$FragmentOwnerHolder;
import com.facebook.GraphRequestBatch;
import com.facebook.ProgressOutputStream;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.aam.MetadataViewObserver;
import com.facebook.appevents.iap.InAppPurchaseAutoLogger;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.login.LoginLogger;
import com.facebook.login.widget.LoginButton;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.torvovex.trueads.admob.interstital.InterstitialAdAdmob;
import com.torvovex.trueads.admob.open.AppOpenAdAdmob;
import com.ironsource.ar;
import com.ironsource.di;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.eo;
import com.ironsource.hi;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mi;
import com.ironsource.q6;
import com.ironsource.si;
import com.ironsource.wl;
import com.js.mojoanimate.text.view.MojooTextView;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.LevelPlayInitListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

/**
 * Runs one two-argument action chosen by opcode. Both operands are cast only inside run(), so a
 * wrong pairing fails there with ClassCastException.
 */
public final class BinaryActionRunnable implements Runnable {
    public final int opcode;
    public final Object first;
    public final Object second;

    /**
     * The operands come first and the opcode last, unlike the field order.
     */
    public BinaryActionRunnable(Object obj, Object obj2, int i) {
        this.opcode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.opcode;
        // Opcodes 0, 1 and 2 are handled by the innermost else branches at the bottom. Opcodes 3
        // to 28 go through the chain. Every other value, including negatives, falls to the final
        // si.f call.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        com.applovin.impl.adview.a_2.u((com.applovin.impl.adview.a_2) this.first, (WebView) this.second);
                    } else if (i == 4) {
                        MaxFullscreenAdImpl.m((MaxFullscreenAdImpl) this.first, (String) this.second);
                    } else if (i == 5) {
                        com.applovin.impl.sdk.nativeAd.b.e((com.applovin.impl.sdk.nativeAd.b) this.first, (AppLovinNativeAdImpl) this.second);
                    } else if (i == 6) {
                        q.c((q) this.first, (String) this.second);
                    } else if (i == 7) {
                        // The callee takes the Uri first and the view second, the reverse of how
                        // they are stored here.
                        ImageView imageView = (ImageView) this.first;
                        ImageViewUtils.c((Uri) this.second, imageView);
                    } else if (i == 8) {
                        DesignRepository.runDeleteDesign((DesignRepository) this.first, (Design) this.second);
                    } else if (i == 9) {
                        TemplateView.runDuplicateTextView((TemplateView) this.first, (MojooTextView) this.second);
                    } else if (i == 10) {
                        GetTemplateProDialog.showTemplateWithSize((GetTemplateProDialog) this.first, (Template) this.second);
                    } else if (i == 11) {
                        // The thumbnail always comes from the first template view. get(0) throws
                        // IndexOutOfBoundsException on an empty list, and the second view is
                        // hidden only after the thumbnail is set.
                        DetailTemplateFragment detailTemplateFragment = ((DetailTemplateFragment$FragmentOwnerHolder) this.first).fragment;
                        DetailTemplateFragment.setThumbnail(detailTemplateFragment, ((TemplateView) DetailTemplateFragment.getTemplateViews(detailTemplateFragment).get(0)).getBitmapThumb());
                        ((TemplateView) this.second).setVisibility(4);
                    } else if (i == 12) {
                        // The first operand must implement OnProgressCallback. A plain Callback
                        // passes the inner cast but fails the outer one.
                        ProgressOutputStream progressStream = (ProgressOutputStream) this.second;
                        // The progress stream is passed after the callback.
                        ProgressOutputStream.a((GraphRequestBatch.OnProgressCallback) (GraphRequestBatch.Callback) this.first, progressStream);
                    } else if (i == 13) {
                        UserDataStore.b((String) this.first, (String) this.second);
                    } else if (i == 14) {
                        InAppPurchaseAutoLogger.c((InAppPurchaseUtils.BillingClientVersion) this.first, (Context) this.second);
                    } else if (i == 15) {
                        Task.Companion.b((ScheduledFuture) this.first, (TaskCompletionSource) this.second);
                    } else if (i == 16) {
                        LoginLogger.a((LoginLogger) this.first, (Bundle) this.second);
                    } else if (i == 17) {
                        LoginButton.b((LoginButton) this.first, (FetchedAppSettings) this.second);
                    } else if (i == 18) {
                        AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) this.first, (DecoderCounters) this.second);
                    } else if (i == 19) {
                        DrmSessionEventListener.EventDispatcher.a((DrmSessionEventListener.EventDispatcher) this.first, (DrmSessionEventListener) this.second);
                    } else if (i == 20) {
                        // Both values are passed through unchanged to the loader.
                        InterstitialAdAdmob.loadInterstitial((Activity) this.first, (String) this.second);
                    } else if (i == 21) {
                        // Activity first, ad object second, matching the stored order.
                        AppOpenAdAdmob.runDelayedShowAds((Activity) this.first, (AppOpenAdAdmob) this.second);
                    } else if (i == 22) {
                        ar.h((ar) this.first, (wl[]) this.second);
                    } else if (i == 23) {
                        di.o((di) this.first, (LevelPlayAdInfo) this.second);
                    } else if (i == 24) {
                        di.n((di) this.first, (LevelPlayAdSize) this.second);
                    } else if (i == 25) {
                        // Operand order is the Runnable first, then the latch.
                        IronSourceThreadManager.b((Runnable) this.first, (CountDownLatch) this.second);
                    } else if (i == 26) {
                        // The error is stored first and hi second, and the call keeps that order.
                        hi.h((IronSourceError) this.first, (hi) this.second);
                    } else if (i == 27) {
                        mi.f((mi) this.first, (LevelPlayAdInfo) this.second);
                    } else if (i == 28) {
                        q6.b((q6) this.first, (IronSourceError) this.second);
                    } else {
                        // Listener first, eo second.
                        si.f((LevelPlayInitListener) this.first, (eo) this.second);
                    }
                } else {
                    // Opcode 2.
                    ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) this.first, (Typeface) this.second);
                }
            } else {
                // Opcode 1.
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) this.first, (Uri) this.second);
            }
        } else {
            // Opcode 0. The view is stored first and the observer second.
            MetadataViewObserver.a((View) this.first, (MetadataViewObserver) this.second);
        }
    }
}
