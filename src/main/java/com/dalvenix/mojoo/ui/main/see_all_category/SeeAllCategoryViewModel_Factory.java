/*
 * Builds SeeAllCategoryViewModel for Dagger. get pulls a TemplateDataRepository from the stored
 * provider on every call and passes it to newInstance, so each get yields a new view model, while
 * the repository's lifetime depends on the provider. create wraps a provider in a factory, and
 * newInstance calls the constructor directly for callers that already hold a repository.
 */
package com.dalvenix.mojoo.ui.main.see_all_category;

import com.dalvenix.mojoo.data.repository.paging.TemplateDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SeeAllCategoryViewModel_Factory implements Factory<SeeAllCategoryViewModel> {
  private final Provider<TemplateDataRepository> dataServerRepositoryProvider;

  public SeeAllCategoryViewModel_Factory(
      Provider<TemplateDataRepository> dataServerRepositoryProvider) {
    this.dataServerRepositoryProvider = dataServerRepositoryProvider;
  }

  @Override
  public SeeAllCategoryViewModel get() {
    return newInstance(dataServerRepositoryProvider.get());
  }

  public static SeeAllCategoryViewModel_Factory create(
      Provider<TemplateDataRepository> dataServerRepositoryProvider) {
    return new SeeAllCategoryViewModel_Factory(dataServerRepositoryProvider);
  }

  public static SeeAllCategoryViewModel newInstance(
      TemplateDataRepository dataServerRepository) {
    return new SeeAllCategoryViewModel(dataServerRepository);
  }
}
