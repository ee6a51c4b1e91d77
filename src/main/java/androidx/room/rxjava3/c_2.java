package androidx.room.rxjava3;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.applovin.impl.sdk.ad.b;
import com.dalvenix.mojoo.common.models.ItemEdit;
import com.dalvenix.mojoo.interfaces.SingleCallback;
import com.dalvenix.mojoo.ui.adapter.ItemEditAdapter;
import com.dalvenix.mojoo.ui.adapter.StickerAdapter;
import com.dalvenix.mojoo.ui.custom.edit.EditBackgroundView;
import com.dalvenix.mojoo.ui.custom.videotrimmer.VideoTrimmerView;
import com.dalvenix.mojoo.ui.main.MainFragment;
import com.dalvenix.mojoo.ui.main.detail_my_story.DetailMyStoryFragment;
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment;
import com.dalvenix.mojoo.utils.VideoPlayer;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.facebook.gamingservices.ContextCreateDialog;
import com.facebook.gamingservices.cloudgaming.DaemonRequest;
import com.facebook.internal.FacebookDialogFragment;
import com.facebook.internal.WebDialog;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.ironsource.ic;
import com.ironsource.k8;
import com.ironsource.sdk.controller.v;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import org.json.JSONArray;

/**
 * A single object can serve as any one of these callbacks. The constructor stores one target, and
 * each method casts it to the type that callback needs. Only the method matching the target's real
 * type can run; any other throws ClassCastException before its helper is reached.
 */
public final class c_2 implements SingleOnSubscribe, Function, ItemEditAdapter.OnTypeEditTextListener, NavigationBarView.OnItemSelectedListener, StickerAdapter.StickerListeners, DaemonRequest.Callback, WebDialog.OnCompleteListener, SynchronizationGuard.CriticalSection, DrmSessionManagerProvider, AccessibilityViewCommand, Continuation, k8.d, SingleCallback, EventListener.Factory, VideoPlayer.ErrorListener {
    /**
     * Set once in the constructor and never replaced, so its type fixes which callback this
     * instance can act as for its whole life.
     */
    public final Object b_3;

    @Override // com.ironsource.k8.d
    public void a(ic icVar) {
        v.k((v) this.b_3, icVar);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // The helper's boolean is passed straight back as the answer to whether the accessibility
        // action was handled.
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.b_3, view, commandArguments);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
        // The guard runs this as its critical section, and whatever cleanUp returns becomes the
        // section's result.
        return ((EventStore) this.b_3).cleanUp();
    }

    public c_2(Object target) {
        this.b_3 = target;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        return Utils.d((TaskCompletionSource) this.b_3, task);
    }

    @Override // com.facebook.gamingservices.cloudgaming.DaemonRequest.Callback
    public void onCompleted(GraphResponse graphResponse) {
        ContextCreateDialog.a((ContextCreateDialog) this.b_3, graphResponse);
    }

    @Override // com.facebook.internal.WebDialog.OnCompleteListener
    public void onComplete(Bundle bundle, FacebookException facebookException) {
        FacebookDialogFragment.b((FacebookDialogFragment) this.b_3, bundle, facebookException);
    }

    @Override // com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The helper's result is returned unchanged; a false return keeps the tapped item from
        // being shown as selected.
        return MainFragment.handleNavigationItemSelected((MainFragment) this.b_3, menuItem);
    }

    @Override // io.reactivex.rxjava3.core.SingleOnSubscribe
    public void subscribe(SingleEmitter singleEmitter) {
        // The target must be a Callable. The emitter is handed on as-is, so the helper alone
        // decides when to signal success or error.
        RxRoom.e((Callable) this.b_3, singleEmitter);
    }

    @Override // okhttp3.EventListener.Factory
    public EventListener create(Call call) {
        return Util.b((EventListener) this.b_3, call);
    }

    @Override // com.google.android.exoplayer2.drm.DrmSessionManagerProvider
    public DrmSessionManager get(MediaItem mediaItem) {
        // The media item is only forwarded. The same stored manager goes with every call.
        return HlsMediaSource.Factory.a((DrmSessionManager) this.b_3, mediaItem);
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        // The argument must be a JSONArray. Any other type fails the cast before the helper runs.
        return b.O((b) this.b_3, (JSONArray) obj);
    }

    @Override // com.dalvenix.mojoo.interfaces.SingleCallback
    public void onSingleCallback(Object obj, Object obj2) {
        // The second argument is cast to Integer, so a boxed int or null is expected; a null still
        // passes the cast.
        VideoTrimmerView.handleThumbnail((VideoTrimmerView) this.b_3, (Bitmap) obj, (Integer) obj2);
    }

    @Override // com.dalvenix.mojoo.utils.VideoPlayer.ErrorListener
    public void onError() {
        DetailMyStoryFragment.invokeShowVideoView((DetailMyStoryFragment) this.b_3);
    }

    @Override // com.dalvenix.mojoo.ui.adapter.ItemEditAdapter.OnTypeEditTextListener
    public void onTypeEditText(ItemEdit itemEdit, int i) {
        EditBackgroundView.invokeSetEditBackground((EditBackgroundView) this.b_3, itemEdit, i);
    }

    @Override // com.dalvenix.mojoo.ui.adapter.StickerAdapter.StickerListeners
    public void onClickSticker(String str) {
        StickerFragment.onLogoPathSelected((StickerFragment) this.b_3, str);
    }
}
