/*
 * Yields FilterDao instances by forwarding get() to AppModule.provideFilterDao() on the kept
 * module. Every call goes back to the module, because this class stores no result and the
 * singleton scope is recorded only as metadata.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.local.dao.FilterDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideFilterDaoFactory implements Factory<FilterDao> {
  private final AppModule module;

  public AppModule_ProvideFilterDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FilterDao get() {
    return provideFilterDao(module);
  }

  public static AppModule_ProvideFilterDaoFactory create(AppModule module) {
    return new AppModule_ProvideFilterDaoFactory(module);
  }

  public static FilterDao provideFilterDao(AppModule instance) {
    // A null from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFilterDao());
  }
}
