package app.dispatch2;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.AutoCloser;
import androidx.room.QueryInterceptorDatabase;
import androidx.room.RoomTrackingLiveData;

import com.adjust.sdk.ActivityHandler;
import com.applovin.impl.adview.a_2;
import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.databinding.FragmentDetailTemplateBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.dalvenix.mojoo.ui.main.share.ShareFragment;
import com.dalvenix.mojoo.ui.main.splash.SplashFragment;
import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.codeless.CodelessMatcher;
import com.facebook.internal.FacebookWebFallbackDialog;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.installations.FirebaseInstallations;
import com.torvovex.trueads.admob.nativead.NativeAdmobContainer;
import com.ironsource.yi;
import com.js.mojoanimate.overlay.animate.NewOverlay;
import com.js.mojoanimate.overlay.animate.ScaleOverlay;
import com.js.mojoanimate.text.animate.SlideUpSmallBackgroundAndSlideUpText;
import com.js.mojoanimate.text.view.MojooTextView;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.banners.BannerView;

/**
 * Runs one of many deferred actions chosen by kind. Nothing ties kind to the target's type at
 * construction, so a mismatch shows up only as a ClassCastException when run() finally executes.
 */
public final class TaskRunnable implements Runnable {
    // Selects which action runs on the target.
    public final int kind;
    /**
     * Its type depends on kind: a fragment, view, Context, String, or library object.
     */
    public final Object target;

    public TaskRunnable(Object o, int i) {
        kind = i;
        target = o;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ShareFragment.runPostedTask((ShareFragment) target);
                return;
            case 1:
                RewardedAdLoader.b((yi) target);
                return;
            case 2:
                ((ComponentActivity) target).invalidateMenu();
                return;
            case 3:
                ((Toolbar) target).collapseActionView();
                return;
            case 4:
                ContentLoadingProgressBar.a((ContentLoadingProgressBar) target);
                return;
            case 5:
                ProfileInstallerInitializer.c((Context) target);
                return;
            case 6:
                AutoCloser.b((AutoCloser) target);
                return;
            case 7:
                QueryInterceptorDatabase.h((QueryInterceptorDatabase) target);
                return;
            case 8:
                RoomTrackingLiveData.b((RoomTrackingLiveData) target);
                return;
            case 9:
                ActivityHandler.b((ActivityHandler) target);
                return;
            case 10:
                a_2.k((a_2) target);
                return;
            case 11:
                App.runBitmapPaperInit((App) target);
                return;
            case 12:
                TemplateView.checkIfLastImageFull2((TemplateView) target);
                return;
            case 13:
                MainActivity.initAdsAndLoad((MainActivity) target);
                return;
            // The refresh and page reset happen only while the fragment is still added. A task
            // that runs after detach does nothing.
            case 14: {
                DetailTemplateFragment.PageSelectCallback it = (DetailTemplateFragment.PageSelectCallback) target;
                DetailTemplateFragment outer = it.outer;
                if (outer.isAdded()) {
                    DetailTemplateFragment.refreshEditor(outer);
                    ((FragmentDetailTemplateBinding) outer.binding).edtTimeLineView.setCurrentPage(-1);
                    return;
                }
                return;
            }
            // The height scale is read when the task runs, not when it is posted, so it reflects
            // the image view at that moment.
            case 15: {
                DetailTemplateFragment.HeightScaleCallback it = (DetailTemplateFragment.HeightScaleCallback) target;
                DetailTemplateFragment.applyHeightScale(it.outer,
                        ((FragmentDetailTemplateBinding) it.outer.binding).editImageView.getHeightScale());
                return;
            }
            // Unlike case 14, this refresh runs without an isAdded check.
            case 16: {
                DetailTemplateFragment.RefreshCallback it = (DetailTemplateFragment.RefreshCallback) target;
                DetailTemplateFragment.refreshEditor(it.outer);
                return;
            }
            case 17:
                SplashFragment.initAdsOnMainActivity((SplashFragment) target);
                return;
            // Here the target is a String value, not an object to act on.
            case 18:
                AnalyticsUserIDStore.b((String) target);
                return;
            case 19:
                CodelessMatcher.a((CodelessMatcher) target);
                return;
            case 20:
                FacebookWebFallbackDialog.d((FacebookWebFallbackDialog) target);
                return;
            case 21:
                FirebaseInstallations.d((FirebaseInstallations) target);
                return;
            case 22:
                NativeAdmobContainer.stopShimmerLayout((ShimmerFrameLayout) target);
                return;
            case 23:
                com.js.mojoanimate.overlay.animate.NewOverlay.runBitmapScaleSetup((NewOverlay) target);
                return;
            case 24:
                ScaleOverlay.resizeBorderBitmap((ScaleOverlay) target);
                return;
            case 25:
                SlideUpSmallBackgroundAndSlideUpText.onPostLayout((SlideUpSmallBackgroundAndSlideUpText) target);
                return;
            case 26:
                MojooTextView.dispatchRefreshPathBound((MojooTextView) target);
                return;
            case 27:
                UnityAdsImplementation.a((IUnityAdsTokenListener) target);
                return;
            case 28:
                BannerView.a((BannerView) target);
                return;
            // Any value outside 0 to 28 lands here and requires the target to implement
            // IUnityAdsInitializationListener.
            default:
                ((IUnityAdsInitializationListener) target).onInitializationComplete();
                return;
        }
    }
}
