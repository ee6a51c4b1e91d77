/*
 * Hilt view model behind a template detail screen: it exposes LiveData fields that the screen
 * observes and fills them from four injected repositories. Most loaders subscribe to a repository
 * Single, add the subscription to the base class's compositeDisposable, and write the result into
 * one field; errors in those loaders are dropped. Effects and transitions are requested from the
 * server first, fall back to the locally stored lists on failure, and report the outcome through a
 * ResultDownload callback. The remaining methods pass design, thumbnail, bitmap and cache work
 * straight to the repositories.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.data.model.Effect;
import com.dalvenix.mojoo.data.model.Filter;
import com.dalvenix.mojoo.data.model.ItemEffect;
import com.dalvenix.mojoo.data.model.ItemTransition;
import com.dalvenix.mojoo.data.model.Transition;
import com.dalvenix.mojoo.data.repository.BrandKitRepository;
import com.dalvenix.mojoo.data.repository.DesignRepository;
import com.dalvenix.mojoo.data.repository.EffectTransitionRepository;
import com.dalvenix.mojoo.data.repository.TemplateRepository;
import com.dalvenix.mojoo.interfaces.ResultDownload;
import com.dalvenix.mojoo.ui.base.BaseViewModel;
import com.google.android.exoplayer2.util.Log;

import dagger.hilt.android.lifecycle.HiltViewModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

@HiltViewModel
public class DetailTemplateViewModel extends BaseViewModel {
    public MutableLiveData<List<String>> listColor = new MutableLiveData<>();
    public MutableLiveData<List<String>> listImageBg = new MutableLiveData<>();
    public MutableLiveData<List<String>> listAnimationBg = new MutableLiveData<>();
    public MutableLiveData<String> strPath = new MutableLiveData<>();
    public MutableLiveData<Message> messTextStyleKillApp = new MutableLiveData<>();
    public MutableLiveData<String> pageKillApp = new MutableLiveData<>();
    public MutableLiveData<Boolean> nextScreenAfterAds = new MutableLiveData<>();
    /**
     * Stays null until getAllBrandKitColor runs, so it must not be observed before that call.
     */
    public LiveData<List<BrandKit>> mListColorBrandKit;
    public MutableLiveData<List<Effect>> listEffect = new MutableLiveData<>();
    public MutableLiveData<List<Transition>> listTransition = new MutableLiveData<>();
    public MutableLiveData<List<Filter>> listFilter = new MutableLiveData<>();
    public TemplateRepository mRepository;
    public DesignRepository mDesignRepository;
    public BrandKitRepository mBrandKitRepository;
    public EffectTransitionRepository effectTransitionRepository;


    @Inject
    public DetailTemplateViewModel(TemplateRepository repository,
                                   DesignRepository designRepository,
                                   BrandKitRepository brandKitRepository,
                                   EffectTransitionRepository effectTransitionRepository) {
        mRepository = repository;
        mDesignRepository = designRepository;
        mBrandKitRepository = brandKitRepository;
        this.effectTransitionRepository = effectTransitionRepository;
    }


    public Design getDesignById(long id) {
        return mDesignRepository.getDesignById(id);
    }

    /**
     * onSuccess uses setValue, which LiveData only allows on the main thread.
     */
    public void getListColor() {
        mRepository.getListColor()
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull List<String> strings) {
                        listColor.setValue(strings);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    public void getAllBrandKitColor() {
        // Replaces the field with a new LiveData on each call, so observers of an earlier instance
        // do not receive later updates.
        mListColorBrandKit = mBrandKitRepository.getAllBrandKit(0);
    }

    public void saveThumbTemplate(Bitmap bitmap, String uuidTemplate) {
        mDesignRepository.downLoadPicTemplate(bitmap, uuidTemplate);
    }

    public void saveBitmapToLocal(Bitmap bitmap, File file) {
        mRepository.saveBitmapToLocal(bitmap, file);
    }

    public void deleteDesign(Design design) {
        mDesignRepository.deleteDesign(design);
    }

    public void deleteDesign(long timeCreate) {
        mDesignRepository.deleteDesign(timeCreate);
    }

    public void insertDesign(Design design, String imagePath, String colorPlatform) {
        mDesignRepository.insertDesign(design, imagePath, colorPlatform);
    }

    /**
     * Stores an exported design with its thumbnail, saved under the app's files first; path is the
     * design's first saved file.
     */
    public void insertDesign(Bitmap bitmap, Design design, String path) {
        // The thumbnail is written to cache first, and the value saveThumbDesignToCache returns
        // becomes the third argument of insertDesign.
        mDesignRepository.insertDesign(design, path, mDesignRepository.saveThumbDesignToCache(bitmap, design));
    }

    public void insertTempDesign(Design design) {
        mDesignRepository.insertTempDesign(design);
    }

    public void getAllEffect(boolean status, boolean forceUpdate, ResultDownload resultDownload) {
        // doOnError only logs; the failure still reaches the observer's onError, which switches to
        // local data.
        effectTransitionRepository.getListEffectFromServer(status, forceUpdate)
                .doOnError(throwable -> Log.e("getAllEffect", throwable.getMessage() + ""))
                .subscribe(new SingleObserver<ItemEffect>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(@NonNull ItemEffect itemEffect) {
                // Null is posted ahead of the list; when both posts land before the main thread
                // runs, LiveData delivers only the list.
                listEffect.postValue(null);
                listEffect.postValue(itemEffect.getListEffects());
                resultDownload.success(0, 0);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Fall back to the effects stored locally
                effectTransitionRepository.getAllEffect().subscribe(new SingleObserver<ItemEffect>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull ItemEffect itemEffect) {
                        listEffect.postValue(null);
                        listEffect.postValue(itemEffect.getListEffects());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
                // error() is reported right after starting the fallback, without waiting for the
                // local list to arrive.
                resultDownload.error();
                Log.e("getAllEffect", e.getMessage() + "");
            }
        });
    }

    public void getAllTransition(boolean status, boolean forceUpdate, ResultDownload resultDownload) {
        effectTransitionRepository.getListTransitionFromServer(status, forceUpdate)
                .subscribe(new SingleObserver<ItemTransition>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull ItemTransition itemTransition) {
                        // Unlike getAllEffect, success is reported before the list is posted.
                        resultDownload.success(0, 0);
                        listTransition.postValue(null);
                        listTransition.postValue(itemTransition.getListTransition());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Fall back to the transitions stored locally
                        effectTransitionRepository.getAllTransition().subscribe(new SingleObserver<ItemTransition>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onSuccess(@NonNull ItemTransition itemTransition) {
                                listTransition.postValue(null);
                                listTransition.postValue(itemTransition.getListTransition());
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                            }
                        });
                        resultDownload.error();
                    }
                });
    }

    public void getListImageBg(Context context) {
        mRepository.getListImageBackground(context)
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull List<String> strings) {
                        listImageBg.setValue(strings);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    /**
     * The database read runs on an io thread, so the result cannot be delivered with setValue.
     */
    public void getAllFilter() {
        LoadFilterSubscribe()
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private Completable LoadFilterSubscribe() {
        return Completable.fromRunnable(this::fetchFilterList);

    }

    private void fetchFilterList() {
        // postValue is needed here because this runs on the io thread, not the main thread.
        listFilter.postValue(effectTransitionRepository.getAllFilterFromDb());
    }

    public void getListAnimationBg(Context context) {
        mRepository.getListAnimationBackground(context)
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull List<String> strings) {
                        listAnimationBg.setValue(strings);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    /**
     * strPath receives the string that saveMusicToCache returns, and only on success.
     */
    public void saveMusicToCache(Context context, String route) {
        mRepository.saveMusicToCache(context, route)
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull String s) {
                        strPath.setValue(s);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    public void deleteCache(Context context) {
        mRepository.deleteCache(context);
    }


}
