/*
 * Dagger factory that builds a MyStoryViewModel from two repository providers. get() takes one
 * DesignRepository and one DataServerRepository and passes them to newInstance in the
 * constructor's order. create() and newInstance are the static entry points that generated
 * components use.
 */
package com.dalvenix.mojoo.ui.main.mystories;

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
public final class MyStoryViewModel_Factory implements Factory<MyStoryViewModel> {
  // Supplies the first constructor argument.
  private final Provider<DesignRepository> designRepositoryProvider;

  // Supplies the second constructor argument.
  private final Provider<DataServerRepository> dataServerRepositoryProvider;

  public MyStoryViewModel_Factory(Provider<DesignRepository> designRepositoryProvider,
      Provider<DataServerRepository> dataServerRepositoryProvider) {
    this.designRepositoryProvider = designRepositoryProvider;
    this.dataServerRepositoryProvider = dataServerRepositoryProvider;
  }

  @Override
  public MyStoryViewModel get() {
    // Every call builds a new view model. Whether the repositories are shared between view models
    // depends on how the providers are scoped.
    return newInstance(designRepositoryProvider.get(), dataServerRepositoryProvider.get());
  }

  public static MyStoryViewModel_Factory create(Provider<DesignRepository> designRepositoryProvider,
      Provider<DataServerRepository> dataServerRepositoryProvider) {
    return new MyStoryViewModel_Factory(designRepositoryProvider, dataServerRepositoryProvider);
  }

  public static MyStoryViewModel newInstance(DesignRepository repository,
      DataServerRepository dataServerRepository) {
    return new MyStoryViewModel(repository, dataServerRepository);
  }
}
