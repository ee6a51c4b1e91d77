package app.callbacks;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.dalvenix.mojoo.common.models.Language;
import com.dalvenix.mojoo.ui.adapter.LanguageAdapter;
import com.dalvenix.mojoo.ui.main.languages.LanguagesFragment;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.torvovex.trueads.admob.rewardad.RewardAdAdmob;
import com.torvovex.trueads.multiads.RewardAdsListener;
import com.soldarex.transition.encoder.VideoEncoderEffect;

import java.util.List;

/**
 * A single object serves three callback interfaces. Each method casts owner and argument its own
 * way, so an instance is valid only for the interface it was built for.
 */
public final class MultiCallback implements LanguageAdapter.LanguageListener,
        OnUserEarnedRewardListener, FFmpegSessionCompleteCallback {

    // No callback reads this; each interface routes to one handler.
    public final int kind;
    public final Object owner;
    public final Object argument;

    public MultiCallback(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void apply(FFmpegSession session) {
        VideoEncoderEffect.onSessionComplete((VideoEncoderEffect) owner, (List) argument, session);
    }

    @Override
    public void onClick(int index, Language language) {
        // The language stored at construction is passed first, followed by the index and language
        // the adapter reports.
        LanguagesFragment.onLanguageSelected((LanguagesFragment) owner, (Language) argument, index, language);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        RewardAdAdmob.notifyRewardEarned((RewardAdsListener) owner, (String) argument, rewardItem);
    }
}
