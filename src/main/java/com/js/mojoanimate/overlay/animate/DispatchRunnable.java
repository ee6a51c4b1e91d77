package com.js.mojoanimate.overlay.animate;

import com.dalvenix.mojoo.ui.main.eidtmedia.EditMediaFragment;
import com.js.mojoanimate.text.view.JSTextView;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;
import com.vungle.ads.internal.VungleInitializer;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

/**
 * Runs one action chosen by kind on the target. Kinds 2 to 8 call into ad SDK classes, and any
 * value outside 0 to 8 goes to EditMediaFragment.onLayoutPosted. The cast happens in run(), so a
 * mismatched target fails on whichever thread runs it.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                OverlayNew.runAnimationPrepare((OverlayNew) this.target);
                return;
            case 1:
                JSTextView.beginAnimation((JSTextView) this.target);
                return;
            case 2:
                LoadOperationState.a((LoadOperationState) this.target);
                return;
            case 3:
                BannerAd$adPlayCallback$1.d((BannerAd) this.target);
                return;
            case 4:
                BaseFullscreenAd$play$2.a((BaseFullscreenAd) this.target);
                return;
            case 5:
                NativeAd$adPlayCallback$1.d((NativeAd) this.target);
                return;
            case 6:
                BannerAdImpl$adPlayCallback$1.a((BannerAdImpl) this.target);
                return;
            case 7:
                VungleInitializer.a((InitializationListener) this.target);
                return;
            case 8:
                MRAIDPresenter.d((MRAIDPresenter) this.target);
                return;
            default:
                EditMediaFragment.onLayoutPosted((EditMediaFragment) this.target);
                return;
        }
    }
}
