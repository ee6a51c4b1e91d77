/*
 * Hands out BrandKitDao objects by forwarding every get() to AppModule.provideBrandKitDao(). The
 * module is the only state, and nothing is stored, so each call reaches the module again unless an
 * outer wrapper caches the result.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.local.dao.BrandKitDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideBrandKitDaoFactory implements Factory<BrandKitDao> {
  private final AppModule module;

  public AppModule_ProvideBrandKitDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BrandKitDao get() {
    return provideBrandKitDao(module);
  }

  public static AppModule_ProvideBrandKitDaoFactory create(AppModule module) {
    return new AppModule_ProvideBrandKitDaoFactory(module);
  }

  public static BrandKitDao provideBrandKitDao(AppModule instance) {
    // Rejects a null from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBrandKitDao());
  }
}
