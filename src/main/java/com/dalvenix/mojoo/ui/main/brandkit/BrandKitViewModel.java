/*
 * Holds the brand kit screen's data. A color palette is loaded from TemplateRepository into
 * listColor, and color and logo kit lists are taken from BrandKitRepository as LiveData. Inserts
 * and deletes go straight to BrandKitRepository. The kit list fields are set only when
 * getAllBrandKit is called with type 0 or 1.
 */
package com.dalvenix.mojoo.ui.main.brandkit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.data.repository.BrandKitRepository;
import com.dalvenix.mojoo.data.repository.TemplateRepository;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

@HiltViewModel
public class BrandKitViewModel extends BaseViewModel {
    public TemplateRepository mRepository;
    public BrandKitRepository mBrandKitRepository;
    /**
     * Written with setValue, so the repository's Single must deliver its result on the main
     * thread; an error leaves the value unchanged.
     */
    public MutableLiveData<List<String>> listColor = new MutableLiveData<>();
    /**
     * Null until getAllBrandKit(0) runs; getAllBrandKit(1) fills mListLogoBrandKit in the same
     * way.
     */
    public LiveData<List<BrandKit>> mListColorBrandKit;
    public LiveData<List<BrandKit>> mListLogoBrandKit;

    @Inject
    public BrandKitViewModel(TemplateRepository repository, BrandKitRepository brandKitRepository) {
        this.mRepository = repository;
        this.mBrandKitRepository = brandKitRepository;
    }

    public void getListColor(){
        mRepository.getListColor().subscribe(new SingleObserver<List<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Tracked in the inherited compositeDisposable along with the view model's other
                // subscriptions.
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(@NonNull List<String> hashMaps) {
                listColor.setValue(hashMaps);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        });
    }
    public void insertBrandKit(BrandKit brandKit){
        mBrandKitRepository.insertBrandKit(brandKit);
    }
    public void deleteBrandKit(BrandKit brandKit){
        mBrandKitRepository.deleteBrandKit(brandKit);
    }
    public void getAllBrandKit(int type){
        // Any type other than 0 or 1 assigns nothing. Each call replaces the field, so observers
        // attached to the earlier LiveData keep following the old one.
        if (type == 0){
            mListColorBrandKit= mBrandKitRepository.getAllBrandKit(type);
        }else if(type == 1){
            mListLogoBrandKit= mBrandKitRepository.getAllBrandKit(type);
        }

    }

}
