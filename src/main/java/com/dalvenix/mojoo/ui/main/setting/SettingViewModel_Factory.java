/*
 * Dagger factory that builds SettingViewModel from a TemplateRepository provider. get() asks the
 * provider for a repository on each call and passes it to newInstance, so each call returns a new
 * view model. Whether the repository instance is shared depends on the provider's scope. create
 * only wraps the provider, while newInstance builds directly from a given repository.
 */
package com.dalvenix.mojoo.ui.main.setting;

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
    "rawtypes"
})
public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  private final Provider<TemplateRepository> repositoryProvider;

  public SettingViewModel_Factory(Provider<TemplateRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SettingViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SettingViewModel_Factory create(
      Provider<TemplateRepository> repositoryProvider) {
    return new SettingViewModel_Factory(repositoryProvider);
  }

  public static SettingViewModel newInstance(TemplateRepository repository) {
    return new SettingViewModel(repository);
  }
}
