/*
 * Dagger factory that builds a LanguagesViewModel from a TemplateRepository provider. Hilt calls
 * get(), which pulls a repository and passes it to newInstance.
 */
package com.dalvenix.mojoo.ui.main.languages;

import com.dalvenix.mojoo.data.repository.TemplateRepository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LanguagesViewModel_Factory implements Factory<LanguagesViewModel> {
  private final Provider<TemplateRepository> templateRepositoryProvider;

  public LanguagesViewModel_Factory(Provider<TemplateRepository> templateRepositoryProvider) {
    this.templateRepositoryProvider = templateRepositoryProvider;
  }

  @Override
  public LanguagesViewModel get() {
    // Each call asks the provider again and builds a new view model, so a repository shared
    // between view models depends on the provider's scope.
    return newInstance(templateRepositoryProvider.get());
  }

  public static LanguagesViewModel_Factory create(
      Provider<TemplateRepository> templateRepositoryProvider) {
    return new LanguagesViewModel_Factory(templateRepositoryProvider);
  }

  // Static form lets generated code construct the view model without a factory instance.
  public static LanguagesViewModel newInstance(TemplateRepository TemplateRepository) {
    return new LanguagesViewModel(TemplateRepository);
  }
}
