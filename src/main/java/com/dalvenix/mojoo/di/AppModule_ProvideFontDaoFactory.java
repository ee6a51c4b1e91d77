/*
 * Provides FontDao objects through AppModule.provideFontDao(), called anew on each get(). The
 * static provideFontDao does the same work for callers that hold the module but not a factory.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.local.dao.FontDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideFontDaoFactory implements Factory<FontDao> {
  private final AppModule module;

  public AppModule_ProvideFontDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FontDao get() {
    return provideFontDao(module);
  }

  public static AppModule_ProvideFontDaoFactory create(AppModule module) {
    return new AppModule_ProvideFontDaoFactory(module);
  }

  public static FontDao provideFontDao(AppModule instance) {
    // A null return from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideFontDao());
  }
}
