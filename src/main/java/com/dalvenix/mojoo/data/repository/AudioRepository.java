/*
 * Keeps the local audio library in step with the remote audio service and serves it to the UI.
 * Reads come from the DAO, either as LiveData or as Singles run on the io scheduler and observed
 * on the main thread. A server sync walks eight category ids on a background thread, inserts new
 * or not-yet-downloaded tracks and records progress in TinyDB flags, which later syncs read to
 * skip categories. Downloading writes the file, reads its duration and saves the row.
 */
package com.dalvenix.mojoo.data.repository;

import app.animation.ExtractorDispatcher;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.local.dao.AudioDao;
import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.data.model.ItemAudio;
import com.dalvenix.mojoo.data.network.InternetConnection;
import com.dalvenix.mojoo.data.remote.AudioApi;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class AudioRepository {
    /**
     * Set to true with postValue from the background thread whenever a category request fails.
     */
    public MutableLiveData<Boolean> check = new MutableLiveData<>();
    private final AudioDao audioDao;
    private final TinyDB mTinyDB;
    private final AudioApi audioApi;
    public boolean checkAudioErr = false;

    @Inject
    public AudioRepository(AudioDao audioDao, AudioApi audioApi, TinyDB mTinyDB) {
        this.audioDao = audioDao;
        this.audioApi = audioApi;
        this.mTinyDB = mTinyDB;
    }

    public Single<List<Audio>> getListAudioFromDb() {
        return Single.fromCallable(audioDao::getAllAudio)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public LiveData<List<Audio>> getListFavoriteMusic() {
        return audioDao.getFavoriteMusic();
    }

    public LiveData<List<Audio>> getListAudioInDb() {
        return audioDao.getAllAudioInDb();
    }

    /**
     * The key and the UPDATE_NEW_AUDIO flag are read on the calling thread. The fetch then runs
     * through subscribeOnIo.
     */
    @SuppressLint("CheckResult")
    public void getListMusicFromServer() {
        String apiKey = FirebaseRemoteConfig.getInstance().getString("api_key_moart");
        // This flag becomes true only once an earlier sync has finished its loop; until then,
        // per-category flags are ignored.
        boolean checkAudioInDb = mTinyDB.getBoolean("UPDATE_NEW_AUDIO", false);
        checkAudioErr = false;
        ExtractorDispatcher.subscribeOnIo(
                Completable.fromRunnable(() -> fetchMusicFromServer(checkAudioInDb, apiKey))
        );


    }

    private void fetchMusicFromServer(boolean checkAudioInDb, String apiKey) {

        // Category ids run from 1000 to 8000 in steps of 1000. For i = 3 the id is 3000 and its
        // done flag is CHECK_UPDATE_AUDIO_TYPE3000.
        for (int i = 1; i <= 8; i++) {
            JsonObject jsonObject = new JsonObject();
            int idType = i * 1000;
            // A category is skipped only when both its own flag and the sync flag read at call
            // time are true, so the first sync requests all eight.
            if (mTinyDB.getBoolean("CHECK_UPDATE_AUDIO_TYPE" + idType, false) && checkAudioInDb) {
                continue;
            }
            jsonObject.addProperty("id_category", idType);
            // Each request has its own error handler, so a failure in one category does not stop
            // the loop.
            audioApi.getAudios(apiKey, jsonObject)
                    .subscribe(
                            item -> {
                                List<Audio> result = item.getListAudio();
                                for (Audio audio : result) {
                                    Audio temp = audioDao.getAudioById(audio.getId());
                                    // Rows already marked downloaded are left as they are, so
                                    // their local path and duration survive. Otherwise the server
                                    // copy is inserted, carrying over the favorite flag from any
                                    // existing row.
                                    if (temp == null || !temp.getDownloaded()) {
                                        if (temp != null) {
                                            audio.setFavorite(temp.isFavorite());
                                        }
                                        audioDao.insert(audio);
                                    }
                                }
                                // Only a successful response sets this flag, so a failed category
                                // is requested again on the next sync.
                                mTinyDB.putBoolean("CHECK_UPDATE_AUDIO_TYPE" + idType, true);
                            },
                            throwable -> {
                                check.postValue(true);
                                mTinyDB.putBoolean("CHECK_UPDATE_AUDIO_ERROR", true);
                            }
                    );
        }

        // Set after the loop whether or not any category failed; failed categories still lack
        // their own flag.
        mTinyDB.putBoolean("UPDATE_NEW_AUDIO", true);
    }

    public void updateFavoriteMusic(Audio audio) {
        ExtractorDispatcher.subscribeOnIo(
                Completable.fromRunnable(() -> updateFavoriteInDb(audio))
        );
    }

    private void updateFavoriteInDb(Audio audio) {
        audioDao.update(audio);
    }

    /**
     * Blocking: runs the network call and the file write on the calling thread, which is why
     * downloadAudio wraps it. Returns null when offline or when no path was written. Returns an
     * Audio built from ("", "failed", 0L) on an IOException. Otherwise it returns the same Audio
     * with its local path set.
     */
    public Audio download(Audio audio) {
        String apiKey = FirebaseRemoteConfig.getInstance().getString("api_key_moart");
        String path = "";
        if (InternetConnection.checkConnection(App.getInstance())) {
            try {
                Response<ResponseBody> downloadResponse = audioApi.downloadFile(apiKey, audio.getPath()).execute();
                path = MethodUtils.writeResponseAudioBodyToDisk(downloadResponse.body(), audio);


            } catch (IOException e) {
                e.printStackTrace();
                Audio a = new Audio("", "failed", 0L);
                return a;
            }
            // Only a written file is probed. Its duration metadata is milliseconds as text, so
            // "183000" becomes 183000L.
            if (!path.equals("")) {
                Uri uri = Uri.parse(path);
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(App.getInstance(), uri);
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    audio.setPath(path);
                    if (duration != null) {
                        audio.setDuration(Long.parseLong(duration));
                    }
                    audio.setDownloaded(true);
                } finally {
                    try {
                        retriever.release();
                    } catch (IOException e) {

                    }
                }
                // Saves the new path, duration and downloaded flag, so later syncs leave this row
                // untouched.
                audioDao.update(audio);
            }

        }

        if (path.isEmpty()) return null;

        audio.setPath(path);
        return audio;

    }

    public Single<Audio> downloadAudio(Audio audio) {
        // RxJava 3 does not allow null from fromCallable, so a null result from download reaches
        // subscribers as a NullPointerException error.
        return Single.fromCallable(() -> download(audio))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    public Single<ItemAudio> getListMusicByType(String type) {
        // No schedulers are applied here, so the DAO query runs on whichever thread subscribes.
        return Single.fromCallable(() -> getMusicByTypeFromDb(type));
    }

    private ItemAudio getMusicByTypeFromDb(String type) {
        return new ItemAudio(audioDao.getMusicByType(type));
    }

    // Statics for the merged dispatcher classes (app.*): the bodies of the lambdas above.

    public static Object downloadAudioFile(AudioRepository repository, Audio audio) {
        return repository.download(audio);
    }

    public static void updateAudioFavorite(AudioRepository repository, Audio audio) {
        repository.updateFavoriteInDb(audio);
    }
}
