/*
 * Dependency-injection factory that builds an AudioRepository from three providers: one for the
 * DAO, one for the audio API and one for TinyDB.
 */
package com.dalvenix.mojoo.data.repository;

import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.local.dao.AudioDao;
import com.dalvenix.mojoo.data.remote.AudioApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudioRepository_Factory implements Factory<AudioRepository> {
  private final Provider<AudioDao> mAudioDaoProvider;

  private final Provider<AudioApi> audioApiProvider;

  private final Provider<TinyDB> tinyDBProvider;

  public AudioRepository_Factory(Provider<AudioDao> mAudioDaoProvider,
      Provider<AudioApi> audioApiProvider, Provider<TinyDB> tinyDBProvider) {
    this.mAudioDaoProvider = mAudioDaoProvider;
    this.audioApiProvider = audioApiProvider;
    this.tinyDBProvider = tinyDBProvider;
  }

  @Override
  public AudioRepository get() {
    // Asks each provider for a value on every call and builds a new repository; this factory
    // caches no instance.
    return newInstance(mAudioDaoProvider.get(), audioApiProvider.get(), tinyDBProvider.get());
  }

  // Only wraps the providers; nothing is fetched from them until get is called.
  public static AudioRepository_Factory create(Provider<AudioDao> mAudioDaoProvider,
      Provider<AudioApi> audioApiProvider, Provider<TinyDB> tinyDBProvider) {
    return new AudioRepository_Factory(mAudioDaoProvider, audioApiProvider, tinyDBProvider);
  }

  // Arguments follow the repository constructor's order: DAO, API, then TinyDB.
  public static AudioRepository newInstance(AudioDao audioDao, AudioApi audioApi,
      TinyDB tinyDB) {
    return new AudioRepository(audioDao, audioApi, tinyDB);
  }
}
