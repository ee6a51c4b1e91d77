package app.callback;

import android.graphics.Canvas;
import android.net.Uri;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import com.dalvenix.mojoo.data.model.media.Folder;
import com.dalvenix.mojoo.ui.adapter.AlbumMediaAdapter;
import com.dalvenix.mojoo.ui.adapter.ColorTextAdapter;
import com.dalvenix.mojoo.ui.custom.edit.EditTextView;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoFragment;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.login.LoginFragment;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.js.mojoanimate.audio.AudioView;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;

import kotlin.jvm.functions.Function1;

/**
 * MultiCallbackDispatcher
 *
 * Implements several callback interfaces at once; where an interface method
 * serves more than one target, the handler is selected by kind.
 */
public final class MultiCallbackDispatcher
        implements ColorTextAdapter.ChangeGradientTextColor,
        SynchronizationGuard.CriticalSection,
        AudioView.OnAudioListener,
        AlbumMediaAdapter.OnClickAlbumListener,
        ActivityResultCallback,
        ProgressiveMediaExtractor.Factory,
        Deferred.DeferredHandler,
        WebViewCompat.WebMessageListener,
        AnimationBackend.Listener,
        CanvasCompat.CanvasOperation,
        Continuation {
    /**
     * One target serves every interface. Its type must match the cast in whichever callback is
     * invoked, or that callback throws ClassCastException.
     */
    public final Object target;
    /**
     * Only execute() and then() read this; every other callback routes to a single handler
     * whatever its value.
     */
    public final int kind;

    public MultiCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The index is forwarded unchanged; no bounds check happens here.
     */
    @Override
    public void changeColorText(int i) {
        // ChangeGradientTextColor.changeColorText
        EditTextView.editColorGradientAt((EditTextView) target, i);
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor() {
        // Factory.createProgressiveMediaExtractor
        return ProgressiveMediaSource.Factory.c((ExtractorsFactory) target);
    }

    @Override
    public Object execute() {
        // CriticalSection.execute
        switch (kind) {
            // Only kind 5 reads client metrics; every other kind treats target as a
            // WorkInitializer.
            case 5:
                return ((ClientHealthMetricsStore) target).loadClientMetrics();
            default:
                return WorkInitializer.a((WorkInitializer) target);
        }
    }

    @Override
    public void onAnimationLoaded() {
        // AnimationBackend.Listener.onAnimationLoaded
        AnimatedDrawable2.a((AnimatedDrawable2) target);
    }

    @Override
    public Object then(Task task) {
        // Continuation.then
        switch (kind) {
            // Kind 10 expects a TaskCompletionSource target. Every other kind expects a
            // FirebaseRemoteConfig.
            case 10:
                return Utils.c((TaskCompletionSource) target, task);
            default:
                return FirebaseRemoteConfig.b((FirebaseRemoteConfig) target, task);
        }
    }

    @Override
    public void handle(Provider provider) {
        // Deferred.DeferredHandler.handle
        AnalyticsDeferredProxy.a((AnalyticsDeferredProxy) target, provider);
    }

    @Override
    public void onClickSelectAlbum(Folder folder) {
        // OnClickAlbumListener.onClickSelectAlbum
        SelectPhotoFragment.onFolderSelected((SelectPhotoFragment) target, folder);
    }

    /**
     * The target is a Kotlin Function1, not a fragment. The result is cast to ActivityResult, so
     * the callback must be registered with a contract that yields ActivityResult.
     */
    @Override
    public void onActivityResult(Object obj) {
        // ActivityResultCallback.onActivityResult
        LoginFragment.a((Function1) target, (ActivityResult) obj);
    }

    /**
     * All five arguments, including isMainFrame and the reply proxy, are passed to the bridge
     * unchanged.
     */
    @Override
    public void onPostMessage(WebView webView, WebMessageCompat webMessageCompat, Uri uri, boolean isMainFrame, JavaScriptReplyProxy javaScriptReplyProxy) {
        // WebViewCompat.WebMessageListener.onPostMessage
        ((WebViewBridgeInterface) target).onHandleCallback(webView, webMessageCompat, uri, isMainFrame, javaScriptReplyProxy);
    }

    @Override
    public void onReadyPlay() {
        // AudioView.OnAudioListener.onReadyPlay
        DetailTemplateFragment.onAudioReadyPlay((DetailTemplateFragment) target);
    }

    /**
     * The canvas is the one supplied by the caller; this method keeps no reference to it.
     */
    @Override
    public void run(Canvas canvas) {
        // CanvasCompat.CanvasOperation.run
        MaskableFrameLayout.b((MaskableFrameLayout) target, canvas);
    }
}
