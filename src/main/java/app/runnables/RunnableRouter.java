package app.runnables;

import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.QueryInterceptorStatement;

import com.applovin.exoplayer2.ui.d;
import com.dalvenix.mojoo.databinding.FragmentDetailTemplateBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.adapter.CategoryTemplateAdapter;
import com.dalvenix.mojoo.ui.custom.edit.EditPreviewView;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicFragment;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.dalvenix.mojoo.ui.main.select_text.SelectTextStylesFragment;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.UserDataStore;
import com.facebook.bolts.CancellationTokenSource;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.giphy.sdk.core.network.api.CompletionHandler;
import com.giphy.sdk.core.network.api.GPHApiClient;
import com.giphy.sdk.ui.universallist.SmartGridRecyclerView;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.torvovex.trueads.applovin.nativead.NativeApplovinContainer;
import com.torvovex.trueads.applovin.open.AppOpenApplovin;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.lifecycle.b;
import com.js.mojoanimate.overlay.animate.OverlayNew;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.text.animate.SpanTextClick;
import com.js.mojoanimate.text.animate.SwipeUpToShop;
import com.js.mojoanimate.text.view.MojooTextView;
import com.soldarex.transition.encoder.VideoEncoderEffect;
import com.soldarex.transition.glCanvas.base.BaseGlCanvas;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;

import java.util.concurrent.CountDownLatch;

/**
 * Shared runnable that executes the task selected by {@code index} on its target.
 */
public final class RunnableRouter implements Runnable {

    /**
     * The index is fixed at construction, so each posted instance always runs the same task.
     */
    public final int index;
    public final Object target;

    public RunnableRouter(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        // Indices 0 to 28 have their own cases. Any other value runs the BannerAd callback in the
        // default branch with the target cast to BannerAd.
        switch (index) {
            case 0:
                SelectTextStylesFragment.onBackAfterAds((SelectTextStylesFragment) (target));
                break;
            // This case and cases 4, 5 and 7 call a method directly on the target instead of
            // passing it to a static helper. A null target therefore throws NullPointerException
            // here.
            case 1:
                ((VideoEncoderEffect) (target)).encode();
                break;
            case 2:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) (target));
                break;
            case 3:
                QueryInterceptorStatement.b((QueryInterceptorStatement) (target));
                break;
            case 4:
                ((d) (target)).a();
                break;
            case 5:
                ((JSOverlayAnimate) (target)).prepareAnimation();
                break;
            case 6:
                TemplateView.finishFormatView((TemplateView) (target));
                break;
            case 7:
                ((MojooTextView) (target)).calTimeAnimation();
                break;
            case 8:
                CategoryTemplateAdapter.CategoryTemplateViewHolder.runBindDataFeatureAnimation(((CategoryTemplateAdapter.CategoryTemplateViewHolder) (target)));
                break;
            case 9:
                EditPreviewView.runTimeLoop((EditPreviewView) (target));
                break;
            case 10:
                MainActivity.enableTouchAfterDelay((MainActivity) (target));
                break;
            case 11:
                AllMusicFragment.onPlayFailedRetry((AllMusicFragment) (target));
                break;
            case 12:
                // The target is the callback object, not the fragment. The fragment is reached
                // through the callback's outer field.
                DetailTemplateFragment.handleDetailCallback(((DetailTemplateFragment.DetailCallback) (target)).outer);
                break;
            case 13:
                // This local is scoped to the whole switch, so no later case can declare another
                // variable named fragment.
                DetailTemplateFragment fragment = ((DetailTemplateFragment.MusicViewCallback) (target)).outer;
                // The cast requires fragment.binding to hold a FragmentDetailTemplateBinding when
                // the runnable runs. The music view's top is read at that moment, not when the
                // task was posted.
                DetailTemplateFragment.applyMusicViewTop(fragment, ((FragmentDetailTemplateBinding) fragment.binding).editMusicView.getTopLocationScreen());
                break;
            case 14:
                // In this case and the next, the target is a plain value (FlushReason, Bundle)
                // rather than the object that owns the work.
                AppEventQueue.b(((FlushReason) (target)));
                break;
            case 15:
                UserDataStore.a(((Bundle) (target)));
                break;
            case 16:
                CancellationTokenSource.a(((CancellationTokenSource) (target)));
                break;
            case 17:
                Task.Companion.f(((TaskCompletionSource) (target)));
                break;
            case 18:
                GPHApiClient.g(((CompletionHandler) (target)));
                break;
            case 19:
                SmartGridRecyclerView.a(((SmartGridRecyclerView) (target)));
                break;
            case 20:
                SphericalGLSurfaceView.a(((SphericalGLSurfaceView) (target)));
                break;
            case 21:
                NativeApplovinContainer.hideShimmer(((ShimmerFrameLayout) (target)));
                break;
            case 22:
                AppOpenApplovin.runDelayedTask(((AppOpenApplovin) (target)));
                break;
            case 23:
                // The target here is a CountDownLatch.
                IronSourceThreadManager.c(((CountDownLatch) (target)));
                break;
            case 24:
                b.a(((b) (target)));
                break;
            case 25:
                OverlayNew.runSetupTwoRectF((OverlayNew) (target));
                break;
            case 26:
                SpanTextClick.measureBounds((SpanTextClick) (target));
                break;
            case 27:
                SwipeUpToShop.initMoreHeightBound((SwipeUpToShop) (target));
                break;
            case 28:
                BaseGlCanvas.runGlTask(((BaseGlCanvas) (target)));
                break;
            default:
                BannerAd$adPlayCallback$1.c(((BannerAd) (target)));
        }
    }
}
