/*
 * Builds MainViewModel instances for Dagger from five Providers, one per repository the view model
 * needs. Each call to get asks every provider for its current value and passes the results to
 * newInstance in constructor order: TemplateRepository, DataServerRepository,
 * TemplateUpdateRepository, TemplateDataRepository, FeaturesRepository. create is a static
 * shortcut to the constructor. newInstance builds the view model straight from repositories that
 * are already resolved, without going through any provider.
 */
package com.dalvenix.mojoo.ui.main;

import com.dalvenix.mojoo.data.repository.DataServerRepository;
import com.dalvenix.mojoo.data.repository.FeaturesRepository;
import com.dalvenix.mojoo.data.repository.TemplateRepository;
import com.dalvenix.mojoo.data.repository.TemplateUpdateRepository;
import com.dalvenix.mojoo.data.repository.paging.TemplateDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<TemplateRepository> templateRepositoryProvider;

  /**
   * Despite its name, this field supplies the DataServerRepository, which is the view model's
   * second constructor argument.
   */
  private final Provider<DataServerRepository> mTemplateDatabaseRepositoryProvider;

  private final Provider<TemplateUpdateRepository> templateUpdateRepositoryProvider;

  private final Provider<TemplateDataRepository> dataRepositoryProvider;

  private final Provider<FeaturesRepository> featureRepositoryProvider;

  public MainViewModel_Factory(Provider<TemplateRepository> templateRepositoryProvider,
      Provider<DataServerRepository> mTemplateDatabaseRepositoryProvider,
      Provider<TemplateUpdateRepository> templateUpdateRepositoryProvider,
      Provider<TemplateDataRepository> dataRepositoryProvider,
      Provider<FeaturesRepository> featureRepositoryProvider) {
    this.templateRepositoryProvider = templateRepositoryProvider;
    this.mTemplateDatabaseRepositoryProvider = mTemplateDatabaseRepositoryProvider;
    this.templateUpdateRepositoryProvider = templateUpdateRepositoryProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.featureRepositoryProvider = featureRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are queried only when get runs, so each view model receives whatever each provider
    // returns at that moment, whether that is a shared or a new object.
    return newInstance(templateRepositoryProvider.get(), mTemplateDatabaseRepositoryProvider.get(), templateUpdateRepositoryProvider.get(), dataRepositoryProvider.get(), featureRepositoryProvider.get());
  }

  /**
   * Each call builds a new factory that wraps the given providers. Nothing is resolved until get
   * is called.
   */
  public static MainViewModel_Factory create(
      Provider<TemplateRepository> templateRepositoryProvider,
      Provider<DataServerRepository> mTemplateDatabaseRepositoryProvider,
      Provider<TemplateUpdateRepository> templateUpdateRepositoryProvider,
      Provider<TemplateDataRepository> dataRepositoryProvider,
      Provider<FeaturesRepository> featureRepositoryProvider) {
    return new MainViewModel_Factory(templateRepositoryProvider, mTemplateDatabaseRepositoryProvider, templateUpdateRepositoryProvider, dataRepositoryProvider, featureRepositoryProvider);
  }

  /**
   * Passes the repositories to MainViewModel's constructor in the same order, so the constructor's
   * parameter list and this method must stay in step.
   */
  public static MainViewModel newInstance(TemplateRepository templateRepository,
      DataServerRepository dataServerRepository, TemplateUpdateRepository templateUpdateRepository,
      TemplateDataRepository dataRepository, FeaturesRepository featureRepository) {
    return new MainViewModel(templateRepository, dataServerRepository, templateUpdateRepository, dataRepository, featureRepository);
  }
}
