/*
 * Produces StickerDao objects by delegating each get() to AppModule.provideStickerDao() on the
 * held module. The class keeps no returned value, so sharing one DAO depends on a caching wrapper
 * around this factory.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.local.dao.StickerDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideStickerDaoFactory implements Factory<StickerDao> {
  private final AppModule module;

  public AppModule_ProvideStickerDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StickerDao get() {
    return provideStickerDao(module);
  }

  public static AppModule_ProvideStickerDaoFactory create(AppModule module) {
    return new AppModule_ProvideStickerDaoFactory(module);
  }

  public static StickerDao provideStickerDao(AppModule instance) {
    // Converts a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStickerDao());
  }
}
