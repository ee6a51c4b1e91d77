/*
 * Produces a BrandKitRepository by pulling a BrandKitDao from its provider and handing it to
 * AppModule.provideBrandKitRepository. The DAO lookup waits until get() runs, so the provider
 * passed to the constructor can be resolved later. The static create and provide methods expose
 * the same steps without holding an instance.
 */
package com.dalvenix.mojoo.di;

import com.dalvenix.mojoo.data.local.dao.BrandKitDao;
import com.dalvenix.mojoo.data.repository.BrandKitRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideBrandKitRepositoryFactory implements Factory<BrandKitRepository> {
  private final AppModule module;

  private final Provider<BrandKitDao> brandKitDaoProvider;

  public AppModule_ProvideBrandKitRepositoryFactory(AppModule module,
      Provider<BrandKitDao> brandKitDaoProvider) {
    this.module = module;
    this.brandKitDaoProvider = brandKitDaoProvider;
  }

  @Override
  public BrandKitRepository get() {
    // A fresh DAO lookup happens on every call, and whether it returns the same object depends on
    // that provider.
    return provideBrandKitRepository(module, brandKitDaoProvider.get());
  }

  public static AppModule_ProvideBrandKitRepositoryFactory create(AppModule module,
      Provider<BrandKitDao> brandKitDaoProvider) {
    return new AppModule_ProvideBrandKitRepositoryFactory(module, brandKitDaoProvider);
  }

  public static BrandKitRepository provideBrandKitRepository(AppModule instance,
      BrandKitDao brandKitDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideBrandKitRepository(brandKitDao));
  }
}
