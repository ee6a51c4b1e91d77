/*
 * Supplies AudioDao instances by calling provideAudioDao() on the stored AppModule each time get()
 * runs. No instance is cached here, so the singleton scope noted on the class is only metadata for
 * whatever wraps this factory.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.local.dao.AudioDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideAudioDaoFactory implements Factory<AudioDao> {
  private final AppModule module;

  public AppModule_ProvideAudioDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AudioDao get() {
    return provideAudioDao(module);
  }

  public static AppModule_ProvideAudioDaoFactory create(AppModule module) {
    return new AppModule_ProvideAudioDaoFactory(module);
  }

  public static AudioDao provideAudioDao(AppModule instance) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioDao());
  }
}
