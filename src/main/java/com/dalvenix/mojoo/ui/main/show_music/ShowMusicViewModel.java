/*
 * Wraps AudioRepository calls for the music screen and republishes their results as LiveData for
 * ShowMusicFragment. Each Rx subscription's Disposable is added to compositeDisposable from
 * BaseViewModel, and results are set with postValue, so they reach observers on the main thread
 * whichever thread the repository emits on. listFavorite is the repository's own LiveData, taken
 * once in the constructor.
 */
package com.dalvenix.mojoo.ui.main.show_music;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalvenix.mojoo.common.LiveEvent;
import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.data.model.ItemAudio;
import com.dalvenix.mojoo.data.repository.AudioRepository;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

@HiltViewModel
public class ShowMusicViewModel extends BaseViewModel {
    public MutableLiveData<List<Audio>> listAudio = new MutableLiveData<>();
    public LiveData<List<Audio>> listFavorite;
    public MutableLiveData<List<Audio>> listAudioByType = new MutableLiveData<>();
    public MutableLiveData<List<Audio>> listAudioInDb = new MutableLiveData<>();
    /**
     * A LiveEvent carrying either the downloaded Audio flagged as downloaded, or null when the
     * download failed.
     */
    public LiveEvent<Audio> pathAudioCache = new LiveEvent<>();

    public AudioRepository mRepository;

    @Inject
    public ShowMusicViewModel(AudioRepository repository) {
        mRepository = repository;
        listFavorite = mRepository.getListFavoriteMusic();
    }

    public void downloadAudio(Audio audio) {
        mRepository.downloadAudio(audio).subscribe(new SingleObserver<Audio>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(@NonNull Audio u) {
                if(u != null) {
                    u.setDownloaded(true);
                }
                pathAudioCache.postValue(u);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Posting null is how ShowMusicFragment.onPathAudioCached tells failure from
                // success.
                pathAudioCache.postValue(null);
            }
        });
    }

    /**
     * Errors are ignored, leaving listAudioInDb at its previous value.
     */
    public void getListAudioInDb(){
        mRepository.getListAudioFromDb().subscribe(new SingleObserver<List<Audio>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(@NonNull List<Audio> s) {
                listAudioInDb.postValue(s);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        });
    }
    /**
     * Only the ItemAudio's inner list is posted. On error nothing is posted, so the fragment's
     * loading overlay is not hidden by onListAudioByTypeChanged.
     */
    public void getListMusicByType(String type) {
        mRepository.getListMusicByType(type).subscribe(new SingleObserver<ItemAudio>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(@NonNull ItemAudio s) {
                listAudioByType.postValue(s.getListAudio());
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        });
    }

    /**
     * Delegates straight to the repository without subscribing here; favorite changes come back
     * through listFavorite.
     */
    public void updateFavoriteMusic(Audio audio) {
        mRepository.updateFavoriteMusic(audio);
    }
}
