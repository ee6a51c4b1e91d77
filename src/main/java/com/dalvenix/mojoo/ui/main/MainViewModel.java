/*
 * Holds the main screen's shared state in observable LiveData fields and hands the work to five
 * injected repositories. Most load methods subscribe to a repository Single, add its Disposable to
 * the inherited compositeDisposable, and push the result into one LiveData field that screens
 * observe. Several of them map a failure to a fallback value, and others drop it. addPage and
 * reDownloadListAudio wrap their work in a Completable that goes to
 * ExtractorDispatcher.subscribeOnIo. Results arrive through setValue, which LiveData accepts only
 * on the main thread, or through postValue, which any thread may call.
 */
package com.dalvenix.mojoo.ui.main;

import app.animation.ExtractorDispatcher;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagingData;

import com.dalvenix.mojoo.common.LiveEvent;
import com.dalvenix.mojoo.common.models.CategoryTemplate;
import com.dalvenix.mojoo.common.models.ListLanguage;
import com.dalvenix.mojoo.common.models.Media;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.media.Image;
import com.dalvenix.mojoo.data.repository.DataServerRepository;
import com.dalvenix.mojoo.data.repository.FeaturesRepository;
import com.dalvenix.mojoo.data.repository.TemplateRepository;
import com.dalvenix.mojoo.data.repository.TemplateUpdateRepository;
import com.dalvenix.mojoo.data.repository.paging.TemplateDataRepository;
import com.dalvenix.mojoo.interfaces.LoadDataListener;
import com.dalvenix.mojoo.interfaces.OnLoadAddPageListener;
import com.dalvenix.mojoo.interfaces.ResultDownload;
import com.dalvenix.mojoo.ui.base.BaseViewModel;
import com.zalribex.model.Scene;
import com.js.mojoanimate.model.DataVideo;

import dagger.hilt.android.lifecycle.HiltViewModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@HiltViewModel
public class MainViewModel extends BaseViewModel {
    /**
     * The five repository fields are set once in the constructor, but they are public and
     * non-final, so other code can read or replace them.
     */
    public DataServerRepository mDataServerRepository;
    public TemplateRepository mRepository;
    public TemplateDataRepository dataRepository;
    public TemplateUpdateRepository mTemplateUpdateRepository;
    public FeaturesRepository featureRepository;
    /**
     * Navigation and font selection use LiveEvent. The other observable fields are
     * MutableLiveData, which keep their last value and replay it to each new observer.
     */
    public LiveEvent<Integer> mLiveEventNavigateScreen = new LiveEvent<>();
    public MutableLiveData<Template> mLiveEventUpdateRewarded = new MutableLiveData<>();
    public MutableLiveData<Template> updateTemplatePurchase = new MutableLiveData<>();
    public MutableLiveData<Boolean> statusLoadData = new MutableLiveData<>();
    public MutableLiveData<List<Bitmap>> mListBitmapAvils = new MutableLiveData<>();
    public MutableLiveData<Message> eventCutVideo = new MutableLiveData<>();
    public MutableLiveData<Message> eventGetImagePicker = new MutableLiveData<>();
    public MutableLiveData<Template> mLiveDataSelectTemplate = new MutableLiveData<>();
    public MutableLiveData<Boolean> isNeedToChangeListStory = new MutableLiveData<>();
    public MutableLiveData<Boolean> finishSave = new MutableLiveData<>();
    public MutableLiveData<Message> addTextLiveEvent = new MutableLiveData<>();
    public MutableLiveData<Audio> editAudioLiveData = new MutableLiveData<>();
    public MutableLiveData<Message> addStickerLiveEvent = new MutableLiveData<>();
    public MutableLiveData<Boolean> hideStickerFragment = new MutableLiveData<>();
    public MutableLiveData<Boolean> showAds = new MutableLiveData<>();
    public MutableLiveData<Boolean> closeAds = new MutableLiveData<>();
    public MutableLiveData<Boolean> setUpNew = new MutableLiveData<>();
    public MutableLiveData<ListLanguage> listLanguage = new MutableLiveData<>();
    public MutableLiveData<Boolean> scrollToFirst = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Media>> pathMedia = new MutableLiveData<>();
    public MutableLiveData<Boolean> checkAddAudio = new MutableLiveData<>();
    public MutableLiveData<Boolean> checkPlayMusic = new MutableLiveData<>();
    public LiveEvent<String> fontSelect = new LiveEvent<>();
    public MutableLiveData<String> addPageLiveData = new MutableLiveData<>();
    /**
     * listImage and listSelectImage are plain lists, so changing them notifies no observer.
     */
    public ArrayList<Image> listImage = new ArrayList<>();
    public ArrayList<Image> listSelectImage = new ArrayList<>();
    public MutableLiveData<ArrayList<Image>> listImageData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<String>> listTemplateNavigate = new MutableLiveData<>();
    public MutableLiveData<List<String>> listSharePathLiveData = new MutableLiveData<>();
    /**
     * reloadAdsBack starts at false. Every other MutableLiveData here starts with no value, so
     * getValue returns null until something sets it.
     */
    public MutableLiveData<Boolean> reloadAdsBack = new MutableLiveData<>(false);
    public MutableLiveData<ArrayList<Scene>> listSceneAdd = new MutableLiveData<>();
    /**
     * These are plain ints that start at 0 and are not observable.
     */
    public int checkPageMusic = 0;
    public int currentFragment = 0;
    public LiveEvent<Boolean> eventLoadAdsOpen = new LiveEvent<>();
    public MutableLiveData<Bitmap> bitmapImage = new MutableLiveData<>();
    public LiveEvent<Boolean> eventDismissLoadingAds = new LiveEvent<>();
    public MutableLiveData<DataVideo> cutVideoLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Template>> listFeatureLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> reLoadLogo = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>();

    /**
     * A plain list shared through the view model, with no LiveData around it.
     */
    public List<String> tmpGifFrames = new ArrayList<>();

    /**
     * Hilt calls this constructor. MainViewModel_Factory.newInstance passes the repositories in
     * this parameter order.
     */
    @Inject
    public MainViewModel(TemplateRepository mRepository,
                         DataServerRepository dataServerRepository,
                         TemplateUpdateRepository templateUpdateRepository,
                         TemplateDataRepository dataRepository,
                         FeaturesRepository featureRepository) {
        this.mDataServerRepository = dataServerRepository;
        this.mRepository = mRepository;
        this.dataRepository = dataRepository;
        this.mTemplateUpdateRepository = templateUpdateRepository;
        this.featureRepository=featureRepository;
    }

    /**
     * These four methods call their repository directly on the caller's thread and add no
     * threading of their own.
     */
    public void deleteTemplate(Template t) {
        mDataServerRepository.deleteTemplate(t);
    }

    public void updateTemplate(Template t) {
        mDataServerRepository.updateTemplate(t);
    }

    public void deleteCache(Context context) {
        mRepository.deleteCache(context);
    }

    public void exportFile(File file, boolean isVideo) {
        mRepository.exportFile(file, isVideo);
    }


    /**
     * The Completable only posts path, so addPageLiveData receives it even when the runnable runs
     * off the main thread. If several paths are posted before the main thread handles them,
     * observers see only the last one.
     */
    public void addPage(String path) {
        Completable completable = Completable.fromRunnable(() -> {
            postAddPage(path);
        });

        ExtractorDispatcher.subscribeOnIo(completable);
    }

    private void postAddPage(String path) {
        addPageLiveData.postValue(path);
    }

    /**
     * Returns the repository's paging stream unchanged, with every argument passed through as
     * given.
     */
    public LiveData<PagingData<Template>> loadAddTemplate(int categoryId, TinyDB tinyDB, boolean isDevice, boolean hasInternetConnection, boolean enableAds, OnLoadAddPageListener listener){
        return dataRepository.getAddTemplate(categoryId, tinyDB, isDevice, hasInternetConnection, enableAds, listener);
    }


    public LiveData<PagingData<CategoryTemplate>> loadCategory(LoadDataListener listener) {
        return dataRepository.getCategories(listener);
    }


    /**
     * Uses setValue, which LiveData allows only on the main thread, so the repository Single must
     * emit there. An error is ignored, and listLanguage keeps its old value, which is null if it
     * was never set.
     */
    public void getListLanguage(Context context) {
        mRepository.getListLanguage(context).subscribe(new SingleObserver<ListLanguage>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                // Adding the subscription to compositeDisposable lets the view model cancel it
                // together with the others when that container is cleared.
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull ListLanguage listLanguage) {
                MainViewModel.this.listLanguage.setValue(listLanguage);
            }

            @Override
            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {

            }
        });
    }

    /**
     * Both outcomes post a list, so observers of listFeatureLiveData always get an answer: the
     * server templates on success, or an empty list on any error.
     */
    public void getListFeatures() {
        featureRepository.loadFeaturesFromServer().subscribe(new SingleObserver<List<Template>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(@NonNull List<Template> templates) {
                listFeatureLiveData.postValue(templates);

            }

            @Override
            public void onError(@NonNull Throwable e) {
                listFeatureLiveData.postValue(new ArrayList<>());
            }
        });
    }


    /**
     * On error, true is posted, the same value a successful check can produce. Observers of
     * statusLoadData therefore cannot tell a failure apart from isUpdated being true.
     */
    public void loadData() {
        mTemplateUpdateRepository.loadTemplateUpdate()
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull Boolean isUpdated) {
                        statusLoadData.postValue(isUpdated);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        statusLoadData.postValue(true);
                    }
                });
    }

    /**
     * setValue again requires the Single to emit on the main thread. Errors are dropped, which
     * leaves mListBitmapAvils unchanged.
     */
    public void getListBitmapAvils(Context context) {
        mRepository.getListBitmapAvils(context)
                .subscribe(new SingleObserver<List<Bitmap>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull List<Bitmap> bitmaps) {
                        mListBitmapAvils.setValue(bitmaps);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * Must be called on the main thread because of setValue. Observers of updateTemplatePurchase
     * get the template at once, while observers of mLiveEventUpdateRewarded get it on a later
     * main-thread pass after postValue.
     */
    public void updateTemplateRewarded(Template template) {
        mLiveEventUpdateRewarded.postValue(template);
        updateTemplatePurchase.setValue(template);
    }

    /**
     * Returns the repository's result for code directly, with no threading or caching added here.
     */
    public Template getTemplateDB(int code) {
        return mDataServerRepository.getTemplate(code);
    }

    /**
     * The result is cast to ArrayList, so the repository must return an ArrayList instance, or the
     * cast throws inside onSuccess. On error, observers get an empty list. checkTypeMedia is
     * passed through as given, null included.
     */
    public void getListMedia(Context context, Boolean checkTypeMedia) {
        mRepository.getListMediaPath(context, checkTypeMedia)
                .subscribe(new SingleObserver<List<Media>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull List<Media> selectImages) {
                        pathMedia.setValue((ArrayList<Media>) selectImages);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        pathMedia.setValue(new ArrayList<>());
                    }
                });
    }

    /**
     * Runs the re-download inside a Completable that goes to ExtractorDispatcher.subscribeOnIo,
     * with complete and total passed through untouched. The method returns nothing, so callers
     * learn of results only through downStage.
     */
    public void reDownloadListAudio(Template template, Context context, ResultDownload downStage, int complete, int total) {
        Completable completable = Completable.fromRunnable(() -> {
            mDataServerRepository.reDownloadAudio(template, context, downStage, complete, total);
        });
        ExtractorDispatcher.subscribeOnIo(completable);
    }
}
