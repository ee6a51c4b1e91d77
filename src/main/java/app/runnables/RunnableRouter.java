package app.runnables;

import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.adapter.CategoryTemplateAdapter;
import com.dalvenix.mojoo.ui.custom.edit.EditPreviewView;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicFragment;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.dalvenix.mojoo.ui.main.select_text.SelectTextStylesFragment;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.torvovex.trueads.applovin.nativead.NativeApplovinContainer;
import com.torvovex.trueads.applovin.open.AppOpenApplovin;
import com.js.mojoanimate.overlay.animate.OverlayNew;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.text.animate.SpanTextClick;
import com.js.mojoanimate.text.animate.SwipeUpToShop;
import com.js.mojoanimate.text.view.MojooTextView;
import com.soldarex.transition.encoder.VideoEncoderEffect;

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
        // Indices with a case below run it. Any other value does nothing.
        switch (index) {
            case 0:
                SelectTextStylesFragment.dispatchBackAfterAds((SelectTextStylesFragment) target);
                break;
            // This case and cases 5 and 7 call a method directly on the target instead of
            // passing it to a static helper. A null target therefore throws NullPointerException
            // here.
            case 1:
                ((VideoEncoderEffect) target).encode();
                break;
            case 5:
                ((JSOverlayAnimate) target).prepareAnimation();
                break;
            case 6:
                TemplateView.finishFormatView((TemplateView) target);
                break;
            case 7:
                ((MojooTextView) target).calTimeAnimation();
                break;
            case 8:
                CategoryTemplateAdapter.CategoryTemplateViewHolder.runBindDataFeatureAnimation((CategoryTemplateAdapter.CategoryTemplateViewHolder) target);
                break;
            case 9:
                EditPreviewView.runTimeLoop((EditPreviewView) target);
                break;
            case 10:
                MainActivity.enableTouchAfterDelay((MainActivity) target);
                break;
            case 11:
                AllMusicFragment.onPlayFailedRetry((AllMusicFragment) target);
                break;
            case 13:
                // This local is scoped to the whole switch, so no later case can declare another
                // variable named fragment.
                DetailTemplateFragment fragment = (DetailTemplateFragment) target;
                // fragment.binding must hold a FragmentDetailTemplateBinding when
                // the runnable runs. The music view's top is read at that moment, not when the
                // task was posted.
                fragment.getMTemplateViewPager().scalePageWhenResize(fragment.getCurrentPage(), fragment.binding.editMusicView.getTopLocationScreen());
                break;
            case 21:
                NativeApplovinContainer.hideShimmer((ShimmerFrameLayout) target);
                break;
            case 22:
                AppOpenApplovin.runDelayedTask((AppOpenApplovin) target);
                break;
            case 25:
                OverlayNew.runSetupTwoRectF((OverlayNew) target);
                break;
            case 26:
                SpanTextClick.measureBounds((SpanTextClick) target);
                break;
            case 27:
                SwipeUpToShop.initMoreHeightBound((SwipeUpToShop) target);
                break;
        }
    }
}
