/*
 * Assembles a StickerRepository from a StickerApi, a StickerDao and a TinyDB. Each is taken from
 * an injected Provider when get() runs and then handed to AppModule.provideStickerRepository.
 * Holding providers instead of values delays creating these dependencies until the repository is
 * requested. The static create and provideStickerRepository methods mirror the constructor and
 * get() for callers that wire things without an instance.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.local.dao.StickerDao;
import com.dalvenix.mojoo.data.remote.StickerApi;
import com.dalvenix.mojoo.data.repository.StickerRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideStickerRepositoryFactory implements Factory<StickerRepository> {
  private final AppModule module;

  private final Provider<StickerApi> stickerApiProvider;

  private final Provider<StickerDao> stickerDaoProvider;

  private final Provider<TinyDB> tinyDBProvider;

  public AppModule_ProvideStickerRepositoryFactory(AppModule module,
      Provider<StickerApi> stickerApiProvider, Provider<StickerDao> stickerDaoProvider,
      Provider<TinyDB> tinyDBProvider) {
    this.module = module;
    this.stickerApiProvider = stickerApiProvider;
    this.stickerDaoProvider = stickerDaoProvider;
    this.tinyDBProvider = tinyDBProvider;
  }

  @Override
  public StickerRepository get() {
    // Providers are read left to right, the API first and TinyDB last. An exception from one stops
    // the later ones from being queried.
    return provideStickerRepository(module, stickerApiProvider.get(), stickerDaoProvider.get(), tinyDBProvider.get());
  }

  public static AppModule_ProvideStickerRepositoryFactory create(AppModule module,
      Provider<StickerApi> stickerApiProvider, Provider<StickerDao> stickerDaoProvider,
      Provider<TinyDB> tinyDBProvider) {
    return new AppModule_ProvideStickerRepositoryFactory(module, stickerApiProvider, stickerDaoProvider, tinyDBProvider);
  }

  public static StickerRepository provideStickerRepository(AppModule instance, StickerApi stickerApi,
      StickerDao stickerDao, TinyDB tinDB) {
    // A null repository from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStickerRepository(stickerApi, stickerDao, tinDB));
  }
}
