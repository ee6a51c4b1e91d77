/*
 * Builds BrandKitViewModel instances for dependency injection from two providers, one for
 * TemplateRepository and one for BrandKitRepository. get resolves both providers on each call and
 * hands them to newInstance in constructor order. create only stores the providers, and
 * newInstance calls the constructor directly.
 */
package com.dalvenix.mojoo.ui.main.brandkit;

import com.dalvenix.mojoo.data.repository.BrandKitRepository;
import com.dalvenix.mojoo.data.repository.TemplateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BrandKitViewModel_Factory implements Factory<BrandKitViewModel> {
  /**
   * Supplies the first constructor argument; brandKitRepositoryProvider supplies the second.
   */
  private final Provider<TemplateRepository> repositoryProvider;

  private final Provider<BrandKitRepository> brandKitRepositoryProvider;

  public BrandKitViewModel_Factory(Provider<TemplateRepository> repositoryProvider,
      Provider<BrandKitRepository> brandKitRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.brandKitRepositoryProvider = brandKitRepositoryProvider;
  }

  @Override
  public BrandKitViewModel get() {
    // Both providers are queried on each call and their results are never cached here, so argument
    // order must match the constructor's.
    return newInstance(repositoryProvider.get(), brandKitRepositoryProvider.get());
  }

  public static BrandKitViewModel_Factory create(
      Provider<TemplateRepository> repositoryProvider,
      Provider<BrandKitRepository> brandKitRepositoryProvider) {
    return new BrandKitViewModel_Factory(repositoryProvider, brandKitRepositoryProvider);
  }

  public static BrandKitViewModel newInstance(TemplateRepository repository,
      BrandKitRepository brandKitRepository) {
    return new BrandKitViewModel(repository, brandKitRepository);
  }
}
