package ads.tasks;

import android.app.Activity;

import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.feature.timeline.timeline.TimeLineView;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewText;
import com.dalvenix.mojoo.ui.main.sticker.StickerViewModel;
import com.torvovex.trueads.admob.open.AppOpenAdAdmob;

/** Runs one of several deferred two-argument callbacks, selected by {@code kind}. */
public final class AdDispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values without a branch do nothing.
     */
    public final int kind;
    /**
     * Roles vary per kind. In kind 13, payload is the first argument and target is the String
     * argument.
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
            case 12:
                TemplateView.checkTemplateTime((TemplateView) this.target, (Template) this.payload);
                return;
            case 13:
                StickerViewModel.postStickerAssets((StickerViewModel) this.payload, (String) this.target);
                return;
            case 17:
                // target must be an Activity for this branch, and payload the AppOpenAdAdmob
                // instance.
                AppOpenAdAdmob.runDelayedShowAdsSecond((Activity) this.target, (AppOpenAdAdmob) this.payload);
                return;
            case 22:
                TimeLineView.callAddText((TimeLineView) this.target, (ViewText) this.payload);
                return;
        }
    }
}
