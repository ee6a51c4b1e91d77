/*
 * Dagger factory that builds DetailMyStoryViewModel from two repository providers. The providers
 * are stored at construction and resolved only inside get(), so each get() call makes a new view
 * model with whatever instances the providers return at that moment. create wraps a pair of
 * providers in a factory, and newInstance calls the constructor directly with ready instances.
 */
package com.dalvenix.mojoo.ui.main.detail_my_story;

import com.dalvenix.mojoo.data.repository.DataServerRepository;
import com.dalvenix.mojoo.data.repository.DesignRepository;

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
public final class DetailMyStoryViewModel_Factory implements Factory<DetailMyStoryViewModel> {
  private final Provider<DesignRepository> designRepositoryProvider;

  private final Provider<DataServerRepository> dataServerRepositoryProvider;

  public DetailMyStoryViewModel_Factory(
      Provider<DesignRepository> designRepositoryProvider,
      Provider<DataServerRepository> dataServerRepositoryProvider) {
    this.designRepositoryProvider = designRepositoryProvider;
    this.dataServerRepositoryProvider = dataServerRepositoryProvider;
  }

  @Override
  public DetailMyStoryViewModel get() {
    // Arguments follow the constructor's order: design repository first, server-data repository
    // second.
    return newInstance(designRepositoryProvider.get(), dataServerRepositoryProvider.get());
  }

  public static DetailMyStoryViewModel_Factory create(
      Provider<DesignRepository> designRepositoryProvider,
      Provider<DataServerRepository> dataServerRepositoryProvider) {
    return new DetailMyStoryViewModel_Factory(designRepositoryProvider, dataServerRepositoryProvider);
  }

  public static DetailMyStoryViewModel newInstance(DesignRepository designRepository,
      DataServerRepository dataServerRepository) {
    return new DetailMyStoryViewModel(designRepository, dataServerRepository);
  }
}
