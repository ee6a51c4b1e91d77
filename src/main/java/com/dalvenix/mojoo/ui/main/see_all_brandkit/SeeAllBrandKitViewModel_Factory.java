/*
 * Builds SeeAllBrandKitViewModel instances for Dagger. The factory keeps a BrandKitRepository
 * provider, and each get() asks it for a repository and hands that to newInstance, which calls the
 * constructor. create() only wraps a provider, so whether repository instances are shared depends
 * on the provider's own scope.
 */
package com.dalvenix.mojoo.ui.main.see_all_brandkit;

import com.dalvenix.mojoo.data.repository.BrandKitRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SeeAllBrandKitViewModel_Factory implements Factory<SeeAllBrandKitViewModel> {
  private final Provider<BrandKitRepository> brandKitRepositoryProvider;

  public SeeAllBrandKitViewModel_Factory(Provider<BrandKitRepository> brandKitRepositoryProvider) {
    this.brandKitRepositoryProvider = brandKitRepositoryProvider;
  }

  @Override
  public SeeAllBrandKitViewModel get() {
    return newInstance(brandKitRepositoryProvider.get());
  }

  public static SeeAllBrandKitViewModel_Factory create(
      Provider<BrandKitRepository> brandKitRepositoryProvider) {
    return new SeeAllBrandKitViewModel_Factory(brandKitRepositoryProvider);
  }

  public static SeeAllBrandKitViewModel newInstance(BrandKitRepository brandKitRepository) {
    return new SeeAllBrandKitViewModel(brandKitRepository);
  }
}
