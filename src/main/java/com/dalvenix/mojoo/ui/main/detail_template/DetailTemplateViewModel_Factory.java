/*
 * Builds DetailTemplateViewModel instances for Dagger from four repository providers. The
 * constructor only stores the providers. Each get() call then resolves every provider and hands
 * the four repositories to newInstance, which calls the view model constructor. The static create
 * method wraps a set of providers in a new factory and does nothing else, so it does not resolve
 * any provider.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import com.dalvenix.mojoo.data.repository.BrandKitRepository;
import com.dalvenix.mojoo.data.repository.DesignRepository;
import com.dalvenix.mojoo.data.repository.EffectTransitionRepository;
import com.dalvenix.mojoo.data.repository.TemplateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DetailTemplateViewModel_Factory implements Factory<DetailTemplateViewModel> {
  /**
   * Provider for the template repository, which is the first constructor argument of the view
   * model; it is read only inside get().
   */
  private final Provider<TemplateRepository> repositoryProvider;

  private final Provider<DesignRepository> designRepositoryProvider;

  private final Provider<BrandKitRepository> brandKitRepositoryProvider;

  private final Provider<EffectTransitionRepository> effectTransitionRepositoryProvider;

  public DetailTemplateViewModel_Factory(Provider<TemplateRepository> repositoryProvider,
      Provider<DesignRepository> designRepositoryProvider,
      Provider<BrandKitRepository> brandKitRepositoryProvider,
      Provider<EffectTransitionRepository> effectTransitionRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.designRepositoryProvider = designRepositoryProvider;
    this.brandKitRepositoryProvider = brandKitRepositoryProvider;
    this.effectTransitionRepositoryProvider = effectTransitionRepositoryProvider;
  }

  /**
   * All four providers are resolved on every call and newInstance always uses new, so each call
   * returns a distinct view model.
   */
  @Override
  public DetailTemplateViewModel get() {
    return newInstance(repositoryProvider.get(), designRepositoryProvider.get(), brandKitRepositoryProvider.get(), effectTransitionRepositoryProvider.get());
  }

  public static DetailTemplateViewModel_Factory create(
      Provider<TemplateRepository> repositoryProvider,
      Provider<DesignRepository> designRepositoryProvider,
      Provider<BrandKitRepository> brandKitRepositoryProvider,
      Provider<EffectTransitionRepository> effectTransitionRepositoryProvider) {
    return new DetailTemplateViewModel_Factory(repositoryProvider, designRepositoryProvider, brandKitRepositoryProvider, effectTransitionRepositoryProvider);
  }

  /**
   * The argument order must match the view model constructor: template, then design, brand kit and
   * effect transition. The repositories are passed through unchanged.
   */
  public static DetailTemplateViewModel newInstance(TemplateRepository repository,
      DesignRepository designRepository, BrandKitRepository brandKitRepository,
      EffectTransitionRepository effectTransitionRepository) {
    return new DetailTemplateViewModel(repository, designRepository, brandKitRepository, effectTransitionRepository);
  }
}
