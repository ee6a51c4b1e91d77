/*
 * Returns EffectDao objects by delegating each get() to AppModule.provideEffectDao() on the held
 * module. No value is kept between calls, so any single-instance guarantee rests with an outer
 * caching wrapper.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.local.dao.EffectDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideEffectDaoFactory implements Factory<EffectDao> {
  private final AppModule module;

  public AppModule_ProvideEffectDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EffectDao get() {
    return provideEffectDao(module);
  }

  public static AppModule_ProvideEffectDaoFactory create(AppModule module) {
    return new AppModule_ProvideEffectDaoFactory(module);
  }

  public static EffectDao provideEffectDao(AppModule instance) {
    // A null from provideEffectDao() is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEffectDao());
  }
}
