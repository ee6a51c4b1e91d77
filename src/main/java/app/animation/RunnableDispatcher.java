package app.animation;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorStatement;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.dalvenix.mojoo.databinding.FragmentDetailTemplateBinding;
import com.dalvenix.mojoo.ui.adapter.TemplatePagingAdapter;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicFragment;
import com.dalvenix.mojoo.ui.main.detail_my_story.DetailMyStoryFragment;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment$LayoutCallback;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment$UpdateCallback;
import com.dalvenix.mojoo.ui.main.itemdetailtemplate.ItemDetailTemplateFragment;
import com.dalvenix.mojoo.utils.ViewUtils;
import com.giphy.sdk.core.network.api.CompletionHandler;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.torvovex.trueads.applovin.open.AppOpenApplovin;
import com.js.mojoanimate.image.animate.PaperTransitionImage;
import com.js.mojoanimate.overlay.animate.OverlayNew;
import com.js.mojoanimate.overlay.base.JSOverlayAnimate;
import com.js.mojoanimate.text.animate.SlideUpBackgroundAndSlideUpText;

import io.reactivex.rxjava3.android.MainThreadDisposable;

import okhttp3.Call;

/**
 * One Runnable serves many posted actions. The target must be the exact class its case casts to. A
 * mismatch only surfaces when run executes, on whatever thread the runnable was posted to.
 */
public final class RunnableDispatcher implements Runnable {
    // Selects which posted action to run.
    public final int type;
    // The object the selected action runs on.
    public final Object target;

    /**
     * The target comes first and the type second, the same order as the time interpolators.
     */
    public RunnableDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 8:
                ((JSOverlayAnimate) this.target).stopAnimation();
                return;
            case 9:
                TemplatePagingAdapter.ItemTemplateHolder.startTemplateAnimation((TemplatePagingAdapter.ItemTemplateHolder) this.target);
                return;
            case 10:
                AllMusicFragment.onPlayFailed((AllMusicFragment) this.target);
                return;
            case 11:
                // The target is the callback object; the update runs on the fragment that owns it.
                DetailTemplateFragment.runPendingUpdate(((DetailTemplateFragment$UpdateCallback) this.target).this$0);
                return;
            case 12:
                {
                    // Heights are read when the runnable runs, after layout; before layout they
                    // read as 0. The edit height is what rlEdit leaves after the custom view and
                    // the action bar, for example 1600 - 400 - 168 = 1032. It is not clamped, so
                    // it can be negative.
                    DetailTemplateFragment fragment = ((DetailTemplateFragment$LayoutCallback) this.target).this$0;
                    DetailTemplateFragment.updateEditHeight(fragment,
                            ((FragmentDetailTemplateBinding) fragment.binding).rlEdit.getHeight()
                            - ((FragmentDetailTemplateBinding) fragment.binding).edtCustomView.getHeight()
                            - ViewUtils.getActionBarHeight(fragment.requireContext()));
                    return;
                }
            case 21:
                AppOpenApplovin.runPostedAction((AppOpenApplovin) this.target);
                return;
            case 24:
                SlideUpBackgroundAndSlideUpText.runUpdateMoreBounds((SlideUpBackgroundAndSlideUpText) this.target);
                return;
            case 28:
                DetailMyStoryFragment.invokeVisibleAds((DetailMyStoryFragment) this.target);
                return;
            // Any type outside 0 to 28 treats the target as an ItemDetailTemplateFragment.
            default:
                ItemDetailTemplateFragment.runUpdateFormatView((ItemDetailTemplateFragment) this.target);
                return;
        }
    }
}
