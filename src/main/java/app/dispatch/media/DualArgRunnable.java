package app.dispatch.media;

import android.app.Activity;

import androidx.browser.customtabs.CustomTabsSession;
import androidx.room.QueryInterceptorDatabase;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.impl.a7;
import com.applovin.impl.d5;
import com.applovin.impl.gc;
import com.applovin.sdk.AppLovinAd;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.zalribex.media.MediaPlayer;
import com.zalribex.media.MediaSource;
import com.zalribex.media.VideoDecoder;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.DelayProducer;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.ironsource.eo;
import com.ironsource.hi;
import com.ironsource.si$a;
import com.ironsource.x9;
import com.js.mojoanimate.base.BaseMojooView;
import com.unity3d.mediation.LevelPlayInitListener;
import com.vungle.ads.internal.load.MraidJsLoader$downloadJs$1$2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runnable that passes a captured target and two captured arguments to a
 * static handler chosen by an opcode.
 */
public final class DualArgRunnable implements Runnable {

    /**
     * Opcodes 0 to 10 select named handlers. Every other value reaches the default branch, which
     * casts the target and both arguments to File.
     */
    public final int opcode;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    /**
     * Parameters are ordered target, opcode, arg1, arg2. Each opcode fixes the types expected for
     * all three objects.
     */
    public DualArgRunnable(Object target, int opcode, Object arg1, Object arg2) {
        this.opcode = opcode;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (opcode) {
            // arg1 must be a MediaPlayer and arg2 a MediaSource, in that order.
            case 0 -> VideoDecoder.runStartSource((VideoDecoder) target, (MediaPlayer) arg1, (MediaSource) arg2);
            // arg2 is cast to the concrete ArrayList, so other List types fail here.
            case 1 -> QueryInterceptorDatabase.a((QueryInterceptorDatabase) target, (String) arg1, (ArrayList) arg2);
            case 2 -> a7.a_2.b((a7.a_2) target, (a7) arg1, (Exception) arg2);
            case 3 -> d5.c((d5) target, (List) arg1, (CustomTabsSession) arg2);
            // The target is a listener, and the ad and its view follow as arguments.
            case 4 -> gc.L((AppLovinAdViewEventListener) target, (AppLovinAd) arg1, (AppLovinAdView) arg2);
            case 5 -> TemplateView.changeStickerLabel((TemplateView) target, (BaseMojooView) arg1, (String) arg2);
            // arg2 is a Runnable handed on to the handler.
            case 6 -> InAppPurchaseBillingClientWrapperV2V4.a((InAppPurchaseBillingClientWrapperV2V4) target, (InAppPurchaseUtils.IAPProductType) arg1, (Runnable) arg2);
            case 7 -> DelayProducer.a((DelayProducer) target, (Consumer) arg1, (ProducerContext) arg2);
            case 8 -> MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher) target, (MediaSourceEventListener) arg1, (MediaLoadData) arg2);
            case 9 -> hi.n((hi) target, (String) arg1, (Activity) arg2);
            // The target is a LevelPlayInitListener, not an si$a.
            case 10 -> si$a.b((LevelPlayInitListener) target, (x9) arg1, (eo) arg2);
            default -> MraidJsLoader$downloadJs$1$2.b((File) target, (File) arg1, (File) arg2);
        }
    }
}
