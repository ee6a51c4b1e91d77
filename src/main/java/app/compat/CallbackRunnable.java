/*
 * Defers one of two calls chosen by kind. Kind 0 saves a Bitmap to a File through
 * DownloadImageUtils.saveBitmap, and kind 5 changes a sticker on a TemplateView through
 * changeSticker2. Any other kind makes run() do nothing.
 */
package app.compat;

import android.app.Activity;
import android.graphics.Bitmap;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.utils.DownloadImageUtils;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.ironsource.hi;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.qi;
import com.js.mojoanimate.base.BaseMojooView;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Runs one of several deferred calls, chosen by {@code kind}, on the captured arguments.
 */
public final class CallbackRunnable implements Runnable {

    /**
     * Only 0 and 5 have branches; values 1 to 4 and all others fall through with no effect.
     */
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * The parameter order differs from the field order: arg1 comes first and kind second. Callers
     * must keep the remaining values in the order that run() casts them.
     */
    public CallbackRunnable(Object arg1, int kind, Object arg2, Object arg3) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // arg1 must be a Bitmap, arg2 the destination File and arg3 a String; a mismatch
                // throws ClassCastException here rather than at construction.
                DownloadImageUtils.saveBitmap((Bitmap) this.arg1, (File) this.arg2, (String) this.arg3);
                break;
            case 5:
                // arg1 must be the TemplateView, arg2 the BaseMojooView and arg3 a String.
                TemplateView.changeSticker2((TemplateView) this.arg1, (BaseMojooView) this.arg2, (String) this.arg3);
                break;
        }
    }
}
