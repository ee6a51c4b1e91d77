package app.dispatch3;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.room.InvalidationTracker;
import androidx.room.RoomTrackingLiveData;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.exoplayer2.ui.d;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.impl.mediation.g_2;
import com.applovin.impl.sdk.j_2;
import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.FragmentDetailTemplateBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.feature.timeline.timeline.base.BaseView;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.MainFragment;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment$EffectLoadListener;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment$TimelineUpdateListener;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.login.widget.ToolTipPopup;
import com.giphy.sdk.ui.utils.GPHAbstractVideoPlayer;
import com.giphy.sdk.ui.utils.GPHAbstractVideoPlayer$startProgressTimer$1;
import com.giphy.sdk.ui.views.GiphySearchBar;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper;
import com.google.android.material.search.SearchView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torvovex.trueads.ironsource.InterstitialAdIronSource;
import com.ironsource.br;
import com.ironsource.di;
import com.ironsource.yi;
import com.js.mojoanimate.image.base.JSImageAnimate;
import com.unity3d.ironsourceads.banner.BannerAdLoader;

/**
 * Runs one of thirty actions on a single stored target, chosen by opcode. Each case casts the
 * target to its own type, so a target that does not match its opcode fails with ClassCastException
 * when run() executes, not when the object is built.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Values 0 to 28 have their own case. Any other value, including negatives and anything above
     * 28, reaches the default branch.
     */
    public final int opcode;
    /**
     * Kept as Object and cast only inside run(), on whatever thread runs this Runnable.
     */
    public final Object target;

    /**
     * The target comes first and the opcode second, which is the reverse of the field order.
     */
    public ActionRunnable(Object obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every case returns, so there is no fall-through and exactly one action runs per call.
        switch (this.opcode) {
            case 0:
                BannerAdLoader.b((yi) this.target);
                return;
            case 1:
                ((Toolbar) this.target).invalidateMenu();
                return;
            case 2:
                ContentLoadingProgressBar.b((ContentLoadingProgressBar) this.target);
                return;
            case 3:
                ((InvalidationTracker) this.target).onAutoCloseCallback$room_runtime_release();
                return;
            case 4:
                RoomTrackingLiveData.a((RoomTrackingLiveData) this.target);
                return;
            case 5:
                d.u((d) this.target);
                return;
            case 6:
                MessagingServiceImpl.c((AppLovinCommunicatorMessage) this.target);
                return;
            case 7:
                g_2.k((g_2) this.target);
                return;
            case 8:
                j_2.m((j_2) this.target);
                return;
            case 9:
                App.runFontInit((App) this.target);
                return;
            case 10:
                ((JSImageAnimate) this.target).prepareAnimation();
                return;
            case 11:
                TemplateView.runSetupFormatView((TemplateView) this.target);
                return;
            case 12:
                BaseView.invokeInitView((BaseView) this.target);
                return;
            case 13:
                MainActivity.updateStatusBarColor((MainActivity) this.target);
                return;
            case 14:
                MainFragment.runPendingTask((MainFragment) this.target);
                return;
            case 15:
                DetailTemplateFragment$TimelineUpdateListener timelineListener = (DetailTemplateFragment$TimelineUpdateListener) this.target;
                // Everything in this case works through the listener's fragment, not through the
                // listener itself.
                DetailTemplateFragment detailTemplateFragment = timelineListener.fragment;
                DetailTemplateFragment.refreshEditorState(detailTemplateFragment);
                // Duration and effect list reach the timeline view only while the timeline is
                // shown. The preview calls below run either way.
                if (DetailTemplateFragment.isTimelineShown(timelineListener.fragment)) {
                    ((FragmentDetailTemplateBinding) timelineListener.fragment.binding).edtTimeLineView.updateDurationViewTime(DetailTemplateFragment.getPreviewView(timelineListener.fragment).getDuration());
                    ((FragmentDetailTemplateBinding) timelineListener.fragment.binding).edtTimeLineView.setUpListMediaEffect(DetailTemplateFragment.getPreviewView(timelineListener.fragment).getListScene());
                }
                // The current time is set before the player delay and mute checks, and the play
                // controls are refreshed after all three.
                DetailTemplateFragment.getPreviewView(timelineListener.fragment).setCurrentTime();
                DetailTemplateFragment.getPreviewView(timelineListener.fragment).setTimeDelayToPlayer();
                DetailTemplateFragment.getPreviewView(timelineListener.fragment).checkMuteAll();
                DetailTemplateFragment.updatePlayControls(timelineListener.fragment);
                // Both checks must pass before auto-play starts. The play icon is set before the
                // animation starts.
                if (DetailTemplateFragment.shouldAutoPlay(timelineListener.fragment) && DetailTemplateFragment.isEditorVisible(timelineListener.fragment)) {
                    DetailTemplateFragment.prepareAutoPlay(timelineListener.fragment);
                    ((FragmentDetailTemplateBinding) timelineListener.fragment.binding).edtCustomView.setImagePlay(R.drawable.ic_play);
                    DetailTemplateFragment.getPreviewView(timelineListener.fragment).startAnimation();
                    return;
                }
                return;
            case 16:
                DetailTemplateFragment$EffectLoadListener effectListener = (DetailTemplateFragment$EffectLoadListener) this.target;
                // The duration 0 is Toast.LENGTH_SHORT. requireContext() throws
                // IllegalStateException if the fragment is no longer attached.
                Toast.makeText(effectListener.fragment.requireContext(), effectListener.fragment.getString(R.string.error_add_project), 0).show();
                ((FragmentDetailTemplateBinding) effectListener.fragment.binding).editEffectView.hideProgressLoading();
                return;
            case 17:
                FetchedAppGateKeepersManager.b((FetchedAppGateKeepersManager.Callback) this.target);
                return;
            case 18:
                ToolTipPopup.a((ToolTipPopup) this.target);
                return;
            case 19:
                GPHAbstractVideoPlayer$startProgressTimer$1.a((GPHAbstractVideoPlayer) this.target);
                return;
            case 20:
                GiphySearchBar.c((GiphySearchBar) this.target);
                return;
            case 21:
                WorkInitializer.b((WorkInitializer) this.target);
                return;
            case 22:
                AnalyticsCollector.o((AnalyticsCollector) this.target);
                return;
            case 23:
                DownloadHelper.f((DownloadHelper) this.target);
                return;
            case 24:
                ((HlsSampleStreamWrapper.Callback) this.target).onPrepared();
                return;
            case 25:
                ((SearchView) this.target).requestFocusAndShowKeyboardIfNeeded();
                return;
            case 26:
                FirebaseMessaging.c((FirebaseMessaging) this.target);
                return;
            case 27:
                // This case needs an Activity as the target, not an ad object.
                InterstitialAdIronSource.showInterstitial((Activity) this.target);
                return;
            case 28:
                br.h((br) this.target);
                return;
            // Reached for opcode 29 and for every out-of-range value, which are all treated as di.
            default:
                di.f((di) this.target);
                return;
        }
    }
}
