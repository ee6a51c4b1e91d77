package app.dispatch.media;

import android.os.Bundle;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.applovin.impl.fi;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.tl;
import com.applovin.mediation.adapter.MaxAdapter;
import com.zalribex.media.functions.Mapper;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.renmerel.spark.billing.BillingManager;
import com.ironsource.a0_2;
import com.ironsource.hg;
import com.ironsource.x;
import com.ironsource.y;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.tasks.TasksKt;

/**
 * Callback that implements several listener interfaces and forwards each
 * call, together with the captured target, to a static handler.
 */
public final class ForwardingCallback implements
        Mapper,
        InputConnectionCompat.OnCommitContentListener,
        Function,
        DrmSessionManagerProvider,
        a0_2,
        OnCompleteListener,
        AcknowledgePurchaseResponseListener,
        Continuation,
        MaxAdapter.OnCompletionListener {

    /**
     * One target serves every interface. Each method casts it to a different type, so only the
     * method that matches the target's actual type runs without ClassCastException.
     */
    public final Object target;

    public ForwardingCallback(Object target) {
        this.target = target;
    }

    @Override
    public x a(y ironSourceSegment) {
        // The target must be an hg. The segment argument is passed through unchanged.
        return hg.i((hg) target, ironSourceSegment);
    }

    @Override
    public Object apply(Object appLovinAdRequestWrapper) {
        // The incoming argument is cast to tl, so callers must pass that type through the generic
        // Function.
        return AppLovinNativeAdImpl.b((AppLovinNativeAdImpl) target, (tl) appLovinAdRequestWrapper);
    }

    @Override
    public DrmSessionManager get(MediaItem mediaItem) {
        // The captured DrmSessionManager is passed along with each media item.
        return DashMediaSource.Factory.a((DrmSessionManager) target, mediaItem);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // The target is a String here, and it is passed after the billing result.
        BillingManager.onAcknowledgeResponse(billingResult, (String) target);
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle opts) {
        // The target must be the View that receives the committed content. Flags and options are
        // forwarded as given.
        return InputConnectionCompat.a((View) target, inputContentInfoCompat, flags, opts);
    }

    @Override
    public void onComplete(Task task) {
        // The target must be a CompletableDeferred. It is handed to TasksKt.a together with the
        // finished task.
        TasksKt.a((CompletableDeferred) target, task);
    }

    @Override
    public void onCompletion(MaxAdapter.InitializationStatus initializationStatus, String str) {
        // The target is cast to fi, not to an adapter type.
        com.applovin.impl.mediation.e_2.b((fi) target, initializationStatus, str);
    }

    @Override
    public Object then(Task task) {
        // The handler's return value becomes this continuation's result.
        return SessionReportingCoordinator.b((SessionReportingCoordinator) target, task);
    }
}
