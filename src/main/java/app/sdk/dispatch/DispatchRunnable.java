package app.sdk.dispatch;

import android.content.Context;
import android.os.HandlerThread;

import androidx.activity.ComponentDialog;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ComputableLiveData;
import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorStatement;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.dalvenix.mojoo.data.repository.TemplateRepository;
import com.dalvenix.mojoo.databinding.FragmentDetailTemplateBinding;
import com.dalvenix.mojoo.feature.timeline.timeline.base.BaseView;
import com.dalvenix.mojoo.ui.dialog.EditTextDialog;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment.PageSelectCallback;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment.FontLayoutCallback;
import com.dalvenix.mojoo.utils.ViewUtils;
import com.facebook.GraphRequest;
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests;
import com.facebook.internal.FileLruCache;
import com.giphy.sdk.analytics.batching.PingbackSubmissionQueue;
import com.giphy.sdk.ui.views.GPHVideoPlayerView;
import com.torvovex.trueads.admob.open.AppOpenAdAdmob;
import com.torvovex.trueads.common.NativeCollapsible;
import com.ironsource.c6;
import com.ironsource.di;
import com.ironsource.dp;
import com.ironsource.k5;
import com.ironsource.ob;
import com.ironsource.qi;
import com.ironsource.qo;
import com.ironsource.ug;
import com.ironsource.vm;
import com.ironsource.x;
import com.ironsource.xf;
import com.unity3d.ironsourceads.InitListener;

import java.io.File;

/** Runs one of several deferred callbacks on a single target, selected by {@code kind}. */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Any value outside 0..28, including negatives, falls to the
     * default branch, which casts target to xf.
     */
    public final int kind;
    /**
     * The runtime type must match the cast in the chosen branch, or run() throws
     * ClassCastException. It is not always a receiver: kind 8 expects a Context, kind 13 a File[],
     * kind 16 a HandlerThread.
     */
    public final Object target;

    /**
     * Argument order is target, then kind. Nothing here checks that the two fit together, so a
     * mismatch only shows up when run() executes.
     */
    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every branch makes exactly one call and returns. Running the same instance again repeats
        // that call.
        switch (this.kind) {
            case 0:
                AppEventsConversionsAPITransformerWebRequests.a((GraphRequest) this.target);
                return;
            case 1:
                ComponentDialog.a((ComponentDialog) this.target);
                return;
            case 2:
                ContentLoadingProgressBar.d((ContentLoadingProgressBar) this.target);
                return;
            case 3:
                ComputableLiveData.b((ComputableLiveData) this.target);
                return;
            case 4:
                QueryInterceptorDatabase.c((QueryInterceptorDatabase) this.target);
                return;
            case 5:
                QueryInterceptorStatement.e((QueryInterceptorStatement) this.target);
                return;
            case 6:
                com.applovin.impl.sdk.network.b.d((com.applovin.impl.sdk.network.b) this.target);
                return;
            case 7:
                MaxAdPlacer.c((MaxAdPlacer) this.target);
                return;
            case 8:
                TemplateRepository.runDataMigration((Context) this.target);
                return;
            case 9:
                BaseView.invokeResetUpdateMatrixElement((BaseView) this.target);
                return;
            case 10:
                EditTextDialog.showKeyboard((EditTextDialog) this.target);
                return;
            case 11:
                // target is the callback object; this$0 is the enclosing fragment whose binding is
                // read below. If that binding is null, the field access throws
                // NullPointerException.
                DetailTemplateFragment detailTemplateFragment = ((PageSelectCallback) this.target).this$0;
                ((FragmentDetailTemplateBinding) detailTemplateFragment.binding).edtFormatView.setSelectFormat(DetailTemplateFragment.getFormatSource(detailTemplateFragment).getTypeFormat());
                // Ordering: the format is selected first, then the format view's top screen
                // position is handed to updatePanelPosition.
                DetailTemplateFragment.updatePanelPosition(detailTemplateFragment, ((FragmentDetailTemplateBinding) detailTemplateFragment.binding).edtFormatView.getTopLocationScreen());
                return;
            case 12:
                DetailTemplateFragment detailTemplateFragment2 = ((FontLayoutCallback) this.target).this$0;
                // Worked example: rlFont height 600 px with a 56 px action bar passes 544. The
                // value goes negative if the font layout is shorter than the action bar.
                DetailTemplateFragment.updatePanelPosition(detailTemplateFragment2, ((FragmentDetailTemplateBinding) detailTemplateFragment2.binding).rlFont.getHeight() - ViewUtils.getActionBarHeight(detailTemplateFragment2.requireContext()));
                return;
            case 13:
                FileLruCache.a((File[]) this.target);
                return;
            case 14:
                PingbackSubmissionQueue.c((PingbackSubmissionQueue) this.target);
                return;
            case 15:
                GPHVideoPlayerView.a((GPHVideoPlayerView) this.target);
                return;
            case 16:
                ((HandlerThread) this.target).quit();
                return;
            case 17:
                AppOpenAdAdmob.runShowAds((AppOpenAdAdmob) this.target);
                return;
            case 18:
                NativeCollapsible.runDelayedShowPopupExpand((NativeCollapsible) this.target);
                return;
            case 19:
                c6.e((c6) this.target);
                return;
            case 20:
                di.t((di) this.target);
                return;
            case 21:
                k5.H((k5) this.target);
                return;
            case 22:
                com.ironsource.lifecycle.b.d((com.ironsource.lifecycle.b) this.target);
                return;
            case 23:
                ob.I((ob) this.target);
                return;
            case 24:
                qi.j((qi) this.target);
                return;
            case 25:
                qo.c((dp) this.target);
                return;
            case 26:
                ug.d((InitListener) this.target);
                return;
            case 27:
                vm.i((vm) this.target);
                return;
            case 28:
                x.h((x) this.target);
                return;
            // Catch-all: kind 29 and every unexpected value end up here.
            default:
                xf.e((xf) this.target);
                return;
        }
    }
}
