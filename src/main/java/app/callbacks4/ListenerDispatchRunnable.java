package app.callbacks4;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.applovin.impl.sdk.j_2;
import com.applovin.sdk.AppLovinSdk;
import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.data.repository.AudioRepository;
import com.dalvenix.mojoo.data.repository.DesignRepository;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;
import com.giphy.sdk.core.network.api.CompletionHandler;
import com.giphy.sdk.core.network.api.GPHApiClient;
import com.giphy.sdk.ui.views.dialogview.GiphyDialogView;
import com.giphy.sdk.ui.views.dialogview.GiphyDialogViewExtSetupKt;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.torvovex.trueads.admob.open.AppOpenAdAdmob;
import com.torvovex.trueads.applovin.open.AppOpenApplovin;
import com.ironsource.co;
import com.ironsource.di;
import com.ironsource.hi;
import com.ironsource.io_2;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.po$b;
import com.ironsource.qi;
import com.ironsource.qo;
import com.ironsource.s6;
import com.ironsource.vm;
import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.MojooTextView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.vungle.ads.BannerAd;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;
import com.vungle.ads.internal.VungleInitializer;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Runs one two-value call chosen by opcode. There is a single constructor, so the first value
 * always lands in target. Casts happen only in run, so a mismatched type throws ClassCastException
 * when the task runs, and null passes every cast.
 */
public final class ListenerDispatchRunnable implements Runnable {

    public final int opcode;

    public final Object target;

    public final Object argument;

    public ListenerDispatchRunnable(Object receiver, Object arg, int index) {
        this.opcode = index;
        this.target = receiver;
        this.argument = arg;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                // Both values are Strings, so swapping them raises no cast error. The caller alone
                // keeps the order.
                ViewOnClickListener.Companion.a((String) this.target, (String) this.argument);
                return;
            case 1:
                ViewTransition.a((ViewTransition) this.target, (View[]) this.argument);
                return;
            case 2:
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) this.target, (Context) this.argument);
                return;
            case 3:
                j_2.h((j_2) this.target, (AppLovinSdk.SdkInitializationListener) this.argument);
                return;
            case 4:
                AudioRepository.updateAudioFavorite((AudioRepository) this.target, (Audio) this.argument);
                return;
            case 5:
                DesignRepository.runInsertTempDesign((DesignRepository) this.target, (Design) this.argument);
                return;
            case 6:
                TemplateView.runAddText((TemplateView) this.target, (MojooTextView) this.argument);
                return;
            case 7:
                AccessTokenManager.c((AccessTokenManager) this.target, (AccessToken.AccessTokenRefreshCallback) this.argument);
                return;
            case 8:
                // target must be a raw ArrayList and argument the batch.
                GraphRequest.Companion.a((ArrayList) this.target, (GraphRequestBatch) this.argument);
                return;
            case 9:
                ViewIndexer.b((ViewIndexer) this.target, (TimerTask) this.argument);
                return;
            case 10:
                GPHApiClient.b((GPHApiClient) this.target, (CompletionHandler) this.argument);
                return;
            case 11:
                GiphyDialogViewExtSetupKt.a((ImageView) this.target, (GiphyDialogView) this.argument);
                return;
            case 12:
                // Opcodes 12 to 14 call different methods on the same dispatcher types than
                // opcodes 8 to 10 in EventDispatchRunnable, so the numbers are not
                // interchangeable.
                AudioRendererEventListener.EventDispatcher.b((AudioRendererEventListener.EventDispatcher) this.target,
                        (Exception) this.argument);
                return;
            case 13:
                DrmSessionEventListener.EventDispatcher.c((DrmSessionEventListener.EventDispatcher) this.target,
                        (DrmSessionEventListener) this.argument);
                return;
            case 14:
                VideoRendererEventListener.EventDispatcher.c((VideoRendererEventListener.EventDispatcher) this.target,
                        (DecoderCounters) this.argument);
                return;
            case 15:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) this.target, (SurfaceTexture) this.argument);
                return;
            case 16:
                // Opcodes 16 and 17 take the Activity from target and the ad object from argument.
                // The Activity is passed first in both calls.
                Activity activity = (Activity) this.target;
                AppOpenAdAdmob appOpenAdAdmob = (AppOpenAdAdmob) this.argument;
                AppOpenAdAdmob.showAdDelayed(activity, appOpenAdAdmob);
                return;
            case 17:
                Activity activity2 = (Activity) this.target;
                AppOpenApplovin appOpenApplovin = (AppOpenApplovin) this.argument;
                AppOpenApplovin.showAdDelayed(activity2, appOpenApplovin);
                return;
            case 18:
                di.h((di) this.target, (LevelPlayBannerAdViewListener) this.argument);
                return;
            case 19:
                // Opcodes 19 and 21 put the AdInfo in target and the receiving object in argument,
                // the reverse of most other cases.
                hi.j((AdInfo) this.target, (hi) this.argument);
                return;
            case 20:
                // Opcode 20 needs a Context in target and a co in argument.
                po$b.d((Context) this.target, (co) this.argument);
                return;
            case 21:
                qi.r((AdInfo) this.target, (qi) this.argument);
                return;
            case 22:
                // target must be an io_2 here, not a qo.
                qo.g((io_2) this.target, (IronSourceError) this.argument);
                return;
            case 23:
                s6.b((s6) this.target, (IronSourceError) this.argument);
                return;
            case 24:
                vm.g((vm) this.target, (IronSourceError) this.argument);
                return;
            case 25:
                MojooTextView.dispatchSetAnimate((MojooTextView) this.target, (JSTextAnimate) this.argument);
                return;
            case 26:
                BannerAd.c((BannerAd) this.target, (VungleError) this.argument);
                return;
            case 27:
                BannerAdImpl bannerAdImpl = (BannerAdImpl) this.target;
                BannerAdImpl$adPlayCallback$1.e(bannerAdImpl, (VungleError) this.argument);
                return;
            default:
                // Opcode 28 and every unmatched value, negatives included, reach the Vungle
                // initializer. Here target holds the listener and argument the error.
                VungleError error = (VungleError) this.argument;
                VungleInitializer.c((InitializationListener) this.target, error);
                return;
        }
    }
}
