package app.events;

import android.widget.Toast;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.applovin.impl.p9;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.m_2;
import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.data.model.FontModel;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.repository.DesignRepository;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.feature.timeline.timeline.TimeLineView;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewSticker;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewText;
import com.dalvenix.mojoo.ui.dialog.GetTemplateProDialog;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.dalvenix.mojoo.ui.main.detail_template.FragmentOwnerHolder;
import com.dalvenix.mojoo.ui.main.font.FontViewModel;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.js.mojoanimate.text.view.MojooTextView;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;

/**
 * Runs one two-value call chosen by opcode. Fields are cast only inside run, so a value of the
 * wrong type for its opcode throws ClassCastException when the task runs, not when it is built.
 * Null passes every cast.
 */
public final class EventDispatchRunnable implements Runnable {

    public final int opcode;

    public final Object target;

    public final Object argument;

    /**
     * When the second argument is statically a String, Java picks the more specific String
     * constructor below, which stores the positions the other way round. Opcodes 0, 6, 7 and 13
     * read target as a String.
     */
    public EventDispatchRunnable(Object receiver, Object arg, int index) {
        this.opcode = index;
        this.target = receiver;
        this.argument = arg;
    }

    // The string goes into target and the object into argument.
    public EventDispatchRunnable(Object arg, String receiver, int index) {
        this.opcode = index;
        this.argument = arg;
        this.target = receiver;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                OnDeviceProcessingManager.b((String) this.target, (AppEvent) this.argument);
                return;
            case 1:
                AppLovinAdServiceImpl.c((AppLovinAdServiceImpl) this.target, (p9) this.argument);
                return;
            case 2:
                m_2.a((m_2) this.target, (Long) this.argument);
                return;
            case 3:
                DesignRepository.runUpdateDesign((DesignRepository) this.target, (Design) this.argument);
                return;
            case 4:
                TemplateView.runSetUpParamText((TemplateView) this.target, (MojooTextView) this.argument);
                return;
            case 5:
                GetTemplateProDialog.showTemplate((GetTemplateProDialog) this.target, (Template) this.argument);
                return;
            case 6:
                // Opcode 6 takes the fragment from the holder in argument and the toast text from
                // target.
                DetailTemplateFragment detailTemplateFragment = ((FragmentOwnerHolder) this.argument).fragment;
                DetailTemplateFragment.hideLoading(detailTemplateFragment);
                DetailTemplateFragment.refreshState(detailTemplateFragment);
                DetailTemplateFragment.updateViews(detailTemplateFragment);
                // Duration 0 is Toast.LENGTH_SHORT. The toast uses the fragment's activity as
                // context and is shown only after loading is hidden and the state and views are
                // refreshed.
                Toast.makeText(detailTemplateFragment.getActivity(), (String) this.target, 0).show();
                return;
            case 7:
                LoginButton.c((String) this.target, (LoginButton) this.argument);
                return;
            case 8:
                // Opcodes 8 to 10 call different methods on the same dispatcher types than opcodes
                // 12 to 14 in ListenerDispatchRunnable. An opcode copied between the two classes
                // runs a different call.
                AudioRendererEventListener.EventDispatcher.i((AudioRendererEventListener.EventDispatcher) this.target,
                        (DecoderCounters) this.argument);
                return;
            case 9:
                DrmSessionEventListener.EventDispatcher.f((DrmSessionEventListener.EventDispatcher) this.target,
                        (DrmSessionEventListener) this.argument);
                return;
            case 10:
                VideoRendererEventListener.EventDispatcher.g((VideoRendererEventListener.EventDispatcher) this.target,
                        (DecoderCounters) this.argument);
                return;
            case 11:
                FirebaseMessaging.f((FirebaseMessaging) this.target, (TaskCompletionSource) this.argument);
                return;
            case 12:
                RolloutsStateSubscriptionsHandler.b((RolloutsStateSubscriber) this.target, (RolloutsState) this.argument);
                return;
            case 13:
                // The manager sits in argument and the String in target, the reverse of most
                // cases, matching the String constructor.
                BiddingBaseManager.b((BiddingBaseManager) this.argument, (String) this.target);
                return;
            case 14:
                FragmentStrictMode.a((FragmentStrictMode.Policy) this.target, (Violation) this.argument);
                return;
            case 15:
                TimeLineView.runChangeSticker((TimeLineView) this.target, (ViewSticker) this.argument);
                return;
            case 16:
                TimeLineView timeLineView = (TimeLineView) this.target;
                TimeLineView.runDuplicateText(timeLineView, (ViewText) this.argument);
                return;
            default:
                // Opcode 17 and every unmatched value insert a favorite font, so an unknown opcode
                // reaches FontViewModel.
                FontViewModel.runInsertFavorite((FontViewModel) this.target, (FontModel) this.argument);
                return;
        }
    }
}
