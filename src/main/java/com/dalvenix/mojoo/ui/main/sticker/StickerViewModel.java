/*
 * Holds sticker and brand-kit data for the sticker screen and moves file and repository work off
 * the caller's thread. The public get, unzip and download methods wrap a private worker in a
 * Completable and hand it to ExtractorDispatcher.subscribeOnIo; each worker calls
 * StickerRepository and, except for download, posts the result into a LiveEvent the screen
 * observes. Download outcomes go to whatever ResultDownload was set on the repository through
 * setResultDownload.
 */
package com.dalvenix.mojoo.ui.main.sticker;

import app.animation.ExtractorDispatcher;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.dalvenix.mojoo.common.LiveEvent;
import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.data.model.sticker.Sticker;
import com.dalvenix.mojoo.data.model.sticker.StickerList;
import com.dalvenix.mojoo.data.repository.BrandKitRepository;
import com.dalvenix.mojoo.data.repository.StickerRepository;
import com.dalvenix.mojoo.interfaces.ResultDownload;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

@HiltViewModel
public class StickerViewModel extends BaseViewModel {
    /**
     * Each LiveEvent carries one kind of result: the lists from getListFromAssets, from
     * getPathFromDir and from unzipSticker.
     */
    LiveEvent<List<String>> stickerAssetsLiveData = new LiveEvent<>();
    LiveEvent<List<String>> pathStickers = new LiveEvent<>();

    LiveEvent<List<String>> loadUnzip = new LiveEvent<>();
    /**
     * Replaced by getAllBrandKitLogo, so it is null until that runs, and observers must attach to
     * the instance it assigns.
     */
    public LiveData<List<BrandKit>> mListLogoBrandKit;
    public BrandKitRepository mBrandKitRepository;
    public StickerRepository mStickerRepository;
    LiveData<List<Sticker>> listSticker;


    @Inject
    public StickerViewModel(BrandKitRepository mBrandKitRepository, StickerRepository mStickerRepository) {
        this.mBrandKitRepository = mBrandKitRepository;
        this.mStickerRepository = mStickerRepository;
        // Set once here, unlike mListLogoBrandKit, which is reassigned on each call of
        // getAllBrandKitLogo.
        this.listSticker = mStickerRepository.getListAudioInDb();
    }

    private void postStickerAssets(String path) {
        // postValue rather than setValue, since this runs wherever the Completable is subscribed,
        // not necessarily on the main thread.
        stickerAssetsLiveData.postValue(mStickerRepository.getListFromAssets(path));
    }


    private void postPathStickers(String pathDir) {
        pathStickers.postValue(mStickerRepository.getPathFromDir(pathDir));
    }

    public void getStickerAsset(String path) {
        // Completable.fromRunnable defers the repository call until subscription, so the lookup
        // happens on whatever thread subscribeOnIo subscribes it on.
        ExtractorDispatcher.subscribeOnIo(
                Completable.fromRunnable(() -> this.postStickerAssets(path))
        );
    }

    public void getPathFromDir(String pathDir) {
        ExtractorDispatcher.subscribeOnIo(
                Completable.fromRunnable(() -> this.postPathStickers(pathDir))
        );
    }

    public void getAllBrandKitLogo() {
        mListLogoBrandKit = mBrandKitRepository.getAllBrandKit(1);
    }

    public void getStickersCategoryByAPI() {
        mStickerRepository.loadSticker().subscribe(new SingleObserver<StickerList>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Kept in the inherited compositeDisposable so this subscription can be disposed
                // along with the view model's other work.
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(@NonNull StickerList listCategoryGif) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        });
    }

    private void postUnzipResult(File fileZip, File dirPath){
        // The unzip result goes out through loadUnzip for the screen to observe.
        loadUnzip.postValue(mStickerRepository.unzipSticker(fileZip, dirPath));
    }

    public void unzipSticker(File fileZip, File dirPath) {
        ExtractorDispatcher.subscribeOnIo(
                Completable.fromRunnable(() -> postUnzipResult(fileZip, dirPath))
        );
    }

    public void setResultDownload(ResultDownload resultDownload) {
        // downloadSticker posts nothing itself, so the caller learns of results only through the
        // ResultDownload held by the repository.
        mStickerRepository.setResultDownload(resultDownload);
    }

    private void downloadStickerAsync(Context context, Sticker sticker, File path) {
        mStickerRepository.download(context, sticker, path);
    }

    public void downloadSticker(Context context, Sticker sticker, File path) {
        // Same off-thread pattern as the getters, but no value is posted when the download call
        // returns.
        ExtractorDispatcher.subscribeOnIo(Completable.fromRunnable(() -> downloadStickerAsync(context, sticker, path)));
    }

    // Static forms of the methods above, as the shared dispatchers of app.* call them.
    public static void postStickerAssets(StickerViewModel model, String path) {
        model.postStickerAssets(path);
    }

    public static void postPathStickers(StickerViewModel model, String pathDir) {
        model.postPathStickers(pathDir);
    }

    public static void postUnzipResult(StickerViewModel model, File fileZip, File dirPath) {
        model.postUnzipResult(fileZip, dirPath);
    }

    public static void downloadStickerAsync(StickerViewModel model, Context context, Sticker sticker, File path) {
        model.downloadStickerAsync(context, sticker, path);
    }
}
