/*
 * Loads images from external storage through the media repository and publishes them as a Result
 * in live data, which starts idle with an empty list. Each fetch subscribes to the repository's
 * single and registers the subscription in the base view model's composite disposable, which ties
 * its lifetime to that of the view model.
 */
package com.dalvenix.mojoo.ui.main.select_photo;

import androidx.lifecycle.MutableLiveData;

import com.dalvenix.mojoo.common.models.CallbackStatus;
import com.dalvenix.mojoo.common.models.Result;
import com.dalvenix.mojoo.data.repository.MediaRepository;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

import javax.inject.Inject;

@HiltViewModel
public class SelectPhotoViewModel extends BaseViewModel {
    public MutableLiveData<Result> result = new MutableLiveData<>(new Result(CallbackStatus.IDLE.INSTANCE, new ArrayList<>()));

    private final MediaRepository mediaRepository = new MediaRepository();

    @Inject
    public SelectPhotoViewModel() {
    }

    public void fetchImages(boolean isFetchMore) {
        mediaRepository.fetchImagesFromExternalStorage(isFetchMore).subscribe(new SingleObserver() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Adding the disposable here lets the base view model cancel a pending fetch when
                // it clears the composite.
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(@NonNull Object o) {
                // The cast assumes the single emits an ArrayList; any other type throws
                // ClassCastException here.
                ArrayList list = (ArrayList) o;
                // postValue hands the value to the main thread, so this is correct even when the
                // repository emits on a background thread.
                result.postValue(new Result(CallbackStatus.SUCCESS.INSTANCE, list));
            }

            @Override
            public void onError(@NonNull Throwable e) {
                result.postValue(new Result(CallbackStatus.SUCCESS.INSTANCE, new ArrayList<>()));
            }
        });
    }

}
