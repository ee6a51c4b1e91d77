package app.callbacks;

import android.net.Uri;
import android.view.View;

import androidx.arch.core.util.Function;

import com.applovin.impl.sdk.ad.k;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.tl;
import com.dalvenix.mojoo.common.models.ItemEdit;
import com.dalvenix.mojoo.common.models.Media;
import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.interfaces.BrandKitListener;
import com.dalvenix.mojoo.ui.adapter.ItemEditAdapter;
import com.dalvenix.mojoo.ui.adapter.ItemEditAnimationAdapter;
import com.dalvenix.mojoo.ui.adapter.MediaAdapter;
import com.dalvenix.mojoo.ui.custom.edit.EditImageView;
import com.dalvenix.mojoo.ui.custom.edit.EditStickerView;
import com.dalvenix.mojoo.ui.dialog.DialogConfirmSelect;
import com.dalvenix.mojoo.ui.main.addlogo.AddLogoFragment;
import com.dalvenix.mojoo.ui.main.brandkit.BrandKitFragment;
import com.dalvenix.mojoo.ui.main.see_all_brandkit.SeeAllBrandKitFragment;
import com.dalvenix.mojoo.ui.main.select_photo.SelectPhotoFragment;
import com.dalvenix.mojoo.ui.main.setting.SettingFragment;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.Predicate;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.offline.ProgressiveDownloader;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torvovex.trueads.common.RemoteConfigControl$initRemoteConfig$1$1;
import com.vungle.ads.BannerView;
import com.vungle.ads.internal.ImpressionTracker;

import company.librate.RateDialog;
import company.librate.RateView;
import company.librate.view.BaseRatingBar;

import java.io.File;
import java.util.List;

/**
 * Implements many unrelated callback interfaces so one class can stand in for each. Every method
 * casts target to one fixed class, so an instance works only through the interface whose method
 * matches its target. Any other call throws ClassCastException.
 */
public final class AnimationSelectListener implements BrandKitListener, DialogConfirmSelect.OnClickDuplicateListener, RateDialog.RateListener, FileDownloadTask.Callback, Function, ItemEditAdapter.OnTypeEditTextListener, ItemEditAnimationAdapter.OnChooseAnimationText, Predicate, CacheWriter.ProgressListener, DrmSessionManagerProvider, BreadcrumbSource, SuccessContinuation, OnCompleteListener, ImpressionTracker.ImpressionListener, BaseRatingBar.OnRatingChangeListener, MediaAdapter.OnCLickItemListener {
    // Selects which handler the callback is forwarded to.
    public final int type;
    public final Object target;

    public AnimationSelectListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public Object apply_2(Object obj) {
        switch (this.type) {
            case 4:
                return com.applovin.impl.sdk.ad.b.D((com.applovin.impl.sdk.ad.b) this.target, (tl) obj);
            default:
                tl request = (tl) obj;
                return AppLovinNativeAdImpl.c((k) this.target, request);
        }
    }

    /**
     * Ignores type. Target must be a Uri, and the key is cast to CacheKey.
     */
    @Override
    public boolean apply(Object key) {
        return ImagePipeline.a((Uri) this.target, (CacheKey) key);
    }

    @Override
    public void deleteBrandKit(BrandKit brandKit) {
        // Type 0 routes to SeeAllBrandKitFragment. Any other type routes to BrandKitFragment. Only
        // this method and apply_2 read type; the rest ignore it.
        switch (this.type) {
            case 0:
                SeeAllBrandKitFragment.onColorKitDelete((SeeAllBrandKitFragment) this.target, brandKit);
                return;
            default:
                BrandKitFragment.deleteColorKit((BrandKitFragment) this.target, brandKit);
        }
    }

    @Override
    public void disableRate() {
        SettingFragment.hideRateView((SettingFragment) this.target);
    }

    @Override
    public DrmSessionManager get(MediaItem mediaItem) {
        // Ignores type. Target must already be a DrmSessionManager, and the MediaItem is passed
        // along unchanged.
        return SsMediaSource.Factory.a((DrmSessionManager) this.target, mediaItem);
    }

    @Override
    public void onClickChooseAnimation(String animation) {
        EditStickerView.handleAnimSelect((EditStickerView) this.target, animation);
    }

    @Override
    public void onClickItem(Media media) {
        AddLogoFragment.closeOnMediaPicked((AddLogoFragment) this.target, media);
    }

    /**
     * This overload serves OnCompleteListener and the File overload below serves
     * FileDownloadTask.Callback. Java picks between them by parameter type.
     */
    @Override
    public void onComplete(Task task) {
        RemoteConfigControl$initRemoteConfig$1$1.onTaskComplete((ConfigUpdate) this.target, task);
    }

    @Override
    public void onComplete(File file) {
        ((ModelManager.TaskHandler.Companion) null).b((List) this.target, file);
    }

    @Override
    public void onDuplicateClips() {
        SelectPhotoFragment.runDuplicateClips((SelectPhotoFragment) this.target);
    }

    @Override
    public void onImpression(View view) {
        BannerView.a((BannerView) this.target, view);
    }

    /**
     * The three counts are passed on in the same order the ProgressListener callback supplies
     * them.
     */
    @Override
    public void onProgress(long requestLength, long bytesCached, long cachedBytesDelta) {
        ProgressiveDownloader.a((ProgressiveDownloader) this.target, requestLength, bytesCached, cachedBytesDelta);
    }

    @Override
    public void onRatingChange(BaseRatingBar ratingBar, float rating) {
        RateView.onRatingChanged((RateView) this.target, ratingBar, rating);
    }

    @Override
    public void onTypeEditText(ItemEdit item, int position) {
        EditImageView.invokeSetEditImageListener((EditImageView) this.target, item, position);
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        AnalyticsDeferredProxy.c((AnalyticsDeferredProxy) this.target, breadcrumbHandler);
    }

    @Override
    public Task then(Object obj) {
        // A Void value can only be null, so this cast never fails. Only the target cast can throw.
        return FirebaseRemoteConfig.g((FirebaseRemoteConfig) this.target, (Void) obj);
    }
}
