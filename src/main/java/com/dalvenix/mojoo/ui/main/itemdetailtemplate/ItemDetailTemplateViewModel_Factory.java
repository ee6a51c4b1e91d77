/*
 * Builds ItemDetailTemplateViewModel instances for the injector. get asks the repository provider
 * for a repository on every call and passes it to newInstance, so each get returns a new view
 * model. create wraps a provider in a factory, while newInstance can be called directly when a
 * repository is already at hand.
 */
package com.dalvenix.mojoo.ui.main.itemdetailtemplate;

import com.dalvenix.mojoo.data.repository.TemplateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ItemDetailTemplateViewModel_Factory implements Factory<ItemDetailTemplateViewModel> {
  private final Provider<TemplateRepository> templateRepositoryProvider;

  public ItemDetailTemplateViewModel_Factory(
      Provider<TemplateRepository> templateRepositoryProvider) {
    this.templateRepositoryProvider = templateRepositoryProvider;
  }

  @Override
  public ItemDetailTemplateViewModel get() {
    return newInstance(templateRepositoryProvider.get());
  }

  public static ItemDetailTemplateViewModel_Factory create(
      Provider<TemplateRepository> templateRepositoryProvider) {
    return new ItemDetailTemplateViewModel_Factory(templateRepositoryProvider);
  }

  public static ItemDetailTemplateViewModel newInstance(TemplateRepository templateRepository) {
    return new ItemDetailTemplateViewModel(templateRepository);
  }
}
