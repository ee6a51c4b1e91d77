package app.callbacks2;

import androidx.arch.core.util.Function;

import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.applovin.impl.tl;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.dalvenix.mojoo.common.models.Language;
import com.dalvenix.mojoo.ui.adapter.LanguageAdapter;
import com.dalvenix.mojoo.ui.main.languages.LanguagesFragment;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.Model;
import com.facebook.appevents.ml.ModelManager;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.TracksInfo;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.torvovex.trueads.admob.rewardad.RewardAdAdmob;
import com.torvovex.trueads.multiads.RewardAdsListener;
import com.soldarex.transition.encoder.VideoEncoderEffect;

import java.io.File;
import java.util.List;

/**
 * A single object serves six callback interfaces. Each method casts owner and argument its own
 * way, so an instance is valid only for the interface it was built for.
 */
public final class MultiCallback implements Function, LanguageAdapter.LanguageListener,
        OnUserEarnedRewardListener, ListenerSet.Event, FileDownloadTask.Callback, FFmpegSessionCompleteCallback {

    // Selects which analytics event is dispatched in invoke().
    public final int kind;
    public final Object owner;
    public final Object argument;

    public MultiCallback(Object o, Object o1, int i) {
        kind = i;
        owner = o;
        argument = o1;
    }

    @Override
    public Object apply(Object request) {
        // Here both owner and argument must be Strings and the request must be a tl. Any other
        // types throw ClassCastException.
        String str = (String) argument;
        return AppLovinAdImpl.b((String) owner, str, (tl) request);
    }

    @Override
    public void apply(FFmpegSession session) {
        VideoEncoderEffect.onSessionComplete((VideoEncoderEffect) owner, (List) argument, session);
    }

    @Override
    public void invoke(Object data) {
        // Only kind 4 forwards tracks info. Every other kind treats the argument as
        // PlaybackParameters.
        if (kind != 4) {
            AnalyticsCollector.l0((AnalyticsListener.EventTime) owner, (PlaybackParameters) argument, (AnalyticsListener) data);
            return;
        }
        AnalyticsCollector.m((AnalyticsListener.EventTime) owner, (TracksInfo) argument, (AnalyticsListener) data);
    }

    @Override
    public void onClick(int index, Language language) {
        // The language stored at construction is passed first, followed by the index and language
        // the adapter reports.
        LanguagesFragment.onLanguageSelected((LanguagesFragment) owner, (Language) argument, index, language);
    }

    @Override
    public void onComplete(File file) {
        ((ModelManager.TaskHandler.Companion) null).a((ModelManager.TaskHandler) owner, (Model) argument, file);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        RewardAdAdmob.notifyRewardEarned((RewardAdsListener) owner, (String) argument, rewardItem);
    }
}
