/*
 * Exposes audio data from the repository to the music list screen. The constructor takes the
 * stored audio list and the connection flag straight from the repository. downloadAudio turns the
 * repository's single-result download into one event on pathAudioCache, carrying either the
 * downloaded Audio or null.
 */
package com.dalvenix.mojoo.ui.main.allmusic;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalvenix.mojoo.common.LiveEvent;
import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.data.repository.AudioRepository;
import com.dalvenix.mojoo.ui.base.BaseViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

@HiltViewModel
public class AllMusicViewModel extends BaseViewModel {
    public AudioRepository mRepository;
    /**
     * Receives one value per finished download: the Audio on success, or null when the repository
     * returns the path "failed" or the download errors, so observers must handle null.
     */
    public LiveEvent<Audio> pathAudioCache = new LiveEvent<>();
    public LiveData<List<Audio>> mListLiveData;
    public MutableLiveData<Boolean> checkConnect;
    public MutableLiveData<Boolean> showAds = new MutableLiveData<>();

    @Inject
    public AllMusicViewModel(AudioRepository repository) {
        this.mRepository = repository;
        // Read once at construction, so observers of mListLiveData follow this repository LiveData
        // for the view model's whole life.
        mListLiveData = mRepository.getListAudioInDb();
        checkConnect = mRepository.check;
    }

    public void getListMusicFromServer(){
        mRepository.getListMusicFromServer();
    }

    public void downloadAudio(Audio audio){

        mRepository.downloadAudio(audio).subscribe(new SingleObserver<Audio>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Tracked in the inherited compositeDisposable along with the view model's other
                // subscriptions.
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(@NonNull Audio string) {
                // A path equal to "failed" counts as a failed download; any other result is marked
                // downloaded before it is posted.
                if (string.getPath().equals("failed")){
                    pathAudioCache.postValue(null);
                }else {
                    string.setDownloaded(true);
                    pathAudioCache.postValue(string);
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                pathAudioCache.postValue(null);
            }
        });
    }

    public void updateFavoriteMusic(Audio audio){
        mRepository.updateFavoriteMusic(audio);
    }
}
