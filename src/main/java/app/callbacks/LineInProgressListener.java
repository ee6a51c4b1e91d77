package app.callbacks;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import com.dalvenix.mojoo.common.models.ItemEdit;
import com.dalvenix.mojoo.common.models.Media;
import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.interfaces.BrandKitListener;
import com.dalvenix.mojoo.ui.adapter.ItemEditAdapter;
import com.dalvenix.mojoo.ui.adapter.MediaAdapter;
import com.dalvenix.mojoo.ui.adapter.MediaPickerAdapter;
import com.dalvenix.mojoo.ui.adapter.TypeMusicAdapter;
import com.dalvenix.mojoo.ui.custom.edit.EditMusicView;
import com.dalvenix.mojoo.ui.main.addlogo.AddLogoFragment;
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicFragment;
import com.dalvenix.mojoo.ui.main.brandkit.BrandKitFragment;
import com.dalvenix.mojoo.ui.main.see_all_brandkit.SeeAllBrandKitFragment;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoFragment;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.a0_2;
import com.ironsource.mn;
import com.ironsource.x;
import com.ironsource.y;
import com.ironsource.y5;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;

/**
 * Each method forwards to a fixed handler with target cast to that handler's class. Only a and
 * deleteBrandKit read type, and they read it differently.
 */
public final class LineInProgressListener implements BrandKitListener, MediaPickerAdapter.OnClickPickMediaListener, ItemEditAdapter.OnTypeEditTextListener, TypeMusicAdapter.OnClickTypeMusicListener, LoginClient.OnCompletedListener, AnalyticsEventLogger, Continuation, OnSuccessListener, a0_2, WebViewCompat.WebMessageListener, MediaAdapter.OnCLickItemListener {
    // Selects which handler the callback is forwarded to.
    public final int type;
    public final Object target;

    public LineInProgressListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public x a(y yVar) {
        // Type 8 routes to mn, and every other type, 0 included, routes to y5. The same type
        // number therefore means different handlers here and in deleteBrandKit.
        switch (this.type) {
            case 8:
                return mn.i((mn) this.target, yVar);
            default:
                return y5.i((y5) this.target, yVar);
        }
    }

    @Override
    public void deleteBrandKit(BrandKit brandKit) {
        // Type 0 targets SeeAllBrandKitFragment. All other types, 8 included, target
        // BrandKitFragment.
        switch (this.type) {
            case 0:
                SeeAllBrandKitFragment.onLogoKitDelete((SeeAllBrandKitFragment) this.target, brandKit);
                return;
            default:
                BrandKitFragment.deleteLogoKit((BrandKitFragment) this.target, brandKit);
        }
    }

    @Override
    public void logEvent(String eventName, Bundle bundle) {
        AnalyticsDeferredProxy.b((AnalyticsDeferredProxy) this.target, eventName, bundle);
    }

    @Override
    public void onClickItem(Media media) {
        AddLogoFragment.insertLogoAndExit((AddLogoFragment) this.target, media);
    }

    @Override
    public void onClickTypeListener(String type) {
        AllMusicFragment.showMusicAdsOrNext((AllMusicFragment) this.target, type);
    }

    @Override
    public void onCompleted(LoginClient.Result result) {
        LoginFragment.b((LoginFragment) this.target, result);
    }

    /**
     * Unlike the other methods, this calls an instance method on target directly. A null target
     * throws NullPointerException here, before any handler runs.
     */
    @Override
    public void onPostMessage(WebView webView, WebMessageCompat webMessageCompat, Uri uri, boolean z, JavaScriptReplyProxy javaScriptReplyProxy) {
        ((WebViewBridgeInterface) this.target).onHandleInvocation(webView, webMessageCompat, uri, z, javaScriptReplyProxy);
    }

    @Override
    public void onSelectionUpdate() {
        SelectPhotoFragment.onSelectImagesChanged((SelectPhotoFragment) this.target);
    }

    @Override
    public void onSuccess(Object obj) {
        // The success result must be a CloudMessage, or the cast throws before FirebaseMessaging
        // is reached.
        FirebaseMessaging.j((FirebaseMessaging) this.target, (CloudMessage) obj);
    }

    @Override
    public void onTypeEditText(ItemEdit item, int position) {
        EditMusicView.applyEditAudio((EditMusicView) this.target, item, position);
    }

    @Override
    public Object then(Task task) {
        // Whatever Utils.a returns becomes the result of the continued Task.
        return Utils.a((TaskCompletionSource) this.target, task);
    }
}
