/*
 * Delivers DesignDao instances by calling provideDesignDao() on the stored AppModule each time
 * get() runs. This class keeps no result, so the singleton scope in its metadata has to be
 * enforced by whatever wraps it.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.local.dao.DesignDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideDesignDaoFactory implements Factory<DesignDao> {
  private final AppModule module;

  public AppModule_ProvideDesignDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DesignDao get() {
    return provideDesignDao(module);
  }

  public static AppModule_ProvideDesignDaoFactory create(AppModule module) {
    return new AppModule_ProvideDesignDaoFactory(module);
  }

  public static DesignDao provideDesignDao(AppModule instance) {
    // Fails with NullPointerException when the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideDesignDao());
  }
}
