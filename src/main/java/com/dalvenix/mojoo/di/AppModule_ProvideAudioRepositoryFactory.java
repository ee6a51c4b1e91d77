/*
 * Builds an AudioRepository from an AudioApi, an AudioDao and a TinyDB by asking each injected
 * Provider for its value and passing all three to AppModule.provideAudioRepository. Dependencies
 * are fetched only when get() runs, not at construction, so the providers can be wired up before
 * their targets exist. Each get() repeats the whole call, and any reuse of one repository comes
 * from outside this class.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.local.dao.AudioDao;
import com.dalvenix.mojoo.data.remote.AudioApi;
import com.dalvenix.mojoo.data.repository.AudioRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideAudioRepositoryFactory implements Factory<AudioRepository> {
  private final AppModule module;

  private final Provider<AudioApi> audioApiProvider;

  private final Provider<AudioDao> audioDaoProvider;

  private final Provider<TinyDB> tinyDBProvider;

  public AppModule_ProvideAudioRepositoryFactory(AppModule module,
      Provider<AudioApi> audioApiProvider, Provider<AudioDao> audioDaoProvider,
      Provider<TinyDB> tinyDBProvider) {
    this.module = module;
    this.audioApiProvider = audioApiProvider;
    this.audioDaoProvider = audioDaoProvider;
    this.tinyDBProvider = tinyDBProvider;
  }

  @Override
  public AudioRepository get() {
    // Providers are queried left to right: the API first, then the DAO, then TinyDB.
    return provideAudioRepository(module, audioApiProvider.get(), audioDaoProvider.get(), tinyDBProvider.get());
  }

  public static AppModule_ProvideAudioRepositoryFactory create(AppModule module,
      Provider<AudioApi> audioApiProvider, Provider<AudioDao> audioDaoProvider,
      Provider<TinyDB> tinyDBProvider) {
    return new AppModule_ProvideAudioRepositoryFactory(module, audioApiProvider, audioDaoProvider, tinyDBProvider);
  }

  public static AudioRepository provideAudioRepository(AppModule instance, AudioApi audioApi,
      AudioDao audioDao, TinyDB tinDB) {
    // A null result from the module method becomes a NullPointerException here, so a null
    // repository never reaches callers.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioRepository(audioApi, audioDao, tinDB));
  }
}
